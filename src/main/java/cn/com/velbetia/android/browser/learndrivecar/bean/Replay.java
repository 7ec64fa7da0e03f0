package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;

/**
 * 评论下的回复：回复人与回复内容
 */
public class Replay implements Serializable {

	/**
	 * Plain serializable holder. Both fields stay null until set.
	 */
	private String name;
	private String replayContent;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getReplayContent() {
		return replayContent;
	}
	public void setReplayContent(String replayContent) {
		this.replayContent = replayContent;
	}
}
