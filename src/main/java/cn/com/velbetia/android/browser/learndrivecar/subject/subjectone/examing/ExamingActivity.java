/*
 * Builds the mock-exam entry screen: it fills in the vehicle class, question count and time limit,
 * and shows either the logged-in user's profile or the locally chosen school. When the user is
 * logged in, onResume asks the task-status endpoint for progress and stores the parsed MoniTask.
 * That task decides whether the pulsing login tips and the credits button stay visible. Both exam
 * buttons start RealExamingActivity with the same four extras. The first time each subject is
 * tried, an explanatory SimpleDialog appears and its flag is cleared in Config and in preferences.
 * One Handler and Runnable start the second tip pulse 800 ms after the first, and onDestroy
 * cancels any pending run.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.MoniTask;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.enums.TestType;
import cn.com.velbetia.android.browser.learndrivecar.main.cityandschool.SchoolData;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.CircleImageView;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.CustomDialogWinScoreResult;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.SimpleDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 考试
 *
 */
public class ExamingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private TextView titleTv;
    // 优先考未做题按钮
    private Button yxkct_btn;
    // 全真模拟考试按钮
    private Button qzmnks_btn;

    // 考试车型题目
    private TextView kscx_tm;
    // 考题数量
    private TextView ktsl_tm;
    // 考试时间
    private TextView kssj_fz;

    /**
     * Avatar view; tapping it opens login when no account is logged in, and its border turns
     * opaque white only for a logged-in user.
     */
    private CircleImageView person_head;
    private TextView person_name;
    private TextView person_school;
    /**
     * Credits button whose label comes from LOGIN_TEXT; for a logged-in user its visibility is
     * decided by the task-status response.
     */
    private TextView tvLoginBtn;

    /**
     * 提示动画视图
     */
    private ImageView view_login_tip1, view_login_tip2;

    /**
     * 定时
     */
    private Handler handler;
    /**
     * Shows the second tip and starts its pulse, so the two rings run out of phase; init creates
     * it, and onResume and the network callback post it.
     */
    private Runnable runnable;

    /**
     * 动画
     */
    private AnimationSet animationSet;
    /**
     * Reassigned on every animationSets call, so they always refer to the most recently started
     * pulse.
     */
    private Animation scaleAnimation, alphaAnimation;

    /**
     * 任务s
     */
    private MoniTask moniTask;
    // 科目一 or 科目四 id
    private long subjectId;
    /**
     * Index 0 is the label for a guest, index 1 the label for a logged-in user.
     */
    private String LOGIN_TEXT[] = { "登录考试赢学分", "考试赢学分" };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.examing_activity);
    }

    @Override
    protected void findViewById() {
        back = (ImageView) findViewById(R.id.common_back_btn);
        titleTv = (TextView) findViewById(R.id.common_tv_title);

        yxkct_btn = (Button) findViewById(R.id.yxkct_btn);
        qzmnks_btn = (Button) findViewById(R.id.qzmnks_btn);

        kscx_tm = (TextView) findViewById(R.id.kscx_tm);
        ktsl_tm = (TextView) findViewById(R.id.ktsl_tm);
        kssj_fz = (TextView) findViewById(R.id.kssj_fz);

        person_head = (CircleImageView) findViewById(R.id.person_head);
        person_name = (TextView) findViewById(R.id.person_name);
        person_school = (TextView) findViewById(R.id.person_school);

        tvLoginBtn = (TextView) findViewById(R.id.tvLoginBtn);

        view_login_tip1 = (ImageView) findViewById(R.id.view_login_tip1);
        view_login_tip2 = (ImageView) findViewById(R.id.view_login_tip2);
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        yxkct_btn.setOnClickListener(this);
        qzmnks_btn.setOnClickListener(this);
        person_head.setOnClickListener(this);
    }

    @Override
    protected void init() {
        String title = this.getIntent().getStringExtra("title");
        titleTv.setText(title);
        // Falls back to 1 when the caller passes no subjectId; the click handlers only distinguish
        // 1 and 4.
        subjectId = this.getIntent().getLongExtra("subjectId", 1);

        // Only driver types 1 to 3 have a label; any other value leaves the layout's default text
        // in place.
        switch (Env.currentDriverType) {
        case 1:
            kscx_tm.setText("小车 - C1 / C2 / C3");
            break;
        case 2:
            kscx_tm.setText("货车 - A2 / B2");
            break;
        case 3:
            kscx_tm.setText("客车 - A1 / A3 / B1");
            break;
        }

        // Only subject 1 overrides the count and duration; any other subject keeps whatever the
        // layout defines.
        if (subjectId == 1) {
            ktsl_tm.setText("100 题");
            kssj_fz.setText("45 分钟");
        }

        // The Handler is built here, on the UI thread, and onResume relies on it, so init has to
        // run before the first onResume.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                view_login_tip2.setVisibility(View.VISIBLE);
                animationSets(view_login_tip2);
            }
        };

        person_name.getPaint().setFakeBoldText(true);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logged-in branch: the button's visibility and the tip animations are left to
        // requestTaskS, which shows or hides them once the response arrives.
        if (AccountUtils.isLogin(this)) {
            tvLoginBtn.setText(LOGIN_TEXT[1]);
            tvLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Mofang.onEvent(ExamingActivity.this, "mock_examination", "点击“考试赢学分”");
                    showCustomDialog("", "", null, "", null);
                }
            });

            // Fetched again on each resume, so the tips reflect progress made in the exam screen
            // after returning.
            requestTaskS();

        } else {
            // Guest branch: old animations are cleared before the rings restart, and the second
            // ring is delayed 800 ms so the pulses are staggered.
            tvLoginBtn.setVisibility(View.VISIBLE);
            tvLoginBtn.setText(LOGIN_TEXT[0]);
            view_login_tip1.clearAnimation();
            view_login_tip2.clearAnimation();
            view_login_tip1.setVisibility(View.VISIBLE);
            animationSets(view_login_tip1);
            handler.postDelayed(runnable, 800);
            tvLoginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCustomDialog("", "", null, "", null);
                }
            });

        }

        // 错题添加到我的错题库中
        boolean isError = PreferencesUtils.getPreference(mContext, PreferencesUtils.PREFERENCE_NAME, "examError", false);
        // The flag is reset before the toast so that the notice appears once per set flag and not
        // on every resume.
        if (isError) {
            PreferencesUtils.setPreferences(mContext, PreferencesUtils.PREFERENCE_NAME, "examError", false);
            Toast.makeText(mContext, "错题已添加到我的错题库中", Toast.LENGTH_SHORT).show();
        }

        if (AccountUtils.isLogin(this)) {
            Account account = AccountUtils.getLoginAccount(this);

            // 头像昵称
            Picasso.with(this).load(account.getPhotoUrl()).placeholder(R.mipmap.icon_person_head).error(R.mipmap.icon_person_head).into(person_head);
            // An empty nickname falls back to the user name.
            person_name.setText(account.getNickName().equals("") ? account.getUserName() : account.getNickName());
            // Gender 1 gets the male icon and 2 the female icon, each sized to 16 dp; any other
            // non-zero value leaves drawable null, which clears the right-hand drawable.
            if (account.getGender() != 0) {
                Drawable drawable = null;
                int size = UIUtils.dip2px(this, 16);
                if (account.getGender() == 1) {
                    drawable = getResources().getDrawable(R.mipmap.icon_men);
                    drawable.setBounds(0, 0, size, size);
                } else if (account.getGender() == 2) {
                    drawable = getResources().getDrawable(R.mipmap.icon_women);
                    drawable.setBounds(0, 0, size, size);
                }
                person_name.setCompoundDrawables(null, null, drawable, null);
            }

            if (!TextUtils.isEmpty(account.getDrivingSchool())) {
                person_school.setText(account.getDrivingSchool());
            } else {
                person_school.setText("未选择驾校");
            }

            // Opaque white border for a logged-in avatar; 0x00FFFFFF in the guest branch is the
            // same colour with zero alpha, which makes the border invisible.
            person_head.setBorderColor(0xFFFFFFFF);
        } else {
            // Guests see the school saved locally, or the placeholder text when none is stored.
            SchoolData schoolData = SchoolData.getSchoolData(this);
            if (schoolData == null) {
                person_school.setText("未选择驾校");
            } else {
                String school = schoolData.getSchool();
                person_school.setText(school);
            }

            person_head.setBorderColor(0x00FFFFFF);
        }

        Mofang.onResume(this, "考试页");
    }

    @Override
    public void onClick(View v) {
        // This bundle is used only by the direct-launch paths; the dialog callbacks build their
        // own.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
        case R.id.common_back_btn:
            finish();
            break;
        case R.id.person_head:
            if (!AccountUtils.isLogin(this)) {
                Mofang.onEvent(this, "mock_examination", "登录");
                IntentUtils.startActivity(ExamingActivity.this, LoginActivity.class, null);
                ExamingActivity.this.overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);
            }
            break;
        case R.id.yxkct_btn:
            // Subject 1 reads kmyYxkct and subject 4 reads kmsYxkct; any other subjectId keeps
            // true, so the dialog path is taken.
            boolean isFirstDialogT = true;
            if (subjectId == 1) {
                isFirstDialogT = Config.kmyYxkct;
            }
            if (subjectId == 4) {
                isFirstDialogT = Config.kmsYxkct;
            }

            // The flag is cleared in memory and persisted before the dialog is shown, so the
            // explanation appears once per subject even if the dialog is never confirmed.
            if (isFirstDialogT) {
                if (subjectId == 1) {
                    Config.kmyYxkct = false;
                    PreferencesUtils.setPreferences(this, "examingDialog", "kmyYxkct", false);
                }
                if (subjectId == 4) {
                    Config.kmsYxkct = false;
                    PreferencesUtils.setPreferences(this, "examingDialog", "kmsYxkct", false);
                }

                // Confirming the dialog starts the WRONG-type exam; the moniTask passed along is
                // null until a task-status response has arrived.
                SimpleDialog simpleDialog = new SimpleDialog(this, "优先考未做题系统将优先选择现有未做题，以全真模拟考试方式进行考察，助你提升考试通过率", new SimpleDialog.SimpleDialogListener() {
                    @Override
                    public void onClick(View paramView, DialogInterface dialog) {
                        Mofang.onEvent(ExamingActivity.this, "mock_examination", "优先考未做题");
                        Bundle bundle = new Bundle();
                        bundle.putString("testType", TestType.WRONG.getKey());
                        bundle.putString("title", "优先考未做题");
                        bundle.putLong("subjectId", subjectId);
                        bundle.putSerializable("moniTask", moniTask);
                        IntentUtils.startActivity(ExamingActivity.this, RealExamingActivity.class, bundle);

                        dialog.dismiss();
                    }
                });
                // Tapping outside does not dismiss it, so the user must use the dialog's own
                // button.
                simpleDialog.setCanceledOnTouchOutside(false);
                simpleDialog.show();

            } else {
                Mofang.onEvent(this, "mock_examination", "优先考未做题");
                bundle.putString("testType", TestType.WRONG.getKey());
                bundle.putString("title", "优先考未做题");
                bundle.putLong("subjectId", subjectId);
                bundle.putSerializable("moniTask", moniTask);
                IntentUtils.startActivity(this, RealExamingActivity.class, bundle);
            }

            break;
        case R.id.qzmnks_btn:
            // Same first-time logic as the button above, using kmyQzmnks and kmsQzmnks.
            boolean isFirstDialog = true;
            if (subjectId == 1) {
                isFirstDialog = Config.kmyQzmnks;
            }
            if (subjectId == 4) {
                isFirstDialog = Config.kmsQzmnks;
            }
            // The explanation text states the failure thresholds for each subject: 11 wrong out of
            // 100 for subject 1, and 6 wrong out of 50 for subject 4.
            if (isFirstDialog) {
                String contentText = null;
                if (subjectId == 1) {
                    Config.kmyQzmnks = false;
                    PreferencesUtils.setPreferences(this, "examingDialog", "kmyQzmnks", false);
                    contentText = "全真模拟考试下不能修改答案，每做一题，系统自动计算错误题数，如果答题错误数量达到本次考试不及格标准（100题错11道题）,会自动提交答卷";
                }
                if (subjectId == 4) {
                    Config.kmsQzmnks = false;
                    PreferencesUtils.setPreferences(this, "examingDialog", "kmsQzmnks", false);
                    contentText = "全真模拟考试下不能修改答案，每做一题，系统自动计算错误题数，如果答题错误数量达到本次考试不及格标准（50题错6道题）,会自动提交答卷";
                }

                SimpleDialog simpleDialog = new SimpleDialog(this, contentText, new SimpleDialog.SimpleDialogListener() {
                    @Override
                    public void onClick(View paramView, DialogInterface dialog) {
                        Mofang.onEvent(ExamingActivity.this, "mock_examination", "全真模拟考试");
                        Bundle bundle = new Bundle();
                        // NORMAL testType selects the full simulated exam in RealExamingActivity.
                        bundle.putString("testType", TestType.NORMAL.getKey());
                        bundle.putString("title", "全真模拟考试");
                        bundle.putLong("subjectId", subjectId);
                        bundle.putSerializable("moniTask", moniTask);
                        IntentUtils.startActivity(ExamingActivity.this, RealExamingActivity.class, bundle);

                        dialog.dismiss();
                    }
                });
                simpleDialog.setCanceledOnTouchOutside(false);
                simpleDialog.show();

            } else {
                Mofang.onEvent(this, "mock_examination", "全真模拟考试");
                bundle.putString("testType", TestType.NORMAL.getKey());
                bundle.putString("title", "全真模拟考试");
                bundle.putLong("subjectId", subjectId);
                bundle.putSerializable("moniTask", moniTask);
                IntentUtils.startActivity(this, RealExamingActivity.class, bundle);

            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a delayed second-tip start, so the runnable never touches views after the
        // activity is destroyed.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Builds a non-cancelable result dialog of 300 by 180 dp, converting dp to pixels for the
     * current density, then shows it and returns it to the caller.
     */
    protected CustomDialogWinScoreResult showCustomDialogWinResult(String message, String positiveText, DialogInterface.OnClickListener onPositiveClickListener, String negativeText, DialogInterface.OnClickListener onNegativeClickListener) {
        CustomDialogWinScoreResult alertDialog = new CustomDialogWinScoreResult.Builder(mContext).setMessage(message).setPositiveButton(positiveText, onPositiveClickListener).setNegativeButton(negativeText, onNegativeClickListener).create();

        // dialog大小
        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
        p.width = UIUtils.dip2px(mContext, 300);
        p.height = UIUtils.dip2px(mContext, 180);
        alertDialog.getWindow().setAttributes(p);

        alertDialog.setCancelable(false);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * True only when allPass is set and passingTime is at least 3; for example, allPass true with
     * passingTime 2 gives false, so the tips stay visible.
     */
    private boolean isAllPassed() {
        boolean flag = false;
        if (moniTask.isAllPass() && moniTask.getPassingTime() >= 3) {
            flag = true;
        }
        return flag;
    }

    /**
     * 获取任务s
     */
    private void requestTaskS() {
        // Without an account the request still goes out, but with an empty userId and no Cookie
        // header.
        Account account = AccountUtils.getLoginAccount(this);

        Map<String, String> header = new HashMap<String, String>();
        String userId = "";
        if (account != null) {
            userId = account.getUserId();
            String sessionId = account.getSessionId();
            // The session id is sent as a cookie after the Env prefix so that the server can
            // identify the session.
            header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + sessionId);
        }

        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("appCode", "driver");
        bodyMap.put("userId", userId);

        HttpUtils.get("https://mrobot.driverapp.example/s/xcbd/nocache/task/examTaskStatus.xsp", "", header, bodyMap, new RequestCallBackHandler() {
            @Override
            public void onFailure(int statusCode, Exception exception) {
                // A failed request hides the credits button, leaving the tip animations as they
                // were.
                tvLoginBtn.setVisibility(View.GONE);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // Nothing is parsed off the UI thread; onResponse reads the raw response text
                // directly.
                return null;
            }

            @Override
            public void onResponse(Object t, HttpManager.PCResponse response) {
                try {
                    // A fresh MoniTask replaces the old one before parsing, so if parsing throws,
                    // later launches receive this partly filled or default object.
                    moniTask = new MoniTask();
                    JSONObject object = new JSONObject(response.getResponse());
                    if (object != null) {

                        // The opt* getters yield 0, an empty string or false for missing keys, so
                        // absent fields never throw here.
                        moniTask.setStatus(object.optInt("status"));
                        moniTask.setMessage(object.optString("message"));
                        moniTask.setVersion(object.optString("version"));
                        moniTask.setPassingTime(object.optInt("passingTime"));
                        moniTask.setAllPass((object.optBoolean("allPass")));

                        moniTask.setTaskId(object.optInt("taskId"));

                        // Once all tasks are passed, the credits entry and both rings are removed
                        // and the pending second-ring start is cancelled.
                        if (isAllPassed()) {
                            tvLoginBtn.setVisibility(View.GONE);
                            view_login_tip1.clearAnimation();
                            view_login_tip2.clearAnimation();
                            handler.removeCallbacks(runnable);
                            view_login_tip1.setVisibility(View.GONE);
                            view_login_tip2.setVisibility(View.GONE);
                        } else {
                            // Otherwise the staggered pulse restarts from the first ring, and the
                            // button is shown again.
                            view_login_tip1.clearAnimation();
                            view_login_tip2.clearAnimation();
                            view_login_tip1.setVisibility(View.VISIBLE);
                            animationSets(view_login_tip1);
                            handler.postDelayed(runnable, 800);
                            tvLoginBtn.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 指定视图播放循环的放大渐隐动画
     *
     * @param view
     */
    private void animationSets(View view) {

        // Grows the view to 2.66 times its size around its own centre while it fades from opaque
        // to transparent over 2 seconds; a repeat count of -1 repeats both forever.
        scaleAnimation = new ScaleAnimation(1.0f, 2.66f, 1.0f, 2.66f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

        scaleAnimation.setDuration(2000);
        alphaAnimation.setDuration(2000);

        scaleAnimation.setRepeatCount(-1);
        alphaAnimation.setRepeatCount(-1);

        // Passing true makes both animations share the set's interpolator.
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setFillEnabled(true);
        // setAnimation plus startNow begins the pulse at once; clearAnimation in the callers is
        // what stops it.
        view.setAnimation(animationSet);

        animationSet.startNow();
    }

}
