/*
 * Hosts a single web page in a WebView under a title bar with a back button and an optional share
 * button, all set up from the launching intent's extras. onCreate reads the extras, wires the
 * views and starts the first load through refreshWebView, which always returns to the start
 * address held in url. The first load and every in-page link each pass a network check first. When
 * the check fails, the error panel is shown and tapping it calls refreshWebView again. The share
 * button reads the start address from the saved bundle, and Mofang is called on resume and pause.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.subjectunit;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;

import com.imofan.android.basic.Mofang;

/**
 * Shows the page passed as "htmlUrl" in a WebView. The intent extras also supply the title,
 * fullscreen and share flags.
 */
public class GameWebViewActivity extends Activity {
    private WebView mwebView;
    /**
     * Start address taken from the htmlUrl extra; refreshWebView always reloads this, never the
     * page the user navigated to.
     */
    private String url = "";
    private String title = "";
    private TextView common_tv_title;
    /**
     * Kept so the share click can read htmlUrl again after onCreate has finished.
     */
    private Bundle bundle;
    private boolean fullscreen = false;
    private ImageView commom_tv_opt, common_back_btn;
    private RelativeLayout app_common_webview_actionbar;
    private LinearLayout network_error;
    private ProgressBar loading_progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_common_webview);
        getWindow().setBackgroundDrawable(null);

        // getExtras() is used with no null check, so the activity expects to be launched with
        // extras.
        bundle = getIntent().getExtras();
        url = bundle.getString("htmlUrl");
        // Title and flags fall back to defaults when absent: a fixed placeholder title, fullscreen
        // off, share on.
        title = bundle.getString("title", "无标题");
        fullscreen = bundle.getBoolean("fullscreen", false);
        boolean isShare = bundle.getBoolean("isShare", true);
        common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
        common_tv_title = (TextView) findViewById(R.id.common_tv_title);
        commom_tv_opt = (ImageView) findViewById(R.id.common_tv_opt);
        loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
        network_error = (LinearLayout) findViewById(R.id.network_error);
        // loadUrl hides this spinner again on either branch as soon as the load is started, so it
        // marks the start of loading rather than page completion.
        loading_progress.setVisibility(View.VISIBLE);
        app_common_webview_actionbar = (RelativeLayout) findViewById(R.id.app_common_webview_actionbar);
        // Both buttons share one listener that switches on the view id.
        commom_tv_opt.setOnClickListener(clickLister);
        common_back_btn.setOnClickListener(clickLister);
        common_tv_title.setText(title);

        mwebView = (WebView) findViewById(R.id.common_webview);
        // 设置webView背景为透明
        mwebView.setBackgroundColor(0);

        // 设置支持javascript脚本
        WebSettings mWebSettings = mwebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KITKAT and later the whole user-agent string is replaced by this fixed value
            // rather than appended to.
            mWebSettings.setUserAgentString("AppleWebKit/534.30");
        }
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        // Starts the first load before the WebViewClient below is attached.
        refreshWebView();

        mwebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loading_progress.setVisibility(View.GONE);
                if (NetworkUtils.isNetworkAvailable(GameWebViewActivity.this)) {
                    view.loadUrl(url);
                    network_error.setVisibility(View.GONE);
                } else {
                    network_error.setVisibility(View.VISIBLE);
                    network_error.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry reloads the start page, not the link that failed.
                            refreshWebView();
                        }
                    });
                }
                // Returning true tells the WebView the link was handled here, so it does not
                // navigate on its own.
                return true;
            }
        });

        // isShare defaults to true, so the share button is hidden only when the extra is
        // explicitly false.
        if (!isShare) {
            commom_tv_opt.setVisibility(View.GONE);
        }
        // Hiding the action bar also removes the back and share buttons it contains.
        if (fullscreen) {
            app_common_webview_actionbar.setVisibility(View.GONE);
        }
    }


    /**
     * Shows either the page or the error panel; each failure sets the retry listener again,
     * replacing the earlier one.
     */
    private void loadUrl(String url) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loading_progress.setVisibility(View.GONE);
            network_error.setVisibility(View.GONE);
            mwebView.loadUrl(url);
        } else {
            loading_progress.setVisibility(View.GONE);
            network_error.setVisibility(View.VISIBLE);
            network_error.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshWebView();
                }
            });
        }
    }

    private void refreshWebView() {
        loadUrl(url);
    }

    // 监听
    private View.OnClickListener clickLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_back_btn:
                    finish();
                    break;
                case R.id.common_tv_opt:
                    // Shares the original start address, or an empty string when the extra is
                    // missing, together with the title, a fixed description and a fixed tag.
                    String shareUrl = bundle.getString("htmlUrl", "");
                    ShareUtils.share(GameWebViewActivity.this, shareUrl, title, "驾考必备,快速拿驾照", "article_share");
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with Mofang.onPause below and reports this screen under a fixed page name.
        Mofang.onResume(this, "倒车入库互动游戏终端页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
