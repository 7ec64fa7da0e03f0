package com.qiyukf.unicorn.session;

import android.text.TextUtils;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.protocol.attach.SessionStatusAttachment;

/**
 * Settles the local status message once the server has answered the status notification.
 */
final class StatusNotifyCallback extends RequestCallbackWrapper<Void> {

	final SessionManager manager;
	final String sessionId;
	final IMMessage message;
	final SessionStatusAttachment payload;

	StatusNotifyCallback(SessionManager manager, String sessionId, IMMessage message, SessionStatusAttachment payload) {
		this.manager = manager;
		this.sessionId = sessionId;
		this.message = message;
		this.payload = payload;
	}

	/**
	 * Only the code decides the outcome; the exception is not read.
	 */
	@Override
	public final void onResult(int code, Void result, Throwable exception) {
		// Only the session's latest status message is settled; a later one has replaced this uuid.
		if (!TextUtils.equals(manager.messageUuids.get(sessionId), message.getUuid())) {
			return;
		}
		// The uuid entry is updated for success and failure alike, before the status below.
		manager.updateMessageUuid(sessionId, message, false);
		// The flag marks a status the server took; a failed send marks the message failed.
		payload.flag = (code == 200);
		// The attachment is set again so the changed flag is kept with the message when it is
		// saved.
		message.setAttachment(payload);
		message.setStatus(code == 200 ? MsgStatusEnum.success : MsgStatusEnum.fail);
		NIMClient.getService(MsgService.class).updateIMMessageStatus(message, true);
	}
}
