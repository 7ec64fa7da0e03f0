package cn.com.velbetia.android.browser.learndrivecar.credit;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseWebView;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.credit.good.RecordConversionActicity;
import cn.com.velbetia.android.browser.learndrivecar.personal.info.ProductDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.LoginTipDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.ActivityManagerUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UrlUtils;

import com.imofan.android.basic.Mofang;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LoginTipListener, so presses on the login tip dialog's button arrive in onClick(int,
 * DialogInterface).
 */
public class CreditMallActivity extends CustomActionBarActivity implements LoginTipDialog.LoginTipListener{

    /**
     * onReceivedError sets this flag, each LoadWeb call clears it, and onPageFinished checks it so
     * that a failed load keeps the error view instead of revealing the web view.
     */
    boolean error = false;
    private CustomException loadView;
    private BaseWebView mwebView;
    private boolean isLogin;
    private LoginTipDialog loginTipDialog;

    Account account;
    /**
     * -1 means no score has been fetched yet, so the first fetched score other than -1 counts as a
     * change and triggers a reload. The gift detail link passes this value on, so it can be -1
     * there.
     */
    private int UserScore = -1;

    /**
     * onCreate may append a score query to this base address, and loadUserScore later replaces the
     * whole value.
     */
    private String url = "https://gift.example/wap/gift/listGift.do";

    private View.OnClickListener clickLister = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Only the common back button id finishes the activity; any other id is ignored.
            switch (v.getId())
            {
                case R.id.common_back_btn:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_mall);
        // Drops the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);

        CountUtils.incCounterAsyn(Config.creditMallCount);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null && bundle.get("userscore") != null)
        {
            // Example: extras with userscore 50 give ".../listGift.do?score=50". bundle.get
            // returns an Object, hence the toString call.
            url += "?score=" + bundle.get("userscore").toString();
        }

        Init();

        mwebView = (BaseWebView) findViewById(R.id.common_webview);
        loadView = (CustomException) findViewById(R.id.load_view);
        loadView.setClickReLoadListener(new CustomException.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                // Re-reads the login state first, so a login made since the last check is picked
                // up. A logged-in user reloads through the score fetch, which calls LoadWeb only
                // when the score has changed.
                checkLogin();
                if (isLogin) {
                    loadUserScore();
                } else {
                    LoadWeb();
                }
            }
        });

        // Nothing in onCreate has called checkLogin yet, so isLogin still holds its default false
        // and this branch runs on every creation.
        if (!isLogin) {
            LoadWeb();
        }

        // Registration that onDestroy undoes through finishActivity.
        ActivityManagerUtils.addActivity(this);
    }

    public void Init()
    {
        actionBar.getTitleTV().setText("学分商城");
        actionBar.getActionLeftIV().setVisibility(View.VISIBLE);
        actionBar.getActionLeftIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow goes through onBackPressed, so the dialog handling there also applies
                // to it.
                onBackPressed();
            }
        });
    }

    public void LoadWeb()
    {
        error = false;

        // When offline, no settings are touched and the Wi-Fi hint is shown instead.
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (networkAvailable){
            try
            {
                mwebView.getSettings().setJavaScriptEnabled(true);
                mwebView.getSettings().setDefaultTextEncodingName("UTF-8");
                // 0 is fully transparent ARGB.
                mwebView.setBackgroundColor(0);

                WebSettings mWebSettings = mwebView.getSettings();
                //让WebView支持可以调节大小
                mWebSettings.setUseWideViewPort(true);
                //设置默认UserAgent
                mWebSettings.setUserAgentString(Env.USER_AGENT);
                //支持缩放
                mWebSettings.setSupportZoom(true);
                //允许JavaScript自动打开窗口
                mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                //设置出现缩放工具
                mWebSettings.setBuiltInZoomControls(true);
                //开启数据库
                mWebSettings.setDatabaseEnabled(true);
                // Combined with the wide viewport, this zooms the page out to fit the screen
                // width.
                mWebSettings.setLoadWithOverviewMode(true);
                //开启DOM
                mWebSettings.setDomStorageEnabled(true);
                mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

                // Calls the web view's own syncCookie before loading; the activity's syncCookie
                // method is not the one used here.
                mwebView.syncCookie (this,url);
                mwebView.loadUrl(url);

                // Removes these named JavaScript bridge objects, when present, so page scripts
                // cannot call them.
                mwebView.removeJavascriptInterface("accessibility");
                mwebView.removeJavascriptInterface("accessibilityTraversal");
                mwebView.removeJavascriptInterface("searchBoxJavaBridge_");
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during setup hides the web view and shows the no-data image; the
                // client below is still attached afterwards.
                mwebView.setVisibility(View.GONE);
                loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                loadView.setNoDataDefaultHit();
                loadView.setVisible(false, true);
            }

            // Every LoadWeb call installs a new client, which replaces the one from the previous
            // call.
            mwebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    error = true;
                    mwebView.setVisibility(View.GONE);
                    loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                    loadView.setNoDataDefaultHit();
                    loadView.setVisible(false, true);
                    Log.d("CreditMallActivity", "onReceivedError Error:" + error);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // onPageFinished can still fire after onReceivedError, so the flag stops it
                    // from hiding the error view.
                    if (!error) {
                        loadView.setVisibility(View.GONE);
                        mwebView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // Each load starts with the loading view showing and the web view hidden until
                    // the page finishes.
                    loadView.setVisibility(View.VISIBLE);
                    mwebView.setVisibility(View.GONE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Decoding lets percent-encoded scheme links match the substring checks below.
                    // The one-argument form uses the platform default charset.
                    url = URLDecoder.decode(url);
                    // These are substring tests checked in order, and the first match wins.
                    if (url.contains("pcdrivebrowser://user-login")){
                        IntentUtils.startActivity(CreditMallActivity.this, LoginActivity.class, null);
                    } else if (url.contains("pcdrivebrowser://game")){
                        Mofang.onEvent(CreditMallActivity.this,"mall","每日抽奖");
                        IntentUtils.startActivity(CreditMallActivity.this,CreditDrawActivity.class,null);
                    } else if (url.contains("pcdrivebrowser://topic-detail")){
                        Map<String, String> map = UrlUtils.getParams(url);
                        // Only an empty id is rejected. A missing id makes map.get return null,
                        // which passes this check, so proId is then put as null.
                        if (!(map == null || "".equals(map.get("id")))){
                            Bundle bundle = new Bundle();
                            bundle.putString("proId", map.get("id"));
                            IntentUtils.startActivity(CreditMallActivity.this, ProductDetailActivity.class, bundle);

                        }
                    } else if (url.contains("pcdrivebrowser://gitf-detail")){
                        Map<String, String> map = UrlUtils.getParams(url);
                        if (!(map == null || "".equals(map.get("id")))){
                            Bundle bundle = new Bundle();
                            bundle.putString("proId", map.get("id"));
                            // Passes the score cached by loadUserScore, or -1 if no fetch has
                            // succeeded yet.
                            bundle.putInt("UserScore", UserScore);
                            IntentUtils.startActivity(CreditMallActivity.this, ProductDetailActivity.class, bundle);
                        }
                     }else if (url.contains("pcdrivebrowser://exchange-record")){
                        // Re-reads the login state at click time, because the user may have logged
                        // in since the page loaded.
                        checkLogin();
                        if (isLogin) {
                            Map<String, String> map = UrlUtils.getParams(url);
                            if (!(map == null || "".equals(map.get("accountId")))) {
                                Bundle bundle = new Bundle();
                                bundle.putString("accountId", map.get("accountId"));
                                Mofang.onEvent(CreditMallActivity.this, "mall", "兑换记录");
                                IntentUtils.startActivity(CreditMallActivity.this, RecordConversionActicity.class, bundle);
                            }
                        }else {
                            Mofang.onEvent(CreditMallActivity.this, "mall", "点击登录");
                            // A logged-out user is sent to login, with the record screen class
                            // handed to the helper.
                            IntentUtils.startLogingActivity(CreditMallActivity.this, RecordConversionActicity.class, null);
                        }
                    }
                    // Returning true for every URL, including ordinary http links, means the
                    // WebView never navigates by itself, and links that match no branch do
                    // nothing.
                    return true;
                }
            });
        } else {
            mwebView.setVisibility(View.GONE);
            loadView.setCustomHit("网络异常\n点击屏幕，重新加载",R.mipmap.icon_wifi);
            loadView.setVisible(false, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this,"学分商城");
        // Runs on every resume, so coming back from the login screen updates the login state and
        // may reload the page with the new score.
        checkLogin();
        loadUserScore();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        ActivityManagerUtils.finishActivity(this);
    }

    /**
     * The logged-in cookie uses the session id from the account field, so checkLogin must have run
     * first. A logged-out user gets the prefix alone, and only the logged-in path calls sync. A
     * null or empty url does nothing.
     */
    public void syncCookie(
            Context context, String url ) {
        String cookie = "";
        if (null != url && !"".equals(url)) {
            if (isLogin) {
                AccountUtils.getLoginAccount(context)
                        .getSessionId();
                cookie += Env.COMMON_SESSION_ID_IN_COOKIE
                        + account.getSessionId();
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(url, cookie);
                CookieSyncManager.getInstance().sync();
            } else {
                cookie = "" + Env.COMMON_SESSION_ID_IN_COOKIE;
                CookieSyncManager.createInstance(context);
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(url, cookie);
            }
        }
    }

    private void loadUserScore() {
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(this);
        // Without a network the loading view is shown and no request is made. A logged-out user
        // gets no request at all.
        if (networkAvailable) {
            if (isLogin){
                Map<String, String> header = new HashMap<String, String>();
                // The same cookie format that syncCookie builds, sent here as a request header.
                header.put("Cookie",Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());
                Map<String, String> bodyMap = new HashMap<String, String>();
                bodyMap.put("appCode","driver");
                bodyMap.put("userId",account.getUserId());
                HttpUtils.get("https://score.example/s/xcbd/nocache/task/myScore.xsp", "", header, bodyMap, new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        // Returns nothing from the background step; all parsing happens in
                        // onResponse on the response text.
                        return null;
                    }
                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                        try {
                            JSONObject obj = new JSONObject(pcResponse.getResponse());
                            if (obj != null){
                                // getInt throws JSONException when "score" is missing or not
                                // numeric; that case is only logged, and UserScore and the page
                                // stay as they were.
                                int tempScore = obj.getInt("score");
                                // Example: UserScore is -1 and the response score is 120, so the
                                // URL becomes ...?score=120&devId=..., cookies are synced and the
                                // page reloads. On a later resume with the score still 120,
                                // nothing reloads.
                                if (tempScore != UserScore) {
                                    UserScore = tempScore;
                                    // Replaces the whole URL, including any score query that
                                    // onCreate took from the extras.
                                    url = "https://gift.example/wap/gift/listGift.do?score=" + UserScore + "&devId=" + Mofang.getDevId(CreditMallActivity.this) + "&appKey=" + Env.mofang_appkey + "&appVer=" + Env.versionName;
                                    mwebView.syncCookie(CreditMallActivity.this, url);
                                    LoadWeb();
                                }
                            }
                        } catch (JSONException e) {
                            Log.d("CreditMallActivity", e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(int i, Exception e) {

                    }
                });
            }
        } else {
            loadView.setVisible(false, true);
        }
    }

    private void checkLogin() {
        account = AccountUtils.getLoginAccount(CreditMallActivity.this);
        // A stored account with an empty session id also counts as logged out.
        if (account == null || account.getSessionId().equals("")) {
            isLogin = false;
        } else {
            isLogin = true;
        }
    }

    private void showLoginTip(){
        // The dialog is sized to 300×180 dp and cannot be cancelled, so only its button, which is
        // handled in onClick, dismisses it.
        loginTipDialog = new LoginTipDialog(this,"亲~要先登录才能抽奖哦",this,R.style.simple_dialog);
        if (loginTipDialog != null && !loginTipDialog.isShowing()) {
            WindowManager.LayoutParams params = loginTipDialog.getWindow().getAttributes();
            params.width = UIUtils.dip2px(CreditMallActivity.this, 300.0F);
            params.height = UIUtils.dip2px(CreditMallActivity.this, 180.0F);
            loginTipDialog.getWindow().setAttributes(params);
            loginTipDialog.setCancelable(false);
            loginTipDialog.show();
        }
    }

    @Override
    public void onClick(int choice, DialogInterface choiceDialog) {
        // The choice value is not inspected, so any button press leads to the login screen.
        if(loginTipDialog!=null && loginTipDialog.isShowing()){
            loginTipDialog.dismiss();
        }
        Mofang.onEvent(this, "mall", "点击登录");
        IntentUtils.startLogingActivity(CreditMallActivity.this, RecordConversionActicity.class, null);
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then dismisses the tip dialog if it is showing, or
        // otherwise calls finish.
        super.onBackPressed();
        if(loginTipDialog!=null && loginTipDialog.isShowing()){
            loginTipDialog.dismiss();
        }else {
            finish();
        }

    }
}
