package cn.com.velbetia.android.browser.learndrivecar.credit;

import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.net.URL;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.credit.common.RecordProActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J32: the daily lottery page draws once a day for a signed-in user, and its award link opens the claim form;
 * offline it offers a reload. */
@RunWith(RobolectricTestRunner.class)
public class CreditDrawActivityTest {
	/**
	 * A new stub server per test, loaded from the same data, so one test's store changes never
	 * reach the next.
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

	/**
	 * Returns the first href that starts with prefix and fails with the whole page as message if
	 * none does; the prefix is quoted so its dots match literally.
	 */
	private static String link(String page, String prefix) {
		Matcher m = Pattern.compile("href=\"(" + Pattern.quote(prefix) + "[^\"]*)\"").matcher(page);
		assertTrue(page, m.find());
		return m.group(1);
	}

	@Test
	public void drawOnceADayAndClaimTheWin() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		CreditDrawActivity draw = Robolectric.buildActivity(CreditDrawActivity.class).setup().get();
		WebView web = (WebView) draw.findViewById(R.id.common_webview);
		String url = shadowOf(web).getLastLoadedUrl();
		// The lottery address always carries the device id, appended after dev_id=.
		assertTrue(url, url.startsWith("http://mrobot.lottery.example/s/xcbd/nocache/activity/dailyActivity.xsp?dev_id="));

		// The page's own dailyActivity.xsp link is resolved against the loaded address and
		// fetched, which draws; the store holds one prize before (see the logged-out test), so 2
		// means one draw stored one prize.
		String drawn = fetch(new URL(new URL(url), link(fetch(url), "dailyActivity.xsp")).toString());
		assertEquals(2, server.store.list("credit/prizes").size());
		// A second draw the same day returns the same award link instead of a new one.
		assertTrue(fetch(url + "&draw=1").contains(link(drawn, "pcautodrive://award/")));
		assertEquals("a second draw the same day wins nothing more", 2, server.store.list("credit/prizes").size());

		// Calling the client directly stands in for the user tapping the award link inside the
		// page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(drawn, "pcautodrive://award/"));
		Intent claim = shadowOf(draw).getNextStartedActivity();
		assertEquals(RecordProActivity.class.getName(), claim.getComponent().getClassName());
		assertEquals("7001", claim.getExtras().getString("proId"));
		assertEquals(1, claim.getExtras().getInt("duiOrLing"));
		// The prize name is read back from the store, because which prize is won is decided by the
		// server.
		String won = server.store.find("credit/prizes", "awardLogId", "7001").get("awardName").getAsString();
		assertEquals(won, claim.getExtras().getString("awardName"));
	}

	@Test
	public void loggedOutMyPrizeGoesToLogin() throws Exception {
		CreditDrawActivity draw = Robolectric.buildActivity(CreditDrawActivity.class).setup().get();
		WebView web = (WebView) draw.findViewById(R.id.common_webview);
		String page = fetch(shadowOf(web).getLastLoadedUrl());
		// Only asserts that the logged-out page offers the login link; the returned value is not
		// needed.
		link(page, "pcdrivebrowser://user-login");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(page, "pcdrivebrowser://my-prize"));
		Intent login = shadowOf(draw).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// Opening the page while logged out draws nothing, so the store keeps its single prize.
		assertEquals(1, server.store.list("credit/prizes").size());
	}

	/** Offline the page gives way to the network hint; tapping it once back online loads the lottery. */
	@Test
	public void offlineHintReloadsOnceOnline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so it can be restored; a null active network is what the activity reads as offline.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		CreditDrawActivity draw = Robolectric.buildActivity(CreditDrawActivity.class).setup().get();
		WebView web = (WebView) draw.findViewById(R.id.common_webview);
		assertEquals(View.GONE, web.getVisibility());
		assertEquals("网络异常\n点击屏幕，重新加载", ((TextView) draw.findViewById(R.id.excetion_hint)).getText().toString());
		// Null: while offline the web view was never asked to load anything.
		assertNull(shadowOf(web).getLastLoadedUrl());

		shadowOf(cm).setActiveNetworkInfo(online);
		// The hint area is the reload target; it retries only once the network is back.
		draw.findViewById(R.id.load_view).performClick();
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("dailyActivity.xsp?dev_id="));
	}
}
