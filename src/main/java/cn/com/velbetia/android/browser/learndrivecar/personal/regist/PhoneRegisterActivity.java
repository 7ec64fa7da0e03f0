/*
 * Runs phone-number sign-up: the user enters a phone number, proves it with an image captcha and
 * an SMS code, sets a password and submits. Tapping the send-code button checks the network and
 * the phone format, asks RegisterService to confirm the number, and then shows the image captcha.
 * Only a correct image captcha sends the SMS request, and its success starts a 60-second countdown
 * on the button. Text watchers on all three fields keep the register button enabled only while the
 * inputs look complete. A successful registration stores the credentials in RegisterService's
 * static fields and closes the screen a second later through the shared Handler.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.regist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager.PCResponse;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.personal.ExplainActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.regist.RegisterService.RegisterListener;
import cn.com.velbetia.android.browser.learndrivecar.ui.ImageCaptchaView;
import cn.com.velbetia.android.browser.learndrivecar.ui.ImageCaptchaView.CaptchaListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.MD5;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SoftInputUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRegisterActivity extends Activity {
	private static final String TAG = PhoneRegisterActivity.class
			.getSimpleName();
	private EditText mPhoneEt;
	private EditText mPasswordEt;
	private EditText mCaptchaEt;
	private TextView getCaptchaTv;
	private TextView registerTv;
	/**
	 * Whether the password is currently shown as plain text; showPasswd flips it on each tap.
	 */
	private Boolean isPasswdShow = false;
	private ImageView showPasswd;
	private ImageView app_back;
	/**
	 * Digits-only phone number captured when the send-code button is tapped; the image-captcha
	 * callback later sends the SMS to this value.
	 */
	private String phone;
	private String password;
	private ImageCaptchaView imageCaptchaView;
	private ImageView mClearIv;
	private TextView mErrorTv;
	private TextView mExplainTv;
	private CheckBox mCheckBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_by_phone);
		// Counted on every opening of the screen; a successful registration increments the same
		// counter again.
		CountUtils.incCounterAsyn(Config.registCount);
		initView();
		initListener();
		SoftInputUtils.openSoftInput(PhoneRegisterActivity.this);
	}

	private void initListener() {
		getCaptchaTv.setOnClickListener(clickListener);
		registerTv.setOnClickListener(clickListener);
		showPasswd.setOnClickListener(clickListener);
		app_back.setOnClickListener(clickListener);
		mClearIv.setOnClickListener(clickListener);
		mPasswordEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon is shown only while the password has text.
				if (s.length() > 0) {
					mClearIv.setVisibility(View.VISIBLE);
				} else {
					mClearIv.setVisibility(View.GONE);
				}
				setRegisterState();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mPhoneEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// count == 1 means a single character was typed; after the 3rd and 8th characters
				// a space is appended, so 13812345678 displays as "138 1234 5678", 13 characters.
				// The nested callback fired by setText reports the whole new text as count, so it
				// does not append again, and deletions never add spaces.
				if (count == 1) {
					int length = s.toString().length();
					if (length == 3 || length == 8) {
						mPhoneEt.setText(s + " ");
						mPhoneEt.setSelection(mPhoneEt
								.getText().toString().length());
					}
				}
				setRegisterState();
				// Spaces are removed before the length test, so the send-code button is enabled
				// only with exactly 11 digits, e.g. "138 1234 5678" gives 11.
				if (s.toString().replaceAll(" ", "").length() == 11) {
					getCaptchaTv.setEnabled(true);
					getCaptchaTv.setTextColor(getResources().getColor(
							R.color.app_base_blue));
				} else {
					getCaptchaTv.setEnabled(false);
					getCaptchaTv.setTextColor(getResources().getColor(
							R.color.common_color_AAAAAA));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mCaptchaEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setRegisterState();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Reached only after confirmMobileNum succeeded and the captcha view was shown; a correct
		// answer sends the SMS to the phone field captured in the click handler.
		imageCaptchaView.setCaptchaListener(new CaptchaListener() {
			@Override
			public void onCheck(boolean right, String cookie) {
				if (right) {
					ToastUtils.show(PhoneRegisterActivity.this, "验证码已发送");
					// The button stays disabled while the SMS request runs; it comes back on
					// listener failure, on getPhoneCaptcha's network-failure path, or when the
					// countdown reaches zero.
					getCaptchaTv.setEnabled(false);
					getPhoneCaptcha(phone, new RegisterListener() {

						@Override
						public void onSuccess(JSONObject success) {
							// 验证码发送成功
							ToastUtils
									.show(PhoneRegisterActivity.this, "验证码已发送");
							getCaptchaTv.setTextColor(getResources().getColor(
									R.color.light_white));
							startCountdown(getCaptchaTv);
						}

						@Override
						public void onFailure(int code, String content) {
							ToastUtils.show(PhoneRegisterActivity.this,
									content);
							getCaptchaTv.setEnabled(true);
						}
					});
				}
			}

			@Override
			public void onClose() {
			}

			@Override
			public void onException(String message) {
				ToastUtils.show(PhoneRegisterActivity.this, message);
			}
		});

		mPasswordEt.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The format is checked only when focus leaves a non-empty password field, so the
				// error text does not appear while typing.
				if (!hasFocus && !TextUtils
						.isEmpty(mPasswordEt.getText())) {
					validatePassword();
				}
			}
		});

	}

	private void validatePassword() {
		String password = mPasswordEt.getText().toString();
		if (!TextUtils.isEmpty(password)) {
			// Requires at least one letter and one digit, and only ASCII letters and digits:
			// "abc12345" passes, "abcdefgh" and "abc_1234" fail.
			String regExp = "^(?=.*[a-zA-Z]+)(?=.*[0-9]+)[a-zA-Z0-9]+$";
			Pattern p = Pattern.compile(regExp);
			Matcher m = p.matcher(password);
			// 输入密码不正确
			if (!m.find()) {
				mErrorTv.setText("注：密码须由字母与数字组合");
				mErrorTv.setVisibility(View.VISIBLE);
			} else {
				mErrorTv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The phone text still holds its display spaces here, so only non-emptiness is checked; the
	 * password needs at least 8 characters.
	 */
	private void setRegisterState() {
		String phone = mPhoneEt.getText().toString();
		String captcha = mCaptchaEt.getText().toString();
		String password = mPasswordEt.getText().toString();
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(captcha)
				&& !TextUtils.isEmpty(password) && password.length() > 7) {
			registerTv.setEnabled(true);
		} else {
			registerTv.setEnabled(false);
		}
	}

	public void onResume() {
		super.onResume();
		Mofang.onResume(this, "注册页面");

	}

	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	private void initView() {
		app_back = ((ImageView) findViewById(R.id.common_back_btn));
		mPhoneEt = ((EditText) findViewById(R.id.id_et));
		mPasswordEt = ((EditText) findViewById(R.id.passwd_et));
		mCaptchaEt = ((EditText) findViewById(R.id.captcha_et));
		getCaptchaTv = ((TextView) findViewById(R.id.get_captcha));
		((TextView) findViewById(R.id.common_tv_title)).setText("手机注册");
		registerTv = ((TextView) findViewById(R.id.regist_btn));
		showPasswd = ((ImageView) findViewById(R.id.show_passwd_tv));
		imageCaptchaView = (ImageCaptchaView) findViewById(R.id.captcha_view);
		imageCaptchaView.setToastMode();
		mClearIv = (ImageView) findViewById(R.id.clear_iv);
		mErrorTv = (TextView) findViewById(R.id.captcha_error);
		mExplainTv = (TextView) findViewById(R.id.tv_pcgroup_explain);
		mExplainTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtils.startActivity(PhoneRegisterActivity.this,
						ExplainActivity.class, null);
			}
		});
		mCheckBox = (CheckBox) findViewById(R.id.regist_cb);
		SpannableStringBuilder ss = new SpannableStringBuilder(
				"我同意“示例服务条款及使用协议”");
		// The string is 16 characters, so the range 4..15 covers the terms title inside the
		// quotation marks and leaves "我同意“" and the closing quote unstyled.
		ss.setSpan(new Clickable(), 4, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#007ADF")), 4,
				ss.length() - 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mExplainTv.setText(ss);
		mPhoneEt.requestFocus();
	}

	/**
	 * Span used only to style the terms text without an underline; its onClick does nothing, and
	 * the text view's own click listener opens ExplainActivity.
	 */
	class Clickable extends ClickableSpan implements OnClickListener {

		@Override
		public void onClick(View v) {
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}

	}

	/**
	 * Shared by every view registered in initListener and dispatched on the view id.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.get_captcha:
				if (!NetworkUtils
						.isNetworkAvailable(PhoneRegisterActivity.this)) {
					ToastUtils.show(PhoneRegisterActivity.this, "网络异常");
				} else {
					// Stores the number without display spaces for the SMS request that follows
					// the image captcha.
					phone = mPhoneEt.getText().toString().replaceAll(" ", "");
					password = mPasswordEt.getText().toString();
					// Accepts 1 followed by ten digits, e.g. "13812345678"; "23812345678" or a
					// 10-digit entry fails.
					String regExp = "^[1][0-9]{10}$";
					Pattern p = Pattern.compile(regExp);
					Matcher m = p.matcher(phone);
					// 手机号格式不正确
					if (!m.find()) {
						ToastUtils.show(PhoneRegisterActivity.this,
								"请输入正确的手机号");
					} else {
						InputMethodManager inputManager = (InputMethodManager) mPhoneEt
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						// Hides the keyboard before the image captcha is shown.
						inputManager.hideSoftInputFromWindow(getWindow()
								.getDecorView().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
						// 校验手机号
						RegisterService.confirmMobileNum(phone,
								new RegisterListener() {

									@Override
									public void onSuccess(JSONObject success) {
										// 验证手机号成功, 出现验证码框
										imageCaptchaView
												.setVisibility(View.VISIBLE);
										imageCaptchaView.getCaptcha();
									}

									@Override
									public void onFailure(int code,
											String content) {
										// Failure code 0 shows the returned content text; any
										// other code shows the generic network-exception toast.
										if (code == 0) {
											ToastUtils
													.show(PhoneRegisterActivity.this,
															content + "");
										} else {
											ToastUtils
													.showNetworkException(PhoneRegisterActivity.this);
										}
									}
								});
					}
				}
				break;
			case R.id.regist_btn:
				// Registration is sent only while the terms checkbox is ticked.
				if (mCheckBox.isChecked()) {
					regist();
				} else {
					ToastUtils.show(PhoneRegisterActivity.this, "请阅读并同意服务条款");
				}
				break;
			case R.id.show_passwd_tv:
				showPasswd();
				break;
			case R.id.tv_pcgroup_explain:
				if (!mCheckBox.isChecked()) {

				} else {
				}
				break;
			case R.id.common_back_btn:
				onBackPressed();
				break;
			case R.id.clear_iv:
				mPasswordEt.setText("");
				mClearIv.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Created on the UI thread, so the countdown thread and the post-registration close reach the
	 * views through it: what 1 carries the remaining seconds in arg1, what 2 closes the screen.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				getCaptchaTv.setText(msg.arg1 + "s");
				// At 0 the button text and colour are restored and it can be pressed again.
				if (msg.arg1 == 0) {
					getCaptchaTv.setEnabled(true);
					getCaptchaTv.setText("发送验证码");
					getCaptchaTv.setTextColor(getResources().getColor(
							R.color.app_base_blue));
				}
			} else if (msg.what == 2) {
				onBackPressed();
			}
		};
	};

	/**
	 * 显示与隐藏密码
	 */
	private void showPasswd() {
		if (isPasswdShow) {
			mPasswordEt
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			showPasswd.setImageResource(R.mipmap.password_hide);
		} else {
			mPasswordEt
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			showPasswd.setImageResource(R.mipmap.password_show);
		}
		isPasswdShow = !isPasswdShow;

		mPasswordEt.postInvalidate();
		// Puts the cursor back at the end of the password after the transformation change.
		mPasswordEt.setSelection(mPasswordEt.getText().length());
	}

	/**
	 * Posts 61 messages, from 60 down to 0, one second apart, so the button shows 60s through 0s
	 * and is re-enabled about a minute after the SMS was sent. Nothing stops the thread early; an
	 * interrupt only cuts one sleep short.
	 */
	private void startCountdown(final TextView tv) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				super.run();
				int time = 60;
				for (int i = time; i >= 0; i--) {
					Message msg = new Message();
					msg.arg1 = i;
					msg.what = 1;
					handler.sendMessage(msg);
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

	protected void regist() {
		if (!NetworkUtils.isNetworkAvailable(PhoneRegisterActivity.this)) {
			ToastUtils.show(this, "网络异常,请稍后再试");
		} else if (mPhoneEt.getText().toString().replaceAll(" ", "").equals("")
				|| mPhoneEt.getText().toString().replaceAll(" ", "").equals("")
				|| mPasswordEt.getText().toString().equals("")
				|| mCaptchaEt.getText().toString().equals("")) {
			ToastUtils.show(this, "请完整填写注册信息");
		} else {
			phone = mPhoneEt.getText().toString().replaceAll(" ", "");
			password = mPasswordEt.getText().toString();
			RegisterService.registerByPhone(phone, mCaptchaEt.getText()
					.toString(), phone, password, new RegisterListener() {

				@Override
				public void onSuccess(JSONObject success) {
					CountUtils.incCounterAsyn(Config.registCount);
					Mofang.onEvent(PhoneRegisterActivity.this, "register", "注册");
					ToastUtils
							.show(PhoneRegisterActivity.this,
									R.mipmap.phone_register_success_img,
									"注册成功");
					// 注册成功,保存注册信息
					RegisterService.isRegist = true;
					RegisterService.isMail = false;
					RegisterService.userName = phone;
					RegisterService.passwd = password;
					// 延迟返回上一页
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessageDelayed(msg, 1000);
				}

				@Override
				public void onFailure(int code, String content) {
					if (code == 1) {
						ToastUtils.show(PhoneRegisterActivity.this, content);
					} else {
						ToastUtils.show(PhoneRegisterActivity.this, content);
					}
				}
			});
		}
	}

	/**
	 * 获取手机验证码
	 */
	private void getPhoneCaptcha(String phone,
			final RegisterListener listener) {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("referer", "mobileRegister.jsp");
		String Vkey = "sendVerificationCode.jsp";
		long vCodeTime = System.currentTimeMillis();
		// vCodeKey is the MD5 of the fixed endpoint name joined with the current time in
		// milliseconds, and that same time is sent as VCodeTime, so both parameters must come from
		// the one clock reading taken here.
		String vCodeKey = MD5.digest2Str(Vkey + vCodeTime);
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", phone);
		params.put("vCodeKey", vCodeKey);
		params.put("VCodeTime", vCodeTime + "");
		HttpUtils
				.post("http://passport.example/passport3/api/sendVerificationCode.jsp?req_enc=utf-8&resp_enc=utf-8",
						"", headers, params, new RequestCallBackHandler() {

							@Override
							public void onFailure(int i, Exception e) {
								// A network failure skips the listener and only re-enables the
								// send-code button.
								getCaptchaTv.setEnabled(true);
							}

							@Override
							public Object doInBackground(PCResponse pcResponse) {
								// No object is prepared here; onResponse parses the raw response
								// body itself.
								return null;
							}

							@Override
							public void onResponse(Object object,
									PCResponse pcResponse) {
								try {
									JSONObject jsonObject = new JSONObject(
											pcResponse.getResponse());
									int code = jsonObject.optInt("code");
									// Server code 0 means the code was sent; any other code
									// reaches the listener as failure code 2 with the server's
									// message.
									if (code == 0) {
										listener.onSuccess(jsonObject);
									} else {
										listener.onFailure(2,
												jsonObject
														.optString("message"));
									}
								} catch (JSONException e) {
									// A malformed body calls neither listener method, so the
									// send-code button stays disabled.
									e.printStackTrace();
								}
							}
						});
	}
}
