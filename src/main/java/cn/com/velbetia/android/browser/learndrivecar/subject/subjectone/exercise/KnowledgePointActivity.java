/*
 * Shows one knowledge point, with its title, question count and HTML body taken from intent
 * extras, and opens its related questions as a practice run in ExerciseActivity. The button first
 * looks for a saved KNOWLEDGE exercise for objectId and the current driver type. If none exists,
 * initExercise stores a new one with one MyTestQuestion per related question; otherwise the stored
 * one resumes at its last sequence. addCreaseQuestion then appends questions whose ids are above
 * the highest already stored, before the bundle is handed on. onResume reloads the body and
 * colours for day or night mode each time the screen resumes.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyExercise;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.QuestionKnowledgePoint;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionPointService;
import cn.com.velbetia.android.browser.learndrivecar.enums.PractiseType;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 知识点Activity
 */
public class KnowledgePointActivity extends BaseActivity {

    private TextView title;
    private WebView content;
    private Button explain_question;

    /**
     * Defaults to 1 when the extra is absent; it is passed on as subject_id and saved on new
     * exercises.
     */
    private long subjectId;

    private MyExercise myExercise;

    /**
     * Knowledge point id, defaulting to 1; it keys both the exercise lookup and the question
     * queries.
     */
    private long objectId;

    //相关试题列表
    private List<QuestionKnowledgePoint> exerciseQuestions;

    private QuestionPointService questionPointService;

    /**
     * Related-question count from the intent, shown on the button and forwarded to
     * ExerciseActivity; it is never recomputed from the database.
     */
    private long count;

    //标题名字
    private String titleString;

    private ImageView common_back_btn;

    private TextView common_tv_title;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.knowledge_point_activity);
    }

    @Override
    protected void findViewById() {
        common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
        title = (TextView) findViewById(R.id.title);
        content = (WebView) findViewById(R.id.content);
        explain_question = (Button) findViewById(R.id.explain_question);
        common_tv_title = (TextView) findViewById(R.id.common_tv_title);
    }

    @Override
    protected void setListener() {
        explain_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup is by objectId, practice type and driver type, so each driver type
                // keeps its own progress for the same point.
                List<MyExercise> exercises = questionService.findMyExerciseByObjectIdAndPractiseType(objectId, PractiseType.KNOWLEDGE.getKey(), Env.currentDriverType);
                Bundle bundle = new Bundle();
                if (exercises.size() == 0) {
                    initExercise();
                    bundle.putInt("position", 0);
                } else {
                    // If several exercises match, only the first one is used.
                    myExercise = exercises.get(0);
                    long id = myExercise.getId();
                    // A null last sequence starts the run at question 0.
                    bundle.putInt("position", myExercise.getLastQuestionSeq() == null ? 0 : myExercise.getLastQuestionSeq());
                }
                // Runs on both branches, after myExercise has been set by either one.
                addCreaseQuestion();
                bundle.putString("practiseMode", PractiseType.KNOWLEDGE.getKey());
                bundle.putLong("subject_id", subjectId);
                // exerciseId is read after addCreaseQuestion, from the same object that method
                // updated.
                bundle.putLong("exerciseId", myExercise.getId());
                bundle.putLong("count", count);
                bundle.putString("title", titleString);
                bundle.putLong("objectId", objectId);
                IntentUtils.startActivity(KnowledgePointActivity.this, ExerciseActivity.class, bundle);
            }
        });

        common_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //直接更新原有记录
    private void addCreaseQuestion() {

        //找到原有的记录，先获得数据库中的习题集的编号
        List<MyTestQuestion> myTestQuestions = myExercise.getMyTestQuestions();
        // An exercise with no stored questions is left unchanged, since there is no highest id to
        // compare against.
        if (myTestQuestions != null && myTestQuestions.size() >= 1) {
            //当前最大的编号
            List<Long> nums = new ArrayList<>();
            for (MyTestQuestion myTestQuestion : myTestQuestions) {
                nums.add(myTestQuestion.getQuestionId());
            }
            // For example, stored question ids with a highest value of 512 give a startNum of 513.
            long Max = Collections.max(nums);
            int startNum = (int) (Max + 1);
            //获取新增的习题集
            List<QuestionKnowledgePoint> creasedQuestionKnowledgePoints = questionPointService.findCreasedQuestionPointByKnowledgeId(objectId, startNum, Env.currentDriverType);
            if (creasedQuestionKnowledgePoints != null && creasedQuestionKnowledgePoints.size() >= 1) {
                //查到了习题集,更新myExercise
                int num = creasedQuestionKnowledgePoints.size();
                // The total grows by the number found and is saved before the new rows are
                // written.
                myExercise.setTotal(myExercise.getTotal() + num);
                questionService.updateMyExercise(myExercise);
                List<MyTestQuestion> testQuestions = new ArrayList<>();
                for (int i = 0; i < num; i++) {
                    MyTestQuestion myTestQuestion = new MyTestQuestion();
                    myTestQuestion.setMyExerciseId(myExercise.getId());
                    myTestQuestion.setDone(false);
                    // Sequences continue after the existing rows: with 10 stored, three new
                    // questions get sequences 10, 11 and 12.
                    myTestQuestion.setSeq(i + myTestQuestions.size());
                    myTestQuestion.setQuestionId(creasedQuestionKnowledgePoints.get(i).getQuestionId());
                    testQuestions.add(myTestQuestion);
                }
                exmaingService.createMyTestQuestions(testQuestions);
            }
        }
    }


    @Override
    protected void init() {
        questionPointService = QuestionPointService.getService(this);
        titleString = getIntent().getStringExtra("title");
        count = getIntent().getLongExtra("count", 0);
        // Both ids fall back to 1 when the intent does not carry them.
        subjectId = getIntent().getLongExtra("subjectId", 1l);
        objectId = getIntent().getLongExtra("objectId", 1l);
        title.setText(titleString);
        // The single-column layout fits the HTML to the screen width; the body itself is loaded in
        // onResume.
        content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        content.getSettings().setDefaultFontSize(18);
        explain_question.setText("相关试题 (" + count + "题)");
        common_tv_title.setText("知识点");
    }

    //初始化习题集
    private void initExercise() {
        myExercise = new MyExercise();
        myExercise.setCreateTime(new Date());
        myExercise.setSubjectId(subjectId);
        myExercise.setExerciseType(PractiseType.KNOWLEDGE.getKey());
        // objectId is narrowed to int when stored on the exercise.
        myExercise.setObjectId((int) objectId);
        myExercise.setDriverTypeId((long) Env.currentDriverType);
        initExerciseQuestions();
        // The total equals the number of related questions found now; later additions go through
        // addCreaseQuestion.
        int size = exerciseQuestions.size();
        myExercise.setTotal(size);
        myExercise.setWrongCount(0);
        myExercise.setRightCount(0);
        // The returned record replaces myExercise, and initExerciseQuestion reads its getId for
        // each row.
        myExercise = questionService.createMyExercise(myExercise);
        initExerciseQuestion(size);
    }

    //初始化相关试题
    private void initExerciseQuestions() {
        // A new list is built on each call, so repeated button taps don't accumulate questions.
        exerciseQuestions = new ArrayList<>();
        exerciseQuestions.addAll(questionPointService.findQuestionPointByKnowledgeId(objectId,Env.currentDriverType));
    }

    //初始化习题集中的习题
    private void initExerciseQuestion(int num) {
        List<MyTestQuestion> testQuestions = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            MyTestQuestion myTestQuestion = new MyTestQuestion();
            myTestQuestion.setMyExerciseId(myExercise.getId());
            myTestQuestion.setDone(false);
            // Sequences follow the query order starting at 0, matching the position 0 passed when
            // a new run starts.
            myTestQuestion.setSeq(i);
            myTestQuestion.setQuestionId(exerciseQuestions.get(i).getQuestionId());
            testQuestions.add(myTestQuestion);
        }
        exmaingService.createMyTestQuestions(testQuestions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a mode change made on another screen applies when the user
        // returns.
        boolean isNightMode = SettingSaveUtil.getIsNightMode(this);
        if (isNightMode) {
            findViewById(R.id.root).setBackgroundColor(getResources().getColor(R.color.night_activity_background_color));
            findViewById(R.id.top_bar).setBackgroundColor(getResources().getColor(R.color.night_fragment_background_color));
            common_back_btn.setImageResource(R.mipmap.setting_back_night);
            common_tv_title.setTextColor(Color.DKGRAY);
            Drawable drawable = getResources().getDrawable(R.drawable.exercise_fragment_knowledge_point_night);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            title.setCompoundDrawables(drawable,null,null,null);
            explain_question.setBackgroundResource(R.drawable.subject_one_mnks_btn_night);
            explain_question.setTextColor(Color.GRAY);
            content.setBackgroundColor(getResources().getColor(R.color.night_activity_background_color));
            // The base URL points at the app's assets so relative paths in the body resolve there;
            // the font tag gives the text a darker grey for night mode.
            content.loadDataWithBaseURL("file:///android_asset/", "<font color='#666666'>" + getIntent().getStringExtra("content") + "</font>", "text/html", "utf-8", null);
        } else {
            findViewById(R.id.root).setBackgroundColor(getResources().getColor(R.color.day_fragment_background_color));
            findViewById(R.id.top_bar).setBackgroundColor(getResources().getColor(R.color.day_activity_background_color));
            common_back_btn.setImageResource(R.mipmap.setting_back);
            common_tv_title.setTextColor(Color.WHITE);
            Drawable drawable = getResources().getDrawable(R.drawable.knowledge_point_activity_point);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            title.setCompoundDrawables(drawable,null,null,null);
            explain_question.setBackgroundResource(R.drawable.subject_one_mnks_btn);
            explain_question.setTextColor(Color.WHITE);
            content.setBackgroundColor(getResources().getColor(R.color.day_fragment_background_color));
            String contents = getIntent().getStringExtra("content");
            // Same wrapping as in night mode, with a lighter grey text colour.
            content.loadDataWithBaseURL("file:///android_asset/", "<font color='#777777'>" + contents + "</font>", "text/html", "utf-8", null);
        }
        // Records a page view for analytics, paired with Mofang.onPause in onPause.
        Mofang.onResume(this,"相关知识点页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
