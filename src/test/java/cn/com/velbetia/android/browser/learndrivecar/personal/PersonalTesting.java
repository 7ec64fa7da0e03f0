package cn.com.velbetia.android.browser.learndrivecar.personal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.learndrivecar.bean.GreenDao;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.db.DBUtil;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** What the tests share: the bundled question database, installed afresh for each test; the me tab and its user. */
public final class PersonalTesting {
	/**
	 * Not to be instantiated; it holds only static helpers.
	 */
	private PersonalTesting() {
	}

	/** Drops the greenDAO sessions and the services holding them: process-wide singletons, while each test has a fresh data dir. */
	public static void dropSessions() throws Exception {
		// Lists the folder that holds the .class files of QuestionService's package. new File
		// needs a file: URI, so this works only when the classes are loaded from a directory.
		File services = new File(QuestionService.class.getResource("QuestionService.class").toURI()).getParentFile();
		for (String name : services.list()) {
			// Inner and anonymous classes, whose names contain "$", are skipped.
			if (name.endsWith(".class") && !name.contains("$")) {
				clearStatics(Class.forName(QuestionService.class.getPackage().getName() + "." + name.replace(".class", "")));
			}
		}
		clearStatics(GreenDao.class);
	}

	private static void clearStatics(Class<?> c) throws Exception {
		for (Field f : c.getDeclaredFields()) {
			// Only static reference fields that are not final are reset. Final fields cannot be
			// set, and primitive fields cannot hold null.
			if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()) {
				f.setAccessible(true);
				f.set(null, null);
			}
		}
	}

	/** Installs the bundled database into this test's app, the process-wide sessions dropped first. */
	public static void freshDatabase() throws Exception {
		dropSessions();
		// Runs after dropSessions so the new database is opened through new sessions rather than
		// ones tied to a previous test's data folder.
		new DBUtil(RuntimeEnvironment.getApplication()).initDataBase();
	}

	/** Signs 学员小王 (1001) in as a log-in leaves him: with his avatar's address. */
	public static void signInWithAvatar(StubServer server) {
		// The avatar address is added after sign-in and saved over the stored account.
		ForumTesting.signIn(server, "1001", "学员小王");
		Account account = AccountUtils.getLoginAccount(RuntimeEnvironment.getApplication());
		account.setPhotoUrl("http://static.example/avatar/1001.jpg");
		AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
	}

	/** Opens the main screen's 我的 tab; returns its page. */
	public static View openMeTab(LearnDriverMainTabActivity main) {
		((ViewGroup) main.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
		// Runs the main looper so the tab's fragment transaction has been committed before the
		// fragment is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// The fragment is found by a tag equal to its class name.
		return main.getSupportFragmentManager().findFragmentByTag(PersonalFragment.class.getName()).getView();
	}
}
