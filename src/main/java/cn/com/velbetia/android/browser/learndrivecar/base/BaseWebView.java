package cn.com.velbetia.android.browser.learndrivecar.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;

/**
 * WebView of the app's article and web pages: JavaScript and DOM storage on, links open in the
 * view itself, and syncCookie passes the login session to the page.
 */
public class BaseWebView extends WebView {

	public BaseWebView(Context context) {
		super(context);
		init();
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// A plain WebViewClient keeps link navigation inside this view instead of handing it to
		// another app.
		setWebViewClient(new WebViewClient());
	}

	/**
	 * Sets the session cookie for url: the logged-in account's session id, or the bare cookie name
	 * when nobody is logged in, so a page never keeps a former user's session.
	 */
	public void syncCookie(Context context, String url) {
		// A null or empty url sets no cookie at all.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		String sessionId = "";
		if (AccountUtils.isLogin(context)) {
			sessionId = AccountUtils.getLoginAccount(context).getSessionId();
		}
		// CookieSyncManager.getInstance throws IllegalStateException unless createInstance ran
		// first.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(url, Env.COMMON_SESSION_ID_IN_COOKIE + sessionId);
		// Flushes the cookie to storage, so a page loaded right after sees the current session.
		CookieSyncManager.getInstance().sync();
	}
}
