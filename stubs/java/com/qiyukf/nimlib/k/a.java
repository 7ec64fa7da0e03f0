// Stand-in for the chat SDK's obfuscated message class com.qiyukf.nimlib.k.a (outside code, no
// registry serves it): a plain IMMessage.
package com.qiyukf.nimlib.k;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.UUID;

public class a implements IMMessage {

	private final String uuid = UUID.randomUUID().toString();
	private final String sessionId;
	private final SessionTypeEnum sessionType;
	private MsgAttachment attachment;
	private MsgDirectionEnum direct = MsgDirectionEnum.Out;
	private MsgStatusEnum status;
	private long time;
	private String fromAccount;

	public a(String sessionId, SessionTypeEnum sessionType) {
		this.sessionId = sessionId;
		this.sessionType = sessionType;
	}

	@Override public String getUuid() { return uuid; }
	@Override public String getSessionId() { return sessionId; }
	@Override public SessionTypeEnum getSessionType() { return sessionType; }
	@Override public MsgAttachment getAttachment() { return attachment; }
	@Override public void setAttachment(MsgAttachment attachment) { this.attachment = attachment; }
	@Override public MsgDirectionEnum getDirect() { return direct; }
	@Override public void setDirect(MsgDirectionEnum direct) { this.direct = direct; }
	@Override public void setStatus(MsgStatusEnum status) { this.status = status; }
	@Override public long getTime() { return time; }
	@Override public void setTime(long time) { this.time = time; }
	@Override public void setFromAccount(String account) { this.fromAccount = account; }
}
