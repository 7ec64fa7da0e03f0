/*
 * Wraps a list of HotComments groups; the list stays null until it is set.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.util.ArrayList;

public class HotCommentsList {
	public ArrayList<HotComments> hotComment;

	public ArrayList<HotComments> getHotComment() {
		return hotComment;
	}

	public void setHotComment(ArrayList<HotComments> hotComment) {
		this.hotComment = hotComment;
	}

}
