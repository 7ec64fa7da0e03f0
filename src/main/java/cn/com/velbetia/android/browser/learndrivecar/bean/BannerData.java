package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;

/**
 * 首页轮播/推荐位的一项（topArticle.xsp 的 bannerData）
 */
public class BannerData implements Serializable {

	/**
	 * There is no constructor besides the default, so every field stays null until its setter
	 * runs.
	 */
	private String title;
	private String url;
	private String imagePath;
	private String type;
	/**
	 * The ids are strings; compare them with equals, not as numbers.
	 */
	private String id;
	private String topicId;
	private String activeId;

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
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTopicId() {
		return topicId;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	public String getActiveId() {
		return activeId;
	}
	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}
}
