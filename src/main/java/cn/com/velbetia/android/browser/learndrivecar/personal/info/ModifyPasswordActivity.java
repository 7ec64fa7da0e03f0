/*
 * Lets a logged-in user change their password by entering the old password, a new one and a
 * captcha. Users who did not log in the PC way only get a blocking dialog that sends them back.
 * For the others a captcha image is fetched on a worker thread, its session cookie is kept in
 * captchaCookies, and the bitmap is handed to the UI through the handler. The text watchers enable
 * submit only when every field is filled in. Submitting sends the form with that cookie, fetches a
 * fresh captcha and clears its field, and the result code from the server picks which message is
 * shown.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.info;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config.AutoPriceEnv;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SoftInputUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public class ModifyPasswordActivity extends BaseStartActivity implements
        View.OnClickListener{
    /**
     * Set from the intent extras; when true, leaving the screen sets result code -2 instead of the
     * default.
     */
    private boolean isForceModify;
    private boolean isPcLogin;//是否pc登陆
    private String userName;
    private TextView mTopTipsTv,mTopResultTv;
    private TextView mErrorTv;
    private EditText mOldPwdEt, mPwdEt,//密码
            mCaptchaEt;//验证码
    private TextView mSubmitTv;
    private ImageView mClearIv, mBackIv, mCaptchaIv, mOldClearIv;
    /**
     * Session cookie from the latest captcha response, passed with the change request. It is
     * written on the worker thread in setCaptcha and read on the main thread.
     */
    private String captchaCookies;
    private RelativeLayout mTopResultLl;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.modify_pwd_layout);
    }

    private View line1;

    @Override
    protected void findViewById() {
        mTopTipsTv = (TextView) findViewById(R.id.tv_updatepwd_tip);
        mErrorTv=(TextView)findViewById(R.id.mErrorTv);
        line1=findViewById(R.id.line1);
        mPwdEt = (EditText) findViewById(R.id.modyfypwd_editText_newpwd);
        mOldPwdEt = (EditText) findViewById(R.id.modyfypwd_editText_oldpwd);
        mClearIv = (ImageView) findViewById(R.id.password_clear_iv);
        mOldClearIv=(ImageView) findViewById(R.id.password_clear_old_iv);
        mSubmitTv = (TextView) findViewById(R.id.tv_update_submit);
        mCaptchaEt = (EditText) findViewById(R.id.modyfypwd_editText_yzm);
        mTopResultLl=(RelativeLayout)findViewById(R.id.id_result_ll);
        mTopResultTv=(TextView)findViewById(R.id.regist_result_tv);
        mCaptchaIv = (ImageView) findViewById(R.id.iv_yzm);
        mBackIv = (ImageView) findViewById(R.id.common_back_btn);
        Account loginAccount = AccountUtils.getLoginAccount(this);
        // Accounts whose target-user value is anything but 99 get a tip that the feature only
        // applies to some accounts; a missing account keeps the layout's text.
        if (loginAccount != null && loginAccount.getTargetUser() != 99) {
            mTopTipsTv.setText("该功能只对拥有蓝海通行证的用户适用。");
        }
        ((TextView) findViewById(R.id.common_tv_title)).setText("修改密码");
        mOldPwdEt.requestFocus();

    }

    @Override
    protected void setListener() {
    	/*原密码*/
    	mOldPwdEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setBtnState();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
        //密码
        mPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The clear icon for the new password is visible only while that field has text.
                if (s.length() > 0) {
                    mClearIv.setVisibility(View.VISIBLE);
                } else {
                    mClearIv.setVisibility(View.GONE);
                }
                setBtnState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //验证码
        mCaptchaEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                setBtnState();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSubmitTv.setOnClickListener(this);
        mClearIv.setOnClickListener(this);
        mCaptchaIv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        //增加密码的验证
        mPwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Checks the new password's format only when focus leaves a non-empty field, so a
				// half-typed password is never flagged.
				if(!hasFocus&&!TextUtils.isEmpty(mPwdEt.getText())){
					validatePassword();
				}
			}
		});

    }
    @Override
    public void onBackPressed() {
        if(isForceModify){
            setResult(-2);
        }
        super.onBackPressed();
    }
    /**
     * <li>只能由字母和数字组成
     */
    private void validatePassword(){
        //密码
        String password = mPwdEt.getText().toString();
        if(!TextUtils.isEmpty(password)){
            // The two lookaheads need at least one letter and one digit, and the body allows only
            // ASCII letters and digits. So "abc12345" passes, "abcdefgh" fails and "abc_1234"
            // fails. The result only toggles the error label; setBtnState does not use it, so
            // submit stays possible.
            String regExp="^(?=.*[a-zA-Z]+)(?=.*[0-9]+)[a-zA-Z0-9]+$";
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(password);
            if(!m.find()){
                mErrorTv.setText("注：密码须由字母与数字组合");
                mErrorTv.setVisibility(View.VISIBLE);
                line1.setVisibility(View.VISIBLE);
            }else{
                mErrorTv.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected void init() {
        // Without extras isPcLogin stays false, so the non-PC dialog is shown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isPcLogin = bundle.getBoolean("isPcLogin");
            userName = bundle.getString("userName", "");
            isForceModify=bundle.getBoolean("isForceModify");
        }
        if(isForceModify){
        	String tips = getResources().getString(R.string.force_modify_pwd_tip);
        	// The forced-change tip is prefixed with userName from the extras, before the fallback
        	// below fills it from the account.
        	mTopTipsTv.setText(userName+tips);
        }
        if (TextUtils.isEmpty(userName) && AccountUtils.isPcLogin(this)) {
            userName = AccountUtils.getLoginAccount(this).getUserName();
        }

        // Only PC logins get a captcha request and the soft keyboard; the others only see the
        // blocking dialog.
        if (!isPcLogin) {
            createDialog();
        } else {
            setCaptcha();
            SoftInputUtils.openSoftInput(this);
        }
    }

    private void setBtnState() {
    	String oldPassword = mOldPwdEt.getText().toString();
    	String captcha = mCaptchaEt.getText().toString();
        String password = mPwdEt.getText().toString();
        // Submit needs all three fields filled and a new password of at least 8 characters; a
        // 7-character password keeps the button disabled.
        if (TextUtils.isEmpty(oldPassword) 
        		|| TextUtils.isEmpty(captcha)
        		|| TextUtils.isEmpty(password)
        		|| password.length() <= 7 ) {
            mSubmitTv.setEnabled(false);
        } else {
            mSubmitTv.setEnabled(true);
        }
    }

    private void createDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View customView = View.inflate(ModifyPasswordActivity.this,
                R.layout.modify_pwd_dialog, null);
        // The dialog is shown first, then the custom layout is put into its window, so the OK
        // button is looked up through that window rather than the inflated view.
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setContentView(customView);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        TextView okTv = (TextView) window
                .findViewById(R.id.tv_modify_notpc_dialog_btn);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only while the activity is still alive, then leaves the screen through
                // onBackPressed, which also applies the forced-change result code.
                if (dialog != null && !ModifyPasswordActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                onBackPressed();
            }
        });
        // Together with the outside-touch setting above, the OK button is the only way to close
        // the dialog.
        dialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn:
                if(isForceModify){
                    setResult(-2);
                }
                onBackPressed();
                break;
            // Empties only the new-password field; the text watcher then hides this icon and
            // disables submit.
            case R.id.password_clear_iv:
                if (mPwdEt != null) {
                    mPwdEt.setText("");
                }
                break;
            case R.id.iv_yzm:
                setCaptcha();
                break;
            case R.id.tv_update_submit:
            	
                modifyPassword();
                break;
        }
    }
    
    /**
     * Asynchronous captcha fetch through HttpManager. The bytes are decoded into the captcha view,
     * and the first cookie value becomes captchaCookies.
     */
    private void loadCaptcha() {
    	if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showNetworkException(this);
		} else {
	    	final String url = "http://verify.example/captcha/v.jpg";
	        Map<String, String> headerMap = new HashMap<String, String>();
	        headerMap.put("User-Agent", AutoPriceEnv.userAgent);
	        headerMap.put("Accept-Encoding", "gzip, deflate");
	
	        HttpManager.getInstance().asyncRequestForBytes(url,
	                new RequestCallBackHandler() {
	                    @Override
	                    public void onFailure(int i, Exception e) {
	                    }
	
	                    @Override
	                    public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
	                        byte[] bytes = pcResponse.getBytes();
	                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	                        // The view keeps its old image when the bytes do not decode to a
	                        // bitmap.
	                        if (bitmap != null) {
	                            mCaptchaIv.setImageBitmap(bitmap);
	                        }
	                        Map<String, List<String>> headers = pcResponse.getHeaders();
	                        if(headers != null) {
	                            // The header map lookup is case-sensitive, so the lowercase key is
	                            // tried when the usual spelling gives nothing.
	                            List<String> cookies = headers.get(SET_COOKIE_1);
	                            if(cookies == null || cookies.isEmpty()) {
	                            	cookies = headers.get(SET_COOKIE_2);
	                            }
	                            if(cookies != null && cookies.size() > 0) {
	                                // The whole first header value is kept here, attributes
	                                // included, whereas setCaptcha keeps only the part before the
	                                // first ';'.
	                                captchaCookies = cookies.get(0);
	                            }
	                        }
	                    }
	
	                    @Override
	                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
	                        return null;
	                    }
	                }, HttpManager.RequestMode.GET, url, headerMap, null);
		}
    }
    
    /******************获取验证码************************/

    private static final String SET_COOKIE_1 = "Set-Cookie";
    private static final String SET_COOKIE_2 = "set-cookie";
	/**
	 * Set to 0 after a success code and to -1 after a request failure.
	 */
	public int errorCodeGloab=-1;
    
    private void setCaptcha() {
        if(!cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkException(this);
            return;
        }
        // The request runs on a plain worker thread, and the bitmap is posted to the main thread
        // as message what=1. A new client and connection manager are built on each call.
        new Thread() {
            @Override
            public void run() {
                try {
                    String pathurl = "http://verify.example/captcha/v.jpg";
                    HttpGet request = new HttpGet(pathurl);
                    request.addHeader("User-Agent",Env.USER_AGENT);
                    request.addHeader("Accept-Encoding", "gzip, deflate");
                    HttpParams params = new BasicHttpParams();
                    SchemeRegistry schReg = new SchemeRegistry();      
                    // Registers plain HTTP on port 80 and TLS on port 443 so the client can follow
                    // either scheme.
                    schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
                    schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
                    ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
                    DefaultHttpClient httpClient = new DefaultHttpClient(conMgr,params);  
                    HttpResponse response = httpClient.execute(request);
                    // Any status other than 200 leaves the current image and cookie unchanged.
                    if (response.getStatusLine().getStatusCode() == 200) {
                        InputStream inputStream = response.getEntity().getContent();
                        Header header = response.getFirstHeader("Set-Cookie");
                        // A 200 response without a Set-Cookie header makes header null here. The
                        // exception is caught below, so neither the cookie nor the image is
                        // updated.
                        String headString = header.getValue();
                        String[] headArr = headString.split(";");/* 服务端返回的cookie */
                        // Keeps just the name=value pair, e.g. "name=value; Path=/" becomes
                        // "name=value".
                        String cookies = headArr[0].trim();
                        captchaCookies = cookies;

                        Message msg = new Message();
                        msg.what = 1;
                        // The stream is decoded before it is closed. If decoding fails the message
                        // carries null, and the view's image is cleared.
                        msg.obj = BitmapFactory.decodeStream(inputStream);
                        handler.sendMessage(msg);
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                	e.printStackTrace();
				}
            }
        }.start();
    }

    /**
     * Created along with the activity, so its messages are handled on the main thread, where
     * touching mCaptchaIv is allowed.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mCaptchaIv != null) {
                        mCaptchaIv.setImageBitmap((Bitmap) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /******************获取验证码************************/

    /**
     * <li> 修改密码
     */
    private void modifyPassword() {
        // Without a network only a toast is shown, and the captcha field is not cleared.
        if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.show(this, "当前无网络");
		} else {
	        AccountUtils.getLoginAccount(this);
	        // Order matters: basicModify reads the captcha text and snapshots the cookie first;
	        // only then is a new captcha requested and the field cleared. The old captcha cannot
	        // be reused after a submit.
	        basicModify();
	        setCaptcha();
	        mCaptchaEt.setText("");
		}
    }

    /**
     * 
     * <li> 基本的修改密码方法
     */
    private void basicModify() {
        AccountUtils.ModifyResult modifyResult = new AccountUtils.ModifyResult() {

            @Override
            public void onSuccess(int errorCode, String errorMessage) {
                // Codes -3, -5 and 13 show the animated banner; 22, 23, 27 and 28 show the
                // server's own message under the password; -6 and -1 show toasts. Any other code
                // gives no feedback.
                if (errorCode == 0) {
                	errorCodeGloab = errorCode;
                	ToastUtils.show(ModifyPasswordActivity.this, "修改密码成功，请重新登陆");
                    // On success the user is logged out and the activity finishes with result code
                    // 11.
                    AccountUtils.loginOut(ModifyPasswordActivity.this);
                    ModifyPasswordActivity.this.setResult(11);
                    ModifyPasswordActivity.this.finish();
                } else if (errorCode == -3) {
                	mTopResultTv.setText("原密码错误");
                	showToast();
                } else if (errorCode == -5) {
                	mTopResultTv.setText("新改密码不能与网站原来的密码相同");
                	showToast();
                } else if (errorCode == 13) {
                	mTopResultTv.setText("请输入正确的验证码");
                	showToast();
                } else if (errorCode == 22) {
                	mErrorTv.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                	mErrorTv.setText("注: " + errorMessage);
                } else if (errorCode == 23) {
                	mErrorTv.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                	mErrorTv.setText("注: " + errorMessage);
                }  else if (errorCode == 27) {
                    mErrorTv.setText("注："+errorMessage);
                    mErrorTv.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                } else if (errorCode == 28) {
                    mErrorTv.setText("注："+errorMessage);
                    mErrorTv.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);
                } else if (errorCode == -6){
                    ToastUtils.show(ModifyPasswordActivity.this, "修改密码出错，请稍后再试");
                } else if (errorCode == -1){
                    ToastUtils.show(ModifyPasswordActivity.this, "修改密码失败");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                errorCodeGloab = -1;
                ToastUtils.show(ModifyPasswordActivity.this, "修改密码失败");
            }
        };
        // Copied before setCaptcha's worker thread can replace the cookie with the one for the
        // next captcha.
        String tempcookie = captchaCookies;
        // The arguments are user name, old password, new password, captcha text, an empty string,
        // the callback and the cookie.
        AccountUtils.basicModify(userName, mOldPwdEt
                .getText().toString(), mPwdEt.getText().toString(), mCaptchaEt
                .getText().toString(), "",

                modifyResult, tempcookie);
    }
    
    
	/**
	 * 显示修改结果
	 */
	private void showToast() {
		mTopResultLl.setVisibility(View.VISIBLE);
		// The banner height goes from 0 up to 60 and back to 0 over 2 seconds. The unit is pixels,
		// since it is written straight into the layout params. The banner then stays VISIBLE with
		// a height of 0.
		ValueAnimator animator = ValueAnimator.ofInt(0, 60,0);  
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {  
			@Override  
			public void onAnimationUpdate(ValueAnimator animation) {  
				int value = (Integer) animation.getAnimatedValue();   
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTopResultLl.getLayoutParams();
				params.height = value;
				mTopResultLl.setLayoutParams(params);
			}
		});
		animator.setDuration(2000);
		animator.start();	
	}
    
    private void forceModify(){
        
    }
}
