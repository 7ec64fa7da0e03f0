package cn.com.velbetia.android.browser.learndrivecar.credit.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J35: shaking the phone uses one of today's shakes and opens a question of the subject. */
@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void shakeOpensAQuestion() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShakeActivity.class);
		intent.putExtra("subjectId", 1L);
		// the shake sound plays from the app's raw resource
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sm);
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadow.addSensor(acc);
		final ShakeActivity activity = Robolectric.buildActivity(ShakeActivity.class, intent).setup().get();
		final TextView count = (TextView) activity.findViewById(R.id.tv_shake_count);
		assertTrue(ForumTesting.await(() -> "5".equals(count.getText().toString())));

		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] {0f, 0f, 0f}).build());
		Thread.sleep(400);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] {30f, 0f, 0f}).build());
		assertTrue(ForumTesting.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
		Intent question = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShakeQuestionActivity.class.getName(), question.getComponent().getClassName());
		assertTrue(question.getIntExtra("questionid", 0) > 0);
		assertEquals(4, server.store.find("credit/shakes", "userId", "1001").get("shakeCount").getAsInt());
	}
}
