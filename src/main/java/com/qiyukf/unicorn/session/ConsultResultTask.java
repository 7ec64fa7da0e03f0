package com.qiyukf.unicorn.session;

import com.qiyukf.unicorn.protocol.attach.ConsultResult;

/**
 * Applies a consult result that was not a 200, one second after it came in.
 */
final class ConsultResultTask implements Runnable {

	final SessionManager manager;
	final ConsultResult result;

	ConsultResultTask(SessionManager manager, ConsultResult result) {
		this.manager = manager;
		this.result = result;
	}

	@Override
	public final void run() {
		// run only applies the stored result; any delay comes from where the task is posted.
		manager.handleConsultResult(result);
	}
}
