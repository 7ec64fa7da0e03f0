/*
 * Shows how the user is doing on practice questions for one subject: how many were last answered
 * right, wrong or not yet, their shares in a three-row list and a circular chart, and an estimated
 * exam score worked out on a background thread. init reads the title and subjectId from the
 * intent, then initDatas queries the question service and fills the shared count and ratio fields
 * before the adapter and chart read them. The complete-now button builds a new exercise from all
 * undone questions, saves one test question per item and opens the exercise screen at its first
 * question. Coming back to this screen after a pause recomputes everything.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.statistics;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.ImportantQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyExercise;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IImportantQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IMyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ImportantQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.enums.LastState;
import cn.com.velbetia.android.browser.learndrivecar.enums.PractiseType;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.ExerciseActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.ListViewForScrollView;
import cn.com.velbetia.android.browser.learndrivecar.ui.progress.CircleProgressView;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;

import com.imofan.android.basic.Mofang;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 答题统计分析
 */
public class PracticeStatisticActivity extends BaseActivity implements View.OnClickListener {

    // =============界面控件===============//
    private ImageView common_back_btn; // 返回
    private TextView common_tv_title;// 标题

    private ListViewForScrollView lv_exercise_statistic;// 统计数据
    private CircleProgressView progressView;//圆形进度条
    private TextView my_point;//分数
    private TextView tips_tv;     // 还有多少题未做
    private TextView now_complete_tv;// 立即完成
    private TextView text;//弹语
    private LinearLayout ll_now_complete;//立即完成布局
    private View dividing_line_bottom;

    //=============Data===============//

    private int total;//总共多少题
    /**
     * Questions whose last answer was right; with undoSize and errorSize these three counts make
     * up total.
     */
    private int doSize;//答对多少题
    private int undoSize;//未做多少题
    private int errorSize;//出错多少题

    /**
     * Percent shares of total rounded to one decimal by initMyQuestions, e.g. 37 of 120 gives
     * 30.8; they become the chart segments.
     */
    private float doSizeRatio;
    private float undoSizeRatio;
    private float errorSizeRatio;
    /**
     * Chart values in the fixed order right, wrong, undone, recreated on every initDatas call so a
     * refresh never appends to old values.
     */
    private List<Float> numSize;//点的集合

    private IImportantQuestionService importantQuestionService;
    private List<MyQuestion> myQuestions;//我的题库
    private List<ImportantQuestion> importantQuestions; // 重点练习
    private List<MyTestQuestion> testQuestions;
    private MyExercise myExercise;
    /**
     * objectId and practiseMode are set by initNoProblem before initExercise runs, which stores
     * them on the new exercise and branches on practiseMode.
     */
    private int objectId;
    private String title = "";
    private long subjectId;
    private String practiseMode;

    /**
     * Cleared in onPause so onResume reloads the statistics only on later resumes; the first load
     * already happens in init.
     */
    private boolean isFirst = true;
    /**
     * Used by onClick to turn a tapped button back on after a delay.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.practise_one_activity);
    }

    @Override
    protected void findViewById() {
        // 主界面控件
        common_back_btn = (ImageView)findViewById(R.id.common_back_btn);// 返回
        common_tv_title = (TextView)findViewById(R.id.common_tv_title);// 标题

        progressView = (CircleProgressView)findViewById(R.id.myCircleProgress);
        my_point = (TextView)findViewById(R.id.my_point);
        text = (TextView)findViewById(R.id.text);

        tips_tv = (TextView)findViewById(R.id.tips_tv); // 还有多少题未做，要多多练习。
        now_complete_tv = (TextView)findViewById(R.id.now_complete_tv);

        lv_exercise_statistic = (ListViewForScrollView)findViewById(R.id.lv_exercise_statistic);// 分析数据

        ll_now_complete = (LinearLayout)findViewById(R.id.ll_now_complete);//立即完成布局
        dividing_line_bottom = findViewById(R.id.dividing_line_bottom);

        lv_exercise_statistic.scrollTo(0, 0);
    }

    @Override
    protected void init() {
        // Expects the launching intent to carry extras with a title; subjectId falls back to 1
        // when it is absent.
        Bundle bundle = getIntent().getExtras();
        title = (String)bundle.get("title");
        subjectId = getIntent().getLongExtra("subjectId", 1L);
        importantQuestionService = ImportantQuestionService.getService(mContext);
        common_tv_title.setText(title);
        initDatas();
    }

    @Override
    protected void setListener() {
        common_back_btn.setOnClickListener(this);
        now_complete_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {

        // Disables the tapped view for one second so quick repeat taps can't finish twice or build
        // several exercises; the runnable turns it back on and removes any pending copy of itself.
        v.setEnabled(false);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
                mHandler.removeCallbacks(this);
            }
        };
        mHandler.postDelayed(runnable, 1000);

        if (v == common_back_btn) {
            finish();
        }
        if (v == now_complete_tv) { // 立即完成
            Mofang.onEvent(this, "go_to_complete", "-"); // mofang统计点
            initNoProblem();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "学习统计");//统计APP页面
        if (!isFirst) {
            initDatas();
        }
    }

    /**
     * initMyQuestions must run before the adapter is set and the chart is filled, since both read
     * the counts and ratios it computes.
     */
    private void initDatas() {
        numSize = new ArrayList<Float>();
        initMyQuestions();
        lv_exercise_statistic.setAdapter(new ExerciseStatisticAdapter());

        // The complete-now row and its divider are hidden when nothing is left undone (8 is
        // View.GONE, 0 is View.VISIBLE).
        if (undoSize == 0) {
            ll_now_complete.setVisibility(8);
            dividing_line_bottom.setVisibility(View.GONE);
        } else {
            ll_now_complete.setVisibility(0);
            dividing_line_bottom.setVisibility(View.VISIBLE);
        }

        // Same order as the adapter rows and their icons: right, wrong, undone.
        numSize.add(doSizeRatio != 0 ? doSizeRatio : 0f);
        numSize.add(errorSizeRatio != 0 ? errorSizeRatio : 0f);
        numSize.add(undoSizeRatio != 0 ? undoSizeRatio : 0f);

        progressView.setitemsValues(new Float[]{numSize.get(0), numSize.get(1), numSize.get(2)});

        // The score text is filled in later, when the background task finishes.
        getPoint();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);//统计APP页面
        isFirst = false;
    }

    /**
     * 立即完成
     */
    private void initNoProblem() {
        // Queries the undone questions again instead of using undoSize, so the toast reflects the
        // state at tap time.
        List<MyQuestion> myQuestionList = myQuestionService.findMyQuestionsByQuestionLastStateAndSubjectId(
                LastState.UNDO.getKey(), subjectId, Env.currentDriverType);
        if (myQuestionList.size() == 0) {
            Toast.makeText(mContext, "未做题数目为0", Toast.LENGTH_SHORT).show();
        } else {
            Bundle bundle = new Bundle();
            objectId = (int)subjectId;
            practiseMode = PractiseType.UNDO.getKey();
            List<MyExercise> myExercises = questionService.findMyExerciseByObjectIdAndPractiseType(objectId,
                    practiseMode, Env.currentDriverType);
            // With no existing undone-question exercise a new one is built; otherwise the first
            // match is deleted and rebuilt from the current undone set. Both branches open the
            // exercise screen at question 0 with the new exercise id.
            if (myExercises.size() == 0) {
                initExercise();
                bundle.putString("title", "未做题");
                bundle.putLong("subjectId", subjectId);
                bundle.putLong("exerciseId", myExercise.getId());
                bundle.putInt("position", 0);//练习的题号
                IntentUtils.startActivity(this, ExerciseActivity.class, bundle);
            } else {
                myExercise = myExercises.get(0);
                questionService.deleteExercise(myExercise.getId());
                initExercise();
                bundle.putString("title", "未做题");
                bundle.putLong("subjectId", subjectId);
                bundle.putLong("exerciseId", myExercise.getId());
                bundle.putInt("position", 0);//练习的题号
                IntentUtils.startActivity(this, ExerciseActivity.class, bundle);
            }

        }


    }

    /**
     * 练习分数
     */
    public void getPoint() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Services are fetched inside doInBackground so the database reads run off the
                // main thread.
                IMyQuestionService myQuestionService = MyQuestionService
                        .getService(PracticeStatisticActivity.this);
                IQuestionService questionService = QuestionService
                        .getService(PracticeStatisticActivity.this);
                List<MyQuestion> myQuestions = myQuestionService
                        .findMyQuestionBySubjectId(subjectId, Env.currentDriverType);
                float point = 0;
                String showpoint;
                // With no question history at all the score shows as "?".
                if (myQuestions == null || myQuestions.size() == 0) {
                    showpoint = "?";
                } else {
                    float sum = 0;
                    int count = 0;
                    for (MyQuestion myQuestion : myQuestions) {
                        // Only questions answered at least once add to sum and count.
                        if (myQuestion.getDoneCount() != 0) {
                            questionService.findQuestionByQuestionId(myQuestion.getId());

                            int lastAnswerResult = myQuestion.getLastAnswerResult();
                            int doneCount = myQuestion.getDoneCount();
                            int rightCount = myQuestion.getRightCount();
                            // 按答题次数与答对次数估算该题的得分率
                            float temp = 0;
                            if (lastAnswerResult == LastState.RIGHT.getKey()) {
                                if (doneCount == 1) {
                                    temp = 1f;
                                } else {
                                    // Last answer right: 0.95 plus up to 0.05 for earlier right
                                    // answers, e.g. done 3, right 2 gives 0.95 + 0.05/2*1 = 0.975;
                                    // done 3, right 3 gives 1.0.
                                    temp = 0.95f + 0.05f / (doneCount - 1) * (rightCount - 1);
                                }
                            } else {
                                // Last answer wrong: one miss among several tries scores 0.5, a
                                // single try that was missed scores 0, and otherwise a small share
                                // of the right answers counts, e.g. done 4, right 1 gives 0.05/3*1
                                // ≈ 0.017.
                                if (doneCount - rightCount == 1) {
                                    if (doneCount == 1) {
                                        temp = 0f;
                                    } else {
                                        temp = 0.5f;
                                    }
                                } else {
                                    temp = 0.05f / (doneCount - 1) * (rightCount);
                                }

                            }
                            sum += temp;

                            count++;
                        }
                    }
                    // Average rate per question, scaled to 100 for subject 1 and to 50 otherwise,
                    // so an average of 0.9 gives 90 or 45. With count 0 this is NaN, but the count
                    // < 20 check below turns it into "?".
                    float res = sum / count
                            * (subjectId == 1 ? 100 : 50);
                    // Fewer than 20 answered questions gives "?" instead of a number.
                    if (count < 20) {
                        showpoint = "?";
                    } else {

                        float weight = (subjectId == 1 ? 0.5f : 0.56f); // 计算做题数目加权
                        // Integer division adds 0.01 for each full 20 questions past 20: count 45
                        // gives 25/20 = 1, so subject 1 gets weight 0.51; the next line caps it at
                        // 1.
                        weight += (count - 20) / 20 * 0.01f;
                        weight = Math.min(weight, 1f);
                        if (subjectId == 1) {
                            point = res * weight;
                            // Subject 1 shows res*weight rounded, at most 100; e.g. res 90 and
                            // weight 0.51 give 45.9, shown as "46".
                            showpoint = String.format("%.0f", Math.min(point, 100f)); // 分数取整
                        } else {
                            // Other subjects round res*weight and then double it, capped at 100:
                            // res 45 and weight 0.56 give 25.2, then 25, then 50.
                            int p = Integer.valueOf(String.format("%.0f", res * weight));  // 四分制：分数取整，然后乘以2
                            int doubled = p * 2;
                            showpoint = String.valueOf(Math.min(doubled, 100));
                        }
                    }

                }
                return showpoint;
            }

            @Override
            protected void onPostExecute(String result) {
                my_point.setText(result);
                // doInBackground returns either "?" or a whole number, so only the "?" case needs
                // separate handling before parsing.
                if (result.equals("?")) {
                    text.setText("亲~答题量太少，神也算不出嘀");
                } else {
                    int p = Integer.valueOf(result);
                    // Three bands for the message: below 90, 90 to 96, and 97 or more.
                    if (p < 90) {
                        text.setText("革命尚未成功，考友仍需努力");
                    } else if (p >= 90 && p < 97) {
                        text.setText("还有上升空间…加油~");
                    } else {
                        text.setText("棒棒的，可以参加考试啦");
                    }
                }
            }
        }.execute();
    }

    /**
     * @Description 初始化答题
     * @MethodName initMyQuestions
     */
    private void initMyQuestions() {

        // 总共有多少题
        undoSize = myQuestionService.findMyQuestionsByQuestionLastStateAndSubjectId(LastState.UNDO.getKey(),
                subjectId, Env.currentDriverType).size();
        // Three queries by last state; total is their sum, so the three list rows together show
        // about 100 percent.
        doSize = myQuestionService.findMyQuestionsByQuestionLastStateAndSubjectId(
                LastState.RIGHT.getKey(), subjectId, Env.currentDriverType).size();
        errorSize = myQuestionService.findMyQuestionsByQuestionLastStateAndSubjectId(
                LastState.WRONG.getKey(), subjectId, Env.currentDriverType).size();

        total = undoSize + doSize + errorSize;

        // US symbols keep '.' as the decimal separator so Float.parseFloat can read the result on
        // any device locale; e.g. 1 of 3 gives 33.333, formatted as "33.3".
        DecimalFormat df = new DecimalFormat("##.#", new DecimalFormatSymbols(Locale.US));
        errorSizeRatio = Float.parseFloat(df.format((errorSize * 100) * 1.0 / total * 1.0));
        doSizeRatio = Float.parseFloat(df.format((doSize * 100) * 1.0 / total * 1.0));
        undoSizeRatio = Float.parseFloat(df.format((undoSize * 100) * 1.0 / total * 1.0));

        tips_tv.setText("还有" + undoSize + "题未做，要多多练习哦~");
    }

    /**
     * 练习相关内容的初始化
     */
    private void initExercise() {
        // All fields are set before createMyExercise; the object it returns replaces myExercise,
        // so its id is available to initExerciseQuestion and to the bundle in initNoProblem.
        myExercise = new MyExercise();
        myExercise.setCreateTime(new Date());
        myExercise.setSubjectId(subjectId);
        myExercise.setExerciseType(practiseMode);
        myExercise.setObjectId(objectId);
        myExercise.setDriverTypeId((long)Env.currentDriverType);
        initExerciseQuestions();
        int size = 0;
        // The total is the size of whichever list initExerciseQuestions just filled for this mode.
        if (practiseMode.equals(PractiseType.UNDO.getKey())) {
            size = myQuestions.size();
        } else {
            size = importantQuestions.size();
        }
        myExercise.setTotal(size);
        myExercise.setWrongCount(0);
        myExercise.setRightCount(0);

        myExercise = questionService.createMyExercise(myExercise);
        initExerciseQuestion(size);
    }

    /**
     * @Description 练习的题目
     * @MethodName initExerciseQuestions
     */
    private void initExerciseQuestions() {
        // Only one list is filled, chosen by practiseMode; initExerciseQuestion checks the same
        // mode and reads the same list.
        if (practiseMode.equals(PractiseType.UNDO.getKey())) { // 当前为未做题练习
            myQuestions = new ArrayList<MyQuestion>();
            myQuestions.addAll(myQuestionService.findMyQuestionsByQuestionLastStateAndSubjectId(
                    LastState.UNDO.getKey(), subjectId, Env.currentDriverType));
        } else {
            importantQuestions = new ArrayList<ImportantQuestion>();
            importantQuestions.addAll(importantQuestionService.findImportantQuestionBySubjectId(subjectId));
        }
    }

    /**
     * Creates num not-yet-done test questions linked to the saved exercise, numbered from 0 in
     * list order, and saves them in one batch; num must not exceed the length of the list for the
     * current mode.
     */
    private void initExerciseQuestion(int num) {
        testQuestions = new ArrayList<MyTestQuestion>();
        for (int i = 0; i < num; i++) {
            MyTestQuestion myTestQuestion = new MyTestQuestion();
            myTestQuestion.setMyExerciseId(myExercise.getId());
            myTestQuestion.setDone(false);
            myTestQuestion.setSeq(i);
            if (practiseMode.equals(PractiseType.UNDO.getKey())) {
                myTestQuestion.setQuestionId(myQuestions.get(i).getQuestionId());
            } else {
                myTestQuestion.setQuestionId(importantQuestions.get(i).getQuestionId());
            }
            testQuestions.add(myTestQuestion);
        }
        exmaingService.createMyTestQuestions(testQuestions);
    }

    /**
     * 
     * @类名 ExerciseStatisticAdapter
     */
    private class ExerciseStatisticAdapter extends BaseAdapter {
        /**
         * Icons in row order right, wrong, undone, indexed by the switch in getView.
         */
        private int[] imgs = new int[]{R.mipmap.statistic_right_new, R.mipmap.statistic_wrong_new,
            R.mipmap.statistic_undo_new};
        // imgs的行数
        private int exerciseSize = 3;
        /**
         * Uses the device's default locale, unlike initMyQuestions, because this text is only
         * shown and never parsed back.
         */
        DecimalFormat df = new DecimalFormat("##.#");

        @Override
        public int getCount() {
            // Always three rows; each row's content comes from its position and the activity's
            // count fields.
            return exerciseSize;
        }

        @Override
        public Object getItem(int position) {
            // Rows are drawn from the position alone, so no item object or id is needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row keeps its ViewHolder in the tag, so the findViewById lookups run only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.exercises_statistic_item_new, null);
                holder.mExerciseTypeTv = (TextView)convertView.findViewById(R.id.tv_exercise_type);
                holder.mExerciseNumTv = (TextView)convertView.findViewById(R.id.tv_exercise_num);
                holder.mExercisePerTv = (TextView)convertView.findViewById(R.id.tv_exercise_per);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            Drawable drawable;
            switch (position) {
                case 0:
                    drawable = getResources().getDrawable(imgs[0]);
                    // setCompoundDrawables draws nothing without bounds, so the icon is given its
                    // natural size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mExerciseTypeTv.setCompoundDrawables(drawable, null, null, null);
                    holder.mExerciseTypeTv.setText("答对");
                    holder.mExerciseNumTv.setText(doSize + "");
                    // Percent of total with at most one decimal, e.g. 37 right out of 120 shows
                    // "30.8%".
                    holder.mExercisePerTv
                            .setText(df.format((doSize * 100) * 1.0 / total * 1.0) + "%");
                    break;
                case 1:
                    drawable = getResources().getDrawable(imgs[1]);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mExerciseTypeTv.setCompoundDrawables(drawable, null, null, null);
                    holder.mExerciseTypeTv.setText("答错");
                    holder.mExerciseNumTv.setText(errorSize + "");
                    holder.mExercisePerTv.setText(df.format((errorSize * 100) * 1.0 / total * 1.0)
                            + "%");
                    break;
                case 2:
                    drawable = getResources().getDrawable(imgs[2]);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.mExerciseTypeTv.setCompoundDrawables(drawable, null, null, null);
                    holder.mExerciseTypeTv.setText("未答");
                    holder.mExerciseNumTv.setText(undoSize + "");
                    holder.mExercisePerTv.setText(df.format((undoSize * 100) * 1.0 / total * 1.0)
                            + "%");
                    break;
            }
            return convertView;
        }

        class ViewHolder {
            TextView mExerciseTypeTv;// 类别
            TextView mExerciseNumTv;// 数量
            TextView mExercisePerTv;// 百分比
        }

    }
}
