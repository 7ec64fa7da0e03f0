package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;

/**
 * 学分商城一件商品的详情（名称、说明、所需学分、剩余和限兑份数、兑换状态、图片）
 */
public class CreditProDetailModel implements Serializable {
	/**
	 * Serializable with no serialVersionUID, so the runtime derives one from the class shape.
	 * Adding or removing a field breaks reading forms written before the change.
	 */
	private String name;
	private String description;
	/**
	 * curNum, exchangeStatus, gold and limitNum are primitive ints, so a value that is never set
	 * reads as 0, not as missing.
	 */
	private int curNum;
	private int exchangeStatus;
	private int gold;
	private String imagePath;
	private int limitNum;
	private String smallCoverImg;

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
	public int getCurNum() {
		return curNum;
	}
	public void setCurNum(int curNum) {
		this.curNum = curNum;
	}
	public int getExchangeStatus() {
		return exchangeStatus;
	}
	public void setExchangeStatus(int exchangeStatus) {
		this.exchangeStatus = exchangeStatus;
	}
	public int getGold() {
		return gold;
	}
	public void setGold(int gold) {
		this.gold = gold;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public int getLimitNum() {
		return limitNum;
	}
	public void setLimitNum(int limitNum) {
		this.limitNum = limitNum;
	}
	public String getSmallCoverImg() {
		return smallCoverImg;
	}
	public void setSmallCoverImg(String smallCoverImg) {
		this.smallCoverImg = smallCoverImg;
	}
}
