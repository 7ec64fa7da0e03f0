// Stand-in for the chat SDK's IMMessage (outside code, no registry serves it); the message class
// is com.qiyukf.nimlib.k.a.
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface IMMessage {
	String getUuid();
	String getSessionId();
	SessionTypeEnum getSessionType();
	MsgAttachment getAttachment();
	void setAttachment(MsgAttachment attachment);
	MsgDirectionEnum getDirect();
	void setDirect(MsgDirectionEnum direct);
	void setStatus(MsgStatusEnum status);
	long getTime();
	void setTime(long time);
	void setFromAccount(String account);
}
