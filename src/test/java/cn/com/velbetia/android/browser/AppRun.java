package cn.com.velbetia.android.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import stubserver.StubServer;

/**
 * Starts the app as Android would, under Robolectric: the Application named in the manifest, then
 * the manifest's launcher activity, and follows the screens that start another and finish until
 * one stays (up to -Dscreens=5 screens), printing each screen and the texts it shows: on a first run the guide,
 * with -Dreturning (the first run done) the main screen. -Dtab=N then taps the N-th tab of the main screen's
 * bottom bar (0 = first) and prints the screen again. The stand-in server
 * (stubs/server/data, or -Ddata=FOLDER) runs meanwhile; -Dserver=off leaves it down.
 * Not part of the test run (surefire excludes it): README, "Start".
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

	@Test
	public void run() throws Exception {
		// With -Dserver=off the server stays null, and the finally block skips stopping it.
		StubServer server = "off".equals(System.getProperty("server")) ? null
				: StubServer.start(Paths.get(System.getProperty("data", "stubs/server/data")));
		try {
			System.out.println("== application " + RuntimeEnvironment.getApplication().getClass().getName());
			if (Boolean.getBoolean("returning")) // as StartActivity.jump leaves it after the first run
				PreferencesUtils.setPreferences(RuntimeEnvironment.getApplication(), "app_first_in", "isFirst", false);
			Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			// Needs a launcher activity in the manifest; otherwise launcher is null and the next
			// line throws.
			ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
			intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
			Activity screen = null;
			int max = Integer.getInteger("screens", 5);
			// Stops when a screen stays (next gives null) or after max screens; screen keeps the
			// last one built.
			for (int n = 1; intent != null && n <= max; n++) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				long t0 = System.currentTimeMillis();
				screen = Robolectric.buildActivity(cls, intent).setup().get();
				idle(0);
				print(n + " " + cls.getSimpleName(), screen);
				// The first screen gets up to 60 s to move on, the later ones 3 s.
				intent = next(screen, n == 1 ? 60 : 3);
				// Whole seconds of real time: 2500 ms prints 2.
				if (screen.isFinishing()) System.out.println("   (finished after " + (System.currentTimeMillis() - t0) / 1000 + " s)");
				else print(n + " " + cls.getSimpleName() + " (stays)", screen);
			}
			String tab = System.getProperty("tab");
			if (tab != null && screen != null) {
				ViewGroup bar = (ViewGroup) screen.findViewById(android.R.id.tabs);
				if (bar == null) throw new IllegalStateException(screen.getClass().getSimpleName() + " has no tab bar (-Dreturning starts at the main screen)");
				// The index must name a child of the bar, and that child must be a TextView for
				// the print below.
				View button = bar.getChildAt(Integer.parseInt(tab));
				button.performClick();
				idle(2);
				print("tab " + tab + " (" + ((TextView) button).getText() + ")", screen);
			}
		} finally {
			if (server != null) server.stop();
		}
	}

	/**
	 * Lets the screen work (its threads, the server's answers, its timers) until it finishes, up to
	 * the given seconds; returns the screen it started last, or null when it stays.
	 */
	private static Intent next(Activity screen, int seconds) throws InterruptedException {
		// Each round moves the main clock 1 s but sleeps only 100 ms, so 3 s of real time lets
		// about 30 s of timers run.
		long end = System.currentTimeMillis() + seconds * 1000L;
		Intent started = null;
		while (!screen.isFinishing() && System.currentTimeMillis() < end) {
			idle(1);
			Thread.sleep(100);
		}
		// the app's own screens only (not, e.g., the system's permission request)
		for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null;)
			if (i.getComponent() != null && i.getComponent().getPackageName().equals(screen.getPackageName())) started = i;
		// Only the last of the app's started intents counts, and only when the screen finishes; a
		// screen that stays gives null.
		return screen.isFinishing() ? started : null;
	}

	/** Runs what is due on the main thread, then moves its clock on by the given seconds. */
	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idle();
		// idle runs what is due now; idleFor then moves the clock and runs what falls due on the
		// way.
		shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
	}

	private static void print(String title, Activity screen) {
		System.out.println("== " + title);
		List<String> texts = new ArrayList<String>();
		collect(screen.getWindow().getDecorView(), texts);
		for (String t : texts) System.out.println("   " + t);
	}

	private static void collect(View v, List<String> texts) {
		// A hidden or off-screen view is skipped together with all its children.
		if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
		if (v instanceof TextView) {
			String t = ((TextView) v).getText().toString().trim();
			// Newlines become spaces so each text prints on one line; blank texts are left out.
			if (!t.isEmpty()) texts.add(t.replace('\n', ' '));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
	}
}
