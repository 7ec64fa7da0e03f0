package cn.com.velbetia.android.browser.learndrivecar.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.learndrivecar.post.PostDetailActivitys;

/** J38: a push broadcast becomes a notification that opens the post it names. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

	@Test
	public void pushBroadcastShowsNotificationOpeningThePost() {
		Context app = RuntimeEnvironment.getApplication();
		Intent push = new Intent("cn.com.velbetia.android.browser.intent.PUSH_MESSAGE");
		push.setPackage(app.getPackageName());
		push.putExtra("message", "{\"content\":\"新帖：科目二倒车入库技巧\",\"push_id\":\"88\",\"jpushId\":\"9\",\"type\":3,"
				+ "\"uri\":\"pcautodrive://topic-detail/?id=5001&title=倒车入库\"}");
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("新帖：科目二倒车入库技巧", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent target = shadowOf(n.contentIntent).getSavedIntent();
		assertNotNull(target.getComponent());
		assertEquals(PostDetailActivitys.class.getName(), target.getComponent().getClassName());
		assertEquals("5001", target.getStringExtra("id"));
	}
}
