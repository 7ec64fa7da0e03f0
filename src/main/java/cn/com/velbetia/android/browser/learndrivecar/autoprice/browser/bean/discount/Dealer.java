package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.discount;

/**
 * 经销商的一条优惠：newsId 是优惠详情的编号；is4s 为 4S 店，is400 为 400 电话
 */
public class Dealer {
	private String dealerId;
	/**
	 * newsId identifies the discount detail and dealerId the dealer; the two are separate values.
	 */
	private String newsId;
	private String name;
	private String phone;
	private String address;
	private String namelistRange;
	/**
	 * Price, discountPrice and discount are Strings in the same units as in CarType.
	 */
	private String price;
	private String discountPrice;
	private String discount;
	private GiftPackage giftPackage2;
	private String modelType;
	/**
	 * The getters for these two flags are is4s() and is400(), without a get prefix.
	 */
	private boolean is4s;
	private boolean is400;

	public String getDealerId() {
		return dealerId;
	}

	public String getNewsId() {
		return newsId;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getNamelistRange() {
		return namelistRange;
	}

	public String getPrice() {
		return price;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public String getDiscount() {
		return discount;
	}

	public GiftPackage getGiftPackage2() {
		return giftPackage2;
	}

	public String getModelType() {
		return modelType;
	}

	public boolean is4s() {
		return is4s;
	}

	public boolean is400() {
		return is400;
	}
}
