/*
 * Pages through the questions of one stored practice exercise and keeps the buttons around the
 * pager in step with the question on screen. init loads the exercise whose id comes in the Intent
 * and attaches a pager adapter that builds one ExerciseFragment per page, recording each in
 * fragmentMap under its page index. The page listener then updates the shared currentPostion,
 * saves it on the exercise, and refreshes the counter, favourite button, answer button and
 * deleted-question dialog. The settings dialog writes auto-next, night mode, text size and answer
 * mode to preferences and pushes each change to the current page and its two neighbours found in
 * fragmentMap. A result from the answer sheet either jumps to a page or sets a flag that makes the
 * next onResume rebuild the exercise from scratch.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.anim.ToastAnimation;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseFragmentActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyExercise;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyFavor;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.enums.PractiseType;
import cn.com.velbetia.android.browser.learndrivecar.enums.TestType;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing.SheetExamingActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.ExamingViewPager;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.QuestionIsDeleteDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ExerciseActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    /**
     * Share captions used by the share button: one is picked at random from EUNDO when the
     * question is not done, from EWRONG when it was answered wrongly and from ERIGHT when it was
     * answered correctly.
     */
    public static final String[] EUNDO = new String[]{"这道题都不会，还能过吗？","这道题好难呀，你会吗？"};
    public static final String[] EWRONG = new String[]{"连这道题都做错了，求解救！","这题好坑，大神帮帮我吧！","哭晕了，这道题都没做对，怎么拿驾照呀，求鼓励!"};
    public static final String[] ERIGHT = new String[]{"好腻害，我居然做对了，膜拜我吧~","这道题我终于做对啦，拿驾照妥妥的~"};
    /**
     * Holds the most recent fragment built by getItem; scrollFragementToTop also reassigns it to
     * the current page's fragment.
     */
    private ExerciseFragment fragement = null;
    private QuestionViewPagerAdapter questionViewPagerAdapter = null;// 题目适配器
    private QusetionViewPagerScrollListner qusetionViewPagerScrollListner = null;// 题目滑动监听

    private MyExercise myExercise;
    private List<MyTestQuestion> testQuestions;
    private ExamingViewPager mViewPager;
    private TextView questionPositontV;
    private TextView myFavorTv;
    private ImageView backTv;
    private TextView settingTv;
    private TextView modeTv;
    private TextView titleTv;

    private LinearLayout buttom_layout;

    private RelativeLayout top_common;
    private String title;
    /**
     * Zero-based index into testQuestions of the page on screen; it starts from the "position"
     * extra, is updated in onPageSelected and is set back to 0 by resetExercises, and almost every
     * helper uses it as a list index.
     */
    private int currentPostion;
    private Drawable favorTopDrawable;
    private Drawable settingTopDrawable;
    private Drawable answerModeTopDrawable;
    /**
     * Exercise type read from the stored exercise; here it is only forwarded to the answer sheet.
     */
    private String practiseMode;
    private boolean nightMode;
    private boolean autoNext;
    private QuestionIsDeleteDialog questionIsDeleteDialog;

    private TextView toast;
    /**
     * Page index seen before the latest selection, captured in onPageSelected so a move to a lower
     * index can be told apart from a move forward.
     */
    private int noslidePostion;
    /**
     * Guards the one-time slide-in hint; it is cleared only once the hint has run, which happens
     * only when the activity was opened at a position above 0.
     */
    private boolean isFirst = true;
    private Drawable questionPosTopDrawable;
    private int total;// 题目总数
    /**
     * Running right and wrong counts, seeded from the stored exercise in init, raised by
     * setExamingTitle and written back through questionService.
     */
    private int rightTotal;
    private int wrongTotal;
    private Dialog dialog;
    private CheckBox app_night_mode;
    private CheckBox app_setting_slide;
    private RadioButton text_size_small;
    private RadioButton text_size_middle;
    private RadioButton text_size_large;
    private CheckBox expand_answer;
    private LinearLayout setting_layout_dialog;
    private long exerciseId;
    private long subjectId;
    /**
     * Maps page index to the fragment the adapter currently holds for it: getItem adds entries and
     * destroyItem removes them, so a lookup for a page that is not loaded returns null and callers
     * here check for that before using the fragment.
     */
    private Map<Integer, ExerciseFragment> fragmentMap;
    /**
     * Set when the answer sheet returns result code 1; onResume sees it and runs resetExercises.
     */
    private boolean resetExercise;
    private LinearLayout exercise_father_ly;
    private ImageView common_tv_opt;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.exerecise_activity);
        // Clears the window background so only the layout's own backgrounds, which nightModeChange
        // colours, are drawn.
        getWindow().setBackgroundDrawable(null);
    }
    /**
     * Shows the one-time guide overlay while Config.kemuGuide is true. Pressing the enter view
     * hides it and clears the flag both in memory and in the "kemuGuide" preference under
     * "isFirst", so later openings skip it.
     */
    private void addGuide() {
        if(Config.kemuGuide){

        final RelativeLayout guide=(RelativeLayout) findViewById(R.id.guide);
        final View enter=findViewById(R.id.enter);
        guide.setVisibility(View.VISIBLE);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guide.setVisibility(View.GONE);
                Config.kemuGuide = false;
                PreferencesUtils.setPreferences(ExerciseActivity.this, "kemuGuide", "isFirst", false);
            }
        });
        // Returning true consumes every touch on the overlay, so the pager and buttons beneath
        // cannot be used until the guide is dismissed.
        guide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        }
    }

    @Override
    protected void findViewById() {
        // Binds the views that nightModeChange recolours and that setListener wires to onClick;
        // both rely on these fields being set first.
        exercise_father_ly = (LinearLayout) this.findViewById(R.id.exercise_father_ly);
        top_common = (RelativeLayout) this.findViewById(R.id.top_common);
        buttom_layout = (LinearLayout) this.findViewById(R.id.buttom_layout);
        toast = (TextView) findViewById(R.id.toast);
        this.backTv = (ImageView) this.findViewById(R.id.common_back_btn);
        this.titleTv = (TextView) this.findViewById(R.id.common_tv_title);
        this.modeTv = (TextView) this.findViewById(R.id.page_answer);
        this.myFavorTv = (TextView) this.findViewById(R.id.page_collect);
        this.questionPositontV = (TextView) this
                .findViewById(R.id.page_record);
        this.settingTv = (TextView) this.findViewById(R.id.page_setting);
        this.mViewPager = (ExamingViewPager) this.findViewById(R.id.answer_pager);
        this.common_tv_opt = (ImageView) this.findViewById(R.id.common_tv_opt);
    }

    @Override
    protected void setListener() {
        // All six header and footer buttons share this activity as listener; onClick tells them
        // apart by view id.
        this.backTv.setOnClickListener(this);
        this.questionPositontV.setOnClickListener(this);
        this.myFavorTv.setOnClickListener(this);
        this.common_tv_opt.setOnClickListener(this);
        this.modeTv.setOnClickListener(this);
        this.settingTv.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Reads the launch extras. Without an "exerciseId" (-1) the method returns early, leaving
        // testQuestions, fragmentMap and the adapter unset, which is why several helpers check
        // those for null.
        this.title = getIntent().getStringExtra("title");
        this.currentPostion = getIntent().getIntExtra("position", 0);
        this.exerciseId = getIntent().getLongExtra("exerciseId", -1);
        resetExercise = false;
        if (this.exerciseId == -1) {
            return;
        }
        // The exercise is looked up for the current driver type; if none is found the activity
        // finishes instead of showing an empty pager.
        this.myExercise = questionService.findMyExerciseByMyExerciseId(
                this.exerciseId, Env.currentDriverType);
        if (this.myExercise == null) {
            finish();
            return;
        }
        this.subjectId = this.myExercise.getSubjectId();
        this.practiseMode = this.myExercise.getExerciseType();
        this.myExercise.resetMyTestQuestions();
        this.testQuestions = this.myExercise.getMyTestQuestions();
        // total feeds the "n/total" counter; it is fixed here and only recomputed by
        // resetExercises.
        this.total = this.testQuestions.size();
        this.rightTotal = myExercise.getRightCount();
        this.wrongTotal = myExercise.getWrongCount();
        titleTv.setText(title);

        // The counter is shown before the pager exists; for example currentPostion 4 with 100
        // questions shows "5/100".
        setPostion();

        // fragmentMap must exist before setAdapter, because the adapter's getItem writes into it
        // as soon as pages are built.
        this.fragmentMap = new HashMap<Integer, ExerciseFragment>();
        this.questionViewPagerAdapter = new QuestionViewPagerAdapter(
                getSupportFragmentManager());
        this.qusetionViewPagerScrollListner = new QusetionViewPagerScrollListner();
        mViewPager.setAdapter(questionViewPagerAdapter);
        mViewPager.setOnPageChangeListener(qusetionViewPagerScrollListner);

        // Opens on the launch position. The deleted-question check runs directly here only for
        // position 0; for any other start it is left to the page-selection listener.
        mViewPager.setCurrentItem(currentPostion);
        addGuide();
        if(currentPostion==0)
        showDeleteDialog();

    }


    /**
     * Handles the back key by stopping video on the fragment stored at currentPostion - 1 and
     * finishing; returning true keeps the key from reaching the default handling. At position 0
     * the lookup is skipped, since index -1 can never be a key in fragmentMap.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /***
         * 点击物理返回键
         */
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(currentPostion!=0){
                ExerciseFragment temp = fragmentMap.get(currentPostion - 1);
                if (temp != null) {
                    temp.stopVideo();
                }
            }
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Each resume reports an analytics page name chosen from the title, with any unrecognised
     * title counted under the special-topic page, then bumps the question counter for subject 1 or
     * 4 only.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (title.equals("顺序练习")) {
            Mofang.onResume(this, "顺序练习练习页");
        } else if (title.equals("随机练习")) {
            Mofang.onResume(this, "随机练习练习页");
        } else if (title.equals("未做题")) {
            Mofang.onResume(this, "未做题练习页");
        } else if (title.equals("精选难题")) {
            Mofang.onResume(this, "精选难题练习页");
        } else {
            Mofang.onResume(this, "专项练习练习页");
        }
        if (subjectId == 1) {
            CountUtils.incCounterAsyn(Config.subOneQuestionCount);
        } else if (subjectId == 4) {
            CountUtils.incCounterAsyn(Config.subFourQuestionCount);
        }
        // The rebuild runs before settings are reapplied so the fresh pages receive the current
        // night mode, text size and answer mode.
        if (resetExercise) {
            resetExercises();
        }

        // Settings are read again on each resume so changes saved elsewhere while paused take
        // effect; isDialog is false because the dialog views may not exist yet, and text size
        // defaults to 1 (middle).
        autoNext = SettingSaveUtil.getIsJumpToNextStatus(this);
        nightMode = SettingSaveUtil.getIsNightMode(this);
        nightModeChange(nightMode, false);
        changeFragmentTextSize(PreferencesUtils.getPreference(mContext, PreferencesUtils.PREFERENCE_NAME,
                "text_size", 1));
        // The saved answer mode decides whether the current page and its neighbours show or hide
        // their answers.
        if (getMode().equals(PractiseType.CKDA.getKey()))
            expandAnswer();
        else
            hideAnswer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    /**
     * Converts the zero-based index to a one-based counter, e.g. index 0 of 30 questions shows
     * "1/30".
     */
    private void setPostion() {
        this.questionPositontV.setText(currentPostion+1 + "/" + total);
    }

    // 判断本题是否已收藏
    public void initMyFavor() {
        // Looks up whether the current question is a favourite for the current driver type and
        // picks one of four icons from favourite state and night mode, plus the matching label and
        // text colour. An empty list returns early; otherwise currentPostion must be a valid
        // index.
        if (testQuestions == null || testQuestions.size() < 1)
            return;
        long questionId = testQuestions.get(currentPostion).getQuestionId();
        MyFavor myFavor = myFavorService.findMyFavorByQuestionId(questionId,
                Env.currentDriverType);
        if (myFavor != null) {
            if(nightMode){
                this.favorTopDrawable = getResources().getDrawable(
                        R.mipmap.has_favor_night);
                this.favorTopDrawable.setBounds(0, 0,
                        this.favorTopDrawable.getMinimumWidth(),
                        this.favorTopDrawable.getMinimumHeight());
                this.myFavorTv.setCompoundDrawables(null, this.favorTopDrawable, null,
                        null);
                myFavorTv.setTextColor( getResources().getColor(R.color.night_title_color));
            }else {
                this.favorTopDrawable = getResources().getDrawable(
                        R.mipmap.has_favor);
                this.favorTopDrawable.setBounds(0, 0,
                        this.favorTopDrawable.getMinimumWidth(),
                        this.favorTopDrawable.getMinimumHeight());
                this.myFavorTv.setCompoundDrawables(null, this.favorTopDrawable, null,
                        null);
                myFavorTv.setTextColor( getResources().getColor(R.color.day_title_color));
            }
            this.myFavorTv.setText("已收藏");
        } else {
            if(nightMode){
                this.favorTopDrawable = getResources().getDrawable(
                        R.mipmap.favor_night);
                this.favorTopDrawable.setBounds(0, 0,
                        this.favorTopDrawable.getMinimumWidth(),
                        this.favorTopDrawable.getMinimumHeight());
                this.myFavorTv.setCompoundDrawables(null, this.favorTopDrawable, null,
                        null);
                myFavorTv.setTextColor( getResources().getColor(R.color.night_title_color));
            }else {
                this.favorTopDrawable = getResources().getDrawable(
                        R.mipmap.favor);
                this.favorTopDrawable.setBounds(0, 0,
                        this.favorTopDrawable.getMinimumWidth(),
                        this.favorTopDrawable.getMinimumHeight());
                this.myFavorTv.setCompoundDrawables(null, this.favorTopDrawable, null,
                        null);
                myFavorTv.setTextColor( getResources().getColor(R.color.day_title_color));
            }
            this.myFavorTv.setText("收藏");
        }
    }

    /**
     * Dispatches clicks by view id; the Bundle built up front is filled only for the answer-sheet
     * button.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View v) {
        Bundle bd = new Bundle();
        /***
         * 点击回退按钮
         */
        switch (v.getId()) {
            case R.id.common_back_btn:
                // Same rule as the back key: stop video on the fragment at currentPostion - 1,
                // skipping index 0, then finish.
                if(currentPostion!=0){
                ExerciseFragment temp = fragmentMap.get(currentPostion - 1);
                if (temp != null) {
                    temp.stopVideo();
                }
                }
                finish();
                break;
            case R.id.common_tv_opt:
                // Builds the share message from the current question's content and a random
                // caption: for a done but wrong question, nextInt(3) picks one of the three EWRONG
                // lines. The night-mode variant of the share call is used when night mode is on.
                MyTestQuestion myTestQuestion = testQuestions.get(currentPostion);
                Question question = questionService.findQuestionByQuestionId(myTestQuestion.getQuestionId());

                String info = "";
                Random random = new Random();
                if(myTestQuestion.getDone()){
                    boolean right = myTestQuestion.getRightFlag();
                    if(right){
                        int index = random.nextInt(ERIGHT.length);
                        info = ERIGHT[index];
                    }else{
                        int index = random.nextInt(EWRONG.length);
                        info = EWRONG[index];
                    }
                }else{
                    int index = random.nextInt(EUNDO.length);
                    info = EUNDO[index];
                }
                if(nightMode){
                    ShareUtils.shareNightMode(this,
                            "http://share.example/s/xcbd/xueche/exerciseShare.xsp?questionId=" + myTestQuestion.getQuestionId(), info,
                            question.getContent(),"question_share");
                }else {
                    ShareUtils.share(this,
                            "http://share.example/s/xcbd/xueche/exerciseShare.xsp?questionId=" + myTestQuestion.getQuestionId(), info,
                            question.getContent(),"question_share");
                }
                break;
            case R.id.page_answer:
                // Toggles the per-question "answer looked at" flag, treating null as false. The
                // flag is updated before expandAnswer or hideAnswer runs, because those helpers
                // read it to decide whether to act on each loaded page.
                boolean isLook = testQuestions.get(currentPostion)
                        .getIsLookAnswer() == null ? false : testQuestions.get(currentPostion)
                        .getIsLookAnswer();
                if (isLook == false) {
                    Mofang.onEvent(ExerciseActivity.this, "exam_model", "本题答案");
                    testQuestions.get(currentPostion).setIsLookAnswer(true);
                    expandAnswer();
                    if(nightMode){
                        this.answerModeTopDrawable = getResources().getDrawable(
                                R.mipmap.answer_mode_night);
                        this.answerModeTopDrawable.setBounds(0, 0,
                                this.answerModeTopDrawable.getMinimumWidth(),
                                this.answerModeTopDrawable.getMinimumHeight());
                        this.modeTv.setCompoundDrawables(null,
                                this.answerModeTopDrawable, null, null);
                    }else {
                        this.answerModeTopDrawable = getResources().getDrawable(
                                R.mipmap.answer_mode);
                        this.answerModeTopDrawable.setBounds(0, 0,
                                this.answerModeTopDrawable.getMinimumWidth(),
                                this.answerModeTopDrawable.getMinimumHeight());
                        this.modeTv.setCompoundDrawables(null,
                                this.answerModeTopDrawable, null, null);
                    }
                    this.modeTv.setText("收起答案");
                } else {
                    Mofang.onEvent(ExerciseActivity.this, "exam_model", "收起答案");

                    testQuestions.get(currentPostion).setIsLookAnswer(false);
                    hideAnswer();
                    if(nightMode){
                        this.answerModeTopDrawable = getResources().getDrawable(
                                R.mipmap.look_answer_night);
                        this.answerModeTopDrawable.setBounds(0, 0,
                                this.answerModeTopDrawable.getMinimumWidth(),
                                this.answerModeTopDrawable.getMinimumHeight());
                        this.modeTv.setCompoundDrawables(null,
                                this.answerModeTopDrawable, null, null);
                    }else {
                        this.answerModeTopDrawable = getResources().getDrawable(
                                R.mipmap.look_answer);
                        this.answerModeTopDrawable.setBounds(0, 0,
                                this.answerModeTopDrawable.getMinimumWidth(),
                                this.answerModeTopDrawable.getMinimumHeight());
                        this.modeTv.setCompoundDrawables(null,
                                this.answerModeTopDrawable, null, null);
                    }
                    this.modeTv.setText("本题答案");
                }
                break;
            case R.id.page_record:
                Mofang.onEvent(ExerciseActivity.this, "answer_sheet", "点击答题卡");

                // Passes the exercise id, mode, current index and practise mode to the answer
                // sheet; request code 0 and the result are handled in onActivityResult.
                bd.putString("title", "答题卡");
                bd.putLong("testId", this.myExercise.getId());
                bd.putString("mode", TestType.EXERCISE.getKey());
                bd.putInt("position", currentPostion);
                bd.putString("practiseMode", practiseMode);

                Intent intent = new Intent(ExerciseActivity.this,
                        SheetExamingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtras(bd);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.bottom_fade_in,
                        R.anim.sham_translate);

                break;
            case R.id.page_collect:
                // Toggles the favourite for the current question: an existing record for this
                // driver type is deleted, otherwise a new one is created with subject, question,
                // chapter, creation time, type 1 and driver type, then the icon and label are
                // switched to match.
                long questionId = testQuestions.get(currentPostion)
                        .getQuestionId();
                MyFavor myFavor = myFavorService.findMyFavorByQuestionId(
                        questionId, Env.currentDriverType);
                if (myFavor != null) {
                    myFavorService.deleteMyFavor(myFavor);
                    if (nightMode) {
                        this.favorTopDrawable = getResources()
                                .getDrawable(R.mipmap.favor_night);
                        this.favorTopDrawable.setBounds(0, 0,
                                this.favorTopDrawable.getMinimumWidth(),
                                this.favorTopDrawable.getMinimumHeight());
                        this.myFavorTv.setCompoundDrawables(null,
                                this.favorTopDrawable, null, null);
                        myFavorTv.setTextColor(getResources().getColor(R.color.night_title_color));
                    }else {
                        this.favorTopDrawable = getResources()
                                .getDrawable(R.mipmap.favor);
                        this.favorTopDrawable.setBounds(0, 0,
                                this.favorTopDrawable.getMinimumWidth(),
                                this.favorTopDrawable.getMinimumHeight());
                        this.myFavorTv.setCompoundDrawables(null,
                                this.favorTopDrawable, null, null);
                        myFavorTv.setTextColor(getResources().getColor(R.color.day_title_color));
                    }
                    this.myFavorTv.setText("收藏");
                    Mofang.onEvent(ExerciseActivity.this,"collect","取消收藏");

                } else {
                    MyFavor myFavor1 = new MyFavor();
                    myFavor1.setSubjectId(subjectId);
                    myFavor1.setQuestionId(questionId);
                    myFavor1.setChapterId(testQuestions.get(currentPostion)
                            .getQuestion().getChapterId());
                    myFavor1.setCreateTime(new Date());
                    myFavor1.setType(1);
                    myFavor1.setDriverTypeId((long)Env.currentDriverType);
                    myFavorService.createMyFavor(myFavor1);

                    if (nightMode) {
                        this.favorTopDrawable = getResources().getDrawable(
                                R.mipmap.has_favor_night);
                        this.favorTopDrawable.setBounds(0, 0,
                                this.favorTopDrawable.getMinimumWidth(),
                                this.favorTopDrawable.getMinimumHeight());
                        this.myFavorTv.setCompoundDrawables(null,
                                this.favorTopDrawable, null, null);
                        myFavorTv.setTextColor(getResources().getColor(R.color.night_title_color));
                    }else {
                        this.favorTopDrawable = getResources().getDrawable(
                                R.mipmap.has_favor);
                        this.favorTopDrawable.setBounds(0, 0,
                                this.favorTopDrawable.getMinimumWidth(),
                                this.favorTopDrawable.getMinimumHeight());
                        this.myFavorTv.setCompoundDrawables(null,
                                this.favorTopDrawable, null, null);
                        myFavorTv.setTextColor(getResources().getColor(R.color.day_title_color));
                    }
                    this.myFavorTv.setText("已收藏");
                    Mofang.onEvent(ExerciseActivity.this,"collect","收藏");
                }

                break;
            case R.id.page_setting:
                /** 设置 **/
                if (!TimeUtil.isFastClick()) {
                    showDialog();

                }
                break;
        }
    }

    /**
     * Stores the current index on the exercise and writes it through questionService;
     * onPageSelected calls this on every page change.
     */
    private void setLastQuestionSeq() {
        myExercise.setLastQuestionSeq(currentPostion);
        questionService.updateMyExercise(myExercise);
    }

    /**
     * Stops video on the fragment at currentPostion - 1 if it is loaded, then clears and drops
     * fragmentMap; helpers that run later return early or skip their work because they check
     * fragmentMap for null.
     */
    @Override
    protected void onDestroy() {
        if (fragmentMap != null) {
            ExerciseFragment temp = fragmentMap.get(currentPostion - 1);
            if (temp != null) {
                temp.stopVideo();
            }
            fragmentMap.clear();
            fragmentMap = null;
        }
        super.onDestroy();
    }

    /**
     * ViewPager Adapter
     */
    class QuestionViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Page source for the pager, built on the activity's fragment manager; it reads
         * testQuestions directly, so resetExercises swaps in the new list before creating a new
         * adapter.
         */
        public QuestionViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Page count follows the live question list.
         */
        @Override
        public int getCount() {
            return testQuestions.size();
        }

        /**
         * Removing the entry before the fragment is released keeps fragmentMap limited to pages
         * the adapter still holds.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            fragmentMap.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * POSITION_NONE tells the pager that no existing page keeps its place, so every page is
         * rebuilt whenever the adapter reports a data change.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Builds the fragment for one page. Its arguments carry the title, the question, "isLast"
         * (true only for the final index, e.g. 49 of 50) and the position. The mode defaults to
         * CKDA and becomes DTMO only when the saved mode is DTMO and the question's answer has not
         * been looked at, with null counting as not looked, so a revealed question opens expanded
         * even in DTMO mode.
         */
        @Override
        public Fragment getItem(int position) {
            fragement = new ExerciseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", title);
            bundle.putSerializable("testQue", (Serializable) testQuestions.get(position));
            if (position == testQuestions.size() - 1) {
                bundle.putBoolean("isLast", true);
            } else {
                bundle.putBoolean("isLast", false);
            }
            bundle.putInt("position", position);
            String mode = PractiseType.CKDA.getKey();
            if(getMode().equals(PractiseType.DTMO.getKey())&&(testQuestions.get(position).getIsLookAnswer() == null ? true
                    : testQuestions.get(position).getIsLookAnswer() == false))
            {
                mode = PractiseType.DTMO.getKey();
            }
            bundle.putString("mode", mode);
            fragement.setArguments(bundle);
            // Registering the fragment lets the activity reach it later for answer, text-size,
            // night-mode, scroll and video calls.
            fragmentMap.put(position, fragement);
            return fragement;
        }


    }

    /**
     * 题目viewPager滚动监听
     *
     */
    class QusetionViewPagerScrollListner implements ExamingViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * The order matters: the old index is saved before currentPostion changes so a backward
         * move can be detected, e.g. going from 5 to 4 logs the slide event. After that the new
         * index is persisted and the counter, favourite and answer buttons are refreshed, the
         * subject counter is bumped and the deleted-question check runs.
         */
        @Override
        public void onPageSelected(int position) {
            noslidePostion = currentPostion;
            currentPostion = position;
            setLastQuestionSeq();
            setPostion();
            initMyFavor();
            initPageAnswer();
            if (currentPostion < noslidePostion) { // 判断是否是向右滑动
                Mofang.onEvent(ExerciseActivity.this, "slide_handover", "-");
            }

            if (subjectId == 1) {
                CountUtils.incCounterAsyn(Config.subOneQuestionCount);
            } else if (subjectId == 4) {
                CountUtils.incCounterAsyn(Config.subFourQuestionCount);
            }
            showDeleteDialog();

        }
    }

    /**
     * Advances one page only when auto-next is on and the current page is not the last; with 10
     * questions, index 9 stays put.
     */
    public void nextPage() {
        /** 判断是否跳转下一题 **/
        if (autoNext && currentPostion < testQuestions.size() - 1) {
            mViewPager.setCurrentItem(currentPostion + 1);
        }
    }

    /**
     * Adds one to the right or wrong count depending on isRight; a null isRight changes neither
     * count but still writes both to the exercise and saves it.
     */
    public void setExamingTitle(Boolean isRight) {
        if (isRight != null) {
            if (isRight.booleanValue()) {
                this.rightTotal++;
            } else {
                this.wrongTotal++;
            }
        }
        this.myExercise.setWrongCount(this.wrongTotal);
        this.myExercise.setRightCount(this.rightTotal);
        questionService.updateMyExercise(this.myExercise);
    }


    /**
     * Inflates a fresh settings view on each call and rebinds the dialog fields to it. Check
     * states are set before initDialogClickListener attaches listeners, so those initial
     * setChecked calls do not fire the handlers. nightModeChange with isDialog true styles the
     * just-bound dialog views. The window is given x 0, y set to the display height, full width
     * and wrap-content height.
     */
    private void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.app_brightness_dialog,
                null);
        setting_layout_dialog = (LinearLayout) view.findViewById(R.id.setting_layout_dialog);
        text_size_small = (RadioButton) view.findViewById(R.id.text_size_small);
        text_size_middle = (RadioButton) view.findViewById(R.id.text_size_middle);
        text_size_large = (RadioButton) view.findViewById(R.id.text_size_large);
        app_setting_slide = (CheckBox) view
                .findViewById(R.id.app_setting_slide);
        expand_answer = (CheckBox) view.findViewById(R.id.expand_answer);
        app_night_mode = (CheckBox) view.findViewById(R.id.app_night_mode);
        initIsNeedToJumpView(autoNext);
        initIsNightModeView(nightMode);
        nightModeChange(nightMode, true);
        expand_answer.setChecked(getMode().equals(
                PractiseType.CKDA.getKey()));
        initTextSizeButton(view);
        initDialogClickListener();
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.practice_dialog_anim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /**
     * Selects the radio button matching the saved size (0 small, 1 middle, 2 large; any other
     * value selects none). The initial check happens before the listener is attached, so it saves
     * nothing; later changes save the size and push it to loaded pages.
     */
    private void initTextSizeButton(View view){
        RadioGroup view_radiogroup = (RadioGroup) view.findViewById(R.id.text_size);
        switch (getTextSize()) {
            case 0:
                view_radiogroup.check(R.id.text_size_small);
                break;
            case 1:
                view_radiogroup.check(R.id.text_size_middle);
                break;
            case 2:
                view_radiogroup.check(R.id.text_size_large);
                break;
            default:
                break;
        }

        view_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            // RadioGroup选中状态改变监听
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.text_size_small:
                        setTextSize(0);
                        changeFragmentTextSize(0);
                        break;
                    case R.id.text_size_middle:
                        setTextSize(1);
                        changeFragmentTextSize(1);
                        break;
                    case R.id.text_size_large:
                        setTextSize(2);
                        changeFragmentTextSize(2);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * One listener serves the three checkboxes, switching on view id. Each branch saves the
     * preference, updates the matching field and applies the change; re-checking a box to the
     * value it already has does not fire the listener again.
     */
    public void initDialogClickListener() {
        CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.app_setting_slide:
                        if (isChecked) {
                            SettingSaveUtil.setIsJumpToNextStatus(
                                    ExerciseActivity.this, true);
                            autoNext = true;
                            initIsNeedToJumpView(true);
                            Mofang.onEvent(ExerciseActivity.this, "setup", "开启答对跳转下一题");
                        } else {
                            SettingSaveUtil.setIsJumpToNextStatus(
                                    ExerciseActivity.this, false);
                            autoNext = false;
                            initIsNeedToJumpView(false);
                            Mofang.onEvent(ExerciseActivity.this, "setup", "关闭答对跳转下一题");
                        }
                        break;
                    case R.id.app_night_mode:
                        if (isChecked) {
                            SettingSaveUtil.setIsNightMode(ExerciseActivity.this,
                                    true);
                            nightMode = true;

                            initIsNightModeView(true);
                            nightModeChange(nightMode, true);
                            Mofang.onEvent(ExerciseActivity.this, "setup", "开启夜间模式");
                        } else {
                            SettingSaveUtil.setIsNightMode(ExerciseActivity.this,
                                    false);
                            nightMode = false;
                            initIsNightModeView(false);
                            nightModeChange(nightMode, true);
                            Mofang.onEvent(ExerciseActivity.this, "setup", "关闭夜间模式");
                        }
                        break;
                    // Turning answer expansion on saves CKDA, expands loaded pages and scrolls
                    // them to the top; turning it off saves DTMO and hides answers. Either way
                    // initPageAnswer then redraws the answer button for the new mode.
                    case R.id.expand_answer:
                        if (isChecked) {
                            setMode(PractiseType.CKDA.getKey());
                            expandAnswer();
                            scrollFragementToTop();
                            Mofang.onEvent(ExerciseActivity.this, "setup", "开启默认展开答案");
                        } else {
                            setMode(PractiseType.DTMO.getKey());
                            hideAnswer();
                            Mofang.onEvent(ExerciseActivity.this, "setup", "关闭默认展开答案");
                        }
                        initPageAnswer();
                        break;
                }
            }

        };
        app_setting_slide.setOnCheckedChangeListener(checkedListener);
        expand_answer.setOnCheckedChangeListener(checkedListener);
        app_night_mode.setOnCheckedChangeListener(checkedListener);

    }

    /**
     * Applies expandAnswer to the current page and, when they exist, the next and previous pages;
     * at index 0 of 10 only pages 0 and 1 are touched.
     */
    private void expandAnswer() {
        expandAnswer(currentPostion);
        if (testQuestions==null||testQuestions.size() < 1) {
            return;
        }
        if (currentPostion != testQuestions.size() - 1)
            expandAnswer(currentPostion + 1);
        if (currentPostion != 0)
            expandAnswer(currentPostion - 1);
    }

    /**
     * Acts only when the page's fragment is loaded and either the saved mode is CKDA or that
     * question's answer was looked at. Setting the flag to true happens only when it was already
     * true, so this path never marks an unseen answer as looked at.
     */
    private void expandAnswer(int position) {
        ExerciseFragment temp = fragmentMap == null ? null : fragmentMap.get(position);
        if (testQuestions==null||testQuestions.size() < 1) {
            return;
        }
        boolean isLook = testQuestions.get(position)
                .getIsLookAnswer() == null ? false : testQuestions.get(position)
                .getIsLookAnswer();
        if (temp!=null&&(getMode().equals(PractiseType.CKDA.getKey()) || isLook)) {
            if(isLook) {
                testQuestions.get(position).setIsLookAnswer(true);
            }
            temp.listNotifydataChanged(PractiseType.CKDA.getKey());
            temp.checkDetail(isLook);
        }
    }
    /**
     * Scrolls the current page and its loaded neighbours to the top, skipping the next page at the
     * last index and the previous page at index 0.
     */
    private void scrollFragementToTop() {
        ExerciseFragment temp =fragmentMap.get(currentPostion);
        fragement = temp;
        if (temp != null)
            temp.scorllToTop();
        if (testQuestions==null||testQuestions.size() < 1) {
            return;
        }
        if (currentPostion != testQuestions.size() - 1) {
            temp =fragmentMap.get(currentPostion+1) ;
            if (temp != null)
                temp.scorllToTop();
        }
        if (currentPostion != 0) {
            temp =fragmentMap.get(currentPostion-1);
            if (temp != null)
                temp.scorllToTop();
        }
    }
    /**
     * Mirror of expandAnswer for the current page and its neighbours.
     */
    private void hideAnswer() {
        hideAnswer(currentPostion);
        if (testQuestions==null||testQuestions.size() < 1) {
            return;
        }
        if (currentPostion != testQuestions.size() - 1)
            hideAnswer(currentPostion + 1);
        if (currentPostion != 0)
            hideAnswer(currentPostion - 1);
    }

    /**
     * Hides the answer only in DTMO mode and only for a question whose answer was not looked at,
     * so an answer revealed with the answer button stays shown after the default mode is switched
     * off.
     */
    private void hideAnswer(int position) {
        ExerciseFragment temp = fragmentMap == null ? null : fragmentMap.get(position);
        if (testQuestions==null||testQuestions.size() < 1) {
            return;
        }
        boolean isLook = testQuestions.get(position)
                .getIsLookAnswer() == null ? false : testQuestions.get(position)
                .getIsLookAnswer();
        if (temp!=null&&getMode().equals(PractiseType.DTMO.getKey()) && !isLook) {
            testQuestions.get(position).setIsLookAnswer(false);
            temp.listNotifydataChanged(PractiseType.DTMO.getKey());
            temp.hideDetail();
        }
    }

    /**
     * 初始化“本题答案”按钮状态
     */
    public void initPageAnswer() {
        /**
         * 显示本题或者收起
         */
        if (testQuestions == null || testQuestions.size() < 1)
            return;
        // Sets the answer button to one of three states. In CKDA mode, or once the question is
        // done, it shows the collapse label with fixed colours (0xff303030 at night, 0xff9acbf4 by
        // day) and is made unclickable. Otherwise it is clickable and shows the collapse label if
        // the answer was looked at, or the show-answer label if not. Each state uses a night or
        // day icon.
        boolean isLook = testQuestions.get(currentPostion)
                .getIsLookAnswer() == null ? false : testQuestions.get(currentPostion)
                .getIsLookAnswer();

        if (getMode().equals(PractiseType.CKDA.getKey()) || testQuestions.get(currentPostion).getDone()){
            if (nightMode){
                this.answerModeTopDrawable = getResources().getDrawable(
                        R.mipmap.answser_mode_un_night);
                this.answerModeTopDrawable.setBounds(0, 0,
                        this.answerModeTopDrawable.getMinimumWidth(),
                        this.answerModeTopDrawable.getMinimumHeight());
                this.modeTv.setCompoundDrawables(null,
                        this.answerModeTopDrawable, null, null);

                modeTv.setTextColor(0xff303030);
            }else {
                this.answerModeTopDrawable = getResources().getDrawable(
                        R.mipmap.answser_mode_un);
                this.answerModeTopDrawable.setBounds(0, 0,
                        this.answerModeTopDrawable.getMinimumWidth(),
                        this.answerModeTopDrawable.getMinimumHeight());
                this.modeTv.setCompoundDrawables(null,
                        this.answerModeTopDrawable, null, null);

                modeTv.setTextColor(0xff9acbf4);
            }
            this.modeTv.setText("收起答案");
            modeTv.setClickable(false);
        }else {
            if (isLook) {
                if(nightMode){
                    this.answerModeTopDrawable = getResources().getDrawable(
                            R.mipmap.answer_mode_night);
                    this.answerModeTopDrawable.setBounds(0, 0,
                            this.answerModeTopDrawable.getMinimumWidth(),
                            this.answerModeTopDrawable.getMinimumHeight());
                    this.modeTv.setCompoundDrawables(null,
                            this.answerModeTopDrawable, null, null);
                    modeTv.setTextColor( getResources().getColor(R.color.night_title_color));
                }else {
                    this.answerModeTopDrawable = getResources().getDrawable(
                            R.mipmap.answer_mode);
                    this.answerModeTopDrawable.setBounds(0, 0,
                            this.answerModeTopDrawable.getMinimumWidth(),
                            this.answerModeTopDrawable.getMinimumHeight());
                    this.modeTv.setCompoundDrawables(null,
                            this.answerModeTopDrawable, null, null);
                    modeTv.setTextColor(getResources().getColor(R.color.day_title_color));
                }
                this.modeTv.setText("收起答案");
            } else {
                if(nightMode){
                    this.answerModeTopDrawable = getResources().getDrawable(
                            R.mipmap.look_answer_night);
                    this.answerModeTopDrawable.setBounds(0, 0,
                            this.answerModeTopDrawable.getMinimumWidth(),
                            this.answerModeTopDrawable.getMinimumHeight());
                    this.modeTv.setCompoundDrawables(null,
                            this.answerModeTopDrawable, null, null);
                    modeTv.setTextColor(getResources().getColor(R.color.night_title_color));
                }else {
                    this.answerModeTopDrawable = getResources().getDrawable(
                            R.mipmap.look_answer);
                    this.answerModeTopDrawable.setBounds(0, 0,
                            this.answerModeTopDrawable.getMinimumWidth(),
                            this.answerModeTopDrawable.getMinimumHeight());
                    this.modeTv.setCompoundDrawables(null,
                            this.answerModeTopDrawable, null, null);
                    modeTv.setTextColor(getResources().getColor(R.color.day_title_color));
                }
                this.modeTv.setText("本题答案");
            }
            this.modeTv.setClickable(true);
        }
    }

    /**
     * Only valid after showDialog has bound app_setting_slide; the same applies to the night-mode
     * setter below.
     */
    public void initIsNeedToJumpView(boolean isneedtojump) {
        app_setting_slide.setChecked(isneedtojump);
    }

    public void initIsNightModeView(boolean isneednightmode) {
        app_night_mode.setChecked(isneednightmode);
    }
    /**
     * This runs before onResume when returning. Result code 0 with data jumps to the returned
     * "position" (default 0). Result code 1 only sets the flag, so the rebuild itself happens in
     * the following onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (data != null && resultCode == 0) {
            int position = data.getIntExtra("position", 0);
            mViewPager.setCurrentItem(position);
        }
        if(resultCode==1){
            resetExercise=true;
        }
    }
    /**
     * The answer mode is one shared preference, not stored per exercise, and defaults to DTMO.
     */
    private String getMode() {
        return PreferencesUtils.getPreference(this, PreferencesUtils.PREFERENCE_NAME,
                "mode", PractiseType.DTMO.getKey());
    }
    private void setMode(String key) {
       PreferencesUtils.setPreferences(this, PreferencesUtils.PREFERENCE_NAME, "mode", key);
    }

    /**
     * Text size is stored as 0, 1 or 2, defaulting to 1.
     */
    private int getTextSize() {
        return PreferencesUtils.getPreference(this, PreferencesUtils.PREFERENCE_NAME,
                "text_size", 1);
    }
    private void setTextSize(int size){
        PreferencesUtils.setPreferences(this, PreferencesUtils.PREFERENCE_NAME,
                "text_size", size);
    }
    /**
     * 显示删除删除的提示dialog
     */
    private void showDeleteDialog() {

        // Skips the check while a previous deleted-question dialog is still showing. If the
        // current question's status is -1, it shows a dialog with three actions: go to the
        // previous page, go to the next page, or stop video and finish. At the first or last page
        // the move action shows a toast and leaves the dialog open.
        if (questionIsDeleteDialog == null  || !questionIsDeleteDialog.isShowing()) {

            if (testQuestions==null||testQuestions.size() < 1) {
                return;
            }
            if (isFirst) {
                // Uses the original launch extra rather than currentPostion, so the hint depends
                // only on where the activity was opened.
                int position = getIntent().getExtras().getInt("position");
                if (position > 0) {
                    showToast();
                    isFirst = false;
                }

            }
            Question currentQuestion = testQuestions.get(currentPostion)
                    .getQuestion();
            if (currentQuestion.getStatus() == -1) {
                questionIsDeleteDialog = new QuestionIsDeleteDialog(this,SettingSaveUtil.getIsNightMode(this),
                        "该题已被删除！",
                        new QuestionIsDeleteDialog.QuestionIsDeleteDialogListener() {

                            @Override
                            public void onClick(
                                    View view,
                                    QuestionIsDeleteDialog questionIsDeleteDialog) {
                                if(currentPostion>0){
                                    mViewPager.setCurrentItem(currentPostion-1);
                                    questionIsDeleteDialog.cancel();
                                }else{
                                    ToastUtils.show(ExerciseActivity.this, "已经是第一题");
                                }

                            }
                        },
                        new QuestionIsDeleteDialog.QuestionIsDeleteDialogListener() {

                            @Override
                            public void onClick(
                                    View view,
                                    QuestionIsDeleteDialog questionIsDeleteDialog) {
                                if(currentPostion<testQuestions.size()-1){
                                    mViewPager.setCurrentItem(currentPostion+1);
                                    questionIsDeleteDialog.cancel();
                                }else {

                                    ToastUtils.show(ExerciseActivity.this, "已经是最后一题");
                                }
                            }
                        },
                        new QuestionIsDeleteDialog.QuestionIsDeleteDialogListener() {

                            @Override
                            public void onClick(
                                    View view,
                                    QuestionIsDeleteDialog questionIsDeleteDialog) {
                                questionIsDeleteDialog.cancel();
                                if(currentPostion!=0){
                                ExerciseFragment temp = fragmentMap.get(currentPostion - 1);
                                if (temp != null) {
                                    temp.stopVideo();
                                }
                                }
                                finish();
                            }
                        });
                questionIsDeleteDialog.show();
            }
        }
    }
    /**
     * Plays the slide-in hint on the first window focus when the launch position is above 0. With
     * a launch position of 0, isFirst stays true but nothing is shown.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (isFirst&&hasFocus) {
            int position = getIntent().getExtras().getInt("position");
            if (position > 0) {
                showToast();
                isFirst = false;
            }
        }
    }

    /**
     * 动画显示提示
     */
    private void showToast() {

        // Runs a 2500 ms ToastAnimation on the toast view; nightModeChange sets that view's
        // colours.
        ToastAnimation anim = new ToastAnimation();
        anim.setDuration(2500);
        toast.startAnimation(anim);

    }

    /**
     * 重置练习
     */
    private void resetExercises() {
        // Rebuilds the exercise. It clears the flag first, deletes the old exercise and creates a
        // new one through ResetExercise from the subject and the Intent's "objectId" and
        // "practiseMode" (this local shadows the field). It then loads the new record, attaches a
        // new adapter so every page is rebuilt, zeroes the counters and index, refreshes the
        // buttons and scrolls page 0 to the top.
        resetExercise = false;
        questionService.deleteExercise(myExercise.getId());
        String practiseMode = getIntent().getStringExtra("practiseMode");
        long objectId = getIntent().getLongExtra("objectId", -1);

        ResetExercise.init(subjectId, objectId, practiseMode);
        long newExerciseId = ResetExercise.resetExercies(this);
        myExercise = questionService.findMyExerciseByMyExerciseId(
                newExerciseId, Env.currentDriverType);
        testQuestions= myExercise.getMyTestQuestions();
        questionViewPagerAdapter = new QuestionViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(questionViewPagerAdapter);

        currentPostion = 0;
        rightTotal=0;
        wrongTotal=0;
        total = testQuestions.size();
        mViewPager.setCurrentItem(currentPostion);

        setPostion();
        // 是否已收藏
        initMyFavor();
        // 是否看过本题答案
        initPageAnswer();
        ExerciseFragment temp = fragmentMap.get(currentPostion);
        temp.scorllToTop();
    }
    /*
     * 切换夜间模式
     */
    public void nightModeChange(boolean isNightMode, boolean isDialog) {
        // Recolours the activity's layout, header, footer, toast, pager and title for the chosen
        // mode. initPageAnswer and initMyFavor are rerun because their icons depend on night mode.
        // When isDialog is true the dialog's views are also styled, which needs showDialog to have
        // bound them. Loaded pages are updated last.
        if (isNightMode) {
            exercise_father_ly.setBackgroundColor(getResources().getColor(R.color.night_activity_background_color));
            top_common.setBackgroundColor(getResources().getColor(R.color.night_activity_background_color));
            buttom_layout.setBackgroundColor(getResources().getColor(R.color.night_activity_background_color));
            toast.setBackgroundColor(getResources().getColor(R.color.night_toast_color));
            toast.setTextColor(getResources().getColor(R.color.night_tv_color));
            mViewPager.setBackgroundResource(R.drawable.night_mode_fragment_bg);
            titleTv.setTextColor(getResources().getColor(R.color.night_title_color));

            this.questionPosTopDrawable = getResources().getDrawable(
                    R.mipmap.question_position_night);
            this.questionPosTopDrawable.setBounds(0, 0,
                    this.questionPosTopDrawable.getMinimumWidth(),
                    this.questionPosTopDrawable.getMinimumHeight());
            this.questionPositontV.setCompoundDrawables(null,
                    this.questionPosTopDrawable, null, null);
            this.questionPositontV.setTextColor(getResources().getColor(
                    R.color.night_title_color));

            this.settingTopDrawable = getResources().getDrawable(
                    R.mipmap.setting_night);
            this.settingTopDrawable.setBounds(0, 0,
                    this.settingTopDrawable.getMinimumWidth(),
                    this.settingTopDrawable.getMinimumHeight());
            this.settingTv.setCompoundDrawables(null,
                    this.settingTopDrawable, null, null);
            this.settingTv.setTextColor(getResources().getColor(
                    R.color.night_title_color));
            initPageAnswer();
            initMyFavor();

            backTv.setImageResource(R.mipmap.setting_back_night);
            this.common_tv_opt.setImageResource(R.mipmap.icon_share_night);

            if (isDialog) {
                setting_layout_dialog.setBackgroundColor(getResources().getColor(R.color.night_dialog_background_color));
                text_size_small.setActivated(true);
                text_size_middle.setActivated(true);
                text_size_large.setActivated(true);
                app_setting_slide.setActivated(true);
                expand_answer.setActivated(true);
            }
            changeFragmentNightMode(isNightMode);
        } else {
            exercise_father_ly.setBackgroundColor(getResources().getColor(R.color.day_activity_background_color));
            top_common.setBackgroundColor(getResources().getColor(R.color.day_activity_background_color));
            buttom_layout.setBackgroundColor(getResources().getColor(R.color.day_activity_background_color));
            toast.setBackgroundColor(getResources().getColor(R.color.day_toast_color));
            toast.setTextColor(getResources().getColor(R.color.day_title_color));
            mViewPager.setBackgroundResource(R.drawable.day_mode_fragment_bg);
            titleTv.setTextColor(getResources().getColor(R.color.day_title_color));

            this.questionPosTopDrawable = getResources().getDrawable(
                    R.mipmap.question_position);
            this.questionPosTopDrawable.setBounds(0, 0,
                    this.questionPosTopDrawable.getMinimumWidth(),
                    this.questionPosTopDrawable.getMinimumHeight());
            this.questionPositontV.setCompoundDrawables(null,
                    this.questionPosTopDrawable, null, null);
            this.questionPositontV.setTextColor(getResources().getColor(
                    R.color.day_title_color));

            this.settingTopDrawable = getResources().getDrawable(
                    R.mipmap.setting);
            this.settingTopDrawable.setBounds(0, 0,
                    this.settingTopDrawable.getMinimumWidth(),
                    this.settingTopDrawable.getMinimumHeight());
            this.settingTv.setCompoundDrawables(null,
                    this.settingTopDrawable, null, null);
            this.settingTv.setTextColor(getResources().getColor(
                    R.color.day_title_color));
            initPageAnswer();
            initMyFavor();

            backTv.setImageResource(R.mipmap.setting_back);
            if (isDialog) {
                setting_layout_dialog.setBackgroundColor(getResources().getColor(R.color.day_dialog_background_color));
                text_size_small.setActivated(false);
                text_size_middle.setActivated(false);
                text_size_large.setActivated(false);
                app_setting_slide.setActivated(false);
                expand_answer.setActivated(false);
            }
            changeFragmentNightMode(isNightMode);

        }

    }

    /**
     * At the last index the next page is skipped and at index 0 the previous one, so no lookup
     * goes past the list.
     */
    private void changeFragmentNightMode(boolean isNightMode) {
        // This block runs once the pages are set up. Only the current page
        // and the two next to it are updated, since only those can be loaded.
        if (fragmentMap != null && testQuestions != null) {
            if (fragmentMap.get(currentPostion) != null){
                fragmentMap.get(currentPostion).changeNightMode(isNightMode);
            }
            if (currentPostion != testQuestions.size() - 1){
                ExerciseFragment temp = fragmentMap.get(currentPostion + 1);
                if (temp != null)
                    temp.changeNightMode(isNightMode);
            }
            if (currentPostion != 0){
                ExerciseFragment temp = fragmentMap.get(currentPostion - 1);
                if (temp != null)
                    temp.changeNightMode(isNightMode);
            }

        }
    }
    /**
     * Pushes a text size of 0, 1 or 2 to the current page and its loaded neighbours, using the
     * same bounds checks as the night-mode update.
     */
    private void changeFragmentTextSize(int textSize) {
        if (fragmentMap != null && testQuestions != null) {
            if (fragmentMap.get(currentPostion) != null){
                fragmentMap.get(currentPostion).changeTextSize(textSize);
            }

            if (currentPostion != testQuestions.size() - 1){
                ExerciseFragment temp = fragmentMap.get(currentPostion + 1);
                if (temp != null)
                    temp.changeTextSize(textSize);
            }
            if (currentPostion != 0){
                ExerciseFragment temp = fragmentMap.get(currentPostion - 1);
                if (temp != null)
                    temp.changeTextSize(textSize);
            }

        }
    }

}
