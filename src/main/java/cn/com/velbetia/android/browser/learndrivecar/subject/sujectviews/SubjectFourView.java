/*
 * Runs a practice home page: it inflates one layout, sends each tap to a practice, exam, forum or
 * content screen, and shows server content with a preferences cache for offline use. Practice taps
 * build or reuse a MyExercise record and its ordered MyTestQuestion rows through questionService
 * and exmaingService, then start the exercise screen. practiseMode and myExercise are shared
 * state: each builder sets them and the launch code reads them afterwards. findViewById must run
 * before setListener and init, since both use the views it stores. A Handler timer turns the
 * banner every five seconds between onResume and onPause.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseView;
import cn.com.velbetia.android.browser.learndrivecar.bean.BannerData;
import cn.com.velbetia.android.browser.learndrivecar.bean.DsQuestionExamDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.Forum;
import cn.com.velbetia.android.browser.learndrivecar.bean.ForumEntranceData;
import cn.com.velbetia.android.browser.learndrivecar.bean.ImportantQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyExercise;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyFavor;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.credit.CreditDrawActivity;
import cn.com.velbetia.android.browser.learndrivecar.credit.shake.ShakeActivity;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IImportantQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ImportantQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.enums.LastState;
import cn.com.velbetia.android.browser.learndrivecar.enums.PractiseType;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.CarNewsDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.LearnDriverSkillsActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.post.PostDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.PostListActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.PostSever;
import cn.com.velbetia.android.browser.learndrivecar.post.questionsandanswers.PostSearchQuestionActivity;
import cn.com.velbetia.android.browser.learndrivecar.scoreRank.RankListServer;
import cn.com.velbetia.android.browser.learndrivecar.subject.SubjectServer;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.adapter.BannerViewPagerAdapter;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicListActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicMessageListActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.MyFavor.MyFavorActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.MyFavor.MyFavorExerciseActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.answerskill.AnswerSkillActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing.ExamingActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.ExerciseActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.SpecialExercise.SpecialExerciseListActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.records.ExamRecordActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.signs.type.SubjectHomeTrafficSignsActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.statistics.PracticeStatisticActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.CircleImageView;
import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectFourView extends BaseView implements View.OnClickListener {

    /**
     * Type values shared by the favor lookups, the "mode" and "favor" extras and objectId: 1
     * selects favorites and 0 selects wrong answers. setMyErrorAndFavorCount passes the same two
     * numbers as literals.
     */
    public static final int MYFAVOR = 1;
    public static final int ERROR = 0;
    /**
     * The exercise that the next launch refers to. Each builder replaces it with the record
     * returned by createMyExercise, so its id is the stored id that is passed on as "exerciseId".
     */
    private MyExercise myExercise;
    private List<DsQuestionExamDriverType> exerciseQuestions;
    private List<MyFavor> myFavors;
    private List<MyQuestion> myQuestions;
    private List<ImportantQuestion> importantQuestions;
    private List<MyTestQuestion> testQuestions;
    /**
     * Holds only one list, the favor or error list, wrapped so that initExercise(int) can pick it
     * at position 0.
     */
    private List<List<MyFavor>> myFavorsList;
    private List<MyFavor> exerciseMyFavorQuestions;
    private ScrollView mScrollView;

    /**
     * Set by the error and favorites taps just before initMyFavor reads it.
     */
    private int mode = ERROR;
    private long currentDriverType;
    private int objectId;
    /**
     * Practice type key shared between a launch method and the builders it calls. It must be set
     * before initExercise or initCommonExercise, which store it in the record and branch on it.
     */
    private String practiseMode;

    /**
     * Question count of the last exercise built by initExercise, which is also stored as that
     * exercise's total.
     */
    private int size;

    private RelativeLayout ll_sxlx;
    private RelativeLayout tv_mnks;
    private RelativeLayout ll_yctj;
    private RelativeLayout ll_sjlx;
    private RelativeLayout ll_zxlx;
    private RelativeLayout ll_examRecord;
    private RelativeLayout ll_result;
    private RelativeLayout ll_one_heart;
    private RelativeLayout ll_not_problem;
    private TextView text;
    private TextView my_point;
    private LinearLayout ll_myError;
    private TextView my_error;
    private TextView my_error_count;

    private TextView mTrafficIcon;
    private TextView mTrafficCount;

    private LinearLayout ll_tj;
    private TextView mLearnStatistics;
    private TextView mLearnStatisticsCount;
    private TextView mSubjectQuestion1;
    private TextView mSubjectQuestion2;
    private TextView mSubjectQuestionMore;
    private TextView mCoachAnswer;
    private TextView mCoachTitle;
    private TextView mCoachDevide;
    private TextView mCoachDevide2;
    private ViewPager mToachOnline;
    private TextView mLastSpecialTopic;
    private TextView mSpecialTopicMore;
    private LinearLayout mSubjectQuestion;
    private LinearLayout mLySubjectTab;
    private RelativeLayout mSubjectExamine;
    private RelativeLayout mSubjectPray;
    private LinearLayout mOnlineQuestion;
    private TextView mSubjectTitle;
    private TextView mSubjectExaminessCount;
    private LinearLayout mLastSpecialTopicLayout;

    private IImportantQuestionService importantQuestionService;

    private FrameLayout ll_ksxz;
    private LinearLayout ll_myFavor;
    private TextView my_favor;
    private TextView my_favor_count;
    private LinearLayout ll_trafficsigns;
    /**
     * Forum-entrance data from the last successful entrance request; read only while isSuccess is
     * true.
     */
    private ForumEntranceData data;
    private CircleImageView mSubjectExaminees1;
    private CircleImageView mSubjectExaminees2;
    private CircleImageView mSubjectExaminees3;
    private Forum forum;
    /**
     * Forum id from the local forum list, replaced by a fixed value when the entrance request
     * fails.
     */
    private int forumId;

    private String forumName;

    /**
     * Forum id for the wish tile, set by either branch of the entrance request and zero until that
     * request answers.
     */
    private int wishId;
    /**
     * Post ids behind the two question rows, parsed in setQuestionContent; both stay zero until
     * that request succeeds.
     */
    private int mPostId1;
    private int mPostId2;
    /**
     * Set by any drag over the scroll view, so that the next finger-up can be logged as a slide.
     */
    private boolean isMove;
    private String mLastSpecialTopicTitle;
    private int mLastSpecialTopicId;
    private SharedPreferences mSharedPreferences;
    /**
     * Five home-page entries: slot 0 feeds the title row, 1 the article image, 2 the topic image,
     * 3 the project image and 4 the lucky-draw image.
     */
    private HomePageData[] mDatas;
    private ImageView mArticlePic;
    private ImageView mTopicPic;
    private ImageView mLuckyDrawPic;
    private ImageView mProjectPic;
    private TextView mHomePageTitle;
    private TextView mHomePageTag;
    /**
     * True after the entrance request succeeds. The forum and wish tiles then open with no local
     * title or tags.
     */
    private boolean isSuccess;

    private FrameLayout bannerLayout;
    private ViewPager bannerViewpager;
    private LinearLayout bannerIndicator;

    private BannerViewPagerAdapter bannerPagerAdapter;
    /**
     * Banner entries from the last home-page response. This stays null until a response arrives,
     * which is why the timer checks it before use.
     */
    private List<BannerData> bannerDates;

    /**
     * subjectId is a base-class field. Every lookup, analytics branch and launch in this class
     * reads it.
     */
    public SubjectFourView(Context context, Activity activity, long subjectId) {
        super(context, activity, subjectId);
        this.subjectId = subjectId;
    }

    /**
     * Message code for the banner timer. Each handled message posts the next one 5000 ms later
     * while there are two or more banners. A single pending message therefore keeps the carousel
     * turning until onPause removes it.
     */
    private static final int CHANGE_BANNER_IMAGE = 1;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHANGE_BANNER_IMAGE:
                    // With zero or one banner the timer stops re-arming itself, so a one-banner
                    // page never moves.
                    if (bannerDates != null && bannerDates.size() > 1) {
                        // The next tick is queued before the page moves, so each handled message
                        // schedules exactly one successor.
                        mHandler.sendEmptyMessageDelayed(CHANGE_BANNER_IMAGE, 5000);
                        if (bannerViewpager != null) {
                            // The index only grows. The indicator uses it modulo the banner count,
                            // so with 3 banners index 121 lights dot 1.
                            mCurrentIndex++;
                            mHandler.obtainMessage().sendToTarget();
                            bannerViewpager.setCurrentItem(mCurrentIndex);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Starting index of the banner pager. The indicator takes it modulo the banner count, so 120
     * lights the first dot for 2, 3, 4, 5 or 6 banners (120 % 4 = 0) and dot 1 for 7 banners (120
     * % 7 = 1).
     */
    private int mCurrentIndex = 120;

    @Override
    protected void findViewById() {
        // The layout must be inflated into view before any lookup below.
        view = View.inflate(mContext, R.layout.subject_four_main, null);
        mScrollView = (ScrollView) findViewById(R.id.main_scrollView);
        bannerLayout = (FrameLayout) findViewById(R.id.fl_subject_four_banner);
        bannerViewpager = (ViewPager) findViewById(R.id.subject_four_banner_viewpager);
        bannerIndicator = (LinearLayout) findViewById(R.id.ll_subject_four_banner_indicator);
        ll_sxlx = (RelativeLayout) findViewById(R.id.ll_sxlx);
        ll_yctj = (RelativeLayout) findViewById(R.id.ll_yctj);
        tv_mnks = (RelativeLayout) findViewById(R.id.tv_mnks);
        ll_sjlx = (RelativeLayout) findViewById(R.id.ll_sjlx);
        ll_zxlx = (RelativeLayout) findViewById(R.id.ll_zxlx);
        ll_ksxz = (FrameLayout) findViewById(R.id.ll_ksxz);
        mToachOnline = (ViewPager) findViewById(R.id.toach_online);
        ll_examRecord = (RelativeLayout) findViewById(R.id.ll_one_examRecord);
        ll_myError = (LinearLayout) findViewById(R.id.layout_fail_exam);
        // The error, statistics, favorites and traffic-sign blocks share one item layout. Each
        // block's icon and count are therefore found inside that block, using the same two ids.
        my_error = (TextView) ll_myError.findViewById(R.id.subject_item_icon);
        my_error_count = (TextView) ll_myError
                .findViewById(R.id.subject_item_count);
        ll_tj = (LinearLayout) findViewById(R.id.layout_learn_statistics);
        mLearnStatistics = (TextView) ll_tj
                .findViewById(R.id.subject_item_icon);
        mLearnStatisticsCount = (TextView) ll_tj
                .findViewById(R.id.subject_item_count);
        ll_myFavor = (LinearLayout) findViewById(R.id.layout_my_collection);
        my_favor = (TextView) ll_myFavor.findViewById(R.id.subject_item_icon);
        my_favor_count = (TextView) ll_myFavor
                .findViewById(R.id.subject_item_count);
        ll_trafficsigns = (LinearLayout) findViewById(R.id.layout_traffic_icon);
        mTrafficIcon = (TextView) ll_trafficsigns
                .findViewById(R.id.subject_item_icon);
        mTrafficCount = (TextView) ll_trafficsigns
                .findViewById(R.id.subject_item_count);
        my_point = (TextView) findViewById(R.id.my_point);
        text = (TextView) findViewById(R.id.text);
        ll_result = (RelativeLayout) findViewById(R.id.ll_one_result);
        ll_one_heart = (RelativeLayout) findViewById(R.id.ll_one_heart);
        ll_not_problem = (RelativeLayout) findViewById(R.id.ll_not_problem);
        mSubjectQuestion1 = (TextView) findViewById(R.id.subject_question1);
        mSubjectQuestion2 = (TextView) findViewById(R.id.subject_question2);
        mSubjectQuestionMore = (TextView) findViewById(R.id.subject_question_more);
        mSubjectQuestion = (LinearLayout) findViewById(R.id.ly_subject_question);
        mCoachTitle = (TextView) findViewById(R.id.tv_coach_title);
        mCoachDevide = (TextView) findViewById(R.id.tv_coach_devide);
        mCoachDevide2 = (TextView) findViewById(R.id.tv_coach_devide2);
        mOnlineQuestion = (LinearLayout) findViewById(R.id.ly_online_question);
        mLastSpecialTopicLayout = (LinearLayout) findViewById(R.id.ll_last_special_topic);
        mLastSpecialTopic = (TextView) findViewById(R.id.tv_last_special_topic);
        mSpecialTopicMore = (TextView) findViewById(R.id.tv_special_topic_more);
        mCoachAnswer = (TextView) findViewById(R.id.tv_coach_answer);
        mSubjectExamine = (RelativeLayout) findViewById(R.id.subject_examinees_layout);
        mSubjectTitle = (TextView) findViewById(R.id.subject_examinees_title);
        mSubjectExaminessCount = (TextView) findViewById(R.id.subject_examinees_count);
        mSubjectExaminees1 = (CircleImageView) findViewById(R.id.subject_examinees_img1);
        mSubjectExaminees2 = (CircleImageView) findViewById(R.id.subject_examinees_img2);
        mSubjectExaminees3 = (CircleImageView) findViewById(R.id.subject_examinees_img3);
        mLySubjectTab = (LinearLayout) findViewById(R.id.ly_subject_tab);
        mSubjectPray = (RelativeLayout) findViewById(R.id.subject_pray_layout);
        mHomePageTitle = (TextView) findViewById(R.id.page_title);
        mHomePageTag = (TextView) findViewById(R.id.page_tag);
        mArticlePic = (ImageView) findViewById(R.id.home_page_article_iv);
        mTopicPic = (ImageView) findViewById(R.id.home_page_topic_iv);
        mLuckyDrawPic = (ImageView) findViewById(R.id.home_page_lucky_draw_iv);
        mProjectPic = (ImageView) findViewById(R.id.home_page_project_iv);
    }

    @Override
    protected void setListener() {
        // Marks a drag on ACTION_MOVE and logs one slide event on the following ACTION_UP.
        // Returning false leaves the touch to the scroll view, so scrolling still works.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (isMove) {
                            // The flag is true here, so this resets it and a later plain tap is
                            // not counted as a slide.
                            isMove = isMove ? false : true;
                            Mofang.onEvent(mContext, "hp_slide", "首页上下滑动");
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isMove = true;
                        break;
                }
                return false;
            }
        });
        // Keeps the indicator in step with the pager. Every dot is reset to normal, then dot
        // position % count is selected. mCurrentIndex also follows manual swipes, so the timer
        // continues from the page the user chose.
        bannerViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // setBannerIndicatorLayout adds dots only for two or more banners, so with a
                // single banner there are no dots and the update is skipped.
                if (bannerDates.size() > 1) {
                    mCurrentIndex = arg0;
                    int size = bannerDates.size();
                    for (int i = 0; i < size; i++) {
                        bannerIndicator.getChildAt(i)
                                .setBackgroundResource(R.drawable.subjectone_pager_normal);
                    }
                    bannerIndicator.getChildAt(arg0 % size)
                            .setBackgroundResource(R.drawable.subjectone_pager_selected);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // All tiles share onClick, which dispatches on the view id.
        ll_sxlx.setOnClickListener(this);
        ll_yctj.setOnClickListener(this);
        tv_mnks.setOnClickListener(this);
        ll_sjlx.setOnClickListener(this);
        ll_zxlx.setOnClickListener(this);
        ll_ksxz.setOnClickListener(this);
        ll_tj.setOnClickListener(this);
        ll_examRecord.setOnClickListener(this);
        ll_myError.setOnClickListener(this);
        ll_myFavor.setOnClickListener(this);
        ll_trafficsigns.setOnClickListener(this);
        ll_result.setOnClickListener(this);
        ll_one_heart.setOnClickListener(this);
        ll_not_problem.setOnClickListener(this);
        mSubjectQuestion1.setOnClickListener(this);
        mSubjectQuestion2.setOnClickListener(this);
        mSubjectQuestionMore.setOnClickListener(this);
        mLastSpecialTopicLayout.setOnClickListener(this);
        mSpecialTopicMore.setOnClickListener(this);
        mCoachAnswer.setOnClickListener(this);
        mSubjectExamine.setOnClickListener(this);
        mSubjectPray.setOnClickListener(this);
        mHomePageTag.setOnClickListener(this);
        mHomePageTitle.setOnClickListener(this);
        mArticlePic.setOnClickListener(this);
        mTopicPic.setOnClickListener(this);
        mProjectPic.setOnClickListener(this);
        mLuckyDrawPic.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // The service is obtained from the activity and must exist before the hard-question tap
        // builds an exercise.
        importantQuestionService = ImportantQuestionService.getService(mActivity);

        // getSubjectDrawable gives each icon bounds, which setCompoundDrawables needs in order to
        // draw it.
        this.my_error.setCompoundDrawables(null, getSubjectDrawable(R.mipmap.icon_myerror), null, null);
        this.my_error.setText("我的错题");
        this.my_favor.setCompoundDrawables(null, getSubjectDrawable(R.mipmap.icon_myfavor), null, null);
        this.my_favor.setText("我的收藏");
        this.mLearnStatistics.setCompoundDrawables(null, getSubjectDrawable(R.mipmap.icon_practice_count), null, null);
        this.mLearnStatistics.setText("学习统计");
        this.mLearnStatisticsCount.setText("");
        this.mTrafficIcon.setCompoundDrawables(null, getSubjectDrawable(R.mipmap.icon_home_tracficsign), null, null);
        this.mTrafficIcon.setText("交通标志");
        this.mTrafficCount.setText("");
        this.mSubjectTitle.setText("科目四考友圈");

        // forum, the preferences file and forumId are set before the requests below, because their
        // callbacks and the offline path read them. The preferences file is named after the forum
        // name.
        forumName = "科四";
        forum = (Forum) PostSever.getForumDataList(mContext).get(3);
        mSharedPreferences = mActivity.getSharedPreferences(forumName, Context.MODE_PRIVATE);
        // The local forum id must be numeric, otherwise parseInt throws and init stops here.
        forumId = Integer.parseInt(forum.getForumId());

        // Results arrive through listeners. These fill the views and set isSuccess, wishId and the
        // post ids that later taps use.
        getExamineesData();
        // Network state picks between the live requests and the cached preferences.
        isHiddenQuestion(NetworkUtils.isNetworkAvailable(mContext), mSharedPreferences);

        setMyErrorAndFavorCount();
    }

    @Override
    public void onResume() {
        // The coach-reply entry follows the shared Env flag on every resume. This also restores it
        // after an earlier tap hid it, if a new message is flagged.
        if (Env.hasNewMessage) {
            mCoachAnswer.setVisibility(View.VISIBLE);
        } else {
            mCoachAnswer.setVisibility(View.GONE);
        }
        if (mHandler != null) {
            // Removing the message first leaves at most one pending timer message, so repeated
            // resumes never speed up the carousel.
            mHandler.removeMessages(CHANGE_BANNER_IMAGE);
            mHandler.sendEmptyMessageDelayed(CHANGE_BANNER_IMAGE, 5000);
        }
    }

    @Override
    public void onPause() {
        // Stops the banner timer while the page is hidden; onResume restarts it.
        mHandler.removeMessages(CHANGE_BANNER_IMAGE);
        Mofang.onPause(mActivity);
    }

    @Override
    public void changeDriverType(int driverTypeId) {
        setMyErrorAndFavorCount();
    }

    /**
     * Sequential practice resumes one stored exercise per subject, mode and driver type. With no
     * record, initExercise builds one over the whole bank and the screen opens at position 0.
     * Otherwise the record is reused and opened at its last question seq, after addCreaseQuestion
     * appends questions that were added to the bank since the record was built.
     */
    public void initOrderExercises() {
        practiseMode = PractiseType.SXLX.getKey();
        ArrayList<MyExercise> exercises = (ArrayList<MyExercise>) questionService.findMyExerciseByObjectIdAndPractiseType(
                subjectId, practiseMode, Env.currentDriverType);
        if (exercises.size() == 0) {
            initExercise();
            Bundle bundle = new Bundle();
            bundle.putString("title", "顺序练习");
            bundle.putLong("subjectId", subjectId);
            bundle.putLong("exerciseId", myExercise.getId());
            bundle.putInt("position", 0);
            bundle.putInt("count", 1205);
            bundle.putString("practiseMode", PractiseType.SXLX.getKey());
            IntentUtils.startActivity(mActivity, ExerciseActivity.class, bundle);

        } else {
            myExercise = exercises.get(0);
            long exercise_id = myExercise.getId();
            int currentPage;
            // A null last seq opens the exercise at the first question.
            if (myExercise.getLastQuestionSeq() == null) {
                currentPage = 0;
            } else {
                currentPage = myExercise.getLastQuestionSeq();
            }
            // This must run before the launch, so the exercise screen sees the appended rows and
            // the raised total.
            addCreaseQuestion(subjectId);
            Bundle bundle = new Bundle();
            bundle.putString("title", "顺序练习");
            bundle.putLong("subject_id", subjectId);
            bundle.putLong("exerciseId", myExercise.getId());
            bundle.putInt("position", currentPage);
            bundle.putInt("count", 1205);
            bundle.putString("practiseMode", PractiseType.SXLX.getKey());
            IntentUtils.startActivity(mActivity, ExerciseActivity.class, bundle);
        }
    }

    /**
     * Appends bank questions that are newer than an existing sequential exercise. Only the clause
     * for the current driver type can fail: with type 2, 900 stored rows and 950 bus questions it
     * proceeds, while 950 stored rows stop it. New questions are looked up from the largest stored
     * question id plus one. The total grows by their count, and each new row gets a seq after the
     * stored rows.
     */
    private void addCreaseQuestion(long subject_id) {

        // Counts for types 1, 2 and 3 are all read, even though the condition only tests the one
        // for the current type.
        int carQuestionCount = questionService.findDsQuestionByDriverTypeID(1L).size();
        int busQuestionCount = questionService.findDsQuestionByDriverTypeID(2L).size();
        int truckQuestionCount = questionService.findDsQuestionByDriverTypeID(3L).size();
        if ((Env.currentDriverType != 1 || myExercise.getMyTestQuestions().size() < carQuestionCount) &&
                (Env.currentDriverType != 2 || myExercise.getMyTestQuestions().size() < busQuestionCount) &&
                (Env.currentDriverType != 3 || myExercise.getMyTestQuestions().size() < truckQuestionCount)) {
            List<MyTestQuestion> myTestQuestions = myExercise.getMyTestQuestions();

            // An empty row list has no maximum id to start from, so nothing is appended.
            if (myTestQuestions != null && myTestQuestions.size() >= 1) {
                List<Long> nums = new ArrayList<Long>();
                for (MyTestQuestion myTestQuestion : myTestQuestions) {
                    nums.add(myTestQuestion.getQuestionId());
                }
                // Collections.max throws on an empty list, which the size check above rules out.
                long maxId = Collections.max(nums);

                // Example: if the stored question ids top out at 1400, the lookup starts at 1401.
                int startNum = (int) (maxId + 1);

                List<DsQuestionExamDriverType> creasedQuestions = questionService
                        .findCreasedQuestionsBySubjectId(subject_id, startNum, Env.currentDriverType);
                int num = creasedQuestions.size();

                // The raised total is saved before the new rows are written.
                myExercise.setTotal(myExercise.getTotal() + num);
                questionService.updateMyExercise(myExercise);

                testQuestions = new ArrayList<MyTestQuestion>();
                for (int i = 0; i < num; i++) {
                    MyTestQuestion myTestQuestion = new MyTestQuestion();
                    myTestQuestion.setMyExerciseId(myExercise.getId());
                    myTestQuestion.setDone(false);
                    // The new rows take their seq from the current question count, so they
                    // continue the existing sequence. With 500 stored rows the new rows are 500,
                    // 501, and so on.
                    myTestQuestion.setSeq(myTestQuestions.size() + i);
                    myTestQuestion.setQuestionId(creasedQuestions.get(i).getQuestionId());
                    testQuestions.add(myTestQuestion);
                }
                // All new rows are saved in one call, after the loop has built them with the
                // stored exercise id.
                exmaingService.createMyTestQuestions(testQuestions);
            }
        }
    }

    /**
     * Random practice never resumes. An existing record for this subject, mode and driver type is
     * deleted and a freshly shuffled one is built, so each tap opens a new order at position 0.
     */
    public void initRandomExercises() {
        practiseMode = PractiseType.SJLX.getKey();
        ArrayList<MyExercise> exercises = (ArrayList<MyExercise>) questionService
                .findMyExerciseBySubjectIdAndPractiseType(subjectId, practiseMode,
                        Env.currentDriverType);
        if (exercises.size() == 0) {
            initExercise();
            Bundle bundle = new Bundle();
            bundle.putInt("count", 1205);
            bundle.putString("title", "随机练习");
            bundle.putLong("subject_id", subjectId);
            bundle.putLong("exerciseId", myExercise.getId());
            bundle.putInt("position", 0);
            IntentUtils.startActivity(mActivity, ExerciseActivity.class, bundle);
        } else {
            MyExercise exerciseRecord = exercises.get(0);
            long exercise_id = exerciseRecord.getId();
            // Deleting first keeps a single random record per subject and driver type.
            questionService.deleteExercise(exercise_id);
            initExercise();

            Bundle bundle = new Bundle();
            bundle.putInt("count", 1205);
            bundle.putString("title", "随机练习");
            bundle.putLong("subject_id", subjectId);
            bundle.putLong("exerciseId", myExercise.getId());
            bundle.putInt("position", 0);
            IntentUtils.startActivity(mActivity, ExerciseActivity.class, bundle);
        }
    }

    /**
     * Opens the error list (mode 0) or the favorites list (mode 1). With no saved entries it opens
     * the list screen with the matching title and mode. Otherwise any earlier exercise of that
     * kind is deleted and a new one is built from the current entries, so the exercise matches the
     * list as it is now.
     */
    public void initMyFavor() {
        myFavors = new ArrayList<MyFavor>();
        myFavors.clear();
        // The lookup result replaces the list created just above.
        myFavors = myFavorService.findMyFavorsBySujectIdAndType(subjectId, mode, Env.currentDriverType);
        if (myFavors.size() == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("count", 1205);
            if (mode == MYFAVOR) {
                bundle.putString("title", "我的收藏");
                bundle.putInt("mode", MYFAVOR);
            } else {
                bundle.putString("title", "我的错题");
                bundle.putInt("mode", ERROR);
            }
            bundle.putLong("subjectId", subjectId);
            IntentUtils.startActivity(mActivity, MyFavorActivity.class, bundle);
        } else {
            // initExercise(0) reads position 0, so the current entry list must be the first and
            // only element.
            myFavorsList = new ArrayList<List<MyFavor>>();
            myFavorsList.clear();
            myFavorsList.add(myFavors);
            if (mode == MYFAVOR) {
                practiseMode = PractiseType.FAVOR.getKey();
                objectId = MYFAVOR;
            } else {
                practiseMode = PractiseType.ERROR.getKey();
                objectId = ERROR;
            }

            ArrayList<MyExercise> exercises = (ArrayList<MyExercise>) questionService
                    .findMyExerciseBySubjectIdAndPractiseType(subjectId, practiseMode, Env.currentDriverType);
            if (exercises.size() == 0) {
                initExercise(0);
                Bundle bundle = new Bundle();
                if (mode == MYFAVOR) {
                    bundle.putString("title", "我的收藏");
                } else {
                    bundle.putString("title", "我的错题");
                }
                bundle.putInt("count", 1205);
                bundle.putLong("subject_id", subjectId);
                bundle.putLong("exerciseId", myExercise.getId());
                bundle.putInt("position", 0);
                bundle.putInt("favor", mode);
                IntentUtils.startActivity(mActivity, MyFavorExerciseActivity.class,
                        bundle);

            } else {
                MyExercise exerciseRecord = exercises.get(0);
                long exercise_id = exerciseRecord.getId();
                // Rebuilding here picks up favorites or errors that were added or removed since
                // the last exercise of this kind.
                questionService.deleteExercise(exercise_id);
                initExercise(0);
                Bundle bundle = new Bundle();
                if (mode == MYFAVOR) {
                    bundle.putString("title", "我的收藏");
                } else {
                    bundle.putString("title", "我的错题");
                }
                bundle.putInt("count", 1205);
                bundle.putLong("subject_id", subjectId);
                bundle.putLong("exerciseId", myExercise.getId());
                bundle.putInt("position", 0);
                bundle.putInt("favor", mode);
                IntentUtils.startActivity(mActivity, MyFavorExerciseActivity.class,
                        bundle);
            }
        }
    }

    /**
     * Builds a favor-based exercise from the list at position in myFavorsList. Order matters:
     * createMyExercise returns the stored record with its id, and only then can the test question
     * rows refer to it. The total is the entry count, and the right and wrong counts start at 0.
     */
    private void initExercise(int position) {
        myExercise = new MyExercise();
        myExercise.setCreateTime(new Date());
        myExercise.setSubjectId(subjectId);
        myExercise.setObjectId((int) subjectId);
        myExercise.setExerciseType(practiseMode);
        myExercise.setDriverTypeId((long) Env.currentDriverType);
        initExerciseQuestions(position);
        // The size field is set here and then handed to initMyFavorExerciseQuestion as its loop
        // bound.
        size = exerciseMyFavorQuestions.size();
        myExercise.setWrongCount(0);
        myExercise.setRightCount(0);
        myExercise.setTotal(size);
        myExercise = questionService.createMyExercise(myExercise);
        initMyFavorExerciseQuestion(size);
    }

    /**
     * Copies the chosen list, so the exercise is built from a snapshot of the entries taken at
     * this point.
     */
    private void initExerciseQuestions(int position) {
        exerciseMyFavorQuestions = new ArrayList<MyFavor>();
        exerciseMyFavorQuestions.clear();
        exerciseMyFavorQuestions.addAll(myFavorsList.get(position));
    }

    /**
     * Writes one row per entry with seq 0 to size-1 in list order, each marked not done and bound
     * to the stored exercise id. size must not exceed the copied list.
     */
    private void initMyFavorExerciseQuestion(int size) {
        testQuestions = new ArrayList<MyTestQuestion>();
        testQuestions.clear();
        MyTestQuestion myTestQuestion;
        for (int i = 0; i < size; i++) {
            myTestQuestion = new MyTestQuestion();
            myTestQuestion.setMyExerciseId(myExercise.getId());
            myTestQuestion.setDone(false);
            myTestQuestion.setSeq(i);
            myTestQuestion.setQuestionId(exerciseMyFavorQuestions.get(i).getQuestionId());
            testQuestions.add(myTestQuestion);
        }
        exmaingService.createMyTestQuestions(testQuestions);
    }

    /**
     * Builds a bank-based exercise for the current practiseMode. It uses the same create-then-rows
     * order as the favor version, because the rows need the stored id.
     */
    private void initExercise() {
        myExercise = new MyExercise();
        myExercise.setCreateTime(new Date());
        myExercise.setSubjectId(subjectId);
        myExercise.setObjectId((int) subjectId);
        myExercise.setExerciseType(practiseMode);
        myExercise.setDriverTypeId((long) Env.currentDriverType);
        initExerciseQuestions();
        size = exerciseQuestions.size();
        myExercise.setWrongCount(0);
        myExercise.setRightCount(0);
        myExercise.setTotal(size);
        myExercise = questionService.createMyExercise(myExercise);
        initExerciseQuestion(size);
    }

    /**
     * Sequential practice keeps the bank's order, and random practice shuffles the same set. Any
     * other key leaves the list empty, which gives an exercise with total 0 and no rows.
     */
    private void initExerciseQuestions() {
        exerciseQuestions = new ArrayList<DsQuestionExamDriverType>();
        if (practiseMode.equals(PractiseType.SXLX.getKey())) {
            exerciseQuestions.addAll(questionService.findQuestionsBySubjectIdWithoutDelete(subjectId, Env.currentDriverType));
        } else if (practiseMode.equals(PractiseType.SJLX.getKey())) {
            exerciseQuestions.addAll(questionService.findQuestionsBySubjectIdWithoutDelete(subjectId, Env.currentDriverType));
            Collections.shuffle(exerciseQuestions);
        }
    }

    /**
     * Seq follows the list, so for random practice seq 0 is whichever question the shuffle put
     * first.
     */
    private void initExerciseQuestion(int size) {
        testQuestions = new ArrayList<MyTestQuestion>();
        MyTestQuestion myTestQuestion;
        for (int i = 0; i < size; i++) {
            myTestQuestion = new MyTestQuestion();
            myTestQuestion.setMyExerciseId(myExercise.getId());
            myTestQuestion.setDone(false);
            myTestQuestion.setSeq(i);
            myTestQuestion.setQuestionId(exerciseQuestions.get(i).getQuestionId());
            testQuestions.add(myTestQuestion);
        }
        exmaingService.createMyTestQuestions(testQuestions);
    }

    /**
     * Shows counts for the current driver type, with type 1 for favorites and 0 for errors, as in
     * MYFAVOR and ERROR. A null lookup result shows "0".
     */
    public void setMyErrorAndFavorCount() {
        List<MyFavor> myFavors = myFavorService.findMyFavorsBySujectIdAndType(subjectId, 1, Env.currentDriverType);
        List<MyFavor> myErrors = myFavorService.findMyFavorsBySujectIdAndType(subjectId, 0, Env.currentDriverType);
        if (myErrors != null) {
            my_error_count.setText(String.valueOf(myErrors.size()));
        } else {
            my_error_count.setText("0");
        }
        if (myFavors != null) {
            my_favor_count.setText(String.valueOf(myFavors.size()));
        } else {
            my_favor_count.setText("0");
        }
    }

    /**
     * All taps share one handler. The tapped view is disabled and re-enabled after 1000 ms, so a
     * quick double tap cannot start the same screen or build the same exercise twice.
     */
    @Override
    public void onClick(final View v) {
        v.setEnabled(false);
        final Runnable runnable = new Runnable() {
            public void run() {
                v.setEnabled(true);
                // Removes any other queued copy of this runnable once the view is enabled again.
                mHandler.removeCallbacks(this);
            }
        };
        mHandler.postDelayed(runnable, 1000);
        // The "count" extra is put once here for every case that passes this bundle on.
        Bundle bundle = new Bundle();
        bundle.putInt("count", 1205);
        switch (v.getId()) {
            case R.id.ll_sxlx:
                // The analytics event is chosen by subject id; any other subject id logs nothing.
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "顺序练习");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "顺序练习");
                }
                initOrderExercises();
                break;
            case R.id.ll_sjlx:
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "随机练习");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "随机练习");
                }
                initRandomExercises();
                break;
            case R.id.ll_not_problem:
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "未做题");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "未做题");
                }
                initNotDoProblem();
                break;
            case R.id.ll_zxlx:
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "专项练习");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "专项练习");
                }
                bundle.putString("title", "专项练习");
                bundle.putLong("subjectId", subjectId);
                IntentUtils.startActivity(mActivity, SpecialExerciseListActivity.class, bundle);
                break;
            case R.id.ll_yctj:
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "精选难题");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "精选难题");
                }
                initWrongTopic();
                break;
            case R.id.tv_mnks:
                // The exam title follows the subject id; for other ids no title is put into the
                // bundle.
                if (subjectId == 1) {
                    bundle.putString("title", "科目一考试");
                    Mofang.onEvent(mActivity, "subject_one", "模拟考试");
                } else if (subjectId == 4) {
                    bundle.putString("title", "科目四考试");
                    Mofang.onEvent(mActivity, "subject_four", "模拟考试");
                }
                bundle.putLong("subjectId", subjectId);
                IntentUtils.startActivity(mActivity, ExamingActivity.class, bundle);
                break;
            case R.id.ll_one_examRecord:
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "考试记录");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "考试记录");
                }
                bundle.putString("title", "考试记录");
                bundle.putLong("subjectId", subjectId);
                IntentUtils.startActivity(mActivity, ExamRecordActivity.class, bundle);
                break;
            case R.id.ll_one_heart:
                Intent intent = new Intent(mActivity, AnswerSkillActivity.class);
                intent.putExtra("subjectId", subjectId);
                mActivity.startActivity(intent);
                break;
            case R.id.ll_one_result:
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "成绩排行");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "成绩排行");
                }
                RankListServer.startRankListActivity(mActivity, subjectId + "");
                break;
            case R.id.ll_ksxz:
                // A signed-in account with a non-empty session id opens the shake screen directly.
                // Otherwise the login path is started with the shake screen as its target and the
                // subject id as an extra.
                Account account = AccountUtils.getLoginAccount(mActivity);
                if (account != null && !account.getSessionId().equals("")) {
                    Intent shakeintent = new Intent(mActivity, ShakeActivity.class);
                    shakeintent.putExtra("subjectId", subjectId);
                    mActivity.startActivity(shakeintent);
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putLong("subjectId", subjectId);
                    IntentUtils.startLogingActivity(mActivity, ShakeActivity.class, bundle1);
                }
                break;
            case R.id.layout_fail_exam:
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "我的错题");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "我的错题");
                }
                // mode must be set before initMyFavor reads it.
                mode = ERROR;
                initMyFavor();
                break;
            case R.id.layout_my_collection:
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "我的收藏");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "我的收藏");
                }
                mode = MYFAVOR;
                initMyFavor();
                break;
            case R.id.layout_learn_statistics:
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "学习统计");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "学习统计");
                }
                bundle.putString("title", "学习统计");
                bundle.putLong("subjectId", subjectId);
                IntentUtils.startActivity(mActivity, PracticeStatisticActivity.class, bundle);
                break;
            case R.id.layout_traffic_icon:
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "交通标志");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "交通标志");
                }
                bundle.putString("title", "考试记录");
                bundle.putLong("subjectId", subjectId);
                IntentUtils.startActivity(mActivity, SubjectHomeTrafficSignsActivity.class, bundle);
                break;
            case R.id.subject_question1:
                // The post ids are 0 until setQuestionContent has succeeded.
                PostDetailActivity.startActivity(mActivity, mPostId1 + "", true);
                break;
            case R.id.subject_question2:
                PostDetailActivity.startActivity(mActivity, mPostId2 + "", true);
                break;
            case R.id.subject_question_more:
                Mofang.onEvent(mActivity, "Q_A_hp_k1_4", "首页进入问答页面");
                Intent questionIntent = new Intent(mActivity, PostSearchQuestionActivity.class);
                Bundle extras = new Bundle();
                // The forum id is passed under the "subjectId" key to the question search screen.
                extras.putInt("subjectId", Integer.parseInt(forum.getForumId()));
                extras.putBoolean("isSubjectHome", true);
                questionIntent.putExtras(extras);
                mActivity.startActivity(questionIntent);
                break;
            case R.id.ll_last_special_topic:
                Mofang.onEvent(mActivity, "new_online_question", "在线问答本期专题");
                Bundle answerBundle = new Bundle();
                answerBundle.putInt("activeId", mLastSpecialTopicId);
                answerBundle.putString("title", mLastSpecialTopicTitle);
                IntentUtils.startActivity(mActivity, SpecialTopicActivity.class, answerBundle);
                break;
            case R.id.tv_special_topic_more:
                Mofang.onEvent(mActivity, "past_online_question", "在线问答更多专题");
                IntentUtils.startActivity(mActivity, SpecialTopicListActivity.class, null);
                break;
            case R.id.tv_coach_answer:
                Mofang.onEvent(mActivity, "coach_answer", "在线问答教练回复");
                mCoachAnswer.setVisibility(View.GONE);
                IntentUtils.startActivity(mActivity, SpecialTopicMessageListActivity.class, null);
                break;
            case R.id.subject_examinees_layout:
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "科一考友圈");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "科四考友圈");
                }
                // After a successful entrance request, the forum id from the response is used with
                // no title or tags. Otherwise the tap uses forumId, which is the local id or the
                // fixed fallback set in onFailure, together with the local name and tags.
                if (isSuccess) {
                    PostListActivity.startActivity(mActivity, data.getForumId() + "", null, null);
                } else {
                    PostListActivity.startActivity(mActivity, forumId + "", forumName, forum.getTagList());
                }
                break;
            case R.id.subject_pray_layout:
                // The same success test picks between the bare wish id and the wish id with a
                // local title and the forum's tags.
                if (isSuccess) {
                    PostListActivity.startActivity(mActivity, wishId + "", null, null);
                } else {
                    PostListActivity.startActivity(mActivity, wishId + "", "许愿墙", forum.getTagList());
                }
                break;
            // The title and tag rows both open slot 0, which is stored as the title view's tag.
            case R.id.page_tag:
            case R.id.page_title:
                Intent topIntent = TypeIntent(mHomePageTitle);
                if (topIntent != null) {
                    mActivity.startActivity(topIntent);
                }
                break;
            case R.id.home_page_article_iv:
                Intent articleIntent = TypeIntent(mArticlePic);
                if (articleIntent != null) {
                    mActivity.startActivity(articleIntent);
                }
                break;
            case R.id.home_page_topic_iv:
                Intent topicIntent = TypeIntent(mTopicPic);
                if (TypeIntent(mTopicPic) != null) {
                    mActivity.startActivity(topicIntent);
                }
                break;
            case R.id.home_page_project_iv:
                Intent project = TypeIntent(mProjectPic);
                if (project != null) {
                    mActivity.startActivity(project);
                }
                break;
            case R.id.home_page_lucky_draw_iv:
                // The lucky-draw tile also logs an event when its entry has type 7, before it
                // opens the entry's screen.
                HomePageData luckyData = (HomePageData) mLuckyDrawPic.getTag();
                if (luckyData != null && luckyData.mType.equals("7")) {
                    Mofang.onEvent(mContext, "kemu4_learning_skills", "-");
                }
                Intent lucky = TypeIntent(mLuckyDrawPic);
                if (lucky != null) {
                    mActivity.startActivity(lucky);
                }
                break;
        }
    }

    /**
     * Hard-question practice resumes like sequential practice. An existing record opens at its
     * last seq; otherwise initCommonExercise builds one from the important-question list and opens
     * it at position 0. Both paths leave myExercise set, which the shared extras below read.
     */
    private void initWrongTopic() {
        practiseMode = PractiseType.YCT.getKey();
        List<MyExercise> exercises = questionService.findMyExerciseByObjectIdAndPractiseType(subjectId, practiseMode, Env.currentDriverType);
        Bundle bundle = new Bundle();
        if (exercises.size() == 0) {
            initCommonExercise();
            bundle.putInt("position", 0);
        } else {
            myExercise = exercises.get(0);
            long exercise_id = myExercise.getId();
            int currentPage;
            if (myExercise.getLastQuestionSeq() == null) {
                currentPage = 0;
            } else {
                currentPage = myExercise.getLastQuestionSeq();
            }
            bundle.putInt("position", currentPage);
        }
        // practiseMode is still the hard-question key here, because initCommonExercise only reads
        // it.
        bundle.putString("practiseMode", practiseMode);
        bundle.putLong("subject_id", subjectId);
        bundle.putLong("exerciseId", myExercise.getId());
        bundle.putString("title", "精选难题");
        IntentUtils.startActivity(mActivity, ExerciseActivity.class, bundle);
    }

    /**
     * Unanswered practice is offered only when some question has the UNDO state for the subject
     * and driver type; with none, a toast is shown. An existing record is deleted and rebuilt each
     * time, so the exercise lists exactly the questions that are still undone.
     */
    private void initNotDoProblem() {
        List<MyQuestion> myQuestions_un_done = myQuestionService
                .findMyQuestionsByQuestionLastStateAndSubjectId(LastState.UNDO.getKey(), subjectId, Env.currentDriverType);
        if (myQuestions_un_done.size() == 0) {
            Toast.makeText(mContext, "未做题数目为0", Toast.LENGTH_SHORT).show();
        } else {
            Bundle bundle = new Bundle();
            // objectId is the subject id, which matches what every builder stores as the object
            // id.
            objectId = (int) subjectId;
            practiseMode = PractiseType.UNDO.getKey();
            ArrayList<MyExercise> exercises = (ArrayList<MyExercise>) questionService
                    .findMyExerciseByObjectIdAndPractiseType(objectId, practiseMode, Env.currentDriverType);
            if (exercises.size() == 0) {
                initCommonExercise();
                bundle.putString("title", "未做题");
                bundle.putLong("subjectId", subjectId);
                bundle.putLong("exerciseId", myExercise.getId());
                bundle.putInt("position", 0);
                IntentUtils.startActivity(mActivity, ExerciseActivity.class, bundle);
            } else {
                myExercise = exercises.get(0);
                questionService.deleteExercise(myExercise.getId());
                initCommonExercise();
                bundle.putString("title", "未做题");
                bundle.putLong("subjectId", subjectId);
                bundle.putLong("exerciseId", myExercise.getId());
                bundle.putInt("position", 0);
                IntentUtils.startActivity(mActivity, ExerciseActivity.class, bundle);
            }
        }
    }

    /**
     * Shared builder for the UNDO and hard-question modes, which picks its source list by
     * practiseMode. It keeps the same order as the other builders: the stored exercise first, then
     * rows carrying its id.
     */
    private void initCommonExercise() {
        myExercise = new MyExercise();
        myExercise.setCreateTime(new Date());
        myExercise.setSubjectId(subjectId);
        myExercise.setExerciseType(practiseMode);
        myExercise.setObjectId((int) subjectId);
        myExercise.setDriverTypeId((long) Env.currentDriverType);
        initCommonExerciseQuestions();

        int size;
        // initCommonExerciseQuestions has just filled the matching list, while the other list may
        // be null or stale. size must therefore come from the same branch.
        if (practiseMode.equals(PractiseType.UNDO.getKey())) {
            size = myQuestions.size();
        } else {
            size = importantQuestions.size();
        }
        myExercise.setTotal(size);
        myExercise.setWrongCount(0);
        myExercise.setRightCount(0);
        myExercise = questionService.createMyExercise(myExercise);
        initCommonExerciseQuestion(size);
    }

    /**
     * UNDO reloads the undone questions for the subject and driver type. Every other mode loads
     * the subject's important questions, with no driver-type filter.
     */
    private void initCommonExerciseQuestions() {
        if (practiseMode.equals(PractiseType.UNDO.getKey())) {
            myQuestions = new ArrayList<MyQuestion>();
            myQuestions.addAll(myQuestionService.findMyQuestionsByQuestionLastStateAndSubjectId(LastState.UNDO.getKey(), subjectId, Env.currentDriverType));
        } else {
            importantQuestions = new ArrayList<ImportantQuestion>();
            importantQuestions.addAll(importantQuestionService.findImportantQuestionBySubjectId(subjectId));
        }
    }

    /**
     * Each row takes its question id from the list that was used for the count, with seq in list
     * order.
     */
    private void initCommonExerciseQuestion(int size) {
        testQuestions = new ArrayList<MyTestQuestion>();
        MyTestQuestion myTestQuestion;
        for (int i = 0; i < size; i++) {
            myTestQuestion = new MyTestQuestion();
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
     * setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
     * minimum size here. Without them the icon would have zero size and stay invisible.
     */
    public Drawable getSubjectDrawable(int id) {
        Drawable drawable = mContext.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 获取考友圈人数及头像信息
     */
    private void getExamineesData() {
        // Fetches member count and avatars for the subject. On success the count and three avatars
        // are shown; on failure the count is hidden and fixed forum ids are used.
        SubjectServer.loadEntranceData((int) subjectId, new SubjectServer.DataListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                isSuccess = true;
                // The response must contain a "wish" object, since optJSONObject returns null when
                // it is absent.
                wishId = jsonObject.optJSONObject("wish").optInt("forumId");
                data = SubjectServer.getEntranceDataFromJson((int) subjectId, jsonObject);
                mSubjectExamine.setVisibility(View.VISIBLE);
                // The count is wrapped in colored HTML font tags, so only the number stands out.
                mSubjectExaminessCount.setText(Html.fromHtml(
                        "<font color='#777777'>已有</font><font color='#FF6A6A'>" + String.valueOf(data.getUserNum()) + "</font><font color='#777777'>考友加入</font>"));
                // The response must supply at least three avatar URLs, one for each image view.
                List<String> urls = data.getImgUrls();
                Picasso.with(mActivity).load(urls.get(0)).into(mSubjectExaminees1);
                Picasso.with(mActivity).load(urls.get(1)).into(mSubjectExaminees2);
                Picasso.with(mActivity).load(urls.get(2)).into(mSubjectExaminees3);
            }

            @Override
            public void onFailure(String error) {
                isSuccess = false;
                wishId = 22695;
                mSubjectExaminessCount.setVisibility(View.GONE);
                // For other subject ids, forumId keeps the value parsed from the local forum list.
                if (subjectId == 1) {
                    forumId = 22486;
                } else if (subjectId == 4) {
                    forumId = 22515;
                }
            }
        });
    }

    /**
     * Offline, cached question titles and home-page entries are shown only when both the
     * "question1" and "mDatas" keys exist; without them the question and home-page sections are
     * hidden. Online, both live requests start, and their successful responses refresh the cache.
     */
    private void isHiddenQuestion(boolean hasnet, SharedPreferences sharedPreferences) {
        if (!hasnet) {
            if (sharedPreferences.contains("question1") && sharedPreferences.contains("mDatas")) {
                mSubjectQuestion.setVisibility(View.VISIBLE);
                mCoachTitle.setVisibility(View.VISIBLE);
                mCoachDevide.setVisibility(View.VISIBLE);
                mOnlineQuestion.setVisibility(View.VISIBLE);
                mCoachDevide2.setVisibility(View.VISIBLE);
                mLySubjectTab.setVisibility(View.VISIBLE);
                mSubjectQuestion1.setText(sharedPreferences.getString("question1", ""));
                mSubjectQuestion2.setText(sharedPreferences.getString("question2", ""));
                mLastSpecialTopic.setText(sharedPreferences.getString("specialTopicTitle", ""));
                // Cache read errors, such as fewer than five stored entries, are caught and leave
                // the views filled up to that point.
                try {
                    mDatas = getDatasInNoInternet();
                    mHomePageTitle.setTag(mDatas[0]);
                    mHomePageTitle.setText(mDatas[0].mTitle);
                    mHomePageTag.setText(mDatas[0].mTag);
                    Picasso.with(mContext).load(mDatas[4].mPicUrl).into(mLuckyDrawPic);
                    mLuckyDrawPic.setTag(mDatas[4]);
                    Picasso.with(mContext).load(mDatas[3].mPicUrl).into(mProjectPic);
                    mProjectPic.setTag(mDatas[3]);
                    Picasso.with(mContext).load(mDatas[2].mPicUrl).into(mTopicPic);
                    mTopicPic.setTag(mDatas[2]);
                    Picasso.with(mContext).load(mDatas[1].mPicUrl).into(mArticlePic);
                    mArticlePic.setTag(mDatas[1]);
                    Picasso.with(mContext).load(sharedPreferences.getString(mDatas[4].mPicUrl, "")).into(mLuckyDrawPic);
                    Picasso.with(mContext).load(sharedPreferences.getString(mDatas[3].mPicUrl, "")).into(mProjectPic);
                    Picasso.with(mContext).load(sharedPreferences.getString(mDatas[2].mPicUrl, "")).into(mTopicPic);
                    Picasso.with(mContext).load(sharedPreferences.getString(mDatas[1].mPicUrl, "")).into(mArticlePic);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.v("phj", "没有缓存");
                mSubjectQuestion.setVisibility(View.GONE);
                mCoachTitle.setVisibility(View.GONE);
                mCoachDevide.setVisibility(View.GONE);
                mOnlineQuestion.setVisibility(View.GONE);
                mCoachDevide2.setVisibility(View.GONE);
                mLySubjectTab.setVisibility(View.GONE);
            }
        } else {
            setQuestionContent();
            // The forum id is parsed again here; it must be numeric for the request to start.
            setHomePage(Integer.valueOf(forum.getForumId()));
        }
    }

    /**
     * Requests home-page entries and banners for a forum id. doInBackground returns nothing, so
     * all parsing happens in onResponse. A failure falls back to the cached JSON. A response with
     * status 0 fills the five slots and caches the raw JSON under "mDatas" for the offline path.
     */
    private void setHomePage(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("subjectId", id + "");
        HttpUtils.getNetworkFirst("http://mrobot.api.example/s/xcbd/cms/topArticle.xsp", "",
                null, params, new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(final HttpManager.PCResponse response) {
                        return null;
                    }

                    @Override
                    public void onFailure(int pcerrorcode, Exception exception) {
                        try {
                            // Only a cached copy is used here; without one the views keep their
                            // inflated state.
                            if (mSharedPreferences.contains("mDatas")) {
                                mDatas = getDatasInNoInternet();
                                mHomePageTitle.setTag(mDatas[0]);
                                mHomePageTitle.setText(mDatas[0].mTitle);
                                mHomePageTag.setText(mDatas[0].mTag);
                                // RGB_565 stores two bytes per pixel instead of the four of
                                // ARGB_8888, dropping alpha to save memory.
                                Picasso.with(mContext).load(mDatas[4].mPicUrl).config(Bitmap.Config.RGB_565).into(mLuckyDrawPic);
                                mLuckyDrawPic.setTag(mDatas[4]);
                                Picasso.with(mContext).load(mDatas[3].mPicUrl).config(Bitmap.Config.RGB_565).into(mProjectPic);
                                mProjectPic.setTag(mDatas[3]);
                                Picasso.with(mContext).load(mDatas[2].mPicUrl).config(Bitmap.Config.RGB_565).into(mTopicPic);
                                mTopicPic.setTag(mDatas[2]);
                                Picasso.with(mContext).load(mDatas[1].mPicUrl).config(Bitmap.Config.RGB_565).into(mArticlePic);
                                mArticlePic.setTag(mDatas[1]);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Object result,
                                           final HttpManager.PCResponse response) {
                        try {
                            final JSONObject jsonObject = new JSONObject(response.getResponse());
                            // Any other status leaves the current entries and cache untouched, and
                            // banner parsing below still runs.
                            if (jsonObject.optInt("status") == 0) {
                                // Slot i gets entry i of "datas", and the widget assignments below
                                // read slots 0 to 4.
                                mDatas = new HomePageData[5];
                                for (int i = 0; i < jsonObject.getJSONArray("datas").length(); i++) {
                                    JSONObject obj = jsonObject.getJSONArray("datas").getJSONObject(i);
                                    mDatas[i] = new HomePageData(obj.optString("type"), obj.optString("picUrl"), obj.optString("url"), obj.optString("title"), obj.optString("tag"), obj.optString("id"), obj.optString("activeId"));
                                }

                                mHomePageTitle.setTag(mDatas[0]);
                                mHomePageTitle.setText(mDatas[0].mTitle);
                                mHomePageTag.setText(mDatas[0].mTag);
                                Picasso.with(mContext).load(mDatas[4].mPicUrl).config(Bitmap.Config.RGB_565).into(mLuckyDrawPic);
                                mLuckyDrawPic.setTag(mDatas[4]);
                                Picasso.with(mContext).load(mDatas[3].mPicUrl).config(Bitmap.Config.RGB_565).into(mProjectPic);
                                mProjectPic.setTag(mDatas[3]);
                                Picasso.with(mContext).load(mDatas[2].mPicUrl).config(Bitmap.Config.RGB_565).into(mTopicPic);
                                mTopicPic.setTag(mDatas[2]);
                                Picasso.with(mContext).load(mDatas[1].mPicUrl).config(Bitmap.Config.RGB_565).into(mArticlePic);
                                mArticlePic.setTag(mDatas[1]);
                                // The JSON is cached only after every widget was filled without an
                                // exception, so a response that fails part-way is not cached.
                                SharedPreferences.Editor editor = mSharedPreferences.edit();
                                editor.putString("mDatas", jsonObject.toString());
                                editor.commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A separate try block, so that a home-page failure above does not stop
                        // the banner update.
                        try {
                            JSONObject json = new JSONObject(response.getResponse());
                            // A response without "bannerData" hides the banner area.
                            if (null != json && null != json.opt("bannerData")) {
                                JSONArray jsonArray = new JSONArray(json.opt("bannerData").toString());
                                bannerDates = new ArrayList<BannerData>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    bannerDates.add(GsonUtils.jsonToBean(jsonArray.get(i).toString(), BannerData.class));
                                }
                                // An empty banner array hides the area. Otherwise the adapter,
                                // dots, start page and timer are set up in that order.
                                if (null == bannerDates || (null != bannerDates && bannerDates.size() < 1)) {
                                    bannerLayout.setVisibility(View.GONE);
                                } else {
                                    bannerPagerAdapter = new BannerViewPagerAdapter(
                                            mContext, bannerDates, 541);
                                    bannerViewpager.setAdapter(bannerPagerAdapter);
                                    bannerPagerAdapter.notifyDataSetChanged();
                                    bannerLayout.setVisibility(View.VISIBLE);
                                    // Dots are added before the jump, since setCurrentItem can
                                    // fire onPageSelected, which reads them.
                                    setBannerIndicatorLayout(bannerDates.size());
                                    bannerViewpager.setCurrentItem(mCurrentIndex);

                                    // Restarting the timer here leaves exactly one pending message
                                    // for the new banner list.
                                    mHandler.removeMessages(CHANGE_BANNER_IMAGE);
                                    mHandler.sendEmptyMessageDelayed(CHANGE_BANNER_IMAGE, 5000);
                                }
                            } else {
                                bannerLayout.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // Malformed banner JSON hides the area instead of showing a partial
                            // carousel.
                            bannerLayout.setVisibility(View.GONE);
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Rebuilds the five slots from the cached JSON. It throws JSONException when the cached text
     * is not an object with a "datas" array, which is why callers check the key first and catch.
     */
    private HomePageData[] getDatasInNoInternet() throws JSONException {
        HomePageData[] mDatas = new HomePageData[5];
        JSONObject object = new JSONObject(mSharedPreferences.getString("mDatas", ""));
        for (int i = 0; i < object.getJSONArray("datas").length(); i++) {
            JSONObject obj = object.getJSONArray("datas").getJSONObject(i);
            mDatas[i] = new HomePageData(obj.optString("type"), obj.optString("picUrl"), obj.optString("url"),
                    obj.optString("title"), obj.optString("tag"), obj.optString("id"), obj.optString("activeId"));
        }
        return mDatas;
    }

    /**
     * One home-page entry as received from the server. Views carry it as their tag, and onClick
     * and TypeIntent read its fields directly.
     */
    class HomePageData {

        String mType;
        String mPicUrl;
        String mUrl;
        String mTitle;
        String mTag;
        String mId;
        String mActiveId;

        /**
         * Arguments follow the JSON fields in order: type, picUrl, url, title, tag, id and
         * activeId.
         */
        public HomePageData(String type, String img, String url, String title, String tag, String id, String activeId) {
            mType = type;
            mPicUrl = img;
            mUrl = url;
            mTitle = title;
            mTag = tag;
            mId = id;
            mActiveId = activeId;
        }
    }

    /**
     * Adds one 7 dp dot per banner with 5 dp side margins and selects dot mCurrentIndex % size,
     * for example 120 % 5 = 0. With one banner no dots are added, which matches the checks in the
     * timer and the page listener.
     */
    private void setBannerIndicatorLayout(final int size) {
        if (size > 1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = UIUtils.dip2px(mContext, 5);
            layoutParams.rightMargin = UIUtils.dip2px(mContext, 5);
            for (int i = 0; i < size; i++) {
                ImageView imageView = new ImageView(mActivity);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        UIUtils.dip2px(mContext, 7),
                        UIUtils.dip2px(mContext, 7));
                params.width = UIUtils.dip2px(mContext, 7);
                params.height = UIUtils.dip2px(mContext, 7);
                imageView.setLayoutParams(params);

                if (i != (mCurrentIndex % size)) {
                    imageView.setBackgroundResource(R.drawable.subjectone_pager_normal);
                } else {
                    imageView.setBackgroundResource(R.drawable.subjectone_pager_selected);
                }
                bannerIndicator.addView(imageView, layoutParams);
            }
        }
    }

    /**
     * Maps the HomePageData stored in a view's tag to a screen. An untagged view, a type that is
     * not a number or an unknown type gives null.
     */
    private Intent TypeIntent(View v) {
        Intent intent = null;
        HomePageData mData = (HomePageData) v.getTag();
        if (mData == null) return intent;
        intent = new Intent();
        int type;
        try {
            // A type that is not a whole number ends here with null, so the tap does nothing.
            type = Integer.valueOf(mData.mType);
        } catch (NumberFormatException e) {
            return null;
        }
        switch (type) {
            // Types 1, 3 and 4 share the detail screen: type 1 passes the entry id as "topicId",
            // while types 3 and 4 pass the entry URL.
            case 1:
                intent.setClass(mContext, CarNewsDetailActivity.class);
                intent.putExtra("topicId", mData.mId);
                intent.putExtra("type", mData.mType);
                intent.putExtra("title", mData.mTitle);
                break;
            // Type 2 opens a post detail, with its extras in a bundle and "isTerminal" set to
            // false.
            case 2:
                intent.setClass(mContext, PostDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", mData.mId);
                bundle.putString("type", mData.mType);
                bundle.putString("title", mData.mTitle);
                bundle.putBoolean("isTerminal", false);
                intent.putExtras(bundle);
                break;
            case 3:
                intent.setClass(mContext, CarNewsDetailActivity.class);
                intent.putExtra("url", mData.mUrl);
                intent.putExtra("type", mData.mType);
                intent.putExtra("title", mData.mTitle);
                break;
            case 4:
                intent.setClass(mContext, CarNewsDetailActivity.class);
                intent.putExtra("url", mData.mUrl);
                intent.putExtra("type", mData.mType);
                intent.putExtra("title", mData.mTitle);
                break;
            // Type 5 opens the credit draw screen and passes only the type.
            case 5:
                intent.putExtra("type", mData.mType);
                intent.setClass(mContext, CreditDrawActivity.class);
                break;
            case 6:
                // Type 6 converts activeId to an int, so that field must be numeric for this
                // entry.
                intent.putExtra("activeId", Integer.valueOf(mData.mActiveId));
                intent.setClass(mContext, SpecialTopicActivity.class);
                break;
            case 7:
                // Type 7 always passes the same forum id string, whatever the entry holds.
                intent.putExtra("subjectId", "22515");
                intent.setClass(mContext, LearnDriverSkillsActivity.class);
                break;
            default:
                // unknown type has no target screen
                intent = null;
                break;
        }
        return intent;
    }

    /**
     * Loads two questions and the latest special topic for the forum. It fills the rows, caches
     * the titles for offline use and parses the post ids that the question taps open. The response
     * needs a "questionList" with at least two entries and a "questionSpecial" object. On failure
     * the rows keep their cached or inflated text.
     */
    private void setQuestionContent() {
        SubjectServer.loadQuestion(Integer.parseInt(forum.getForumId()), new SubjectServer.DataListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                mSubjectQuestion1.setText(jsonObject.optJSONArray("questionList").optJSONObject(0).optString("title"));
                mSubjectQuestion2.setText(jsonObject.optJSONArray("questionList").optJSONObject(1).optString("title"));
                mLastSpecialTopicId = jsonObject.optJSONObject("questionSpecial").optInt("id");
                mLastSpecialTopicTitle = jsonObject.optJSONObject("questionSpecial").optString("title");
                mLastSpecialTopic.setText(mLastSpecialTopicTitle);
                // Titles are committed before the ids are parsed, so a non-numeric id still leaves
                // the titles cached.
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString("question1", jsonObject.optJSONArray("questionList").optJSONObject(0).optString("title"));
                editor.putString("question2", jsonObject.optJSONArray("questionList").optJSONObject(1).optString("title"));
                editor.putString("specialTopicTitle", jsonObject.optJSONObject("questionSpecial").optString("title"));
                editor.commit();
                mPostId1 = Integer.parseInt(jsonObject.optJSONArray("questionList").optJSONObject(0).optString("id"));
                mPostId2 = Integer.parseInt(jsonObject.optJSONArray("questionList").optJSONObject(1).optString("id"));
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * Shows the coach-reply entry. onResume sets it again from Env.hasNewMessage, and tapping the
     * entry hides it.
     */
    public void showMessageRedDot() {
        mCoachAnswer.setVisibility(View.VISIBLE);
    }
}
