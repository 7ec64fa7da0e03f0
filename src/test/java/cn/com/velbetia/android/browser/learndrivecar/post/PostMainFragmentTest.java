package cn.com.velbetia.android.browser.learndrivecar.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.Posts;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.myPost.MyPostMainActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import stubserver.StubServer;

/** J1: the 圈子 tab of the main screen: forum grid from forum.json, recommended feed, unread dot. */
@RunWith(RobolectricTestRunner.class)
public class PostMainFragmentTest {
	/**
	 * Stays null in the signed-out test, which starts no server, hence the null check in stop.
	 */
	private StubServer server;

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Clicks the tab labelled 圈子, assuming every tab child is a TextView. If none matches, nothing
	 * is clicked and the checks that follow fail.
	 */
	private LearnDriverMainTabActivity openForumTab() {
		LearnDriverMainTabActivity activity = Robolectric.setupActivity(LearnDriverMainTabActivity.class);
		LinearLayout tabs = (LinearLayout) activity.findViewById(android.R.id.tabs);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if ("圈子".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
				tabs.getChildAt(i).performClick();
			}
		}
		// Runs the tasks queued by the tab switch so that the forum fragment is shown before the
		// caller looks up its views.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return activity;
	}

	private static Posts item(ListView list, int row) {
		// Adapter positions count the header views first, so row 0 is the first feed item.
		return (Posts) list.getAdapter().getItem(row + list.getHeaderViewsCount());
	}

	@Test
	public void signedInUserSeesForumsFeedAndUnreadDot() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		ForumTesting.signIn(server, "1002", "学员小李");
		LearnDriverMainTabActivity activity = openForumTab();

		GridView grid = (GridView) activity.findViewById(R.id.forum_gridview);
		// forum.json holds eight forums.
		assertEquals(8, grid.getAdapter().getCount());
		final ListView feed = (ListView) activity.findViewById(R.id.post_listview);
		// Waits until rows 0 and 2 exist, that is, at least three feed items, because the later
		// clicks use rows 1 and 2.
		assertTrue(ForumTesting.await(() -> item(feed, 0) != null && item(feed, 2) != null));
		assertEquals("学车季：报名立减活动", item(feed, 1).getTitle());
		final View dot = activity.findViewById(R.id.new_msg_tag);
		assertTrue(ForumTesting.await(() -> dot.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, activity.findViewById(R.id.tv_login_tips).getVisibility());

		// a forum cell opens that forum's list
		grid.performItemClick(grid, 1, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PostListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("22505", next.getStringExtra("forumId"));
		// a post of the feed opens its page
		feed.performItemClick(feed, feed.getHeaderViewsCount() + 2, 0);
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PostDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3001", next.getStringExtra("id"));
		// a recommended H5 entry opens full screen
		feed.performItemClick(feed, feed.getHeaderViewsCount() + 1, 0);
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FullScreenWebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("http://www.example/activity/spring.html", next.getStringExtra("url"));
		// my circle hands over the unread counts
		activity.findViewById(R.id.my_post_layout).performClick();
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyPostMainActivity.class.getName(), next.getComponent().getClassName());
		// The default of -1 makes a missing count fail instead of reading as zero.
		assertEquals(1, next.getIntExtra("mReplyCount", -1));
		assertEquals(1, next.getIntExtra("mPraiseCount", -1));
	}

	@Test
	public void signedOutUserSeesTheLoginTipAndIsSentToLogin() throws Exception {
		LearnDriverMainTabActivity activity = openForumTab();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_login_tips).getVisibility());
		// The dot is INVISIBLE, not GONE, when signed out.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.new_msg_tag).getVisibility());

		activity.findViewById(R.id.my_post_layout).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
