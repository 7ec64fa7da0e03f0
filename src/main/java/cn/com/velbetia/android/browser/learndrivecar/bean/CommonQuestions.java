package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.util.ArrayList;

/**
 * 按科目分页的常见问题（commonQuestion.xsp）和搜索结果（xueCheQA）：问题列表与总页数
 */
public class CommonQuestions {
	/**
	 * There is no setter, so answerList is null and pageCount 0 unless filled reflectively.
	 */
	private ArrayList<CommonQuestion> answerList;
	private int pageCount;

	public ArrayList<CommonQuestion> getAnswerList() {
		return answerList;
	}

	public int getPageCount() {
		return pageCount;
	}
}
