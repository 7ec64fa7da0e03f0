package com.qiyukf.unicorn.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qiyukf.unicorn.UnicornCore;
import com.qiyukf.unicorn.protocol.attach.SystemMessageAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A pending consult request blocks new ones for its session until its timeout (15 s, or 3 s with no
 * network) resolves it as a 408 result, which is applied one second later.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

	@Test
	public void pendingRequestBlocksNewOnesUntilItsTimeoutIsApplied() {
		Context context = RuntimeEnvironment.getApplication();
		UnicornCore.init(context);
		com.qiyukf.nim.uikit.d.a = context;
		SessionManager manager = new SessionManager(context);
		final int[] sent = {0};
		manager.listener = new SessionManager.SessionListener() {
			@Override public void onSessionReset() {}
			@Override public void onConsultRequest(SystemMessageAttachment.Target targetStaff) { sent[0]++; }
		};

		// requestConsult gives true both when it sends and when a request is already pending, so
		// sent counts only the real sends.
		assertTrue(manager.requestConsult("7", false, null));
		// Two seconds is well inside the 15 s timeout, so the first request is still pending.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// Still waiting: reported pending, nothing new sent.
		assertTrue(manager.requestConsult("7", false, null));
		assertEquals(1, sent[0]);

		// This brings the total to 2 + 15 = 17 s, past the timeout at 15 s and the 408 applied at
		// 16 s.
		ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
		// The 408 has ended the wait, so this request is sent.
		assertTrue(manager.requestConsult("7", false, null));
		assertEquals(2, sent[0]);
	}
}
