package cn.com.velbetia.android.browser.learndrivecar.personal.carnews;

/**
 * 学车技巧列表（skillList）的一项：字段同汽车资讯，另有 type 决定点开后的页面
 */
public class LearnDriverSkills extends CarNews {

	/**
	 * Defaults to 0 when never set.
	 */
	private int type;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
