package cn.com.velbetia.android.browser.learndrivecar.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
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
import org.robolectric.annotation.GraphicsMode;

import cn.com.velbetia.android.browser.R;
import stubserver.StubServer;

/** J2: one forum's posts, its pinned posts, and the tag filter (全部 / 问答 / tags). */
@RunWith(RobolectricTestRunner.class)
public class PostListActivityTest {
	/**
	 * Each test gets its own server, started before it and stopped after it, so no test sees
	 * another's changes.
	 */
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
		// The posts arrive after setup returns, so the test polls for the two titles instead of
		// asserting at once.
		assertTrue(ForumTesting.await(() -> ForumTesting.titles(list).size() == 2));
		ListView top = (ListView) activity.findViewById(R.id.post_list_top_listview);
		// Pinned posts are listed apart from the others: this forum has exactly one.
		assertEquals(1, top.getAdapter().getCount());

		// 问答 is the second tab of the subject-two forum
		LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.post_list_tag_layouts);
		// Child 0 is the 全部 tab, so child 1 is the first tag after it.
		tabs.getChildAt(1).performClick();
		assertTrue(ForumTesting.await(() -> ForumTesting.titles(list).equals(Arrays.asList("侧方停车总是压线怎么办？"))));

		// writing from the 问答 tab writes a question in this forum
		activity.findViewById(R.id.post_list_write_post).performClick();
		// getNextStartedActivity takes the intent off the queue, so each started screen is checked
		// only once.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PostWriteActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("22505", next.getStringExtra("forumId"));
		// The default is false, so a missing extra fails this check instead of passing it.
		assertTrue(next.getBooleanExtra("isQuestionType", false));
	}

	@Test
	public void atRestThePullHeaderTakesNoRoomAboveThePosts() throws Exception {
		PostListActivity activity = openSubjectTwoForum();
		final ListView list = (ListView) activity.findViewById(R.id.post_list_listview);
		// 下拉刷新 shows only while the list is pulled down; at rest the rows start at the list's top
		assertFalse(list.findViewById(R.id.pull_listview_header_hint_textview).getGlobalVisibleRect(new Rect()));
		// the first row with a height starts at the list's top (the empty header may lie above it, or be
		// scrolled past where the list, not in touch mode, selects its first row)
		assertEquals(0, list.getChildAt(list.getChildAt(0).getHeight() == 0 ? 1 : 0).getTop());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // the tags' words measured as drawn
	public void everyTagOfTheRowCanBeScrolledToAndFiltersThePosts() throws Exception {
		PostListActivity activity = openSubjectTwoForum();
		final ListView list = (ListView) activity.findViewById(R.id.post_list_listview);
		// at rest the posts start right under the title bar: the hidden floating bar takes no room
		View titleBar = (View) activity.findViewById(R.id.common_back_btn).getParent();
		int[] bar = new int[2], posts = new int[2];
		titleBar.getLocationInWindow(bar);
		list.getLocationInWindow(posts);
		// In window coordinates the list's top must equal the title bar's bottom. Any gap would be
		// room taken by the floating bar.
		assertEquals(bar[1] + titleBar.getHeight(), posts[1]);

		// the last tag lies past the screen's width: the row scrolls to it and a touch on it filters
		ForumTesting.tap(list, "曲线行驶");
		LinearLayout tags = (LinearLayout) list.findViewById(R.id.post_list_tag_layout);
		// The tapped tag is the row's last child and is the one marked selected.
		assertTrue(tags.getChildAt(tags.getChildCount() - 1).isSelected());
		// No post of this forum carries 曲线行驶, so the filtered list empties.
		assertTrue(ForumTesting.await(() -> ForumTesting.titles(list).isEmpty()));
	}

	/** 科目二攻略 as the forum grid starts it, once its posts are listed and laid out. */
	private static PostListActivity openSubjectTwoForum() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostListActivity.class);
		intent.putExtra("forumId", "22505");
		PostListActivity activity = Robolectric.buildActivity(PostListActivity.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.post_list_listview);
		// The pull header is also a child, so more than two children means both post rows have
		// been laid out.
		assertTrue(ForumTesting.await(() -> ForumTesting.titles(list).size() == 2 && list.getChildCount() > 2));
		return activity;
	}
}
