package cn.com.velbetia.android.browser.learndrivecar.credit.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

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
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J35: shaking the phone uses one of today's shakes and opens a question of the subject, whose right answer earns
 * credits; with no shakes left the used-up page comes instead, with the server down a retry later hint. */
@RunWith(RobolectricTestRunner.class)
public class ShakeActivityTest {
	/**
	 * A new stub server per test; one test stops it early.
	 */
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	/**
	 * serverDownAsksToTryLater stops the server itself and sets it to null.
	 */
	@After
	public void stop() {
		if (server != null) server.stop();
	}

	/** The shake screen of subject one, once it shows the shakes left (null: no answer), shaken once. */
	private static ShakeActivity shake(String shakesLeft) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShakeActivity.class);
		intent.putExtra("subjectId", 1L);
		// the shake sound plays from the app's raw resource
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sm);
		// The emulated sensor service has no accelerometer until one is added, and without it the
		// activity gets no readings.
		Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadow.addSensor(acc);
		final ShakeActivity activity = Robolectric.buildActivity(ShakeActivity.class, intent).setup().get();
		final TextView count = (TextView) activity.findViewById(R.id.tv_shake_count);
		// Waits for the server's shake count before shaking; null skips the wait where no count is
		// expected.
		assertTrue(shakesLeft == null || ForumTesting.await(() -> shakesLeft.equals(count.getText().toString())));

		// A resting reading first, then after 400 ms a jump of 30 on x; the gap is made both on
		// the real clock and on the main looper before the second reading.
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] {0f, 0f, 0f}).build());
		Thread.sleep(400);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setValues(new float[] {30f, 0f, 0f}).build());
		// With null nothing is expected to start, so the wait is skipped.
		assertTrue(shakesLeft == null || ForumTesting.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
		return activity;
	}

	/** Picks an option of the question screen (0 = the first). */
	private static void answer(ShakeQuestionActivity page, int option) {
		ListView options = (ListView) page.findViewById(R.id.choose_listview);
		// Options are counted from 0, while the right answer is numbered from 1.
		View row = options.getAdapter().getView(option, null, options);
		((CheckBox) row.findViewById(R.id.check_answer)).setChecked(true);
	}

	@Test
	public void shakeOpensAQuestionWhoseRightAnswerEarnsCredits() throws Exception {
		PersonalTesting.freshDatabase();
		ForumTesting.signIn(server, "1001", "学员小王");
		Intent question = shadowOf(shake("5")).getNextStartedActivity();
		assertEquals(ShakeQuestionActivity.class.getName(), question.getComponent().getClassName());
		// One shake used: 5 left before, 4 after.
		assertEquals(4, server.store.find("credit/shakes", "userId", "1001").get("shakeCount").getAsInt());

		int id = question.getIntExtra("questionid", 0);
		// The right answer comes from the local question database, which freshDatabase reset.
		int right = Integer.parseInt(QuestionService.getService(RuntimeEnvironment.getApplication()).findQuestionByQuestionId(id).getRightAnswers());
		ShakeQuestionActivity page = Robolectric.buildActivity(ShakeQuestionActivity.class, question).setup().get();
		answer(page, right - 1);
		// A right answer earns 2 credits: 500 becomes 502.
		assertTrue(ForumTesting.await(() -> server.store.find("credit/scores", "userId", "1001").get("score").getAsInt() == 502));
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_choose_tip_tx).getVisibility());
	}

	@Test
	public void wrongAnswerEarnsNothing() throws Exception {
		PersonalTesting.freshDatabase();
		ForumTesting.signIn(server, "1001", "学员小王");
		Intent question = shadowOf(shake("5")).getNextStartedActivity();
		int id = question.getIntExtra("questionid", 0);
		int right = Integer.parseInt(QuestionService.getService(RuntimeEnvironment.getApplication()).findQuestionByQuestionId(id).getRightAnswers());
		ShakeQuestionActivity page = Robolectric.buildActivity(ShakeQuestionActivity.class, question).setup().get();
		// Picks a wrong option: the first, or the second when the first is right.
		answer(page, right == 1 ? 1 : 0);
		// A wrong answer changes nothing to wait for, so a fixed pause and a drained looper come
		// before checking.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(500, server.store.find("credit/scores", "userId", "1001").get("score").getAsInt());
		assertEquals(View.VISIBLE, page.findViewById(R.id.ll_choose_tip).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.ll_choose_tip_tx).getVisibility());
	}

	@Test
	public void noShakesLeftClosesForTheUsedUpPage() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		// Today's record with no shakes left; the day is written as yyyy-MM-dd in local time, like
		// the records the server keeps.
		server.store.list("credit/shakes").add(StubServer.obj("userId", "1001",
				"day", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "shakeCount", 0, "answered", 0));
		ShakeActivity activity = shake("0");
		assertEquals(ShakeOutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noQuestionToGiveSaysSoInsteadOfAQuestionComing() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		JsonArray questions = server.store.list("credit/shakeQuestions");
		while (questions.size() > 0) questions.remove(0); // none left for the subject
		ShakeActivity activity = shake(null);
		final TextView toast = (TextView) activity.findViewById(R.id.tv_toast);
		assertTrue(ForumTesting.await(() -> "没有题目".equals(toast.getText().toString())));
	}

	@Test
	public void serverDownAsksToTryLater() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		// Stopped here and set to null, so the @After step skips stopping it again.
		server.stop();
		server = null;
		ShakeActivity activity = shake(null);
		final TextView toast = (TextView) activity.findViewById(R.id.tv_toast);
		assertTrue(ForumTesting.await(() -> "连接超时，请稍后再试...".equals(toast.getText().toString())));
		assertEquals(View.VISIBLE, toast.getVisibility());
	}
}
