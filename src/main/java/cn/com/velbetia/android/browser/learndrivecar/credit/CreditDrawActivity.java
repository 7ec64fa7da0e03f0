/*
 * Shows the daily lottery web page in a WebView and turns its custom-scheme links into native
 * screens. onCreate builds the page URL from the device id and app version. It registers a local
 * broadcast receiver that reloads the page on "ACTION_LOG_REFRESH" and wires the error view's
 * reload tap to LoadWeb. onResume calls LoadWeb each time the screen comes back, so the page is
 * reloaded after returning from login or prize screens. LoadWeb refreshes the login flag,
 * configures and loads the WebView, and installs a client whose callbacks use the shared error
 * flag to switch between the WebView and the loading or error view.
 */
package cn.com.velbetia.android.browser.learndrivecar.credit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseWebView;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.credit.common.RecordProActivity;
import cn.com.velbetia.android.browser.learndrivecar.credit.price.PriceListActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.LoginTipDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UrlUtils;

import com.imofan.android.basic.Mofang;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class CreditDrawActivity extends CustomActionBarActivity implements
		LoginTipDialog.LoginTipListener {
	private BaseWebView mwebView;
	private String url;
	/**
	 * Set by checkLogin and read when the page asks for the prize list, to choose between opening
	 * it directly and going through login first.
	 */
	boolean isLogin;
	private String type;
	private CustomException loadView;
	/**
	 * True only when the launching intent carried isBanner 261; in that case the entry counter in
	 * onCreate runs and the Mofang calls in onResume and onPause are skipped.
	 */
	private boolean isBanner;
	/**
	 * Reset to false before each load and set by onReceivedError; onPageFinished reveals the
	 * WebView only while it is still false, so a failed load keeps the error view on screen.
	 */
	boolean error = false;
	private BroadcastReceiver receiver;
	private IntentFilter intentFilter;
	private LocalBroadcastManager broadcastManager;
	private LoginTipDialog loginTipDialog;
	private Account account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_draw);
		// Init runs before the counter check below so isBanner is already known there; it also
		// uses actionBar, which the superclass onCreate is expected to have set up.
		Init();
		// The same url is used for every reload and for cookie syncing, so it is built once here.
		url = "http://mrobot.lottery.example/s/xcbd/nocache/activity/dailyActivity.xsp"
				+ "?dev_id="
				+ Mofang.getDevId(getApplicationContext())
				+ "&app_ver="
				+ Env.versionCode;
		mwebView = (BaseWebView) findViewById(R.id.common_webview);
		loadView = (CustomException) findViewById(R.id.load_view);

		// 登陆捕获广播
		broadcastManager = LocalBroadcastManager.getInstance(this);
		intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_LOG_REFRESH");
		// Reloads the page whenever another screen sends ACTION_LOG_REFRESH locally, so the
		// lottery page picks up a new login session.
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent != null
						&& intent.getAction().equals("ACTION_LOG_REFRESH")) {
					LoadWeb();
				}
				Log.d("CreditDrawActivity",
						"BroadcastReceiver_ACTION_LOG_REFRESH");
			}

		};
		broadcastManager.registerReceiver(receiver, intentFilter);

		loadView.setClickReLoadListener(new CustomException.LoadViewReloadListener() {

			@Override
			public void reLoad() {
				LoadWeb();
			}
		});
		if (isBanner) {
			CountUtils.incCounterAsyn(Config.subjectOneCount, url,
					261);
		}
	}

	protected void Init() {
		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getStringExtra("type");
		} else {
			type = "";
		}
		// A missing extra defaults to 0, so any launch without isBanner 261 is treated as not
		// coming from a banner.
		isBanner = intent.getIntExtra("isBanner", 0) == 261;
		checkLogin();
		actionBar.getTitleTV().setText("每日抽奖");
		CountUtils.incCounterAsyn(Config.lotteryDrawCount);
		actionBar.getActionLeftIV().setVisibility(View.VISIBLE);
		actionBar.getActionLeftIV().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	/**
	 * When the network is down, hides the WebView and shows the network hint; tapping that hint
	 * calls LoadWeb again through the reload listener set in onCreate.
	 */
	public void LoadWeb() {
		boolean networkIsOn = NetworkUtils.isNetworkAvailable(this);
		if (networkIsOn) {
			// Refreshes isLogin before loading so the link handling below sees the current
			// account.
			checkLogin();
			error = false;
			try {
				mwebView.getSettings().setJavaScriptEnabled(true);
				mwebView.getSettings().setDefaultTextEncodingName("UTF-8");
				mwebView.getSettings().setJavaScriptEnabled(true);
				mwebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
						true);
				mwebView.getSettings().setDatabaseEnabled(true);
				mwebView.getSettings().setLoadWithOverviewMode(true);
				mwebView.getSettings().setDomStorageEnabled(true);
				mwebView.getSettings().setUseWideViewPort(true);
				// Cookies for url are synced before loadUrl so the page request carries the
				// session.
				mwebView.syncCookie(this, url);
				mwebView.loadUrl(url);
			} catch (Exception e) {

				// If configuring or loading throws, falls back to the no-data view instead of
				// ending the screen.
				e.printStackTrace();
				mwebView.setVisibility(View.GONE);
				loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
				loadView.setNoDataDefaultHit();
				loadView.setVisible(false, true);
			}

			// A new client is installed on every call, replacing the previous one.
			mwebView.setWebViewClient(new WebViewClient() {

				
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					error = true;
					mwebView.setVisibility(View.GONE);
					loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
					loadView.setNoDataDefaultHit();
					loadView.setVisible(false, true);
					Log.d("CreditDrawActivity", "onReceivedError Error:" + error);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					if (!error) {
						loadView.setVisibility(View.GONE);
						mwebView.setVisibility(View.VISIBLE);
					}

					Log.d("CreditDrawActivity", "onPageFinished Error:" + error);
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					// Shows the loading state at each page start; onPageFinished hides it only if
					// no error was recorded.
					loadView.setVisibility(View.VISIBLE);
					loadView.setVisible(true, false);
					Log.d("CreditDrawActivity", "onPageStarted Error:" + error);

				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Returning true tells the WebView the link was handled natively and stops
					// navigation; only links matching none of the schemes return false and load in
					// the page.
					boolean isContain = true;
					if (url.contains("pcdrivebrowser://my-prize")) {
						if (isLogin) {
							IntentUtils.startActivity(CreditDrawActivity.this,
									PriceListActivity.class, null);
						} else {
							// Not logged in: the login screen is opened with the prize list as its
							// destination.
							IntentUtils.startLogingActivity(
									CreditDrawActivity.this,
									PriceListActivity.class, null);
						}
					} else if (url.contains("pcdrivebrowser://user-login")) {
						// Syncs cookies against the activity's page url, not the clicked link,
						// then passes the link to the WebView and opens LoginActivity.
						mwebView.syncCookie(CreditDrawActivity.this,
								CreditDrawActivity.this.url);
						view.loadUrl(url);
						IntentUtils.startActivity(CreditDrawActivity.this,
								LoginActivity.class, null);
					} else if (url.contains("pcautodrive://award")) {
						Map<String, String> params = UrlUtils.getParams(url);
						String proIdPre = "pcautodrive://award/";
						int proIdPreLastter = url.indexOf("?");
						String productId = url.substring(proIdPre.length(),
								proIdPreLastter);
						if (productId != null && !productId.equals("")) {
							Bundle bundle = new Bundle();
							bundle.putString("proId", productId);
							bundle.putInt("duiOrLing", 1);
							// awardName arrives URL-encoded in the query, so "Gift%20Card" decodes
							// to "Gift Card"; if decoding throws, the encoded form is passed on
							// unchanged.
							String awardNameEncode = params.get("awardName");
							String awardName = awardNameEncode;
							try {
								awardName = URLDecoder.decode(awardNameEncode,
										"UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							bundle.putSerializable("awardName", awardName);
							bundle.putString("whereIn", "CreditDrawActivity");
							IntentUtils.startActivity(CreditDrawActivity.this,
									RecordProActivity.class, bundle);
						}
					} else {
						isContain = false;
					}
					return isContain;
				}
			});
		} else {
			mwebView.setVisibility(View.GONE);
			loadView.setCustomHit("网络异常\n点击屏幕，重新加载", R.mipmap.icon_wifi);
			loadView.setVisible(false, true);
		}
	}

	/**
	 * A null account or an empty session id counts as logged out.
	 */
	private void checkLogin() {
		account = AccountUtils.getLoginAccount(this);
		if (account == null || account.getSessionId().equals("")) {
			isLogin = false;
		} else {
			isLogin = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isBanner) {
			// A type of "5" selects a different page name for Mofang.onResume; banner launches
			// skip this call entirely.
			if (type != null && type.equals("5")) {
				Mofang.onResume(this, "学车头条每日抽奖页");
			} else {
				Mofang.onResume(this, "每日抽奖页");
			}
		}
		// Reloading on every resume refreshes login-dependent content after the user comes back
		// from another screen.
		LoadWeb();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate before the activity is torn down.
		broadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!isBanner) {
			Mofang.onPause(this);
		}
	}

	/**
	 * Builds a non-cancelable 300 by 180 dp login prompt whose button calls onClick below through
	 * the LoginTipListener.
	 */
	private void showLoginTip() {
		loginTipDialog = new LoginTipDialog(this, "亲~要先登陆才能抽奖哦", this,
				R.style.simple_dialog);
		if (loginTipDialog != null && !loginTipDialog.isShowing()) {
			WindowManager.LayoutParams attributes = loginTipDialog.getWindow()
					.getAttributes();
			attributes.width = UIUtils.dip2px(this, 300);
			attributes.height = UIUtils.dip2px(this, 180);
			loginTipDialog.getWindow().setAttributes(attributes);
			loginTipDialog.setCancelable(false);
			loginTipDialog.show();
		}

	}

	/**
	 * Dismisses the prompt if it is still showing, then opens LoginActivity whichever position was
	 * clicked.
	 */
	@Override
	public void onClick(int position, DialogInterface dialog) {
		if (loginTipDialog != null && loginTipDialog.isShowing()) {
			loginTipDialog.dismiss();
		}
		IntentUtils.startActivity(this, LoginActivity.class, null);
	}
}
