package cn.com.velbetia.android.browser.learndrivecar.myPost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J5 from my circle: the reply sheet answers the floor of a reply to me. */
@RunWith(RobolectricTestRunner.class)
public class MyPostReplyActivityTest {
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
	public void replyGoesToTheFloorAndEmptyTextIsRefused() throws Exception {
		ForumTesting.signIn(server, "1002", "学员小李");
		Activity from = Robolectric.setupActivity(Activity.class);
		// The second id becomes the qid of the stored reply (see below). The name fills the hint
		// of the edit box.
		MyPostReplyActivity.startActivity(from, "3001", "5001", "学员小王");
		Intent intent = shadowOf(from).getNextStartedActivity();
		final MyPostReplyActivity activity = Robolectric.buildActivity(MyPostReplyActivity.class, intent).setup().get();
		EditText edit = (EditText) activity.findViewById(R.id.post_detail_edittext);
		assertEquals("回复学员小王", edit.getHint().toString());

		// Sending empty text is refused with a toast, and the screen stays open.
		activity.findViewById(R.id.post_detail_send_button).performClick();
		assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());

		edit.setText("加油，一定能过");
		activity.findViewById(R.id.post_detail_send_button).performClick();
		// The send runs in the background; the screen finishes once the server has answered.
		assertTrue(ForumTesting.await(activity::isFinishing));
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertEquals("5001", ForumTesting.find(server, "forum/replies", "message", "加油，一定能过").get("qid").getAsString());
		// 学员小王 wrote floor 1, so the notice of a floor reply goes to him
		assertEquals("1001", ForumTesting.find(server, "forum/notices", "message", "加油，一定能过").get("accountId").getAsString());
	}
}
