// Stand-in for the chat SDK's MsgService (outside code, no registry serves it): no server and no
// local message store here, so sending and saving keep nothing.
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.sdk.InvocationFuture;
import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public class MsgService {

	public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
	}

	public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
		return new InvocationFuture<>();
	}

	public void saveMessageToLocal(IMMessage message, boolean notify) {
	}

	public void updateIMMessageStatus(IMMessage message, boolean notify) {
	}
}
