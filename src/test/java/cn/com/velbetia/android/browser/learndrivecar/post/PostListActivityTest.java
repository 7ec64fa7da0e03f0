package cn.com.velbetia.android.browser.learndrivecar.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;
import stubserver.StubServer;

/** J2: one forum's posts, its pinned posts, and the tag filter (全部 / 问答 / tags). */
@RunWith(RobolectricTestRunner.class)
public class PostListActivityTest {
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
	public void listShowsForumPostsPinnedPostsAndFiltersByTag() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostListActivity.class);
		intent.putExtra("forumId", "22505"); // as the forum grid starts it; name and tags come from forum.json
		PostListActivity activity = Robolectric.buildActivity(PostListActivity.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.post_list_listview);
		assertTrue(ForumTesting.await(() -> ForumTesting.titles(list).size() == 2));
		ListView top = (ListView) activity.findViewById(R.id.post_list_top_listview);
		assertEquals(1, top.getAdapter().getCount());

		// 问答 is the second tab of the subject-two forum
		LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.post_list_tag_layouts);
		tabs.getChildAt(1).performClick();
		assertTrue(ForumTesting.await(() -> ForumTesting.titles(list).equals(Arrays.asList("侧方停车总是压线怎么办？"))));

		// writing from the 问答 tab writes a question in this forum
		activity.findViewById(R.id.post_list_write_post).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PostWriteActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("22505", next.getStringExtra("forumId"));
		assertTrue(next.getBooleanExtra("isQuestionType", false));
	}

	@Test
	public void atRestThePullHeaderTakesNoRoomAboveThePosts() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostListActivity.class);
		intent.putExtra("forumId", "22505");
		PostListActivity activity = Robolectric.buildActivity(PostListActivity.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.post_list_listview);
		assertTrue(ForumTesting.await(() -> ForumTesting.titles(list).size() == 2 && list.getChildCount() > 2));
		// 下拉刷新 shows only while the list is pulled down; at rest the rows start at the list's top
		assertFalse(list.findViewById(R.id.pull_listview_header_hint_textview).getGlobalVisibleRect(new Rect()));
		assertEquals(0, list.getChildAt(1).getTop());
	}
}
