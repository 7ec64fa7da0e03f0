package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;

/**
 * 首页随机问答（randomQuestion.xsp 的 questionList 一项）
 */
public class HomeQuestions implements Serializable {

	/**
	 * Kept as a String exactly as received, not parsed as a number.
	 */
	private String id;
	private String title;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
