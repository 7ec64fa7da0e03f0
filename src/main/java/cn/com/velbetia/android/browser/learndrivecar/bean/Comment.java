/*
 * Serializable holder for one comment: its id, text, publish time, praise count, author nickname
 * and an attached Replay, exposed through plain getters and setters with no checks.
 */
package cn.com.velbetia.android.browser.learndrivecar.bean;

import java.io.Serializable;

public class Comment implements Serializable {
	
	private int dynaInfoId;
	private String topicContent;
	/**
	 * Boxed Long, so the time can be null when never set, and unboxing it to a long would then
	 * throw.
	 */
	private Long publishTime;
	private int praiseCount;
	/**
	 * Holds a single Replay object, not a collection, despite the field name.
	 */
	private Replay replayList;
	private String nickName;
	
	
	public int getDynaInfoId() {
		return dynaInfoId;
	}
	public void setDynaInfoId(int dynaInfoId) {
		this.dynaInfoId = dynaInfoId;
	}
	public String getTopicContent() {
		return topicContent;
	}
	public void setTopicContent(String topicContent) {
		this.topicContent = topicContent;
	}
	public Long getPublishTime() {
		return publishTime;
	}
	public void setPublishTime(Long publishTime) {
		this.publishTime = publishTime;
	}
	public int getPraiseCount() {
		return praiseCount;
	}
	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}
	public Replay getReplayList() {
		return replayList;
	}
	public void setReplayList(Replay replayList) {
		this.replayList = replayList;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	

}
