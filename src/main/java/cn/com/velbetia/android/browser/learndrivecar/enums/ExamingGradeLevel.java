package cn.com.velbetia.android.browser.learndrivecar.enums;

/**
 * 模拟考试成绩等级，key 存于 MY_TEST.GRADE_LEVEL
 */
public enum ExamingGradeLevel {
	/**
	 * Keys are stored in the database, so changing one stops old rows from matching.
	 */
	PERFECT("perfect"), SUCCESS("success"), FAIL("fail");

	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	private ExamingGradeLevel(String key) {
		this.key = key;
	}

}
