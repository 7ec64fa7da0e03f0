/*
 * Runs the sign-in screen for account-and-password login and for third-party login through WeChat,
 * QQ and Sina Weibo. Clicks lead to login() or one of the SSO methods, which hand their outcome to
 * AccountUtils. AccountUtils reports back through the single loginResult callback. Fields shared
 * across these calls (needCaptcha, cookie, type, isLoging) carry state from one attempt to the
 * next. On success the screen may forward to a requested activity, set its result, notify
 * listeners by local broadcast, register the device, schedule a phone-binding check and finish. On
 * failure it may ask for a captcha or a forced password change.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.cropphoto.CropPhotoUtils;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.personal.info.BindPhoneActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.info.ModifyPasswordActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.regist.PhoneRegisterActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.regist.RegisterService;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.FileUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SoftInputUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.pcgroup.android.framework.cache.CacheManager;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.open.utils.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class LoginActivity extends BaseStartActivity implements View.OnClickListener {

	/**
	 * Request code for the forced password change. onActivityResult checks it; it is unrelated to
	 * the failure code 99 that loginResult.onFailure receives.
	 */
	private static int MODIFY_PASSWORD_CODE = 99;

	private IWXAPI api;
	private String username;
	private String password;
	
	private EditText editText_account, editText_password;
	private EditText captchEt;
	private ImageView captchImg;
	private ImageView showPasswd;
	private ImageView app_back;
	private TextView  registBtn;
	private TextView textView_regist, wbView, qqView, wxView;
	private TextView button_login;
	private TextView textView_title;
	private ProgressBar mProgressBar;
	private AlertDialog alertDialog;
	private LocalBroadcastManager broadcastManager;
	private MFSnsSSOLogin ssoLogin;

	/**
	 * isPasswdShow flips on each showPasswd() call. isLoging is true from a submitted password
	 * login until loginResult reports back, and while true the SSO buttons ignore clicks.
	 */
	private Boolean isPasswdShow = false;
	private boolean isLoging = false;
	/**
	 * Once needCaptcha is set it is never cleared here, so every later password login goes through
	 * the captcha dialog and loginWithCaptcha.
	 */
	private Boolean needCaptcha = false;
	/**
	 * type remembers which SSO platform is in flight, so that a failure can log out of that same
	 * platform; it is reset to 0 after each result.
	 */
	private int type = 0;// 微信 ：4，QQ：3，新浪：2
	private String cookie;
	private Bundle bundle;
	private String functionName;
	/**
	 * targetClass and bundle come from the launching intent; after a successful login they are
	 * used to open the requested screen.
	 */
	private Class targetClass;

    @Override
	protected void loadViewLayout() {
		setContentView(R.layout.app_login);
	}

	@Override
	protected void findViewById() {
        button_login = registBtn = (TextView) findViewById(R.id.button_login);
        showPasswd = (ImageView) findViewById(R.id.show_passwd_tv);
		mProgressBar = (ProgressBar) findViewById(R.id.app_progressbar);
		textView_title = (TextView) findViewById(R.id.common_tv_title);
		textView_regist = (TextView) findViewById(R.id.common_tv_opt);
		app_back = (ImageView) findViewById(R.id.common_back_btn);
		editText_account = (EditText) findViewById(R.id.login_editText_account);
		editText_password = (EditText) findViewById(R.id.login_editText_password);
		wxView = (TextView) findViewById(R.id.textView_login_wechat);
		qqView = (TextView) findViewById(R.id.textView_login_tencent);
		wbView = (TextView) findViewById(R.id.textView_login_sina);
	}

	@Override
	protected void setListener() {
		wxView.setOnClickListener(this);
		qqView.setOnClickListener(this);
		wbView.setOnClickListener(this);
		textView_regist.setOnClickListener(this);
		button_login.setOnClickListener(this);
		app_back.setOnClickListener(this);
		showPasswd.setOnClickListener(this);
		registBtn.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// init reads views found in findViewById, so it depends on that hook having already run.
		CountUtils.incCounterAsyn(Config.loginCount);
        ssoLogin = LoginServer.getSnsSSOLogin();
		mProgressBar.setVisibility(View.GONE);
		textView_title.setText("登录");
        textView_regist.setVisibility(View.VISIBLE);
		textView_regist.setText("注册");
		initIntent();
        //添加输入框前面的光标
        editText_account.setSelection(editText_account.getSelectionStart());
    }
	
	@Override
	public void onClick(View v) {
		// Each case dispatches one of the screen's controls.
		switch (v.getId()) {
            case R.id.common_back_btn:
                back();
                break;
            case R.id.common_tv_opt:
				Mofang.onEvent(this,"register", "-");
				Intent intent;
				intent = new Intent(this,PhoneRegisterActivity.class);
				startActivityForResult(intent, 200);
				break;

            case R.id.show_passwd_tv:
                showPasswd();
                break;
            case R.id.button_login:

                // After a captcha-related failure, tapping login opens the dialog instead of
                // submitting, and the dialog's submit button then calls login().
                if(needCaptcha){
                    showDialog();
                }else{
                    login();
                }

                break;
            case R.id.textView_login_wechat:
                if(!isLoging){
                    wxLogin();
                }
                break;
            case R.id.textView_login_tencent:
                if(!isLoging){
                    qqLogin();
                }
                break;
            case R.id.textView_login_sina:
                if(!isLoging){
                    wbLogin();
                }
                break;
            case R.id.regist_btn:
                regist();
                break;
            default:
                break;
        }
	}

	/**
	 * 微信登录
	 */
	private void wxLogin() {
		// The WeChat path only starts when the WeChat app is installed. It records type 4 but
		// passes platform 5 to SSOLogin, and onFailure logs out of platform 5 for type 4.
		api = LoginServer.getIWXAPI(this);
		if (!(api.isWXAppInstalled())) {
			ToastUtils.show(this, "未安装该应用程序");
		} else {
			type = 4;
			MFSnsAuthListener listener = new MFSnsAuthListener(){
                @Override
                public void onSucceeded(final Context context, final MFSnsUser openUser) {
                    if (openUser != null) {
                        setLoginState(true);
                        // When a third-party user is returned, AccountUtils.checkBind checks or
                        // creates the account binding and reports through the same loginResult
                        // used by password login.
                        AccountUtils.checkBind(context, openUser, 4, loginResult);
                    } else {
                        loginResult.onFailure(3, "获取第三方信息失败");
                    }

                }

			};
            ssoLogin.SSOLogin(this, 5, listener);
		}
	}
	
	/**
	 * 新浪登录
	 */
	private void wbLogin() {
		// The Sina path has no install check. It records type 2 and uses platform 1 for both
		// SSOLogin and the logout on failure.
		type =2;
		MFSnsAuthListener listener = new MFSnsAuthListener() {
			public void onSucceeded(final Context context, final MFSnsUser openUser) {
				if (openUser != null) {
					setLoginState(true);
					AccountUtils.checkBind(context, openUser, 2, loginResult);
				} else {
					loginResult.onFailure(3, "获取第三方信息失败");
				}
			}
		};
        ssoLogin.SSOLogin(this, 1, listener);
	}

	/**
	 * QQ登录
	 */
	private void qqLogin() {
		// A null version name for the QQ package is treated as "QQ not installed". Otherwise type
		// 3 and platform 3 are used.
		String version = SystemUtils.getAppVersionName(LoginActivity.this,
				"com.tencent.mobileqq");
		if (version == null) {
			ToastUtils.show(this, "未安装该应用程序");
		} else {
			type = 3;
			MFSnsAuthListener authListener = new MFSnsAuthListener() {
				@Override
				public void onSucceeded(final Context context, final MFSnsUser user) {
					if (user != null) {
						setLoginState(true);
						AccountUtils.checkBind(context, user, 3, loginResult);
					} else {
						loginResult.onFailure(3, "获取第三方信息失败");
					}
				}
			};
			ssoLogin.SSOLogin(this, 3, authListener);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is forwarded to the SSO helper first so that a pending third-party
		// authorisation can complete.
		if (ssoLogin != null) {
			ssoLogin.onActivityResult(requestCode, resultCode, data);
		}

		// RegisterService.isRegist is static state left set by the registration flow; its saved
		// credentials are copied in and submitted. login() clears the flag, so the automatic login
		// does not repeat on the next result.
		if (RegisterService.isRegist) {
			editText_account.setText(RegisterService.userName);
			editText_password.setText(RegisterService.passwd);
			// 用刚注册的帐号登录
			login();
		}
		// For the password change request, result -2 shows an error toast and result 11 clears the
		// password field. In either case an open captcha dialog is closed.
		if (requestCode == MODIFY_PASSWORD_CODE) {
			if (resultCode == -2) {
				ToastUtils.show(this, "修改密码失败，请重新登录！");
			}
			if (resultCode == 11) {
				if (editText_password != null) {
					editText_password.setText("");
				}
			}
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
		}
	}

	/**
	 * Disables every login trigger and shows the progress bar while a login is in flight, and
	 * reverses both afterwards.
	 */
	private void setLoginState(boolean isLogining) {
		if (isLogining) {
			qqView.setClickable(false);
			wxView.setClickable(false);
			wbView.setClickable(false);
			button_login.setClickable(false);
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			qqView.setClickable(true);
			wxView.setClickable(true);
			wbView.setClickable(true);
			button_login.setClickable(true);
			mProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Shared outcome handler for password, captcha and all three SSO logins, so any state it
	 * resets applies to whichever path started the attempt.
	 */
	private AccountUtils.LoginResult loginResult = new AccountUtils.LoginResult() {

		@Override
        public void onSuccess(int code, String message) {
			ToastUtils.show(LoginActivity.this, "登录成功");
			Mofang.onEvent(mContext, "Login_success", "登录成功");
			if(alertDialog!=null && alertDialog.isShowing()){
				alertDialog.dismiss();
			}
			isLoging = false;
			type = 0;
			mProgressBar.setVisibility(View.GONE);
			InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(
					getWindow().getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// Forwards to the screen that asked for login, unless none was given or it is this
			// screen itself.
			if (targetClass != null&&targetClass!=LoginActivity.class) {
				Intent intent = new Intent(LoginActivity.this, targetClass);  
				if (bundle != null) {
					intent.putExtras(bundle);
				}
				startActivity(intent);
			}
			// Deletes any cached cropped avatar file left behind.
			File file = CropPhotoUtils.getCropPhoto(CacheManager.userAvatar,
					"crop_avatar");
			if (file != null && file.isFile()) {
				FileUtils.delete(file);
			}
			if (functionName != null  && !"".equals(functionName)) {

				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
			}
			// This second setResult replaces the one above, so the caller always receives
			// RESULT_OK with "login" = true.
			Intent resultIntent = new Intent();
			resultIntent.putExtra("login", true);
			setResult(Activity.RESULT_OK, resultIntent);
			broadcastManager = LocalBroadcastManager.getInstance(LoginActivity.this);
			// Other screens can listen for this local broadcast to refresh after login.
			broadcastManager.sendBroadcast(new Intent("ACTION_LOG_REFRESH"));

			// If AccountUtils has a stored account, the device id, user id and OS are posted to
			// the server; the response and any failure are ignored.
			Account account = AccountUtils.getLoginAccount(LoginActivity.this);

			if (account != null) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("token", Mofang.getDevId(mContext));
				params.put("userId", account.getUserId());
				params.put("os", "android");
				HttpUtils.post("http://api.driverapp.example/interface/xueche/do_driverUserApp.jsp", null, null, params, new RequestCallBackHandler() {

					@Override
					public Object doInBackground(HttpManager.PCResponse resp) {
						return null;
					}

					@Override
					public void onResponse(Object obj, HttpManager.PCResponse resp) {
					}

					@Override
					public void onFailure(int code, Exception ex) {
					}
				});
			}
			// Records an analytics event named by account type: 1 is the site's own account, 2
			// Weibo, 3 QQ and 4 WeChat. Other values log nothing.
			if(account != null ){
				if(account.getType() == 1){
					Mofang.onEvent(LoginActivity.this, "Login", "太平洋帐号登录");
				}else if(account.getType() == 2){
					Mofang.onEvent(LoginActivity.this, "Login", "微博登录");
				}
				else if(account.getType() == 4){
					Mofang.onEvent(LoginActivity.this, "Login", "微信登录");
				}else if(account.getType() == 3){
					Mofang.onEvent(LoginActivity.this, "Login", "QQ登录");
				}
			}

			// Starts fetching the phone binding state. The runnable below reads
			// PcgroupBrowser.hadBind 300 ms later, after finish() has run, and opens
			// BindPhoneActivity when it is 0, passing targetClass along.
			BindPhoneActivity.getPhoneNumber(getApplicationContext());
			/** 300毫秒后判断是否绑定手机，需要延时跳转**/
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (PcgroupBrowser.hadBind == 0) {
						Intent intent = new Intent(getApplicationContext(), BindPhoneActivity.class);
						intent.putExtra("class",targetClass);
						startActivity(intent);
					}
				}
			},300);
			// Finishing here means a login from any path closes the screen.
			LoginActivity.this.finish();
		}

		@Override
		public void onFailure(int code, String errorMessage) {
			// Re-enables the triggers and clears the in-flight flag before deciding what the
			// failure means.
			setLoginState(false);
			isLoging = false;
            // Codes 999 or 4 whose message mentions a captcha switch to captcha mode, load a new
            // image and open the dialog. For example, code 999 with any other message skips this
            // branch, but the else branch below still sets needCaptcha, so the next login tap
            // opens the dialog.
            if((code == 999 && errorMessage.contains("验证码")) ||(code == 4 &&errorMessage.contains("验证码"))){
				needCaptcha = true;
				setCaptcha();
				showDialog();
			}else if(code == 99){

				// Code 99 forces a password change: the username just tried is passed to
				// ModifyPasswordActivity, and its result comes back to onActivityResult under
				// MODIFY_PASSWORD_CODE.
				Bundle bundle = new Bundle();
				bundle.putString("userName", username);
				bundle.putBoolean("isForceModify", true);
				bundle.putBoolean("isPcLogin",true);
				Intent intent = new Intent(LoginActivity.this,
						ModifyPasswordActivity.class);
				intent.putExtras(bundle);
                startActivityForResult(intent, MODIFY_PASSWORD_CODE);
			}else{
				if(code == 999){
					needCaptcha = true;
				}
				if(alertDialog!=null && alertDialog.isShowing()){
					alertDialog.dismiss();
				}
			}
			ToastUtils.show(LoginActivity.this, errorMessage);
			isLoging = false;
			SoftInputUtils.closedSoftInput(LoginActivity.this);
			// Logs out of the SSO platform that was in flight, using the same platform numbers
			// passed to SSOLogin: type 2 to 1, type 3 to 3 and type 4 to 5.
			if (type == 2) {
				MFSnsUtil.loginOut(LoginActivity.this,1);
			} else if (type == 3) {
				MFSnsUtil.loginOut(LoginActivity.this,3);
            }else if(type == 4){
				MFSnsUtil.loginOut(LoginActivity.this,5);
            }
			type = 0;
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "登录页面");
		// Pre-fills the last saved username, if any, each time the screen resumes.
		String loginUserName = PreferencesUtils.getPreference(this, "loginUserName_4110", "loginUserName", "");
		if (!loginUserName.equals("")) {
			editText_account.setText(loginUserName);
		}
		Editable etext = editText_account.getText();
		// Moves the cursor to the end of the pre-filled username.
		Selection.setSelection(etext, etext.length());
	}

	@Override
	protected void onPause() {
		Mofang.onPause(this);
		super.onPause();
	}

	/**
	 * Both fields are trimmed, so input made only of spaces counts as empty and is rejected with a
	 * toast before any request.
	 */
	private void login() {
		username = editText_account.getText().toString().trim();
		password = editText_password.getText().toString().trim();
		if ("".equals(username) || "".equals(password)) {
			SoftInputUtils.closedSoftInput(LoginActivity.this);
			ToastUtils.show(LoginActivity.this, "用户名或密码不能为空！");
		} else {
			SoftInputUtils.closedSoftInput(LoginActivity.this);
			// In captcha mode the typed code is sent with the cookie that the handler saved from
			// the latest captcha download. captchEt exists only after showDialog() has run.
			if (needCaptcha) {
				AccountUtils.loginWithCaptcha(this, username, password,cookie,captchEt.getText().toString(),
                        loginResult);
			} else {
                AccountUtils.login(this, username, password, loginResult);
            }
			// The progress bar, disabled button and isLoging stay set until loginResult calls
			// back.
			mProgressBar.setVisibility(View.VISIBLE);
            button_login.setClickable(false);
            isLoging = true;
            // Clears the registration flag so onActivityResult does not auto-submit again.
            RegisterService.isRegist = false;
        }
	}

	/**
	 * Each call inflates a new dialog view and repoints captchEt and captchImg at it, so login()
	 * and the handler always use the newest dialog.
	 */
	private void showDialog(){
		if(LoginActivity.this!=null && !LoginActivity.this.isFinishing()){
			InputMethodManager manager = ((InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(
					getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			LinearLayout captchaView = (LinearLayout) View.inflate(this,
					R.layout.captcha_dialog_layout, null);
			TextView okBtn = (TextView) captchaView
					.findViewById(R.id.confirm_btn);
			TextView cancelBtn = (TextView) captchaView
					.findViewById(R.id.cancel_btn);
			TextView refreshBtn = (TextView) captchaView
					.findViewById(R.id.refresh_captcha);
			captchEt = (EditText) captchaView.findViewById(R.id.captcha_et);
			captchImg = (ImageView) captchaView.findViewById(R.id.captcha_img);
			captchaView.findViewById(R.id.captcha_et).requestFocus();
			okBtn.setText("提交");
			cancelBtn.setText("取消");
			// Submitting with an empty code only shows a toast; no request is sent.
			okBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(captchEt.getText().toString())){
						login();
					}else{
						ToastUtils.show(LoginActivity.this, "请输入验证码");
					}
				}
			});
			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.cancel();
				}
			});
			refreshBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setCaptcha();
				}
			});

			// The placeholder EditText is only there to build the dialog. The real captcha view
			// replaces it after show(), and a fresh image is then requested.
			alertDialog = new AlertDialog.Builder(this).setView(new EditText(this)).create();
			alertDialog.show();
			alertDialog.setContentView(captchaView);
			alertDialog.setCanceledOnTouchOutside(true);
			setCaptcha();
        }
	}

	/**
	 * Created on the main thread when the activity is built, so handleMessage runs on the UI
	 * thread. what == 1 carries the decoded captcha Bitmap and, in its data, the matching cookie.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){
				cookie = msg.getData().getString("cookie");
			}
			// The image is set only when a dialog has created captchImg. The cookie is stored even
			// when there is no dialog.
			if(msg.what == 1 && captchImg != null &&captchImg != null){
				captchImg.setImageBitmap((Bitmap)msg.obj);
			}
		}
	};

	/**
	 * Without a network connection this only shows a toast. Otherwise it downloads the captcha
	 * image on a background thread and hands the result to the handler.
	 */
	private void setCaptcha() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showNetworkException(this);
		}else{
			new Thread() {
				public void run() {
					try {
						HttpGet request = new HttpGet("http://captcha.driverapp.example/captcha/v.jpg");
						request.addHeader("User-Agent", Env.USER_AGENT);
						request.addHeader("Accept-Encoding", "gzip, deflate");
						HttpParams params = new BasicHttpParams();
						// Each call builds a new client that registers plain http on 80 and https
						// on 443.
						SchemeRegistry schReg = new SchemeRegistry();
						schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
						schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
						ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(params, schReg);

						DefaultHttpClient httpClient = new DefaultHttpClient(connectionManager,params);
						HttpResponse response = httpClient.execute(request);
						// Only a 200 response is used. Any exception, including one from a missing
						// Set-Cookie header, is printed, and no message is sent.
						if (response.getStatusLine().getStatusCode() == 200) {
							InputStream inputStream = response.getEntity().getContent();
							Header header = response.getFirstHeader("Set-Cookie");
							// Keeps only the first name=value pair of the cookie, e.g. "sid=abc;
							// Path=/" becomes "sid=abc".
							String newCookie = header.getValue().split(";")[0].trim();
							Message msg = new Message();
							msg.what = 1;
							msg.getData().putString("cookie", newCookie);
							// The Bitmap is decoded on this worker thread, and the handler applies
							// it on the UI thread. The stream is closed after decoding has already
							// read it.
							msg.obj = BitmapFactory.decodeStream(inputStream);
							handler.sendMessage(msg);
							inputStream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}catch(Exception e){
						e.printStackTrace();
					}
				};
			}.start();
		}
	}

	/**
	 * Static variant used from other screens: Picasso loads the captcha image straight into the
	 * given ImageView, with loading and error images; the listener is not used here.
	 */
	public static void setCaptcha(Context context,ImageView captcha,RegisterService.RegisterListener listener) {
		String source = "http://captcha.driverapp.example/captcha/v.jpg?req_enc=utf-8&resp_enc=utf-8";
		Picasso.with(context).load(source)
				.placeholder(R.drawable.image_loading_default)
				.error(R.mipmap.gv_qcbj_loaderror)
				.into(captcha);
	}

	private void initIntent() {
		Intent intent = getIntent();
		if(intent!=null&&(intent.getExtras()!=null)){
			// The "class" extra names the screen to open after login, and "bundle" holds the
			// extras to pass to it.
			targetClass = (Class)intent.getExtras().getSerializable("class");
			bundle = intent.getBundleExtra("bundle");
		}
	}

	/**
	 * Clears focus and hides the keyboard before leaving.
	 */
	private void back() {
		if (this != null && getCurrentFocus() != null && getWindow() != null) {
			getWindow().getDecorView().clearFocus();
			InputMethodManager im = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (im != null)
				im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Removing any pending runnable first means quick repeated taps lead to a single
		// onBackPressed, 200 ms after the last tap.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 200);
	}

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			LoginActivity.this.onBackPressed();
		}
	};

	/**
	 * 显示密码
	 */
	private void showPasswd() {
		// Switches between masked and plain text, and swaps the eye icon to match the new state.
		if (isPasswdShow) {
			editText_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
			showPasswd.setImageResource(R.mipmap.password_hide);
		} else {
			editText_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			showPasswd.setImageResource(R.mipmap.password_show);
		}
		isPasswdShow= !isPasswdShow;
		editText_password.postInvalidate();
		// Moves the cursor back to the end of the password after the transformation change.
		editText_password.setSelection(editText_password.getText().length());
	}

	/**
	 * Opens the same phone registration screen as the title-bar register button. Its result
	 * arrives in onActivityResult, where the new credentials are submitted.
	 */
	protected void regist(){
		Intent intent;
		intent = new Intent(this,PhoneRegisterActivity.class);
		startActivityForResult(intent, 200);
	}
}
