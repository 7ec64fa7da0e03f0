/*
 * Shows a terms page in a WebView under a fixed title, and swaps it for a network-error panel when
 * loading fails or no network is available. init loads the page once. Tapping the error panel
 * hides it and calls loadData again, which reapplies the settings, the client and the URL.
 * SampleWebViewClient controls visibility: a load error hides the WebView and shows the panel, and
 * a finished page shows either the panel or the WebView depending on the network check at that
 * moment.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;

/**
 * 网站说明
 */
public class ExplainActivity extends BaseStartActivity {

    private WebView webview;
    private LinearLayout mExceptionLl;
    private ImageView mBackIv;

    @Override
    protected void loadViewLayout() {
        this.setContentView(R.layout.explain_ll);
    }

    @Override
    protected void findViewById() {
        ((TextView) this.findViewById(R.id.common_tv_title)).setText("示例网络服务条款");
        this.webview = (WebView) this.findViewById(R.id.useragreement_webview);
        this.mBackIv = (ImageView) this.findViewById(R.id.common_back_btn);
        this.mExceptionLl = (LinearLayout) this.findViewById(R.id.network_error);
    }

    @Override
    protected void setListener() {
        mBackIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.mExceptionLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ExplainActivity.this.mExceptionLl.setVisibility(View.GONE);
                ExplainActivity.this.loadData();
            }
        });
    }

    @Override
    protected void init() {
        this.loadData();
    }

    private void loadData() {

        // Enables JavaScript, file access, database storage, DOM storage and geolocation for the
        // page. Scrollbar style 0 is View.SCROLLBARS_INSIDE_OVERLAY.
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webview.setScrollBarStyle(0);
        webview.setWebViewClient(new SampleWebViewClient());
        webview.loadUrl("https://mrobot.example/v3/cms/protocol");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class SampleWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The network check decides here, not the load outcome, so a page that finishes while
            // the network is down is still replaced by the error panel.
            if (!NetworkUtils.isNetworkAvailable(ExplainActivity.this)) {
                ExplainActivity.this.mExceptionLl.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
            } else {
                ExplainActivity.this.mExceptionLl.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }


        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            webview.setVisibility(View.GONE);
            ExplainActivity.this.mExceptionLl.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load every navigated URL itself instead of handing
            // it to another app.
            return false;
        }
    }

}
