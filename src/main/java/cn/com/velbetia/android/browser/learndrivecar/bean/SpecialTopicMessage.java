package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;

/**
 * 在线问答消息（expertMessage.xsp 的一项）；content 是带 activeId 的 JSON 文本
 */
public class SpecialTopicMessage implements Serializable {

	private int id;
	private String title;
	/**
	 * content is stored as raw text. Any fields inside it must be parsed by the caller.
	 */
	private String content;
	/**
	 * createTime is a long and is 0 until set.
	 */
	private long createTime;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
