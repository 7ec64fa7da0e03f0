/*
 * Groups a list of HotComment objects under an int question id. The list is null until it is set.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.util.ArrayList;

public class HotComments {
	public int questionId;
	public ArrayList<HotComment> topicList;

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public ArrayList<HotComment> getTopicList() {
		return topicList;
	}

	public void setTopicList(ArrayList<HotComment> topicList) {
		this.topicList = topicList;
	}

}
