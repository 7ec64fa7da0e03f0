/*
 * Shows one of three gift-exchange pages in a WebView: a success page, a prize detail page or an
 * exchange detail page, chosen by the integer "type" extra and keyed by "conversionId". onCreate
 * builds the page URL and title, then Init loads the page only when a logged-in account exists,
 * syncing its cookies first. LoadWeb sets up the WebView and a client that swaps between the page
 * and the load view as pages start, finish or fail. The load view's reload tap repeats the login
 * check and the load. Back navigation and destruction behave differently for the success type.
 */
package cn.com.velbetia.android.browser.learndrivecar.credit.good;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseWebView;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.credit.CreditMallActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.utils.ActivityManagerUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CallMobileUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UrlUtils;

import com.imofan.android.basic.Mofang;

import java.net.URLDecoder;
import java.util.Map;

/**
 * 兑换成功 / 奖品详情 / 兑换详情
 */
public class RecordConversionSuccessActivity extends CustomActionBarActivity {

	private CustomException loadView;
	private BaseWebView mwebView;
	private String url;
	/**
	 * Set only by onReceivedError and cleared at the start of each LoadWeb, so onPageFinished does
	 * not reveal a page that failed.
	 */
	boolean error=false;
	private boolean isLogin;
	private String conversionId;
	Account account;
	/**
	 * Stays 0, which equals SUCCESS, when the activity starts without extras.
	 */
	private int type;
	public static final int SUCCESS=0;
	public static final int PRICE_DETAIL=1;
	public static final int RECORD_DETAIL=2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_mall);
		getWindow().setBackgroundDrawable(null);
		Bundle bundle=getIntent().getExtras();
        if(bundle != null){
			// getInt returns 0 for a missing key, so a missing "type" is handled as SUCCESS; a
			// value outside 0 to 2 matches no case and leaves url null.
			type=bundle.getInt("type");
			conversionId=bundle.getString("conversionId");
			switch (type){
				case SUCCESS:
					// Only the success page is registered here, and onDestroy removes it under the
					// same check.
					ActivityManagerUtils.addActivity(this);
					url="http://learn.example/wap/gift/getConvertSuccessById.do?conversionId="
							+conversionId
							+"&devId="
							+Mofang.getDevId(this)
							+"&appKey="
							+Env.mofang_appkey+"&appVer="+Env.versionName;
					actionBar.getTitleTV().setText("兑换成功");
					break;
				case PRICE_DETAIL:
					CountUtils.incCounterAsyn(this, Config.priceDetail);
					url="http://mobile.example/s/xcbd/nocache/activity/activityPrizeDetail.xsp?awardLogId="+conversionId;
					actionBar.getTitleTV().setText("奖品详情");
					break;
				case RECORD_DETAIL:
					url="http://learn.example/wap/gift/getConvertDetailById.do?conversionId="
							+conversionId
							+"&devId="
							+Mofang.getDevId(this)
							+"&appKey="
							+Env.mofang_appkey+"&appVer="+Env.versionName;
					actionBar.getTitleTV().setText("兑换详情");
					break;
			}
			
		}
		mwebView=(BaseWebView) findViewById(R.id.common_webview);
		loadView=(CustomException) findViewById(R.id.load_view);
		// Runs before the reload listener is attached, so the first load depends only on the login
		// state read inside Init.
		Init();
		loadView.setClickReLoadListener(new CustomException.LoadViewReloadListener() {
			
			@Override
			public void reLoad() {
				// Login is re-read on each tap, but unlike Init this calls LoadWeb whether or not
				// the user is logged in, skipping only the cookie sync.
				checkLogin();
				if(isLogin){
					mwebView.syncCookie(RecordConversionSuccessActivity.this,url);
				}
				LoadWeb();
			}
		});

	}

	public void Init() {
		checkLogin();
		actionBar.getActionLeftIV().setVisibility(View.VISIBLE);
		actionBar.getActionLeftIV().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		// When logged out, no page is requested here and the screen stays as the layout first
		// shows it.
		if (isLogin) {
			mwebView.syncCookie(this,url);
			LoadWeb();
		}

	}
	@SuppressWarnings("deprecation")
	public void LoadWeb(){
		error=false;
		boolean isNetWorkAvailble=NetworkUtils.isNetworkAvailable(this);
		if(isNetWorkAvailble){
			try {
				mwebView.getSettings().setJavaScriptEnabled(true);
				mwebView.getSettings().setDefaultTextEncodingName("UTF-8");
				mwebView.setBackgroundColor(Color.TRANSPARENT);
				WebSettings mWebSettings=mwebView.getSettings();
				mWebSettings.setUseWideViewPort(true);
				mWebSettings.setUserAgentString(Env.USER_AGENT);
				mWebSettings.setSupportZoom(true);
				mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
				mWebSettings.setBuiltInZoomControls(true);
				mWebSettings.setDatabaseEnabled(true);
				mWebSettings.setLoadWithOverviewMode(true);
				mWebSettings.setDomStorageEnabled(true);
				mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
				mwebView.loadUrl(url);
				// 去除Android本地存在安全风险的方法
			    mwebView.removeJavascriptInterface("accessibility");
			    mwebView.removeJavascriptInterface("accessibilityTraversal");
			    // 去除系统残留的方法
			    mwebView.removeJavascriptInterface("searchBoxJavaBridge_");
			} catch (Exception e) {
				e.printStackTrace();
				mwebView.setVisibility(View.GONE);
				loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
				loadView.setNoDataDefaultHit();
				loadView.setVisible(false, true);
			}
			
			// A fresh client replaces the previous one on every LoadWeb call, including reloads.
			mwebView.setWebViewClient(new WebViewClient(){
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					error=true;
					mwebView.setVisibility(View.GONE);
					loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
					loadView.setNoDataDefaultHit();
					loadView.setVisible(false, true);
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					if (!error) {
					    loadView.setVisibility(View.GONE);
					    mwebView.setVisibility(View.VISIBLE);
					}
				}
				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					// Fires for every navigation, so the load view covers the WebView until
					// onPageFinished runs without an error.
					loadView.setVisibility(View.VISIBLE);
					mwebView.setVisibility(View.GONE);
				}
				@Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
				    // The decoded form is used only to match the call scheme and read its
				    // parameters; the raw URL is used for the host check and for loading.
				    String decodedUrl = URLDecoder.decode(url);
				    // Cookies are synced only for targets on the same host as the page this
				    // activity opened.
				    if (isPageHost(url)) {
				        mwebView.syncCookie(RecordConversionSuccessActivity.this,url);
				    }
					if(decodedUrl.contains("pcdrivebrowser://call-Mobile")){
						 Map<String, String> params = UrlUtils.getParams(decodedUrl);
						  if(params != null && !TextUtils.isEmpty(params.get("phone"))){
						     CallMobileUtils.call(RecordConversionSuccessActivity.this, params.get("phone"));
						  }
					}else{
						view.loadUrl(url);
					}
				    return true;
				}
				
			});
			
		}else{
			
			// With no network the WebView is hidden and a tap-to-retry message is shown.
			mwebView.setVisibility(View.GONE);
			loadView.setCustomHit("网络异常\n点击屏幕，重新加载", R.mipmap.icon_wifi);
			loadView.setVisible(false, true);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Stays empty for a type that matches no case, so the page is reported to Mofang with an
		// empty name.
		String str="";
		switch (type){
			case SUCCESS:
				str="兑换成功";
				break;
			case PRICE_DETAIL:
				str="奖品详情页";
			    break;
			case RECORD_DETAIL:
				str="兑换详情";
			    break;
		}
		Mofang.onResume(this, str);
	}
	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (type==SUCCESS) {
			ActivityManagerUtils.finishActivity(this);
		}
	}
	@Override
	public void onBackPressed() {
		// From the success page, back finishes every activity tracked by ActivityManagerUtils and
		// opens CreditMallActivity with an empty bundle; the other types just finish.
		if (type==SUCCESS) {
			Bundle bundle=new Bundle();
			ActivityManagerUtils.finishAllActivity();
			IntentUtils.startActivity(RecordConversionSuccessActivity.this, CreditMallActivity.class, bundle);
		}else {
			finish();
		}
	}
	private View.OnClickListener clickLister=new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			// Acts only on the view with id common_back_btn; clicks from any other view are
			// ignored.
			switch (v.getId()) {
			case R.id.common_back_btn:
				finish();
				break;
			default:
				break;
			}
		}
	};
	private boolean isPageHost(String target) {
		if (url == null || target == null) {
			return false;
		}
		String baseHost = Uri.parse(url).getHost();
		String targetHost = Uri.parse(target).getHost();
		return baseHost != null && baseHost.equalsIgnoreCase(targetHost);
	}
	private void checkLogin(){
		account = AccountUtils.getLoginAccount(this);
		// An account whose session id is the empty string counts as logged out.
		if(account == null || account.getSessionId().equals("")) {
			isLogin = false;
		}else{
			isLogin = true;
		}
	}
}
