package cn.com.velbetia.android.browser.learndrivecar.post;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Checkable;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import stubserver.StubServer;

/** What the tests share: signing a sample account in, waiting for replies on the main looper, loading a page and sending its form, and the forum's lists. */
public final class ForumTesting {
	private ForumTesting() {
	}

	/** Signs the sample account in: a live session on the server and the account in the app's prefs. */
	public static void signIn(StubServer server, String userId, String nickName) {
		// The session id comes from the user id, e.g. "forum-test-1001".
		String session = "forum-test-" + userId;
		synchronized (server.store) {
			// expiryAt is one hour ahead: 3600000 ms = 60 min.
			server.store.list("sessions").add(StubServer.obj("session", session, "userId", userId,
					"expiryAt", System.currentTimeMillis() + 3600000L));
		}
		Account account = new Account();
		account.setType(AccountUtils.PASSPORT);
		account.setUserId(userId);
		// This is set after the user id because the account is passed to matchPhotoUrl.
		account.setPhotoUrl(AccountUtils.matchPhotoUrl(account)); // as every log-in of the app sets it
		account.setNickName(nickName);
		account.setSessionId(session);
		AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
	}

	/** Runs the main looper (clock included) until the condition holds, for at most 10 s. */
	public static boolean await(Callable<Boolean> condition) throws Exception {
		// The 10000 ms deadline is wall-clock time, independent of the looper's own clock.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Each round moves the looper clock 100 ms so delayed posts run; the sleep gives
			// server threads time to answer.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		// One last check after the deadline, so a condition met during the final sleep still
		// counts.
		return condition.call();
	}

	/** Titles of the posts a list shows (its placeholder row and header/footer views skipped). */
	public static java.util.List<String> titles(android.widget.ListView list) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		android.widget.ListAdapter adapter = list.getAdapter();
		// A list with no adapter gives an empty result.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			try {
				Object item = adapter.getItem(i);
				// Items that are not posts, such as header rows, are skipped.
				if (item instanceof cn.com.velbetia.android.browser.learndrivecar.bean.Posts) {
					out.add(((cn.com.velbetia.android.browser.learndrivecar.bean.Posts) item).getTitle());
				}
			} catch (IndexOutOfBoundsException e) {
				// the placeholder row of an empty list
			}
		}
		return out;
	}

	/** Loads a page as a WebView does, with the cookies the app synced for it; fails on an error status (e.g. no route). */
	public static String fetch(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		String cookie = CookieManager.getInstance().getCookie(url);
		// Without a cookie for the URL, the request goes out with no Cookie header.
		if (cookie != null) c.setRequestProperty("Cookie", cookie);
		// HttpURLConnection throws an IOException here on a 4xx or 5xx status, so an error page
		// fails the call.
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * Sends a page's form as a WebView does: its hidden fields, then the given name, value pairs;
	 * returns the address that the answer redirects to.
	 */
	public static String submit(String pageUrl, String... fields) throws Exception {
		String page = fetch(pageUrl);
		// Only the first form counts, and only when its attributes are written in exactly this
		// order and quoting.
		Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\"").matcher(page);
		if (!form.find()) throw new AssertionError("no form in " + page);
		StringBuilder body = new StringBuilder();
		// Hidden inputs must be written as type, name, value in this order, or they are not sent.
		Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(page);
		while (hidden.find()) {
			// Values are HTML-unescaped first, then URL-encoded.
			body.append(URLEncoder.encode(unescape(hidden.group(1)), "UTF-8")).append('=')
					.append(URLEncoder.encode(unescape(hidden.group(2)), "UTF-8")).append('&');
		}
		// Fields come in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < fields.length; i += 2) {
			body.append(URLEncoder.encode(fields[i], "UTF-8")).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8")).append('&');
		}
		// A relative action is resolved against the page URL.
		URL action = new URL(new URL(pageUrl), unescape(form.group(1)));
		HttpURLConnection c = (HttpURLConnection) action.openConnection();
		// Redirects are not followed, so the answer's own Location can be read; the answer must
		// redirect.
		c.setInstanceFollowRedirects(false);
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		String to = c.getHeaderField("Location");
		return to.contains("://") ? to : new URL(action, to).toString();
	}

	private static String unescape(String html) {
		// &amp; is replaced last so that "&amp;lt;" becomes "&lt;", not "<".
		return html.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	/**
	 * Taps a word as a user does: the shown TextView with that text (it has a size and, scrolled to,
	 * lies in the window), through its nearest clickable ancestor, as a touch goes.
	 */
	public static void tap(View root, String word) {
		TextView label = shown(root, word);
		if (label == null) throw new AssertionError("no shown text " + word);
		// scrolled into the window as a user scrolls to it; then it must lie there
		label.requestRectangleOnScreen(new Rect(0, 0, label.getWidth(), label.getHeight()), true);
		if (!label.getGlobalVisibleRect(new Rect())) throw new AssertionError(word + " lies outside the window");
		// The walk stops where the parent is no longer a View, at the top of the window.
		for (View v = label; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.hasOnClickListeners() || v.isClickable()) {
				// a touch stops at the first clickable view: a box ticks itself, anything else needs a listener
				if (!v.hasOnClickListeners() && !(v instanceof Checkable)) {
					throw new AssertionError("the tap on " + word + " stops at a clickable view with no listener");
				}
				v.performClick();
				return;
			}
		}
		throw new AssertionError("nothing takes a tap on " + word);
	}

	/** Touches the shown text as a finger does: down and up on it, through the window's views. */
	public static void touch(View root, String word) {
		TextView label = shown(root, word);
		if (label == null) throw new AssertionError("no shown text " + word);
		if (!label.getGlobalVisibleRect(new Rect())) throw new AssertionError(word + " lies outside the window");
		int[] at = new int[2];
		label.getLocationInWindow(at);
		// The centre is in window coordinates, e.g. at (100, 200) with size 80x40 it is (140,
		// 220).
		float x = at[0] + label.getWidth() / 2f, y = at[1] + label.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Up comes 50 ms after down, on the same spot, so it reads as a short tap.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		// The click runs from a post after the up event, so the looper is idled to run it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** The shown TextView with that text: visible, with a size; null when there is none. */
	public static TextView shown(View v, String word) {
		// An invisible or gone view is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE) return null;
		// The text must match exactly after trimming; views of zero size do not count as shown.
		if (v instanceof TextView && word.equals(((TextView) v).getText().toString().trim())
				&& v.getWidth() > 0 && v.getHeight() > 0) {
			return (TextView) v;
		}
		// The search is depth-first in child order, and the first match wins.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView found = shown(((ViewGroup) v).getChildAt(i), word);
			if (found != null) return found;
		}
		return null;
	}

	/** The record of the given list whose field has that value. */
	public static JsonObject find(StubServer server, String list, String field, String value) {
		return server.store.find(list, field, value);
	}
}
