/*
 * Holds one comment's creation time, text and nickname as plain Strings. The fields are public and
 * also have accessors, and no parsing is done here.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

public class HotComment {

	public String createTime;
	public String topicContent;
	public String nikeName;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getTopicContent() {
		return topicContent;
	}

	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}

	public String getNikeName() {
		return nikeName;
	}

	public void setNikeName(String nikeName) {
		this.nikeName = nikeName;
	}

}
