package cn.com.velbetia.android.browser.learndrivecar.credit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 学分商城网页：导航栏（返回、标题、分享）+ 网页。
 * extras：url 商城地址，navColor 导航栏颜色，titleColor 标题颜色。
 * 网页通过 js 对象 "credits" 通知登录、复制券码、局部刷新和分享信息，交给 creditsListener 处理。
 * 子类在 initNavigationBar 里建导航栏，onPostCreate 时把它放到网页上方。
 */
public class CreditActivity extends Activity {
    /**
     * Static, so one listener serves every instance. While it is null, bridge calls and share
     * clicks do nothing.
     */
    public static CreditsListener creditsListener;

    /**
     * Every callback arrives on the main thread. Bridge calls are posted with runOnUiThread, and
     * share clicks come from a view listener.
     */
    public interface CreditsListener {
        void onShareClick(WebView webView, String shareUrl, String shareThumb, String shareTitle, String shareSubTitle);

        void onLocalRefresh(WebView webView, String requestUrl);

        void onLoginClick(WebView webView, String redirectUrl);

        void onCopyCode(WebView webView, String code);
    }

    protected String url;
    protected int navColor;
    protected int titleColor;
    protected int shareColor;
    protected RelativeLayout mNavigationBar;
    protected TextView mTitle;
    protected ImageView mBackView;
    protected TextView mShare;
    protected WebView mWebView;
    private LinearLayout root;
    private String[] shareInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // With no extras, url is null and onPostCreate loads no page.
        url = extras == null ? null : extras.getString("url");
        // Empty or unparseable colors fall back to #3496E9 for the bar and white for the title.
        navColor = parseColor(extras == null ? null : extras.getString("navColor"), Color.parseColor("#3496E9"));
        titleColor = parseColor(extras == null ? null : extras.getString("titleColor"), Color.WHITE);
        shareColor = titleColor;

        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Pages call this bridge as credits.login(...), credits.share(...) and so on. It is
        // registered before loadUrl, which runs in onPostCreate.
        mWebView.addJavascriptInterface(new CreditsBridge(), "credits");
        mWebView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 lets the web view take all height left over after the bar is
        // inserted above it.
        root.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A subclass that builds mNavigationBar earlier skips the default bar. Either way it must
        // be non-null after this, or the next line throws.
        if (mNavigationBar == null) {
            initNavigationBar();
        }
        mNavigationBar.setBackgroundColor(navColor);
        // Index 0 places the bar above the web view.
        root.addView(mNavigationBar, 0);
        if (mTitle != null) {
            mTitle.setTextColor(titleColor);
        }
        if (mBackView != null) {
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        if (mShare != null) {
            mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // shareInfo stays null until the page calls credits.share, so earlier clicks
                    // are ignored.
                    if (creditsListener != null && shareInfo != null) {
                        creditsListener.onShareClick(mWebView, shareInfo[0], shareInfo[1], shareInfo[2], shareInfo[3]);
                    }
                }
            });
        }
        // The page loads only after the bridge and the bar are in place.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /** 默认导航栏：返回和标题 */
    protected void initNavigationBar() {
        mNavigationBar = new RelativeLayout(this);
        mNavigationBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(this, 50)));
        mTitle = new TextView(this);
        mTitle.setTextSize(20);
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mNavigationBar.addView(mTitle, tlp);
        mBackView = new ImageView(this);
        mNavigationBar.addView(mBackView);
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history first and closes the page only when there is nothing to
        // go back to.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    protected static int dip2px(Context context, float dpValue) {
        // Adding 0.5 rounds to the nearest pixel for positive values, e.g. 1dp at density 2.75
        // gives 2.75 + 0.5 = 3.25, then 3.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unknown format, which yields def
     * here.
     */
    private static int parseColor(String color, int def) {
        try {
            return TextUtils.isEmpty(color) ? def : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    /** 网页调用的 js 对象 "credits"，回调都转到主线程 */
    private class CreditsBridge {
        @JavascriptInterface
        public void login(final String redirectUrl) {
            // JavascriptInterface methods run on a WebView worker thread. The listener and views
            // are touched only after posting to the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onLoginClick(mWebView, redirectUrl);
                    }
                }
            });
        }

        @JavascriptInterface
        public void copyCode(final String code) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onCopyCode(mWebView, code);
                    }
                }
            });
        }

        @JavascriptInterface
        public void localRefresh(final String requestUrl) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (creditsListener != null) {
                        creditsListener.onLocalRefresh(mWebView, requestUrl);
                    }
                }
            });
        }

        /** 页面给出分享信息后显示"分享" */
        @JavascriptInterface
        public void share(final String shareUrl, final String shareThumb, final String shareTitle, final String shareSubTitle) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replaced as a whole array in the order url, thumb, title, subtitle, which
                    // matches the indices used on share click. The default bar has no mShare, so
                    // the button only appears when a subclass provides one.
                    shareInfo = new String[]{shareUrl, shareThumb, shareTitle, shareSubTitle};
                    if (mShare != null) {
                        mShare.setVisibility(View.VISIBLE);
                        mShare.setClickable(true);
                    }
                }
            });
        }
    }
}
