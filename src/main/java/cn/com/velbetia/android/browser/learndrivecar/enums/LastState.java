package cn.com.velbetia.android.browser.learndrivecar.enums;

/**
 * 题目最后一次作答的结果，key 存于 MY_QUESTION.LAST_ANSWER_RESULT
 */
public enum LastState {
	/**
	 * Int keys are stored in the database. Keep the values stable.
	 */
	UNDO(0), RIGHT(1), WRONG(2);

	private int key;

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	private LastState(int key) {
		this.key = key;
	}

}
