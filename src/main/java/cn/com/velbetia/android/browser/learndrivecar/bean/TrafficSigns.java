package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;

/**
 * 交通标志分类（listTrafficType.xsp 的一项）
 */
public class TrafficSigns implements Serializable {

	/**
	 * id is a String here, unlike the numeric ids of the other beans.
	 */
	private String id;
	private String name;
	private String description;
	/**
	 * By bean naming, the getter isHaveChild() maps to property haveChild, while the setter maps
	 * to isHaveChild. Keep both names as they are.
	 */
	private boolean isHaveChild;
	private int totalImg;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public boolean isHaveChild() {
		return isHaveChild;
	}
	public void setIsHaveChild(boolean isHaveChild) {
		this.isHaveChild = isHaveChild;
	}
	public int getTotalImg() {
		return totalImg;
	}
	public void setTotalImg(int totalImg) {
		this.totalImg = totalImg;
	}
}
