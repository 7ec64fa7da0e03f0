package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.discount;

/**
 * 购车礼包
 */
public class GiftPackage {
	/**
	 * A String, like the other price fields.
	 */
	private String giftPrice;

	public String getGiftPrice() {
		return giftPrice;
	}
}
