package com.qiyukf.unicorn.power;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.auth.AuthService;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Saver-mode sync: the chat server (stand-in) is told, and its 200 puts the SDK in saver mode 2. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

	@Test
	public void savingPowerIsToldToTheChatServer() throws Exception {
		StubServer server = StubServer.start(Paths.get("stubs/server/data"));
		try {
			Context context = RuntimeEnvironment.getApplication();
			AuthService auth = NIMClient.getService(AuthService.class);
			// Starting from mode 0 means that reaching 2 below can only come from the server's
			// answer.
			auth.changeSaverMode(0);
			AlarmScheduler.syncSaverMode(context, true);
			// Each pass gives the background sync 50 ms and then runs what it posted to the main
			// looper.
			for (int i = 0; i < 200 && auth.saverMode != 2; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(2, auth.saverMode);
			// The first record the stub stored. syncSaverMode(..., true) sends "1" as saver, and
			// false sends "0".
			JsonObject kept = server.store.list("unicorn/saver").get(0).getAsJsonObject();
			assertEquals(context.getPackageName(), kept.get("package").getAsString());
			assertEquals("1", kept.get("saver").getAsString());
		} finally {
			server.stop();
		}
	}
}
