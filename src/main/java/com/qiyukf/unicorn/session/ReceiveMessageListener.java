package com.qiyukf.unicorn.session;

import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.protocol.attach.YsfAttachment;

import java.util.List;

/**
 * Observes batches of incoming messages; only Ysf-session messages with a YsfAttachment pass, in
 * batch order, and an empty batch does nothing.
 */
final class ReceiveMessageListener implements Observer<List<IMMessage>> {

	final SessionManager manager;

	ReceiveMessageListener(SessionManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onEvent(List<IMMessage> messages) {
		// Payloads that come in as Ysf messages (a consult result, a session close, ...) are handled
		// as their notifications are, stamped with the message time.
		for (IMMessage message : messages) {
			if (message.getSessionType() == SessionTypeEnum.Ysf && message.getAttachment() instanceof YsfAttachment) {
				SessionManager.handleNotification(manager, message.getTime(), (YsfAttachment)message.getAttachment());
			}
		}
	}
}
