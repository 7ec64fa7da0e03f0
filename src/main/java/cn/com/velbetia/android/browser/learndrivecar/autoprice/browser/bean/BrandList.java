package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

import java.util.List;

/**
 * 一个首字母下的品牌
 */
public class BrandList {
	private String index;
	private List<BrandItem> brands;

	public String getIndex() {
		return index;
	}

	public List<BrandItem> getBrands() {
		return brands;
	}
}
