/*
 * Observes message status changes in Ysf sessions and advances a per-session state number kept in
 * preferences, stepping it only when the message direction alternates.
 */
package com.qiyukf.unicorn.session;

import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.prefs.UnicornPrefs;

final class MessageStatusListener implements Observer<IMMessage> {

	final SessionManager manager;

	MessageStatusListener(SessionManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onEvent(IMMessage message) {
		if (message.getSessionType() != SessionTypeEnum.Ysf) {
			return;
		}
		String sessionId = message.getSessionId();
		// States -1 and 4 are never changed here, so 4 acts as a final state.
		if (UnicornPrefs.getSessionState(sessionId) == -1 || UnicornPrefs.getSessionState(sessionId) == 4) {
			return;
		}
		MsgDirectionEnum direct = message.getDirect();
		// Even states wait for an outgoing message and odd ones for an incoming one; a state
		// starting at 0 goes 0, 1, 2, 3, 4 on out, in, out, in, while a repeat of the same
		// direction leaves it unchanged.
		if ((direct == MsgDirectionEnum.Out && UnicornPrefs.getSessionState(sessionId) % 2 == 0)
				|| (direct == MsgDirectionEnum.In && UnicornPrefs.getSessionState(sessionId) % 2 == 1)) {
			UnicornPrefs.putSessionState(sessionId, UnicornPrefs.getSessionState(sessionId) + 1);
		}
	}
}
