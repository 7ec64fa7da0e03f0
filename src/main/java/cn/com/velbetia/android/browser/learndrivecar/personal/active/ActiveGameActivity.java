/*
 * Shows an activity web page in a WebView and routes two custom URL schemes back into native code:
 * one opens the login screen, the other starts a social share. init sets up the WebView and calls
 * loadWebView, which shows either the no-network panel or the page, after writing the session
 * cookie. The goLogin flag carries state from the login request to onStart, so the page reloads
 * once with the new cookie when the user comes back. Share data comes from shareContent, which is
 * filled on demand by fetching the page and cutting out a JSON block between two text markers.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.active;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveGameActivity extends BaseStartActivity {
	private WebView webView;
	private ProgressBar pb;
	private ImageView backBtn;
	private TextView titleView;
	private RelativeLayout noNetView;
	/**
	 * Page URL passed in by the starting intent; used both for loading and as the cookie's URL.
	 */
	private String activeGameUrl;
	/**
	 * JSON text cut from the fetched page; stays empty until loadGamePage succeeds once, after
	 * which shares reuse it without fetching again.
	 */
	private String shareContent;
	/**
	 * Set when the page asks for login, so that onStart reloads the page after the login screen
	 * closes.
	 */
	private boolean goLogin = false;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.active_game_activity);
	}
	@Override
	protected void findViewById() {
		webView = (WebView) findViewById(R.id.game_webview);
		pb = (ProgressBar) findViewById(R.id.app_progressbar);
		backBtn = (ImageView) findViewById(R.id.common_back_btn);
		titleView = (TextView) findViewById(R.id.common_tv_title);
		noNetView = (RelativeLayout) findViewById(R.id.no_internet);
	}

	@Override
	protected void setListener() {
		backBtn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		noNetView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				loadWebView();
			}
		});
		
		webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	// True means the WebView must not navigate; only ordinary URLs fall through to
            	// false and load normally.
            	boolean b = true;
            	if (url.contains("pcdrivebrowser://user-login")) {
            		goLogin = true;
            		startActivity(new Intent(ActiveGameActivity.this,LoginActivity.class));
            	} else if (url.contains("pcdrivebrowser://activity-share")) {
            		// On the first share request the data is not known yet, so the page is fetched
            		// and share runs from that fetch's success callback.
            		if (TextUtils.isEmpty(shareContent)) {
            			loadGamePage(activeGameUrl);
            		} else {
            			share();
            		}
            	} else {
            		b = false;
            	}
                return b;
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
            	super.onPageFinished(view, url);
            	// 设置标题
            	titleView.setText(view.getTitle());
            	// With both flags false, initView hides the progress bar and keeps the page
            	// visible.
            	initView(false, false);
            }
        });
	}

	@Override
	protected void init() {
		backBtn.setImageResource(R.mipmap.active_game_back);
		activeGameUrl = getIntent().getStringExtra("activeGameUrl");
		initWebView();
		loadWebView();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reset after reloading, so ordinary returns to this screen do not reload the page.
		if (goLogin) {
			loadWebView();
			goLogin = false;
		}
	}
	
	private void initWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);  
		webSettings.setDomStorageEnabled(true); //打开本地缓存提供JS调用 
		webSettings.setDefaultTextEncodingName("UTF-8");
		//取消缓存的使用
		webSettings.setAppCacheEnabled(false);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}
	
	/**
	 * Called on start, on a tap of the no-network panel and after login, so a failed first load
	 * can be retried.
	 */
	private void loadWebView() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			initView(false, true);
		} else {
			initView(true, false);
			// The cookie must be written before loadUrl so that the first request already carries
			// the session.
			syncCookie();
			webView.loadUrl(activeGameUrl);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's history first and only closes the screen when there is
		// no earlier page.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(webView.canGoBack()==true){
				webView.goBack();
			}else{
				finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Fetches the raw page text; doInBackground returns null because all parsing happens in
	 * onResponse.
	 */
	private void loadGamePage(String url) {
		HttpUtils.get(url, "", null, null, new RequestCallBackHandler() {
			@Override
			public Object doInBackground(HttpManager.PCResponse response) {
				return null;
			}

			@Override
			public void onResponse(Object resObj, HttpManager.PCResponse response) {
				String res = response.getResponse();
				if (!TextUtils.isEmpty(res) && res.contains("@_HTML_META_START_")
						&& res.contains("_HTML_META_END_@")) {
					// 18 is the length of the start marker, so begin lands on the first character
					// after it; for "x@_HTML_META_START_{..}" begin is 1 + 18 = 19.
					int begin = res.indexOf("@_HTML_META_START_") + 18;
					int end = res.indexOf("_HTML_META_END_@");
					shareContent = res.substring(begin, end).trim();
					ActiveGameActivity.this.share();
				} else {
					ToastUtils.show(ActiveGameActivity.this, "分享失败");
				}
			}
			
			@Override
			public void onFailure(int errCode, Exception e) {
				ToastUtils.show(ActiveGameActivity.this, "分享失败");
			}
		});
	}
	
	/**
	 * isLoading takes priority over isNoNet; passing false for both gives the loaded state, with
	 * the page shown and no progress bar.
	 */
	private void initView(boolean isLoading, boolean isNoNet) {
		if (isLoading) {
			pb.setVisibility(View.VISIBLE);
			webView.setVisibility(View.VISIBLE);
			noNetView.setVisibility(View.GONE);
		} else if (isNoNet) {
			pb.setVisibility(View.GONE);
			webView.setVisibility(View.GONE);
			noNetView.setVisibility(View.VISIBLE);
		} else {
			pb.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			noNetView.setVisibility(View.GONE);
		}
	}
	
	private void share() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.show(this, "未找到网络连接！");
		} else {
			String title = "";
			String wapUrl = "";
			String preView = "";
			String firstPic = "";
			// A JSON parse error is only logged; the fields keep their empty defaults and the
			// share still goes ahead.
			try {
				JSONObject jo = new JSONObject(shareContent);
				title = jo.optString("title");
				wapUrl = jo.optString("wap_url");
				preView = jo.optString("preView");
				firstPic = jo.optString("firstPic");

			} catch (JSONException e) {
				e.printStackTrace();
			}
            MFSnsShareContent content = new MFSnsShareContent();
            content.setUrl(wapUrl);
            content.setTitle(title);
            content.setContent(title);
            content.setWapUrl(wapUrl);
            content.setImage(firstPic);
			// The same wap_url value is used as URL, WAP URL and hidden content, and the title
			// doubles as the body text.
			content.setHideContent(wapUrl);
			content.setDescription(preView);
            MFSnsShareListener lisenter = new MFSnsShareAdapterListener("活动游戏分享", "share");
            ShareUtils.shareOri(this, content, lisenter);
		}
	}
	
	/**
	 * A logged-in user with a non-empty session id gets the cookie prefix plus that id and an
	 * explicit sync; otherwise the prefix alone is written, with no sync call.
	 */
	private void syncCookie() {
		String sessionId = "";
		if (AccountUtils.isLogin(this)) {
			sessionId = AccountUtils.getLoginAccount(this).getSessionId();
		}
		if (!TextUtils.isEmpty(sessionId)) {
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
        	cookieManager.setAcceptCookie(true);
        	cookieManager.setCookie(activeGameUrl, Env.COMMON_SESSION_ID_IN_COOKIE + sessionId);
        	CookieSyncManager.getInstance().sync();
		} else {
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setCookie(activeGameUrl, Env.COMMON_SESSION_ID_IN_COOKIE);
		}
	}
}
