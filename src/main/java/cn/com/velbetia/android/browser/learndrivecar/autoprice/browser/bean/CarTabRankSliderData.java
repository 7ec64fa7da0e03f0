package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean;

/**
 * 选车页头部销量排行的一页：标题和排行类型
 */
public class CarTabRankSliderData {
	private String title;
	private int type;

	/**
	 * Parameters take type first, then title, the reverse of the field order.
	 */
	public CarTabRankSliderData(int type, String title) {
		this.title = title;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}
}
