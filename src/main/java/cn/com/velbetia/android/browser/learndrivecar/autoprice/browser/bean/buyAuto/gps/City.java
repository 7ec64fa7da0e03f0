package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.buyAuto.gps;

/**
 * 一个城市：编号、名称、序号、省份、简称，及按拼音首字母分组用的字母
 */
public class City {
	private String id;
	private String name;
	/**
	 * number is a String, so comparing it orders by text: "10" comes before "9".
	 */
	private String number;
	private String province;
	private String sName;
	/**
	 * character is the grouping letter and sName the short name; every field is a String.
	 */
	private String character;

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
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getsName() {
		return sName;
	}
	public void setsName(String sName) {
		this.sName = sName;
	}
	public String getCharacter() {
		return character;
	}
	public void setCharacter(String character) {
		this.character = character;
	}
}
