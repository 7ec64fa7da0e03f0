/*
 * Builds the home screen for one driving-theory subject and routes its tiles to practice, exam,
 * record, statistics, forum and article screens. findViewById inflates the layout and looks up
 * views, setListener wires them (mostly to onClick), and init configures subjects 1 and 4, each
 * with its own forum entry and preferences file. init then starts asynchronous loads of forum
 * entrance data, recent questions and home tiles, which fall back to values cached in those
 * preferences when offline or when a request fails. Practice buttons create or resume a MyExercise
 * record with numbered MyTestQuestion rows through the question services before starting an
 * exercise screen. For subject one, a Timer posts a message every five seconds to a handler that
 * advances the banner ViewPager, and onPause and onResume rebuild that timer.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews;

import android.app.Activity;
import android.content.BroadcastReceiver;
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
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicListActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicMessageListActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.EasyToLearn.EasyToLearnActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.MyFavor.MyFavorActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.MyFavor.MyFavorExerciseActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.answerskill.AnswerSkillActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing.ExamingActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.ExerciseActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.SpecialExercise.SpecialExerciseListActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.records.ExamRecordActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.signs.type.SubjectHomeTrafficSignsActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.statistics.PracticeStatisticActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.adapter.SubjectOneViewPagerAdapter;
import cn.com.velbetia.android.browser.learndrivecar.ui.CircleImageView;
import cn.com.velbetia.android.browser.learndrivecar.ui.GifView;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener: tappable tiles register this in setListener, and onClick
 * branches on the view id. Many fields are scratch state shared between methods instead of
 * arguments: practiseMode, mode, myExercise and the question lists are set by an entry method and
 * read by the helpers it calls. Those helpers must only run after the entry method has assigned
 * them.
 */
public class SubjectOneView extends BaseView implements View.OnClickListener {
    private ScrollView mScrollView;
    private RelativeLayout ll_sxlx, ll_sjlx, tv_mnks, ll_yctj, ll_zxlx; // 顺序练习,随机练习,考试
    private FrameLayout ll_ksxz; // 摇一摇获取积分
    private RelativeLayout easy_learn_layout;
    private GifView gif;
    /**
     * ERROR and MYFAVOR have the values stored in mode and passed as the type to
     * findMyFavorsBySujectIdAndType: 0 selects wrong answers and 1 selects favourites.
     */
    public static final int ERROR = 0;
    public static final int MYFAVOR = 1;
    private LinearLayout ll_myError, ll_myFavor, ll_tj, ll_trafficsigns; // 我的错题,我的收藏,统计,驾考交通标志
    private TextView my_error, my_favor, mTrafficIcon, my_point, mLearnStatistics,
            text; // 我的错题,我的收藏,虚拟积分
    private TextView my_error_count, my_favor_count, mTrafficCount, mLearnStatisticsCount;   // 练习统计
    private RelativeLayout ll_result, ll_one_heart, ll_not_problem; // 经验排行,驾考秘笈,未做题
    private RelativeLayout ll_examRecord;   // 考试记录
    private List<DsQuestionExamDriverType> exerciseQuestions;
    private List<MyTestQuestion> testQuestions;
    private List<MyQuestion> myQuestions;
    private List<ImportantQuestion> importantQuestions;
    private List<List<MyFavor>> myFavorsList;
    private List<MyFavor> myFavors;
    private List<MyFavor> exerciseMyFavorQuestions;
    private MyExercise myExercise;
    /**
     * Bound to the thread that builds this view; onClick uses it to re-enable a tapped view one
     * second later.
     */
    private Handler mHandler = new Handler();
    private IImportantQuestionService importantQuestionService;

    /**
     * Banner page counter, moved forward by one on each timer tick. It starts at 120, a multiple
     * of 2, 3, 4 and 5, so for every banner count the five-item cap allows, 120 % count is 0 and
     * the first dot starts selected.
     */
    private int mCurrentIndex = 120;
    private ViewPager mToachOnline;
    private SubjectOneViewPagerAdapter mViewPagerAdapter;
    private LinkedList<BannerData> mBannerDatas;
    private Timer mTimer;
    private Handler mViewPagerHandler;
    private MyTimerTask mTimerTask;
    private ViewGroup mViewGroup;
    /**
     * Timestamp of the last banner page change; onPageSelected briefly turns it into an elapsed
     * interval and then stores a new timestamp.
     */
    private long mTimes;
    /**
     * Chooses the list initMyFavor works on: 0 for wrong answers, 1 for favourites. onClick sets
     * it just before calling initMyFavor.
     */
    private int mode = 0;
    private int size;
    /**
     * Practice type key of the exercise being built. The init helpers read it to choose questions
     * and to tag the stored MyExercise, so it must be assigned before they run.
     */
    private String practiseMode;
    private int objectId;
    /**
     * Set by any move event on the scroll view and cleared on the next up event, so one analytics
     * event is sent per scroll gesture.
     */
    private boolean isMove;
    private TextView mSubjectTitle, mSubjectQuestion1, mSubjectQuestion2,
            mSubjectQuestionMore, mCoachTitle, mCoachDevide, mCoachDevide2,
            mLastSpecialTopic, mSpecialTopicMore, mCoachAnswer;
    private LinearLayout mLastSpecialTopicLayout, mSubjectQuestion,
            mOnlineQuestion, mLySubjectTab;
    private RelativeLayout mSubjectExamine, mSubjectPray;
    private TextView mSubjectExaminessCount;
    private String forumName;
    private Forum forum;
    private int forumId, wishId;
    /**
     * True once the forum entrance request has succeeded; onClick then opens the server's forum
     * ids instead of the fallback ids from getExamineesData's failure branch.
     */
    private boolean isSuccess;
    private ForumEntranceData data;
    private CircleImageView mSubjectExaminees1, mSubjectExaminees2, mSubjectExaminees3;
    private SharedPreferences mSharedPreferences;
    private FrameLayout mBanner;
    private TextView mHomePageTitle, mHomePageTag;
    /**
     * Five home tiles in a fixed order: entry 0 feeds the title and tag text, 1 the article image,
     * 2 the topic image, 3 the project image and 4 the lucky draw image.
     */
    private HomeItem[] mDatas;
    private ImageView mArticlePic, mTopicPic, mLuckyDrawPic, mProjectPic;
    /**
     * Post ids of the two recent questions, filled by setQuestionContent; they stay 0 until that
     * request succeeds.
     */
    private int mPostId1, mPostId2;
    private int mLastSpecialTopicId;
    private String mLastSpecialTopicTitle;
    private BroadcastReceiver broadcastReceiver;

    public SubjectOneView(Context context, Activity activity, long subjectId) {
        super(context, activity, subjectId);
        this.subjectId = subjectId;
    }

    @Override
    protected void findViewById() {
        // The layout has to be inflated into view first, because every findViewById call below
        // looks up its id inside it.
        view = View.inflate(mContext, R.layout.subject_one_main, null);
        // 获得主要的几个按钮
        mScrollView = (ScrollView) findViewById(R.id.main_scrollView);
        ll_sxlx = (RelativeLayout) findViewById(R.id.ll_sxlx);
        ll_yctj = (RelativeLayout) findViewById(R.id.ll_yctj);
        tv_mnks = (RelativeLayout) findViewById(R.id.tv_mnks);
        ll_sjlx = (RelativeLayout) findViewById(R.id.ll_sjlx);
        ll_zxlx = (RelativeLayout) findViewById(R.id.ll_zxlx);
        ll_ksxz = (FrameLayout) findViewById(R.id.ll_ksxz);

        gif = (GifView) findViewById(R.id.gif);

        easy_learn_layout = (RelativeLayout) findViewById(R.id.easy_learn_layout);
        // 首页Banner
        mBanner = (FrameLayout) findViewById(R.id.fl_subject_one_banner);
        mToachOnline = (ViewPager) findViewById(R.id.toach_online);
        mViewGroup = (ViewGroup) findViewById(R.id.ly_group);

        // 获取这几个按钮上的子控件
        ll_examRecord = (RelativeLayout) findViewById(R.id.ll_one_examRecord);
        ll_myError = (LinearLayout) findViewById(R.id.layout_fail_exam);
        // The four shortcut tiles share one item layout, so each icon and count view is looked up
        // inside its own tile container and not from the root.
        my_error = (TextView) ll_myError.findViewById(R.id.subject_item_icon);
        my_error_count = (TextView) ll_myError.findViewById(R.id.subject_item_count);
        ll_tj = (LinearLayout) findViewById(R.id.layout_learn_statistics);
        mLearnStatistics = (TextView) ll_tj.findViewById(R.id.subject_item_icon);
        mLearnStatisticsCount = (TextView) ll_tj.findViewById(R.id.subject_item_count);
        ll_myFavor = (LinearLayout) findViewById(R.id.layout_my_collection);
        my_favor = (TextView) ll_myFavor.findViewById(R.id.subject_item_icon);
        my_favor_count = (TextView) ll_myFavor.findViewById(R.id.subject_item_count);
        ll_trafficsigns = (LinearLayout) findViewById(R.id.layout_traffic_icon);
        mTrafficIcon = (TextView) ll_trafficsigns.findViewById(R.id.subject_item_icon);
        mTrafficCount = (TextView) ll_trafficsigns.findViewById(R.id.subject_item_count);

        my_point = (TextView) findViewById(R.id.my_point);
        text = (TextView) findViewById(R.id.text);

        ll_result = (RelativeLayout) findViewById(R.id.ll_one_result);
        ll_one_heart = (RelativeLayout) findViewById(R.id.ll_one_heart);
        ll_not_problem = (RelativeLayout) findViewById(R.id.ll_not_problem);

        // 首页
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
        // Returning false leaves the event to the ScrollView, so this listener only watches
        // scrolling in order to report it.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isMove = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isMove) {
                            // isMove is true in this branch, so this sets it to false, ready for
                            // the next gesture.
                            isMove = isMove ? false : true;
                            Mofang.onEvent(mContext, "hp_slide", "首页上下滑动");
                        }
                        break;
                }
                return false;
            }

        });

        mToachOnline.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // With a single banner there are no dots and no timer, so page changes are
                // ignored.
                if (mBannerDatas.size() > 1) {
                    // Dots are indexed by page number modulo banner count. For example, with 3
                    // banners and page 121, dot 1 (121 % 3) becomes selected and dots 2 (122 % 3)
                    // and 0 (120 % 3) are reset, which covers both swipe directions.
                    mViewGroup.getChildAt((arg0 + 1) % mBannerDatas.size())
                            .setBackgroundResource(
                                    R.drawable.subjectone_pager_normal);
                    mViewGroup.getChildAt(arg0 % mBannerDatas.size())
                            .setBackgroundResource(
                                    R.drawable.subjectone_pager_selected);
                    mViewGroup.getChildAt((arg0 - 1) % mBannerDatas.size())
                            .setBackgroundResource(
                                    R.drawable.subjectone_pager_normal);
                    // mTimes held the time of the previous page change, so this turns it into the
                    // elapsed interval. A change less than five seconds after the previous one is
                    // not a scheduled tick, so it is handled as a manual swipe.
                    mTimes = System.currentTimeMillis() - mTimes;
                    if (mTimes < 5 * 1000) {    // 说明用户切换了页面，定时器失效
                        // A cancelled Timer cannot take new tasks and a TimerTask cannot be
                        // scheduled twice, so both are replaced before rescheduling.
                        mTimer.cancel();
                        mTimer = null;
                        mTimerTask.cancel();
                        mTimerTask = null;
                        mTimer = new Timer();
                        mTimerTask = new MyTimerTask();
                        // A zero delay fires a tick at once. The handler runs it later on this
                        // thread, after mCurrentIndex is set to the current page on the next line,
                        // so the tick re-selects the page the user reached, moves the counter one
                        // ahead, and the next automatic move comes five seconds later.
                        mTimer.schedule(mTimerTask, 0, 5 * 1000);
                        mCurrentIndex = arg0;
                        mTimes = System.currentTimeMillis();
                    } else {
                        mTimes = System.currentTimeMillis();
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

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

        // The tag and the title text open the same tile; only mHomePageTitle carries a HomeItem
        // tag.
        mHomePageTag.setOnClickListener(this);
        mHomePageTitle.setOnClickListener(this);

        mArticlePic.setOnClickListener(this);
        mTopicPic.setOnClickListener(this);
        mProjectPic.setOnClickListener(this);
        mLuckyDrawPic.setOnClickListener(this);

        easy_learn_layout.setOnClickListener(this);
    }

    @Override
    protected void init() {
        gif.setMovieResource(R.raw.easy_learn);
        // Important questions for the selected-hard-questions practice come from this service.
        importantQuestionService = ImportantQuestionService.getService(mActivity);

        // getSubjectDrawable gives each icon explicit bounds, which setCompoundDrawables needs in
        // order to draw it.
        my_error.setCompoundDrawables(null, getSubjectDrawable(R.mipmap.icon_myerror), null, null);
        my_error.setText("我的错题");
        my_favor.setCompoundDrawables(null, getSubjectDrawable(R.mipmap.icon_myfavor), null, null);
        my_favor.setText("我的收藏");
        mLearnStatistics.setCompoundDrawables(null, getSubjectDrawable(R.mipmap.icon_practice_count),
                null, null);
        mLearnStatistics.setText("学习统计");
        // The statistics and traffic sign tiles show no number, so their count text is blanked.
        mLearnStatisticsCount.setText("");
        mTrafficIcon.setCompoundDrawables(null, getSubjectDrawable(R.mipmap.icon_home_tracficsign),
                null, null);
        mTrafficIcon.setText("交通标志");
        mTrafficCount.setText("");

        // 科目一首页信息获取
        if (subjectId == 1) {
            mSubjectTitle.setText("科目一考友圈");
            forumName = "科一";
            forum = PostSever.getForumDataList(mContext).get(0);
            // Mode 0 is Context.MODE_PRIVATE.
            mSharedPreferences = mActivity.getSharedPreferences("科一", 0);
            // 获取 Banner 数据
            mBannerDatas = new LinkedList<BannerData>();
            // The handler belongs to the thread running init, so ticks posted from the Timer's
            // background thread change the ViewPager on this thread.
            mViewPagerHandler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0x101) {
                        if (mBannerDatas.size() > 1) {
                            // Post-increment shows the current index and then advances it, so each
                            // tick moves one page forward.
                            mToachOnline.setCurrentItem(mCurrentIndex++);
                        }
                    }
                };
            };
            // The timer and task are created but not scheduled; setHomePage schedules them once
            // more than one banner has arrived.
            mTimer = new Timer();
            mTimerTask = new MyTimerTask();
        } else if (subjectId == 4) {
            mBanner.setVisibility(View.GONE);
            mSubjectTitle.setText("科目四考友圈");
            forumName = "科四";
            forum = PostSever.getForumDataList(mContext).get(3);
            mSharedPreferences = mActivity.getSharedPreferences("科四", 0);
        }
        // forumId starts from the local forum entry and may later be replaced by the fallback ids
        // in getExamineesData's failure branch.
        forumId = Integer.parseInt(forum.getForumId());
        // These requests answer asynchronously; isHiddenQuestion either fills the home sections
        // from cache or starts the question and home tile requests.
        getExamineesData();
        isHiddenQuestion(NetworkUtils.isNetworkAvailable(mContext), mSharedPreferences);
        // Counts are read from the local favourites store, so they show even without a network.
        setMyErrorAndFavorCount();
    }

    @Override
    public void onResume() {
        /*
         * 判断告知显示红点时间差
         */
        if (Env.hasNewMessage) {
            mCoachAnswer.setVisibility(View.VISIBLE);
        }else {
            mCoachAnswer.setVisibility(View.GONE);
        }
        // The easy-learn entry is shown only for driver type 1.
        if (Env.currentDriverType != 1) {
            easy_learn_layout.setVisibility(View.GONE);

        } else {
            easy_learn_layout.setVisibility(View.VISIBLE);
        }
        // onPause cancelled the previous timer, so a fresh Timer and task are scheduled here with
        // a five-second first delay, and mTimes restarts the swipe interval from now.
        if (mTimer != null && mBannerDatas != null && mBannerDatas.size() > 1) {
            mTimer.cancel();
            mTimer = new Timer();
            mTimerTask = new MyTimerTask();
            mTimer.schedule(mTimerTask, 5 * 1000, 5 * 1000);
            mTimes = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        Mofang.onPause(mActivity);
        // Cancelling stops auto-scrolling while paused. A new, unscheduled Timer and task replace
        // the old ones because a cancelled Timer cannot be reused.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = new Timer();
            mTimerTask = new MyTimerTask();
        }
    }

    @Override
    public void changeDriverType(int currentType) {
        // Both counts are filtered by Env.currentDriverType, so they are recomputed when the
        // driver type changes.
        setMyErrorAndFavorCount();
    }

    /**
     * 初始化顺序练习
     */
    public void initOrderExercises() {

        practiseMode = PractiseType.SXLX.getKey();
        // At most one sequential record is used per subject and driver type; an empty result means
        // sequential practice has never been started.
        ArrayList<MyExercise> exercises = (ArrayList<MyExercise>) questionService.findMyExerciseByObjectIdAndPractiseType(subjectId, practiseMode, Env.currentDriverType);
        if (exercises.size() == 0) { // 第一次开始搜索
            int index = 0;
            // initExercise reads practiseMode, set above, to load questions in bank order, and
            // leaves the new record in myExercise, whose id goes into the bundle.
            initExercise(); // 初始化顺序练习是按照题库中的1-1205题的顺序，然后保存一套在数据库中
            Bundle bundle = new Bundle();
            bundle.putString("title", "顺序练习");
            bundle.putLong("subjectId", subjectId);
            bundle.putLong("exerciseId", myExercise.getId());
            bundle.putInt("position", index);
            bundle.putInt("count", 1205);
            bundle.putString("practiseMode", PractiseType.SXLX.getKey());
            IntentUtils.startActivity(mActivity, ExerciseActivity.class, bundle);
        } else {
            myExercise = exercises.get(0); // 只有一套所以就拿第0个进度
            long exercise_id = myExercise.getId();
            int currentPage;
            // A null last seq means no question has been reached yet, so practice resumes at
            // position 0.
            currentPage = myExercise.getLastQuestionSeq() == null ? 0 : myExercise.getLastQuestionSeq();
            // Questions added to the bank since the record was made are appended before
            // ExerciseActivity opens the record.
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
     * 如果以前做过的题目更新后题库中就多加了几道需要从以前记录的题库里寻找新题然后添入到以前的记录
     */
    private void addCreaseQuestion(long subjectId) {

        /**
         * 当题库中题目没有更新或者记录的是全部个数从新去练习
         */
        int car = questionService.findDsQuestionByDriverTypeID(1L).size();
        int bus = questionService.findDsQuestionByDriverTypeID(2L).size();
        int truck = questionService.findDsQuestionByDriverTypeID(3L).size();
        if ((Env.currentDriverType == 1 && myExercise.getMyTestQuestions().size() >= car) || (Env.currentDriverType == 2 && myExercise.getMyTestQuestions().size() >= bus)
                || (Env.currentDriverType == 3 && myExercise.getMyTestQuestions().size() >= truck)) {
            return;
        }
        List<MyTestQuestion> myTestQuestions = myExercise.getMyTestQuestions();
        if (myTestQuestions == null || myTestQuestions.size() < 1)
            return;

        // 获得以前课程问题元素的Id
        List<Long> nums = new ArrayList<Long>();
        for (MyTestQuestion myTestQuestion : myTestQuestions) {
            nums.add(myTestQuestion.getQuestionId());
        }

        // 获取最大的
        Long max = Collections.max(nums);
        LogUtil.i("nima", "max = " + max);
        // 新题从最大Id的下一个开始
        int startNum = (int) (max + 1);
        List<DsQuestionExamDriverType> creasedQuestions = questionService
                .findCreasedQuestionsBySubjectId(subjectId, startNum, Env.currentDriverType);
        // 获取两者差值
        int num = creasedQuestions.size();
        // total is updated and saved before the new MyTestQuestion rows are created.
        myExercise.setTotal(myExercise.getTotal() + num);
        questionService.updateMyExercise(myExercise);
        testQuestions = new ArrayList<MyTestQuestion>();
        MyTestQuestion myTestQuestion;
        for (int i = 0; i < num; i++) {
            myTestQuestion = new MyTestQuestion();
            myTestQuestion.setMyExerciseId(myExercise.getId());
            myTestQuestion.setDone(false);
            // The new seq values continue from the current record length, so they match the
            // positions in the record.
            myTestQuestion.setSeq(myTestQuestions.size() + i);
            myTestQuestion.setQuestionId(creasedQuestions.get(i).getQuestionId());
            testQuestions.add(myTestQuestion);
        }
        // All appended rows are written in one call.
        exmaingService.createMyTestQuestions(testQuestions);
    }

    /**
     * 初始化随机练习
     */
    public void initRandomExercises() {
        practiseMode = PractiseType.SJLX.getKey();
        // Random practice never resumes: an existing record is deleted and a freshly shuffled one
        // is created, so every start begins at position 0.
        ArrayList<MyExercise> exercises = (ArrayList<MyExercise>) questionService.findMyExerciseBySubjectIdAndPractiseType(subjectId, practiseMode, Env.currentDriverType);
        if (exercises.size() == 0) {
            initExercise();// 初始化随机练习时是1-1205题做一次从存储在数据库，然后后面从同一个顺序从题库中随机变化顺序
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
            // The old record is deleted before initExercise builds its replacement.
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
     * 初始化收藏和错题
     */
    public void initMyFavor() {
        // The empty list is replaced at once by the query result; mode picks wrong answers or
        // favourites for this subject and driver type.
        myFavors = new ArrayList<MyFavor>();
        myFavors.clear();
        myFavors = myFavorService.findMyFavorsBySujectIdAndType(subjectId, mode, Env.currentDriverType);

        // With nothing stored, MyFavorActivity opens with only the title, mode and subject, and no
        // exercise record is created.
        if (myFavors.size() == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("count", 1205);
            if (mode == 1) {
                bundle.putString("title", "我的收藏");
                bundle.putInt("mode", 1);
            } else {
                bundle.putString("title", "我的错题");
                bundle.putInt("mode", 0);
            }
            bundle.putLong("subjectId", subjectId);
            IntentUtils.startActivity(mActivity, MyFavorActivity.class, bundle);
        } else {
            // initExercise(int) reads questions from myFavorsList by index, so the single current
            // list is wrapped at index 0.
            myFavorsList = new ArrayList<List<MyFavor>>();
            myFavorsList.clear();
            myFavorsList.add(myFavors);
            if (mode == 1) {
                practiseMode = PractiseType.FAVOR.getKey();
                objectId = 1; //0表示错题.1表示收藏
            } else {
                practiseMode = PractiseType.ERROR.getKey();
                objectId = 0; //0表示错题.1表示收藏
            }
            // Like random practice, favourites and wrong answers always start over: any earlier
            // record for this practice type is deleted and a new one built from the current list,
            // opened at position 0.
            ArrayList<MyExercise> exercises = (ArrayList<MyExercise>) questionService.findMyExerciseBySubjectIdAndPractiseType(subjectId, practiseMode, Env.currentDriverType);
            if (exercises.size() == 0) {
                int index = 0;
                initExercise(index);
                Bundle bundle = new Bundle();
                if (mode == 1) {
                    bundle.putString("title", "我的收藏");
                } else {
                    bundle.putString("title", "我的错题");
                }
                bundle.putInt("count", 1205);
                bundle.putLong("subject_id", subjectId);
                bundle.putLong("exerciseId", myExercise.getId());
                bundle.putInt("position", index);
                bundle.putInt("favor", mode);
                IntentUtils.startActivity(mActivity, MyFavorExerciseActivity.class, bundle);
            } else {
                MyExercise exerciseRecord = exercises.get(0);
                long exercise_id = exerciseRecord.getId();
                questionService.deleteExercise(exercise_id);
                initExercise(0);
                Bundle bundle = new Bundle();
                if (mode == 1) {
                    bundle.putString("title", "我的收藏");
                } else {
                    bundle.putString("title", "我的错题");
                }
                bundle.putInt("count", 1205);
                bundle.putLong("subject_id", subjectId);
                bundle.putLong("exerciseId", myExercise.getId());
                bundle.putInt("position", 0);
                bundle.putInt("favor", mode);
                IntentUtils.startActivity(mActivity, MyFavorExerciseActivity.class, bundle);
            }
        }
    }

    /**
     * Builds and stores a MyExercise from the list at index i of myFavorsList, then one
     * MyTestQuestion per entry. initMyFavor must have set myFavorsList and practiseMode first.
     */
    private void initExercise(int i) {
        myExercise = new MyExercise();
        myExercise.setCreateTime(new Date());
        myExercise.setSubjectId(subjectId);
        myExercise.setExerciseType(practiseMode);
        myExercise.setObjectId((int) subjectId);
        myExercise.setDriverTypeId((long) Env.currentDriverType);
        initExerciseQuestions(i);
        size = exerciseMyFavorQuestions.size();
        myExercise.setWrongCount(0);
        myExercise.setRightCount(0);
        myExercise.setTotal(size);
        // The record the service returns replaces the local one; its id is what
        // initMyFavorExerciseQuestion writes into every row.
        myExercise = questionService.createMyExercise(myExercise);
        initMyFavorExerciseQuestion(size);
    }

    private void initExerciseQuestions(int i) {
        exerciseMyFavorQuestions = new ArrayList<MyFavor>();
        exerciseMyFavorQuestions.clear();
        exerciseMyFavorQuestions.addAll(myFavorsList.get(i));
    }

    /**
     * Rows get seq 0 to size - 1 in list order, each pointing to the question id of the matching
     * favourite entry.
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
     * Same steps as initExercise(int), but the questions come from the bank as chosen by
     * practiseMode; total starts at the question count with no right or wrong answers.
     */
    private void initExercise() {
        myExercise = new MyExercise();
        myExercise.setCreateTime(new Date());
        myExercise.setSubjectId(subjectId);
        myExercise.setExerciseType(practiseMode);
        myExercise.setObjectId((int) subjectId);
        myExercise.setDriverTypeId((long) Env.currentDriverType);
        initExerciseQuestions();
        size = exerciseQuestions.size();
        myExercise.setWrongCount(0);
        myExercise.setRightCount(0);
        myExercise.setTotal(size);
        // createMyExercise must run before the rows are built, because each row stores the
        // returned record's id.
        myExercise = questionService.createMyExercise(myExercise);
        initExerciseQuestion(size);
    }

    /**
     * 初始化问题,如果是顺序列表就直接从数据库里拿对应的题目,如果是随机就乱序从数据库里拿对应的题目
     */
    private void initExerciseQuestions() {
        exerciseQuestions = new ArrayList<DsQuestionExamDriverType>();
        // Only the sequential and random keys load questions; for any other practiseMode the list
        // stays empty and the exercise is created with total 0.
        if (practiseMode.equals(PractiseType.SXLX.getKey())) {
            exerciseQuestions.addAll(questionService.findQuestionsBySubjectIdWithoutDelete(subjectId ,Env.currentDriverType));
        } else if (practiseMode.equals(PractiseType.SJLX.getKey())) {
            exerciseQuestions.addAll(questionService.findQuestionsBySubjectIdWithoutDelete(subjectId ,Env.currentDriverType));
            Collections.shuffle(exerciseQuestions); // 乱序
        }
    }

    /**
     * 初始化题库
     *
     * @param size
     */
    private void initExerciseQuestion(int size) {
        // seq follows list order, so for random practice the shuffled order becomes the stored
        // order.
        testQuestions = new ArrayList<MyTestQuestion>();
        for (int i = 0; i < size; i++) {
            MyTestQuestion myTestQuestion = new MyTestQuestion();
            myTestQuestion.setMyExerciseId(myExercise.getId());
            myTestQuestion.setDone(false);
            myTestQuestion.setSeq(i);
            myTestQuestion.setQuestionId(exerciseQuestions.get(i).getQuestionId());
            testQuestions.add(myTestQuestion);
        }
        exmaingService.createMyTestQuestions(testQuestions);
    }

    /**
     * 获取错题或者收藏总数
     */
    public void setMyErrorAndFavorCount() {
        // Type 1 returns favourites and type 0 wrong answers, both limited to this subject and the
        // current driver type.
        List<MyFavor> myFavors, myErrors;
        // 得到收藏数量
        myFavors = myFavorService.findMyFavorsBySujectIdAndType(subjectId, 1, Env.currentDriverType);
        // 得到考试错题有多少
        myErrors = myFavorService.findMyFavorsBySujectIdAndType(subjectId, 0, Env.currentDriverType);

        // 显示考试错题的数量
        if (myErrors != null) {
            my_error_count.setText(String.valueOf(myErrors.size()));
        } else {
            my_error_count.setText("0");
        }
        // 显示多少个收藏
        if (myFavors != null) {
            my_favor_count.setText(String.valueOf(myFavors.size()));
        } else {
            my_favor_count.setText("0");
        }

    }

    @Override
    public void onClick(final View v) {
        // The tapped view is disabled for one second so repeated taps are ignored; the posted
        // runnable re-enables it.
        v.setEnabled(false);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
                mHandler.removeCallbacks(this);
            }
        };
        mHandler.postDelayed(runnable, 1000);
        Bundle bundle = new Bundle();
        // Every branch that uses this shared bundle sends the same count of 1205.
        bundle.putInt("count", 1205);
        switch (v.getId()) {
            case R.id.ll_sxlx /* 顺序练习 */:
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "顺序练习");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "顺序练习");
                }
                // Sequential practice resumes from the saved position, while random practice below
                // always rebuilds its record.
                initOrderExercises();
                break;
            case R.id.ll_sjlx /* 随机练习 */:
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
            case R.id.ll_zxlx /* 专项练习 */:
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "专项练习");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "专项练习");
                }
                bundle.putString("title", "专项练习");
                bundle.putLong("subjectId", subjectId);
                IntentUtils.startActivity(mActivity, SpecialExerciseListActivity.class, bundle);
                break;
            case R.id.ll_yctj /* 精选难题 */:
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "精选难题");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "精选难题");
                }
                initWrongTopic();
                break;
            case R.id.tv_mnks /* 模拟考试 */:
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
            case R.id.ll_one_examRecord://考试记录
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "考试记录");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "考试记录");
                }
                bundle.putString("title", "考试记录");
                bundle.putLong("subjectId", subjectId);
                IntentUtils.startActivity(mActivity, ExamRecordActivity.class, bundle);
                break;
            case R.id.ll_one_heart: //驾考秘笈

                // This entry passes subjectId directly as an extra and sends no analytics event.
                Intent ansIntent = new Intent(mActivity, AnswerSkillActivity.class);
                ansIntent.putExtra("subjectId", subjectId);
                mActivity.startActivity(ansIntent);
                break;
            case R.id.ll_one_result://成绩排行
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "成绩排行");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "成绩排行");
                }
                RankListServer.startRankListActivity(mActivity, subjectId + "");
                break;
            case R.id.ll_ksxz: /* 摇一摇 */
                Account account = AccountUtils.getLoginAccount(mActivity);
                // With no account, or one whose session id is empty, the login screen opens with
                // ShakeActivity as its target; a logged-in user opens ShakeActivity directly.
                if (account == null || account.getSessionId().equals("")) {
                    Bundle shakebundle = new Bundle();
                    shakebundle.putLong("subjectId", subjectId);
                    IntentUtils.startLogingActivity(mActivity, ShakeActivity.class, shakebundle);
                } else {
                    Intent shakeintent = new Intent(mActivity, ShakeActivity.class);
                    shakeintent.putExtra("subjectId", subjectId);
                    mActivity.startActivity(shakeintent);
                }
                break;
            case R.id.layout_fail_exam: /* 我的错题 */
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "我的错题");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "我的错题");
                }
                mode = 0; // 0表示错题
                initMyFavor();
                break;
            case R.id.layout_my_collection: /* 我的收藏 */
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "我的收藏");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "我的收藏");
                }
                mode = 1; // 1: 表示收藏
                initMyFavor();
                break;
            case R.id.layout_learn_statistics: /* 统计 */
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "学习统计");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "学习统计");
                }
                bundle.putString("title", "学习统计");
                bundle.putLong("subjectId", subjectId);
                IntentUtils.startActivity(mActivity, PracticeStatisticActivity.class, bundle);
                break;
            case R.id.layout_traffic_icon: /* 交通标志 */
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "交通标志");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "交通标志");
                }
                bundle.putString("title", "考试记录");
                bundle.putLong("subjectId", subjectId);
                IntentUtils.startActivity(mActivity, SubjectHomeTrafficSignsActivity.class, bundle);
                break;
            case R.id.easy_learn_layout: /*轻松学*/
                bundle.putLong("subjectId", subjectId);
                IntentUtils.startActivity(mActivity, EasyToLearnActivity.class, bundle);
                // The event is logged under subject_one whichever subject is shown.
                Mofang.onEvent(mActivity, "subject_one", "轻松学");
                break;
            case R.id.subject_question1: /* 考试问题贴1 */
                // mPostId1 and mPostId2 come from setQuestionContent; before it succeeds they are
                // 0.
                PostDetailActivity.startActivity(mActivity, mPostId1 + "", true);
                break;
            case R.id.subject_question2: /* 考试问题贴2 */
                PostDetailActivity.startActivity(mActivity, mPostId2 + "", true);
                break;
            case R.id.subject_question_more: /* 更多问答 */
                Mofang.onEvent(mActivity, "Q_A_hp_k1_4", "首页进入问答页面");
                Intent intent = new Intent(mActivity, PostSearchQuestionActivity.class);
                Bundle bundle1 = new Bundle();
                // The forum id, not subjectId, is sent under the subjectId key.
                bundle1.putInt("subjectId", Integer.parseInt(forum.getForumId()));
                bundle1.putBoolean("isSubjectHome", true);
                intent.putExtras(bundle1);
                mActivity.startActivity(intent);
                break;
            case R.id.ll_last_special_topic: /* 老师发布问题贴 */
                Mofang.onEvent(mActivity, "new_online_question", "在线问答本期专题");
                Bundle bundle2 = new Bundle();
                // Id and title come from the latest special topic loaded in setQuestionContent.
                bundle2.putInt("activeId", mLastSpecialTopicId);
                bundle2.putString("title", mLastSpecialTopicTitle);
                IntentUtils.startActivity(mActivity, SpecialTopicActivity.class, bundle2);
                break;
            case R.id.tv_special_topic_more: /* 老师发布的专题列表 */
                Mofang.onEvent(mActivity, "past_online_question", "在线问答更多专题");
                // 启动老师发布问题贴的列表
                IntentUtils.startActivity(mActivity, SpecialTopicListActivity.class, null);
                break;
            case R.id.tv_coach_answer: /* 老师的回复消息 */
                Mofang.onEvent(mActivity, "coach_answer", "在线问答教练回复");
                // Tapping the reply badge hides it at once.
                mCoachAnswer.setVisibility(View.GONE);
                IntentUtils.startActivity(mActivity, SpecialTopicMessageListActivity.class, null);
                break;
            case R.id.subject_examinees_layout:
                if (subjectId == 1) {
                    Mofang.onEvent(mActivity, "subject_one", "科一考友圈");
                } else if (subjectId == 4) {
                    Mofang.onEvent(mActivity, "subject_four", "科四考友圈");
                }
                // After a successful entrance request, the server's forum id is opened with no
                // name or tags. Otherwise the fallback forumId is used with the local forum name
                // and the forum entry's tag list.
                if (isSuccess) {
                    PostListActivity.startActivity(mActivity, data.getForumId() + "",
                            null, null);
                } else {
                    PostListActivity.startActivity(mActivity, forumId + "", forumName,
                            forum.getTagList());
                }
                break;
            case R.id.subject_pray_layout:
                // wishId comes from the entrance response or from the failure fallback; it is
                // still 0 while the request is pending.
                if (isSuccess) {
                    PostListActivity.startActivity(mActivity, wishId + "", null, null);
                } else {
                    PostListActivity.startActivity(mActivity, wishId + "", "许愿墙",
                            forum.getTagList());
                }
                break;
            case R.id.page_tag:
                // page_tag has no HomeItem of its own, so it resolves through mHomePageTitle's tag
                // and opens the same item as the title.
                Intent intent11 = TypeIntent(mHomePageTitle);
                if (intent11 != null) {
                    mActivity.startActivity(intent11);
                }
                break;
            case R.id.page_title:
                Intent intent1 = TypeIntent(mHomePageTitle);
                if (intent1 != null) {
                    mActivity.startActivity(intent1);
                }
                break;
            case R.id.home_page_article_iv:
                Intent intent2 = TypeIntent(mArticlePic);
                if (intent2 != null) {
                    mActivity.startActivity(intent2);
                }
                break;
            case R.id.home_page_topic_iv:
                Intent intent3 = TypeIntent(mTopicPic);
                // TypeIntent is called a second time here only for the null check; it builds an
                // equivalent intent from the same tag.
                if (TypeIntent(mTopicPic) != null) {
                    mActivity.startActivity(intent3);
                }
                break;
            case R.id.home_page_project_iv:
                Intent intent5 = TypeIntent(mProjectPic);
                if (intent5 != null) {
                    mActivity.startActivity(intent5);
                }
                break;
            case R.id.home_page_lucky_draw_iv:
                // Type 7 is the subject one skills item; it gets an extra analytics event before
                // the usual type mapping.
                HomeItem item = (HomeItem) mLuckyDrawPic.getTag();
                if (item != null && item.mType.equals("7")) {   // 科一考试技巧的时候
                    Mofang.onEvent(mContext, "kemu1_learning_skills", "-");
                }
                Intent intent4 = TypeIntent(mLuckyDrawPic);
                if (intent4 != null) {
                    mActivity.startActivity(intent4);
                }
                break;
        }
    }

    /**
     * 精选难题
     */

    private void initWrongTopic() {
        // Selected hard questions resume like sequential practice. The first time, a record is
        // built from the important question list at position 0; later the saved position is
        // reused.
        practiseMode = PractiseType.YCT.getKey();
        List<MyExercise> exercises = questionService.findMyExerciseByObjectIdAndPractiseType(subjectId, practiseMode, Env.currentDriverType);
        int index;
        Bundle bundle = new Bundle();
        if (exercises.size() == 0) {
            index = 0; // 第一次进行精选难题的练习
            // initCommonExercise takes its important-question branch because practiseMode is not
            // the UNDO key.
            initCommonExercise();
            bundle.putInt("position", index);
        } else {
            myExercise = exercises.get(0); // 只有一套所以就拿第0个进度
            long exercise_id = myExercise.getId();
            int currentPage;
            // A null last seq means no progress yet, so the position falls back to 0.
            currentPage = myExercise.getLastQuestionSeq() == null ? 0 : myExercise.getLastQuestionSeq();
            index = currentPage;
            bundle.putInt("position", index);
        }

        bundle.putString("practiseMode", practiseMode);
        bundle.putLong("subject_id", subjectId);
        bundle.putLong("exerciseId", myExercise.getId());
        bundle.putString("title", "精选难题");
        IntentUtils.startActivity(mActivity, ExerciseActivity.class, bundle);
    }

    /**
     * 未做题
     */
    private void initNotDoProblem() {
        // This local list only decides whether there is anything to practise;
        // initCommonExerciseQuestions loads the field of the same name again to build the record.
        List<MyQuestion> myQuestions;
        myQuestions = myQuestionService.findMyQuestionsByQuestionLastStateAndSubjectId(LastState.UNDO.getKey(), subjectId, Env.currentDriverType);
        if (myQuestions.size() == 0) {
            Toast.makeText(mContext, "未做题数目为0", Toast.LENGTH_SHORT).show();
        } else {
            Bundle bundle = new Bundle();
            objectId = (int) subjectId;
            practiseMode = PractiseType.UNDO.getKey();
            // objectId is the subject id here. An existing undone-question record is deleted and
            // rebuilt, so the practice always reflects what is undone right now.
            ArrayList<MyExercise> exercises = (ArrayList<MyExercise>) questionService.findMyExerciseByObjectIdAndPractiseType(objectId, practiseMode, Env.currentDriverType);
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
     * Builds a MyExercise from either undone questions or important questions, depending on
     * practiseMode. The list is fetched first so that total can be taken from its size.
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
        // The size comes from the same list initCommonExerciseQuestion indexes, so every row gets
        // a question.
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

    public void setBannerViewGone() {
        mBanner.setVisibility(View.GONE);
    }
    public void setBannerViewVisible(){
        mBanner.setVisibility(View.VISIBLE);
    }

    /**
     * The banner shows only when the network is available and at least one banner item has been
     * loaded; mBannerDatas is null for subject 4, which hides it.
     */
    public void isShowBanner(){
        if((NetworkUtils.isNetworkAvailable(mContext))&&mBannerDatas != null && mBannerDatas.size() > 0){
            setBannerViewVisible();
        }else{
            setBannerViewGone();
        }
    }

    /**
     * UNDO fills myQuestions with questions whose last state is undone. Any other mode fills
     * importantQuestions for the subject, with no driver type filter.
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
     * 初始化题库
     *
     * @param size
     */
    private void initCommonExerciseQuestion(int size) {
        testQuestions = new ArrayList<MyTestQuestion>();
        for (int i = 0; i < size; i++) {
            MyTestQuestion myTestQuestion = new MyTestQuestion();
            myTestQuestion.setMyExerciseId(myExercise.getId());
            myTestQuestion.setDone(false);
            myTestQuestion.setSeq(i);

            // This branch must match initCommonExerciseQuestions, which filled only one of the two
            // lists.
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
     * 取得设置好边界的Drawable，用作按钮上方的图标
     *
     * @param id
     * @return Drawable
     */
    public Drawable getSubjectDrawable(int id) {
        // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set to
        // its minimum width and height; without them the icon would have no size.
        Drawable drawable = mContext.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    // 加载考友圈入口数据
    private void getExamineesData() {
        // The entrance request answers through a callback; its result decides which forum ids
        // onClick opens.
        SubjectServer.loadEntranceData((int) subjectId, new SubjectServer.DataListener() {
            @Override
            public void onSuccess(JSONObject result) {
                isSuccess = true;
                // The image loads below need at least three URLs.
                wishId = result.optJSONObject("wish").optInt("forumId");
                data = SubjectServer.getEntranceDataFromJson((int) subjectId, result);
                mSubjectExamine.setVisibility(View.VISIBLE);
                // The count is built as HTML so the number shows in red between grey text;
                // data.getUserNum() is inserted as is.
                mSubjectExaminessCount
                        .setText(Html
                                .fromHtml("<font color='#777777'>已有</font><font color='#FF6A6A'>"
                                        + String.valueOf(data.getUserNum())
                                        + "</font><font color='#777777'>考友加入</font>"));
                List<String> urls = data.getImgUrls();

                Picasso.with(mActivity).load(urls.get(0)).into(mSubjectExaminees1);
                Picasso.with(mActivity).load(urls.get(1)).into(mSubjectExaminees2);
                Picasso.with(mActivity).load(urls.get(2)).into(mSubjectExaminees3);

            }

            @Override
            public void onFailure(String content) {
                // On failure, fixed ids replace the server values: one wishId for both subjects
                // and one forumId per subject. Only the count text is hidden; the entrance
                // layout's visibility is not changed here.
                isSuccess = false;
                wishId = 22695;
                mSubjectExaminessCount.setVisibility(View.GONE);
                if (subjectId == 1) {
                    forumId = 22486;
                } else if (subjectId == 4) {
                    forumId = 22515;
                }

            }
        });
    }

    /**
     * Runs on the Timer's own thread, so it only posts message 0x101 and leaves the ViewPager
     * change to mViewPagerHandler.
     */
    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            mViewPagerHandler.sendEmptyMessage(0x101);
        }
    }

    /**
     * Adds one 7dp dot per banner with 5dp side margins. The dot at mCurrentIndex % banner count
     * starts selected, so with the initial index of 120 that is dot 0.
     */
    private void addView2ViewGroup(int size) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
            if (i != mCurrentIndex % mBannerDatas.size()) {
                imageView.setBackgroundResource(R.drawable.subjectone_pager_normal);
            } else {
                imageView.setBackgroundResource(R.drawable.subjectone_pager_selected);
            }
            mViewGroup.addView(imageView, layoutParams);
        }

    }

    /**
     * Offline, the banner is hidden and the question sections are filled from the preferences
     * cache only when both the question cache and the tile cache exist; otherwise those sections
     * are hidden. Online, the question and home tile requests start instead.
     */
    private void isHiddenQuestion(boolean isHasNetwork, SharedPreferences sharedPreferences) {
        // 没有网络时隐藏 ： 问答，专题，教练回复
        if (!isHasNetwork) {
            mBanner.setVisibility(View.GONE);
            /*
             * 先判断是不是留下以前的缓存
             */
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
                // Any failure while reading or applying the cached tiles is caught, including a
                // cache with fewer than five entries, so the rest of the screen still shows.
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

                    // These loads read preference values stored under the picture URLs as keys and
                    // target the same views as the loads above.
                    Picasso.with(mContext).load(sharedPreferences.getString(mDatas[4].mPicUrl, ""))
                            .into(mLuckyDrawPic);
                    Picasso.with(mContext).load(sharedPreferences.getString(mDatas[3].mPicUrl, ""))
                            .into(mProjectPic);
                    Picasso.with(mContext).load(sharedPreferences.getString(mDatas[2].mPicUrl, ""))
                            .into(mTopicPic);
                    Picasso.with(mContext).load(sharedPreferences.getString(mDatas[1].mPicUrl, ""))
                            .into(mArticlePic);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.v("dev","没有缓存");
                mSubjectQuestion.setVisibility(View.GONE);
                mCoachTitle.setVisibility(View.GONE);
                mCoachDevide.setVisibility(View.GONE);
                mOnlineQuestion.setVisibility(View.GONE);
                mCoachDevide2.setVisibility(View.GONE);
                mLySubjectTab.setVisibility(View.GONE);
            }
        } else {
            setQuestionContent();// 填充
            setHomePage(Integer.valueOf(forum.getForumId())); // 获得首页信息
        }

    }

    /**
     * Posts the forum id to the top-article endpoint. On success it fills the five tiles, caches
     * the whole response under mDatas for offline use and, for subject one's forum id, builds the
     * banner.
     */
    private void setHomePage(int mSubjectId) {

        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("subjectId", mSubjectId + "");
        HttpUtils.getNetworkFirst("http://api.example/s/xcbd/cms/topArticle.xsp", "",
                null, bodyMap, new RequestCallBackHandler() {
                    @Override
                    public void onResponse(Object obj, HttpManager.PCResponse response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.getResponse());
                            // status 0 means success; any other status leaves the tiles unchanged.
                            if (jsonObject.optInt("status") == 0) { // 数据获取成功
                                // The array holds five tiles. A response with fewer leaves the
                                // trailing entries null, and the exceptions that follow are caught
                                // below.
                                mDatas = new HomeItem[5];
                                for (int i = 0; i < jsonObject.getJSONArray("datas").length(); i++) {
                                    JSONObject object = jsonObject.getJSONArray("datas")
                                            .getJSONObject(i);
                                    mDatas[i] = new HomeItem(object.optString("type"),
                                            object.optString("picUrl"),
                                            object.optString("url"),
                                            object.optString("title"),
                                            object.optString("tag"),
                                            object.optString("id"),
                                            object.optString("activeId"));
                                }
                                mHomePageTitle.setTag(mDatas[0]);
                                mHomePageTitle.setText(mDatas[0].mTitle);
                                mHomePageTag.setText(mDatas[0].mTag);

                                Picasso.with(mContext).load(mDatas[4].mPicUrl)
                                        .config(Bitmap.Config.RGB_565).into(mLuckyDrawPic);
                                mLuckyDrawPic.setTag(mDatas[4]);
                                Picasso.with(mContext).load(mDatas[3].mPicUrl)
                                        .config(Bitmap.Config.RGB_565).into(mProjectPic);
                                mProjectPic.setTag(mDatas[3]);
                                Picasso.with(mContext).load(mDatas[2].mPicUrl)
                                        .config(Bitmap.Config.RGB_565).into(mTopicPic);
                                mTopicPic.setTag(mDatas[2]);
                                Picasso.with(mContext).load(mDatas[1].mPicUrl)
                                        .config(Bitmap.Config.RGB_565).into(mArticlePic);
                                mArticlePic.setTag(mDatas[1]);

                                SharedPreferences.Editor editor = mSharedPreferences.edit();
                                // The full JSON, banner data included, is cached;
                                // getDatasInNoInternet later reads only its datas array.
                                editor.putString("mDatas", jsonObject.toString());
                                editor.commit();
                                // 判断如果是科目一的话就显示Banner轮播图
                                if (forum.getForumId().equals("22486")) {
                                 Log.v("dev",jsonObject.toString());
                                    if (!jsonObject.isNull("bannerData") && jsonObject.has("bannerData")) {

                                        // At most five banners are used; for example, eight
                                        // entries give five pages.
                                        int size = Math.min(5, jsonObject.getJSONArray("bannerData").length()); // 取数量，最多5个
                                        for (int i = 0; i < size; i++) {
                                            JSONObject object = jsonObject.getJSONArray("bannerData")
                                                    .getJSONObject(i);
                                            // Items are appended to the existing list, so banners
                                            // from an earlier call would remain.
                                            mBannerDatas.add(new BannerData(
                                                    object.optString("title"),
                                                    object.optString("url"),
                                                    object.optString("imagePath"),
                                                    object.optString("type"),
                                                    object.optString("id"),
                                                    object.optString("activeId")));
                                        }
                                        if (mBannerDatas.size() > 0) {
                                            if (mBanner.getVisibility() == View.GONE) {
                                                mBanner.setVisibility(View.VISIBLE);
                                            }
                                            mViewPagerAdapter = new SubjectOneViewPagerAdapter(
                                                    mBannerDatas, mContext);
                                            mToachOnline.setAdapter(mViewPagerAdapter);
                                            if (mBannerDatas.size() == 1) {
                                                Log.v("dev","当数据为1的时候走");
                                                // A lone banner consumes all touches so it cannot be
                                                // swiped, and no timer or dots are set up.
                                                mToachOnline
                                                        .setOnTouchListener(new View.OnTouchListener() {

                                                            @Override
                                                            public boolean onTouch(View v,
                                                                                   MotionEvent event) {
                                                                return true;
                                                            }
                                                        });
                                                mToachOnline.setCurrentItem(0);
                                            } else {
                                                Log.v("dev","mBannerDatas.size()"+mBannerDatas.size());
                                                mToachOnline
                                                        .setOnTouchListener(new View.OnTouchListener() {

                                                            @Override
                                                            public boolean onTouch(View v,
                                                                                   MotionEvent event) {
                                                                return false;
                                                            }

                                                        });
                                                // The first automatic move comes after five seconds
                                                // and then every five seconds; mTimes records the
                                                // start so onPageSelected can measure the interval
                                                // between page changes.
                                                mTimer.schedule(mTimerTask, 5 * 1000, 5 * 1000); // 一定时间自动播放
                                                mTimes = System.currentTimeMillis();
                                                addView2ViewGroup(mBannerDatas.size());
                                                // Starting at mCurrentIndex (120 at first) matches
                                                // the dot selected in addView2ViewGroup.
                                                mToachOnline.setCurrentItem(mCurrentIndex);
                                            }
                                        } else {
                                            mBanner.setVisibility(View.GONE);
                                        }
                                    }else{ // 没有Banner数据
                                        Log.v("dev","GONE");
                                        mBanner.setVisibility(View.GONE);
                                    }

                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public Object doInBackground(HttpManager.PCResponse response) {
                        // No background parsing is done; onResponse parses the raw response.
                        return null;
                    }

                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        try {
                            // On failure the tiles are restored from the cached response if there
                            // is one, and the banner is hidden either way.
                            if (mSharedPreferences.contains("mDatas")) {
                                mDatas = getDatasInNoInternet();
                                mHomePageTitle.setTag(mDatas[0]);
                                mHomePageTitle.setText(mDatas[0].mTitle);
                                mHomePageTag.setText(mDatas[0].mTag);

                                Picasso.with(mContext).load(mDatas[4].mPicUrl)
                                        .config(Bitmap.Config.RGB_565).into(mLuckyDrawPic);
                                mLuckyDrawPic.setTag(mDatas[4]);
                                Picasso.with(mContext).load(mDatas[3].mPicUrl)
                                        .config(Bitmap.Config.RGB_565).into(mProjectPic);
                                mProjectPic.setTag(mDatas[3]);
                                Picasso.with(mContext).load(mDatas[2].mPicUrl)
                                        .config(Bitmap.Config.RGB_565).into(mTopicPic);
                                mTopicPic.setTag(mDatas[2]);
                                Picasso.with(mContext).load(mDatas[1].mPicUrl)
                                        .config(Bitmap.Config.RGB_565).into(mArticlePic);
                                mArticlePic.setTag(mDatas[1]);
                            }

                            mBanner.setVisibility(View.GONE); // 请求失败时隐藏Banner
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Rebuilds the tiles from the response cached under mDatas; callers check that the key exists
     * before calling. Parse errors surface as JSONException for the caller's catch.
     */
    private HomeItem[] getDatasInNoInternet() throws JSONException {
        HomeItem[] datas = new HomeItem[5];
        JSONObject jsonObject = new JSONObject(mSharedPreferences.getString("mDatas", ""));
        // Each datas entry fills the slot with the same index, matching the tile order used by
        // setHomePage.
        for (int i = 0; i < jsonObject.getJSONArray("datas").length(); i++) {
            JSONObject object = jsonObject.getJSONArray("datas").getJSONObject(i);
            datas[i] = new HomeItem(object.optString("type"),
                    object.optString("picUrl"),
                    object.optString("url"), object.optString("title"),
                    object.optString("tag"), object.optString("id"),
                    object.optString("activeId"));
        }
        return datas;
    }

    /**
     * This maps a tile's HomeItem type to the screen it opens. It returns null when the view has
     * no tag. A non-numeric type or a type outside 1–7 returns null.
     */
    private Intent TypeIntent(View v) {
        HomeItem mData = (HomeItem) v.getTag();
        if (mData == null) return null;
        Intent intent = new Intent();
        int type;
        try {
            type = Integer.valueOf(mData.mType);
        } catch (NumberFormatException e) {
            return null;
        }
        switch (type) {
            case 1:   // 按文章Id打开
                intent.setClass(mContext, CarNewsDetailActivity.class);
                intent.putExtra("topicId", mData.mId);
                intent.putExtra("type", mData.mType);
                intent.putExtra("title", mData.mTitle);
                break;
            // Type 2 passes its fields in a bundle to PostDetailActivity, with isTerminal false.
            case 2:
                intent.setClass(mContext, PostDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", mData.mId);
                bundle.putString("type", mData.mType);
                bundle.putString("title", mData.mTitle);
                bundle.putBoolean("isTerminal", false);
                intent.putExtras(bundle);
                break;
            case 3: // 文章从URL中取
                intent.setClass(mContext, CarNewsDetailActivity.class);
                intent.putExtra("url", mData.mUrl);
                intent.putExtra("type", mData.mType);
                intent.putExtra("title", mData.mTitle);
                break;
            // Type 4 builds the same intent as type 3.
            case 4:
                intent.setClass(mContext, CarNewsDetailActivity.class);
                intent.putExtra("url", mData.mUrl);
                intent.putExtra("type", mData.mType);
                intent.putExtra("title", mData.mTitle);
                break;
            case 5:
                // Type 5 opens CreditDrawActivity with only the type as an extra.
                intent.putExtra("type", mData.mType);
                intent.setClass(mContext, CreditDrawActivity.class);
                break;
            case 6: // 专题地址
                // activeId is converted to an integer extra before SpecialTopicActivity is opened.
                intent.putExtra("activeId", Integer.valueOf(mData.mActiveId));
                intent.setClass(mContext, SpecialTopicActivity.class);
                break;
            case 7: // 科一考试技巧
                // Type 7 sends a fixed forum id as a string and takes nothing from the item.
                intent.putExtra("subjectId", "22486");
                intent.setClass(mContext, LearnDriverSkillsActivity.class);
                break;
            default:
                return null;
        }
        return intent;
    }

    /**
     * Loads recent questions and the latest special topic for the forum. Both questionList and
     * questionSpecial must be present or nothing changes. The titles are also cached so the
     * offline path in isHiddenQuestion can show them.
     */
    private void setQuestionContent() {
        SubjectServer.loadQuestion(Integer.parseInt(forum.getForumId()),
                new SubjectServer.DataListener() {

                    @Override
                    public void onSuccess(JSONObject result) {
                        JSONArray questionList;
                        JSONObject questionSpecial;
                        if (result == null)
                            return;
                        questionList = result.optJSONArray("questionList");
                        questionSpecial = result.optJSONObject("questionSpecial");
                        if (questionList == null || questionSpecial == null)
                            return;
                        // 最近问答的第一条
                        JSONObject jsonObject = questionList.optJSONObject(0);
                        // Fewer than two questions leave the missing rows with their previous
                        // text.
                        if (jsonObject != null) {
                            mSubjectQuestion1.setText(jsonObject.optString("title"));
                        }
                        // 最近问答的第二条
                        JSONObject jsonObject1 = questionList.optJSONObject(1);
                        if (jsonObject1 != null) {
                            mSubjectQuestion2.setText(jsonObject1.optString("title"));
                        }
                        // 最近的专题，只有一个
                        mLastSpecialTopicId = questionSpecial.optInt("id");
                        mLastSpecialTopicTitle = questionSpecial.optString("title");
                        mLastSpecialTopic.setText(mLastSpecialTopicTitle);

                        // 保存下数据，当没有网络的时候来填充
                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        if (jsonObject != null) {
                            editor.putString("question1", jsonObject.optString("title"));
                        }
                        if (jsonObject1 != null) {
                            editor.putString("question2", jsonObject1.optString("title"));
                        }
                        editor.putString("specialTopicTitle", questionSpecial.optString("title"));
                        editor.commit();

                        if (jsonObject != null) {
                            // Ids arrive as strings and are parsed into the fields onClick uses to
                            // open the two posts.
                            mPostId1 = Integer.parseInt(jsonObject.optString("id"));
                        }
                        if (jsonObject1 != null) {
                            mPostId2 = Integer.parseInt(jsonObject1.optString("id"));
                        }

                    }

                    @Override
                    public void onFailure(String content) {

                    }
                });
    }

    /**
     * One home tile from the top-article response; mType selects the screen TypeIntent opens, and
     * the other fields become its extras.
     */
    class HomeItem {
        String mType;
        String mPicUrl;
        String mUrl;
        String mTitle;
        String mTag;
        String mId;
        String mActiveId;


        public HomeItem(String type, String img, String url, String title, String tag, String id, String activeId) {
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
     * One banner page built from a bannerData entry and handed to SubjectOneViewPagerAdapter.
     */
    public class BannerData {
        public String mTitle;
        public String mUrl;
        public String mImagePath;
        public String mType;
        public String mId;
        public String mActiveId;

        public BannerData(String title, String url, String image, String type, String id, String activeId) {
            mTitle = title;
            mUrl = url;
            mImagePath = image;
            mType = type;
            mId = id;
            mActiveId = activeId;
        }
    }


    /**
     * Shows the coach reply badge; onResume also shows or hides it according to Env.hasNewMessage.
     */
    public void showMessageRedDot(){
        mCoachAnswer.setVisibility(View.VISIBLE);
    }
}
