/*
 * Two review modes, each pairing an integer key with a Chinese display label. Both fields have
 * setters, so a constant's values can change at runtime.
 */
package cn.com.velbetia.android.browser.learndrivecar.enums;

public enum ReviewMode {
	ALL(1, "查看全部"),WRONG(2, "查看错题");
	private int key;
	private String state;
	public int getKey() {
		return key;
	}
	public void setKey(int key) {
		this.key = key;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}

	 ReviewMode(int key, String state) {
		this.key = key;
		this.state = state;
	}
}
