package com.qiyukf.unicorn.session;

import com.qiyukf.unicorn.protocol.attach.ConsultStatusAttachment;

/**
 * While a consult waits (code 203), asks the server for its status. The type-15 answer updates the
 * status and queues the next ask, or ends the wait.
 */
final class ConsultRetryTask implements Runnable {

	final SessionManager manager;
	final String sessionId;

	/**
	 * The session id is fixed when the task is made, so it asks about that session even if another
	 * has started since.
	 */
	ConsultRetryTask(SessionManager manager, String sessionId) {
		this.manager = manager;
		this.sessionId = sessionId;
	}

	@Override
	public final void run() {
		// Nothing is asked once the retry state is gone.
		if (manager.getConsultStatus() == 0) {
			return;
		}
		SessionManager.sendNotification(sessionId, new ConsultStatusAttachment());
	}
}
