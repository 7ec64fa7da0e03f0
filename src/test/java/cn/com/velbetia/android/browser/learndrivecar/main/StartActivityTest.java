package cn.com.velbetia.android.browser.learndrivecar.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.guide.GuideActivity;
import cn.com.velbetia.android.browser.learndrivecar.main.cityandschool.FirstPageActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import stubserver.StubServer;

/** The launcher: first-run database copy and checks, the launch config and advert, then the guide (first run) or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private Context context;

	@Before
	public void freshSessions() throws Exception {
		PersonalTesting.dropSessions();
		context = RuntimeEnvironment.getApplication();
	}

	/** Runs the start until it finishes (its worker thread, the server's answers, its timers); returns the screen it opened. */
	private static Intent start(StartActivity activity) throws InterruptedException {
		// The 30 s limit makes a start that never finishes fail the assert below instead of
		// hanging.
		long end = System.currentTimeMillis() + 30000;
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			// Each round advances the paused looper 100 ms so timers fire; the sleep gives the
			// worker thread and the server real time.
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Thread.sleep(10);
		}
		assertTrue("the start finishes", activity.isFinishing());
		// Started intents are drained in order; those without a component are skipped, and null
		// means none had one.
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;) {
			if (i.getComponent() != null) { // not the system's permission request
				return i;
			}
		}
		return null;
	}

	private File database() {
		return new File(context.getApplicationInfo().dataDir + "/databases/pcautonewx.db");
	}

	/** Drags the guide's pager right to left from its last page, as a finger swiping on past it. */
	private static void swipePastTheLastPage(ViewPager pager) {
		// The pager jumps to the last page without animation.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		long t = android.os.SystemClock.uptimeMillis();
		int y = pager.getHeight() / 2;
		// The drag starts 10 px from the right edge and moves 40 px every 20 ms five times; up
		// comes 210 px from the edge, so 200 px in 120 ms.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
		for (int i = 1; i <= 5; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, pager.getWidth() - 10 - i * 40, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, pager.getWidth() - 210, y, 0));
		// One second of looper time lets the pager settle and the guide react.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
	}

	@Test
	public void firstStartWithTheServerDownCopiesTheDatabaseAndShowsTheGuideThenTheLicenceChoice() throws Exception {
		Intent guide = start(Robolectric.buildActivity(StartActivity.class).setup().get());

		assertTrue(database().length() > 0);
		// The default true only comes back if the flag was never written, so false shows the copy
		// recorded itself.
		assertEquals(false, PreferencesUtils.getPreference(context, "newCopy_first_inx", "isFirst", true));
		// the first run: the guide, whose last page swiped on leads to the licence, city and school choice
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		GuideActivity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
		swipePastTheLastPage((ViewPager) guideScreen.findViewById(R.id.viewpager));
		assertTrue(guideScreen.isFinishing());
		Intent first = shadowOf(guideScreen).getNextStartedActivity();
		assertEquals(FirstPageActivity.class.getName(), first.getComponent().getClassName());
		FirstPageActivity firstScreen = Robolectric.buildActivity(FirstPageActivity.class, first).setup().get();
		firstScreen.findViewById(R.id.OK).performClick();
		Intent main = shadowOf(firstScreen).getNextStartedActivity();
		assertEquals(LearnDriverMainTabActivity.class.getName(), main.getComponent().getClassName());
		// the main screen opens on the study tab: subjects one to four and the newbie page
		LearnDriverMainTabActivity tabs = Robolectric.buildActivity(LearnDriverMainTabActivity.class, main).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pages = (ViewPager) tabs.findViewById(R.id.leardrivecar_viewpager);
		assertTrue(pages.isShown());
		String[] titles = { "科目一", "科目二", "科目三", "科目四", "拿本" };
		assertEquals(titles.length, pages.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], pages.getAdapter().getPageTitle(i));
		}
	}

	@Test
	public void secondStartDoesNotCopyTheDatabaseAgain() throws Exception {
		start(Robolectric.buildActivity(StartActivity.class).setup().get());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(database().getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		// If the second start copied the database again, the file would be replaced and this
		// marker table lost.
		db.execSQL("CREATE TABLE SECOND_START_MARK (ID INTEGER)");
		db.close();

		Intent main = start(Robolectric.buildActivity(StartActivity.class).setup().get());

		// a returning user: no guide, straight to the main screen
		assertEquals(LearnDriverMainTabActivity.class.getName(), main.getComponent().getClassName());
		db = SQLiteDatabase.openDatabase(database().getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// One row means the marker, and so the first copy, survived.
		assertEquals(1, db.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[] { "SECOND_START_MARK" }).getCount());
		db.close();
	}

	@Test
	public void withTheServerUpTheStartUsesTheConfigAndAdvertOfTheDataFolder() throws Exception {
		// a data folder as a user writes it: the shipped one with an advert in the launch config
		Path root = Files.createTempDirectory("start-data");
		Path data = root.resolve("data");
		// Files.walk yields a directory before its contents, so each folder is copied (empty)
		// before the files inside it.
		try (Stream<Path> files = Files.walk(Paths.get("stubs/server/data"))) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Files.copy(p, data.resolve(Paths.get("stubs/server/data").relativize(p).toString()));
			}
		}
		// The hosts file sits beside the data folder, as in stubs/server.
		Files.copy(Paths.get("stubs/server/hosts"), root.resolve("hosts"));
		// The rule's age 3 is the countdown shown as "跳过 3"; question-version 9 ends up in
		// Env.ONLINE_DATABASE_VERSION.
		Files.write(data.resolve("configs/xueche_android_qdtdh.json"), ("{\"rule\": {\"delay\": 3, \"interval\": 24, \"age\": 3},"
				+ " \"ad\": {\"type\": \"2\", \"id\": \"4021\", \"img\": \"http://img.example/advert/start.png\", \"title\": \"考前必看\", \"to-uri\": \"http://bbs.example/topic-4021.html\"},"
				+ " \"update\": {\"question-version\": 9}}").getBytes(StandardCharsets.UTF_8));
		PreferencesUtils.setPreferences(context, "app_first_in", "isFirst", false); // not the first start: the advert has its time
		// Resetting to 0 makes a later 9 prove the config was read in this run.
		Env.ONLINE_DATABASE_VERSION = 0;
		StubServer server = StubServer.start(data);
		try {
			StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
			TextView skip = (TextView) activity.findViewById(R.id.tv_lanucher_jump_btn);
			// the checks done, the start counts down the rule's age while the advert shows
			long end = System.currentTimeMillis() + 20000;
			// This waits up to 20 s for the countdown text, which appears only once the checks are
			// done.
			while (!skip.getText().toString().startsWith("跳过 ") && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
				Thread.sleep(10);
			}
			assertEquals("跳过 3", skip.getText().toString());
			assertEquals(9, Env.ONLINE_DATABASE_VERSION);
			// the advert's picture is kept for the next start
			File advert = new File(Env.AdvertCachePath, "advert.png");
			// The picture arrives in the background, so this polls up to 10 s until the file is
			// non-empty.
			for (end = System.currentTimeMillis() + 10000; advert.length() == 0 && System.currentTimeMillis() < end; Thread.sleep(20))
				shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			// The cached file must have the same byte count as the served picture.
			assertEquals(Files.size(data.resolve("advert/start.png")), advert.length());

			// The click on the advert ends the start, which hands the advert's extras to the main
			// screen.
			activity.findViewById(R.id.iv_lanucher_advent).performClick();
			Intent main = start(activity);

			assertNotNull(main);
			assertEquals(LearnDriverMainTabActivity.class.getName(), main.getComponent().getClassName());
			assertEquals("4021", main.getStringExtra("id"));
			assertEquals("2", main.getStringExtra("type"));
			assertEquals("考前必看", main.getStringExtra("title"));
			assertEquals("http://bbs.example/topic-4021.html", main.getStringExtra("url"));
		} finally {
			server.stop();
		}
	}

	/** An account saved by an earlier log-in, whose session has run out on the server. */
	private void savedAccount(StubServer server, int type, String userName, String password) {
		// The store is also read by the server's threads, so it is changed under its lock.
		synchronized (server.store) {
			// An expiry one second in the past makes the saved session already run out.
			server.store.list("sessions").add(StubServer.obj("session", "earlier-session", "userId", "1001",
					"expiryAt", System.currentTimeMillis() - 1000L));
		}
		Account account = new Account();
		account.setType(type);
		account.setUserName(userName);
		account.setPassword(password);
		account.setUserId("1001");
		account.setSessionId("earlier-session");
		AccountUtils.saveAccount(context, account);
	}

	/** J15: at the start a saved account whose session ran out logs in again and gets a fresh session and profile. */
	@Test
	public void theStartLogsASavedAccountInAgain() throws Exception {
		StubServer server = StubServer.start(Paths.get("stubs/server/data"));
		try {
			savedAccount(server, AccountUtils.PASSPORT, "xueyuan01", "xc123456");
			start(Robolectric.buildActivity(StartActivity.class).setup().get());
			// The new log-in completes after the start finishes, so the nickname from the server's
			// profile is awaited.
			assertTrue(ForumTesting.await(() -> "学员小王".equals(AccountUtils.getLoginAccount(context).getNickName())));
			String session = AccountUtils.getLoginAccount(context).getSessionId();
			assertFalse("earlier-session".equals(session));
			// The fresh session the server stored must belong to the same user, 1001.
			assertEquals("1001", server.store.find("sessions", "session", session).get("userId").getAsString());
		} finally {
			server.stop();
		}
	}

	/** J15: a social account the platform no longer vouches for (the sign-in stand-in vouches for none) is logged out. */
	@Test
	public void theStartLogsOutASocialAccountThePlatformRefuses() throws Exception {
		StubServer server = StubServer.start(Paths.get("stubs/server/data"));
		try {
			savedAccount(server, AccountUtils.WECHAT, "", "");
			start(Robolectric.buildActivity(StartActivity.class).setup().get());
			assertTrue(ForumTesting.await(() -> !AccountUtils.isLogin(context)));
			// Logged out, yet the saved account still holds its user id.
			assertEquals("1001", AccountUtils.getLoginAccount(context).getUserId());
		} finally {
			server.stop();
		}
	}
}
