package cn.com.velbetia.android.browser.learndrivecar.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowAlertDialog;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.credit.CreditMallsActivity;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.info.PersonInfoActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import com.lorleza.wifi.sdk.activity.WifiManagerActivity;

import stubserver.StubServer;

/** J12: the me tab shows the logged-out and the logged-in user and opens login or the profile; J24: clear the cache. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Opens the main screen's 我的 tab; returns its page. */
	private static View openMeTab(LearnDriverMainTabActivity activity) {
		ViewGroup bar = (ViewGroup) activity.findViewById(android.R.id.tabs);
		// Confirms that tab index 3 is 我的, because PersonalTesting.openMeTab clicks child 3.
		assertEquals("我的", ((TextView) bar.getChildAt(3)).getText().toString());
		return PersonalTesting.openMeTab(activity);
	}

	@Test
	public void theMeTabShowsWhoIsLoggedInAndOpensLoginOrProfile() throws Exception {
		LearnDriverMainTabActivity activity = Robolectric.buildActivity(LearnDriverMainTabActivity.class).setup().get();
		View page = openMeTab(activity);

		assertEquals("点击登录", text(page, R.id.rl_login_nickname));
		assertEquals("未选择驾校", text(page, R.id.r1_jx_school));
		// When logged out, both the name row and the credit mall lead to login. The wifi row opens
		// without a login.
		ForumTesting.tap(page, "点击登录");
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("登录兑换礼品", text(page, R.id.credit_mall_score));
		page.findViewById(R.id.rl_credit_mall).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		page.findViewById(R.id.rl_wifi).performClick();
		assertEquals(WifiManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The account is saved directly, with no server involved. The broadcast below makes the
		// tab read it again.
		Account account = new Account();
		account.setType(AccountUtils.PASSPORT);
		account.setUserId("1001");
		account.setNickName("学员小王");
		account.setDrivingSchool("城东驾校");
		account.setSessionId("me-tab-test");
		account.setPhotoUrl("http://static.example/avatar/1001.jpg");
		AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
		android.support.v4.content.LocalBroadcastManager.getInstance(activity)
				.sendBroadcast(new android.content.Intent("ACTION_LOG_REFRESH"));
		// Runs the main looper so the broadcast is delivered and the views are updated before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("学员小王", text(page, R.id.rl_login_nickname));
		assertEquals("城东驾校", text(page, R.id.r1_jx_school));
		ForumTesting.tap(page, "学员小王");
		assertEquals(PersonInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** J12: a signed-in user sees their credits (myScore.xsp) and opens the credit mall with them; its page's calls reach the screen. */
	@Test
	public void aSignedInUserSeesTheirCreditsAndOpensTheMall() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		LearnDriverMainTabActivity activity = Robolectric.buildActivity(LearnDriverMainTabActivity.class).setup().get();
		View page = openMeTab(activity);
		// The stub server answers with 500 credits for user 1001.
		assertTrue(ForumTesting.await(() -> "你有500学分".equals(text(page, R.id.credit_mall_score))));
		// the mall's address comes with a second answer of myScore.xsp; the user taps until it has come
		final String mall = "http://gift.example/mall?uid=1001";
		// A one-element array lets the lambda hand the opened intent back out.
		final Intent[] opened = new Intent[1];
		// The row is clicked again on every poll. Until the second answer arrives, a click opens
		// nothing or opens without the mall's address.
		assertTrue(ForumTesting.await(() -> {
			page.findViewById(R.id.rl_credit_mall).performClick();
			opened[0] = shadowOf(activity).getNextStartedActivity();
			return opened[0] != null && opened[0].getComponent().getClassName().equals(CreditMallsActivity.class.getName())
					&& mall.equals(opened[0].getStringExtra("url"));
		}));
		// the outside mall's stand-in page: the credits, an exchange code, and only calls the mall screen answers
		String html = ForumTesting.fetch(mall);
		assertTrue(html, html.contains("我的学分：500") && html.contains("车载手机支架 券码 5000"));
		// With no links, the page can only act through calls on the credits bridge.
		assertFalse(html, html.contains("href="));
		CreditMallsActivity screen = Robolectric.buildActivity(CreditMallsActivity.class, opened[0]).setup().get();
		ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// The WebView is child 1 of the content root; child 0 is the bar.
		Object credits = shadowOf((WebView) root.getChildAt(1)).getJavascriptInterface("credits"); // under the bar
		// Every credits.name( call in the page must match a method of the bridge that carries
		// @JavascriptInterface; a name with no such method fails on that name.
		Matcher call = Pattern.compile("credits\\.(\\w+)\\(").matcher(html);
		int calls = 0;
		for (; call.find(); calls++) {
			boolean answered = false;
			for (Method m : credits.getClass().getMethods()) {
				answered |= m.getName().equals(call.group(1)) && m.isAnnotationPresent(JavascriptInterface.class);
			}
			assertTrue(call.group(1), answered);
		}
		assertEquals(3, calls); // 复制券码, 分享, 登录
		// 复制券码, as the page's button calls it
		Method copyCode = credits.getClass().getMethod("copyCode", String.class);
		// The bridge is a private class of the screen, so reflection must make its method
		// accessible before invoking it.
		copyCode.setAccessible(true); // the bridge is the screen's private class
		copyCode.invoke(credits, "5000");
		// Runs the main looper so the dialog has been shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已复制，券码为：5000", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** J24: the cache row shows what the caches hold; cleaning it empties them and shows 0.0M. */
	@Test
	public void cleaningTheCacheRemovesItsFilesAndShowsNoneLeft() throws Exception {
		// One file goes in each cache folder. The first holds 1536 × 1024 = 1,572,864 bytes, which
		// is 1.5M. The other four hold 16 bytes each, too few to change the rounded figure.
		File[] cached = { new File(Env.bitmapCacheDir, "a.jpg"), new File(Env.questionUpdateZip, "update.zip"),
				new File(Env.userAvatar, "1001.png"), new File(Env.pcdriving_log_path, "run.log"), new File(Env.AdvertCachePath, "advert.png") };
		for (File f : cached) {
			// This is an identity check, so only the first file gets the large size.
			Files.write(f.toPath(), new byte[f == cached[0] ? 1536 * 1024 : 16]);
		}
		View page = openMeTab(Robolectric.buildActivity(LearnDriverMainTabActivity.class).setup().get());
		assertTrue(ForumTesting.await(() -> "1.5M".equals(text(page, R.id.persona_clean_cache_txt))));

		page.findViewById(R.id.personal_clean_cache).performClick();
		assertTrue(ForumTesting.await(() -> "0.0M".equals(text(page, R.id.persona_clean_cache_txt))));
		for (File f : cached) {
			assertFalse(f.getPath(), f.exists());
		}
	}
}
