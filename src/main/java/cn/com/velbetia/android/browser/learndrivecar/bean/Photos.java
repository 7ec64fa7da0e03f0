package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;

/**
 * 一张交通标志图片（listTrafficSign.xsp 的一项）
 */
public class Photos implements Serializable {

	/**
	 * Plain holder with no defaults: each getter returns null until its setter has been called.
	 */
	private String file;
	private String name;
	private String introduce;

	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIntroduce() {
		return introduce;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
}
