/*
 * Shows one online-activity topic page chosen by the activeId and type intent extras. loadWebView
 * first fetches the page with HttpUtils: a 503 marks the activity as deleted, otherwise the share
 * title and text are read from JSON in the HTML, cookies are synced, and the same URL is loaded in
 * the web view. Web links are routed to native screens by scheme or URL pattern, and the web view
 * never navigates by itself. Two local broadcast receivers, registered in init and unregistered in
 * onDestroy, reload the page when login changes and show the red dot on new messages. When opened
 * from a notification while Env.appRunning is false, leaving starts the main tab screen first.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseWebView;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.info.BindPhoneActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.strategy.CommonWebViewActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.utils.ActivityManagerUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JsonUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialTopicActivity extends BaseActivity implements View.OnClickListener{

	private BaseWebView special_topic_webview;
	private ImageView back_btn,iv_right,iv_red_dot,iv_right_share;
	private LinearLayout network_error;
	private TextView tv_title;
	private String webUrl;
	private String shareTitle,shareText;
	private String shareUrl;
	private int activeId;
	private int type;
	private String title;
	private boolean isBanner;
	/**
	 * One bundle is reused for every link tap, so keys put by earlier taps persist; after an http
	 * link puts "htmlUrl" and "isShare", a later coach link still carries them.
	 */
	private Bundle bundle = new Bundle();
	private boolean fromNotify;
	private LocalBroadcastManager broadcastManager;
	private IntentFilter intentFilter;
	//登录状态变更通知接收器
	private BroadcastReceiver loginReceiver;
	//私信广播接收器
	private BroadcastReceiver messageReceiver;
	private CustomException special_topic_is_gone_exception;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_special_topic);
	}

	@Override
	protected void findViewById() {
		back_btn = (ImageView) findViewById(R.id.back_btn);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_red_dot = (ImageView) findViewById(R.id.iv_red_dot);
		iv_right_share = (ImageView) findViewById(R.id.iv_right_share);
		special_topic_webview = (BaseWebView) findViewById(R.id.special_topic_webview);
		network_error = (LinearLayout) findViewById(R.id.network_error);
		special_topic_is_gone_exception = (CustomException) findViewById(R.id.special_topic_is_gone_exception);
	}

	@Override
	protected void setListener() {
		back_btn.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		iv_right_share.setOnClickListener(this);
		network_error.setOnClickListener(this);
		special_topic_webview.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("pcdrivebrowser://user-login")) {
					IntentUtils.startActivity(SpecialTopicActivity.this, LoginActivity.class, null);
				}else if (url.contains("pcdrivebrowser://coach-detail")) {
					bundle.putString("coachHomeUrl", url);
					IntentUtils.startActivity(SpecialTopicActivity.this, CoachHomeActivity.class, bundle);
				}else if (url.contains("pcdrivebrowser://onlineActive-list")) {
					IntentUtils.startActivity(SpecialTopicActivity.this, SpecialTopicListActivity.class, null);
				}else if (url.contains("wap/teacher/coach.do")) {
					bundle.putString("coachHomeUrl", url);
					IntentUtils.startActivity(SpecialTopicActivity.this, CoachHomeActivity.class, bundle);
				}else if (url.contains("http://")) {
					bundle.putString("htmlUrl", url);
					bundle.putBoolean("isShare", false);
					IntentUtils.startActivity(SpecialTopicActivity.this, CommonWebViewActivity.class, bundle);
				}else if (url.contains("pcdrivebrowser://bindPhone")){
					IntentUtils.startActivity(SpecialTopicActivity.this, BindPhoneActivity.class, null);
				}
				// Every URL is consumed; ones matching no branch, such as an https link without
				// these patterns, are ignored.
				return true;
				
			}		
		});
	}

	@Override
	protected void init() {
		//专题单页计数
		CountUtils.incCounterAsyn(this, Config.specialTopicCount);
		ActivityManagerUtils.deleteSameClassActivityAndAdd(this);
		// -1 marks a missing id; loadWebView and share both treat it as a failure.
		activeId = getIntent().getIntExtra("activeId", -1);
		type = getIntent().getIntExtra("type", 1);
		title = getIntent().getStringExtra("title");
		shareText ="";
		// isBanner is true only when the extra equals exactly 261, and then onResume and onPause
		// skip the page analytics calls.
		isBanner = getIntent().getIntExtra("isBanner", 0) == 261;
		fromNotify = getIntent().getBooleanExtra("fromNotify", false);
		getIntent().getStringExtra("push_id");
		String notifyId = getIntent().getStringExtra("notifyId");
		// The notification click is reported only when the screen came from a notification and
		// carries a notifyId.
		if (fromNotify && notifyId != null) {
			Mofang.onNotificationClick(this, notifyId);
		}
		//注册登录状态改变通知广播，用户登录状态变更时刷新页面
		broadcastManager=LocalBroadcastManager.getInstance(this);
		intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_LOG_REFRESH");
		loginReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				// Reloading fetches the page again with freshly synced cookies, so its content
				// follows the new login state.
				if (intent!=null && intent.getAction().equals("ACTION_LOG_REFRESH")) {
					loadWebView();
				}
			}
		};
		broadcastManager.registerReceiver(loginReceiver, intentFilter);
		//注册接收新私信通知广播，收到新消息时更新私信标志
		intentFilter.addAction(Env.newMessageAction);
		messageReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				// This filter also carries ACTION_LOG_REFRESH, so the action is checked to show
				// the dot only for new-message broadcasts.
				if (intent.getAction().equals(Env.newMessageAction)) {
					iv_red_dot.setVisibility(View.VISIBLE);
				}
			}
		};
		broadcastManager.registerReceiver(messageReceiver, intentFilter);
		loadWebView();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Starting the main tab screen before finishing keeps the user in the app when the
			// notification opened this screen and Env.appRunning is false; onBackPressed applies
			// the same rule.
			if (!Env.appRunning && fromNotify) {
				Intent i = new Intent(mContext,LearnDriverMainTabActivity.class);
				startActivity(i);
			}
			finish();
			break;
		case R.id.iv_right_share:
			share();
			break;
		case R.id.iv_right:
			// Logged-in users see the message list; others are sent to login first.
			if (AccountUtils.isLogin(this)) {
				IntentUtils.startActivity(this, SpecialTopicMessageListActivity.class, null);
			}else {
				IntentUtils.startActivityForResult(this, LoginActivity.class, null);
			}
			break;
		case R.id.network_error:
			loadWebView();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The dot is recomputed from the global flag on every resume, so it is hidden again once
		// Env.hasNewMessage is cleared.
		if (Env.hasNewMessage) {
			iv_red_dot.setVisibility(View.VISIBLE);
		}else {
			iv_red_dot.setVisibility(View.GONE);
		}
		if (!isBanner) {
			Mofang.onResume(this, "教练问答单个专题页");
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (!isBanner) {
			Mofang.onPause(this);
		}
	}
	
	@Override
	public void onBackPressed() {
		if (!Env.appRunning && fromNotify) {
			Intent i = new Intent(mContext,LearnDriverMainTabActivity.class);
			startActivity(i);
		}
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks guard against onDestroy running before init created the receivers.
		if (loginReceiver!=null) {
			broadcastManager.unregisterReceiver(loginReceiver);
		}
		if (messageReceiver!=null) {
			broadcastManager.unregisterReceiver(messageReceiver);
		}
		ActivityManagerUtils.finishActivity(this);
	}
	
	/**
	 * 通过webUrl加载webview
	 */
	private void loadWebView() {
		// A missing id or no network shows the error view without sending any request.
		if (activeId==-1 || !NetworkUtils.isNetworkAvailable(this)) {
			network_error.setVisibility(View.VISIBLE);
		}else {
			// For example activeId 7 and type 1 give
			// "...activeCoach.do?activeId=7&typeId=1&devId=...&appKey=...&appVer=...".
			webUrl = "http://xueche.example/wap/teacher/activeCoach.do?activeId="+activeId+"&typeId="+type+"&devId="+Mofang.getDevId(mContext)+"&appKey="+Env.mofang_appkey+"&appVer="+Env.versionName;
			HttpUtils.get(webUrl, "", null, null, new RequestCallBackHandler() {

				@Override
				public void onFailure(int errorCode, Exception e) {
					network_error.setVisibility(View.VISIBLE);
								
				}

				@Override
				public Object doInBackground(HttpManager.PCResponse pcResponse) {
					return null;
				}

				@Override
				public void onResponse(Object data, HttpManager.PCResponse pcResponse) {
					// A 503 response means the activity was deleted: the exception view shows the
					// deleted message and icon with reload turned off, and the page itself is
					// never loaded.
					if (pcResponse.getCode() == 503) {
						special_topic_is_gone_exception.setVisible(false, true);
						special_topic_is_gone_exception.getExcepitonHitTV().setText("该活动已删除");
						special_topic_is_gone_exception.getExceptionIV().setImageResource(R.mipmap.post_delete_icon);
						special_topic_is_gone_exception.offClickReLoadListener();
						network_error.setVisibility(View.GONE);
					}else {
						String jsonStr;
						try {
							jsonStr = JsonUtil.getJsonStrFromHtml(pcResponse.getResponse());
							// Returning here skips loading the web view, so the page stays blank
							// and the error view keeps its earlier visibility.
							if(TextUtils.isEmpty(jsonStr)){
								return;
							}
							JSONObject jsonData = new JSONObject(jsonStr);
							if (jsonData!=null) {
								// shareUrl is set only after a successful parse, so share reports
								// a load failure until then.
								shareUrl = "http://xueche.example/xueche/jiaxiao/jlzx/"+activeId;
								shareTitle = jsonData.optString("activeTitle");
								shareText = jsonData.optString("activeDesc");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// A JSONException still falls through to here, so the page loads even when
						// the share data could not be read; cookies are synced before the load so
						// the page sees the current login.
						special_topic_webview.syncCookie(SpecialTopicActivity.this, webUrl);
						special_topic_webview.loadUrl(webUrl);							
						network_error.setVisibility(View.GONE);
					}
					
				
				}

			
				});
		
			}				
	}
	/**
	 * 分享
	 */
	private void share() {
		// Share needs a network connection, a shareUrl from a parsed response, and a valid
		// activeId.
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			ToastUtils.showNetworkException(this);
		} else if (TextUtils.isEmpty(shareUrl)||activeId==-1) {
			ToastUtils.show(this, "信息加载失败");
		} else {
			MFSnsShareContent content = new MFSnsShareContent();
			content.setTitle(shareTitle);
			content.setUrl(shareUrl);
			content.setWapUrl(shareUrl);
			content.setDescription(shareText);
			content.setContent(shareTitle);
			content.setHideContent(" #学车宝典客户端#" + shareUrl);
			content.setQqWeiboHideContent(" #学车宝典客户端#" + shareUrl);
			// Topic shares always use the fixed app logo as their image.
			content.setImage("http://static.example/app/xclogo2.jpg");
			MFSnsShareAdapterListener lisenter = new MFSnsShareAdapterListener(
					"在线问答分享页", "online_question_share");
			ShareUtils.shareOri(mContext, content, lisenter);
		}
	}
	
}
