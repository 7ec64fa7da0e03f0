/*
 * Observes incoming custom notifications, drops those not of the Ysf session type, parses the
 * content with the manager's attachment parser and passes the payload with the notification's time
 * to SessionManager.handleNotification.
 */
package com.qiyukf.unicorn.session;

import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.unicorn.protocol.attach.YsfAttachment;

final class CustomNotificationListener implements Observer<CustomNotification> {

	final SessionManager manager;

	CustomNotificationListener(SessionManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onEvent(CustomNotification notification) {
		if (notification.getSessionType() != SessionTypeEnum.Ysf) {
			return;
		}
		String content = notification.getContent();
		com.qiyukf.nimlib.g.a.b("test", "receive custom notification: " + content);

		YsfAttachment payload = manager.attachmentParser.parse(content);
		// Content the parser cannot map to an attachment comes back null and is dropped here.
		if (payload == null) {
			return;
		}

		SessionManager.handleNotification(manager, notification.getTime(), payload);
	}
}
