package cn.com.velbetia.android.browser.learndrivecar.bean;

/**
 * 题库更新接口（URLConfig.updateQuestionUrl）的回答：最新题库版本号和更新包地址
 */
public class UpdateInfoUrlBean {

	/**
	 * Both fields are null until set. version is kept as text, not as a number.
	 */
	private String version;
	private String url;

	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
