// Stand-in for the chat SDK's CustomNotification (outside code, no registry serves it): a
// notification with a JSON content.
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;

public class CustomNotification {

	private String sessionId;
	private SessionTypeEnum sessionType;
	private String fromAccount;
	private String content;
	private long time;

	public void setSessionId(String sessionId) { this.sessionId = sessionId; }
	public void setSessionType(SessionTypeEnum sessionType) { this.sessionType = sessionType; }
	public SessionTypeEnum getSessionType() { return sessionType; }
	public void setFromAccount(String fromAccount) { this.fromAccount = fromAccount; }
	public void setContent(String content) { this.content = content; }
	public String getContent() { return content; }
	public void setTime(long time) { this.time = time; }
	public long getTime() { return time; }
}
