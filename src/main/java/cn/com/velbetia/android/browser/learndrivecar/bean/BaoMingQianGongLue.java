package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;

/**
 * 报名前攻略条目
 */
public class BaoMingQianGongLue implements Serializable {

	/**
	 * The id is a string, and every field is null until its setter is called.
	 */
	private String id;
	private String title;
	private String url;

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
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
