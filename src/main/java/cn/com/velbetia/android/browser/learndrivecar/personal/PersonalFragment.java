/*
 * Runs the personal-center screen. It shows login state, avatar, nickname, driving school, licence
 * type, credit score, cache size and red dots for new activities and feedback replies, and sends
 * each row's tap to another screen or action. On resume, initData calls checkLogin to fill account
 * and the static isLogin, then loads the score, school text, activity dot and a remote wifi
 * switch; initShop then fetches the credit-mall URL into isLoginUrl, which toCreditMall needs.
 * Background work (cache sizing in an AsyncTask, cache deletion on a thread, the feedback check)
 * reaches the views through onPostExecute or the mHander codes 100 and 900. A local
 * ACTION_LOG_REFRESH broadcast reruns initData; it is registered in init and removed in onDestroy.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BasePersonFragment;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.config.URLConfig;
import cn.com.velbetia.android.browser.learndrivecar.credit.CreditMallsActivity;
import cn.com.velbetia.android.browser.learndrivecar.credit.CreditTaskActivity;
import cn.com.velbetia.android.browser.learndrivecar.main.cityandschool.SchoolData;
import cn.com.velbetia.android.browser.learndrivecar.main.cityandschool.SelectCityActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.active.ActiveActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.feedback.FeedBackActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.info.BindPhoneActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.info.PersonInfoActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.info.PersonalSettingActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.invation.InvitationActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.learnprocess.LearningProcessActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.CircleImageView;
import cn.com.velbetia.android.browser.learndrivecar.utils.FileUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListenerForShareapp;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.feedback.MFFeedback;
import com.imofan.android.basic.feedback.MFFeedbackReplyListener;
import com.imofan.android.basic.feedback.MFFeedbackService;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.lorleza.wifi.sdk.activity.WifiManagerActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人fragment
 */
public class PersonalFragment extends BasePersonFragment implements View.OnClickListener {
    /**
     * Header row: a tap opens the profile or the login screen, and initData fills the avatar and
     * nickname.
     */
    private LinearLayout rl_login;
    private CircleImageView rl_login_avatar;
    private TextView rl_login_nickname;
    /*
     * 登录状态
     */
    public static boolean isLogin = false;
    private RelativeLayout rl_jx;
    private RelativeLayout rl_wifi;
    private RelativeLayout rl_tk;
    private TextView r1_jx_school;/* 驾校*/
    private TextView currentType;/*车型*/
    /**
     * Request code given to startActivityForResult for the login screen and matched again in
     * onActivityResult.
     */
    private static int REQUEST_LOGIN = 28;
    private ImageView personalSetting;
    /**
     * 是否有新反馈
     */
    private ImageView hava_feedback_message;
    private RelativeLayout learningProcess;/*学习进度*/
    /**
     * Set by checkLogin on every initData run and null when no account is stored; loadUserScore
     * and showSchool read it, so they must run after checkLogin.
     */
    private Account account = null;
    /*有无新消息*/
    private ImageView haveNewActiveImg;
    /**
     * Set up in init; the same receiver instance must be passed to unregisterReceiver in
     * onDestroy.
     */
    private LocalBroadcastManager broadcastManager;
    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;
    /**
     * Replies read from local feedback storage when mHander handles code 100.
     */
    private List<MFFeedback> feedbacks;


    private int currentCount;// global variable to know the current count of red point.
    private TextView credit_mall_score;
    private RelativeLayout rl_credit_mall;
    private RelativeLayout rl_yqm;
    private RelativeLayout appActive; /*app活动*/
    private RelativeLayout appCacheClean;   /*清除缓存*/

    private RelativeLayout rl_credit_task;/*学分任务*/
    /**
     * Credit-mall page URL fetched by initShop; it stays empty while logged out or until that
     * response arrives, and toCreditMall refuses to open the mall while it is empty.
     */
    private String isLoginUrl = "";

    private TextView cacheText;

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so container is ignored and the root's XML layout
        // parameters are not resolved against it.
        mView = inflater.inflate(R.layout.personal_main_fragment, null);
    }

    @Override
    protected void findViewById() {
        // Views bound here are used later by setListener, onResume and initData.
        rl_credit_task = (RelativeLayout) findViewById(R.id.rl_credit_task);/*学分任务*/
        rl_credit_mall = (RelativeLayout) findViewById(R.id.rl_credit_mall);
        rl_login = (LinearLayout) findViewById(R.id.rl_login);
        rl_login_avatar = (CircleImageView) findViewById(R.id.rl_login_avatar);
        rl_login_nickname = (TextView) findViewById(R.id.rl_login_nickname);
        rl_jx = (RelativeLayout) findViewById(R.id.rl_jx);
        rl_tk = (RelativeLayout) findViewById(R.id.rl_tk);
        rl_wifi = (RelativeLayout) findViewById(R.id.rl_wifi);
        rl_wyfk = (RelativeLayout) findViewById(R.id.rl_wyfk);
        r1_jx_school = (TextView) findViewById(R.id.r1_jx_school);
        hava_feedback_message = (ImageView) findViewById(R.id.hava_feedback_message);
        personalSetting = (ImageView) findViewById(R.id.personal_setting);
        haveNewActiveImg = (ImageView) findViewById(R.id.personal_active_msg);
        v_wifi = findViewById(R.id.wifi_line);
        learningProcess = (RelativeLayout) findViewById(R.id.personal_learning_process);
        appActive = (RelativeLayout) findViewById(R.id.personal_active);
        appCacheClean = (RelativeLayout) findViewById(R.id.personal_clean_cache);
        cacheText = (TextView) findViewById(R.id.persona_clean_cache_txt);
        credit_mall_score = (TextView) findViewById(R.id.credit_mall_score);
        rl_yqm = (RelativeLayout) findViewById(R.id.rl_yqm);
        currentType = (TextView) findViewById(R.id.r1_tk_tv);

    }

    @Override
    protected void setListener() {
        // Every row shares this fragment as its listener; onClick tells them apart by view id.
        rl_credit_task.setOnClickListener(this);
        rl_credit_mall.setOnClickListener(this);
        rl_login.setOnClickListener(this);
        rl_jx.setOnClickListener(this);
        rl_wyfk.setOnClickListener(this);
        rl_wifi.setOnClickListener(this);
        personalSetting.setOnClickListener(this);
        learningProcess.setOnClickListener(this);
        appActive.setOnClickListener(this);
        appCacheClean.setOnClickListener(this);
        rl_yqm.setOnClickListener(this);
        rl_tk.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // The receiver reacts only to ACTION_LOG_REFRESH and reruns initData, so login state,
        // avatar, school and score refresh while the fragment is alive.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_LOG_REFRESH");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if (action.equals("ACTION_LOG_REFRESH")) {
                        initData();
                    }
                }
            }
        };

        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // reach it.
        broadcastManager.registerReceiver(receiver, intentFilter);
        /*mofang feedback.*/
        showFeedBackRedPoint();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name passed here pairs with the Mofang.onPause call in onPause.
        Mofang.onResume(getActivity(), "个人中心");
        // Maps the licence type to a label: 1 gives 小车, 2 gives 货车 and 3 gives 客车. Any other value
        // leaves the label as it was.
        if (Env.currentDriverType == 1) {
            currentType.setText("小车");
        } else if (Env.currentDriverType == 2) {
            currentType.setText("货车");
        } else if (Env.currentDriverType == 3) {
            currentType.setText("客车");
        }
        // initData runs first because it calls checkLogin, which sets isLogin; initShop below
        // reads isLogin to decide whether to fetch the mall URL.
        initData();
        //cache size caculate.
        new CaculeCache().execute("");

        initShop();
    }

    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in init; without this the manager would keep a reference
        // to this fragment after it is destroyed.
        broadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_login:
                // When logged in, the tap opens the profile screen; otherwise the login screen is
                // started for a result tagged with REQUEST_LOGIN.
                if (isLogin) {
                    Mofang.onEvent(getActivity(), "persona_information", "-");
                    IntentUtils.startActivity(getActivity(), PersonInfoActivity.class, null);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                }
                break;
            case R.id.personal_setting:
                IntentUtils.startActivity(getActivity(), PersonalSettingActivity.class, null);
                break;
            case R.id.rl_credit_task:/*学分任务*/
                Mofang.onEvent(mActivity, "mission", "学分任务");
                IntentUtils.startActivity(getActivity(), CreditTaskActivity.class, null);
                break;
            case R.id.rl_credit_mall:
                toCreditMall();
                break;
            case R.id.personal_learning_process:
                Mofang.onEvent(getActivity(), "study_management", "-");
                IntentUtils.startActivity(getActivity(), LearningProcessActivity.class, null);
                break;
            case R.id.rl_jx:
                // The extra isNeedToSelectSchool=1 goes to SelectCityActivity; the school text
                // updates on return because onResume reruns showSchool through initData.
                Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                intent.putExtra("isNeedToSelectSchool", 1);
                startActivity(intent);
                break;
            case R.id.rl_tk:/*我的-驾照*/
                Intent driver = new Intent(getActivity(), DriverTypeChangeActivity.class);
                startActivity(driver);
                break;
            case R.id.personal_active:
                Mofang.onEvent(getActivity(), "activity", "-");
                IntentUtils.startActivity(getActivity(), ActiveActivity.class, null);
                // Clearing Env.hasNewActive before showActiveRedPoint hides this dot, and the
                // refreshRedPoint broadcast lets any receiver of that action update as well.
                Env.hasNewActive = false;
                showActiveRedPoint();
                broadcastManager.sendBroadcast(new Intent("refreshRedPoint"));
                break;
            case R.id.rl_wifi:
                Mofang.onEvent(mContext, "wifi", "-");
                gotoWifi();
                break;
            case R.id.rl_yqm:
                Mofang.onEvent(mActivity, "invite", "邀请码");
                IntentUtils.startActivity(getActivity(), InvitationActivity.class, null);
                break;
            case R.id.rl_wyfk:
                // Saving currentCount as the seen count means case 100 in mHander shows the dot
                // again only after more user-type-1 replies exist than were counted here.
                Env.hasNewFeedBack = false;
                hava_feedback_message.setVisibility(View.GONE);
                broadcastManager.sendBroadcast(new Intent("refreshRedPoint"));
                SettingSaveUtil.setFeedbackMessageCount(getActivity(), currentCount);
                IntentUtils.startActivity(getActivity(), FeedBackActivity.class, null);
                break;
            case R.id.personal_clean_cache:/*清除缓存*/
                cacheClean();
                break;
        }
    }

    private void gotoWifi() {
        WifiManagerActivity.launch(mActivity);
    }

    private void toCreditMall() {
        // Checks run in order: network, then login, then the mall URL from initShop. Each failure
        // stops with a toast or opens the login screen.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.show(mContext, "网络异常");
        } else {
            if (!isLogin) {
                IntentUtils.startActivity(mActivity, LoginActivity.class, null);
            } else {
                // isLoginUrl is empty when initShop's request has not answered yet, failed, or
                // returned no url field.
                if (TextUtils.isEmpty(isLoginUrl)) {
                    ToastUtils.show(mContext, "服务器异常，请稍后重试");
                    return;
                }
                Bundle data = new Bundle();
                data.putString("navColor", "#3496E9");
                data.putString("titleColor", "#ffffff");
                data.putString("url", isLoginUrl);
                IntentUtils.startActivity(mActivity, CreditMallsActivity.class, data);


                // Stored in a static field of CreditMallsActivity, so every mall open replaces it.
                // Assigning it right after startActivity still comes before the new activity
                // exists, because starting an activity is asynchronous. Each callback only shows a
                // dialog built from the WebView's context.
                CreditMallsActivity.creditsListener = new CreditMallsActivity.CreditsListener() {
                    @Override
                    public void onShareClick(WebView mWebView, final String shareUrl, final String shareThumb, final String shareTitle, final String shareSubTitle) {
                        // Lists the four share fields as dialog items with no click handler; only
                        // the 确定 button closes it.
                        new AlertDialog.Builder(mWebView.getContext())
                                .setTitle("分享信息")
                                .setItems(new String[]{
                                        "标题：" + shareTitle, "副标题：" + shareSubTitle,
                                        "缩略图地址：" + shareThumb, "链接：" + shareUrl}, null)
                                .setNegativeButton("确定", null).show();
                    }

                    @Override
                    public void onLocalRefresh(WebView mWebView, final String formdata) {
                    }

                    @Override
                    public void onLoginClick(WebView mWebView, final String activity) {
                        // Both buttons have null listeners, so either one just closes the dialog.
                        new AlertDialog.Builder(mWebView.getContext()).setTitle("跳转登录")
                                .setMessage("跳转到登录页面？")
                                .setPositiveButton("是", null)
                                .setNegativeButton("否", null).show();
                    }

                    @Override
                    public void onCopyCode(WebView mWebView, final String code) {
                        // Shows the code that was passed in; as above, both buttons only close the
                        // dialog.
                        new AlertDialog.Builder(mWebView.getContext()).setTitle("复制券码")
                                .setMessage("已复制，券码为：" + code)
                                .setPositiveButton("是", null)
                                .setNegativeButton("否", null).show();
                    }
                };
            }
        }
    }

    private void initData() {
        //检查登录
        checkLogin();
        // loadUserScore and the branch below read account and isLogin, so they depend on
        // checkLogin having just run.
        loadUserScore();
        if (isLogin) {
            // 用户已登录
            Picasso.with(getActivity())
                    .load(account.getPhotoUrl())
                    .placeholder(R.mipmap.personal_nologin)
                    .error(R.mipmap.personal_nologin)
                    .into(rl_login_avatar);
            // The nickname falls back to the user name when it is null or empty; for example,
            // nickname "" with user name abc shows abc.
            if (account.getNickName() == null || "".equals(account.getNickName())) {
                rl_login_nickname.setText(account.getUserName());
            } else {
                rl_login_nickname.setText(account.getNickName());
            }
        } else {
            // 用户未登录
            rl_login_nickname.setText("点击登录");
            // When logged out, the avatar is reset directly, because no Picasso load runs to
            // replace it.
            rl_login_avatar.setImageResource(R.mipmap.personal_nologin);
        }
        showSchool();
        showActiveRedPoint();

        // Remote switch for the wifi row. The response's wifi field is read with optInt, which
        // gives 0 when the field is missing, so only a nonzero value shows the row and its divider
        // v_wifi.
        final String url = "http://api.example/configs/android_xueche_wifi";
        // Failures are ignored and leave the wifi row in its current visibility.
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
                    @Override
                    public void onFailure(int errorCode, Exception e) {

                    }

                    @Override
                    public Object doInBackground(HttpManager.PCResponse response) {
                        return null;
                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse response) {
                        try {
                            // For example, {"wifi":1} sets showWifi to 1 and shows both views;
                            // {"wifi":0}, a missing field or unparsable text hides them.
                            JSONObject json = new JSONObject(response.getResponse());
                            int status = json.optInt("wifi");
                            if (status == 0) {
                                showWifi = 0;
                            } else {
                                showWifi = 1;
                            }
                        } catch (JSONException e) {
                            showWifi = 0;
                            e.printStackTrace();
                        }
                        if (showWifi > 0) {
                            rl_wifi.setVisibility(View.VISIBLE);
                            v_wifi.setVisibility(View.VISIBLE);
                        } else {
                            rl_wifi.setVisibility(View.GONE);
                            v_wifi.setVisibility(View.GONE);
                        }

                    }
                }, HttpManager.RequestType.NETWORK_FIRST,
                "");


    }

    private void initShop() {
        // Clearing the URL on logout keeps toCreditMall from opening a mall page tied to an
        // earlier session.
        if (!isLogin) {
            isLoginUrl = "";
        } else {
            // The cookie header is Env.COMMON_SESSION_ID_IN_COOKIE followed by the session id; the
            // other three headers come straight from Env.
            Account acount = AccountUtils.getLoginAccount(mContext);
            HashMap<String, String> headMap = new HashMap<String, String>();
            headMap.put("App", Env.App);
            headMap.put("Version", Env.versionName);
            headMap.put("User-Agent", Env.USER_AGENT);
            headMap.put("Appsession", Env.Appsession);
            headMap.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + acount.getSessionId());
            HashMap<String, String> bodyMap = new HashMap<>();
            bodyMap.put("userId", acount.getUserId());
            HttpUtils.get("https://api.example/s/xcbd/nocache/task/myScore.xsp", null, headMap, bodyMap, new RequestCallBackHandler() {
                @Override
                public void onFailure(int errorCode, Exception e) {

                }

                @Override
                public Object doInBackground(HttpManager.PCResponse response) {
                    return null;
                }

                @Override
                public void onResponse(Object o, HttpManager.PCResponse response) {
                    try {
                        JSONObject objec = new JSONObject(response.getResponse());
                        if (objec != null) {
                            // optString with default "" means a missing url field leaves
                            // isLoginUrl empty, which toCreditMall reports as a server error.
                            isLoginUrl = objec.optString("url", "");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /*
      * 展示驾校信息
      * */
    private void showSchool() {

        // Logged-in users see the school stored on the account; others fall back to the locally
        // saved SchoolData. Either way, an absent or empty school shows 未选择驾校.
        if (isLogin) {
            if (!TextUtils.isEmpty(account.getDrivingSchool())) {
                r1_jx_school.setText(account.getDrivingSchool());
            } else {
                r1_jx_school.setText("未选择驾校");
            }
        } else {
            SchoolData schoolData = SchoolData.getSchoolData(getActivity());
            if (schoolData != null) {
                if (!TextUtils.isEmpty((schoolData.getSchool()))) {
                    r1_jx_school.setText(schoolData.getSchool());
                } else {
                    r1_jx_school.setText("未选择驾校");
                }
            } else {
                r1_jx_school.setText("未选择驾校");
            }
        }
    }

    /*
    * 显示活动红点
    */
    private void showActiveRedPoint() {
        // Reads the shared Env.hasNewActive flag, which the personal_active click clears.
        if (Env.hasNewActive) {
            haveNewActiveImg.setVisibility(View.VISIBLE);
        } else {
            haveNewActiveImg.setVisibility(View.GONE);
        }
    }

    private void checkLogin() {
        account = AccountUtils.getLoginAccount(getActivity());
        // Logged in only when an account exists and its session id is not the empty string. The
        // result goes into the static isLogin, which every instance shares, as does any code
        // reading PersonalFragment.isLogin.
        if (account != null && !account.getSessionId().equals("")) {
            isLogin = true;
        } else {
            isLogin = false;
        }
    }

    private void loadUserScore() {
        // When logged out, the prompt text is shown instead of a score and no request is sent.
        if (isLogin) {
            HashMap<String, String> headMap = new HashMap<String, String>();
            headMap.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());
            HashMap<String, String> bodyMap = new HashMap<>();
            bodyMap.put("appCode", "driver");
            bodyMap.put("userId", account.getUserId());
            // Same endpoint as initShop, but with appCode=driver and only the cookie header; this
            // call reads the score field, while initShop reads the url field.
            HttpUtils.get("https://api.example/s/xcbd/nocache/task/myScore.xsp", "", headMap, bodyMap, new RequestCallBackHandler() {
                @Override
                public void onFailure(int errorCode, Exception e) {

                }

                @Override
                public Object doInBackground(HttpManager.PCResponse response) {
                    return null;
                }

                @Override
                public void onResponse(Object o, HttpManager.PCResponse response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponse());
                        if (jsonObject != null) {
                            // JSONObject.get throws JSONException when score is missing, which
                            // lands in the catch and keeps the previous text; a score of 12 shows
                            // 你有12学分.
                            credit_mall_score.setText("你有" + jsonObject.get("score") + "学分");
                        }
                    } catch (JSONException e) {
                        Log.d("CreditMallActivity", e.getMessage());
                    }
                }
            });
        } else {
            credit_mall_score.setText("登录兑换礼品");
        }
    }

    /**
     * fetch the feedback replies and update the red point.
     */
    public void showFeedBackRedPoint() {
        // Both outcomes post message 100, so the handler always recounts replies from local
        // storage instead of using the list passed in.
        MFFeedbackService.update(getActivity(), new MFFeedbackReplyListener() {
            @Override
            public void onDetectedNothing() {
                mHander.sendEmptyMessage(100);
            }

            @Override
            public void onDetectedNewReplies(List<MFFeedback> list) {
                //notify the count of red point
                mHander.sendEmptyMessage(100);
            }
        });
    }

    private void cacheClean() {
        // Runs on a plain thread so file deletion stays off the main thread; each directory is
        // deleted only if it exists and is a directory.
        new Thread() {
            public void run() {
                if (Env.questionUpdateZip.exists()
                        && Env.questionUpdateZip.isDirectory()) {
                    FileUtils.deleteDirectory(Env.questionUpdateZip, false);
                }
                if (Env.bitmapCacheDir.exists()
                        && Env.bitmapCacheDir.isDirectory()) {
                    FileUtils.deleteDirectory(Env.bitmapCacheDir, false);
                }
                if (Env.userAvatar.exists()
                        && Env.userAvatar.isDirectory()) {
                    FileUtils.deleteDirectory(Env.userAvatar, false);
                }
                if (Env.pcdriving_log_path.exists() && Env.pcdriving_log_path.isDirectory()) {
                    FileUtils.deleteDirectory(Env.pcdriving_log_path, false);
                }
                if (Env.AdvertCachePath.exists() && Env.AdvertCachePath.isDirectory()) {
                    FileUtils.deleteDirectory(Env.AdvertCachePath, false);
                }

                // Web cookies and the HTTP cache are cleared after the files, and message 900 is
                // posted only then, so the 0.0M label appears once all deletion has finished.
                CookieSyncManager cs = CookieSyncManager.createInstance(mContext);
                cs.startSync();
                CookieManager.getInstance().removeAllCookie();
                HttpUtils.clearCache();
                mHander.sendEmptyMessage(900);
            }
        }.start();
    }

    /**
     * Sums the sizes of five directories in the background and shows the total in megabytes with
     * one decimal; the string parameter passed to execute is not read.
     */
    class CaculeCache extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            long ceache = 0, web_bitmap = 0, zip = 0, adcre = 0, log = 0;
            File floder1 = HttpManager.createCacheDir(mContext);
            ceache = FileUtils.getDirSize(floder1);
            File floder2 = Env.bitmapCacheDir;
            web_bitmap = FileUtils.getDirSize(floder2);
            File floder3 = Env.questionUpdateZip;
            zip = FileUtils.getDirSize(floder3);
            File floder4 = Env.userAvatar;
            adcre = FileUtils.getDirSize(floder4);
            File floder5 = Env.pcdriving_log_path;
            log = FileUtils.getDirSize(floder5);
            long total = ceache + web_bitmap + zip + adcre + log;
            // Example: 5,347,737 bytes is about 5.0999 MB; times 10 gives 50.999, Math.round gives
            // 51, and dividing by 10f gives 5.1, shown as 5.1M.
            float mode = (float) (total / 1024.0 / 1024.0);
            String result = Math.round(mode * 10) / 10f + "";
            return result;

        }

        @Override
        protected void onPostExecute(String r) {
            super.onPostExecute(r);
            // onPostExecute runs on the main thread, so the label can be set here.
            cacheText.setText(r + "M");
        }
    }

    /**
     * A Handler built with no arguments uses the Looper of the thread that creates the fragment,
     * so background work posts codes here to touch views: 900 after cacheClean finishes and 100
     * after the feedback check.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 900:
                    cacheText.setText("0.0M");
                    ToastUtils.showCollect(mContext,
                            R.mipmap.personal_checkup,
                            "清除成功",
                            UIUtils.dip2px(getActivity(), 50),
                            UIUtils.dip2px(getActivity(), 24),
                            UIUtils.dip2px(getActivity(), 50),
                            UIUtils.dip2px(getActivity(), 24));
                    break;
                case 100:
                    feedbacks = MFFeedbackService.getLocalAllReply(getActivity());
                    if (feedbacks != null && feedbacks.size() != 0) {
                        // Counts replies whose user type is 1 and compares that with the count
                        // saved when feedback was last opened. For example, a saved 2 against 3
                        // such replies now shows the dot, while 3 against 3 leaves it as is.
                        // Hiding the dot happens in the rl_wyfk click, not here.
                        int count = SettingSaveUtil.getFeedbackMessageCount(getActivity());
                        currentCount = 0;
                        for (int i = 0; i < feedbacks.size(); i++) {
                            if (feedbacks.get(i).getUserType() == 1) {
                                currentCount++;
                            }
                        }
                        if (count < currentCount) {
                            hava_feedback_message.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * These fields are bound in findViewById like the ones above; showWifi holds the last result
     * of the wifi switch request, 0 or 1.
     */
    private RelativeLayout rl_wyfk; /*我的-问题反馈*/
    private View v_wifi;/*wifi*/
    private int showWifi;


    private void share() {
        // Without a network only a toast is shown; otherwise the share content uses
        // URLConfig.shareUrl as page, wap and hidden content, with a fixed title, image and text.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.show(mActivity, "未找到网络连接！");
        } else {
            String url = URLConfig.shareUrl;

            MFSnsShareContent mfContent = new MFSnsShareContent();
            mfContent.setWapUrl(url);
            mfContent.setTitle("学车宝典");
            mfContent.setUrl(url);
            mfContent.setImage("http://static.example/app/xclogo2.jpg");
            mfContent.setDescription("拿驾照必备神器，最全面的学车知识，轻松提高考试通过率，点击立即下载!");
            mfContent.setContent("拿驾照必备神器，最全面的学车知识，轻松提高考试通过率，点击立即下载!");
            mfContent.setHideContent(url);

            MFSnsShareListener listener = new MFSnsShareAdapterListenerForShareapp(
                    "应用分享", "share", mContext);
            ShareUtils.shareToFriend(mContext, mfContent, listener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "onActivityResult");
        // A login needs no handling here for the header to change, because coming back to this
        // fragment runs onResume, which rereads the account.
        if (requestCode == REQUEST_LOGIN) {
            if (AccountUtils.isPcLogin(getActivity())) {
            }

        }

    }

    /*
     * 检查是否绑定手机
     * 登录，未绑定，弹窗提示
     */
    private void checkBind() {
        String bindUrl = "https://passport.example/passport3/api/mobile_bind.jsp";
        Map<String, String> headMap = new HashMap<>();
        Map<String, String> bodyMap = new HashMap<>();
        // Posts act=check with the session cookie; nothing is sent when no account is stored.
        bodyMap.put("act", "check");
        Account account = AccountUtils.getLoginAccount(getActivity());
        if (account != null) {
            headMap.put("Cookie",
                    Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());
            HttpManager.getInstance().asyncRequest(bindUrl, new RequestCallBackHandler() {
                        @Override
                        public void onFailure(int errorCode, Exception e) {

                        }

                        @Override
                        public Object doInBackground(HttpManager.PCResponse response) {
                            return null;
                        }

                        @Override
                        public void onResponse(Object o, HttpManager.PCResponse response) {
                            try {
                                String bindResponse = response.getResponse();
                                if (bindResponse != null) {
                                    JSONObject jsonObject = new JSONObject(bindResponse);
                                    int status = jsonObject.optInt("code");
                                    String message = jsonObject.optString("message");
                                    // optInt gives 0 for a missing code, so the exact message text
                                    // decides whether the bind prompt appears.
                                    if (status == 0
                                            && message.equals("手机号未绑定")) {

                                        showDialog();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    , HttpManager.RequestType.FORCE_NETWORK,
                    HttpManager.RequestMode.POST, bindUrl, headMap, bodyMap);
        }
    }

    /*
    * 弹窗
    */
    private void showDialog() {
        // Skipped when the fragment is detached, since the builder and the inflation both need an
        // activity context.
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View bindDialogView = View.inflate(getActivity(), R.layout.bind_phone_dialog, null);
            final AlertDialog dialog = builder.create();
            // show() comes before setContentView because AlertDialog installs its own layout when
            // first shown; setting the custom view afterwards replaces that layout.
            dialog.show();

            dialog.setContentView(bindDialogView);
            dialog.setCanceledOnTouchOutside(false);

            Window mWindow = dialog.getWindow();
            mWindow.setGravity(Gravity.CENTER);
            /*
            * 确认按钮
            */
            TextView tvConfirm = (TextView) mWindow.findViewById(R.id.tv_modify_notpc_dialog_btn);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons dismiss only while the activity is still running; this one then
                    // opens BindPhoneActivity.
                    if (dialog != null && !getActivity().isFinishing()) {
                        dialog.dismiss();
                    }
                    IntentUtils.startActivity(getActivity(), BindPhoneActivity.class, null);
                }
            });// 去绑定
            /*
            * 等一下取消按钮
            */
            TextView tvWait = (TextView) mWindow.findViewById(R.id.wait_tv);
            tvWait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && !getActivity().isFinishing()) {
                        dialog.dismiss();
                    }
                }
            });
            // With setCancelable(false) and no cancelling on outside touches, back presses and
            // outside taps do nothing, so only the two buttons close the dialog.
            dialog.setCancelable(false);
        }
    }
}
