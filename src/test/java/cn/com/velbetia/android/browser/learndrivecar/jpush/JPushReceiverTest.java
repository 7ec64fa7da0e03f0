package cn.com.velbetia.android.browser.learndrivecar.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.PostDetailActivitys;

/** J38: a push broadcast becomes a notification that opens the post it names. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

	/** Sends a push naming a post, as the push service's broadcast brings it; returns the notifications shown. */
	private static List<Notification> push(String postId, String content) {
		Context app = RuntimeEnvironment.getApplication();
		// Setting the package restricts the broadcast to this app's own receivers.
		Intent push = new Intent("cn.com.velbetia.android.browser.intent.PUSH_MESSAGE");
		push.setPackage(app.getPackageName());
		// The post id travels only inside the uri's query; the notification's intent must carry it
		// as the "id" extra.
		push.putExtra("message", "{\"content\":\"" + content + "\",\"push_id\":\"88\",\"jpushId\":\"9\",\"type\":3,"
				+ "\"uri\":\"pcautodrive://topic-detail/?id=" + postId + "&title=倒车入库\"}");
		app.sendBroadcast(push);
		// Idling lets the receiver's work on the main looper finish before the notifications are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// The shadow keeps every notification posted, so the list grows with each push in one
		// test.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void pushBroadcastShowsNotificationOpeningThePost() {
		List<Notification> shown = push("5001", "新帖：科目二倒车入库技巧");
		assertEquals(1, shown.size());
		Notification n = shown.get(0);
		assertEquals("新帖：科目二倒车入库技巧", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent target = shadowOf(n.contentIntent).getSavedIntent();
		assertNotNull(target.getComponent());
		assertEquals(PostDetailActivitys.class.getName(), target.getComponent().getClassName());
		assertEquals("5001", target.getStringExtra("id"));

		// a second push keeps the first notification opening its own post
		assertEquals(2, push("5002", "新帖：侧方停车").size());
		// The first notification must still name 5001, which fails if the second push updates a
		// shared pending intent.
		assertEquals("5001", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("id"));
	}

	/** Back from the post a push opened: to the main screen only when the app was not running at the push. */
	@Test
	public void backFromAPushedPostReopensTheAppOnlyIfItWasNotRunning() {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(app, LearnDriverMainTabActivity.class);
		// A task based on the main screen makes the app count as running at the push.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		Intent running = shadowOf(push("5001", "新帖").get(0).contentIntent).getSavedIntent();
		PostDetailActivitys post = Robolectric.buildActivity(PostDetailActivitys.class, running).setup().get();
		post.onBackPressed();
		assertNull(shadowOf(post).getNextStartedActivity());

		// With no tasks the app counts as not running.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
		// The first push's notification is still held, so this one is at index 1.
		Intent notRunning = shadowOf(push("5002", "新帖").get(1).contentIntent).getSavedIntent();
		post = Robolectric.buildActivity(PostDetailActivitys.class, notRunning).setup().get();
		post.onBackPressed();
		assertEquals(LearnDriverMainTabActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
	}
}
