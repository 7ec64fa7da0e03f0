package cn.com.velbetia.android.browser.learndrivecar.myPost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.ReplyMePost;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J11: my circle: replies to me, praises of me, my posts; opening a tab clears its unread notices. */
@RunWith(RobolectricTestRunner.class)
public class MyPostMainActivityTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Searches every page the ViewPager has created so far. Pages without R.id.list_view_post are
	 * skipped. It returns true as soon as any ReplyMePost row has exactly this reply text.
	 */
	private static boolean rows(MyPostMainActivity activity, String content) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.post_viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.list_view_post);
			for (int j = 0; list != null && j < list.getAdapter().getCount(); j++) {
				Object item = list.getAdapter().getItem(j);
				if (item instanceof ReplyMePost && content.equals(((ReplyMePost) item).getReplyContent())) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void repliesAndPraisesToMeAreListedAndMarkedRead() throws Exception {
		ForumTesting.signIn(server, "1002", "学员小李");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPostMainActivity.class);
		// One unread reply and one unread praise. The reply tab opens first and clears its dot at
		// once, so only tag2 stays visible.
		intent.putExtra("mReplyCount", 1);
		intent.putExtra("mPraiseCount", 1);
		final MyPostMainActivity activity = Robolectric.buildActivity(MyPostMainActivity.class, intent).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.new_msg_tag1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.new_msg_tag2).getVisibility());
		assertTrue(ForumTesting.await(() -> rows(activity, "回复了我：谢谢分享，明天试试！")));
		// Opening the tab marks notice 7001 as read on the server. This happens in the background,
		// so the test polls for it.
		assertTrue(ForumTesting.await(() -> ForumTesting.find(server, "forum/notices", "noticeId", "7001").get("read").getAsBoolean()));

		// 赞我的 loads too, and opening it clears its dot and its unread praise
		((ViewPager) activity.findViewById(R.id.post_viewpager)).setCurrentItem(1);
		// The dot goes away when the page is switched, before the praises have loaded.
		assertEquals(View.GONE, activity.findViewById(R.id.new_msg_tag2).getVisibility());
		assertTrue(ForumTesting.await(() -> rows(activity, "赞了我")));
		assertTrue(ForumTesting.await(() -> ForumTesting.find(server, "forum/notices", "noticeId", "7002").get("read").getAsBoolean()));
	}
}
