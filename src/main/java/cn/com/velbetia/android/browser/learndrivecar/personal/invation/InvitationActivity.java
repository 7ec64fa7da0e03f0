/*
 * Shows the user's invitation-code screen. It fetches their monthly and total invite counts,
 * credits earned and their own code; it lets them submit a code received from someone else, share
 * their own code, copy it, or open the credit mall. onResume re-runs the refresh every time the
 * screen returns: initVisibleOrGone sets isLogin first, and loadUserScore and initShop read that
 * flag right after, so that order matters. Network callbacks fill the shared fields invitation,
 * shareUrl, isWebViewLoading and isLoginUrl. The click handlers then read those fields to decide
 * whether they can act.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.invation;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.Invitation;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.credit.CreditMallActivity;
import cn.com.velbetia.android.browser.learndrivecar.credit.CreditMallsActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.ComposingTextView;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsService;
import com.imofan.android.develop.sns.MFSnsShare;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State that network callbacks fill in is kept in fields, so later taps can check whether it has
 * arrived yet.
 */
public class InvitationActivity extends BaseActivity {

    /**顶部布局文字*/
    private TextView tv_this_month_count;//本月邀请人数
    private TextView tv_to_giftshop;//去礼品商店
    private TextView tv_yes;//确认按钮
    private TextView tv_get_share;//分享按钮文字
    private TextView tv_yqm_gz;//推广规则
    private TextView tv_my_invitation;//我的邀请码
    private TextView tv_look_gift;//查看礼品
    private TextView tv_yqm_tip;//分享文字提示
    private TextView tv_tolcount;//累计邀请
    private TextView tv_tolscore;//共获得
    private TextView tv_invitation;
    private EditText et_invitation;
    private LinearLayout ll_get_share;//分享
    private LinearLayout ll_yqm_top_content;//顶部布局
    private RelativeLayout re_yqm_top_content;//顶部布局
    /**
     * Looked up with the same view id as tv_yqm_gz, so both fields refer to one view; init uses
     * this field to set its text size.
     */
    private ComposingTextView composingTextView;//静态文本
    
    private TextView tvBack;
    private ImageView ivBack;
    private TextView tvOpt;
    private TextView tvTitle;
    /**
     * Written by loadUserScore: the server's score when logged in, -1 when logged out, and left
     * unchanged when the request fails or "score" is absent.
     */
    private int UserScore;
    
    
    /**
     * Holds the last message returned by the code submission in sendYqm, which is also shown as a
     * toast.
     */
    private String message;
    
    /**文本数组*/
    private String []textGetShareGoggle ={"分享邀请码","点击登录获取邀请码"};
    /**
     * Same indexing as textGetShareGoggle: 0 when logged in, 1 when logged out.
     */
    private String []loginTexts ={"赶紧点击下方按钮，分享给小伙伴吧！分享越多，奖励越多",
            "登录获取邀请码，分享越多，奖励越多"
    };
    
    /**
     * The manager, filter and receiver are created and registered in init, and the receiver is
     * unregistered in onDestroy.
     */
    private LocalBroadcastManager broadcastManager;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;
    /**
     * Refreshed only by initVisibleOrGone on each resume; handlers read this flag, so it reflects
     * login state as of the last onResume.
     */
    private boolean isLogin= false;
    /**
     * Time of the last ACTION_DOWN on tv_my_invitation; the ACTION_UP handler compares against it
     * to detect a hold of at least 500 ms.
     */
    private long pressTime = 0L;
    /**
     * Time of the last accepted tap on tv_yes; it starts at 0, so the first tap always passes the
     * 500 ms check.
     */
    private long pressTime1 = 0L;
    
    /**分享信息*/
    private String shareUrl;
    /**
     * When empty, share falls back to a fixed logo image URL.
     */
    private String shareImgUrl;
    private String mShareTitle;
    
    /**
     * Starts true so share is refused before the first getYqm response; getYqm sets it true again
     * before each request.
     */
    private boolean isWebViewLoading = true ;
    
    /**
     * Credit mall URL fetched by initShop; toCreditMall refuses to open the mall while this is
     * empty.
     */
    private String isLoginUrl = "";
    
    /**
     * Last invitation data parsed by getYqm; sendYqm reads its inviteId to stop users entering
     * their own code.
     */
    private Invitation invitation;
    /**
     * Created with the activity, so its callbacks run on the thread that built the activity; used
     * to re-enable the code field after a delay.
     */
    private Handler mHandler = new  Handler();
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.personal_yqm_main);
    }

    @Override
    protected void findViewById() {
        tvBack = (TextView)findViewById(R.id.common_back_tv);
        ivBack = (ImageView)findViewById(R.id.common_back_btn);
        tvTitle = (TextView) findViewById(R.id.common_tv_title);
        tvOpt = (TextView) findViewById(R.id.common_tv_opt);
        
        tv_this_month_count = (TextView)findViewById(R.id.tv_this_month_count);
        tv_yes = (TextView)findViewById(R.id.tv_yes);
        tv_get_share = (TextView)findViewById(R.id.tv_get_share);
        tv_yqm_gz = (TextView)findViewById(R.id.tv_yqm_gz);
        tv_my_invitation = (TextView)findViewById(R.id.tv_my_invitation);
        tv_look_gift = (TextView)findViewById(R.id.tv_look_gift);
        tv_yqm_tip = (TextView)findViewById(R.id.tv_yqm_tip);
        tv_tolcount = (TextView)findViewById(R.id.tv_tolcount);
        tv_tolscore = (TextView)findViewById(R.id.tv_tolscore);
        et_invitation =  (EditText)findViewById(R.id.et_invitation);
        ll_get_share = (LinearLayout)findViewById(R.id.ll_get_share);
        ll_yqm_top_content = (LinearLayout)findViewById(R.id.ll_yqm_top_content);
        re_yqm_top_content = (RelativeLayout)findViewById(R.id.re_yqm_top_content);
        // This id is the same one tv_yqm_gz was bound to above.
        composingTextView = (ComposingTextView) findViewById(R.id.tv_yqm_gz);
        tv_to_giftshop = (TextView)findViewById(R.id.tv_to_giftshop);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setListener() {
        // The back text and the back icon both just finish the activity.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InvitationActivity.this.finish();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvitationActivity.this.finish();
            }
        });
        tv_look_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This link is only visible when logged out (see initVisibleOrGone) and opens the
                // gift list screen directly.
                IntentUtils.startActivity(InvitationActivity.this,CreditMallActivity.class,null);
            }
        });
        tv_to_giftshop.setOnClickListener(new View.OnClickListener() {//去礼品商店
            @Override
            public void onClick(View v) {
                //点击去礼品商店按钮
                toCreditMall();
                
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {//请输入邀请码，点击确定
			
			@Override
			public void onClick(View v) {
		     // Debounce: a tap counts only if at least 500 ms passed since the last counted tap.
		     // Taps at 1000 and 1300 ms send once; a tap at 1600 ms (600 after the first) sends
		     // again.
		     if (System.currentTimeMillis() - pressTime1 >= 500L) {
		          pressTime1 = System.currentTimeMillis();
		          // The analytics event is logged only when logged in, but sendYqm runs either
		          // way; logged out, its request carries no account fields.
		          if (isLogin) {
		        	  Mofang.onEvent(InvitationActivity.this, "invite" ,"输入收到的验证码点击确定");
		          }
		          sendYqm();
		     }
			}
		});
        // Darkens the code text while pressed and copies it if held 500 ms or longer; returning
        // false leaves the event to the view's own touch handling.
        tv_my_invitation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundResource(R.color.common_list_driver);
                    pressTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundResource(R.color.white);
                    long temp = System.currentTimeMillis();
                    // Example: down at t and up at t+600 copies the text; up at t+300 only
                    // restores the background.
                    if (temp - pressTime >= 500L) {
                        // Copies whatever the view shows, which is "?" when logged out or after a
                        // failed load.
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
                        cm.setText(((TextView)v).getText());
                        ToastUtils.show(InvitationActivity.this, "已复制");
                    }
                    break;  
                // A cancelled gesture restores the background without copying.
                case MotionEvent.ACTION_CANCEL:
                    v.setBackgroundResource(R.color.white);
                    break;
                }
                return false;
            }
        });
        ll_get_share.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
				// Logged in, the tap shares the code; otherwise it opens the login screen with a
				// slide-in animation and logs an analytics event.
				if (isLogin) {
					share();
				} else {
					Mofang.onEvent(InvitationActivity.this, "invite" ,"点击登录");
					IntentUtils.startActivity(InvitationActivity.this,
							LoginActivity.class, null);
					overridePendingTransition(R.anim.right_fade_in,
							R.anim.sham_translate);
				}
            }
        });
        // On every focus change, gained or lost, the field is disabled and a runnable enables it
        // again 1000 ms later.
        et_invitation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                v.setEnabled(false);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true);
                        mHandler.removeCallbacks(this);
                    }
                };
                mHandler.postDelayed(runnable, 1000);
            	// Gaining focus while logged out clears the focus and sends the user to log in;
            	// this checks AccountUtils live rather than the cached isLogin.
            	if (hasFocus) {
            		if (!AccountUtils.isLogin(InvitationActivity.this)) {
            			Mofang.onEvent(InvitationActivity.this, "invite" ,"点击登录");
            			et_invitation.clearFocus();
                        IntentUtils.startActivity(InvitationActivity.this,LoginActivity.class, null);
                        overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);
					}
				}
            }
        });
    }

    @Override
    protected void init() {
    	//统计邀请码页面的访问次数
    	CountUtils.incCounterAsyn(Config.invitationCodeCount);
        tvTitle.setText("我的邀请码");
        composingTextView.setTextSize(15);
        tv_look_gift.setText(Html.fromHtml("<u>去看看有什么礼品></u>"));
        // The confirm button starts disabled, with the "pressed" background as its disabled look,
        // until the TextWatcher below sees text.
        tv_yes.setEnabled(false);
        tv_yes.setBackgroundResource(R.drawable.common_juhongse_btn_selector_pressed);//默认不可点击
        broadcastManager = LocalBroadcastManager.getInstance(this);
        intentFilter = new IntentFilter();
        // Only this action is accepted; the receiver just logs a login-success event, and the
        // screen itself refreshes in onResume.
        intentFilter.addAction("ACTION_LOG_REFRESH");
        
        receiver = new BroadcastReceiver() {
            
            @Override
            public void onReceive(Context context, Intent intent) {
                // Guards against a null intent; the action string itself is compared directly.
                if (intent!=null&&intent.getAction().equals("ACTION_LOG_REFRESH")) {
                	Mofang.onEvent(InvitationActivity.this, "invite" ,"登录成功");
                }
            }
        };
        // Local broadcasts only reach receivers in this process; the matching unregister is in
        // onDestroy.
        broadcastManager.registerReceiver(receiver, intentFilter);
        et_invitation.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				  // Any non-empty text enables confirm, including a lone space; clearing the field
				  // disables it again.
				  if (s.length() >0 ) {
					  tv_yes.setEnabled(true);
					  tv_yes.setBackgroundResource(R.drawable.common_juhongse_btn_selector_nomal);//可点击
		            } else {
		            	tv_yes.setEnabled(false);
		            	tv_yes.setBackgroundResource(R.drawable.common_juhongse_btn_selector_pressed);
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // peekDecorView returns null if the window has no decor yet, in which case hiding the
        // keyboard is skipped.
        View view=getWindow().peekDecorView();
        if(view!=null){
        InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        
        // initVisibleOrGone must run first, because loadUserScore and initShop branch on the
        // isLogin flag it sets.
        initVisibleOrGone();
        loadUserScore();
        getYqm();
        initShop();
        // Starts page-time tracking under the label "邀请码"; it is paired with the pause call in
        // onPause.
        Mofang.onResume(this, "邀请码");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are set together in init, so the null check covers a destroy that happens
        // before init ran.
        if(receiver!=null&&broadcastManager!=null){
            broadcastManager.unregisterReceiver(receiver);
        }
    }
    
    /**
     * Fetches the credit mall URL for toCreditMall. Logged out, it empties the URL so an earlier
     * user's link is not reused.
     */
    private void initShop(){
    	if(!isLogin){
    	    isLoginUrl = "";
    	    return;
    	}
        Account account = AccountUtils.getLoginAccount(mContext);
        Map<String, String> header = new HashMap<String, String>();
        header.put("App", Env.App);
        header.put("Version", Env.versionName);
        header.put("User-Agent", Env.USER_AGENT);
        header.put("Appsession", Env.Appsession);
        header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());
        
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("userId", account.getUserId());
        
        // Same endpoint as loadUserScore; here only the "url" field is read. A failure leaves
        // isLoginUrl unchanged, and a missing field stores "".
        HttpUtils.get("http://mrobot.pcauto.com.cn/s/xcbd/nocache/task/myScore.xsp", null, header, bodyMap, new RequestCallBackHandler() {
            @Override
            public void onFailure(int i, Exception e) {
            }
            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                try {
                    JSONObject objec =new JSONObject(pcResponse.getResponse());
                    if (objec!=null) {
                        isLoginUrl =objec.optString("url","");
                    }
                    
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        
    }
    
    /**
     * Checks run in order: network, then login, then the mall URL. If the user is logged in but
     * initShop's reply has not arrived, isLoginUrl is still empty and the server-error toast
     * shows.
     */
    private void toCreditMall() {
        if(!NetworkUtils.isNetworkAvailable(mContext)){
            ToastUtils.show(mContext, "网络异常");
        } else if(!isLogin){
            IntentUtils.startActivity(this,LoginActivity.class, null);
        } else {
            if(TextUtils.isEmpty(isLoginUrl)){
                ToastUtils.show(mContext, "服务器异常，请稍后重试");
                return;
            }
            Bundle bundle = new Bundle();
            // Passes the navigation bar color, the title color and the mall URL to the mall
            // screen.
            bundle.putString("navColor", "#3496E9");
            bundle.putString("titleColor", "#ffffff");
            bundle.putString("url", isLoginUrl);
            IntentUtils.startActivity(this,CreditMallsActivity.class, bundle);
            // Assigned to a static field on CreditMallsActivity after the start call, replacing
            // any earlier listener. Each callback only shows a dialog whose buttons have null
            // listeners, so either button just closes it.
            CreditMallsActivity.creditsListener = new CreditMallsActivity.CreditsListener() {
                @Override
                public void onShareClick(WebView mWebView, final String shareUrl, final String shareThumbnail, String shareTitle, String shareSubtitle) {
                    new AlertDialog.Builder(mWebView.getContext())
                    .setTitle("分享信息")
                    .setItems(new String[]{"标题："+shareTitle, "副标题："+shareSubtitle, "缩略图地址："+shareThumbnail, "链接："+shareUrl}, null)
                    .setNegativeButton("确定", null)
                    .show();
                }
                
                @Override
                public void onLoginClick(WebView mWebView, String currentUrl) {
                    new AlertDialog.Builder(mWebView.getContext())
                    .setTitle("跳转登录")
                    .setMessage("跳转到登录页面？")
                    .setPositiveButton("是", null)
                    .setNegativeButton("否", null)
                    .show();
                }
                
                @Override
                public void onCopyCode(WebView mWebView, String code) {
                    new AlertDialog.Builder(mWebView.getContext())
                    .setTitle("复制券码")
                    .setMessage("已复制，券码为："+code)
                    .setPositiveButton("是", null)
                    .setNegativeButton("否", null)
                    .show();
                }

                @Override
                public void onLocalRefresh(WebView mWebView, String type) {
                    
                }
            };
        }
    }
    
  /**
   * Caches login state in isLogin and switches the layout: logged in shows the stats block and
   * hides the gift link; logged out does the reverse and blanks the code to "?".
   */
  private void initVisibleOrGone(){
      if (AccountUtils.isLogin(this)) {
			isLogin = true;
			re_yqm_top_content.setVisibility(View.VISIBLE);
			tv_look_gift.setVisibility(View.GONE);
			tv_yqm_tip.setText(loginTexts[0]);
			tv_get_share.setText(textGetShareGoggle[0]);
      }else {
			isLogin = false;
			re_yqm_top_content.setVisibility(View.GONE);
			tv_look_gift.setVisibility(View.VISIBLE);
			tv_yqm_tip.setText(loginTexts[1]);
			tv_get_share.setText(textGetShareGoggle[1]);
			tv_my_invitation.setText("?");
	  }
    }
  
  /**
   * Decodes the header image and sets it as the header's background, centred and dithered instead
   * of stretched.
   */
  private void setYqmTopBg(){
      Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.yqm_top_content_bg);
      
      BitmapDrawable bd = new BitmapDrawable(bitmap);
      //居中显示
      bd.setGravity(Gravity.CENTER);
      //开启抖动
      bd.setDither(true);
        //设置为背景
        re_yqm_top_content.setBackgroundDrawable(bd);
  }
    
    /**
     * Writes placeholder counts and picks the share label by login state, using the same 0/1
     * indexing as initVisibleOrGone.
     */
    private void loginInit(){
    	if (AccountUtils.isLogin(this)) {
    		tv_this_month_count.setText("-0");
            tv_tolcount.setText("-111");
            tv_invitation.setText("-？");
            tv_get_share.setText(textGetShareGoggle[0]);
		} else {
			tv_this_month_count.setText("0");
            tv_tolcount.setText("0");
            tv_invitation.setText("？");
            tv_get_share.setText(textGetShareGoggle[1]);
		}
    }
    /*
     * 查询邀请码信息
     * */
    private void getYqm(){
        // Also runs when logged out: with no account, accountId is sent as an empty string and no
        // cookie header is added.
        Account account = AccountUtils.getLoginAccount(this);
        Map<String, String> header = new HashMap<String, String>();
        String userId = "";
        String sessionId;
        if (account != null) {
            userId = account.getUserId();
            sessionId = account.getSessionId();
            header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + sessionId);
        }
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("accountId", userId);
        
        // Marks data as loading before the request, so share is refused until a callback clears
        // the flag.
        isWebViewLoading = true;
        HttpUtils.get("http://mrobot.pcauto.com.cn/s/xcbd/nocache/xueche/inputInvitation.xsp", "", header, bodyMap, new RequestCallBackHandler() {

            @Override
            public void onFailure(int i, Exception e) {
                // Failure clears the loading flag and shows zero fallbacks. The month count is
                // written "0" then "?", so "?" is what remains; both code branches also show "?".
                isWebViewLoading = false;
                tv_this_month_count.setText("0");
                tv_tolcount.setText("累计邀请0人,");
                if (AccountUtils.isLogin(InvitationActivity.this)) {
                    tv_my_invitation.setText("?");
                } else {
                    tv_my_invitation.setText("?");
                }
                ToastUtils.show(InvitationActivity.this, "网络异常");
                tv_this_month_count.setText("?");
                tv_tolscore.setText("共获得0学分");
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                    if (jsonObject == null) {
                        return;
                    }
                    // Cleared only after the body parsed as JSON; a non-JSON body throws
                    // JSONException before this line, so the flag stays true and share keeps
                    // saying it is loading.
                    isWebViewLoading = false;
                    invitation = new Invitation();                   
                    // optInt returns 0 for a missing field; a missing inviteId becomes 0, which
                    // sendYqm treats as no own code to compare against.
                    int code = jsonObject.optInt("code");
                    String message = jsonObject.optString("message");
                    
                    //本月邀请人数
                    int thisMonthInviteCount = jsonObject.optInt("thisMonthInviteCount");
                    //累计总人数
                    int totalInviteCount = jsonObject.optInt("totalInviteCount");
                    String version = jsonObject.optString("version");
                    //邀请码
                    int inviteId = jsonObject.optInt("inviteId");
                    // Stored in the field read by share; a missing key gives "", and share then
                    // reports that loading failed.
                    shareUrl = jsonObject.optString("shareUrl");
                    //累计获得学分
                    int totalInviterAmount = jsonObject.optInt("totalInviterAmount");
                    
                    invitation.setCode(code);
                    invitation.setVersion(version);
                    invitation.setInviteId(inviteId);
                    invitation.setMessage(message);
                    invitation.setShareUrl(shareUrl);
                    invitation.setThisMonthInviteCount(thisMonthInviteCount);
                    invitation.setTotalInviteCount(totalInviteCount);
                    invitation.setTotalInviterAmount(totalInviterAmount);
                    
                    // Pushes the parsed counts, credits and code into the views.
                    initInvitation(invitation);
                  
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
      
    }
    
    /**
     * Relies on isLogin having just been refreshed in onResume. Logged out, it sets -1 without a
     * request. getInt throws when "score" is absent, and the catch only logs it.
     */
    private void loadUserScore(){
        if(isLogin){
            Account account = AccountUtils.getLoginAccount(this);
            Map<String, String> header = new HashMap<String, String>();
            header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());
            Map<String, String> bodyMap = new HashMap<String, String>();
            bodyMap.put("appCode", "driver");
            bodyMap.put("userId", account.getUserId());
            HttpUtils.get("http://mrobot.pcauto.com.cn/s/xcbd/nocache/task/myScore.xsp", "", header, bodyMap, new RequestCallBackHandler() {
    
                @Override
                public void onFailure(int i, Exception e) {
                }
    
                @Override
                public Object doInBackground(HttpManager.PCResponse pcResponse) {
                    return null;
                }
    
                @Override
                public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                    try {
                        JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                        if(jsonObject != null) {
                            UserScore = jsonObject.getInt("score");
                        }
                    } catch (JSONException e) {
                        Log.d("CreditMallActivity", e.getMessage());
                    }
                }
            });
        } else 
            UserScore = -1;
    }
    /*
     * 提交输入的邀请码
     * */
    private void sendYqm(){
        // Submits a code received from someone else. No network gives a toast and no request; an
        // empty field gives "请输入邀请码".
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtils.show(this, "网络异常");
        }else{
            Account account = AccountUtils.getLoginAccount(this);
            Map<String, String> header = new HashMap<String, String>();
    
            Map<String, String> bodyMap = new HashMap<String, String>();
            if(et_invitation.getText() != null && et_invitation.getText().length() >0){
                String yqmText = et_invitation.getText().toString();
                if(invitation != null){
                    int inviteId = invitation.getInviteId();
                    // Rejects the user's own code only when a real inviteId is known. Example:
                    // inviteId 12345 with input "12345" shows the toast and stops; " 12345" does
                    // not match and is sent.
                    if(invitation.getInviteId() != 0 && (""+inviteId).equals(yqmText)){
                        ToastUtils.show(this, "不能输入自己的邀请码");
                        return;
                    }
                }
                // Logged out, the header and body stay empty and the POST is still sent without
                // account fields.
                if (account != null) {
                    String sessionId = account.getSessionId();
                    header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + sessionId);
                    String devId = Mofang.getDevId(this);
                    bodyMap.put("deviceCode", devId);
                    bodyMap.put("inviteId", yqmText);
                    bodyMap.put("agent", "3");
                    bodyMap.put("accountId", account.getUserId()+"");
    
                }
                // The server's message is shown as a toast whatever its outcome; request failures
                // are ignored silently.
                HttpUtils.post("http://xueche.pcauto.com.cn/appapi/1.0/invite/inviteUser.do", "", header, bodyMap, new RequestCallBackHandler() {
    
                    @Override
                    public void onFailure(int i, Exception e) {
                    }
    
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        return null;
                    }
    
                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                            if (jsonObject != null) {
                                 message = jsonObject.optString("message");
                                ToastUtils.show(InvitationActivity.this, message);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } else {
                ToastUtils.show(this, "请输入邀请码");
            }
        }
        
    }
    
    /**
     * Month count, total invites and credits are always written. Example: totalInviteCount 3 shows
     * "累计邀请3人,". The code itself is shown only when logged in, otherwise "?".
     */
    private void initInvitation(Invitation invitation){
        tv_this_month_count.setText(""+invitation.getThisMonthInviteCount());//本月邀请人数
        tv_tolcount.setText("累计邀请"+invitation.getTotalInviteCount()+"人,");//累计邀请
        tv_tolscore.setText("共获得"+invitation.getTotalInviterAmount()+"学分");//共获得
        
        if (AccountUtils.isLogin(this)) {
            tv_my_invitation.setText(""+invitation.getInviteId());//我的邀请码
        } else {
            tv_my_invitation.setText("?");
        }
    }
    
    /**
     * 邀请码分享
     */
    public void share(){

        // Guards run in order: network, then a getYqm still in flight, then an empty shareUrl.
        // Each shows its own toast and stops.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkException(this);
            return;
        }
        
        if (isWebViewLoading) {
            ToastUtils.show(this, "信息加载中，请稍后");
            return;
        }
        
        if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.show(this, "信息加载失败");
            return;
        }
        MFSnsShareContent content = new MFSnsShareContent();
        // The share title and description are fixed text; only the link varies, taken from
        // getYqm's shareUrl.
        mShareTitle = "学车宝典—驾校教练推荐的学车APP";
        content.setTitle(mShareTitle);
        content.setUrl(shareUrl);
        content.setWapUrl(shareUrl);
        content.setContent("拿驾照必备神器，最全面的学车知识，轻松提高通过率，点击立即下载。");
        content.setDescription("拿驾照必备神器，最全面的学车知识，轻松提高通过率，点击立即下载。");
        // The hidden text is a hashtag followed by the link; the second variant omits the space
        // before the link.
        content.setHideContent("#学车宝典客户端# "+shareUrl);
        content.setQqWeiboHideContent("#学车宝典客户端#"+shareUrl);
        // Uses the fixed logo image whenever shareImgUrl is null or empty.
        if (TextUtils.isEmpty(shareImgUrl)) {
            content.setImage("http://www1.pcauto.com.cn/app/xclogo2.jpg");
        } else {
            content.setImage(shareImgUrl);
        }
        
        // The listener is given the page label and the "invite" event name used elsewhere on this
        // screen.
        MFSnsShareAdapterListener lisenter = new MFSnsShareAdapterListener("邀请码分享","invite");
        
        MFSnsShare mfSnsShare = MFSnsShareService.getMfSnsShare();
        
        // Hands the content, the shared share config and the listener to the share service, which
        // presents the share targets.
        MFSnsService.shareOri(this,  content, mfSnsShare, lisenter, null, null);
    
    }
}
