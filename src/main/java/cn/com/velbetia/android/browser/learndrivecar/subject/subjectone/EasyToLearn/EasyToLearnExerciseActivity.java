/*
 * Runs a round of practice questions in one of three modes read from the launching intent. Type 0
 * walks the questions of one knowledge point, while types 1 and 2 walk the stored question states
 * whose last state equals the type for the subject. init loads the list, and a
 * FragmentStatePagerAdapter builds one EasyToLearnExerciseFragment per entry from those same list
 * fields, so every reload replaces the list before a new adapter is set. The next button advances
 * currentPosition, or on the last entry ends the round: type 0 uploads and zeroes per-question
 * counters and then offers a pass or retry dialog, while types 1 and 2 count what remains and
 * offer to continue. Answering time survives pauses through startTime and devTime, and fragments
 * read it with getTaskTime and compare it against getMasterTime.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.EasyToLearn;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseEasyActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointState;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointUpdate;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.ui.ExamingViewPager;
import cn.com.velbetia.android.browser.learndrivecar.ui.ExamingViewPager2;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.EasyLearnDialog;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.EasyToastDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轻松学练习页
 */
public class EasyToLearnExerciseActivity extends BaseEasyActivity implements View.OnClickListener {
    private TextView title;
    private ImageView back;
    //轻松学答题
    private int STATE_UNDO=0;        //未做过
    /**
     * These values double as indices into states and as the exerciseType values 1 and 2, so their
     * order must match the icon array.
     */
    private int STATE_NOT_MASTER = 1;//未掌握
    private int STATE_WRONG = 2;     //答错了
    private int STATE_RIGHT = 3;     //答对了
    private RelativeLayout topLayout;
    private ImageView stateIv;
    private TextView stateTv;
    private ExamingViewPager2 easyViewPager;
    private TextView nextTv;

    /**
     * Defaults to 1 when the intent has no subjectId. It is passed to every fragment and to the
     * upload.
     */
    private Long subjectId;
    /*
     *  easyExerciseType
     */
    //参数1、在看知识点时（easyExerciseType为0,easyPointId传递具体的知识点id）
    //参数2、在点评错题或未掌握时（easyExerciseType为1（消灭未掌握）或2（消灭错题），easyPointId为0）
    private Long easyPointId;
    /**
     * nextPoint wraps to this id after the last point. easyPointSize is the number of points and
     * pointPosition the current index, and nextPoint steps the id by one for each step forward.
     */
    private Long firstPointId;
    private int easyPointSize;
    private int pointPosition;  //在传递的easyId数组中的位置
    /**
     * 0 means a single knowledge point, and STATE_NOT_MASTER or STATE_WRONG means clearing that
     * state. The value selects the list, title, counter and dialogs used.
     */
    private int easyExerciseType;

    /**
     * Order of state values used by sortEasyPointQustions. A question whose stored state is none
     * of these four is left out of the sorted list.
     */
    private int[] sort = {STATE_WRONG, STATE_NOT_MASTER, STATE_UNDO, STATE_RIGHT }; //排序

    /**
     * Indexed directly by a state's lastState value, so the order must follow STATE_UNDO through
     * STATE_RIGHT.
     */
    private int[] states = {R.mipmap.easy_state_undo_icon, R.mipmap.easy_state_not_master_icon, R.mipmap.easy_state_wrong_icon, R.mipmap.easy_state_right_icon};
    /**
     * themes and colors are both indexed by the saved skin type, so they must keep the same length
     * and order.
     */
    private int[] themes = {R.color.setting_title, R.mipmap.easy_skin_sea_top_bg, R.mipmap.easy_skin_star_top_bg, R.mipmap.easy_skin_feather_top_bg};
    private int[] colors = {R.drawable.easy_learn_next_blue_bg, R.drawable.easy_learn_next_dark_blue_bg, R.drawable.easy_learn_next_violet_bg, R.drawable.easy_learn_next_pink_bg};

    /**
     * Questions of the current knowledge point in type 0, reordered by sortEasyPointQustions. It
     * stays null in types 1 and 2.
     */
    private List<EasyPointQuestion> easyPointQuestions;
    private int currentPosition;    //当前题目索引
    /**
     * Set by getItem to the id of the page most recently built, which need not be the page on
     * screen.
     */
    private Long questionId;
    /**
     * State of the question at currentPosition, refreshed by showState or showStateForStates to
     * choose the status icon.
     */
    private EasyPointState currentPointState;
    /**
     * Rows whose last state equals easyExerciseType in types 1 and 2. continueDestroy reloads it.
     */
    private List<EasyPointState> easyPointStates;
    /**
     * Number still to clear. It starts from the intent and is replaced by the remaining count in
     * showDestroyDialog. init and continueDestroy use it, not the list size, to decide whether the
     * first page is also the last.
     */
    private int needDestroyCount;
    /**
     * Fragments the adapter currently holds, keyed by page position. getItem adds entries and
     * destroyItem removes them.
     */
    private Map<Integer, EasyToLearnExerciseFragment> fragmentMap;
    private EasyLeanViewPagerAdapter viewPagerAdapter;
    /**
     * Reassigned on every getItem call, so it refers to the last fragment created, not necessarily
     * the visible one.
     */
    private EasyToLearnExerciseFragment easyToLearnExerciseFragment = null; //当前页面
    /**
     * Used by nextPoint and redoPoint to announce the current point position.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * When true, the next button ends the round instead of advancing.
     */
    private boolean isLastQuestion = false;

    private EasyLearnDialog easyLearnDialog;
    private EasyToastDialog easyToastDialog;

    /**
     * Threshold in milliseconds handed to fragments. It is 5 seconds until the request in
     * setMasterTime replaces it with the server's time value times 1000.
     */
    private int masterTime = 5*1000;
    /**
     * Last value computed by getTaskTime, zeroed whenever a new round is loaded.
     */
    private long taskTime = 0;

    private boolean isBigPic;   //是否在看大图
    private boolean isStopTime; //是否已经暂停计时
    /**
     * Start of the current timing interval. setStartTime resets it for each new question, and
     * onResume resets it after a pause.
     */
    private long startTime;
    private long lastTime = 0;
    /**
     * Sum of the intervals closed by onPause. getTaskTime adds it on top of the open interval.
     */
    private long devTime;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_easy_to_learn_exercise);
    }

    @Override
    protected void findViewById() {
        title = (TextView) findViewById(R.id.common_tv_title);
        back = (ImageView) findViewById(R.id.common_back_btn);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        stateIv = (ImageView) findViewById(R.id.state_iv);
        stateTv = (TextView) findViewById(R.id.state_number_tv);
        easyViewPager = (ExamingViewPager2) findViewById(R.id.easy_view_pager);
        nextTv = (TextView) findViewById(R.id.next_tv);
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);
        nextTv.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // The result code 200 is set up front so that it is delivered however the user leaves.
        setResult(200);
        // A missing extra gives 0, the single knowledge point mode.
        easyExerciseType = getIntent().getIntExtra("exerciseType",0);
        needDestroyCount = getIntent().getIntExtra("needDestroyCount", 0);

        // Skin index from preferences, default 2. It indexes themes and colors, so it must lie in
        // 0..3.
        int themeType = PreferencesUtils.getPreference(this, "app_skin", "easy_skin_type", 2);
        topLayout.setBackgroundResource(themes[themeType]);
        nextTv.setBackgroundResource(colors[themeType]);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        subjectId = getIntent().getLongExtra("subjectId", 1L);
        easyPointId = getIntent().getLongExtra("easyPointId", 0L);
        firstPointId = getIntent().getLongExtra("firstPointId", 0L);
        // Read under the key eastPointSize. This is the number of points nextPoint cycles through.
        easyPointSize = getIntent().getIntExtra("eastPointSize", 0);
        pointPosition = getIntent().getIntExtra("position", 0);
        currentPosition = 0;
        // Type 0 needs a non-zero point id. With an id of 0 neither list is loaded and the pager
        // never gets an adapter.
        if (easyPointId != 0 && easyExerciseType == 0){     //第一次进入该页面（看知识点）
            String titleStr = getIntent().getStringExtra("title");
            title.setText(titleStr);
            easyPointQuestions = easyLearningService.findEasyPointQuestionByKnowledgeId(easyPointId, 1L);
        }else if(easyExerciseType == STATE_NOT_MASTER){     //消灭未掌握
            title.setText("消灭未掌握");
            // Both clearing modes query by a last state equal to the mode value, so the mode
            // number also names the state being cleared.
            easyPointStates = easyLearningService.findEasyPointStateByLastStateAndSubjectId(easyExerciseType, subjectId, 1L);
        }else if(easyExerciseType == STATE_WRONG){//消灭错误
            title.setText("消灭错题");
            easyPointStates = easyLearningService.findEasyPointStateByLastStateAndSubjectId(easyExerciseType, subjectId, 1L);
        }

        // The sort runs before the adapter is attached because getItem reads positions from the
        // sorted list.
        if(easyPointQuestions != null && easyPointQuestions.size() > 0){
            sortEasyPointQustions();
            showState();
            // With a single question the first page is also the last, so the button offers to
            // finish at once.
            if (easyPointQuestions.size() == 1) {
                nextTv.setText("完成");
                isLastQuestion = true;
            }
            fragmentMap = new HashMap<Integer,EasyToLearnExerciseFragment>();
            viewPagerAdapter = new EasyLeanViewPagerAdapter(getSupportFragmentManager());
            easyViewPager.setAdapter(viewPagerAdapter);
            easyViewPager.setCurrentItem(currentPosition);
            // Timing starts only once a list is shown. If nothing was loaded, startTime stays 0.
            startTime = System.currentTimeMillis();
        }else if(easyPointStates != null && easyPointStates.size() > 0){
            showStateForStates();
            fragmentMap = new HashMap<Integer,EasyToLearnExerciseFragment>();
            viewPagerAdapter = new EasyLeanViewPagerAdapter(getSupportFragmentManager());
            easyViewPager.setAdapter(viewPagerAdapter);
            easyViewPager.setCurrentItem(currentPosition);
            startTime = System.currentTimeMillis();
            // Uses the count passed in, not easyPointStates.size(), to decide whether the first
            // question is the last.
            if (needDestroyCount > 1) {
                nextTv.setText("下一题");
                isLastQuestion = false;
            } else {
                nextTv.setText("完成");
                isLastQuestion = true;
            }

        }

        easyToastDialog = new EasyToastDialog(this, "正在保存数据...");
        easyToastDialog.setCancelable(false);

        // Fetched on every launch. Until the response arrives, fragments see the 5 second default.
        setMasterTime();
        //使用次数统计
        if(easyExerciseType == 0) {
            // Exactly one usage counter is bumped per launch, chosen by the mode.
            CountUtils.incCounterAsyn(this, Config.easyToLearnExerciseCount);
        }else if(easyExerciseType == STATE_WRONG) {
            CountUtils.incCounterAsyn(this, Config.easyToLearnWrongCount);
        }else if(easyExerciseType == STATE_NOT_MASTER) {
            CountUtils.incCounterAsyn(this, Config.easyToLearnNoMasterCount);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_back_btn:
                finish();
                break;
            case R.id.next_tv:
                // Hidden on every press and shown again only through showNextBt, so a second tap
                // cannot fire while a round ends or the next page loads.
                nextTv.setVisibility(View.GONE);
                if(isLastQuestion){
                    // Type 0 uploads statistics first and shows its dialog only after the request
                    // returns. The clearing modes go straight to counting what remains.
                    if(easyExerciseType == 0){
                        easyPointUpdate();
                    }
                    else if(easyExerciseType == STATE_WRONG || easyExerciseType == STATE_NOT_MASTER){
                        showDestroyDialog();
                    }
                }else{
                    Mofang.onEvent(this, "next_question", "-");
                    nextQestion();
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each mode reports a different page name.
        if(easyExerciseType == 0)
            Mofang.onResume(this, "轻松学练习页");
        else if(easyExerciseType == STATE_WRONG)
            Mofang.onResume(this, "轻松学消灭错题练习页");
        else if(easyExerciseType == STATE_NOT_MASTER)
            Mofang.onResume(this, "轻松学消灭未掌握练习页");

        // Coming back to the foreground ends any large-image viewing, so the next pause will stop
        // the clock.
        isBigPic = false;
        // Restarts the interval only if onPause closed one, because devTime already holds the time
        // before the pause.
        if(isStopTime){     //开始计时
            isStopTime = false;
            startTime = System.currentTimeMillis();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
        // While a large image is shown the activity pauses but the clock keeps running, so no
        // interval is closed.
        if (!isBigPic) {    //如果在看大图，不停止计时
            isStopTime = true;
            // Adds the interval since startTime. For example, a start at 10,000 ms and a pause at
            // 25,000 ms add 15,000 to devTime.
            long dev = System.currentTimeMillis() - startTime;
            devTime += dev;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the lists, dialogs and fragment map once the activity is gone. The upload
        // callbacks check the dialog for null for this reason.
        fragmentMap=null;
        easyPointQuestions = null;
        easyPointStates = null;
        currentPointState = null;
        easyLearnDialog = null;
        easyToastDialog = null;
    }

    /**
     * Looks up the stored state of the question at currentPosition to pick its icon, and shows a
     * 1-based counter, such as 3/8 for index 2 of eight questions. The state row must exist and
     * its lastState must lie in 0..3.
     */
    private void showState() {
        currentPointState = easyLearningService.findEasyPointStateByQuestionId(easyPointQuestions.get(currentPosition).getQuestionId(), 1L);
        stateIv.setImageResource(states[currentPointState.getLastState().intValue()]);
        stateTv.setText((currentPosition + 1) +  "/" + easyPointQuestions.size());
    }

    /**
     * Same display for the clearing modes, but the state is read straight from the loaded list,
     * with no query.
     */
    private void showStateForStates() {
        currentPointState = easyPointStates.get(currentPosition);
        stateIv.setImageResource(states[currentPointState.getLastState().intValue()]);
        stateTv.setText((currentPosition + 1) +  "/" + easyPointStates.size());
    }

    /**
     * Advances one page while currentPosition is below the last index. size holds that index: five
     * entries give 4, so positions 0..3 advance, and reaching 4 turns the button into finish. At
     * the last index nothing happens. The timer restarts for every new question.
     */
    public void nextQestion(){
        int size=0;
        if (easyExerciseType == 0){
            size = easyPointQuestions.size()-1;
        }else if(easyExerciseType == STATE_WRONG || easyExerciseType == STATE_NOT_MASTER){
            size = easyPointStates.size()-1;
        }
        if(currentPosition  < size){
            currentPosition++;
            easyViewPager.setCurrentItem(currentPosition);
            if(easyExerciseType == 0){
                showState();
            }else if(easyExerciseType == STATE_NOT_MASTER || easyExerciseType == STATE_WRONG){
                showStateForStates();
            }
            if(currentPosition == size){
                nextTv.setText("完成");
                isLastQuestion = true;
            }else{
                nextTv.setText("下一题");
                isLastQuestion = false;
            }
            setStartTime();
            // The same exercise counter is bumped for every question reached this way, in any
            // mode.
            CountUtils.incCounterAsyn(this, Config.easyToLearnExerciseCount);
        }
    }


    /**
     * Moves to the next knowledge point by adding one to both position and id, or wraps to
     * position 0 and firstPointId after the last. With easyPointSize 6, for example, position 5
     * wraps to 0. It then reloads and sorts the questions, sets a new adapter, resets timing and
     * the button, broadcasts the new position and retitles the page.
     */
    public void nextPoint(){
        if(pointPosition < easyPointSize-1){
            pointPosition += 1;
            easyPointId += 1;
        }else {
            pointPosition = 0;
            easyPointId = firstPointId;
        }
        easyPointQuestions = easyLearningService.findEasyPointQuestionByKnowledgeId(easyPointId, 1L);
        sortEasyPointQustions();
        // A fresh adapter is set so pages are built from the new list instead of being reused from
        // the previous point.
        easyViewPager.removeAllViews();
        viewPagerAdapter = new EasyLeanViewPagerAdapter(getSupportFragmentManager());
        easyViewPager.setAdapter(viewPagerAdapter);
        currentPosition = 0;
        setStartTime();
        // Restores the button text, which onClick left on finish, and the matching isLastQuestion
        // flag.
        nextTv.setText(easyPointQuestions.size() == 1 ? "完成" : "下一题");//按钮复位
        isLastQuestion = easyPointQuestions.size() == 1;
        easyViewPager.setCurrentItem(currentPosition);
        // Runs after the list and currentPosition are reset, since it reads the question at
        // currentPosition.
        showState();

        Intent intent = new Intent("ACTION_EASY_LEARN_REFRESH");
        intent.putExtra("position", pointPosition);
        localBroadcastManager.sendBroadcast(intent);
        // The title comes from the stored point with the new id.
        String titleStr = easyLearningService.findEasyPointByEasyPointId(easyPointId).getName();
        title.setText(titleStr);

        // Clears the value left over from the finished round.
        taskTime = 0;

        CountUtils.incCounterAsyn(this, Config.easyToLearnExerciseCount);

    }

    /**
     * Reloads the same knowledge point and restarts at its first question, with the same reset
     * steps as nextPoint but the same id and title. The re-sort puts questions still wrong first.
     * When easyPointSize is 0 the guard fails and nothing happens.
     */
    public void redoPoint(){
        if(pointPosition < easyPointSize){
            easyPointQuestions = easyLearningService.findEasyPointQuestionByKnowledgeId(easyPointId, 1L);
            sortEasyPointQustions();
            easyViewPager.removeAllViews();
            viewPagerAdapter = new EasyLeanViewPagerAdapter(getSupportFragmentManager());
            easyViewPager.setAdapter(viewPagerAdapter);
            currentPosition = 0;
            setStartTime();
            nextTv.setText(easyPointQuestions.size() == 1 ? "完成" : "下一题");//按钮复位
            isLastQuestion = easyPointQuestions.size() == 1;
            easyViewPager.setCurrentItem(currentPosition);
            showState();
            Intent intent = new Intent("ACTION_EASY_LEARN_REFRESH");
            intent.putExtra("position", pointPosition);
            localBroadcastManager.sendBroadcast(intent);
            taskTime = 0;
            CountUtils.incCounterAsyn(this, Config.easyToLearnExerciseCount);
        }
    }

    /**
     * Re-queries the rows whose last state still equals the mode and restarts at the first one.
     * showDestroyDialog has already set needDestroyCount to the remaining count, so that count
     * decides whether the first page is also the last.
     */
    public void continueDestroy(){
        if(needDestroyCount > 0){
            easyPointStates = easyLearningService.findEasyPointStateByLastStateAndSubjectId(easyExerciseType, subjectId, 1L);
            easyViewPager.removeAllViews();
            viewPagerAdapter = new EasyLeanViewPagerAdapter(getSupportFragmentManager());
            easyViewPager.setAdapter(viewPagerAdapter);
            currentPosition = 0;
            setStartTime();
            if (needDestroyCount > 1) {
                nextTv.setText("下一题");
                isLastQuestion = false;
            } else {
                nextTv.setText("完成");
                isLastQuestion = true;
            }
            easyViewPager.setCurrentItem(currentPosition);
            showStateForStates();

            taskTime = 0;
        }

    }

    /**
     * Undoes the hiding done in onClick.
     */
    public void showNextBt(){
        nextTv.setVisibility(View.VISIBLE);
    }

    /**
     * Time on the current question: the open interval since startTime plus devTime from intervals
     * closed by onPause. For example, 8,000 ms before a pause and 4,000 ms since resuming give
     * 12,000. The result is also stored in taskTime.
     */
    public long getTaskTime(){
        lastTime = System.currentTimeMillis();
        taskTime = lastTime - startTime;

        if(devTime != 0){//如果已经停止过, 需要把之前的时间加上
            taskTime += devTime;
        }
        return taskTime;
    }

    //重置开始时间
    public void setStartTime(){
        // Also clears devTime, so paused time from the previous question is not carried over.
        startTime = System.currentTimeMillis();
        devTime = 0;
    }
    /**
     * 按做题状态（错题、未掌握、未做、答对）对题目排序
     */
    private void sortEasyPointQustions() {
        // Makes four passes, one per entry of sort, each appending the questions whose stored
        // lastState matches that entry. Wrong questions come first and right ones last, and each
        // group keeps its original order. Every pass queries the states again, so n questions cost
        // 4n lookups.
        if (easyPointQuestions != null && easyPointQuestions.size() > 0) {
            List<EasyPointQuestion> pointQuestions = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                for (EasyPointQuestion easyPointQuestion : easyPointQuestions) {
                    EasyPointState easyPointState = easyLearningService.findEasyPointStateByQuestionId(easyPointQuestion.getQuestionId(), 1L);
                    if (easyPointState.getLastState().intValue() == sort[i]) {
                        pointQuestions.add(easyPointQuestion);
                    }
                }
            }
            easyPointQuestions = pointQuestions;
        }
    }

    /**
     * Counts the point's questions still wrong or not mastered after the upload. Any left, such as
     * 2 wrong and 0 not mastered, gives the retry dialog; only a total of 0 gives the pass dialog.
     */
    private void showDialog() {
        int wrongCount = easyLearningService.findEasyPointStateByLastStateAndEasyId(STATE_WRONG, easyPointId).size();//错题
        int notMasterCount = easyLearningService.findEasyPointStateByLastStateAndEasyId(STATE_NOT_MASTER, easyPointId).size();//未掌握

        if ((wrongCount + notMasterCount) > 0) {
            showAgainDialog(wrongCount, notMasterCount);//没有通过
        } else {
            showPassDialog();//全对
        }
    }

    /**
     * 显示不通过的Dialog
     * @param wrongCount            错题数
     * @param notMasterCount        未掌握数
     */
    private void showAgainDialog(int wrongCount, int notMasterCount) {
        // 显示再试一遍动画背景
        easyLearnDialog = new EasyLearnDialog(this, R.mipmap.easy_dialog_again_point_bg, "<font color='#333333'>很遗憾，剩余</font><font color='#F65F5F'>"+ wrongCount + "</font><font color='#333333'>个错题</font><br/><font color='#F65F5F'>" + notMasterCount + "</font><font color='#333333'>个未掌握题</font>", "确定", new EasyLearnDialog.EasyDialogListener() {
                    @Override
                    public void onClick(View v, DialogInterface choiceDialog) {
                        // Closes the activity, so the caller receives the result code set in init.
                        Mofang.onEvent(EasyToLearnExerciseActivity.this, "no_pass_hint", "确定按钮");
                        finish();
                        choiceDialog.cancel();
                    }
                }, "再做一遍", new EasyLearnDialog.EasyDialogListener() {
                    @Override
                    public void onClick(View v, DialogInterface choiceDialog) {
                        Mofang.onEvent(EasyToLearnExerciseActivity.this, "no_pass_hint", "再做一遍按钮");
                        // Retrying reloads the same point in wrong-first order.
                        redoPoint();
                        choiceDialog.cancel();
                    }
                });

        // Both buttons cancel the dialog after acting.
        easyLearnDialog.show();
    }

    /**
     * 显示通过的Dialog
     */
    private void showPassDialog() {
        // Shown only when no question of the point is wrong or not mastered.
        easyLearnDialog = new EasyLearnDialog(this, R.mipmap.easy_dialog_pass_point_bg, "恭喜！你已掌握该知识点！", "确定", new EasyLearnDialog.EasyDialogListener() {
                    @Override
                    public void onClick(View v, DialogInterface choiceDialog) {
                        Mofang.onEvent(EasyToLearnExerciseActivity.this, "pass_hint", "确定按钮");
                       finish();
                        choiceDialog.cancel();
                    }
                }, "下一个知识点", new EasyLearnDialog.EasyDialogListener() {
                    @Override
                    public void onClick(View v, DialogInterface choiceDialog) {
                        Mofang.onEvent(EasyToLearnExerciseActivity.this, "pass_hint", "下个知识点按钮");
                        // Moves on to the next knowledge point, wrapping to the first after the
                        // last.
                        nextPoint();
                        choiceDialog.cancel();
                    }
                });
        easyLearnDialog.show();
    }

    /**
     * Re-queries how many rows are still in the mode's state and compares this with the count at
     * the start of the pass. For example, 10 to clear and 7 remaining report 3 cleared.
     * needDestroyCount becomes the remaining count, so continueDestroy and the next call measure
     * from it.
     */
    private void showDestroyDialog() {
        //剩余个数
        int noDestroyCount = easyLearningService.findEasyPointStateByLastStateAndSubjectId(easyExerciseType, subjectId, 1L).size();//错题或未掌握
        // Zero when the pass cleared nothing. showAgainDestroyDialog then shows the retry image.
        int destroyCount = needDestroyCount - noDestroyCount;
        needDestroyCount = noDestroyCount;
        if (needDestroyCount > 0) {
            showAgainDestroyDialog(destroyCount, noDestroyCount);//没有通过
        } else {
            showAllDestroyDialog();//全对
        }
    }

    /**
     * 显示所有题目消灭完的Dialog
     */
    private void showAllDestroyDialog() {
        // type stays empty only for mode 0, which never reaches this dialog.
        String type = "";
        if (easyExerciseType == STATE_WRONG) {
            type = "错题";
        } else if (easyExerciseType == STATE_NOT_MASTER) {
            type = "未掌握题";
        }
        // Single-button dialog, since nothing is left to clear.
        easyLearnDialog = new EasyLearnDialog(this, R.mipmap.easy_dialog_pass_point_bg, "恭喜！" + type + "已全部消灭！", "确定", new EasyLearnDialog.EasyDialogListener() {
            @Override
            public void onClick(View v, DialogInterface choiceDialog) {
                finish();
                choiceDialog.cancel();

                // The event is still sent, because finish() only schedules the activity to close
                // and the callback runs to the end.
                if(easyExerciseType == STATE_WRONG){
                    Mofang.onEvent(EasyToLearnExerciseActivity.this, "easy_error_pass_hint", "确定按键");
                }else if(easyExerciseType == STATE_NOT_MASTER){
                    Mofang.onEvent(EasyToLearnExerciseActivity.this, "easy_unsure_pass_hint", "确定按键");
                }
            }
        });
        easyLearnDialog.show();
    }

    /**
     * 显示除了未通过，没有全部消灭的Dialog
     *
     * @param destroyCount      本次消灭数
     * @param noDestroyCount    剩余数
     */
    private void showAgainDestroyDialog(int destroyCount, int noDestroyCount) {
        // 显示再试一遍动画背景
        String type = "";
        // The clearing image is replaced by the retry image when the pass cleared nothing.
        int topImage = R.mipmap.easy_dialog_again_destroy_bg;
        if (easyExerciseType == STATE_WRONG) {
            type = "错题";
            if (destroyCount == 0) {
                topImage = R.mipmap.easy_dialog_again_point_bg;
            }
        } else if (easyExerciseType == STATE_NOT_MASTER) {
            type = "未掌握题";
            if (destroyCount == 0) {
                topImage = R.mipmap.easy_dialog_again_point_bg;
            }
        }

        easyLearnDialog = new EasyLearnDialog(this, topImage, "<font color='#333333'>共消灭</font><font color='#F65F5F'>" + destroyCount + "</font><font color='#333333'>个" + type + "，</font><br/><font color='#333333'>剩余</font><font color='#F65F5F'>" + noDestroyCount + "</font><font color='#333333'>个！</font>", "确定", new EasyLearnDialog.EasyDialogListener() {
            @Override
            public void onClick(View v, DialogInterface choiceDialog) {
                finish();
                choiceDialog.cancel();

                if(easyExerciseType == STATE_WRONG){
                    Mofang.onEvent(EasyToLearnExerciseActivity.this, "easy_error_no_pass_hint", "确定按键");
                }else if(easyExerciseType == STATE_NOT_MASTER){
                    Mofang.onEvent(EasyToLearnExerciseActivity.this, "easy_unsure_no_pass_hint", "确定按键");
                }
            }
        }, "继续消灭", new EasyLearnDialog.EasyDialogListener() {
            @Override
            public void onClick(View v, DialogInterface choiceDialog) {
                // Continuing reloads what is left and restarts at the first entry.
                continueDestroy();
                choiceDialog.cancel();

                if(easyExerciseType == STATE_WRONG){
                    Mofang.onEvent(EasyToLearnExerciseActivity.this, "easy_error_no_pass_hint", "继续消灭按键");
                }else if(easyExerciseType == STATE_NOT_MASTER){
                    Mofang.onEvent(EasyToLearnExerciseActivity.this, "easy_unsure_no_pass_hint", "继续消灭按键");
                }
            }
        });

        easyLearnDialog.show();
    }

    /**
     * 获取判定练习完成时间
     */
    private void setMasterTime(){
        // Fetches the threshold in seconds. A failure or a non-200 response leaves the previous
        // value.
        HttpUtils.get("http://mrobot.example/s/xcbd/xueche/getQuestionTime.xsp", "", null, null, new RequestCallBackHandler() {
            @Override
            public void onFailure(int code, Exception e) {

            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                // No background parsing; the raw response is handled in onResponse.
                return null;
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse pcResponse) {
                if(pcResponse.getCode() == 200){
                    JSONObject object = null;
                    try {
                        object = new JSONObject(pcResponse.getResponse());
                        // optInt gives 0 when the key is missing, so such a response sets
                        // masterTime to 0.
                        int time = object.optInt("time");
                        masterTime = time * 1000;

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Milliseconds. The value may change once the request in setMasterTime completes.
     */
    public int getMasterTime(){
        return masterTime;
    }

    /**
     * 在知识点练习结束后，返回页面前，更新Easy_Point_Count数据
     */
    private void easyPointUpdate() {
        // Builds a JSON array by hand with one object per stored question state of the point,
        // carrying id, total time, done count and yellow count. It zeroes those counters in the
        // database and posts the array with the sum of each row's lastCostTime. A network failure,
        // a non-zero code or unparsable JSON stores the same payload as an EasyPointUpdate. Every
        // outcome closes the saving dialog and then calls showDialog.
        long finalEasyPointId = easyPointId;
        long totalTime = 0;
        String content = "[";
        // This local list shadows the field easyPointStates, which this method leaves unchanged.
        List<EasyPointState> easyPointStates = easyLearningService.findEasyPointStateByEasyId(easyPointId);
        List<EasyPointState> updateEasyPointStates = new ArrayList<>();
        //遍历整个知识点的统计信息，上传后清零
        for (EasyPointState easyPointState : easyPointStates) {
            {
                totalTime +=  easyPointState.getLastCostTime();
                content += "{\"id\":" + easyPointState.getQuestionId() +
                        ",\"time\":" + easyPointState.getTotalCostTime() + //总共做题花费的时间（包括未掌握）
                        ",\"num\":" + easyPointState.getDoneCount() +     //不包括未掌握，灰做题次数
                        ",\"yellowNum\":" + easyPointState.getYellowCount() +  //黄色做题次数
                        "},";

                // Counters are cleared before the request is sent, so afterwards the old values
                // survive only in the content string that failures keep.
                easyPointState.setTotalCostTime(0L);
                easyPointState.setDoneCount(0);
                easyPointState.setYellowCount(0);
                updateEasyPointStates.add(easyPointState);
            }
        }
        //修改数据库state数据
        easyLearningService.updateEasyPointStates(updateEasyPointStates);
        // Drops the comma after the last object before the closing bracket is appended.
        content = content.substring(0, content.length() - 1 );
        content += "]";
        LogUtil.i("totalTime: " + totalTime + "\n" + "content:" + content);
        easyToastDialog.show();
        // Copies for the callback, which needs effectively final values because totalTime and
        // content are reassigned above.
        long finalTotalTime = totalTime;
        String finalContent = content;

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("easyPointId", finalEasyPointId + "");
        // Identifies the device by the id the Mofang library reports for the application instance.
        bodyMap.put("deviceCode", Mofang.getDevId(PcgroupBrowser.getInstance()));
        bodyMap.put("subjectId", subjectId + "");
        bodyMap.put("examDriverTypeId", 1 + "");
        bodyMap.put("totalTime", totalTime + "");
        bodyMap.put("content", content);
        HttpUtils.post("http://xueche.example/appapi/1.0/easyPoint/addEasyPointCount.do", "", null, bodyMap,
            new RequestCallBackHandler() {
            @Override
            public void onFailure(int code, Exception e) {
                // Keeps the unsent payload as an EasyPointUpdate with the same point, subject,
                // type 1, total time and content.
                EasyPointUpdate easyPointUpdate = new EasyPointUpdate();
                easyPointUpdate.setEasyPointId(finalEasyPointId);
                easyPointUpdate.setSubjectId(subjectId);
                easyPointUpdate.setDriverTypeId(1L);
                easyPointUpdate.setTotalTime(finalTotalTime);
                easyPointUpdate.setContent(finalContent);
                easyLearningService.createEasyPointUpdate(easyPointUpdate);
                LogUtil.i("发送失败1：" + e);
                // onDestroy may have nulled the dialog before the reply arrives, hence the check.
                if (easyToastDialog != null && easyToastDialog.isShowing()) {
                    easyToastDialog.cancel();
                }
                showDialog();
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse pcResponse) {
                try {
                    JSONObject object = new JSONObject(pcResponse.getResponse());
                    // A code other than 0 is stored the same way as a network error. Either way
                    // the dialog flow continues below.
                    if (object.optInt("code") != 0) {
                        EasyPointUpdate easyPointUpdate = new EasyPointUpdate();
                        easyPointUpdate.setEasyPointId(finalEasyPointId);
                        easyPointUpdate.setSubjectId(subjectId);
                        easyPointUpdate.setDriverTypeId(1L);
                        easyPointUpdate.setTotalTime(finalTotalTime);
                        easyPointUpdate.setContent(finalContent);
                        easyLearningService.createEasyPointUpdate(easyPointUpdate);
                        LogUtil.i("发送失败2：" + object.optInt("code") + " *** " + object.optString("message"));
                    }else{
                        LogUtil.i("发送成功：" + object.optInt("code"));
                    }

                    if (easyToastDialog != null && easyToastDialog.isShowing()) {
                        easyToastDialog.cancel();
                    }
                    showDialog();
                } catch (JSONException e) {
                    // A body that is not JSON is treated like a failed upload.
                    EasyPointUpdate easyPointUpdate = new EasyPointUpdate();
                    easyPointUpdate.setEasyPointId(finalEasyPointId);
                    easyPointUpdate.setSubjectId(subjectId);
                    easyPointUpdate.setDriverTypeId(1L);
                    easyPointUpdate.setTotalTime(finalTotalTime);
                    easyPointUpdate.setContent(finalContent);
                    easyLearningService.createEasyPointUpdate(easyPointUpdate);
                    LogUtil.i("发送失败3：" + e);
                    if (easyToastDialog != null && easyToastDialog.isShowing()) {
                        easyToastDialog.cancel();
                    }
                    showDialog();
                }
            }});
    }

    /**
     * Set while a large image is shown, so onPause keeps the clock running.
     */
    public void setIsBigPic(boolean isBigPic){
        this.isBigPic = isBigPic;
    }

    class EasyLeanViewPagerListener implements ExamingViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Pages come from easyPointQuestions in mode 0 and from easyPointStates in modes 1 and 2, so
     * the list must be loaded before a new adapter is set.
     */
    class EasyLeanViewPagerAdapter extends FragmentStatePagerAdapter{
        public EasyLeanViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns 0 for an unknown mode or a list that was never loaded.
            if (easyExerciseType == 0 && easyPointQuestions != null){
                return easyPointQuestions.size();
            }else if(easyPointStates != null && (easyExerciseType == STATE_WRONG || easyExerciseType == STATE_NOT_MASTER)){
                return easyPointStates.size();
            }
            return 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Keeps fragmentMap in step with the pages the adapter still holds.
            fragmentMap.remove(Integer.valueOf(position));
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object object){
            // Reporting every page as changed means none is kept when the pager rechecks
            // positions.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets subjectId, questionId and whether it is at the last position; page
            // index 4 of five pages gets true. If the mode's guard fails, the fragment is returned
            // without arguments and is not recorded in fragmentMap.
            easyToLearnExerciseFragment = new EasyToLearnExerciseFragment();
            if (easyExerciseType == 0) {
                // Mode 0 also requires non-zero subject and point ids.
                if(subjectId != 0 && easyPointId != 0L && easyPointQuestions != null && easyPointQuestions.size() > 0){
                    questionId = easyPointQuestions.get(position).getQuestionId();
                    Bundle bundle = new Bundle();
                    bundle.putLong("subjectId", subjectId);
                    bundle.putLong("questionId", questionId);
                    bundle.putBoolean("isLastQuestion", position == easyPointQuestions.size()-1);
                    easyToLearnExerciseFragment.setArguments(bundle);
                    fragmentMap.put(position, easyToLearnExerciseFragment);
                }
            }else if(easyPointStates != null && easyPointStates.size() > 0 && (easyExerciseType == STATE_WRONG || easyExerciseType == STATE_NOT_MASTER)){
                questionId = easyPointStates.get(position).getQuestionId();
                Bundle bundle = new Bundle();
                bundle.putLong("subjectId", subjectId);
                bundle.putLong("questionId", questionId);
                bundle.putBoolean("isLastQuestion", position == easyPointStates.size()-1);
                easyToLearnExerciseFragment.setArguments(bundle);
                fragmentMap.put(position, easyToLearnExerciseFragment);
            }
            return easyToLearnExerciseFragment;
        }
    }
}
