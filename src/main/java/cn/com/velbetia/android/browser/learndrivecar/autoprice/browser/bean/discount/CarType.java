package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.discount;

import java.util.List;

/**
 * 一款优惠车型及其经销商；价格以万元计
 */
public class CarType {
	private String name;
	private String modelId;
	/**
	 * Prices are Strings in ten thousand yuan, e.g. "12.98" is 129,800 yuan; parse before doing
	 * arithmetic.
	 */
	private String price;
	private String discountPrice;
	private String discount;
	private GiftPackage giftPackage2;
	private String modelType;
	private List<Dealer> dealers;

	public String getName() {
		return name;
	}

	public String getModelId() {
		return modelId;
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

	public List<Dealer> getDealers() {
		return dealers;
	}
}
