/*
 * Shows the outcome of a finished practice exam and drives the follow-up network calls. init reads
 * the test id, subject and an optional task object from the launching Intent, then loads the
 * stored test. It picks a background by grade level, fills in the score and time, and posts the
 * result to the server. The upload response fills the "beat percentage" text. For a logged-in user
 * scoring 90 or more, it also sends a pass-exam request, whose response can show a reward-credit
 * dialog sized from the task's passing count. onResume refreshes the user header. After a login
 * returned through onActivityResult, it refetches the task status, and that refetch runs the
 * upload again.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.MoniTask;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTest;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.enums.ExamingGradeLevel;
import cn.com.velbetia.android.browser.learndrivecar.main.cityandschool.SchoolData;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.scoreRank.RankListMainActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.CircleImageView;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.CustomDialogWinScoreResult;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.PassExamingDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.BitmapUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultExamingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBack;                      //返回按钮
    private TextView mTestTime;                   //考试时间
    private TextView mTestScore;                  //考试分数
    private TextView mCheckAnwser;                //查看答案按钮
    private RelativeLayout mResultBackgroundRl;   //考试结果背景图
    private TextView person_name;                //个人中心姓名文本框
    private TextView person_school;               //驾驶学校
    private CircleImageView person_head;          //人物头像
    private TextView share_tv;                    //分享按钮
    private TextView showRankListBtn;
    private TextView beatPreTv;                    //击败多少用户按钮

    /**
     * Decoded backgrounds, one per grade level; init decodes only the one matching the current
     * test's grade and leaves the other two null.
     */
    private Bitmap score_bg_perfect;
    private Bitmap score_bg_killer;
    private Bitmap score_bg_great;


    /**
     * Loaded in init from the stored exam data; it stays null when the Intent carries no testId,
     * and the click, share, upload and reward methods all read it directly.
     */
    private MyTest currentTest;

    /**
     * Taken from the Intent with a default of 1; it filters the pass count in init and chooses
     * which rank-list counter onClick increments.
     */
    private long subjectId;

    /**
     * Written by checkLogin together with isLogin; onResume, share and the request methods each
     * fetch their own account instead.
     */
    private Account account;

    private boolean isLogin;

    /**
     * Set only by onActivityResult from the returned Intent's login extra; onResume resets it
     * before refetching, so one login triggers one task refetch.
     */
    private boolean isFromLogin;

    /**
     * Task status from the Intent, or rebuilt by requestTaskSs after a login; showScoreDialog
     * returns early while it is null, and getResultscore reads its passing count and all-pass
     * flag.
     */
    private MoniTask moniTask;

    private PassExamingDialog passExamingDialog;

    /**
     * Percentage text from a successful upload response, kept for share, which strips any percent
     * sign before appending it to the link.
     */
    private String percent;

    /**
     * Kept so showPassExamingDialog can avoid opening its dialog while this reward dialog is on
     * screen.
     */
    private CustomDialogWinScoreResult customDialogWinScoreResult;


    /**
     * Written by getResultscore alongside its return value.
     */
    private boolean isAllTo = false;
    private boolean isBeforeThree = true;
    private boolean is100 = false;


    /**
     * Computed once in init from stored tests of this subject and driver type;
     * showPassExamingDialog acts only when it is exactly 5.
     */
    private int CurrentTypeExamPassTimes = 0; //之前当前考试类型通过的考试次数

    /**
     * Reward credits from getResultscore; showResultScoreDialog and isSingleLine both branch on
     * whether it is above 50.
     */
    private int resultScore;      //奖励学分


    /**
     * Created with the activity on the main thread, so the delayed runnable in init runs on the UI
     * thread and can show a dialog.
     */
    private Handler mHandle = new Handler();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.result_examing_activity);
    }

    @Override
    protected void findViewById() {
        mBack = (ImageView) findViewById(R.id.common_back_btn);
        mTestTime = (TextView) findViewById(R.id.test_time);
        mTestScore = (TextView) findViewById(R.id.test_score);
        mCheckAnwser = (TextView) findViewById(R.id.check_answer);
        mResultBackgroundRl = (RelativeLayout) findViewById(R.id.rl_result_background);
        person_name = (TextView) findViewById(R.id.person_name);
        person_school = (TextView) findViewById(R.id.person_school);
        person_head = (CircleImageView) findViewById(R.id.person_head);
        share_tv = (TextView) findViewById(R.id.share_tv);
        showRankListBtn = (TextView) findViewById(R.id.show_rank_list_tv);
        beatPreTv = (TextView) findViewById(R.id.beat_percentage_tv);
    }


    @Override
    protected void setListener() {
        mBack.setOnClickListener(this);
        mCheckAnwser.setOnClickListener(this);
        person_head.setOnClickListener(this);
        share_tv.setOnClickListener(this);
        showRankListBtn.setOnClickListener(this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void init() {
        // -1 means no test was passed; the whole load, background, score and upload block is then
        // skipped and currentTest stays null.
        long testId = getIntent().getLongExtra("testId", -1);
        boolean isError = getIntent().getBooleanExtra("isError", false);
        subjectId = getIntent().getLongExtra("subjectId", 1);
        moniTask = (MoniTask) getIntent().getSerializableExtra("moniTask");

        isFromLogin = false;

        // Only a true value is written, so a true flag already in preferences is never reset to
        // false here.
        if (isError) {
            PreferencesUtils.setPreferences(mContext, PreferencesUtils.PREFERENCE_NAME, "examError", isError);
        }

        if (testId != -1) {
            //检索当前考试成绩
            currentTest = exmaingService.findMyTestById(testId);
            // The grade key picks one of three backgrounds; any other key leaves the layout's own
            // background in place.
            String gradle = currentTest.getGradeLevel();
            //修改当前界面背景
            if (gradle.equals(ExamingGradeLevel.FAIL.getKey())) {
                score_bg_killer = BitmapUtils.readBitMap(this, R.mipmap.score_bg_killer);
                // setBackground exists only from API 16; older devices get the same drawable
                // through the deprecated setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mResultBackgroundRl.setBackground(new BitmapDrawable(score_bg_killer));
                } else {
                    mResultBackgroundRl.setBackgroundDrawable(new BitmapDrawable(score_bg_killer));
                }
            } else if (gradle.equals(ExamingGradeLevel.PERFECT.getKey())) {
                score_bg_perfect = BitmapUtils.readBitMap(this, R.mipmap.score_bg_perfect);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mResultBackgroundRl.setBackground(new BitmapDrawable(score_bg_perfect));
                } else {
                    mResultBackgroundRl.setBackgroundDrawable(new BitmapDrawable(score_bg_perfect));
                }
            } else if (gradle.equals(ExamingGradeLevel.SUCCESS.getKey())) {
                score_bg_great = BitmapUtils.readBitMap(this, R.mipmap.score_bg_great);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mResultBackgroundRl.setBackground(new BitmapDrawable(score_bg_great));
                } else {
                    mResultBackgroundRl.setBackgroundDrawable(new BitmapDrawable(score_bg_great));
                }
            }
            mTestScore.setText(currentTest.getScore() + "");
            // The same cost value is divided by 1000 for the uploads' completeTime, so it is held
            // in milliseconds and shown here as minutes and seconds.
            mTestTime.setText("用时：" + TimeUtil.getFormatTimeFromTimestamp(currentTest.getCostTime().intValue(), "mm:ss"));
            // Runs only when a test was found; its callback fills the beat-percentage text and may
            // start the pass request and reward flow.
            uploadScore();
        }


        //统计当前考试类型中及格的考试次数
        List<MyTest> myTests = exmaingService.findMyTestsBySubjectId(subjectId, Env.currentDriverType);
        if (myTests.size() > 0) {
            for (MyTest myTest : myTests) {
                if (myTest.getScore() != null && myTest.getScore() >= 90) {
                    CurrentTypeExamPassTimes++;
                }
            }
        }

        // Posted rather than called directly so the dialog opens after init returns; the delay is
        // a fixed 200 ms.
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPassExamingDialog();
            }
        }, 200);

        person_name.getPaint().setFakeBoldText(true);

    }


    /**
     * Called from requestTaskS's response. It needs a task object and a score of at least 90;
     * resultScore is then recomputed, and a dialog appears only for a positive amount.
     */
    private void showScoreDialog() {
        if (moniTask == null) {
            return;
        }
        if (currentTest.getScore() < 90) {
            return;
        }
        resultScore = getResultscore();
        if (resultScore > 0) {
            showResultScoreDialog();
        }
    }


    /**
     * 显示对话框
     */
    private void showPassExamingDialog() {

        // Requires exactly five earlier passes, so a count of 4 or 6 shows nothing. The dialog is
        // also held back while the reward dialog is visible, and its only action cancels it.
        if (CurrentTypeExamPassTimes == 5) { //表示已经及格了5次
            if (customDialogWinScoreResult == null || !customDialogWinScoreResult.isShowing()) {
                passExamingDialog = new PassExamingDialog(ResultExamingActivity.this, new PassExamingDialog.PassExamingDialogListener() {
                    @Override
                    public void onClick(View v, DialogInterface choiceDialog) {
                        passExamingDialog.cancel();
                    }
                });

                passExamingDialog.show();
            }
        }
    }


    private void checkLogin() {
        account = AccountUtils.getLoginAccount(this);
        // An account whose session id is empty counts as logged out, the same as having no account
        // at all.
        if (account != null && !account.getSessionId().equals("")) {
            isLogin = true;
        } else {
            isLogin = false;
        }
    }


    @Override
    public void onClick(View view) {
        // A new Bundle is made on every click, though only the answer and rank-list branches put
        // anything in it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.common_back_btn:
                finish();
                break;
            case R.id.person_head:
                // The login screen opens only when logged out, so a tap on the avatar while logged
                // in does nothing; the login outcome returns through onActivityResult.
                if (!AccountUtils.isLogin(this)) {
                    Mofang.onEvent(this, "result", "登录");
                    IntentUtils.startActivityForResult(ResultExamingActivity.this, LoginActivity.class, null);
                    overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);
                }
                break;
            case R.id.share_tv:
                share();
                break;
            case R.id.check_answer:
                Mofang.onEvent(this, "result", "查看答案");
                // The answer screen receives the same test id and subject as this screen.
                bundle.putLong("testId", currentTest.getId());
                bundle.putLong("subjectId", subjectId);
                IntentUtils.startActivity(this, CheckResultExamingActivity.class, bundle);

                break;
            case R.id.show_rank_list_tv:
                Mofang.onEvent(this, "result", "排行榜");
                // Only subjects 1 and 4 have a counter; any other subject opens the rank list
                // without counting.
                if (subjectId == 1) {
                    CountUtils.incCounterAsyn(Config.subjectOneCount);
                } else if (subjectId == 4) {
                    CountUtils.incCounterAsyn(Config.subjectFourCount);
                }
                bundle.putString("examId", subjectId + "");
                IntentUtils.startActivity(ResultExamingActivity.this, RankListMainActivity.class, bundle);
                overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned Intent overwrites the flag, whatever the request or result code; a null
        // Intent leaves the previous value.
        if (data != null) {
            isFromLogin = data.getBooleanExtra("login", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs on every resume, so a login or profile change made on another screen shows up on
        // return.
        if (AccountUtils.isLogin(this)) {
            Account account = AccountUtils.getLoginAccount(this);
            Picasso.with(this).load(account.getPhotoUrl()).placeholder(R.mipmap.icon_person_head).error(R.mipmap.icon_person_head).into(person_head);
            // An empty nickname falls back to the user name; the same rule names the user in
            // share.
            person_name.setText(account.getNickName().equals("") ? account.getUserName() : account.getNickName());
            //如果Account中性别为0的话，则下面的内容永远走不到
            if (account.getGender() != 0) {
                // Gender 1 shows the men icon and 2 the women icon; any other non-zero value
                // leaves the drawable null and clears the right-hand icon. Bounds are set to 16 dp
                // because setCompoundDrawables draws using the drawable's own bounds.
                Drawable drawable = null;
                int dp = UIUtils.dip2px(this, 16);
                if (account.getGender() == 1) {
                    drawable = getResources().getDrawable(R.mipmap.icon_men);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, dp, dp);
                    }
                } else if (account.getGender() == 2) {
                    drawable = getResources().getDrawable(R.mipmap.icon_women);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, dp, dp);
                    }
                }
                person_name.setCompoundDrawables(null, null, drawable, null);
            }
            if (!TextUtils.isEmpty(account.getDrivingSchool())) {
                person_school.setText(account.getDrivingSchool());
            } else {
                person_school.setText("未选择驾校");
            }
            // Opaque white border when logged in; the logged-out branch sets a fully transparent
            // one.
            person_head.setBorderColor(0xffffffff);

            // The flag is cleared first so later resumes skip this. requestTaskSs then replaces
            // moniTask and calls uploadScore, which can lead on to the pass request and reward
            // dialog.
            if (isFromLogin) {
                isFromLogin = false;
                checkLogin();
                requestTaskSs();
            }

        } else {
            // When logged out, the school line comes from locally saved school data, or a
            // placeholder when none is saved.
            SchoolData schoolData = SchoolData.getSchoolData(this);
            if (schoolData == null) {
                person_school.setText("未选择驾校");
            } else {
                String school = schoolData.getSchool();
                person_school.setText(school);
            }
            person_head.setBorderColor(0x00ffffff);
        }

        //统计考试结果页
        Mofang.onResume(this, "考试结果页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }


    private void share() {
        // Cost time becomes whole seconds by integer division; for example, 754321 ms is sent as
        // 754.
        String url = "http://mrobot.app.example/s/xcbd/xueche/scoreShare1.2.xsp?score=" + currentTest.getScore() + "&constTime=" + currentTest.getCostTime().intValue() / 1000 + "&subjectId=" + currentTest.getSubjectId();
        // Percent is appended only if something is left after removing the sign: "85%" adds
        // percent=85, while "%" or an empty value adds nothing.
        if (!TextUtils.isEmpty(percent) && !TextUtils.isEmpty(percent.replace("%", ""))) {
            url = url + "&percent=" + percent.replace("%", "");
        }
        if (AccountUtils.isLogin(this)) {
            Account account = AccountUtils.getLoginAccount(this);
            String sex = "";
            // Gender 1 is sent as "1" and 2 as "0"; any other value sends an empty gender.
            if (account.getGender() == 1) {
                sex = "1";
            } else if (account.getGender() == 2) {
                sex = "0";
            }
            url = url + "&userName=" + Uri.encode(Uri.encode(account.getNickName().equals("") ? account.getUserName() : account.getNickName())) + "&schoolName=" + Uri.encode(Uri.encode(account.getDrivingSchool())) + "&gender=" + sex + "&imageUrl=" + account.getPhotoUrl().replace("http://", "");
        } else {
            // Logged-out shares carry only the saved school name, double-encoded, or an empty
            // value when none is saved.
            url = url + "&schoolName=" + (SchoolData.getSchoolData(this) == null ? "" : Uri.encode(Uri.encode(SchoolData.getSchoolData(this).getSchool())));
        }

        // The caption is drawn at random from the pool that matches the grade. SUCCESS templates
        // receive the score through their %d. Any grade other than perfect or success uses the
        // FAIL pool.
        Random random = new Random();
        String level = currentTest.getGradeLevel();
        String content = "";

        if (level.equals(ExamingGradeLevel.PERFECT.getKey())) {
            int pos = random.nextInt(PERFECT.length);
            content = PERFECT[pos];
        } else if (level.equals(ExamingGradeLevel.SUCCESS.getKey())) {
            int pos = random.nextInt(SUCCESS.length);
            content = String.format(SUCCESS[pos], currentTest.getScore());
        } else {
            int pos = random.nextInt(FAIL.length);
            content = FAIL[pos];
        }

        // The URL and caption are built first; without a network only a toast is shown, and
        // nothing is shared.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, "未找到网络连接！");
        } else {
            MFSnsShareContent mfSnsShareContent = new MFSnsShareContent();
            mfSnsShareContent.setWapUrl(url); //微信点击分享后，进入的链接,string类型
            // The grade key itself is used as the share title.
            mfSnsShareContent.setTitle(level);//微信分享后的内容标题
            mfSnsShareContent.setUrl(url);//微博等分享内容中的链接
            mfSnsShareContent.setImage("http://www1.app.example/app/xclogo2.jpg");//微信分享后的图标
            mfSnsShareContent.setDescription(content);//微信分享的详细内容描述
            mfSnsShareContent.setContent(content); //微博分享的文字内容+wapurl
            mfSnsShareContent.setHideContent(url);//微博分享的隐藏内容
            MFSnsShareListener lisenter = new MFSnsShareAdapterListener("成绩-分享页", "achievement_share");
            ShareUtils.shareExt(this, mfSnsShareContent, lisenter);
        }
    }


    //上传成绩

    private void uploadScore() {


        Account account;
        Map<String, String> header = null;
        // The cookie is added only for a logged-in user with a non-empty session id; otherwise the
        // header map stays null or empty.
        if (AccountUtils.isLogin(this)) {
            account = AccountUtils.getLoginAccount(this);
            header = new HashMap<>();
            if (!TextUtils.isEmpty(account.getSessionId())) {
                header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());
            }
        }
        // Form body: subject, total questions, right count, completion time in whole seconds, and
        // the per-question string from getResult.
        Map<String, String> map = new HashMap<>();
        map.put("subjectId", currentTest.getSubjectId() + "");
        map.put("total", currentTest.getTotal() + "");
        map.put("rightNum", currentTest.getRightCount() + "");
        map.put("completeTime", currentTest.getCostTime().intValue() / 1000 + "");
        map.put("detailResult", getResult());
        HttpUtils.post("http://xueche.app.example/appapi/1.0/topic/createExamResult.do?req_enc=utf-8&resp_enc=utf-8", null, header, map, new RequestCallBackHandler() {
            @Override
            public void onResponse(Object object, HttpManager.PCResponse pcResponse) {
                // Code 0 means success: percent is stored for share and shown. Any other code
                // hides the text, and a parse failure leaves the text unchanged.
                try {
                    JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                    int code = jsonObject.optInt("code", -1);
                    if (code == 0) {
                        percent = jsonObject.optString("percent");
                        beatPreTv.setText("击败了" + jsonObject.optString("percent") + "的用户");
                        beatPreTv.setVisibility(View.VISIBLE);
                    } else {
                        beatPreTv.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after parsing whatever the code, even after a parse failure; only a
                // logged-in user with 90 or more goes on to the pass request.
                if (AccountUtils.isLogin(ResultExamingActivity.this) && currentTest.getScore() >= 90) {
                    requestTaskS();
                }

            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }

            @Override
            public void onFailure(int state, Exception e) {
                // A failed request hides the percentage text, so no stale value is shown.
                beatPreTv.setVisibility(View.GONE);
            }

        });
    }


    /**
     * Builds one quoted record per question, joined by commas, as seq|questionId|answers|flag.
     * Answers appear only for done questions, and a null right flag is written as false. For
     * example, seq 3, question 1207, a done multi-choice answer "13" and right gives
     * '3|1207|AC|true'.
     */
    private String getResult() {
        List<MyTestQuestion> myTestQuestions = currentTest.getMyTestQuestions();
        StringBuilder builder = new StringBuilder();
        for (MyTestQuestion myTestQuestion : myTestQuestions) {
            builder.append('\'').append(myTestQuestion.getSeq()).append('|').append(myTestQuestion.getQuestionId()).append('|');
            if (myTestQuestion.getDone()) {
                String rightAnswerStr = getRightAnswers(myTestQuestion);
                builder.append(rightAnswerStr);
            }
            boolean flag = myTestQuestion.getRightFlag() == null ? false : myTestQuestion.getRightFlag().booleanValue();
            builder.append('|').append(flag).append('\'').append(',');
        }
        String result = builder.toString();
        // Removes the comma after the last record.
        return result.substring(0, result.length() - 1);
    }

    /**
     * Turns each digit of the question's stored answer string into a label. For question types 1
     * and 3, digits 1 and 2 become the two judgement words; for other types they become A and B.
     * Digits 3 and 4 are always C and D, and any other character is dropped. For example, "124" on
     * type 2 gives "ABD".
     */
    private String getRightAnswers(MyTestQuestion myTestQuestion) {
        String source = myTestQuestion.getAnswers();
        long questionTypeId = myTestQuestion.getQuestion().getQuestionTypeId();
        int len = source.length();
        StringBuilder builder = new StringBuilder();

        for (int j = 0; j < len; j++) {
            if (source.charAt(j) == '1') {
                if (questionTypeId == 1 || questionTypeId == 3) {
                    builder.append("正确");
                } else {
                    builder.append('A');
                }
            } else if (source.charAt(j) == '2') {
                if (questionTypeId == 1 || questionTypeId == 3) {
                    builder.append("错误");
                } else {
                    builder.append('B');
                }
            } else if (source.charAt(j) == '3') {
                builder.append('C');
            } else if (source.charAt(j) == '4') {
                builder.append('D');
            }
        }

        return builder.toString();
    }


    /**
     * 90 is the pass mark used throughout this class; the Integer score is unboxed here.
     */
    private boolean isOk() {
        Integer score = currentTest.getScore();
        return score >= 90;
    }

    /**
     * Only exactly 100 counts as full marks.
     */
    private boolean isAllPass() {
        Integer score = currentTest.getScore();
        return score == 100;
    }

    /**
     * Reward table by the task's passing count. A pass that is not full marks gives 0→10, 1→20,
     * 2→50, and 0 from 3 on. Full marks with the task's all-pass flag set gives the same 10/20/50,
     * and 0 above 2. Full marks without that flag gives 0→60, 1→70, 2→100, 3→50, and 0 above 3.
     * Negative counts and failing scores return 0.
     */
    private int getResultscore() {
        int passingTime = moniTask.getPassingTime();
        if (isOk()) {
            //考试合格
            if (isAllPass()) {
                //满分
                if (moniTask.isAllPass()) {
                    if (passingTime == 0) {
                        isBeforeThree = true;
                        return 10;
                    } else if (passingTime == 1) {
                        isBeforeThree = true;
                        return 20;
                    } else if (passingTime == 2) {
                        isBeforeThree = true;
                        return 50;
                    } else if (passingTime > 2) {
                        isBeforeThree = false;
                        isAllTo = true;
                        return 0;
                    }
                } else {
                    isBeforeThree = true;
                    is100 = moniTask.isAllPass() ? true : false;
                    if (!is100) {

                    }
                    if (passingTime == 0) {
                        return 60;
                    } else if (passingTime == 1) {
                        return 70;
                    } else if (passingTime == 2) {
                        return 100;
                    } else if (passingTime == 3) {
                        return 50;
                    }
                }
            } else {
                //合格
                if (passingTime > 3) {
                    return 0;
                } else if (passingTime == 0) {
                    return 10;
                } else if (passingTime == 1) {
                    return 20;
                } else if (passingTime == 2) {
                    return 50;
                }
            }
        }
        return 0;
    }

    /**
     * Amounts above 50 are split into a 50-credit full-mark line plus a pass line for the rest, so
     * 60 reads as 50 plus 10 and 100 as 50 plus 50. Exactly 50 with a score of 100 is shown as a
     * full-mark reward; any other amount is shown as a pass reward.
     */
    private void showResultScoreDialog() {
        String result = "";
        if (resultScore > 50) {
            result = "考试满分,获得50学分奖励" + "\n" + "考试合格," + "获得" + (resultScore - 50) + "学分奖励";
        } else if (resultScore == 50 && currentTest.getScore() == 100) {
            result = "考试满分,获得" + resultScore + "学分奖励";
        } else {
            result = "考试合格," + "获得" + resultScore + "学分奖励";
        }

        // No button labels or listeners are passed; the returned dialog is stored for the
        // visibility check in showPassExamingDialog.
        customDialogWinScoreResult = showCustomDialogWinResult(result, "", null, null, null);

    }

    //给后台发送通过考试请求
    private void requestTaskS() {
        // Without an account, the request goes out with an empty userId and no cookie.
        Account account = AccountUtils.getLoginAccount(this);
        Map<String, String> header = new HashMap<String, String>();
        String userId = "";
        if (account != null) {
            userId = account.getUserId();
            String sessionId = account.getSessionId();
            header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + sessionId);
        }
        Map<String, String> map = new HashMap<>();
        map.put("appCode", "driver");
        map.put("userId", userId);
        map.put("score", currentTest.getScore() + "");

        // Any response that parses as a JSON object leads to showScoreDialog without inspecting
        // its fields; parse errors and network failures are ignored.
        HttpUtils.post("http://task.app.example/driver/appapi/1.0/passExam.do", "", header, map, new RequestCallBackHandler() {
            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                    if (jsonObject != null) {
                        showScoreDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {


                return null;
            }

            @Override
            public void onFailure(int i, Exception e) {

            }

        });
    }

    /**
     * Sends the reward credits as the score along with the same detail fields as uploadScore; the
     * body is filled only when an account exists. A non-zero status shows the server message, and
     * a network failure shows a toast.
     */
    private void requestPostScore() {
        Account account = AccountUtils.getLoginAccount(this);
        Map<String, String> header = new HashMap<String, String>();
        Map<String, String> map = new HashMap<>();
        if (account != null) {
            String userId = account.getUserId();
            String sessionId = account.getSessionId();
            header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + sessionId);
            map.put("userId", userId);
            map.put("subjectId", currentTest.getSubjectId() + "");
            map.put("score", resultScore + "");
            map.put("total", currentTest.getTotal() + "");
            map.put("rightNum", currentTest.getRightCount() + "");
            map.put("completeTime", currentTest.getCostTime().intValue() / 1000 + "");
            map.put("detailResult", getResult());
        }

        HttpUtils.post("http://xueche.app.example/appapi/1.0/topic/createExamResult.do", null, header, map, new RequestCallBackHandler() {
            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                    if (jsonObject != null) {
                        int status = jsonObject.optInt("status");
                        String message = jsonObject.optString("message");
                        if (status != 0) {
                            ToastUtils.show(ResultExamingActivity.this, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }

            @Override
            public void onFailure(int i, Exception e) {
                ToastUtils.show(ResultExamingActivity.this, "上传失败");
            }

        });
    }

    /**
     * Mirrors the split in showResultScoreDialog: up to 50 credits is one line and gets a 172 dp
     * dialog, above 50 is two lines and gets 201 dp.
     */
    private boolean isSingleLine() {
        return resultScore <= 50 ? true : false;
    }

    private CustomDialogWinScoreResult showCustomDialogWinResult(String msg, String btnPs, DialogInterface.OnClickListener positiveListener, String btnNg, DialogInterface.OnClickListener negativeListener) {
        CustomDialogWinScoreResult dialog = new CustomDialogWinScoreResult.Builder(mContext)
                .setMessage(msg)
                .setPositiveButton(btnPs, positiveListener)
                .setNegativeButton(btnNg, negativeListener)
                .create();

        // The window is sized to 280 dp wide after create and before show, with the height chosen
        // by isSingleLine.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = UIUtils.dip2px(mContext, 280);
        if (isSingleLine()) {
            lp.height = UIUtils.dip2px(mContext, 172);
        } else {
            lp.height = UIUtils.dip2px(mContext, 201);
        }
        dialog.getWindow().setAttributes(lp);
        // Back presses and outside taps do not close the dialog.
        dialog.setCancelable(false);
        dialog.show();

        return dialog;
    }

    /**
     * Fetches the task status after a login. moniTask is replaced by a new object before parsing,
     * so even a failed parse drops the task passed in by the Intent. Missing fields take
     * optInt/optBoolean/optString defaults (0, false, empty). A successful parse re-runs
     * uploadScore.
     */
    private void requestTaskSs() {

        Account account = AccountUtils.getLoginAccount(this);
        Map<String, String> header = new HashMap<String, String>();
        String userId = "";
        if (account != null) {
            userId = account.getUserId();
            String sessionId = account.getSessionId();
            header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + sessionId);
        }
        Map<String, String> map = new HashMap<>();
        map.put("appCode", "driver");
        map.put("userId", userId);
        HttpUtils.get("http://mrobot.app.example/s/xcbd/nocache/task/examTaskStatus.xsp", "", header, map, new RequestCallBackHandler() {

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse pcResponse) {

                try {
                    moniTask = new MoniTask();
                    JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                    if (jsonObject != null) {
                        moniTask.setStatus(jsonObject.optInt("status"));
                        moniTask.setMessage(jsonObject.optString("message"));
                        moniTask.setVersion(jsonObject.optString("version"));
                        moniTask.setPassingTime(jsonObject.optInt("passingTime"));
                        moniTask.setAllPass(jsonObject.optBoolean("allPass"));
                        moniTask.setTaskId(jsonObject.optInt("taskId"));
                        uploadScore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int state, Exception e) {
            }

        });

    }

    /**
     * Share caption pools used by share; every SUCCESS entry holds one %d for the score.
     */
    public static final String[] FAIL = {"求鼓励，我不想当马路杀手了！", "虽是马路杀手，但有一天我要成为车神！", "哭死了怎么又是马路杀手！"};
    public static final String[] SUCCESS = {"快来祝贺我吧，我成功以%d分成绩获得“学霸称号”，喜欢我就赞赞我~", "好腻害~我成功以%d分成绩获得“学神称号”，赞赞我吧~", "%d分耶，拿驾照无压力~"};
    public static final String[] PERFECT = {"噢耶，满分，快来恭喜我吧，马上拿驾照~", "100分，满满的感动~从来没有这么崇拜自己", "100分，拿驾照妥妥的~"};

}
