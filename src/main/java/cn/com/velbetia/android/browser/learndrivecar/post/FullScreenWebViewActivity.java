/*
 * Shows one URL in a full-screen WebView with its own title bar, back, forward and refresh
 * buttons, and a tap-to-retry no-network panel. onCreate reads the url, title and notification
 * extras and wires the views, then loadWebView either shows the offline panel or clears the cache,
 * syncs cookies and loads the page. The WebViewClient switches between progress bar, page and
 * offline panel as loading proceeds and copies the page title into the header. initPageState keeps
 * the arrow icons in step with the history. A result for request 200 hands the login session id to
 * a JavaScript callback in the page.
 */
package cn.com.velbetia.android.browser.learndrivecar.post;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseWebView;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

public class FullScreenWebViewActivity extends Activity {

    private static final String TAG = "FullScreenWebView";

    private String mUrl;
    private BaseWebView mWebView;
    private ProgressBar progressBar;

    private TextView mTitleTv;
    private View mBackImageView;
    private RelativeLayout noInternetView;
    private ImageView pagePre, pageNext, pageRefresh;

    private boolean fromNotify;

    /**
     * Static, so it is shared by all instances. startActivity passes whatever title was last read
     * by any instance, whether from an intent or from a loaded page.
     */
    private static String title;

    /**
     * The url comes from the caller, but the title extra is the shared static title, not a
     * parameter.
     */
    public static void startActivity(Activity activity, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        IntentUtils.startActivity(activity, FullScreenWebViewActivity.class, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_webview_layout);

        if (getIntent() != null) {
            mUrl = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");

            // fromNotify marks a launch from a notification. It later decides whether going back
            // opens the main tab screen.
            fromNotify = getIntent().getBooleanExtra("fromNotify", false);
            String notifyId = getIntent().getStringExtra("notifyId");
            getIntent().getStringExtra("push_id");
            // Only a notification launch that carries an id is reported to Mofang.
            if (fromNotify && notifyId != null) {
                Mofang.onNotificationClick(this, notifyId);
            }
        }
        mWebView = (BaseWebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.app_progressbar);
        noInternetView = (RelativeLayout) findViewById(R.id.no_internet);
        // noInternetView must be looked up before initView, which hides it and attaches the click
        // listener. loadWebView then relies on every view being set.
        initView();
        loadWebView();
    }

    private void initView() {
        mTitleTv = (TextView) findViewById(R.id.common_tv_title);
        mBackImageView = findViewById(R.id.common_back_btn);
        pagePre = (ImageView) findViewById(R.id.app_pre_img);
        pageNext = (ImageView) findViewById(R.id.app_next_img);
        pageRefresh = (ImageView) findViewById(R.id.app_refresh_img);
        mBackImageView.setOnClickListener(clickListener);
        pagePre.setOnClickListener(clickListener);
        pageNext.setOnClickListener(clickListener);
        pageRefresh.setOnClickListener(clickListener);

        noInternetView.setVisibility(View.GONE);
        noInternetView.setOnClickListener(clickListener);

    }

    private void loadWebView() {
        // When offline, the page and spinner are hidden and the panel is shown. Tapping the panel
        // calls this method again as a retry.
        if (!NetUtils.isConnnected(this)) {
            mWebView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            noInternetView.setVisibility(View.VISIBLE);
            ToastUtils.show(this, "加载网页出错!");
        } else {
            // The cache is cleared and cookies are synced for this url on every load, including
            // each retry.
            mWebView.clearCache(true);
            mWebView.syncCookie(this, mUrl);
            mWebView.loadUrl(mUrl);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    super.onPageStarted(webView, s, bitmap);
                    progressBar.setVisibility(View.VISIBLE);
                    noInternetView.setVisibility(View.GONE);
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    // The arrow icons are refreshed once each page finishes loading.
                    initPageState();
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    super.onLoadResource(view, url);

                    progressBar.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    noInternetView.setVisibility(View.GONE);

                    title = mWebView.getTitle();
                    if(title != null && !"".equals(title)){
                        mTitleTv.setText(title);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    mWebView.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    noInternetView.setVisibility(View.VISIBLE);
                    ToastUtils.show(FullScreenWebViewActivity.this, "加载网页出错!");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 200 with RESULT_OK is taken as a finished login, and the callback extra
        // names a JavaScript function in the page. If a user is logged in, that function is called
        // with the session id. For example, callback onLogin and id abc load
        // javascript:onLogin('abc').
        if (requestCode == 200 && resultCode == RESULT_OK) {
            //登录成功
            String funName = data.getStringExtra("callback");
            if(AccountUtils.isLogin(getApplicationContext())) {
                String sessionId = AccountUtils.getLoginAccount(getApplicationContext()).getSessionId();
                mWebView.loadUrl("javascript:" + funName + "('" + sessionId + "')");
            }
        }
    }

    private void initPageState() {
        // Each arrow shows its enabled icon only when the WebView has history in that direction;
        // otherwise it shows the "no" variant.
        if (mWebView.canGoBack()) {
            pagePre.setImageResource(R.mipmap.app_full_screen_pre);
        } else {
            pagePre.setImageResource(R.mipmap.app_full_screen_pre_no);
        }

        if (mWebView.canGoForward()) {
            pageNext.setImageResource(R.mipmap.app_full_screen_next);
        } else {
            pageNext.setImageResource(R.mipmap.app_full_screen_next_no);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.app_pre_img:
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                    // The icons are refreshed right after the click here, as well as in
                    // onPageFinished.
                    initPageState();
                    break;

                case R.id.app_next_img:
                    if (mWebView.canGoForward()) {
                        mWebView.goForward();
                    }
                    initPageState();
                    break;

                case R.id.app_refresh_img:
                    // Refresh reloads the current url through loadUrl.
                    mWebView.loadUrl(mWebView.getUrl());
                    break;

                case R.id.common_back_btn:
                    onBackPressed();
                    break;

                case R.id.no_internet:
                    loadWebView();
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    public void onBackPressed() {
        // When the page was opened from a notification and Env.appRunning is false, the main tab
        // screen is started first, so leaving this page lands there. The default back handling
        // then finishes this activity.
        if (!Env.appRunning && fromNotify) {
            Intent intent = new Intent(FullScreenWebViewActivity.this, LearnDriverMainTabActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
