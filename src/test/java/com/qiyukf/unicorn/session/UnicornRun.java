package com.qiyukf.unicorn.session;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.qiyukf.nim.uikit.d;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.auth.AuthService;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.unicorn.UnicornCore;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.power.AlarmScheduler;
import com.qiyukf.unicorn.power.PowerSettings;
import com.qiyukf.unicorn.protocol.attach.ConsultResult;
import com.qiyukf.unicorn.protocol.attach.ConsultStatusAttachment;
import com.qiyukf.unicorn.protocol.attach.SessionCloseAttachment;
import com.qiyukf.unicorn.protocol.attach.SystemMessageAttachment;
import com.qiyukf.unicorn.protocol.attach.YsfAttachment;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import stubserver.StubServer;

/**
 * The chat SDK part that nothing in the app calls, run once through its real classes under
 * Robolectric, printing what happens: consult requests answered, queued and timed out through
 * SessionManager's notification handling (the chat server's answers are delivered as the chat
 * stand-ins deliver notifications), then power/'s saver-mode sync against the stand-in server and
 * its message-check alarm. Not part of the test run (surefire excludes it): README, "Chat SDK example".
 */
@RunWith(RobolectricTestRunner.class)
public class UnicornRun {

	private SessionManager manager;
	private final AuthService auth = NIMClient.getService(AuthService.class);

	@Test
	public void run() throws Exception {
		// Stopped in finally, so a failing step does not leave the server running.
		StubServer server = StubServer.start(Paths.get("stubs/server/data"));
		try {
			Context app = RuntimeEnvironment.getApplication();
			UnicornCore.init(app);
			d.a = app;
			d.b = "visitor-1";
			manager = new SessionManager(app);
			manager.listener = new SessionManager.SessionListener() {
				@Override public void onSessionReset() {}
				@Override public void onConsultRequest(SystemMessageAttachment.Target targetStaff) {
					System.out.println("   consult request sent to the server");
				}
			};

			System.out.println("== consult answered (session 1)");
			manager.requestConsult("1", false, null);
			show("asked", "1");
			serverSends("1", result(200, "1", 9001, 1));
			show("answered 200", "1");
			SessionCloseAttachment close = new SessionCloseAttachment();
			// The same server session id that the 200 answer gave session 1.
			close.sessionId = 9001;
			serverSends("1", close);
			show("closed by the server", "1");

			System.out.println("== consult queued (session 2)");
			manager.requestConsult("2", false, null);
			// A queued answer has no server session (0) and no staff, because result names staff
			// only for code 200.
			ConsultResult queued = result(203, "2", 0, 0);
			queued.consultStatus = 3;
			serverSends("2", queued);
			// The 203 is applied one second after it arrives, so the queue status shows only after
			// this.
			idle(1);
			show("answered 203, queue status 3 (applied a second later)", "2");
			ConsultStatusAttachment status = new ConsultStatusAttachment();
			status.code = 200;
			status.status = 1;
			serverSends("2", status);
			show("status notice 200, queue status 1", "2");
			serverSends("2", result(200, "2", 9002, 1));
			show("answered 200", "2");

			System.out.println("== consult timed out (session 3)");
			manager.requestConsult("3", false, null);
			show("asked", "3");
			// 17 s covers the 15 s timeout plus the second before the 408 is applied.
			idle(17);
			show("no answer in 15 s: a 408 (applied a second later)", "3");

			System.out.println("== saver-mode sync (POST https://chat.example/saver)");
			AlarmScheduler.syncSaverMode(app, true);
			waitFor(() -> auth.saverMode == 2);
			System.out.println("   saving on: the server keeps " + server.store.list("unicorn/saver")
					+ "; its 200 sets saver mode " + auth.saverMode);
			AlarmScheduler.syncSaverMode(app, false);
			// Turning saving off is checked only on the server side, by the stored record's saver
			// becoming "0".
			waitFor(() -> server.store.list("unicorn/saver").toString().contains("\"saver\":\"0\""));
			System.out.println("   saving off: the server keeps " + server.store.list("unicorn/saver"));

			System.out.println("== message-check alarm");
			SavePowerConfig config = new SavePowerConfig();
			config.checkInterval = 60;
			PowerSettings.getInstance().setConfig(config);
			// With a last check 20 s ago and a 60 s interval, the first check should come in about
			// 60 - 20 = 40 s.
			PowerSettings.getInstance().preferences.edit()
					.putLong("last_check_time", System.currentTimeMillis() - 20000).commit();
			AlarmScheduler.startCheckAlarm(app);
			ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
			for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
				// The trigger time is read against SystemClock.elapsedRealtime() and rounded to
				// whole seconds.
				System.out.println("   interval 60 s, last check 20 s ago: first check in "
						+ Math.round((alarm.getTriggerAtMs() - SystemClock.elapsedRealtime()) / 1000.0) + " s, then every "
						+ alarm.getIntervalMs() / 1000 + " s (" + shadowOf(alarm.operation).getSavedIntent().getAction() + ")");
			}
			AlarmScheduler.cancelCheckAlarm(app);
			// Only printed: nothing asserts that no alarms are left.
			System.out.println("   cancelled: " + alarms.getScheduledAlarms().size() + " alarms left");
		} finally {
			server.stop();
		}
	}

	/**
	 * A consult answer in which only code 200 names staff "7". Every other code leaves staffId
	 * null.
	 */
	private static ConsultResult result(int code, String sessionId, long serverSessionId, int status) {
		ConsultResult result = new ConsultResult();
		result.code = code;
		result.sessionId = sessionId;
		result.serverSessionId = serverSessionId;
		result.staffId = (code == 200 ? "7" : null);
		result.status = status;
		return result;
	}

	/** A notification from the chat server, delivered to the observers (SessionManager's). */
	private static void serverSends(String sessionId, YsfAttachment payload) {
		CustomNotification notification = new CustomNotification();
		notification.setSessionId(sessionId);
		notification.setSessionType(SessionTypeEnum.Ysf);
		notification.setTime(System.currentTimeMillis());
		// The payload travels as its JSON text, the form a server notification carries.
		notification.setContent(payload.toJson(false));
		com.qiyukf.nimlib.e.d.a(notification);
	}

	private void show(String what, String sessionId) {
		SessionManager.SessionRecord session = manager.sessions.get(sessionId);
		// A session id found in pendingTimeouts means its request is still unanswered.
		System.out.println("   " + what + ": "
				+ (manager.pendingTimeouts.containsKey(sessionId) ? "waiting for an answer" : "not waiting")
				+ (session == null ? ", no session" : ", session with staff " + session.staffId + " (status " + session.status + ")")
				+ (manager.getConsultStatus() == 0 ? "" : ", in the queue (status " + manager.getConsultStatus() + ")")
				+ "; saver mode " + auth.saverMode);
	}

	/** Lets the background work and the main thread run until the condition holds, at most 10 s. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// When time runs out this returns without failing, and the caller prints whatever state
		// was reached.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main thread's work due within the next seconds. */
	private static void idle(int seconds) {
		// idleFor moves the looper's clock forward, so delayed work such as the 15 s timeout runs
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
	}
}
