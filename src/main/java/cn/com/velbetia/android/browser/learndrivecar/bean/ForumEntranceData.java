package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 科目页的论坛入口：参与人数、版块 id 与头像地址
 */
public class ForumEntranceData implements Serializable {

	private int userNum;
	private int forumId;
	/**
	 * Stays null until setImgUrls is called. ArrayList keeps this Serializable bean serializable.
	 */
	private ArrayList<String> imgUrls;

	public int getUserNum() {
		return userNum;
	}
	public void setUserNum(int userNum) {
		this.userNum = userNum;
	}
	public int getForumId() {
		return forumId;
	}
	public void setForumId(int forumId) {
		this.forumId = forumId;
	}
	public ArrayList<String> getImgUrls() {
		return imgUrls;
	}
	public void setImgUrls(ArrayList<String> imgUrls) {
		this.imgUrls = imgUrls;
	}
}
