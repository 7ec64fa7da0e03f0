/*
 * Shows a web page in a WebView under a title bar with back and share buttons, set up entirely
 * from the launching Intent's extras. onCreate reads the extras into fields, wires the buttons,
 * configures and loads the WebView, then installs a WebViewClient that sends every link through a
 * network check and toggles the loading spinner and the network-error panel. Tapping the error
 * panel calls refreshWebView, which reloads the start url rather than whatever page the user last
 * reached. onResume and onPause call Mofang in matching pairs with a page label.
 */
package cn.com.velbetia.android.browser.learndrivecar.strategy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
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
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;

import com.imofan.android.basic.Mofang;

public class CommonWebViewActivity extends Activity {
    /**
     * Start page read from the htmlUrl extra; refreshWebView always reloads this value.
     */
    private String url = "";
    private ImageView common_back_btn, commom_tv_opt;
    private TextView common_tv_title;
    private String title = "";
    private WebView mwebView;
    private ProgressBar loading_progress;
    private LinearLayout network_error;
    private boolean fullscreen = false;
    /**
     * Label passed to Mofang.onResume; onCreate replaces it with the onResumeStr extra, which
     * falls back to the same default.
     */
    private String MoFangonResumeStr = "文章页";
    /**
     * Kept so the share button can read the url extra at click time.
     */
    private Bundle bundle;
    private RelativeLayout app_common_webview_actionbar;

    /**
     * Back closes the activity. Share sends the url extra, which can differ from the htmlUrl that
     * was loaded, together with the page title and a fixed caption; a missing url extra shares an
     * empty string.
     */
    private View.OnClickListener clickLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_back_btn:
                    finish();
                    break;
                case R.id.common_tv_opt:
                    String shareUrl = bundle.getString("url", "");
                    ShareUtils.share(CommonWebViewActivity.this, shareUrl, title, "驾考必备,快速拿驾照", "article_share");
                    break;
            }
        }
    };

    @SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_common_webview);
        getWindow().setBackgroundDrawable(null);
        // Every setting below comes from these extras, with a default per key: a missing title
        // shows 无标题 and a missing isShare keeps the share button.
        bundle = getIntent().getExtras();
        url = bundle.getString("htmlUrl", "");
        title = bundle.getString("title", "无标题");
        MoFangonResumeStr = bundle.getString("onResumeStr", "文章页");
        fullscreen = bundle.getBoolean("fullscreen", false);
        boolean isShare = bundle.getBoolean("isShare", true);
        loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
        network_error = (LinearLayout) findViewById(R.id.network_error);
        loading_progress.setVisibility(View.VISIBLE);
        common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
        common_tv_title = (TextView) findViewById(R.id.common_tv_title);
        commom_tv_opt = (ImageView) findViewById(R.id.common_tv_opt);
        app_common_webview_actionbar = (RelativeLayout) findViewById(R.id.app_common_webview_actionbar);
        commom_tv_opt.setOnClickListener(clickLister);
        common_back_btn.setOnClickListener(clickLister);
        common_tv_title.setText(title);
        mwebView = (WebView) findViewById(R.id.common_webview);
        // Any exception while configuring or loading is only printed; the listeners and visibility
        // settings after this block still run.
        try {
            mwebView.getSettings().setJavaScriptEnabled(true);
            mwebView.getSettings().setDefaultTextEncodingName("UTF-8");
            mwebView.setBackgroundColor(0);// 设置为透明
            WebSettings mWebSettings = mwebView.getSettings();
            mWebSettings.setUseWideViewPort(true); // 关键点
            mWebSettings.setUserAgentString(Env.USER_AGENT);
            mWebSettings.setSupportZoom(true); // 支持缩放
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebSettings.setBuiltInZoomControls(true);
            mWebSettings.setDatabaseEnabled(true);
            mWebSettings.setLoadWithOverviewMode(true);
            mWebSettings.setDomStorageEnabled(true);
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mwebView.loadUrl(url);
            // 移除系统注入的 JS 接口
            mwebView.removeJavascriptInterface("accessibility");
            mwebView.removeJavascriptInterface("accessibilityTraversal");
            mwebView.removeJavascriptInterface("searchBoxJavaBridge_");
        } catch (Exception e) {
            e.printStackTrace();
        }

        network_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshWebView();
            }
        });

        mwebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loading_progress.setVisibility(View.GONE);
                if (NetworkUtils.isNetworkAvailable(CommonWebViewActivity.this)) {
                    view.loadUrl(url);
                    network_error.setVisibility(View.GONE);

                } else {
                    network_error.setVisibility(View.VISIBLE);

                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loading_progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading_progress.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                network_error.setVisibility(View.VISIBLE);

            }
        });
        // isShare false hides the share button; fullscreen hides the whole title bar, back button
        // included.
        if (!isShare) {
            commom_tv_opt.setVisibility(View.GONE);
        }
        if (fullscreen) {
            app_common_webview_actionbar.setVisibility(View.GONE);
        }
        // Only a page titled 学分商城 calls CountUtils.incCounterAsyn with Config.creditMallCount.
        if (title.equals("学分商城")) {
            CountUtils.incCounterAsyn(Config.creditMallCount);
        }
    }

    /**
     * Hides the spinner in both branches; when online, onPageStarted shows it again. Offline it
     * shows the error panel and sets a retry listener that behaves like the one set in onCreate,
     * so each further tap checks the network again.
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

    /**
     * Reloads the start page from the url field, whatever page was last shown.
     */
    private void refreshWebView() {
        loadUrl(url);
    }

    /**
     * Mofang.onResume and Mofang.onPause are called in pairs, with the label taken from the
     * onResumeStr extra.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, MoFangonResumeStr);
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
