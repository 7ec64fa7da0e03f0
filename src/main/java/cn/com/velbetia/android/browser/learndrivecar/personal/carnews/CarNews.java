package cn.com.velbetia.android.browser.learndrivecar.personal.carnews;

/**
 * 汽车资讯列表（contentList）的一项
 */
public class CarNews {

	/**
	 * All fields are strings exactly as set, and none is parsed or checked here.
	 */
	private String id;
	private String title;
	private String imgUrl;
	private String webUrl;
	private String createTime;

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
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getWebUrl() {
		return webUrl;
	}
	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
