package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;

/**
 * 一篇固定列表中的文章：标题、分享地址、文章 id，可带一句简介
 */
public class Article implements Serializable {

	/**
	 * The id is an int here, while the other list beans keep theirs as strings.
	 */
	private String title;
	private String shareUrl;
	private int id;
	private String description;

	/**
	 * The description stays null with this constructor.
	 */
	public Article(String title, String shareUrl, int id) {
		this.title = title;
		this.shareUrl = shareUrl;
		this.id = id;
	}

	/**
	 * Delegates, so title, url and id are set in one place before the description is added.
	 */
	public Article(String title, String shareUrl, int id, String description) {
		this(title, shareUrl, id);
		this.description = description;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
