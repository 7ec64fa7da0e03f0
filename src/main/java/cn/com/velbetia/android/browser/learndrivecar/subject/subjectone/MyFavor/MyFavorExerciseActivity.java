/*
 * Runs a swipeable practice screen over one saved exercise built from favourite or wrong-answer
 * questions, with one MyFavorExerciseFragment per page. init reads the intent, loads the
 * MyExercise and its MyTestQuestion list, then wires the pager adapter and page listener.
 * currentPostion, modeList and fragmentMap are shared by the adapter, the listener and every
 * button handler, and must stay index-aligned with testQuestions. Removing a question deletes its
 * favour record and test question, corrects the stored counts and rebuilds the pages. The settings
 * dialog saves preferences and pushes night mode, text size and answer visibility to the current
 * page and its neighbours.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.MyFavor;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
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
import android.widget.Toast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseFragmentActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyExercise;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyFavor;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IMyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.enums.LastState;
import cn.com.velbetia.android.browser.learndrivecar.enums.PractiseType;
import cn.com.velbetia.android.browser.learndrivecar.enums.TestType;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing.SheetExamingActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.ExerciseActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.ExamingViewPager;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.QuestionIsDeleteDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Handles clicks for the back, share, answer, answer-sheet, remove and settings controls
 * registered in setListener.
 */
public class MyFavorExerciseActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    private ImageView backTv;

    private TextView titleTv;

    private TextView modeTv;

    /**
     * Shows the one-based position over the question count, written by setPostion.
     */
    private TextView questionPositontV;// 题号位置

    private TextView myFavorTv;

    private TextView setting;

    private ExamingViewPager mViewPager;
    
    private ImageView common_tv_opt;

    /**
     * Holds only the fragment most recently built by getItem; lookups by page go through
     * fragmentMap instead.
     */
    private MyFavorExerciseFragment fragement = null;

    private QuestionViewPagerAdapter questionViewPagerAdapter = null;

    private QusetionViewPagerScrollListner qusetionViewPagerScrollListner = null;

    /**
     * Zero-based index of the page on screen, set from the intent and then in onPageSelected; it
     * indexes testQuestions, modeList and fragmentMap alike.
     */
    private int currentPostion;

    /**
     * Questions of the exercise in page order; the adapter's count is read live from this list, so
     * removing an entry shrinks the pager after notifyDataSetChanged.
     */
    private List<MyTestQuestion> testQuestions;

    private String title;

    private String practiseMode;

    /**
     * Global answer mode read once in init to pick the first label of the answer button; later
     * decisions call getMode() again, so a change saved through setMode is seen there.
     */
    private String mode;

    /**
     * -1 when the intent carries no exercise id; init then sets only the remove-button label and
     * builds no pages.
     */
    private long exerciseId;

    /**
     * 1 makes the remove button read as removing a favourite, any other value as removing a wrong
     * question; the same value is the type passed to the favour service and to each fragment.
     */
    private int favor;

    private MyExercise myExercise;

    private long subjectId;

    private List<Question> exerciseQuestions;

    /**
     * Start from the counts stored in the exercise; setExamingTitle adds to them and the removal
     * handler subtracts from them.
     */
    private int rightTotal;

    private int wrongTotal;

    /**
     * Page index before the latest page change, compared with the new index to detect a swipe
     * back.
     */
    private int noslidePostion;// 该变量决定是否需要统计左右滑动量

    /**
     * Per-page answer visibility, one entry per question: DTMO keeps the answer hidden, CKDA shows
     * it. It must stay the same length and order as testQuestions, which is why removals drop the
     * entry at the same index.
     */
    private List<String> modeList;

    /**
     * Question count as of the last setPostion call.
     */
    private int total;

    private Dialog dialog;

    /**
     * Maps a page index to its live fragment; getItem adds entries and destroyItem removes them,
     * so a null lookup means that page has no fragment right now.
     */
    private Map<Integer, MyFavorExerciseFragment> fragmentMap;

    private LinearLayout setting_layout_dialog;

    private RadioButton text_size_small;

    private RadioButton text_size_middle;

    private RadioButton text_size_large;

    private LinearLayout my_favor_father_ly;

    private RelativeLayout top_common;

    private LinearLayout buttom_layout;

    private CheckBox expand_answer;

    private CheckBox app_setting_slide;

    private CheckBox app_night_mode;

    /**
     * Loaded from SettingSaveUtil in init and changed by the settings dialog; nextPage reads it.
     */
    private boolean autoNext;// 答对自动跳转

    /**
     * Reloaded on every onResume and changed by the settings dialog; chooses the day or night
     * icons and colours.
     */
    private boolean nightMode;// 夜间模式

    private Drawable questionPosTopDrawable;

    private Drawable answerModeTopDrawable;

    private Drawable favorTopDrawable;

    private Drawable settingTopDrawable;

    /**
     * Kept so showDeleteDialog can tell whether a warning is already on screen and avoid opening a
     * second one.
     */
    private QuestionIsDeleteDialog questionIsDeleteDialog;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.myfavor_exerecise_activity);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void findViewById() {
        my_favor_father_ly = (LinearLayout) findViewById(R.id.my_favor_father_ly);
        top_common = (RelativeLayout) findViewById(R.id.top_common);
        buttom_layout = (LinearLayout) findViewById(R.id.buttom_layout);
        backTv = (ImageView) findViewById(R.id.common_back_btn);
        titleTv = (TextView) findViewById(R.id.common_tv_title);
        modeTv = (TextView) findViewById(R.id.page_answer);
        myFavorTv = (TextView) findViewById(R.id.page_collect);
        questionPositontV = (TextView) findViewById(R.id.page_record);
        mViewPager = (ExamingViewPager) findViewById(R.id.answer_pager);
        common_tv_opt = (ImageView)findViewById(R.id.common_tv_opt);
        setting = (TextView) findViewById(R.id.page_setting);
    }

    @Override
    protected void setListener() {
        backTv.setOnClickListener(this);
        questionPositontV.setOnClickListener(this);
        myFavorTv.setOnClickListener(this);
        common_tv_opt.setOnClickListener(this);
        modeTv.setOnClickListener(this);
        setting.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Intent extras fall back to position 0, exercise id -1 and favor -1 when absent.
        title = getIntent().getStringExtra("title");
        currentPostion = getIntent().getIntExtra("position", 0);
        exerciseId = getIntent().getLongExtra("exerciseId", -1);
        favor = getIntent().getIntExtra("favor", -1);
        // The label is set before the exercise check so it shows even when no exercise is loaded.
        if (favor == 1) {
            myFavorTv.setText("移除收藏");
        }else {
            myFavorTv.setText("移除错题");
        }
        if (exerciseId != -1) {
            // Loads the exercise for the current driver type; subject id, counts and questions all
            // come from this one record.
            myExercise = questionService.findMyExerciseByMyExerciseId(exerciseId, Env.currentDriverType);
            subjectId = myExercise.getSubjectId();
            practiseMode = myExercise.getExerciseType();
            rightTotal = myExercise.getRightCount();
            wrongTotal = myExercise.getWrongCount();
            myExercise.resetMyTestQuestions();
            testQuestions = myExercise.getMyTestQuestions();

            // Needs testQuestions already assigned, because the label reads its size.
            setPostion();

            if (favor == 1) {
                myFavorTv.setText("移除收藏");
            }else {
                myFavorTv.setText("移除错题");
            }
            mode = getMode();
            autoNext = SettingSaveUtil.getIsJumpToNextStatus(this);

            // With the global show-answer mode saved, the answer button starts with the
            // answer_mode icon and the text "答题模式".
            if (mode.equals(PractiseType.CKDA.getKey())) {
                Drawable drawable = getResources().getDrawable(R.mipmap.answer_mode);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                modeTv.setCompoundDrawables(null, drawable, null, null);
                modeTv.setText("答题模式");
            }

            titleTv.setText(title);
            fragmentMap = new HashMap<Integer, MyFavorExerciseFragment>();
            // 加载数据
            modeList = new ArrayList<String>();
            for (int i = 0; i < testQuestions.size(); i++) {
                modeList.add(PractiseType.DTMO.getKey());
            }
            // The adapter and the page listener are attached before setCurrentItem, so jumping to
            // a non-zero start position already runs onPageSelected and its bookkeeping.
            questionViewPagerAdapter = new QuestionViewPagerAdapter(getSupportFragmentManager());
            qusetionViewPagerScrollListner = new QusetionViewPagerScrollListner();
            mViewPager.setAdapter(questionViewPagerAdapter);
            mViewPager.setOnPageChangeListener(qusetionViewPagerScrollListner);
            mViewPager.setCurrentItem(currentPostion);

            // Shows the first-use guide overlay when the global flag is still set.
            addGuide();

            // Selecting page 0 is not a page change, so the deleted-question check that
            // onPageSelected would make is made here instead.
            if (currentPostion == 0) {
                showDeleteDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page under a different name for favourites and for wrong questions.
        if (favor == 1) {
            Mofang.onResume(this, "我的收藏练习页");
        }else {
            Mofang.onResume(this, "我的错题练习页");
        }
        // Subject id 1 and 4 each bump their own counter; other subjects bump none.
        if(subjectId== 1L) {
        	CountUtils.incCounterAsyn(Config.subOneQuestionCount);
        } else if(subjectId== 4L) {
        	CountUtils.incCounterAsyn(Config.subFourQuestionCount);
        }
        // Re-reads night mode on every resume so a change saved elsewhere is applied; isDialog is
        // false because the dialog views may not exist yet.
        nightMode= SettingSaveUtil.getIsNightMode(this);
        nightModeChange(nightMode, false);
    }

    /**
     * Writes the one-based label; with currentPostion 2 and 7 questions it shows "3/7".
     */
    private void setPostion() {
        total = testQuestions.size();
        questionPositontV.setText((currentPostion + 1) + "/" + total);
    }

    /**
     * The guide appears once: the flag is cleared in memory and saved as false in preferences
     * before the overlay is wired.
     */
    private void addGuide() {
        if (Config.kemuGuide) {
            final RelativeLayout guide = (RelativeLayout) this.findViewById(R.id.guide);
            View enter = this.findViewById(R.id.enter);
            guide.setVisibility(View.VISIBLE);

            Config.kemuGuide = false;
            PreferencesUtils.setPreferences(this, "kemuGuide", "isFirst", false);

            enter.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    guide.setVisibility(View.GONE);
                }
            });

            // Returning true consumes every touch on the overlay, so the pager beneath cannot be
            // swiped until the enter view hides it.
            guide.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    /**
     * Picks one of three answer-button states. With an empty list nothing changes. If the global
     * mode is not show-answer and the current question is not done, the button mirrors this page's
     * modeList entry and stays clickable; otherwise it is greyed, reads "收起答案" and ignores clicks.
     */
    public void initPageAnswer() {
        if (testQuestions.size() != 0) {
            if (!getMode().equals(PractiseType.CKDA.getKey()) && !testQuestions.get(currentPostion).getDone()) {//查看答案
                // Indexes past the end of modeList count as DTMO, i.e. answer hidden.
                String mode = (currentPostion >= modeList.size() ? PractiseType.DTMO.getKey() : modeList.get(currentPostion));
                if (mode.equals(PractiseType.CKDA.getKey())) {
                    if (nightMode) {
                        answerModeTopDrawable = getResources().getDrawable(R.mipmap.answer_mode_night);
                        answerModeTopDrawable.setBounds(0, 0, answerModeTopDrawable.getMinimumWidth(), answerModeTopDrawable.getMinimumHeight());
                        modeTv.setCompoundDrawables(null, answerModeTopDrawable, null, null);
                        modeTv.setTextColor(getResources().getColor(R.color.night_title_color));
                    }else {
                        answerModeTopDrawable = getResources().getDrawable(R.mipmap.answer_mode);
                        answerModeTopDrawable.setBounds(0, 0, answerModeTopDrawable.getMinimumWidth(), answerModeTopDrawable.getMinimumHeight());
                        modeTv.setCompoundDrawables(null, answerModeTopDrawable, null, null);
                        modeTv.setTextColor(getResources().getColor(R.color.day_title_color));
                    }
                    modeTv.setText("收起答案");
                } else {
                    if (nightMode) {
                        answerModeTopDrawable = getResources().getDrawable(R.mipmap.look_answer_night);
                        answerModeTopDrawable.setBounds(0, 0, answerModeTopDrawable.getMinimumWidth(), answerModeTopDrawable.getMinimumHeight());
                        modeTv.setCompoundDrawables(null, answerModeTopDrawable, null, null);
                        modeTv.setTextColor(getResources().getColor(R.color.night_title_color));
                    }else {
                        answerModeTopDrawable = getResources().getDrawable(R.mipmap.look_answer);
                        answerModeTopDrawable.setBounds(0, 0, answerModeTopDrawable.getMinimumWidth(), answerModeTopDrawable.getMinimumHeight());
                        modeTv.setCompoundDrawables(null, answerModeTopDrawable, null, null);
                        modeTv.setTextColor(getResources().getColor(R.color.day_title_color));
                    }
                    modeTv.setText("本题答案");
                }
                // Only this branch lets the user toggle the answer from the bottom bar.
                modeTv.setClickable(true);
            } else { //查看答案的灰色状态
                if (nightMode) {
                    answerModeTopDrawable = getResources().getDrawable(R.mipmap.answer_mode_night);
                    answerModeTopDrawable.setBounds(0, 0, answerModeTopDrawable.getMinimumWidth(), answerModeTopDrawable.getMinimumHeight());
                    modeTv.setCompoundDrawables(null, answerModeTopDrawable, null, null);
                    modeTv.setTextColor(getResources().getColor(R.color.day_answer_do));
                }else {
                    answerModeTopDrawable = getResources().getDrawable(R.mipmap.answser_mode_un);
                    answerModeTopDrawable.setBounds(0, 0, answerModeTopDrawable.getMinimumWidth(), answerModeTopDrawable.getMinimumHeight());
                    modeTv.setCompoundDrawables(null, answerModeTopDrawable, null, null);
                    modeTv.setTextColor(0xff9acbf4);
                }
                modeTv.setText("收起答案");
                modeTv.setClickable(false);
            }
        }
    }

    @TargetApi(16)
    @Override
    public void onClick(View v) {
        // Only the answer-sheet case fills this bundle.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.common_back_btn:
                // Stops video in the fragment one page before the current one, when it is still
                // alive, before closing.
                if (currentPostion != 0) {
                    MyFavorExerciseFragment fragment = fragmentMap.get(currentPostion - 1);
                    if (fragment != null) {
                        fragment.stopVideo();
                    }
                }
                this.finish();
                break;
            case R.id.common_tv_opt:
                // Reads the question's last answer result to choose the share title pool.
                MyTestQuestion myTestQuestion = testQuestions.get(currentPostion);
                IMyQuestionService myQuestionService = MyQuestionService.getService(mContext);
                MyQuestion myQuestion = myQuestionService.findMyQuestionByQuestionId(myTestQuestion.getQuestionId(), Env.currentDriverType);
                Question question = questionService.findQuestionByQuestionId(myTestQuestion.getQuestionId());
                Random random = new Random();
                String shareTitle;
                // A random entry from the right, wrong or undone title array of ExerciseActivity
                // becomes the share title; any result other than right or wrong uses the undone
                // array.
                if(myQuestion.getLastAnswerResult().intValue() == LastState.RIGHT.getKey()){//对
                    int index = random.nextInt(ExerciseActivity.ERIGHT.length);
                    shareTitle = ExerciseActivity.ERIGHT[index];
                }else if(myQuestion.getLastAnswerResult().intValue() == LastState.WRONG.getKey()){//错
                    int index = random.nextInt(ExerciseActivity.EWRONG.length);
                    shareTitle = ExerciseActivity.EWRONG[index];
                }else{//未答
                    int index = random.nextInt(ExerciseActivity.EUNDO.length);
                    shareTitle = ExerciseActivity.EUNDO[index];
                }
                ShareUtils.share(this, "http://mobile.example/s/xcbd/xueche/exerciseShare.xsp?questionId=" + myTestQuestion.getQuestionId(), shareTitle, question.getContent(), "question_share");
                break;
            case R.id.page_answer:// 显示不同的答案信息
                // Positions past the end of modeList, and null entries, are treated as answer
                // hidden.
                String mode = (currentPostion >= modeList.size() ? PractiseType.DTMO.getKey() : modeList.get(currentPostion));
                if (mode == null || mode.equals(PractiseType.DTMO.getKey())) {// 展开答案
                    Mofang.onEvent(this, "exam_model", "本题答案");
                    // Removing and re-adding at the same index replaces the entry in place,
                    // keeping modeList the same length as testQuestions.
                    modeList.remove(currentPostion);
                    modeList.add(currentPostion, PractiseType.CKDA.getKey());
                    // Runs after the entry is set to CKDA because expandAnswer(int) reads modeList
                    // to decide which pages to expand.
                    expandAnswer();
                    if (nightMode) {
                        answerModeTopDrawable = getResources().getDrawable(R.mipmap.answer_mode_night);
                        answerModeTopDrawable.setBounds(0, 0, answerModeTopDrawable.getMinimumWidth(), answerModeTopDrawable.getMinimumHeight());
                        modeTv.setCompoundDrawables(null, answerModeTopDrawable, null, null);
                    }else {
                        answerModeTopDrawable = getResources().getDrawable(R.mipmap.answer_mode);
                        answerModeTopDrawable.setBounds(0, 0, answerModeTopDrawable.getMinimumWidth(), answerModeTopDrawable.getMinimumHeight());
                        modeTv.setCompoundDrawables(null, answerModeTopDrawable, null, null);
                    }
                    modeTv.setText("收起答案");
                } else {
                    Mofang.onEvent(this, "exam_model", "收起答案");
                    modeList.remove(currentPostion);
                    modeList.add(currentPostion, PractiseType.DTMO.getKey());
                    // Runs after the entry is set back to DTMO because hideAnswer(int) only hides
                    // pages whose entry is DTMO or null.
                    hideAnswer();
                    if (nightMode) {
                        answerModeTopDrawable = getResources().getDrawable(R.mipmap.look_answer_night);
                        answerModeTopDrawable.setBounds(0, 0, answerModeTopDrawable.getMinimumWidth(), answerModeTopDrawable.getMinimumHeight());
                        modeTv.setCompoundDrawables(null, answerModeTopDrawable, null, null);
                    }else {
                        answerModeTopDrawable = getResources().getDrawable(R.mipmap.look_answer);
                        answerModeTopDrawable.setBounds(0, 0, answerModeTopDrawable.getMinimumWidth(), answerModeTopDrawable.getMinimumHeight());
                        modeTv.setCompoundDrawables(null, answerModeTopDrawable, null, null);
                    }
                    modeTv.setText("本题答案");
                }
                break;
            // Opens the answer sheet for this exercise with request code 0; the chosen position
            // comes back through onActivityResult.
            case R.id.page_record:// 答题卡
                Mofang.onEvent(this, "answer_sheet", "点击答题卡");
                bundle.putString("title", "答题卡");
                bundle.putLong("testId", myExercise.getId());
                bundle.putString("mode", TestType.EXERCISE.getKey());
                bundle.putInt("position", currentPostion);
                Intent intent = new Intent(this, SheetExamingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0, bundle);
                overridePendingTransition(R.anim.bottom_fade_in, R.anim.sham_translate);
                break;
            case R.id.page_collect:
                // Skipped entirely when no questions remain.
                if (testQuestions.size() != 0) {
                    // The reported event depends on the title text, not on favor.
                    if (title.equals("我的错题")) {
                        Mofang.onEvent(this, "my_incorrect_answer", "移除错题");
                    } else if (title.equals("我的收藏")) {
                        Mofang.onEvent(this, "my_collection", "移除收藏");
                    }
                    MyTestQuestion current = testQuestions.get(currentPostion);
                    // Finds the favour record by question id and the favor type, and deletes it.
                    MyFavor favors = myFavorService.findMyFavorByQuestionIdAndType(current.getQuestionId(), favor, Env.currentDriverType);
                    myFavorService.deleteMyFavor(favors);

                    // Drops the question from the list in memory and then deletes its stored test
                    // question.
                    testQuestions.remove(current);
                    exmaingService.deleteMyTestQuestion(current);
                    // Only answered questions are in the right or wrong counts, so only those are
                    // subtracted; removing a right answer from an exercise with 3 right, 2 wrong
                    // and 6 total leaves 2 right, 2 wrong and 5 total.
                    if (current.getDone()) {
                        if (current.getRightFlag()) {
                            myExercise.setRightCount(myExercise.getRightCount() - 1);
                            rightTotal -= 1;
                        } else {
                            myExercise.setWrongCount(myExercise.getWrongCount() - 1);
                            wrongTotal -= 1;
                        }
                    }
                    myExercise.setTotal(myExercise.getTotal() - 1);
                    questionService.updateMyExercise(myExercise);
                    Toast.makeText(this, "移除成功", Toast.LENGTH_SHORT).show();
                    questionService.updateMyExercise(myExercise);
                    // Keeps modeList aligned with testQuestions after the removal.
                    modeList.remove(currentPostion);
                    // Because getItemPosition returns POSITION_NONE, every page is rebuilt, so the
                    // current index now shows the question that followed the removed one.
                    questionViewPagerAdapter.notifyDataSetChanged();
                    showDeleteDialog();
                    setPostion();
                    initPageAnswer();
                    // With no questions left the screen closes and the list screen is reopened:
                    // mode 1 for the "我的收藏" title, mode 0 for any other title, plus the subject
                    // id.
                    if (testQuestions.size() == 0) {
                        finish();
                        Bundle bundle1 = new Bundle();
                        if (title.equals("我的收藏")) {
                            bundle1.putString("title", "我的收藏");
                            bundle1.putInt("mode", 1);
                        } else {
                            bundle1.putString("title", "我的错题");
                            bundle1.putInt("mode", 0);
                        }
                        bundle1.putLong("subjectId", subjectId);
                        IntentUtils.startActivity(this, MyFavorActivity.class, bundle1);
                    }
                }
                break;
            case R.id.page_setting://设置
                // The fast-click guard keeps a double tap from opening two settings dialogs.
                if (!TimeUtil.isFastClick())
                    this.showDialog();
                break;
            default:
                break;
        }

    }

    // 存储
    private void setLastQuestionSeq() {
        // Saves the current page index as the exercise's last question so the place is stored on
        // every page change.
        myExercise.setLastQuestionSeq(currentPostion);
        questionService.updateMyExercise(myExercise);
    }

    @Override
    protected void onDestroy() {
        // Stops video in the fragment one page before the current one, if alive, before the map is
        // cleared.
        if (currentPostion != 0) {
            MyFavorExerciseFragment fragment = fragmentMap.get(currentPostion - 1);
            if (fragment != null) {
                fragment.stopVideo();
            }
        }
        fragmentMap.clear();
        fragmentMap = null;
        super.onDestroy();
    }

    public void nextPage() {
        // Moves on only when auto-next is on and this is not the last page; with 10 questions at
        // index 9 nothing happens.
        if (autoNext && currentPostion < testQuestions.size() - 1) {
            mViewPager.setCurrentItem(currentPostion + 1);
        }
    }

    public void setExamingTitle(Boolean isRight) {
        // A null result adds to neither count but still saves the current totals.
        if (isRight != null) {
            if (isRight) {
                rightTotal += 1;
            } else {
                wrongTotal += 1;
            }
        }
        // rightTotal and wrongTotal start from the counts stored in myExercise, so the saved
        // counts keep earlier results plus what this screen has counted.
        myExercise.setWrongCount(wrongTotal);
        myExercise.setRightCount(rightTotal);
        questionService.updateMyExercise(myExercise);
    }

    /**
     * 设置的dialog
     */
    private void showDialog() {
        // Inflates a fresh view on every call, so the dialog view fields always point at the
        // latest dialog's widgets.
        final View view = getLayoutInflater().inflate(R.layout.app_brightness_dialog, null);

        setting_layout_dialog = (LinearLayout) view.findViewById(R.id.setting_layout_dialog);
        text_size_small = (RadioButton) view.findViewById(R.id.text_size_small);
        text_size_middle = (RadioButton) view.findViewById(R.id.text_size_middle);
        text_size_large = (RadioButton) view.findViewById(R.id.text_size_large);

        app_setting_slide = (CheckBox) view.findViewById(R.id.app_setting_slide);
        expand_answer = (CheckBox) view.findViewById(R.id.expand_answer);
        app_night_mode = (CheckBox) view.findViewById(R.id.app_night_mode);

        // The checkboxes are set before initDialogClickListener attaches the listener, so this
        // setup does not save settings again or report events.
        initIsNeedToJumpView(autoNext);
        initIsNightModeView(nightMode);
        // isDialog is true here because the dialog's views have just been looked up and can now be
        // themed.
        nightModeChange(nightMode,true);
        // The expand-answer box reflects the saved global mode.
        expand_answer.setChecked(getMode().equals(PractiseType.CKDA.getKey()));
        initTextSizeButton(view);

        // The dialog window is stretched to full width with content height, its x offset 0 and y
        // offset the display height.
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        initDialogClickListener();
        dialog.setContentView(view);
        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.practice_dialog_anim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // Touching outside dismisses the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Saved size 0, 1 and 2 check the small, middle and large buttons; any other value leaves none
     * checked.
     */
    private void initTextSizeButton(View view) {
        RadioGroup group = (RadioGroup) view.findViewById(R.id.text_size);
        switch (getTextSize()) {
            case 0:
                group.check(R.id.text_size_small);
                break;
            case 1:
                group.check(R.id.text_size_middle);
                break;
            case 2:
                group.check(R.id.text_size_large);
                break;
        }

        // The listener is attached after the initial check so opening the dialog does not re-save
        // the size; each change is saved and then applied to the nearby pages.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
                }
            }

        });

    }

    /**
     * initDialogClickListener
     */
    public void initDialogClickListener() {
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.app_setting_slide:// 答对自动跳转下一题
                        // Saves the auto-next choice and mirrors it into the field that nextPage
                        // reads.
                        if (isChecked) {
                            SettingSaveUtil.setIsJumpToNextStatus(MyFavorExerciseActivity.this, true);
                            autoNext = true;
                            initIsNeedToJumpView(true);
                            Mofang.onEvent(MyFavorExerciseActivity.this, "setup", "开启答对跳转下一题");
                        } else {
                            SettingSaveUtil.setIsJumpToNextStatus(MyFavorExerciseActivity.this, false);
                            autoNext = false;
                            initIsNeedToJumpView(false);
                            Mofang.onEvent(MyFavorExerciseActivity.this, "setup", "关闭答对跳转下一题");
                        }
                        break;
                    case R.id.expand_answer:
                        // setMode runs before expandAnswer or hideAnswer because both read the
                        // global mode through getMode.
                        if (isChecked) {// 默认展开答案
                            setMode(PractiseType.CKDA.getKey());
                            expandAnswer();
                            Mofang.onEvent(MyFavorExerciseActivity.this, "setup", "开启默认展开答案");
                        } else {
                            setMode(PractiseType.DTMO.getKey());
                            hideAnswer();
                            Mofang.onEvent(MyFavorExerciseActivity.this, "setup", "关闭默认展开答案");
                        }
                        // Refreshes the bottom answer button, which depends on the global mode.
                        initPageAnswer();
                        break;
                    case R.id.app_night_mode:// 夜间模式
                        // The field is updated before nightModeChange because initPageAnswer
                        // inside it reads the field, not the argument.
                        if (isChecked) {// 开启夜间模式
                            SettingSaveUtil.setIsNightMode(MyFavorExerciseActivity.this, true);
                            nightMode = true;
                            initIsNightModeView(nightMode);
                            nightModeChange(nightMode, true);
                            Mofang.onEvent(MyFavorExerciseActivity.this, "setup", "开启夜间模式");
                        } else {// 关闭夜间模式
                            SettingSaveUtil.setIsNightMode(MyFavorExerciseActivity.this, false);
                            nightMode = false;
                            initIsNightModeView(nightMode);
                            nightModeChange(nightMode, true);
                            Mofang.onEvent(MyFavorExerciseActivity.this, "setup", "关闭夜间模式");
                        }
                        break;
                }
            }
        };
        app_setting_slide.setOnCheckedChangeListener(listener);
        expand_answer.setOnCheckedChangeListener(listener);
        app_night_mode.setOnCheckedChangeListener(listener);
    }

    /**
     * initIsNeedToJumpView
     */
    public void initIsNeedToJumpView(boolean isneedtojump) {
        app_setting_slide.setChecked(isneedtojump);
    }

    /**
     * initIsNightModeView
     */
    public void initIsNightModeView(boolean isneednightmode) {
        app_night_mode.setChecked(isneednightmode);
    }

    /**
     * 展开答案
     */
    private void expandAnswer() {
        expandAnswer(currentPostion);
        if (currentPostion != testQuestions.size() - 1) {
            expandAnswer(currentPostion + 1);
        }
        if (currentPostion != 0) {
            expandAnswer(currentPostion - 1);
        }

    }

    /**
     * Expands only a live fragment, and only when the global mode is show-answer or this page's
     * entry is CKDA.
     */
    private void expandAnswer(int position) {
        MyFavorExerciseFragment fragment = fragmentMap.get(position);
        if (fragment != null && (getMode().equals(PractiseType.CKDA.getKey()) || modeList.get(position) != null && modeList.get(position).equals(PractiseType.CKDA.getKey()))) {
            fragment.listNotifydataChanged(PractiseType.CKDA.getKey());
            fragment.checkDetail();
        }
    }

    /**
     * 隐藏答案
     */
    private void hideAnswer() {
        // Same neighbour pattern as expandAnswer, hiding instead.
        hideAnswer(currentPostion);
        if (currentPostion != testQuestions.size() - 1) {
            hideAnswer(currentPostion + 1);
        }
        if (currentPostion != 0) {
            hideAnswer(currentPostion - 1);
        }
    }

    /**
     * Hides only when the global mode is hide-answer and the page entry is DTMO or null, so a page
     * the user opened stays open when the default is switched off.
     */
    private void hideAnswer(int position) {
        MyFavorExerciseFragment fragment = fragmentMap.get(position);
        if (fragment != null && getMode().equals(PractiseType.DTMO.getKey())
                && (
                modeList.get(position) == null
                        || modeList.get(position).equals(PractiseType.DTMO.getKey()))) {
            fragment.listNotifydataChanged(PractiseType.DTMO.getKey());
            fragment.hideDetail();
        }
    }

    /**
     * 获取字号大小
     *
     * @return 设置的字号大小
     */
    private int getTextSize() {
        return PreferencesUtils.getPreference(this, PreferencesUtils.PREFERENCE_NAME, "text_size", 1);
    }

    /**
     * 存储字号大小
     *
     * @param size
     */
    private void setTextSize(int size) {
        PreferencesUtils.setPreferences(this, PreferencesUtils.PREFERENCE_NAME, "text_size", size);
    }

    /**
     * Ignores request and result codes; any returned intent moves the pager to its position extra,
     * which falls back to 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {
            int position = data.getIntExtra("position", 0);
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * Builds one fragment per question and keeps fragmentMap in step with the fragments it holds.
     */
    class QuestionViewPagerAdapter extends FragmentStatePagerAdapter {

        public QuestionViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Read live, so removals take effect on the next notifyDataSetChanged.
            return testQuestions.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Drops the map entry so lookups never return a fragment the pager has let go.
            fragmentMap.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed so notifyDataSetChanged recreates all of them, rebinding
            // pages to the shifted questions after a removal.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }

        /**
         * Each page gets its question, index, answer mode, favor type and whether it is the last
         * page; the new fragment is recorded in fragmentMap.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("testQue", (Serializable) testQuestions.get(position));
            bundle.putInt("position", position);
            // With the global show-answer mode every page starts expanded; otherwise the page's
            // own modeList entry decides.
            String mode = PractiseType.CKDA.getKey();
            if (getMode().equals(PractiseType.DTMO.getKey())) {
                // A missing entry is appended as DTMO so modeList grows to cover the page.
                if (position >= modeList.size()) {
                    mode = PractiseType.DTMO.getKey();
                    modeList.add(position, mode);
                } else {
                    mode = modeList.get(position);
                }
            }
            bundle.putString("mode", mode);// 答题模式

            bundle.putInt("favor", favor);

            if (position == testQuestions.size() - 1) {
                bundle.putBoolean("isLast", true);
            } else {
                bundle.putBoolean("isLast", false);
            }
            fragement = new MyFavorExerciseFragment();
            fragement.setArguments(bundle);

            fragmentMap.put(position, fragement);
            return fragement;
        }

    }

    /**
     * 设置ViewPager滚动的监听器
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
         * Records the old index before taking the new one, then saves the position, refreshes the
         * label and answer button, and runs the deleted-question check.
         */
        @Override
        public void onPageSelected(int postion) {
            noslidePostion = currentPostion;
            currentPostion = postion;
            setLastQuestionSeq();
            setPostion();
            initPageAnswer();
            // A smaller new index means the user moved back, which is reported as an event.
            if (currentPostion < noslidePostion) {
                Mofang.onEvent(MyFavorExerciseActivity.this, "slide_handover", "-");
            }
            showDeleteDialog();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    // 获取答题模式
    private String getMode() {
        return PreferencesUtils.getPreference(this, PreferencesUtils.PREFERENCE_NAME, "mode", PractiseType.DTMO.getKey());
    }

    // 设置答题模式
    private void setMode(String key) {
        PreferencesUtils.setPreferences(this, PreferencesUtils.PREFERENCE_NAME, "mode", key);
    }

    /**
     * 弹出题目已被删除的警告
     */
    private void showDeleteDialog() {
        if (questionIsDeleteDialog == null || !questionIsDeleteDialog.isShowing()) {

            if (testQuestions != null && testQuestions.size() >= 1) {
                Question currentQuestion = testQuestions.get(currentPostion).getQuestion();
                if (currentQuestion.getStatus() == -1) {
                    questionIsDeleteDialog = new QuestionIsDeleteDialog(this, SettingSaveUtil.getIsNightMode(this), "该题已被删除！", new QuestionIsDeleteDialog.QuestionIsDeleteDialogListener() {
                        @Override
                        public void onClick(View v, QuestionIsDeleteDialog questionIsDeleteDialog) {
                            // At the first page the dialog stays open and a toast says there is no
                            // earlier question.
                            if (currentPostion > 0) {
                                mViewPager.setCurrentItem(currentPostion - 1);
                                questionIsDeleteDialog.cancel();
                            } else {
                                ToastUtils.show(MyFavorExerciseActivity.this, "已经是第一题");
                            }
                        }
                    }, new QuestionIsDeleteDialog.QuestionIsDeleteDialogListener() {
                        @Override
                        public void onClick(View v, QuestionIsDeleteDialog questionIsDeleteDialog) {
                            // At the last page the dialog stays open and a toast says there is no
                            // later question.
                            if (currentPostion < testQuestions.size() - 1) {
                                mViewPager.setCurrentItem(currentPostion + 1);
                                questionIsDeleteDialog.cancel();
                            } else {
                                ToastUtils.show(MyFavorExerciseActivity.this, "已经是最后一题");
                            }
                        }
                    }, new QuestionIsDeleteDialog.QuestionIsDeleteDialogListener() {
                        @Override
                        public void onClick(View v, QuestionIsDeleteDialog questionIsDeleteDialog) {
                            // Leaving cancels the warning and stops video in the fragment before
                            // the current one, if alive, then finishes.
                            questionIsDeleteDialog.cancel();
                            if (currentPostion != 0) {
                                MyFavorExerciseFragment fragment = fragmentMap.get(currentPostion - 1);
                                if (fragment != null) {
                                    fragment.stopVideo();
                                }
                            }
                            finish();
                        }
                    });
                    questionIsDeleteDialog.show();
                }
            }
        }
    }

    /**
     * Recolours the screen and its icons for night or day mode. isDialog must be true only after
     * showDialog has looked up the dialog views, since that branch uses them.
     */
    public void nightModeChange(boolean isNightMode, boolean isDialog) {
        if (isNightMode) {
            my_favor_father_ly.setBackgroundColor(getResources().getColor(R.color.night_activity_background_color));
            top_common.setBackgroundColor(getResources().getColor(R.color.night_activity_background_color));
            buttom_layout.setBackgroundColor(getResources().getColor(R.color.night_activity_background_color));
            mViewPager.setBackgroundResource(R.drawable.night_mode_fragment_bg);
            titleTv.setTextColor(getResources().getColor(R.color.night_title_color));

            questionPosTopDrawable = getResources().getDrawable(R.mipmap.question_position_night);
            questionPosTopDrawable.setBounds(0, 0, questionPosTopDrawable.getMinimumWidth(), questionPosTopDrawable.getMinimumHeight());
            questionPositontV.setCompoundDrawables(null, questionPosTopDrawable, null, null);
            questionPositontV.setTextColor(getResources().getColor(R.color.night_title_color));

            favorTopDrawable = getResources().getDrawable(R.mipmap.delete_favor_night);
            favorTopDrawable.setBounds(0, 0, favorTopDrawable.getMinimumWidth(), favorTopDrawable.getMinimumHeight());
            myFavorTv.setCompoundDrawables(null, favorTopDrawable, null, null);
            myFavorTv.setTextColor(getResources().getColor(R.color.night_title_color));

            settingTopDrawable = getResources().getDrawable(R.mipmap.setting_night);
            settingTopDrawable.setBounds(0, 0, settingTopDrawable.getMinimumWidth(), settingTopDrawable.getMinimumHeight());
            setting.setCompoundDrawables(null, settingTopDrawable, null, null);
            setting.setTextColor(getResources().getColor(R.color.night_title_color));

            // Re-applies the answer button through initPageAnswer, which picks its own day or
            // night icon from the field nightMode.
            initPageAnswer();
            backTv.setImageResource(R.mipmap.setting_back_night);
            common_tv_opt.setImageResource(R.mipmap.icon_share_night);
            if (isDialog) {
                setting_layout_dialog.setBackgroundColor(getResources().getColor(R.color.night_dialog_background_color));
                text_size_small.setActivated(true);
                text_size_middle.setActivated(true);
                text_size_large.setActivated(true);
                app_setting_slide.setActivated(true);
                expand_answer.setActivated(true);
            }

            // Passes the mode on to the fragments around the current page.
            changeFragmentNightMode(isNightMode);
        } else {
            my_favor_father_ly.setBackgroundColor(getResources().getColor(R.color.day_activity_background_color));
            top_common.setBackgroundColor(getResources().getColor(R.color.day_activity_background_color));
            buttom_layout.setBackgroundColor(getResources().getColor(R.color.day_activity_background_color));
            mViewPager.setBackgroundResource(R.drawable.day_mode_fragment_bg);
            titleTv.setTextColor(getResources().getColor(R.color.day_title_color));

            questionPosTopDrawable = getResources().getDrawable(R.mipmap.question_position);
            questionPosTopDrawable.setBounds(0, 0, questionPosTopDrawable.getMinimumWidth(), questionPosTopDrawable.getMinimumHeight());
            questionPositontV.setCompoundDrawables(null, questionPosTopDrawable, null, null);
            questionPositontV.setTextColor(getResources().getColor(R.color.day_title_color));

            favorTopDrawable = getResources().getDrawable(R.mipmap.delete_favor);
            favorTopDrawable.setBounds(0, 0, favorTopDrawable.getMinimumWidth(), favorTopDrawable.getMinimumHeight());
            myFavorTv.setCompoundDrawables(null, favorTopDrawable, null, null);
            myFavorTv.setTextColor(getResources().getColor(R.color.day_title_color));

            settingTopDrawable = getResources().getDrawable(R.mipmap.setting);
            settingTopDrawable.setBounds(0, 0, settingTopDrawable.getMinimumWidth(), settingTopDrawable.getMinimumHeight());
            setting.setCompoundDrawables(null, settingTopDrawable, null, null);
            setting.setTextColor(getResources().getColor(R.color.day_title_color));

            initPageAnswer();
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
     * Updates only the current page and its immediate neighbours, skipping indices outside the
     * list and pages with no live fragment.
     */
    private void changeFragmentNightMode(boolean isNightMode) {
        if (fragmentMap.size() >= 0) {
            if (fragmentMap.get(currentPostion) != null) {
                fragmentMap.get(currentPostion).changeNightMode(isNightMode);
            }
            if (currentPostion != testQuestions.size() - 1) {
                MyFavorExerciseFragment fragment = fragmentMap.get(currentPostion + 1);
                if (fragment != null) {
                    fragment.changeNightMode(isNightMode);
                }
            }
            if (currentPostion != 0) {
                MyFavorExerciseFragment fragment = fragmentMap.get(currentPostion - 1);
                if (fragment != null) {
                    fragment.changeNightMode(isNightMode);
                }
            }
        }
    }

    /**
     * Counts the favour records stored for this subject and type against the exercise's question
     * list. Only when there are fewer records and none at all does it close the screen and reopen
     * the list screen, with the same title, mode and subject extras as the removal handler.
     */
    public void refreshCurrentExercie() {
        List<MyFavor> myFavors = myFavorService.findMyFavorsBySujectIdAndType(myExercise.getSubjectId(), favor, Env.currentDriverType);
        List<MyTestQuestion> myTestQuestions = myExercise.getMyTestQuestions();

        int favorsSize = myFavors.size();
        int testQuestionSize = myTestQuestions.size();

        if (favorsSize < testQuestionSize) {
            if (favorsSize == 0) {
                this.finish();
                Bundle bundle1 = new Bundle();
                if (title.equals("我的收藏")) {
                    bundle1.putString("title", "我的收藏");
                    bundle1.putInt("mode", 1);
                } else {
                    bundle1.putString("title", "我的错题");
                    bundle1.putInt("mode", 0);
                }
                bundle1.putLong("subjectId", subjectId);
                IntentUtils.startActivity(this, MyFavorActivity.class, bundle1);
            }
        }
    }

    /**
     * Same neighbour pattern as changeFragmentNightMode, applying the text size code 0, 1 or 2.
     */
    private void changeFragmentTextSize(int textSize) {
        if (fragmentMap.size() >= 0) {
            if (fragmentMap.get(currentPostion) != null) {
                fragmentMap.get(currentPostion).changeTextSize(textSize);
            }
            if (currentPostion != testQuestions.size() - 1) {
                MyFavorExerciseFragment fragment = fragmentMap.get(currentPostion + 1);
                if (fragment != null) {
                    fragment.changeTextSize(textSize);
                }
            }
            if (currentPostion != 0) {
                MyFavorExerciseFragment fragment = fragmentMap.get(currentPostion - 1);
                if (fragment != null) {
                    fragment.changeTextSize(textSize);
                }
            }
        }
    }
}
