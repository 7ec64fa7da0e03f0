/*
 * Lists the practice modes, each with a numeric string key. The keys do not follow declaration
 * order, and setKey can change a constant's key at runtime.
 */
package cn.com.velbetia.android.browser.learndrivecar.enums;

public enum PractiseType {
	//axction
	SXLX("1"),ZJLX("2"),ZXLX("3"),SJLX("4"),UNDO("7"),
	//nomal
	YCT("8"), KNOWLEDGE("9"), SINGLE("10"),JUDGE("11"), WORD("12"),PIC("13"), ERROR("14"), FAVOR("15"),
	DXT("16"),
	//other
	 DHT("17"),DTMO("5"), CKDA("6");
	
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	private PractiseType(String key) {
		this.key = key;
	}

}
