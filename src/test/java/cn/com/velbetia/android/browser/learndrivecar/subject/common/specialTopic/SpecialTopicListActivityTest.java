package cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic;

import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

import com.imofan.android.develop.sns.MFSnsShareContent;

/** 在线问答专题 (J28): the topics from the server, newest first; a topic's page and a coach's; a deleted topic; coach replies. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTopicListActivityTest {

	private StubServer server;

	/**
	 * Every screen here fetches from the stub server during setup, so it starts before each test.
	 */
	@Before
	public void startServer() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void topicsAreListedAndOneOpens() throws Exception {
		// SubjectOneView's 更多 (tv_special_topic_more)
		SpecialTopicListActivity list = Robolectric.buildActivity(SpecialTopicListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SpecialTopicListActivity.class)).setup().get();
		final ListView view = (ListView) list.findViewById(R.id.special_topic_listview);
		// The adapter is null until the list is filled, so it is checked before it is unwrapped.
		assertTrue(await(() -> view.getAdapter() != null && topics(view).getCount() == 3));
		View newest = topics(view).getView(0, null, view);
		assertEquals("第3期：科目一易错题答疑", ((TextView) newest.findViewById(R.id.tv_special_topic_title)).getText().toString());
		assertEquals("张教练  城东驾校", ((TextView) newest.findViewById(R.id.tv_special_topic_coach)).getText().toString());

		// the list has the pull-to-refresh header at position 0
		view.performItemClick(newest, 1, 1);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(SpecialTopicActivity.class.getName(), open.getComponent().getClassName());
		// Topic 3 is the 第3期 entry, the newest of the three.
		assertEquals(3, open.getIntExtra("activeId", -1));

		SpecialTopicActivity topic = Robolectric.buildActivity(SpecialTopicActivity.class, open).setup().get();
		final WebView page = (WebView) topic.findViewById(R.id.special_topic_webview);
		// The page's address is set asynchronously, so the test waits for it before reading it.
		assertTrue(await(() -> shadowOf(page).getLastLoadedUrl() != null));
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("activeId=3"));
	}

	@Test
	public void theTopicsCoachLinkOpensTheCoachsPageSharedUnderHisName() throws Exception {
		// The topic is opened directly with the same id the list test reaches through a tap.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SpecialTopicActivity.class).putExtra("activeId", 3);
		SpecialTopicActivity topic = Robolectric.buildActivity(SpecialTopicActivity.class, open).setup().get();
		final WebView page = (WebView) topic.findViewById(R.id.special_topic_webview);
		assertTrue(await(() -> shadowOf(page).getLastLoadedUrl() != null));

		// the coach's link of the page, tapped
		Matcher link = Pattern.compile("href=\"([^\"]*coach\\.do[^\"]*)\"").matcher(ForumTesting.fetch(shadowOf(page).getLastLoadedUrl()));
		assertTrue(link.find());
		// The client's callback is called by hand, standing in for a tap, because the shadow web
		// view does not render or follow links.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
		Intent coach = shadowOf(topic).getNextStartedActivity();
		assertEquals(CoachHomeActivity.class.getName(), coach.getComponent().getClassName());
		final CoachHomeActivity home = Robolectric.buildActivity(CoachHomeActivity.class, coach).setup().get();
		// The coach page appends "&devId=" to the link, so the link is expected to carry a query
		// string already.
		assertTrue(shadowOf((WebView) home.findViewById(R.id.coach_home_webview)).getLastLoadedUrl().startsWith(link.group(1) + "&devId="));

		// 分享, once the page's details have come, names the topic's coach
		assertTrue(await(() -> {
			// The share is tapped again on every poll, and the latest started share is checked,
			// until the page's details have arrived and the title names the coach.
			home.findViewById(R.id.iv_right_share).performClick();
			Intent share = shadowOf(home).getNextStartedActivity();
			return "学车宝典|我推荐张教练".equals(((MFSnsShareContent) share.getSerializableExtra("content")).getTitle());
		}));
	}

	@Test
	public void aDeletedTopicSaysSoAndOfflineATopicOffersARetry() throws Exception {
		// Id 99 has no topic in the stub data, so the topic screen shows the deleted-topic
		// message.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SpecialTopicActivity.class).putExtra("activeId", 99);
		SpecialTopicActivity topic = Robolectric.buildActivity(SpecialTopicActivity.class, open).setup().get();
		final CustomException gone = (CustomException) topic.findViewById(R.id.special_topic_is_gone_exception);
		assertTrue(await(() -> "该活动已删除".equals(gone.getExcepitonHitTV().getText().toString())));

		// A null active network means offline.
		shadowOf((ConnectivityManager) topic.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The intent is reused with a valid id, so only the missing network can produce the error
		// view.
		open.putExtra("activeId", 3);
		SpecialTopicActivity offline = Robolectric.buildActivity(SpecialTopicActivity.class, open).setup().get();
		// This is checked without waiting, so the error view has to show during setup itself.
		assertEquals(View.VISIBLE, offline.findViewById(R.id.network_error).getVisibility());
	}

	@Test
	public void coachRepliesNeedASignInAndOpenTheirTopic() throws Exception {
		SpecialTopicListActivity list = Robolectric.buildActivity(SpecialTopicListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SpecialTopicListActivity.class)).setup().get();
		// Nobody is signed in yet, so the messages button must go to the login screen.
		list.findViewById(R.id.rl_right_message).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		ForumTesting.signIn(server, "1001", "学员甲");
		list.findViewById(R.id.rl_right_message).performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(SpecialTopicMessageListActivity.class.getName(), open.getComponent().getClassName());
		SpecialTopicMessageListActivity messages = Robolectric.buildActivity(SpecialTopicMessageListActivity.class, open).setup().get();
		final ListView view = (ListView) messages.findViewById(R.id.special_topic_message_listview);
		// The stub data holds two coach replies for user 1001.
		assertTrue(await(() -> view.getAdapter() != null && topics(view).getCount() == 2));
		View newest = topics(view).getView(0, null, view);
		assertEquals("张教练回答了你的提问", ((TextView) newest.findViewById(R.id.message_content)).getText().toString());

		view.performItemClick(newest, 1, 1);
		Intent topic = shadowOf(messages).getNextStartedActivity();
		assertEquals(SpecialTopicActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals(3, topic.getIntExtra("activeId", -1));
		// Both extras are 3 here; the test does not depend on them being equal.
		assertEquals(3, topic.getIntExtra("type", -1));

		// someone with no replies sees the empty state
		ForumTesting.signIn(server, "1002", "学员乙");
		// A fresh screen is built from the same intent, so it loads with the second user's
		// sign-in.
		SpecialTopicMessageListActivity none = Robolectric.buildActivity(SpecialTopicMessageListActivity.class, open).setup().get();
		final View empty = none.findViewById(R.id.notice_empty);
		assertTrue(await(() -> empty.getVisibility() == View.VISIBLE));
	}

	/**
	 * The pull-to-refresh header makes ListView wrap the adapter. Unwrapping it makes position 0
	 * the first data row, not the header.
	 */
	private static ListAdapter topics(ListView view) {
		ListAdapter a = view.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}
}
