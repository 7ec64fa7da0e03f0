/*
 * Shows one subject's exam record summary for the current driver type. Each time the page resumes,
 * initTest reloads the records and deletes any whose grade level is null or empty. It then shows
 * either an empty state, or the highest score, lowest score, recent average, record count and a
 * line chart of up to ten scores. The subject id and title come from the launching intent. The
 * subject id is passed on to the detail page and the rank list, and subjects 1 and 4 also log a
 * counter and an analytics event when the rank list is opened.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.records;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTest;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.scoreRank.RankListServer;
import cn.com.velbetia.android.browser.learndrivecar.ui.FreedomLineChar;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试记录
 */
public class ExamRecordActivity extends BaseActivity {
    private TextView mTitleTv;
    private ImageView mBackTv;
    private LinearLayout mCheckDetailTv;
    private RelativeLayout mLineCharContainRl;
    private TextView mHigherResultNumTv;
    private TextView mLowerResultNumTv;
    private TextView mAvaregeResultTv;
    private TextView mAvaregeResultNumTv;
    private TextView mExamCountNumTv;
    private ImageView mRankRecordBtn;

    private FrameLayout mNoneContent;
    private LinearLayout mHasContent;

    /**
     * Replaced by the intent's "title" extra in init; the header keeps its layout text when the
     * extra is null or empty.
     */
    private String title = "";
    /**
     * Query result for this subject, pruned in place of records with an empty grade level before
     * any figure is computed.
     */
    private List<MyTest> myTests;
    /**
     * Scores handed to the line chart, in the same order as myTests and capped at ten entries.
     */
    private List<Integer> lists;

    /**
     * Read from the intent with 1 as the default; the click handlers read it at click time.
     */
    private long subjectId;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.record_one_activity);
    }

    @Override
    protected void findViewById() {
        this.mTitleTv = (TextView) findViewById(R.id.common_tv_title);
        this.mBackTv = (ImageView) findViewById(R.id.common_back_btn);
        this.mCheckDetailTv = (LinearLayout) findViewById(R.id.check_detail);
        this.mLineCharContainRl = (RelativeLayout) findViewById(R.id.linear);
        this.mHigherResultNumTv = (TextView) findViewById(R.id.tv_higher_results_num);
        this.mLowerResultNumTv = (TextView) findViewById(R.id.tv_lower_results_num);
        this.mAvaregeResultTv = (TextView) findViewById(R.id.tv_average_results);
        this.mAvaregeResultNumTv = (TextView) findViewById(R.id.tv_average_results_num);
        this.mExamCountNumTv = (TextView) findViewById(R.id.tv_exam_count_num);
        this.mNoneContent = (FrameLayout) findViewById(R.id.none_content);
        this.mHasContent = (LinearLayout) findViewById(R.id.has_content);
        this.mRankRecordBtn = (ImageView) findViewById(R.id.common_tv_opt);
    }

    @Override
    protected void setListener() {
        this.mCheckDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // These two keys are the ones ExamRecordDetailActivity.init reads back.
                bundle.putString("title", "记录详情");
                bundle.putLong("subjectId", subjectId);
                IntentUtils.startActivity(ExamRecordActivity.this, ExamRecordDetailActivity.class, bundle);
            }
        });
        this.mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamRecordActivity.this.finish();
            }
        });
        this.mRankRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent as text, so subject 4 becomes "4".
                RankListServer.startRankListActivity(ExamRecordActivity.this, subjectId + "");
                // Only subjects 1 and 4 are counted; any other id opens the rank list without
                // logging.
                if (subjectId == 1) {
                    // 科目一统计
                    CountUtils.incCounterAsyn(Config.subjectOneCount);
                    Mofang.onEvent(ExamRecordActivity.this, "subject_one", "成绩排行");
                } else if (subjectId == 4) {
                    // 科目四统计
                    CountUtils.incCounterAsyn(Config.subjectFourCount);
                    Mofang.onEvent(ExamRecordActivity.this, "subject_four", "成绩排行");
                }
            }
        });
    }

    @Override
    protected void init() {
        title = getIntent().getStringExtra("title");
        // A missing extra falls back to subject 1.
        subjectId = getIntent().getLongExtra("subjectId", 1);
        if (title == null || "".equals(title)) {
            return;
        } else {
            this.mTitleTv.setText(title);
        }
    }

    /**
     * 页面可见时调用的方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "考试记录");
        // Reloading on every resume makes deletions made on the detail page show up when the user
        // comes back.
        initTest();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    private void initTest() {

        myTests = exmaingService.findMyTestsBySubjectId(subjectId, Env.currentDriverType);
        // Iterating this copy lets records be removed from myTests inside the loop; removing from
        // the list being iterated would throw ConcurrentModificationException.
        List<MyTest> myTests1 = new ArrayList<>();
        myTests1.addAll(myTests);

        if (myTests.size() > 0) {
            //将gradeLevel为空的排除掉
            for (MyTest test : myTests1) {
                // Such records are deleted from storage as well as from the list, so they never
                // reappear.
                if (test.getGradeLevel() == null || test.getGradeLevel().isEmpty()) {
                    myTests.remove(test);
                    exmaingService.deleteMyTest(test);
                }
            }

            //如果排除之后只剩下0条，则显示无考试记录
            if (myTests.size() == 0) {
                mHasContent.setVisibility(View.GONE);
                mNoneContent.setVisibility(View.VISIBLE);
            } else {
                mNoneContent.setVisibility(View.GONE);
                mHasContent.setVisibility(View.VISIBLE);
                lists = new ArrayList<>();
                // Highest and lowest come from separate service queries, not from the filtered
                // list.
                mHigherResultNumTv.setText(exmaingService.findHigherTest(subjectId, Env.currentDriverType).getScore() + "分");
                mLowerResultNumTv.setText(exmaingService.findLowerTest(subjectId, Env.currentDriverType).getScore() + "分");
                int sum = 0;

                // 平均成绩取列表中的前3条记录，折线图最多取前10条
                if (myTests.size() < 3) {
                    mAvaregeResultTv.setText("最近" + myTests.size() + "次考试平均成绩");
                    for (MyTest myTest : myTests) {
                        int score = myTest.getScore();
                        lists.add(score);
                        sum += score;
                    }

                    mAvaregeResultNumTv.setText(sum / myTests.size() + "分");
                } else {
                    mAvaregeResultTv.setText("最近3次考试平均成绩");
                    // With 15 records the chart takes the first 10. The average uses only the
                    // first three, e.g. 90 + 80 + 71 = 241, and 241 / 3 = 80.
                    int length = myTests.size();

                    if (length > 10) {
                        length = 10;
                    }

                    for (int i = 0; i < length; i++) {
                        MyTest myTest = myTests.get(i);
                        int score = myTest.getScore();
                        lists.add(score);
                    }

                    // This branch runs only when there are at least three records, so lists has
                    // indexes 0 to 2.
                    sum = lists.get(0) + lists.get(1) + lists.get(2);
                    mAvaregeResultNumTv.setText(sum / 3 + "分");
                }

                // The count is the filtered total, not the ten-entry chart length.
                mExamCountNumTv.setText(myTests.size() + "次");
                int per = lists.size() - 1;
                // initTest runs on every resume, so the old chart must go or charts would pile up
                // in the container.
                mLineCharContainRl.removeAllViews();
                // The 36 dp value is converted to pixels for the current screen before reaching
                // the chart.
                mLineCharContainRl.addView(new FreedomLineChar(ExamRecordActivity.this, lists, UIUtils.dip2px(mContext,
                        36)));
            }
        } else {
            mHasContent.setVisibility(View.GONE);
            mNoneContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rounds a uniform double in [min, max) to an int in [min, max]. For example, min 60, max 100
     * and random 0.5 give 80. Each end value gets half the chance of an inner value, because only
     * half a rounding step maps to it.
     */
    public int getRandom(int min, int max) {
        return (int) Math.round(Math.random() * (max - min) + min);
    }

}
