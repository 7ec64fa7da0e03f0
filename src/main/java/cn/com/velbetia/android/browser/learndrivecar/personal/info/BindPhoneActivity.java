/*
 * Lets a logged-in user bind a mobile number to the account, or replace the bound one, through a
 * server exchange of several steps. Typing in the phone field is regrouped as 3-4-4, and the code
 * button enables at 13 characters. The bind button enables only when the 6-digit code field is
 * also full. Asking for a code checks the number locally and then with the server, which may
 * report it bound elsewhere; that sets overbind and shows a dialog, otherwise an image captcha
 * appears. Passing the captcha sends an SMS code and starts a 60-second countdown. Binding posts
 * to the endpoint chosen by overbind, and the shared bind status lives in static fields on
 * PcgroupBrowser.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.info;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.pc.framwork.utils.operation.MD5Utils;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.ImageCaptchaView;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SoftInputUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends Activity {
	private TextView phoneNumTv;
	private EditText idEt;
	private EditText captchaEt;
	private TextView getCaptchaTv;
	private Button registertTv;
	private ImageView numberClearIv;
	private ImageView captchaClearIv;

	/**
	 * isClickable is set when the phone field holds 13 characters and isClickable2 when the code
	 * field holds 6; each watcher enables the bind button only if the other flag is already set.
	 */
	private boolean isClickable = false;
	private boolean isClickable2 = false;
	/**
	 * True from a successful SMS send until the countdown reaches 0, so the phone watcher keeps
	 * the code button disabled during that time.
	 */
	private boolean isGetCaptchaEt = false;
	/**
	 * Taken from the validation reply in confirmMobileNum; picks the over-bind endpoint in bind().
	 */
	private boolean overbind = false;
	/**
	 * Set only by the code button, so that the next validation reply goes on to the dialog or
	 * captcha; a focus-loss check leaves it false and only records overbind.
	 */
	private boolean isShow = false;
	private TextView titleTv;
	private String phoneNumber;
	private String captcha;
	private String id;
	private ImageCaptchaView captchaView;
	/**
	 * Handler of the validation request, captured in initHandler so onDestroy can drop its pending
	 * messages.
	 */
	private Handler handler2;
	/**
	 * Runs on the main thread. For what 1, arg1 carries the seconds left from startCountdown, and
	 * at 0 the button is re-enabled with a retry label; what 2 closes the screen.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				getCaptchaTv.setText(msg.arg1+"s");
				if(msg.arg1==0){
					isGetCaptchaEt=false;
					getCaptchaTv.setEnabled(true);
					getCaptchaTv.setText("重新获取");
				}
			}else if(msg.what==2){
				 onBackPressed();
			} 
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_phone_ll);
		initView();
		// hadBind and bindPhoneNum are static state filled by getPhoneNumber or onBindSuccess; 1
		// switches the screen to change-number mode and shows the masked current number.
		if (PcgroupBrowser.hadBind == 1) {
			phoneNumTv.setVisibility(View.VISIBLE);
			phoneNumTv.setText("当前绑定手机" + PcgroupBrowser.bindPhoneNum);
			registertTv.setText("更换手机号");
		}
		titleTv = (TextView) findViewById(R.id.common_tv_title);
		if (PcgroupBrowser.hadBind == 1) {
			titleTv.setText("更换手机号");
		} else {
			titleTv.setText("绑定手机号");
		}
	}

	private void initView() {
		phoneNumTv = (TextView) findViewById(R.id.phone_num_tv);
		idEt = (EditText) findViewById(R.id.id_et);
		captchaEt = (EditText) findViewById(R.id.captcha_et);
		getCaptchaTv = (TextView) findViewById(R.id.get_captcha);
		registertTv = (Button) findViewById(R.id.regist_btn);
		numberClearIv = (ImageView) findViewById(R.id.number_clear_iv);
		captchaClearIv = (ImageView) findViewById(R.id.captcha_clear_iv);
		getCaptchaTv.setOnClickListener(clickListener);
		registertTv.setOnClickListener(clickListener);
		numberClearIv.setOnClickListener(clickListener);
		captchaClearIv.setOnClickListener(clickListener);
		findViewById(R.id.common_back_btn).setOnClickListener(clickListener);
		// The field starts empty, so the code button stays disabled until the watcher sees 13
		// characters.
		if (idEt.getText().toString().equals("")) {
			getCaptchaTv.setEnabled(false);
		}
		setTextWatcher();
        idEt.requestFocus();
        // Shows the keyboard 100 ms later from a timer thread instead of at once, after focus has
        // been requested.
        Timer timer = new Timer(); 
        timer.schedule(new TimerTask() {             
                 public void run() { 
                 	InputMethodManager inputManager = (InputMethodManager) idEt.getContext()
        					.getSystemService(Context.INPUT_METHOD_SERVICE);
	                inputManager.showSoftInput(idEt, 0);
               }
       }, 100);       

		captchaView = (ImageCaptchaView) findViewById(R.id.captcha_view);
		// The captcha view stays hidden until showCaptcha makes it visible and loads an image.
		captchaView.setToastMode();
		captchaView.setCaptchaListener(captchaListener);
	}

	private ImageCaptchaView.CaptchaListener captchaListener = new ImageCaptchaView.CaptchaListener() {

		@Override
		public void onCheck(boolean res, String cookie) {
			// A passed image captcha leads to the SMS request; the button is disabled first so it
			// cannot be tapped twice, and a failed request re-enables it.
			if (res) {  
				getCaptchaTv.setEnabled(false);
				getPhoneCaptcha(phoneNumber);
			}
		}

		@Override
		public void onClose() {

		}

		@Override
		public void onException(String errormsg) {
			ToastUtils.show(BindPhoneActivity.this, errormsg);
		}

	};

	/**
	 * Clears only a non-empty field, so tapping the clear icon on an empty field does not fire the
	 * watchers again.
	 */
	private void clear(String information, EditText editText) {
		if (!TextUtils.isEmpty(information)) {
			editText.setText("");
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Strips the grouping spaces, e.g. "138 1234 5678" becomes "13812345678", and hides
			// the keyboard; isShow tells the validation reply to continue to the next step.
			if (id == R.id.get_captcha) {
				String phoneNumberLast = idEt.getText().toString();
				phoneNumber = phoneNumberLast.replaceAll(" ", "");
				InputMethodManager inputManager = (InputMethodManager) idEt.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				isShow=true;
				validatePhone();
			} else if (id == R.id.regist_btn) {
				// If the phone field had focus, clearing it re-runs the phone check;
				// validateCaptcha then stores the code in captcha, and bind posts phoneNumber and
				// captcha.
				idEt.clearFocus();
				validateCaptcha();
				bind();
			} else if (id == R.id.number_clear_iv) {
				clear(idEt.getText().toString(), idEt);
			} else if (id == R.id.captcha_clear_iv) {
				clear(captchaEt.getText().toString(), captchaEt);
			} else if (id == R.id.common_back_btn) {
				onBackPressed();
			} 
		}

	};

	private void setTextWatcher() {
		// Losing focus with text present re-runs the phone check; isShow is false here unless the
		// code button set it.
		idEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (!TextUtils.isEmpty(idEt.getText())) {
						validatePhone();
					}
				}
			}
		});

		idEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only single-character insertions are regrouped. Typing the 3rd digit gives
				// length 3, so "138" becomes "138 " and the caret moves to the end; length 8 adds
				// the second space. The length-4 and 9 branch covers a digit typed where a space
				// was deleted, e.g. "1381" becomes "138 1". The nested setText reports the whole
				// text as replaced, so its count is not 1 and it is not regrouped again.
				if (count == 1) {
					int length = s.toString().length();
					if (length == 3 || length == 8) {
						idEt.setText(s + " ");
						idEt.setSelection(idEt.getText().toString().length());
					} else if ((length == 4 || length == 9) && s.charAt(length - 1) != ' '
							&& s.charAt(length - 2) != ' ') {
						idEt.setText(s.subSequence(0, length - 1) + " " + s.charAt(length - 1));
						idEt.setSelection(idEt.getText().toString().length());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String number = s.toString();
				if (number.length() > 0) {
					numberClearIv.setVisibility(View.VISIBLE);
				} else {
					numberClearIv.setVisibility(View.GONE);
				}
				// 13 characters is 11 digits plus the two inserted spaces; any other length
				// disables both buttons.
				if (number.length() == 13) {
					getCaptchaTv.setEnabled(isGetCaptchaEt ? false : true);
					isClickable = true;
					if (isClickable2) {
						registertTv.setEnabled(true);
					}
				} else {
					isClickable = false;
					registertTv.setEnabled(false);
					getCaptchaTv.setEnabled(false);
				}
			}
		});
		// The code field sets isClickable2 at exactly 6 characters; its clear icon is hidden with
		// INVISIBLE, keeping its space, unlike GONE for the phone field.
		captchaEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String number = s.toString();
				if (number.length() > 0) {
					captchaClearIv.setVisibility(View.VISIBLE);
				} else {
					captchaClearIv.setVisibility(View.INVISIBLE);
				}
				if (number.length() == 6) {
					isClickable2 = true;
					if (isClickable) {
						registertTv.setEnabled(true);
					}
				} else {
					isClickable2 = false;
					registertTv.setEnabled(false);
				}
			}
		});
	}

	/**
	 * Stores the code in captcha for bind(). The pattern needs six digits at the end and the
	 * length check rejects longer text, so both "12345a" and "0123456" show the error toast. An
	 * empty field skips the check.
	 */
	private void validateCaptcha() {
		captcha = captchaEt.getText().toString();
		if (!TextUtils.isEmpty(captcha)) {
			String regExp = "[0-9]{6}$";
			Pattern p = Pattern.compile(regExp);
			Matcher m = p.matcher(captcha);
			if (!m.find() || captcha.length() != 6) {
				Toast.makeText(this, "验证码错误或失效", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void validatePhone() {
		// Keeps the raw text in id and the stripped number in phoneNumber. The pattern accepts
		// exactly 11 digits starting with 1, and only such a number is sent to the server.
		id = idEt.getText().toString();
		phoneNumber = id.replaceAll(" ", "");
		if (phoneNumber == null || phoneNumber.equals("")) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
		} else {
			String regExp = "^[1][0-9]{10}$";
			Pattern p = Pattern.compile(regExp);
			Matcher m = p.matcher(phoneNumber);
			if (m.find()) {
				confirmMobileNum(phoneNumber);
			} else {
				Toast.makeText(this, "手机号码错误，请输入有效的手机号", Toast.LENGTH_SHORT).show();
			}
		}
	}

	protected void showCaptcha() {
		captchaView.setVisibility(View.VISIBLE);
		captchaView.getCaptcha();
	}

	/**
	 * vCodeKey is MD5Utils.digest2Str of the endpoint name followed by the millisecond time, and
	 * that same time goes out as VCodeTime, so both values come from one reading of the clock.
	 */
	private void getPhoneCaptcha(String phone) {// 获取手机验证码
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("referer", "mobileRegister.jsp");
		String Vkey = "sendVerificationCode.jsp";
		long vCodeTime = System.currentTimeMillis();
		String vCodeKey = MD5Utils.digest2Str(Vkey + vCodeTime);
		Map<String, String> params = new HashMap<String, String>();
		params.put("req_enc", "utf-8");
		params.put("resp_enc", "utf-8");
		params.put("mobile", phone);
		params.put("vCodeKey", vCodeKey);
		params.put("VCodeTime", vCodeTime + "");
		params.put("act", "getPassword");
		final String url = "https://passport.example/passport3/api/sendVerificationCode.jsp?req_enc=utf-8&resp_enc=utf-8";
		HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler(this) {

			@Override
			public void onFailure(int arg0, Exception arg1) {
				getCaptchaTv.setEnabled(true);
			}

			@Override
			public Object doInBackground(HttpManager.PCResponse arg0) {
				return null;
			}

			@Override
			public void onResponse(Object arg0, HttpManager.PCResponse pcResponse) {
				// Code 0 means sent: it sets isGetCaptchaEt and starts the countdown. Any other
				// code shows the server message and re-enables the button. An empty or unparsable
				// body leaves the button disabled.
				if(!TextUtils.isEmpty(pcResponse.getResponse())){
					try {
						JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
						int code = jsonObject.optInt("code");
						if (code == 0) {
							Toast.makeText(BindPhoneActivity.this, "验证码已发送，请留意短信", Toast.LENGTH_SHORT).show();
							isGetCaptchaEt = true;
							startCountdown();
						} else {
							Toast.makeText(BindPhoneActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
							getCaptchaTv.setEnabled(true);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
			}
		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, url, headers, params);
	}
	/**
	 * A background thread posts 61 messages, from 60 down to 0, one per second, and the handler
	 * re-enables the button at 0; an interruption only skips one sleep.
	 */
	private void startCountdown(){
		Thread thread = new Thread(){
			@Override
			public void run() {
				super.run();
				for(int i=60;i>=0;i--){
					Message message = new Message();
					message.arg1 = i;
					message.what = 1;
					handler.sendMessage(message);
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}	
			}
		};
		thread.start();
	}
	/**
	 * Asks the server about the number with checkoverBind. Status 0 accepts the number, as does
	 * status 43 with overBind 0, a number bound elsewhere that may be rebound; any other reply
	 * shows desc.
	 */
	private void confirmMobileNum(String phone) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("req_enc", "utf-8");
		params.put("resp_enc", "utf-8");
		params.put("mobile", phone);
		String url = "https://passport.example/passport3/api/validate_mobile.jsp?req_enc=utf-8&resp_enc=utf-8&checkoverBind=true";
		HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler(this) {
			@Override
			public void initHandler() {
				super.initHandler();
				// Keeps this request's handler so onDestroy can clear it.
				handler2 = getHandler();
			}

			@Override
			public Object doInBackground(HttpManager.PCResponse arg0) {

				return null;
			}

			@Override
			public void onFailure(int arg0, Exception arg1) {
				Toast.makeText(BindPhoneActivity.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(Object arg0, HttpManager.PCResponse pcResponse) {
				if (!TextUtils.isEmpty(pcResponse.getResponse())) {
					try {
						JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
						int status = jsonObject.optInt("status");
						int overBind = jsonObject.optInt("overBind");
						if (status == 0 || (status == 43 && overBind == 0)) {
							// overbind is stored from every accepted reply, but the dialog or
							// captcha appears only when the code button set isShow. Resetting
							// isShow stops a later focus-loss check from opening it again.
							overbind = status == 43 ? true : false;
							if(isShow){
								isShow = false;
								if (overbind) {
									showDialog();
								} else {
									showCaptcha();
								}
							}
						} else {
							Toast.makeText(BindPhoneActivity.this, jsonObject.optString("desc"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, url, null, params);
	}

	/**
	 * Posts the phoneNumber and captcha last stored by validatePhone or the code button and by
	 * validateCaptcha, with the session cookie taken from AccountUtils.
	 */
	private void bind() {// 绑定手机
		String url;
		if (overbind) {
			url = "https://passport.example/passport3/api/mobile_over_bind.jsp";
		} else {
			url = "https://passport.example/passport3/api/mobile_bind2.jsp";
		}
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + AccountUtils.getLoginAccount(this).getSessionId());
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", phoneNumber);
		params.put("act", "bind");
		params.put("verificationCode", captcha);
		HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler(this) {

			@Override
			public void onFailure(int arg0, Exception arg1) {
				Toast.makeText(BindPhoneActivity.this, "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public Object doInBackground(HttpManager.PCResponse arg0) {
				return null;
			}

			@Override
			public void onResponse(Object arg0, HttpManager.PCResponse pcResponse) {
				try {
					// Code 0 closes the screen and records the masked number; the keyboard is
					// hidden in finally whatever the reply.
					JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
					if (jsonObject.optInt("code") == 0) {
						Toast.makeText(BindPhoneActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
						BindPhoneActivity.this.finish();
						onBindSuccess(phoneNumber);
					} else {
						Toast.makeText(BindPhoneActivity.this, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					InputMethodManager imm = (InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, url, headers, params);
	}

	/**
	 * Static status query using act "check" with empty fields. Code 1 means bound, and message
	 * then holds the number that onCreate shows; any other code resets to unbound. A failed or
	 * unparsable request leaves the static state unchanged.
	 */
	public static void getPhoneNumber(Context context) {
		String url = "https://passport.example/passport3/api/mobile_bind2.jsp";
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + AccountUtils.getLoginAccount(context).getSessionId());
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", "");
		params.put("act", "check");
		params.put("verificationCode", "");
		HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler(context) {

			@Override
			public void onFailure(int arg0, Exception arg1) {

			}

			@Override
			public Object doInBackground(HttpManager.PCResponse arg0) {
				return null;
			}

			@Override
			public void onResponse(Object arg0, HttpManager.PCResponse pcResponse) {
				try {
					JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
					if (jsonObject.optInt("code") == 1) {
						PcgroupBrowser.hadBind = 1;
						PcgroupBrowser.bindPhoneNum = jsonObject.optString("message");
					} else {
						PcgroupBrowser.hadBind = 0;
						PcgroupBrowser.bindPhoneNum = "";
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, url, headers, params);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued countdown messages so the handler no longer updates views after destroy.
		handler.removeCallbacksAndMessages(null);
		if (handler2 != null) {
			handler2.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * The negative button goes on to the image captcha to rebind the number. The positive one
	 * saves the number as the remembered login name, opens the login screen and closes this one.
	 */
	protected void showDialog() {
		new AlertDialog.Builder(this).setMessage("该手机已绑定另一太平洋帐号，请用手机登录或重新绑定（重新绑定将自动解除之前的绑定）")
				.setNegativeButton("重新绑定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						showCaptcha();
					}
				}).setPositiveButton("手机登录", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						PreferencesUtils.setPreferences(BindPhoneActivity.this, "loginUserName_4110",
								"loginUserName", phoneNumber);
						IntentUtils.startActivity(BindPhoneActivity.this, LoginActivity.class, null);
						finish();
					}
				}).show();
	}
	
	protected void onBindSuccess(String phoneNumber) {
		PcgroupBrowser.hadBind = 1;
		// Masks the middle four digits: "13812345678" becomes "138****5678"; the number has 11
		// digits once validatePhone has passed it.
		PcgroupBrowser.bindPhoneNum = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7);
	};
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SoftInputUtils.closedSoftInput(this);
	}
	
}
