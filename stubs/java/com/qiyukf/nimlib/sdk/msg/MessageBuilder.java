// Stand-in for the chat SDK's MessageBuilder (outside code, no registry serves it): makes messages.
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.k.a;
import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public final class MessageBuilder {

	public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
		a message = new a(sessionId, sessionType);
		message.setTime(time);
		return message;
	}

	public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
		a message = new a(sessionId, sessionType);
		message.setAttachment(attachment);
		message.setTime(System.currentTimeMillis());
		return message;
	}
}
