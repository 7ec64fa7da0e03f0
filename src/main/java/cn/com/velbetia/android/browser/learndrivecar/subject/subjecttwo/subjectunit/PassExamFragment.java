/*
 * Shows a fixed web page in a WebView and switches between a loading spinner, the page and a
 * no-network panel depending on how each load ends. init starts the load and installs a
 * WebViewClient whose callbacks drive those three views. The isError flag is set by either error
 * callback and read in onPageFinished, so an error during a load brings up the panel instead of
 * the page. Tapping the panel clears the flag and calls loadUrl, which reloads the start address
 * or loads it fresh. Pause and resume are passed on to the WebView.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.subjectunit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseMainFragment;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;

/**
 * 科二考试
 */
public class PassExamFragment extends BaseMainFragment {

    private static final String TAG = "PassExamFragment";

    private RelativeLayout learnNOinternet;
    private ProgressBar loadProgress;
    private WebView webView;

    /**
     * Set by the error callbacks and cleared only by a tap on the no-network panel; onPageFinished
     * reads it to choose which view to show.
     */
    private boolean isError = false;
    /**
     * Start address assigned in init; loadUrl calls equals on it, so init must have run first.
     */
    private String mUrl;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.subjectunit_passexam, null);
    }

    @Override
    protected void findViewById() {
        webView = (WebView) findViewById(R.id.webView_passexam);
        learnNOinternet = (RelativeLayout) findViewById(R.id.learn_no_internet);
        loadProgress = (ProgressBar) findViewById(R.id.load_progress);
    }

    @Override
    protected void setListener() {
        learnNOinternet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The flag must be cleared before reloading, or onPageFinished would show the
                // panel again even after a good load.
                isError = false;
                learnNOinternet.setVisibility(View.GONE);
                loadUrl();
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        super.onPause();
        // Passes the fragment's pause and resume on to the WebView.
        webView.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void init() {
        mUrl = "http://www.baidu.com";
        // The load is started before JavaScript and the client are set up below.
        webView.loadUrl(mUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every link keeps the WebView on the start page, so tapped
                // links do not navigate.
                return true;
            }

            /**
             * 开始载入页面调用的，我们可以设定一个loading的页面，告诉用户程序在等待网络响应。
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                loadProgress.setVisibility(View.VISIBLE);
                learnNOinternet.setVisibility(View.GONE);
                // The WebView stays hidden for the whole load, and only onPageFinished can reveal
                // it.
                webView.setVisibility(View.GONE);
            }

            /**
             * 在页面加载结束时调用。我们可以关闭loading 条，切换程序动作。
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                loadProgress.setVisibility(View.GONE);
                if (isError) {
                    learnNOinternet.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                } else {
                    learnNOinternet.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            /**
             * 报告错误信息
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                LogUtil.e(TAG, "onReceivedError " + errorCode);
                // Stops the failing load and blanks the view, then flags the error for
                // onPageFinished.
                view.stopLoading();
                view.clearView();
                isError = true;

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handler cancels the load on an SSL error, so it is treated like any
                // other failed load.
                super.onReceivedSslError(view, handler, error);
                LogUtil.e(TAG, "onReceivedSslError");
                view.stopLoading();
                view.clearView();
                isError = true;
            }
        });
    }

    /**
     * 加载页面url
     */
    protected void loadUrl() {
        if (loadProgress != null) {
            loadProgress.setVisibility(View.VISIBLE);
        }
        LogUtil.d(TAG, "url: " + mUrl);
        if (webView != null) {
            String url = webView.getUrl();
            // If the WebView already holds the start address it is reloaded; otherwise the start
            // address is loaded fresh. The null checks let the method return quietly when the
            // views are not bound.
            if (mUrl.equals(url)) {
                webView.reload();
            } else {
                webView.loadUrl(mUrl);
            }
        }
    }
}
