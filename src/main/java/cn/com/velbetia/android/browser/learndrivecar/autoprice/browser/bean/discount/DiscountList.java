package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.discount;

import java.util.List;

/**
 * 优惠车型列表（一页）
 */
public class DiscountList {
	/**
	 * Because models holds only one page, total can exceed models.size().
	 */
	private int total;
	private List<CarType> models;

	public int getTotal() {
		return total;
	}

	public List<CarType> getModels() {
		return models;
	}
}
