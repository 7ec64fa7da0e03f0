package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

/**
 * 车型所属的车系及车系图片
 */
public class ModelBean {
	/**
	 * serialId is a String here, while SubscribeCarSeries keeps the series id as a long.
	 */
	private String serialId;
	private String serialName;
	private String photo;

	public String getSerialId() {
		return serialId;
	}

	public String getSerialName() {
		return serialName;
	}

	public String getPhoto() {
		return photo;
	}
}
