/*
 * Runs the app's launch screen: it asks for permissions, shows a launch advert with a countdown,
 * and does one-time setup on a worker thread before moving to the guide or the main tab screen.
 * onResume fetches the advert config each time, but starts the setup thread only once; that thread
 * runs update, feedback, article and device checks, then init(), then sends message 200. The
 * Handler receives results from those background callbacks as message codes and sets flags on Env.
 * Message 200 sets isInitAchieve, which both the countdown runnable and the advert-click runnable
 * depend on before they leave the screen.
 */
package cn.com.velbetia.android.browser.learndrivecar.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.LightOperation;
import cn.com.velbetia.android.browser.learndrivecar.bean.LightScene;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.bean.UpdateInfoUrlBean;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.ILightOperationService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.LearningProcessService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.LightOperationService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.db.DBUtil;
import cn.com.velbetia.android.browser.learndrivecar.guide.GuideActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.ForResult;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalInfoServer;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.FileState;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.utils.DataUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.FileUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.InitUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JsSubjectUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JsUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.MD5;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.SharedPrefenrencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.StringUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UpdateUtils;

import com.action.leanclouddemo.logic.LogicUtil;
import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.feedback.MFFeedback;
import com.imofan.android.basic.feedback.MFFeedbackReplyListener;
import com.imofan.android.basic.feedback.MFFeedbackService;
import com.imofan.android.basic.update.MFUpdateAPKInfo;
import com.imofan.android.basic.update.MFUpdateService;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launch activity; it also listens for clicks on the advert image and the skip button, both routed
 * through onClick.
 */
public class StartActivity extends Activity implements View.OnClickListener {
    private Context mContext;
    private RelativeLayout rl_lanucher;
    private ImageView iv_lanucher_advent;
    private TextView tv_lanucher_jump_btn;
    /**
     * Resource version from Env as a string; only initArticleVer writes it to preferences.
     */
    private String articleVer = Env.resver + "";
    private String id;
    private String img; // 大图
    private String title;
    private String to_uri;
    private String vc_uri;
    private String cc_uri;
    private int delay;
    private int interval;
    private int age;
    private String type;
    private boolean canJumpToAdvert = false; // 是否可以跳转到广告
    private boolean isInitAchieve = false; // 初始化是否完成 默认未初始化完成
    /**
     * True until jump() runs once; read in onCreate and kept for the whole life of this screen, so
     * the preference write in jump() does not change it.
     */
    private boolean isFirst;
    /**
     * True when a non-empty cached advert image was found and Picasso has not reported an error
     * loading it; together with canJumpToAdvert it decides whether the skip button is shown.
     */
    private boolean cocheFileIsExists=false;

    /**
     * Local feedback replies loaded by message 100; currentCount is how many of them have user
     * type 1.
     */
    private List<MFFeedback> feedbacks;
    private int currentCount;

    private IQuestionService questionService;

    private ILightOperationService lightOperationService;

    /**
     * Time at which init() began.
     */
    private long start;
    private LogicUtil logicUtil;
    /**
     * Guards onResume so the background setup thread starts only on the first resume, not on each
     * return to the screen.
     */
    private boolean isInitStarted = false;

    /**
     * Creates the LogicUtil helper with the main tab class and starts the permission request;
     * onRequestPermissionsResult hands the result back to the same helper.
     */
    private void initial() {
        logicUtil = new LogicUtil();
        logicUtil.initial(this, LearnDriverMainTabActivity.class);
        // 请求权限
        logicUtil.questPermission();
    }


    /**
     * Only request code 200 is handled; for it the helper decides whether to skip ahead once
     * permissions are answered. Other codes only reach the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 200){
            logicUtil.checkSkip(); // 权限请求完成后检查是否跳转
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the task-root check, so the permission request starts even when this
        // instance then finishes at once.
        initial();


        // When the activity is not the root of its task (for example, launched again on top of a
        // running app), it closes without loading the layout and leaves the existing task as it
        // is.
        if(!isTaskRoot()) {
            finish();
            return;
        }

        mContext = this;
        loadViewLayout();
        findViewById();
        setListener();
        // Defaults to true, so a fresh install counts as a first run until jump() stores false.
        isFirst = PreferencesUtils.getPreference(this, "app_first_in", "isFirst", true);
        Mofang.enableCrashCollector(this);
        // Cache file for the advert image; initAd checks it and saveBitmap overwrites it.
        advertImgFile = new File(Env.AdvertCachePath, "/advert.png");
    }

    protected void loadViewLayout()
    {
        setContentView(R.layout.lanucher_activity);
    }

    protected void findViewById()
    {
        rl_lanucher = (RelativeLayout) findViewById(R.id.rl_lanucher);
        iv_lanucher_advent = (ImageView) findViewById(R.id.iv_lanucher_advent);
        tv_lanucher_jump_btn = (TextView) findViewById(R.id.tv_lanucher_jump_btn);
        initLauncherAdView(iv_lanucher_advent);
    }

    protected void setListener()
    {

        tv_lanucher_jump_btn.setOnClickListener(this);
        iv_lanucher_advent.setOnClickListener(this);
    }

    /**
     * One-time setup, called on the background thread from onResume; initDb must run before
     * updateData, because updateData reads questions from the database that initDb may have just
     * copied in.
     */
    protected void init() {
        start = System.currentTimeMillis();
        initDb();
        initShareValue();
        checkPersonInfo();
        checkActive();
        // 预加载配置文件（圈子列表 forum.json）
        InitUtils.initPreloadConfig();
        InitUtils.startPreload(this);
        updateData();
    }

    /**
     * Makes the advert image 78% of the status bar plus the screen height, anchored to the top;
     * e.g. a 72 px status bar and a 1920 px screen give 1992 * 78 / 100 = 1553 px with integer
     * division.
     */
    private void initLauncherAdView(ImageView adView) {
        if (adView != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ((getStatusBarHeight() + Env.screenHeight) * 78 / 100), Gravity.TOP);
            adView.setLayoutParams(lp);
        }
    }

    /**
     * Looks up the internal status_bar_height dimension through reflection; on any failure (class
     * or field missing, access denied) it logs and returns 0, so the advert height then uses the
     * screen height alone.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // The field holds a resource id, which getDimensionPixelSize turns into pixels for
            // this device.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Clicking the advert defers to jumpToAdvert, which may still wait for setup to finish; the
     * skip button cancels the countdown and leaves at once.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.iv_lanucher_advent:
                // Posted rather than run, so jumpToAdvert can re-post itself every 500 ms until
                // isInitAchieve is set.
                mHandler.postDelayed(jumpToAdvert, 50);
                break;
            case R.id.tv_lanucher_jump_btn:
                // Removing the countdown first stops it from calling jump() a second time once
                // this screen has left.
                mHandler.removeCallbacks(jumpToMainActivity);
                jump();
                break;
        }
    }

    /**
     * Countdown that runs once per second after message 200; it shows the remaining seconds on the
     * skip button and calls jump() when they run out.
     */
    private Runnable jumpToMainActivity = new Runnable() {

        @Override
        public void run()
        {
            // The skip button is only shown when a cached advert image is in use and the advert
            // has a destination.
            if (cocheFileIsExists && canJumpToAdvert) {
                if (tv_lanucher_jump_btn.getVisibility() == View.GONE) {
                    tv_lanucher_jump_btn.setVisibility(View.VISIBLE);
                }
            }
            // Shows age before decrementing it; with age 3 the button reads 3, 2, 1 and jump()
            // runs on the third tick. With age 0, for example when the rule was not loaded, the
            // first tick shows 0 and jumps at once.
            tv_lanucher_jump_btn.setText("跳过 " + age);
            age--;
            if (age <= 0) {
                jump();
            } else {
                // Clears any pending copy before re-posting, so only one countdown chain is
                // queued.
                mHandler.removeCallbacks(jumpToMainActivity);
                mHandler.postDelayed(jumpToMainActivity, 1000);
            }
        }
    };

    /**
     * Opens the main tab screen with the advert's details as extras, and stops the countdown; it
     * does nothing when the advert has no destination.
     */
    private Runnable jumpToAdvert = new Runnable() {

        @Override
        public void run() {
            if (canJumpToAdvert) {
                // Setup still running: tries again in 500 ms instead of leaving before the
                // database and preferences are ready.
                if (isInitAchieve) {
                    Mofang.onEvent(StartActivity.this, "advertisement_click", "-"); // 点击广告
                    mHandler.removeCallbacks(jumpToMainActivity);
                    Bundle bundle = new Bundle();
                    bundle.putString("topicId", id);
                    bundle.putString("id", id);
                    // activeId is only added as an int when id is non-empty; the other keys carry
                    // the strings as parsed, which may be empty.
                    if (!TextUtils.isEmpty(id)) {
                        bundle.putInt("activeId", Integer.valueOf(id));
                    }
                    bundle.putString("url", to_uri);
                    bundle.putString("type", type);
                    bundle.putString("title", title);
                    Intent intent = new Intent(StartActivity.this, LearnDriverMainTabActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    mHandler.postDelayed(jumpToAdvert, 500);
                }
            }
        }
    };

    /**
     * Update-check callback; only the bean form of onSuccess has an effect, sending message 800 to
     * flag a new question bank.
     */
    private UpdateUtils.CheckResult checkResult = new UpdateUtils.CheckResult() {

        @Override
        public void onSuccess(int statusCode, String result) {

        }

        @Override
        public void onSuccess(int statusCode, UpdateInfoUrlBean soft) {
            mHandler.sendEmptyMessage(800);
        }

        @Override
        public void onFailure(int statusCode, String result) {

        }

    };

    /**
     * Receives results from the background thread and network callbacks as message codes and turns
     * them into Env flags or navigation.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                // From checkAppVersion when an update is detected.
                case 1:
                    Env.hasNewAppVersion = true;
                    break;
                // From checkResult when a new question bank is reported.
                case 800:
                    Env.hasNewQuestBankVersion = true;
                    break;
                // From checkFeedBack; compares replies with user type 1 against the count stored
                // in settings, and flags new feedback only when there are more now. E.g. stored 2,
                // current 3 sets the flag; stored 3, current 3 does not.
                case 100: {
                    feedbacks = MFFeedbackService.getLocalAllReply(StartActivity.this);
                    // No local replies: leaves without touching the flag or currentCount.
                    if (feedbacks == null || feedbacks.size() == 0) {
                        return;
                    }
                    int count = SettingSaveUtil.getFeedbackMessageCount(StartActivity.this);
                    currentCount = 0;
                    for (int i = 0; i < feedbacks.size(); i++) {
                        if (feedbacks.get(i).getUserType() == 1) {
                            currentCount++;
                        }
                    }
                    if (count < currentCount) {
                        Env.hasNewFeedBack = true;
                    }
                    break;
                }
                // Sent by the setup thread after init(); from here on jumpToAdvert may open the
                // advert.
                case 200:
                    isInitAchieve = true;
                    if (isFirst || !NetworkUtils.isNetworkAvailable(StartActivity.this)) { // 如果是第一次进入则不进行等待广告页
                        jump();
                    } else {
                        // Otherwise the countdown starts one second later, leaving time for the
                        // advert to be shown and clicked.
                        mHandler.postDelayed(jumpToMainActivity, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * After DataUtils.init, overwrites the stored explanation of four questions and the right
     * answer of one with the texts below.
     */
    private void updateData() {
        DataUtils dateUtils = new DataUtils(mContext);
        dateUtils.init();
        questionService = QuestionService.getService(mContext);
        Question question954 = questionService.findQuestionByQuestionId(954);
        Question question2108 = questionService.findQuestionByQuestionId(2108);
        Question question2034 = questionService.findQuestionByQuestionId(2034);
        Question question304 = questionService.findQuestionByQuestionId(304);
        Question question2717 = questionService.findQuestionByQuestionId(2717);
        String explain954 = "雾在左边是前雾灯，雾在右边是后雾灯，这样旋转会拧至后雾灯位置。";
        String explain2108 = "根据《道路交通事故》第七十六条，机动车与非机动车驾驶人、行人之间发生交通事故的，由机动车一方承担责任；但是，有证据证明非机动车驾驶人、行人违反道路交通安全法律、法规，机动车驾驶人已经采取必要处置措施的，减轻机动车一方的责任。同时，交通事故的损失是由非机动车驾驶人、行人故意造成的，机动车一方不承担责任。";
        String explain2034 = "机动车驾驶人有下列违法行为之一，一次记6分：（一）机动车驾驶证被暂扣期间驾驶机动车的；（二）驾驶机动车违反道路交通信号灯通行的；（三）驾驶营运客车（不包括公共汽车）、校车载人超过核定人数未达20％的，或者驾驶其他载客汽车载人超过核定人数20％以上的；（四）驾驶中型以上载客载货汽车、校车、危险物品运输车辆在高速公路、城市快速路上行驶超过规定时速未达20％的；（五）驾驶中型以上载客载货汽车、校车、危险物品运输车辆在高速公路、城市快速路以外的道路上行驶或者驾驶其他机动车行驶超过规定时速20%以上未达到50%的；（六）驾驶货车载物超过核定载质量30%以上或者违反规定载客的；（七）驾驶营运客车以外的机动车在高速公路车道内停车的；（八）驾驶机动车在高速公路或者城市快速路上违法占用应急车道行驶的；（九）低能见度气象条件下，驾驶机动车在高速公路上不按规定行驶的；（十）驾驶机动车运载超限的不可解体的物品，未按指定的时间、路线、速度行驶或者未悬挂明显标志的；（十一）驾驶机动车载运爆炸物品、易燃易爆化学物品以及剧毒、放射性等危险物品，未按指定的时间、路线、速度行驶或者未悬挂警示标志并采取必要的安全措施的；（十二）以隐瞒、欺骗手段补领机动车驾驶证的；（十三）连续驾驶中型以上载客汽车、危险物品运输车辆以外的机动车超过4小时未停车休息或者停车休息时间少于20分钟的；（十四）驾驶机动车不按照规定避让校车的。";
        String explain304 = "科目三道路驾驶技能和安全文明驾驶常识考试满分分别为100分，成绩分别达到90分的为合格。";
        String answer2717 = "1";
        // Writes only when the stored value differs, so later launches do not rewrite the row; a
        // question that is absent from the database is skipped.
        if (question954 != null && !question954.getExplain().equals(explain954)) {
            question954.setExplain(explain954);
            questionService.updateQuestion(question954);
        }
        if (question2108 != null && !question2108.getExplain().equals(explain2108)) {
            question2108.setExplain(explain2108);
            questionService.updateQuestion(question2108);
        }
        if (question2034 != null && !question2034.getExplain().equals(explain2034)) {
            question2034.setExplain(explain2034);
            questionService.updateQuestion(question2034);
        }
        if (question304 != null && !question304.getExplain().equals(explain304)) {
            question304.setExplain(explain304);
            questionService.updateQuestion(question304);
        }
        // Same pattern, but for the right-answer field instead of the explanation.
        if (question2717 != null && !question2717.getRightAnswers().equals(answer2717)) {
            question2717.setRightAnswers(answer2717);
            questionService.updateQuestion(question2717);
        }
    }

    /**
     * Reloads the advert config and image on each resume, while the heavier setup runs only on the
     * first.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        Mofang.onResume(this, "启动页面");

        // Turns on the drawing cache of the advert view before initAd loads its image.
        iv_lanucher_advent.setDrawingCacheEnabled(true);
        initAd();
        if (isInitStarted) {
            return;
        }
        isInitStarted = true;

        // Setup runs off the main thread because it copies and rewrites databases and issues
        // network calls; results come back through mHandler.
        new Thread(new Runnable() {

            @Override
            public void run()
            {
                String wifiName = NetworkUtils.getWiFiName(StartActivity.this);
                // When the connected Wi-Fi name contains this substring, an empty POST goes to a
                // fixed local address before the other checks.
                if (wifiName != null && wifiName.contains("xuechebaodian")) {
                    HttpUtils.post("http://10.0.1.100/app_login/", "", null, null, null);
                }
                checkAppVersion();
                checkFeedBack();
                checkArticles();
                registerDeviceId();
                init();
                // Sent last, after every check and init() have been called, so message 200 means
                // setup has run.
                mHandler.sendEmptyMessage(200);
            }
        }).start();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Mofang.onPause(this);
    }

    /**
     * Removes every pending countdown, advert and message callback so none of them starts an
     * activity after this screen is destroyed.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (advertImgFile != null) {
            advertImgFile = null;
        }
    }

    /**
     * Leaves the launch screen: stores that the first run is over, updates the stored version
     * data, then opens the guide on a first run or the main tab screen otherwise, and finishes
     * this activity.
     */
    public void jump() {
        rl_lanucher.setVisibility(View.GONE);
        // Written before the intent is built; the choice still uses the isFirst field read in
        // onCreate, so the first run still opens the guide.
        PreferencesUtils.setPreferences(this, "app_first_in", "isFirst", false);
        int versionCode = PreferencesUtils.getPreference(this,"APP_INFO_PREFENRENCES", "versionCode", 0);
        // A stored code of 0 means none was saved, so nothing is reset; e.g. a stored 2800 resets
        // subject_index to 0 and saves Env.versionCode, while 2900 or higher is left alone.
        if (versionCode != 0 && versionCode < 2900) {
            // 旧版本升级时重置 subject_index 并记录当前版本号
            PreferencesUtils.setPreferences(this, PreferencesUtils.PREFERENCE_NAME, "subject_index", 0);
            PreferencesUtils.setPreferences(this,"APP_INFO_PREFENRENCES", "versionCode", Env.versionCode);
        }

        Intent intent = new Intent(this, isFirst ? GuideActivity.class : LearnDriverMainTabActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Asks the update service whether a newer app is available; only a detected update has an
     * effect, via message 1, and errors are ignored.
     */
    private void checkAppVersion()
    {
        MFUpdateService.MFUpdateCallback callback = new MFUpdateService.MFUpdateCallback() {

            @Override
            public void onDetectSuccess(MFUpdateAPKInfo result)
            {
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onDetectedError()
            {
            }

            @Override
            public void netWorkError() {
            }
        };
        MFUpdateService.check(this, callback, false);
    }

    /**
     * Both outcomes send message 100, so the local reply count is always checked whether or not
     * new replies arrived.
     */
    private void checkFeedBack() {
        MFFeedbackService.update(this, new MFFeedbackReplyListener() {

            @Override
            public void onDetectedNewReplies(List<MFFeedback> list) {
                mHandler.sendEmptyMessage(100);
            }

            @Override
            public void onDetectedNothing() {
                mHandler.sendEmptyMessage(100);
            }
        });
    }

    // 检查会话是否有效
    private void checkPersonInfo() {
        // An invalid session triggers an automatic login; a valid one needs nothing more.
        AccountUtils.isSessionAvalible(this, new AccountUtils.CheckSessionAvalibleResult() {

            @Override
            public void checkResult(boolean flag) {
                if (!flag) {
                    AccountUtils.autoLogin(StartActivity.this);
                }
            }
        });
    }

    // 检查是否有新活动
    private void checkActive() {
        // Marks a new activity whenever the newest id from the server differs from
        // Env.activeTimeStemp, and clears the mark when they match.
        PersonalInfoServer.getNewestActiveId(this, new ForResult() {

            @Override
            public void onSuccess(int statusCode, String result) {
                if (Env.activeTimeStemp.equals(result)) {
                    Env.hasNewActive = false;
                } else {
                    Env.hasNewActive = true;
                }
            }
        });
    }

    /**
     * Prepares local data: a one-time database copy, reconciling video download records with the
     * config lists, and reseeding the light tables from assets when they hold too few rows.
     */
    private void initDb() {
        boolean isFirstIn = PreferencesUtils.getPreference(getApplicationContext(), "newCopy_first_inx", "isFirst",
                true);
        // Uses its own preference file, separate from the app's first-run flag, so the copy runs
        // once per install even if the guide was skipped.
        if (isFirstIn) {
            DBUtil util = new DBUtil(mContext);
            util.initDataBase();
            util.copyOldDataBase();
            LearningProcessService.getService(getApplicationContext()).findLearningProcess();
            PreferencesUtils.setPreferences(getApplicationContext(), "newCopy_first_inx", "isFirst", false);
        }
        // Builds the new list of download records for the first video list before the table is
        // cleared and refilled.
        SqliteDao dao = new SqliteDao(mContext);
        dao.dbHelper.InitKumu2DataBase();
        ArrayList<FileState> fileStates = new ArrayList<FileState>();
        ArrayList<DownFile> kemu2List = (ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu2();
        // Entries without a URL are skipped, because records are looked up by URL.
        for (DownFile downFile : kemu2List) {
            if (downFile.getUrl() == null || "".equals(downFile.getUrl())) {
                continue;
            }
            FileState fileState = dao.query(downFile.getUrl());
            if (fileState == null) {
                // No record yet: creates one from the config entry; the last argument is 2 here
                // and 3 in the second list.
                fileState = new FileState(downFile.getFileName(), downFile.getUrl(), "", 1, 0, downFile.getFileSize(),
                        2);
            } else if (!TextUtils.equals(fileState.getName(), downFile.getFileName())) {
                // The name changed in the config: renames the downloaded file on disk to match;
                // e.g. a stored name "a" and a config name "b" turn "a.mp4" into "b.mp4", so the
                // download is kept.
                if (new File(Env.subjectTwoPath.getPath(), fileState.getName() + ".mp4").exists()) {
                    File OldFile = new File(Env.subjectTwoPath.getPath(), fileState.getName() + ".mp4");
                    OldFile.renameTo(new File(Env.subjectTwoPath.getPath(), downFile.getFileName() + ".mp4"));
                }
                fileState.setName(downFile.getFileName());
            }
            fileStates.add(fileState);
        }

        // Clearing and then saving only the collected records drops records whose URLs are no
        // longer in the config.
        dao.dbHelper.ClearKumu2DataBase();
        for (FileState fileState : fileStates) {
            dao.saveFileState(fileState);
        }
        ArrayList<FileState> kumu3FileStates = new ArrayList<FileState>();
        ArrayList<DownFile> kemu3List = (ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu3();
        for (DownFile downFile3 : kemu3List) {
            // This list can contain null entries; they are skipped before the URL check.
            if (downFile3 == null) {
                continue;
            }
            if (downFile3.getUrl() == null || "".equals(downFile3.getUrl())) {
                continue;
            }
            FileState fileState = dao.query(downFile3.getUrl());
            if (fileState == null) {
                // New records in the second list are created with 3 as the last argument.
                fileState = new FileState(downFile3.getFileName(), downFile3.getUrl(), "", 1, 0,
                        downFile3.getFileSize(), 3);
            } else if (!TextUtils.equals(fileState.getName(), downFile3.getFileName())) {
                if (new File(Env.subjectThreePath.getPath(), fileState.getName() + ".mp4").exists()) {
                    File OldFile = new File(Env.subjectThreePath.getPath(), fileState.getName() + ".mp4");
                    OldFile.renameTo(new File(Env.subjectThreePath.getPath(), downFile3.getFileName() + ".mp4"));
                }
                fileState.setName(downFile3.getFileName());
            }

            kumu3FileStates.add(fileState);
        }
        dao.dbHelper.ClearKumu3DataBase();
        for (FileState fileState : kumu3FileStates) {
            dao.saveFileState(fileState);
        }

        // Reseeds the light operation table from assets when it has fewer than 15 rows; a null
        // result from the service leaves the table as it is.
        lightOperationService = LightOperationService.getService(mContext);
        List<LightOperation> list = lightOperationService.findAllLightOperation();
        if (list != null && list.size() < 15) {
            lightOperationService.deleteAllLightOperation();
            List<LightOperation> lightOperations = new ArrayList<LightOperation>();
            InputStream inputStream;
            try {
                // Each array entry becomes one LightOperation; a missing required key throws
                // JSONException, which is logged, and then nothing is inserted after the delete.
                inputStream = getResources().getAssets().open("light_operation.json");
                String strJson = StringUtils.inputStream2String(inputStream);
                JSONObject result5 = new JSONObject(strJson);
                JSONArray array5 = (JSONArray) result5.get("lightOperation");
                if (array5 != null && array5.length() > 0) {
                    for (int i = 0; i < array5.length(); i++) {
                        JSONObject object5 = array5.getJSONObject(i);
                        LightOperation lightOperation = new LightOperation();
                        lightOperation.setQuestionTypeId(object5.getLong("questionTypeId"));
                        lightOperation.setLicenseTypeId(object5.optString("licenseTypeId"));
                        lightOperation.setContent(object5.getString("content"));
                        lightOperation.setExplain(object5.getString("explain"));
                        lightOperation.setPicUrl(object5.getString("picUrl"));
                        lightOperation.setLightOperationId(object5.getLong("lightOperationId"));
                        lightOperation.setOption1(object5.getString("option1"));
                        lightOperation.setOption2(object5.getString("option2"));
                        lightOperation.setOption3(object5.getString("option3"));
                        lightOperation.setOption4(object5.getString("option4"));
                        lightOperation.setRightAnswers(object5.getString("rightAnswers"));
                        lightOperations.add(lightOperation);
                    }
                }
                // Inserts all parsed rows in one call, after the old rows were deleted above.
                lightOperationService.createLightOperation(lightOperations);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        List<LightScene> list1 = lightOperationService.findAllLightScene();
        // Same approach for light scenes, with a threshold of 55 rows and only the voice URL and
        // operation id read from each entry.
        if (list1 != null && list1.size() < 55) {
            lightOperationService.deleteAllLightScene();
            List<LightScene> lightScenes = new ArrayList<LightScene>();
            InputStream inputStream;
            try {
                inputStream = getResources().getAssets().open("light_scene.json");
                String ss = StringUtils.inputStream2String(inputStream);
                JSONObject result6 = new JSONObject(ss);
                JSONArray array6 = result6.getJSONArray("lightScene");
                if (array6 != null && array6.length() > 0) {
                    for (int i = 0; i < array6.length(); i++) {
                        JSONObject object6 = array6.getJSONObject(i);
                        LightScene lightScene = new LightScene();
                        lightScene.setVoiceUrl(object6.getString("voiceUrl"));
                        lightScene.setLightOperationId(object6.getLong("lightOperationId"));
                        lightScenes.add(lightScene);
                    }
                }
                // Runs only when both reading and parsing succeeded; on an exception the table
                // stays empty until the next launch reseeds it.
                lightOperationService.createLightScene(lightScenes);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies first-display flags from preferences into static Config fields so other screens can
     * read them without preference lookups; each one defaults to true when never stored.
     */
    private void initShareValue() {
        // 读取各引导页及提示对话框的首次显示标记
        Config.imageGuide = PreferencesUtils.getPreference(this, "imageGuide", "isFirst", true);
        Config.kemuGuide = PreferencesUtils.getPreference(this, "kemuGuide", "isFirst", true);
        Config.playGuide = PreferencesUtils.getPreference(this, "playGuide", "isFirst", true);
        Config.kmyQzmnks = PreferencesUtils.getPreference(this, "examingDialog", "kmyQzmnks", true);
        Config.kmsQzmnks = PreferencesUtils.getPreference(this, "examingDialog", "kmsQzmnks", true);
        Config.kmyYxkct = PreferencesUtils.getPreference(this, "examingDialog", "kmyYxkct", true);
        Config.kmsYxkct = PreferencesUtils.getPreference(this, "examingDialog", "kmsYxkct", true);
        Config.isFirstWrong = PreferencesUtils.getPreference(this, "exerciseDialog", "isFirstWrong", true);
    }

    /**
     * Saves articleVer under the articlesVer key of the articleEnd preference file.
     */
    private void initArticleVer() {
        PreferencesUtils.setPreferences(this, "articleEnd", "articlesVer", articleVer);
    }

    /**
     * Registers the device once per install; the flag is only set in onResponse, so a failed
     * request leaves it false and the next launch tries again.
     */
    private void registerDeviceId() {
        boolean isRegister = PreferencesUtils.getPreference(this, "registerDeviceId", "isRegister", false);
        if (!isRegister) {
            // The timestamp goes both into the token and into the request body, so the receiver
            // can rebuild the same digest.
            String timeStamp = System.currentTimeMillis() + "";
            String miyao = "TOKEN_SALT_PLACEHOLDER";
            String tokenBefore = miyao + timeStamp + miyao + Mofang.getDevId(this);
            // Token is the MD5 of salt + timestamp + salt + device id, sent next to its inputs.
            String token = MD5.digest2Str(tokenBefore);

            Map<String, String> bodyMap = new HashMap<String, String>();
            bodyMap.put("deviceCode", Mofang.getDevId(this));
            bodyMap.put("timeStamp", timeStamp);
            bodyMap.put("token", token);
            HttpUtils.post("http://api.example/appapi/1.0/invite/registerDevice.do", "", null, bodyMap,
                    new RequestCallBackHandler() {

                        @Override
                        public void onFailure(int statusCode, Exception e) {
                        }

                        @Override
                        public Object doInBackground(HttpManager.PCResponse pResponse) {
                            return null;
                        }

                        @Override
                        public void onResponse(Object response, HttpManager.PCResponse pResponse) {
                            // Marks the device as registered on any response, whatever its
                            // content.
                            PreferencesUtils.setPreferences(StartActivity.this, "registerDeviceId", "isRegister", true);
                            LogUtil.i(pResponse.getResponse());
                        }
                    });
        }
    }

    /**
     * Fetches two remote configs, one for the article list and one for exam area details, and
     * downloads a new template whenever the remote resource version differs from the one stored
     * locally.
     */
    private void checkArticles() {
        Map<String, String> bodyMap = new HashMap<String, String>();
        HttpUtils.get("http://config.example/configs/app_android_xueche_articles.json", "", null, bodyMap,
                new RequestCallBackHandler() {
                    @Override
                    public void onFailure(int statusCode, Exception e) {
                    }

                    @Override
                    public Object doInBackground(HttpManager.PCResponse pResponse) {
                        return null;
                    }

                    @Override
                    public void onResponse(Object response, HttpManager.PCResponse pResponse) {
                        try {
                            String json = pResponse.getResponse();
                            if (json == null || "".equals(json))
                                return;
                            JSONObject jsonObject = new JSONObject(json);
                            // Either key may be absent; optString then gives an empty string,
                            // which the checks below treat as nothing to do.
                            String resVer = jsonObject.optString("resVer");
                            String url = jsonObject.optString("patch-uri");
                            String version = JsUtils.getVerstion(StartActivity.this) + "";
                            if (resVer != null && !"".equals(resVer)) {
                                if (!resVer.equals(version)) {// 文章目录有更新
                                    // The new version is saved before the download starts; e.g.
                                    // stored 5 and remote "6" saves 6, then fetches patch-uri if
                                    // present. A non-numeric resVer throws and is caught below.
                                    JsUtils.saveVerstion(StartActivity.this, Integer.parseInt(resVer));
                                    if (!TextUtils.isEmpty(url))
                                        JsUtils.downLoadTemplet(StartActivity.this, url, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
        // Same steps as above, but with the JsSubjectUtils version and template store.
        Map<String, String> examBodyMap = new HashMap<String, String>();
        HttpUtils.get("http://config.example/configs/app_android_xueche_examAreaDetail.json", "", null, examBodyMap,
                new RequestCallBackHandler() {
                    @Override
                    public void onFailure(int statusCode, Exception e) {
                    }

                    @Override
                    public Object doInBackground(HttpManager.PCResponse pResponse) {
                        return null;
                    }

                    @Override
                    public void onResponse(Object response, HttpManager.PCResponse pResponse) {
                        try {
                            String json = pResponse.getResponse();
                            if (json == null || "".equals(json))
                                return;
                            JSONObject jsonObject = new JSONObject(json);
                            String resVer = jsonObject.optString("resVer");
                            String url = jsonObject.optString("patch-uri");
                            String version = JsSubjectUtils.getVerstion(StartActivity.this) + "";
                            if (resVer != null && !"".equals(resVer)) {
                                if (!resVer.equals(version)) {// 考场详情有更新
                                    JsSubjectUtils.saveVerstion(StartActivity.this, Integer.parseInt(resVer));
                                    if (!TextUtils.isEmpty(url))
                                        JsSubjectUtils.downLoadTemplet(StartActivity.this, url, null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Loads the launch advert config: the countdown rule, the advert itself, and the online
     * question version. It then decides whether to show a cached image or the default one, and
     * whether the advert can be clicked.
     */
    private void initAd() {

        HttpUtils.get("http://config.example/configs/xueche_android_qdtdh", "", null, null, new RequestCallBackHandler() {
            @Override
            public void onFailure(int statusCode, Exception e) {
                canJumpToAdvert = false;
                iv_lanucher_advent.setImageResource(R.mipmap.advert_default);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pResponse) {
                return null;
            }

            @Override
            public void onResponse(Object response, HttpManager.PCResponse pResponse) {
                try {
                    JSONObject res = new JSONObject(pResponse.getResponse());
                    if (res != null) {
                        // rule, ad and update are nested JSON given as strings; if one is missing,
                        // optString returns an empty string, the constructor throws JSONException,
                        // and the rest of this method is skipped.
                        JSONObject rule = new JSONObject(res.optString("rule"));
                        if (rule != null) {
                            delay = rule.optInt("delay");
                            interval = rule.optInt("interval");
                            age = rule.optInt("age");
                        }
                        // Keys absent from the ad leave empty strings, which the canJumpToAdvert
                        // check below treats as missing.
                        JSONObject ad = new JSONObject(res.optString("ad"));
                        if (ad != null) {
                            type = ad.optString("type");
                            id = ad.optString("id");
                            img = ad.optString("img");
                            title = ad.optString("title");
                            to_uri = ad.optString("to-uri");
                            vc_uri = ad.optString("vc-uri");
                            cc_uri = ad.optString("cc-uri");
                        }
                        // The question version goes into Env, and the whole update object is saved
                        // under the "md5" preference key.
                        JSONObject update = new JSONObject(res.optString("update"));
                        if (update != null) {
                            // 线上版本号
                            Env.ONLINE_DATABASE_VERSION = update.optInt("question-version");
                            if (StartActivity.this.mContext != null) {
                                SharedPrefenrencesUtils.save(StartActivity.this.mContext, "md5", update.toString());
                            }
                        }
                    }
                    // Config has no image: the advert is turned off, the cache directory is
                    // emptied and the default image is shown.
                    if (TextUtils.isEmpty(img)) {
                        cocheFileIsExists = false;
                        canJumpToAdvert = false;
                        if (Env.AdvertCachePath.exists() && Env.AdvertCachePath.isDirectory()) {
                            FileUtils.deleteDirectory(Env.AdvertCachePath, false);
                        }
                        iv_lanucher_advent.setImageResource(R.mipmap.advert_default);
                    } else {
                        // A cached image is only used when it exists and has bytes, so a
                        // zero-length file from a failed write falls to the default branch.
                        if (Env.AdvertCachePath != null && advertImgFile != null && // 本地缓存
                                advertImgFile.exists() && advertImgFile.length() > 0) {
                            cocheFileIsExists = true;
                            Picasso.with(mContext).load(advertImgFile)
                                    .error(R.mipmap.advert_default).into(iv_lanucher_advent, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {
                                    cocheFileIsExists = false;
                                    updateAdvertCache();
                                    iv_lanucher_advent.setImageResource(R.mipmap.advert_default);
                                }
                            });
                            // The cache is refreshed even when it loaded well, so the next launch
                            // shows the latest image from the config.
                            updateAdvertCache(); // 每次都会更新缓存
                        } else {
                            cocheFileIsExists = false;
                            updateAdvertCache();
                            iv_lanucher_advent.setImageResource(R.mipmap.advert_default);
                        }
                        // Clickable when a type is given and there is a URL, an id, or type "5";
                        // e.g. type "5" with no URL or id still counts as clickable.
                        if (!TextUtils.isEmpty(type)
                                && (!TextUtils.isEmpty(to_uri) || !TextUtils.isEmpty(id) || type.equals("5"))) {
                            canJumpToAdvert = true;
                        } else {
                            canJumpToAdvert = false;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Cache file for the advert image; created in onCreate, cleared in onDestroy, and recreated by
     * saveBitmap when it is null.
     */
    private File advertImgFile;

    /**
     * Overwrites the cached advert image with the downloaded stream, closing both streams after a
     * full copy; an IOException is only logged.
     */
    private void saveBitmap(InputStream inputStream) {
        // An existing file is deleted first, so the new image replaces it instead of being added
        // to it.
        if (advertImgFile != null && advertImgFile.exists()) {
            advertImgFile.delete();
        } else {
            advertImgFile = new File(Env.AdvertCachePath, "/advert.png");
        }

        if (advertImgFile == null)
            advertImgFile = new File(Env.AdvertCachePath, "/advert.png");
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(advertImgFile);
            // Copies in 100 KB chunks, writing only the hasRead bytes filled by each read.
            byte[] buf = new byte[102400];
            int hasRead = 0;
            while ((hasRead = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, hasRead);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the image named by img and hands the stream to saveBitmap; a failed download
     * leaves the current cache unchanged.
     */
    private void updateAdvertCache() {
        HttpUtils.getForInputStream(img, "", null, null, new RequestCallBackHandler() {
            @Override
            public void onFailure(int statusCode, Exception e) {
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pResponse) {
                return null;
            }

            @Override
            public void onResponse(Object response, HttpManager.PCResponse pResponse) {
                final InputStream inputStream = pResponse.getInputStream();
                // The disk copy runs on its own thread, so the callback returns without waiting
                // for the file to be written.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (inputStream != null) {
                            saveBitmap(inputStream);
                        }
                    }
                }).start();
            }
        });
    }

}
