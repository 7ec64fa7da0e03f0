package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

import java.util.List;

/**
 * 品牌列表（brand.config）：按首字母分组
 */
public class Brand {
	private List<BrandList> sections;

	public List<BrandList> getSections() {
		return sections;
	}
}
