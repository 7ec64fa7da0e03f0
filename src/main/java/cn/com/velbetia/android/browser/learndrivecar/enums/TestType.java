package cn.com.velbetia.android.browser.learndrivecar.enums;

/**
 * 考试类型（NORMAL 全真模拟、WRONG 优先考未做题）与答题卡模式（TEST 考试、EXERCISE 练习），key 存于 MY_TEST.TEST_TYPE
 */
public enum TestType {
	/**
	 * Keys are stored in the database. Renaming one breaks matching of existing rows.
	 */
	NORMAL("normal"), WRONG("wrong"), TEST("test"), EXERCISE("exercise");

	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	private TestType(String key) {
		this.key = key;
	}

}
