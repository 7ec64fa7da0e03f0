/*
 * Drives the settings screen: rows open other screens, check for an app update, and log the user
 * out after a confirmation dialog. Update-check results come back through MFUpdateService
 * callbacks, which forward them as messages to mHandler, so the badge and dialog updates run in
 * handleMessage on the main thread. The static Env fields hasNewAppVersion and checkAppVersionTime
 * hold the last check's result and time, and outlive this activity. On every resume the screen
 * re-reads the login state and, for a logged-in user, asks the passport service whether a phone is
 * bound, writing the answer into mBindStateTv.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.info;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.config.URLConfig;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalFragment;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListenerForShareapp;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.update.MFUpdateAPKInfo;
import com.imofan.android.basic.update.MFUpdateService;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.imofan.android.develop.sns.MFSnsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalSettingActivity extends BaseStartActivity{

	
	private ImageView settingBack;
	private TextView settingTitle;
	private RelativeLayout appRecommond;
	private RelativeLayout appVersionCheck;
	private RelativeLayout appAbout;
	private TextView logOut;
	/**
	 * Set by message 203 just before showVersionDialog runs; that dialog's update button reads the
	 * APK path from it.
	 */
	private MFUpdateAPKInfo mfUpdateAPKInfo;
	private ImageView showNewVersionImg;
	private ImageView showNewVersionImgR;
	private TextView showVersionTxt;
	/**
	 * Message codes: 201 means a network error, 202 means the check failed or the app is current,
	 * and 203 carries an MFUpdateAPKInfo in obj; the text put in obj for 201 and 202 is never
	 * read.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Neither Env field changes here, so the five-minute throttle is not restarted and the
			// next click checks again.
			case 201:
				ToastUtils.show(PersonalSettingActivity.this, "请检查网络");
				break;
				
			case 202:
				// Recording the time starts the five-minute window in which clicks show a toast
				// instead of checking.
				Env.hasNewAppVersion = false;
				Env.checkAppVersionTime = System.currentTimeMillis();
				showAppVersion();
				ToastUtils.show(PersonalSettingActivity.this, "已经是最新版本啦");
				break;
				
			case 203:
				// With hasNewAppVersion true, every later click checks again, whatever the time.
				Env.hasNewAppVersion = true;
				Env.checkAppVersionTime = System.currentTimeMillis();
				showAppVersion();
			    // Must be stored before showVersionDialog, whose update button dereferences this
			    // field.
			    mfUpdateAPKInfo = (MFUpdateAPKInfo) msg.obj;
			    showVersionDialog();
				
				break;
			default:
				break;
			}
		}
		
	};

	/**
	 * Replaced by a new callback on each checkAppVersion call.
	 */
	private MFUpdateService.MFUpdateCallback callback;
	private Account account;
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_back_btn:
				finish();
				break;
			case R.id.setting_recommand:
				//推荐应用
				Mofang.onEvent(PersonalSettingActivity.this, "recommend_app", "-");
				IntentUtils.startActivity(PersonalSettingActivity.this, AppRecommendActivity.class, null);
				break;
				
			case R.id.bind_phone_ll:
				//绑定手机
				IntentUtils.startActivity(PersonalSettingActivity.this, BindPhoneActivity.class, null);
				break;
			
				
			case R.id.modify_pwd_ll:
				//修改密码
				if(!AccountUtils.isLogin(PersonalSettingActivity.this)){
					IntentUtils.startActivity(PersonalSettingActivity.this,LoginActivity.class, null);
				}else{
					Bundle bundle = new Bundle();
					bundle.putBoolean("isPcLogin",AccountUtils.isPcLogin(PersonalSettingActivity.this));
					bundle.putString("userName","");
					Intent intent = new Intent(PersonalSettingActivity.this,ModifyPasswordActivity.class);
					intent.putExtras(bundle);
					// The result returns through onActivityResult under request code 99.
					startActivityForResult(intent, MODIFY_PASSWORD_CODE);
				}
				break;

			case R.id.setting_version:
				Mofang.onEvent(PersonalSettingActivity.this, "check_new", "-");
				// 300000 ms is five minutes. For example, with no pending update and a check
				// 120000 ms ago, only the toast appears; at 300000 ms or later, or whenever an
				// update is known, a new check runs.
				if(System.currentTimeMillis() - Env.checkAppVersionTime >= 300000 || Env.hasNewAppVersion){
					checkAppVersion();
				}else{
					ToastUtils.show(PersonalSettingActivity.this, "已经是最新版本");
				}

				break;
				
			case R.id.setting_about:
				//关于我们
				IntentUtils.startActivity(PersonalSettingActivity.this, AboutUsActivity.class, null);
				break;
				
			case R.id.setting_logout:
				logout();
				break;
				
			default:
				break;
			}
			
		}
	};
	private RelativeLayout mModifyPwdLl;
	private RelativeLayout mBindPhoneLl;
	private TextView mBindStateTv;
	/**
	 * Matched against requestCode in onActivityResult.
	 */
	private static int MODIFY_PASSWORD_CODE = 99;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.personal_setting_activity);
		
	}
	
	@Override
	protected void findViewById() {
		// Must run before setListener and init, which dereference these views.
		settingBack = (ImageView) findViewById(R.id.common_back_btn);
		settingTitle = (TextView) findViewById(R.id.common_tv_title);
		appRecommond = (RelativeLayout) findViewById(R.id.setting_recommand);
		mModifyPwdLl = (RelativeLayout) findViewById(R.id.modify_pwd_ll);
		mBindPhoneLl = (RelativeLayout) findViewById(R.id.bind_phone_ll);
		appVersionCheck = (RelativeLayout) findViewById(R.id.setting_version);
		appAbout = (RelativeLayout) findViewById(R.id.setting_about);
		logOut = (TextView) findViewById(R.id.setting_logout);
		mBindStateTv = (TextView) findViewById(R.id.bind_state);
		showNewVersionImg = (ImageView) findViewById(R.id.setting_version_hasnew_img);
		showNewVersionImgR = (ImageView) findViewById(R.id.setting_version_hasnew_right_img);
		showVersionTxt = (TextView) findViewById(R.id.setting_version_newest_txt);
		
	}
	
	@Override
	protected void setListener() {
		settingBack.setOnClickListener(clickListener);
		appRecommond.setOnClickListener(clickListener);
		mModifyPwdLl.setOnClickListener(clickListener);
		mBindPhoneLl.setOnClickListener(clickListener);
		appVersionCheck.setOnClickListener(clickListener);
		appAbout.setOnClickListener(clickListener);
		logOut.setOnClickListener(clickListener);
	}
	
	@Override
	protected void init() {
		settingTitle.setText("设置");
		// Cached once here; checkBind and logout look the account up again themselves.
		account = AccountUtils.getLoginAccount(PersonalSettingActivity.this);
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "设置列表");
		// Runs on every resume, so the bind row and logout button refresh after returning from the
		// login or bind screens.
		checkBind();
		checkLogin();
	}
	/**
	 * 当前用户是否已经登录过
	 */
	private void checkLogin() {
		if(AccountUtils.isLogin(this)){
			logOut.setVisibility(View.VISIBLE);
		}else{
			logOut.setVisibility(View.GONE);
		}
	}
	/**
	 * 当前用户是否绑定了手机
	 */
	private void checkBind(){
		// Logged-out users get the bind row hidden and no request is sent.
		if(AccountUtils.isLogin(this)){
			mBindPhoneLl.setVisibility(View.VISIBLE);
			String bindUrl = "https://passport3.carsite.example/passport3/api/mobile_bind.jsp";
			Map<String, String> headMap = new HashMap<String, String>();
			Map<String, String> bodyMap = new HashMap<String, String>();
			bodyMap.put("act","check");
			Account account = AccountUtils.getLoginAccount(this);
			// The session goes out as a cookie: the common prefix from Env followed by the
			// account's session id.
			headMap.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());
			HttpManager.getInstance().asyncRequest(bindUrl, new RequestCallBackHandler() {
				
				@Override
				public void onFailure(int errCode, Exception reason) {
					
				}
				
				@Override
				public Object doInBackground(HttpManager.PCResponse response) {
					// Returning null means onResponse gets no parsed data and reads the raw
					// response string itself.
					return null;
				}
				
				@Override
				public void onResponse(Object data, HttpManager.PCResponse response) {
					try {
						String resultStr = response.getResponse();
						if(resultStr != null){
							JSONObject bindJson = new JSONObject(resultStr);
							int code = bindJson.optInt("code");
							String message = bindJson.optString("message");
							// Code 0 changes the label only for the exact not-bound message; code
							// 1 shows the server's message as is; any other code, or a failed
							// request, leaves the label unchanged.
							if(code == 0){
								if(message.equals("手机号未绑定")){
									mBindStateTv.setText("未绑定");
								}
							}else if(code == 1){
								mBindStateTv.setText(message);
							}
						}
					} catch (JSONException e) {
						// Malformed JSON is only logged; the label keeps its previous text.
						e.printStackTrace();
					}
				}
			}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, bindUrl, headMap, bodyMap);
		}else{
			mBindPhoneLl.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
	
	private void initView(){
		// Only syncs the version badge with the global flag; it makes no network call.
		showAppVersion();
	}
	
	private void logout(){
		// Cancel only dismisses. Exit clears the login, tells the server about this device, signs
		// out of the social platform, and closes the screen.
		NormalDialog dialog = showNormalDialog("<font color='#333333'>退出登录?</font>", "取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				}, "退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Local login state is cleared first. The POST then sends the device id
						// and OS, passing null for the other arguments.
						AccountUtils.loginOut(PersonalSettingActivity.this);
						Map<String, String> map = new HashMap<String, String>();
						Env.hasNewMessage = false;
						map.put("token", Mofang.getDevId(mContext));
						map.put("os", "android");
						HttpUtils.post("http://wxzs.carsite.example/interface/xueche/do_driverUserApp.jsp", null, null, map, null);
						
						//退出其他登录
						int type = AccountUtils.getLoginAccount(PersonalSettingActivity.this).getType();
						if(type==2){
							MFSnsUtil.loginOut(PersonalSettingActivity.this, 1);
						}else if(type==3){
							MFSnsUtil.loginOut(PersonalSettingActivity.this, 3);
						}else if (type==4) {
							MFSnsUtil.loginOut(PersonalSettingActivity.this, 5);
						}
						
						
						Mofang.onEvent(PersonalSettingActivity.this, "exit", "-");
						// Static flag, so PersonalFragment sees the logout when it is shown again.
						PersonalFragment.isLogin=false;
						logOut.setVisibility(View.GONE);
						dialog.dismiss();
						finish();//退出关闭当前页面。
					}
				});
		// Back dismisses both dialogs in this class, but a touch outside does not.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		
	}
	
	private void checkAppVersion(){
		// Each callback only posts a message, so the UI changes happen in mHandler rather than in
		// the update service's callback.
		callback = new MFUpdateService.MFUpdateCallback() {
			//连接Wifi但是没有网络
			@Override
			public void netWorkError() {
				  Message msg = Message.obtain();
				  msg.obj = "连接wifi但是没有网络";
				  msg.what = 201;
				  mHandler.sendMessage(msg);
			}
			//获取失败或已经是最新的版本
			@Override
			public void onDetectedError() {
				  Message msg = Message.obtain();
				  msg.obj = "获取失败或已经是最新版本";
				  msg.what = 202;
				  mHandler.sendMessage(msg);
				
			}
			//获取成功，返回最新版本信息
			@Override
			public void onDetectSuccess(MFUpdateAPKInfo mfUpdateAPKInfo) {
				  Message msg = Message.obtain();
				  msg.what = 203;
				  msg.obj = mfUpdateAPKInfo;
				  mHandler.sendMessage(msg);
			}
		};
		
		MFUpdateService.check(this, callback, false);

	}
	
	private void showAppVersion(){
		// Exactly one state shows: the two new-version images, or the up-to-date text.
		if(Env.hasNewAppVersion){
			showNewVersionImg.setVisibility(View.VISIBLE);
			showNewVersionImgR.setVisibility(View.VISIBLE);
			showVersionTxt.setVisibility(View.GONE);
		}else{
			showNewVersionImg.setVisibility(View.GONE);
			showNewVersionImgR.setVisibility(View.GONE);
			showVersionTxt.setVisibility(View.VISIBLE);
		}
	}
	
	private void showVersionDialog(){
		
		NormalDialog dialog = showNormalDialog("<font color='#333333'>是否更新到最新版本？</font>", "取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
					}
				}, "更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_VIEW on the APK path leaves the download to whatever app handles
						// that URI.
						Uri uri = Uri.parse(mfUpdateAPKInfo.getApkPath());
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
						dialog.dismiss();
					}
				});
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		
	}
	
	/**
	 * 分享
	 */
	private void share() {
		// Without a network it stops after a toast and builds no share content.
		if(!NetworkUtils.isNetworkAvailable(this)){
			ToastUtils.show(this,"未找到网络连接！");
			return;
		}
		// The same share URL fills the wap URL, the URL and the hidden content; the description
		// and content text are identical.
		String url = URLConfig.shareUrl;
		MFSnsShareContent content = new MFSnsShareContent();
		content.setWapUrl(url);
		content.setTitle("学车宝典");
		content.setUrl(url);
		content.setImage("http://www1.carsite.example/app/xclogo2.jpg");
		content.setDescription("拿驾照必备神器，最全面的学车知识，轻松提高考试通过率，点击立即下载!");
		content.setContent("拿驾照必备神器，最全面的学车知识，轻松提高考试通过率，点击立即下载!");
		content.setHideContent(url);
		MFSnsShareListener lisenter = new MFSnsShareAdapterListenerForShareapp(
				 "应用分享", "share",mContext);
		// Share events go to the adapter listener built with a share label and event name.
		ShareUtils.shareOri(mContext, content, lisenter);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//修改密码返回结果
		if (requestCode == MODIFY_PASSWORD_CODE) {
			// -2 shows a failed, log-in-again toast; 11 opens the login screen; other result codes
			// do nothing.
			if (resultCode == -2) {
				ToastUtils.show(this, "修改密码失败，请重新登录！");
			}
			if(resultCode == 11){
				IntentUtils.startActivity(this, LoginActivity.class, null);
			}
		}
	}
	
}
