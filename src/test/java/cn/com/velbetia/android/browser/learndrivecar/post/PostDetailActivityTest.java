package cn.com.velbetia.android.browser.learndrivecar.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshlist.PullToRefreshWebView;
import stubserver.StubServer;

/** J3-J5: a post's page, praising and un-praising it, replying to it and to a floor. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
		// Each test gets its own server, so the absolute praise counts below hold.
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stop() {
		server.stop();
	}

	private PostDetailActivity open(String topicId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class);
		intent.putExtra("id", topicId);
		intent.putExtra("title", "话题详情");
		return Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
	}

	private static WebView web(PostDetailActivity activity) {
		return ((PullToRefreshWebView) activity.findViewById(R.id.post_detail_web_layout)).getLoadableView();
	}

	private int replies() {
		// The server thread adds replies, so the count takes the same lock.
		synchronized (server.store) {
			return server.store.list("forum/replies").size();
		}
	}

	@Test
	public void signedInUserReadsUnpraisesPraisesAndReplies() throws Exception {
		// Signing in before opening means the page and the praise state load with the session.
		ForumTesting.signIn(server, "1001", "学员小王");
		final PostDetailActivity activity = open("3001");
		final WebView web = web(activity);
		// The URL is loaded only after a reply, so the test waits for it.
		assertTrue(ForumTesting.await(() -> shadowOf(web).getLastLoadedUrl() != null));
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("topicDetail.xsp?tid=3001"));

		// 学员小王 has praised 3001 already: the button takes the praise back, then gives it again
		final View praise = activity.findViewById(R.id.post_detail_praise_button);
		// The button is not visible at first, so the test waits for it before tapping.
		assertTrue(ForumTesting.await(() -> praise.getVisibility() == View.VISIBLE));
		praise.performClick();
		assertTrue(ForumTesting.await(() -> "取消点赞成功".equals(ShadowToast.getTextOfLatestToast())));
		// Taking the praise back leaves 0, so the stub starts 3001 at one praise.
		assertEquals(0, ForumTesting.find(server, "forum/topics", "topicId", "3001").get("praiseCount").getAsInt());
		praise.performClick();
		assertTrue(ForumTesting.await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, ForumTesting.find(server, "forum/topics", "topicId", "3001").get("praiseCount").getAsInt());

		// the page has loaded: reply to the post, then to floor 1 through the page's link
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Robolectric's WebView loads nothing, so the page-finished callback is called by hand.
		client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		EditText edit = (EditText) activity.findViewById(R.id.post_detail_edittext);
		edit.setText("谢谢楼主，今天就去练");
		// Counting before the send makes the +1 hold whatever replies the stub starts with.
		int before = replies();
		activity.findViewById(R.id.post_detail_send_button).performClick();
		assertTrue(ForumTesting.await(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(before + 1, replies());

		client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		// Returning true means the app handles the pcdrive link itself: nickName becomes the hint,
		// postId the floor.
		assertTrue(client.shouldOverrideUrlLoading(web, "pcdrive://reply?postId=5001&nickName=学员小王"));
		assertEquals("回复学员小王", edit.getHint().toString());
		edit.setText("我也试试");
		// The earlier "回复成功" toast is cleared, so the wait cannot pass on it.
		ShadowToast.reset();
		activity.findViewById(R.id.post_detail_send_button).performClick();
		assertTrue(ForumTesting.await(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast())));
		JsonElement qid = ForumTesting.find(server, "forum/replies", "message", "我也试试").get("qid");
		// The floor id from the link is sent as the reply's qid.
		assertEquals("5001", qid.getAsString());

		// a reply link without a floor id must not break the page
		assertTrue(client.shouldOverrideUrlLoading(web, "pcdrive://reply"));
	}

	@Test
	public void deletedPostSaysSoAndSignedOutPraiseAsksForLogin() throws Exception {
		// This test is signed out, and the stub holds 3005 as deleted.
		PostDetailActivity activity = open("3005");
		final TextView hint = (TextView) activity.findViewById(R.id.excetion_hint);
		assertTrue(ForumTesting.await(() -> "抱歉，原帖已经被删除".equals(hint.getText().toString())));

		activity.findViewById(R.id.post_detail_praise_button).performClick();
		// A signed-out praise opens the log-in page instead of posting.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// No praise record is written for the deleted post.
		assertNull(ForumTesting.find(server, "forum/praises", "topicId", "3005"));
	}
}
