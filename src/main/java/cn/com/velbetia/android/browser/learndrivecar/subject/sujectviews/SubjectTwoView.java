/*
 * Builds the subject-two home screen: it finds the views, wires click and scroll listeners, then
 * fills the screen from two server calls, a local download list and a fixed article list. init
 * sets up forum and preference state, starts the examinee-square request, and then either fetches
 * the question and home-page data or restores them from the preferences file. Results are stored
 * in fields (isSuccess, wishId, mPostId1/2, mDatas and the view tags) that onClick reads later to
 * choose where each tap leads. TypeIntent turns the data object tagged on a home-page view into an
 * Intent. changeDriverType switches the list between the download adapter and the article adapter.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseView;
import cn.com.velbetia.android.browser.learndrivecar.bean.Article;
import cn.com.velbetia.android.browser.learndrivecar.bean.Forum;
import cn.com.velbetia.android.browser.learndrivecar.bean.ForumEntranceData;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.credit.CreditDrawActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.CarNewsDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.LearnDriverSkillsActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.PostDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.PostListActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.PostSever;
import cn.com.velbetia.android.browser.learndrivecar.post.questionsandanswers.PostSearchQuestionActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.widget.FixedListView;
import cn.com.velbetia.android.browser.learndrivecar.subject.SubjectServer;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicListActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicMessageListActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.examintro.ArticleFragmentActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.examroom.ExamroomDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.examroom.ExamroomMainActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.SubjectVideoManagerActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.config.Constant;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.adapter.SubjectTwoAdapterB;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.adapter.SubjectTwoListAdapter;
import cn.com.velbetia.android.browser.learndrivecar.ui.CircleImageView;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SubjectTwoView extends BaseView implements View.OnClickListener
{

    /**
     * Set on ACTION_MOVE and cleared on the following ACTION_UP, so one drag sends one analytics
     * event and a plain tap sends none.
     */
    private boolean isMove;

    /**
     * Preferences file opened in init under the same string as forumName; it holds the cached
     * question titles, the special-topic title and the raw home-page response under "mDatas".
     */
    private SharedPreferences mSharedPreferences;

    private SqliteDao dao;

    public TextView video_manager;

    public TextView exam_des;

    public TextView examroom_details;

    public TextView tv_examroom_name;

    /**
     * Name of the last viewed exam room, re-read from preferences on each detail-tab click and by
     * setExamRoomText.
     */
    private String lastScanName;

    /**
     * Forum name passed to PostListActivity only when the entrance request failed.
     */
    private String forumName;

    private FixedListView subject_two_lv;

    /**
     * Subject-two download entries from Config; used only when the type 1 adapter is built.
     */
    private ArrayList<DownFile> datas;

    /**
     * Created once, on the first type 1 call to changeDriverType, and reused after that;
     * refreshView does nothing while it is null.
     */
    private SubjectTwoListAdapter adapter;

    private LinearLayout typeContainer;

    private View listLine;

    private RelativeLayout mSubjectExamine;

    private RelativeLayout mSubjectPray;

    private TextView mSubjectTitle;

    private TextView mSubjectExaminessCount;

    private CircleImageView mSubjectExaminees1;

    private CircleImageView mSubjectExaminees2;

    private CircleImageView mSubjectExaminees3;

    private ImageView mArticlePic;

    private TextView mHomePageTitle;

    private TextView mHomePageTag;

    private ImageView mTopicPic;

    private ImageView mLuckyDrawPic;

    private ImageView mProjectPic;

    private TextView mSubjectQuestion1;

    private TextView mSubjectQuestion2;

    private TextView mSubjectQuestionMore;

    private TextView mLastSpecialTopic;

    private LinearLayout mLastSpecialTopicLayout;

    private String mLastSpecialTopicTitle;

    private TextView mSpecialTopicMore;

    private TextView mCoachAnswer;

    private LinearLayout mSubjectQuestion;

    private TextView mCoachTitle;

    private TextView mCoachDevide;

    private TextView mCoachDevide2;

    private LinearLayout mOnlineQuestion;

    /**
     * Five home-page slots: index 0 feeds the title and tag text, 1 the article image, 2 the topic
     * image, 3 the project image and 4 the lucky-draw image.
     */
    private data[] mDatas;

    private LinearLayout ll_subject_video_two_manager_lltab_vedio;

    private LinearLayout ll_subject_video_two_manager_lltab_exam;

    private LinearLayout ll_subject_video_two_manager_lltab_detail;

    private ScrollView mScrollView;

    /**
     * Rebuilt on every type 2 or type 3 call to changeDriverType, wrapping driverCurrent.
     */
    private SubjectTwoAdapterB bAdpter;

    /**
     * Fixed article list filled once by initArticle and copied into driverCurrent.
     */
    private List<Article> driverB;

    private List<Article> driverC;

    /**
     * List object handed to the article adapter; it is cleared and refilled from driverB rather
     * than replaced.
     */
    private List<Article> driverCurrent;

    /**
     * Entrance data parsed on a successful square request; onClick reads its forum id only while
     * isSuccess is true.
     */
    private ForumEntranceData data;

    /**
     * Result of the last entrance request; false until a callback runs, and it decides whether
     * onClick uses server ids or the local forum.
     */
    private boolean isSuccess;

    /**
     * Parsed from the local forum in init; the failure callback of the entrance request overwrites
     * it with a fixed id.
     */
    private int forumId;

    /**
     * Second entry of the PostSever forum list; its id drives the question and home-page requests
     * and its tag list goes to PostListActivity on the fallback path.
     */
    private Forum forum;

    /**
     * Wish-wall forum id: from the "wish" object on success or a fixed value on failure; it holds
     * 0 until one of them runs.
     */
    private int wishId;

    /**
     * Post ids for the two question rows, set only by a successful setQuestionContent; the offline
     * cache stores titles but not these ids.
     */
    private int mPostId1;

    private int mPostId2;

    /**
     * Id of the current special topic; it goes into the "activeId" extra when the topic row is
     * tapped.
     */
    private int mLastSpecialTopicId;

    private LinearLayout mLySubjectTab;

    /**
     * Handler on the thread that creates the view; onClick uses it to re-enable a tapped view
     * after one second.
     */
    private Handler mHandler = new Handler();

    /**
     * Passes everything to BaseView; init later overwrites subjectId with 2.
     */
    public SubjectTwoView(Context context, Activity activity, long subjectId)
    {
        super(context, activity, subjectId);
    }

    @Override
    protected void findViewById()
    {
        // Inflates the layout into the inherited view field; the lookups that follow depend on it.
        view = View.inflate(mContext, R.layout.subject_video_two_main_layout, null);
        mScrollView = (ScrollView)findViewById(R.id.main_scrollView);
        video_manager = (TextView)view.findViewById(R.id.video_two_manager_tv);

        exam_des = (TextView)view.findViewById(R.id.video_two_description_tv);
        examroom_details = (TextView)view.findViewById(R.id.video_two_details_tv);
        typeContainer = (LinearLayout)findViewById(R.id.type_container);
        listLine = findViewById(R.id.list_line);
        ll_subject_video_two_manager_lltab_vedio = (LinearLayout)findViewById(R.id.ll_subject_video_two_manager_lltab_vedio);
        ll_subject_video_two_manager_lltab_exam = (LinearLayout)findViewById(R.id.ll_subject_video_two_manager_lltab_exam);
        ll_subject_video_two_manager_lltab_detail = (LinearLayout)findViewById(R.id.ll_subject_video_two_manager_lltab_detail);
        subject_two_lv = (FixedListView)findViewById(R.id.subject_two_lv);
        tv_examroom_name = (TextView)findViewById(R.id.tv_examroom_name);
        // The DAO is created here because changeDriverType, called from init, hands it to the
        // download adapter.
        dao = new SqliteDao(mActivity);
        mSubjectQuestion1 = (TextView)findViewById(R.id.subject_question1);
        mSubjectQuestion2 = (TextView)findViewById(R.id.subject_question2);
        mSubjectQuestionMore = (TextView)findViewById(R.id.subject_question_more);
        mSubjectQuestion = (LinearLayout)findViewById(R.id.ly_subject_question);
        mCoachTitle = (TextView)findViewById(R.id.tv_coach_title);
        mCoachDevide = (TextView)findViewById(R.id.tv_coach_devide);
        mCoachDevide2 = (TextView)findViewById(R.id.tv_coach_devide2);
        mOnlineQuestion = (LinearLayout)findViewById(R.id.ly_online_question);
        mLastSpecialTopicLayout = (LinearLayout)findViewById(R.id.ll_last_special_topic);
        mLastSpecialTopic = (TextView)findViewById(R.id.tv_last_special_topic);
        mSpecialTopicMore = (TextView)findViewById(R.id.tv_special_topic_more);
        mCoachAnswer = (TextView)findViewById(R.id.tv_coach_answer);
        mSubjectExamine = (RelativeLayout)findViewById(R.id.subject_examinees_layout);
        mSubjectTitle = (TextView)findViewById(R.id.subject_examinees_title);
        mSubjectExaminessCount = (TextView)findViewById(R.id.subject_examinees_count);
        mSubjectExaminees1 = (CircleImageView)findViewById(R.id.subject_examinees_img1);
        mSubjectExaminees2 = (CircleImageView)findViewById(R.id.subject_examinees_img2);
        mSubjectExaminees3 = (CircleImageView)findViewById(R.id.subject_examinees_img3);
        mLySubjectTab = (LinearLayout)findViewById(R.id.ly_subject_tab);
        mSubjectPray = (RelativeLayout)findViewById(R.id.subject_pray_layout);
        mHomePageTitle = (TextView)findViewById(R.id.page_title);
        mHomePageTag = (TextView)findViewById(R.id.page_tag);
        mArticlePic = (ImageView)findViewById(R.id.home_page_article_iv);
        mTopicPic = (ImageView)findViewById(R.id.home_page_topic_iv);
        mLuckyDrawPic = (ImageView)findViewById(R.id.home_page_lucky_draw_iv);
        mProjectPic = (ImageView)findViewById(R.id.home_page_project_iv);
    }

    @Override
    protected void setListener()
    {
        // Only tracks drags for analytics; returning false leaves the touch to the ScrollView so
        // scrolling still works.
        mScrollView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN :

                        break;
                    case MotionEvent.ACTION_MOVE :
                        isMove = true;
                        break;
                    case MotionEvent.ACTION_UP :
                        // A drag that ends reports "hp_slide" once.
                        if (isMove)
                        {
                            // isMove is true here, so this expression sets it back to false for
                            // the next gesture.
                            isMove = !isMove ? true : false;
                            Mofang.onEvent(mContext, "hp_slide", "\u9996\u9875\u4e0a\u4e0b\u6ed1\u52a8");
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL :

                        break;
                }
                return false;
            }
        });
        // Every clickable area routes to onClick, which tells them apart by view id.
        ll_subject_video_two_manager_lltab_vedio.setOnClickListener(this);
        ll_subject_video_two_manager_lltab_exam.setOnClickListener(this);
        ll_subject_video_two_manager_lltab_detail.setOnClickListener(this);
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
    protected void init()
    {
        // Both video background tables are set up before the list adapters read them.
        Constant.initKeMu2VideoBg();
        Constant.initKeMu3VideoBg();
        // Returns the scroll position to the top each time the view is initialised.
        mScrollView.scrollTo(0, 0);
        // Overrides the constructor value; getExamineesData casts this 2 to int for the request,
        // and the post-question branch in onClick reads it.
        subjectId = 2;
        mSubjectTitle.setText("\u79d1\u76ee\u4e8c\u8003\u53cb\u5708");
        forumName = "\u79d1\u4e8c";
        datas = (ArrayList<DownFile>)Config.getKeMuDownFileList().getKumu2();
        // Takes index 1 of the forum list, so that list needs at least two entries, and getForumId
        // must be numeric for parseInt.
        forum = (Forum)PostSever.getForumDataList(mContext).get(1);
        forumId = Integer.parseInt(forum.getForumId());
        mSharedPreferences = mActivity.getSharedPreferences("\u79d1\u4e8c",
                Context.MODE_PRIVATE);
        // Starts the asynchronous square request first; its callbacks set isSuccess, wishId and
        // possibly forumId after init returns.
        getExamineesData();
        // Network availability decides between live requests and the preference cache for the
        // question and home-page blocks.
        isHiddenQuestion(NetworkUtils.isNetworkAvailable(mContext),
                mSharedPreferences);
        // Runs last so the list adapter is built with the datas, dao and views prepared above.
        changeDriverType (Env.currentDriverType);
    }

    @Override
    public void onResume()
    {
        // Keeps the list from taking focus when the screen resumes.
        subject_two_lv.setFocusable(false);
        // The coach-answer badge follows Env.hasNewMessage on every resume; showMessageRedDot and
        // the click handler also change it in between.
        if (Env.hasNewMessage)
        {
            mCoachAnswer.setVisibility(View.VISIBLE);
        }
        else
        {
            mCoachAnswer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause()
    {

    }

    /**
     * Each click disables the tapped view, schedules its re-enable, then starts a screen chosen by
     * view id, often after sending an analytics event.
     */
    @Override
    public void onClick(final View v)
    {
        // 1秒内禁止重复点击
        v.setEnabled(false);
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                v.setEnabled(true);
                // Removes any pending copy of this runnable from the handler once it has run.
                mHandler.removeCallbacks(this);
            }
        };
        mHandler.postDelayed(runnable, 1000);
        // One bundle shared by all cases; only the branches that put extras into it pass it on.
        Bundle bundle = new Bundle();
        switch (v.getId())
        {
            case R.id.subject_question1 :
                // mPostId1 is 0 until a successful question request has set it.
                PostDetailActivity.startActivity(mActivity, mPostId1 + "", true);
                break;
            case R.id.subject_question2 :
                PostDetailActivity.startActivity(mActivity, mPostId2 + "", true);
                break;
            case R.id.subject_question_more :
            {
                Mofang.onEvent(mActivity, "Q_A_hp_k2", "\u9996\u9875\u8fdb\u5165\u95ee\u7b54\u9875\u9762");
                Intent intent = new Intent(mActivity, PostSearchQuestionActivity.class);
                // The question screen gets a fixed forum id and a flag telling it it was opened
                // from the subject home.
                bundle.putInt("subjectId", 22505);
                bundle.putBoolean("isSubjectHome", true);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                break;
            }
            case R.id.ll_last_special_topic :
                Mofang.onEvent(mActivity, "new_online_question", "\u5728\u7ebf\u95ee\u7b54\u672c\u671f\u4e13\u9898");
                bundle.putInt("activeId", mLastSpecialTopicId);
                bundle.putString("title", mLastSpecialTopicTitle);
                IntentUtils.startActivity(mActivity, SpecialTopicActivity.class, bundle);
                break;
            case R.id.tv_special_topic_more :
                Mofang.onEvent(mActivity, "past_online_question", "\u5728\u7ebf\u95ee\u7b54\u66f4\u591a\u4e13\u9898");
                IntentUtils.startActivity(mActivity, SpecialTopicListActivity.class, null);
                break;
            case R.id.tv_coach_answer :
                Mofang.onEvent(mActivity, "coach_answer", "\u5728\u7ebf\u95ee\u7b54\u6559\u7ec3\u56de\u590d");
                // The badge is hidden before navigating, so returning without a new message leaves
                // it gone until onResume or showMessageRedDot shows it.
                mCoachAnswer.setVisibility(View.GONE);
                IntentUtils.startActivity(mActivity, SpecialTopicMessageListActivity.class, null);
                break;
            case R.id.subject_examinees_layout :

                // After a successful square request the server's forum id is used with no name or
                // tags; otherwise the local forum id, forumName and tag list are passed.
                if (isSuccess)
                {
                    PostListActivity.startActivity(mActivity,
                            data.getForumId() + "", null, null);
                }
                else
                {
                    PostListActivity.startActivity(mActivity, forumId + "", forumName,
                            forum.getTagList());
                }
                break;
            case R.id.subject_pray_layout :
                // Same choice as the examinees row, but both branches use wishId, which the square
                // callbacks set.
                if (isSuccess)
                {
                    PostListActivity.startActivity(mActivity, wishId + "", null, null);
                }
                else
                {
                    PostListActivity.startActivity(mActivity, wishId + "", "\u8bb8\u613f\u5899",
                            forum.getTagList());
                }
                break;
            // The title and tag texts share one target, built from the data tagged on the title
            // view.
            case R.id.page_title :
            case R.id.page_tag :
                Intent mIntentTitle = TypeIntent(mHomePageTitle);
                if (mIntentTitle != null)
                {
                    mActivity.startActivity(mIntentTitle);
                }
                break;
            case R.id.home_page_article_iv :
                Intent mIntentArticle = TypeIntent(mArticlePic);
                if (mIntentArticle != null)
                {
                    mActivity.startActivity(mIntentArticle);
                }
                break;
            case R.id.home_page_topic_iv :
                Intent mIntentTopic = TypeIntent(mTopicPic);
                if (mIntentTopic != null)
                {
                    mActivity.startActivity(mIntentTopic);
                }
                break;
            case R.id.home_page_project_iv :
                Intent mIntentProject = TypeIntent(mProjectPic);
                if (mIntentProject != null)
                {
                    mActivity.startActivity(mIntentProject);
                }
                break;
            case R.id.home_page_lucky_draw_iv :
                // The tag is null until the home-page data has been applied; type "7" sends an
                // extra analytics event before the usual navigation.
                data luckyDrawData = (data)mLuckyDrawPic.getTag();
                if (luckyDrawData != null && luckyDrawData.mType.equals("7"))
                {
                    Mofang.onEvent(mContext, "kemu2_learning_skills", "-");
                }
                Intent mIntentLuckyDraw = TypeIntent(mLuckyDrawPic);
                if (mIntentLuckyDraw != null)
                {
                    mActivity.startActivity(mIntentLuckyDraw);
                }
                break;
            case R.id.post_question_in_layout :
                // Maps the subject number to a forum id; with subjectId 2 from init the first
                // branch applies.
                if (subjectId == 2)
                {
                    bundle.putInt("subjectId", 22505);
                }
                else if (subjectId == 3)
                {
                    bundle.putInt("subjectId", 22487);
                }
                IntentUtils.startActivity(mActivity, PostSearchQuestionActivity.class, bundle);
                break;
            case R.id.ll_subject_video_two_manager_lltab_vedio :
                bundle.putString("title", "\u79d1\u76ee\u4e8c");
                // Passed as a long, unlike the int subjectId extras in the other cases.
                bundle.putLong("subjectId", subjectId);
                IntentUtils.startActivity(mActivity, SubjectVideoManagerActivity.class, bundle);
                break;
            case R.id.ll_subject_video_two_manager_lltab_exam :
                Intent intentDec = new Intent(mActivity, ArticleFragmentActivity.class);
                intentDec.putExtra("subjectId", 22505);
                mActivity.startActivity(intentDec);
                break;
            case R.id.ll_subject_video_two_manager_lltab_detail :
                // The name and the id are read from two different preference files.
                lastScanName = PreferencesUtils.getPreference(mContext, "examroom_name",
                        "last_examroom_detail_name", "");
                int lastScanId = PreferencesUtils.getPreference(mContext, "last_filename",
                        "last_examroom_detail_id", -1);
                // -1 is the default meaning no exam room has been viewed yet, in which case the
                // exam room list opens instead of a detail page.
                if (lastScanId != -1)
                {
                    // The stored id is appended to the detail address; with lastScanId 15 the
                    // query ends in "&id=15".
                    String detailUrl = "http://api.drivingapp.example/s/xcbd/xueche/examAreaDetail.xsp?resVer=21000"
                            + "&platform=android&isShare=0&id=" + lastScanId;
                    Intent intentRoomDetail = new Intent(mActivity,
                            ExamroomDetailActivity.class);
                    intentRoomDetail.putExtra("isShare", true);
                    intentRoomDetail.putExtra("htmlUrl", detailUrl);
                    intentRoomDetail.putExtra("title", "\u8003\u573a\u8be6\u60c5");
                    intentRoomDetail.putExtra("isSelect", true);
                    intentRoomDetail.putExtra("id", lastScanId);
                    intentRoomDetail.putExtra("name", lastScanName);
                    intentRoomDetail.putExtra("subjectId", subjectId);
                    mActivity.startActivity(intentRoomDetail);
                }
                else
                {
                    Intent intent = new Intent(mActivity, ExamroomMainActivity.class);
                    mActivity.startActivity(intent);
                }
                break;

            default :
                break;
        }
    }

    /**
     * 提问视图赋值
     */
    private void setQuestionContent()
    {
        // Sends the id of the local forum object, not the forumId field, so the fixed id set by a
        // failed square request has no effect here.
        SubjectServer.loadQuestion(Integer.parseInt(forum.getForumId()),
                new SubjectServer.DataListener()
                {

                    @Override
                    public void onSuccess(JSONObject result)
                    {
                        // Takes the first two entries of questionList, so the response needs at
                        // least two; otherwise optJSONObject returns null and the call throws.
                        mSubjectQuestion1
                                .setText(result.optJSONArray("questionList").optJSONObject(0)
                                        .optString("title"));
                        mSubjectQuestion2
                                .setText(result.optJSONArray("questionList").optJSONObject(1)
                                        .optString("title"));
                        // The topic id and title go into fields so the special-topic click can
                        // pass them to SpecialTopicActivity.
                        mLastSpecialTopicId = result.optJSONObject("questionSpecial")
                                .optInt("id");
                        mLastSpecialTopicTitle = result.optJSONObject("questionSpecial")
                                .optString("title");
                        mLastSpecialTopic.setText(mLastSpecialTopicTitle);
                        // The titles are cached so isHiddenQuestion can fill the same rows when
                        // there is no network.
                        SharedPreferences.Editor editor = mSharedPreferences.edit();
                        editor.putString(
                                "question1",
                                result.optJSONArray("questionList").optJSONObject(0)
                                        .optString("title"));
                        editor.putString(
                                "question2",
                                result.optJSONArray("questionList").optJSONObject(1)
                                        .optString("title"));
                        editor.putString("specialTopicTitle",
                                result.optJSONObject("questionSpecial").optString("title"));
                        editor.commit();
                        // The ids are parsed after the texts and cache are written; a non-numeric
                        // id throws at this point and leaves the earlier updates in place.
                        mPostId1 = Integer.parseInt(result.optJSONArray("questionList")
                                .optJSONObject(0).optString("id"));
                        mPostId2 = Integer.parseInt(result.optJSONArray("questionList")
                                .optJSONObject(1).optString("id"));
                    }

                    // A failed request leaves the question rows and post ids as they were.
                    @Override
                    public void onFailure(String content)
                    {

                    }
                });
    }

    /**
     * 上次浏览考场信息
     */
    public void setExamRoomText()
    {
        // Shows the last viewed exam room name, or the default label when none has been stored.
        lastScanName = PreferencesUtils.getPreference(mContext, "examroom_name",
                "last_examroom_detail_name", "\u6d41\u7a0b/\u8be6\u60c5");
        tv_examroom_name.setText(lastScanName);
    }

    /**
     * 广场赋值
     */
    private void getExamineesData()
    {
        // Requests the examinee-square entry data for subject 2; both callbacks change state that
        // onClick reads.
        SubjectServer.loadEntranceData((int)subjectId,
                new SubjectServer.DataListener()
                {

                    @Override
                    public void onSuccess(JSONObject result)
                    {
                        isSuccess = true;
                        // The wish-wall forum id comes from the nested "wish" object; a response
                        // without it makes optJSONObject return null and this call throw.
                        wishId = result.optJSONObject("wish").optInt("forumId");
                        data = SubjectServer.getEntranceDataFromJson((int)subjectId,
                                result);
                        mSubjectExaminessCount.setVisibility(View.VISIBLE);
                        // Builds a three-part coloured label: grey text, the user count in red,
                        // and grey text; a userNum of 1200 shows 1200 in red between the two grey
                        // parts.
                        mSubjectExaminessCount.setText(Html.fromHtml("<font color='#777777'>"
                                + "\u5df2\u6709" + "</font>"
                                + "<font color='#FF6A6A'>"
                                + String.valueOf(data.getUserNum()) + "</font>"
                                + "<font color='#777777'>"
                                + "\u8003\u53cb\u52a0\u5165" + "</font>"));

                        // Loads the first three avatar URLs, so the entrance data must carry at
                        // least three.
                        List<String> urls = data.getImgUrls();
                        Picasso.with(mActivity).load(urls.get(0))
                                .into(mSubjectExaminees1);
                        Picasso.with(mActivity).load(urls.get(1))
                                .into(mSubjectExaminees2);
                        Picasso.with(mActivity).load(urls.get(2))
                                .into(mSubjectExaminees3);
                    }

                    @Override
                    public void onFailure(String content)
                    {
                        // On failure the count label is hidden and fixed forum ids are used, which
                        // sends later taps down the local-forum path.
                        isSuccess = false;
                        wishId = 22695;
                        mSubjectExaminessCount.setVisibility(View.GONE);
                        forumId = 22505;
                    }
                });
    }

    public void refreshView()
    {
        if (adapter != null)
        {
            adapter.notifyDataSetChanged();
        }

    }

    public void refreshFile()
    {
    }

    /**
     * 判断是否展示问题模块
     * 
     * @param isHasNetWork
     */
    private void isHiddenQuestion(boolean isHasNetWork,
            SharedPreferences sharedPreferences)
    {
        // With no network, the cache decides whether the question and home-page blocks are shown
        // at all.
        if (!isHasNetWork)
        {
            // Needs both the cached question titles and the cached home-page response; if either
            // is missing the whole block is hidden.
            if (sharedPreferences.contains("question1")
                    && sharedPreferences.contains("mDatas"))
            {
                mSubjectQuestion.setVisibility(View.VISIBLE);
                mCoachTitle.setVisibility(View.VISIBLE);
                mCoachDevide.setVisibility(View.VISIBLE);
                mOnlineQuestion.setVisibility(View.VISIBLE);
                mCoachDevide2.setVisibility(View.VISIBLE);
                mLySubjectTab.setVisibility(View.VISIBLE);
                mSubjectQuestion1.setText(sharedPreferences.getString("question1", ""));
                mSubjectQuestion2.setText(sharedPreferences.getString("question2", ""));
                mLastSpecialTopic.setText(sharedPreferences.getString(
                        "specialTopicTitle", ""));

                // Any exception while rebuilding the slots is printed, leaving the slots set
                // before it in place.
                try
                {
                    mDatas = getDatasInNoInternet();
                    // Uses the same index-to-view mapping as setHomePage, so taps work offline
                    // through the restored tags.
                    mHomePageTitle.setTag(mDatas[0]);
                    mHomePageTitle.setText(mDatas[0].mTitle);
                    mHomePageTag.setText(mDatas[0].mTag);
                    Picasso.with(mContext).load(mDatas[4].mPicUrl)
                            .into(mLuckyDrawPic);
                    mLuckyDrawPic.setTag(mDatas[4]);
                    Picasso.with(mContext).load(mDatas[3].mPicUrl).into(mProjectPic);
                    mProjectPic.setTag(mDatas[3]);
                    Picasso.with(mContext).load(mDatas[2].mPicUrl).into(mTopicPic);
                    mTopicPic.setTag(mDatas[2]);
                    Picasso.with(mContext).load(mDatas[1].mPicUrl).into(mArticlePic);
                    mArticlePic.setTag(mDatas[1]);
                    // Each image is then loaded again from the preference whose key is that slot's
                    // picture URL.
                    Picasso.with(mContext).load(
                            sharedPreferences.getString(mDatas[4].mPicUrl, ""))
                            .into(mLuckyDrawPic);
                    Picasso.with(mContext).load(
                            sharedPreferences.getString(mDatas[3].mPicUrl, ""))
                            .into(mProjectPic);
                    Picasso.with(mContext).load(
                            sharedPreferences.getString(mDatas[2].mPicUrl, ""))
                            .into(mTopicPic);
                    Picasso.with(mContext).load(
                            sharedPreferences.getString(mDatas[1].mPicUrl, ""))
                            .into(mArticlePic);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                mSubjectQuestion.setVisibility(View.GONE);
                mCoachTitle.setVisibility(View.GONE);
                mCoachDevide.setVisibility(View.GONE);
                mOnlineQuestion.setVisibility(View.GONE);
                mCoachDevide2.setVisibility(View.GONE);
                mLySubjectTab.setVisibility(View.GONE);
            }
        }
        else
        {
            // With network both live requests start; visibility is left as set by the layout.
            setQuestionContent();
            // The local forum id is sent as the "subjectId" body parameter.
            setHomePage(Integer.valueOf(forum.getForumId()));
        }
    }

    /**
     * Fetches the five home-page slots, shows them and caches the raw response; on request failure
     * it falls back to that cache.
     */
    private void setHomePage(int subjectId)
    {
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("subjectId", subjectId + "");
        HttpUtils.getNetworkFirst("http://api.drivingapp.example/s/xcbd/cms/topArticle.xsp",
                "", null, bodyMap, new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse)
                    {
                        // Nothing is parsed here, so onResponse gets a null object and reads the
                        // raw response text itself.
                        return null;
                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse pcResponse)
                    {
                        try
                        {
                            JSONObject mainObject = new JSONObject(pcResponse.getResponse());
                            // Only status 0 is handled; any other status changes nothing and
                            // leaves the cache as it was.
                            if (mainObject.optInt("status") == 0)
                            {
                                // The array is fixed at five; a longer "datas" array throws at
                                // index 5, and a shorter one leaves null slots that throw when
                                // read below. Both are caught by the catch block.
                                mDatas = new data[5];
                                for (int i = 0; i < mainObject.getJSONArray("datas").length(); i++)
                                {
                                    JSONObject object = mainObject
                                            .getJSONArray("datas").getJSONObject(i);
                                    data tempData = new data(object.optString("type"),
                                            object.optString("picUrl"),
                                            object.optString("url"),
                                            object.optString("title"),
                                            object.optString("tag"),
                                            object.optString("id"),
                                            object.optString("activeId"));
                                    mDatas[i] = tempData;
                                }
                                mHomePageTitle.setTag(mDatas[0]);
                                mHomePageTitle.setText(mDatas[0].mTitle);
                                mHomePageTag.setText(mDatas[0].mTag);
                                // RGB_565 decodes each image at two bytes per pixel instead of
                                // four.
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

                                // The whole response JSON is cached, and getDatasInNoInternet
                                // rebuilds the slots from it.
                                SharedPreferences.Editor editor = mSharedPreferences.edit();
                                editor.putString("mDatas", mainObject.toString());
                                editor.commit();
                          }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Exception e)
                    {
                        try
                        {
                            // Without a cached response a failed request leaves the home-page
                            // views empty.
                            if (mSharedPreferences.contains("mDatas"))
                            {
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
                        }
                        catch (Exception e1)
                        {
                            e1.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 从缓存读取首页推荐数据
     */
    private data[] getDatasInNoInternet() throws Exception
    {
        // Rebuilds the five slots from the cached "mDatas" response using the same field mapping
        // as setHomePage; callers check the key exists, and parse errors go to the caller as the
        // declared Exception.
        data[] Datas = new data[5];
        JSONObject mainObject = new JSONObject(mSharedPreferences.getString("mDatas",
                ""));
        for (int i = 0; i < mainObject.getJSONArray("datas").length(); i++)
        {
            JSONObject object = mainObject.getJSONArray("datas").getJSONObject(i);
            data tempData = new data(object.optString("type"),
                    object.optString("picUrl"), object.optString("url"),
                    object.optString("title"), object.optString("tag"),
                    object.optString("id"), object.optString("activeId"));
            Datas[i] = tempData;
        }
        return Datas;
    }

    /**
     * 根据控件标签中的数据类型生成跳转Intent
     */
    private Intent TypeIntent(View view)
    {
        data mData = (data)view.getTag();
        if (mData == null)
        {
            return null;
        }
        final Intent intent = new Intent();
        // mType must be a numeric string. A non-numeric or unknown type gives no Intent.
        int type;
        try
        {
            type = Integer.valueOf(mData.mType);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
        switch (type)
        {
            // Type 1 opens news detail by id and type 3 or 4 by address. For example mType "3"
            // gives CarNewsDetailActivity with "url", "type" and "title" extras.
            case 1 :
                intent.setClass(mContext, CarNewsDetailActivity.class);
                intent.putExtra("topicId", mData.mId);
                intent.putExtra("type", mData.mType);
                intent.putExtra("title", mData.mTitle);
                break;
            case 2 :
                // Post detail takes its extras as strings in a bundle, with isTerminal set to
                // false.
                intent.setClass(mContext, PostDetailActivity.class);
                Bundle bun = new Bundle();
                bun.putString("id", mData.mId);
                bun.putString("type", mData.mType);
                bun.putString("title", mData.mTitle);
                bun.putBoolean("isTerminal", false);
                intent.putExtras(bun);
                break;
            case 3 :
                intent.setClass(mContext, CarNewsDetailActivity.class);
                intent.putExtra("url", mData.mUrl);
                intent.putExtra("type", mData.mType);
                intent.putExtra("title", mData.mTitle);
                break;
            case 4 :
                intent.setClass(mContext, CarNewsDetailActivity.class);
                intent.putExtra("url", mData.mUrl);
                intent.putExtra("type", mData.mType);
                intent.putExtra("title", mData.mTitle);
                break;
            case 5 :
                intent.putExtra("type", mData.mType);
                intent.setClass(mContext, CreditDrawActivity.class);
                break;
            case 6 :
                // The active id is parsed with Integer.valueOf, so type 6 needs a numeric activeId
                // string.
                intent.putExtra("activeId", Integer.valueOf(mData.mActiveId));
                intent.setClass(mContext, SpecialTopicActivity.class);
                break;
            case 7 :
                // The forum id is passed here as a String, while the other subjectId extras in
                // this view are numbers.
                intent.putExtra("subjectId", "22505");
                intent.setClass(mContext, LearnDriverSkillsActivity.class);
                break;
            default :
                return null;
        }
        return intent;
    }

    /**
     * Shows the coach-answer badge directly, outside the onResume check of Env.hasNewMessage.
     */
    public void showMessageRedDot()
    {
        mCoachAnswer.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeDriverType(int type)
    {
        switch (type)
        {
            case 1 :
                typeContainer.setVisibility(View.VISIBLE);
                listLine.setVisibility(View.VISIBLE);
                subject_two_lv.setDividerHeight(UIUtils.dip2px(mContext, 8));
                // The download adapter is built once and set again on later type 1 calls.
                if (adapter == null)
                {
                    adapter = new SubjectTwoListAdapter(mContext, mActivity, dao,
                            datas);
                }
                subject_two_lv.setAdapter(adapter);
                break;
            case 2 :
                typeContainer.setVisibility(View.GONE);
                listLine.setVisibility(View.GONE);
                // Ensures driverB is filled before it is copied into the list the adapter shows.
                initArticle();
                if (driverCurrent == null)
                {
                    driverCurrent = new ArrayList<Article>();
                }
                driverCurrent.clear();
                driverCurrent.addAll(driverB);
                bAdpter = new SubjectTwoAdapterB(mContext, driverCurrent);
                subject_two_lv.setAdapter(bAdpter);
                subject_two_lv.setDividerHeight(-1);
                break;
            case 3 :
                typeContainer.setVisibility(View.GONE);
                listLine.setVisibility(View.GONE);
                initArticle();
                if (driverCurrent == null)
                {
                    driverCurrent = new ArrayList<Article>();
                }
                driverCurrent.clear();
                driverCurrent.addAll(driverB);
                bAdpter = new SubjectTwoAdapterB(mContext, driverCurrent);
                subject_two_lv.setAdapter(bAdpter);
                subject_two_lv.setDividerHeight(-1);
                break;

            default :
                break;
        }
    }

    /**
     * Fills driverB with twelve fixed Article entries the first time it runs; the size check keeps
     * repeated calls from adding duplicates.
     */
    public void initArticle()
    {
        if (driverB == null)
        {
            driverB = new ArrayList<Article>();
        }
        if (driverB.size() < 1)
        {
            driverB.add(new Article("\u8003\u8bd5\u8bf4\u660e",
                    "http://m.drivingapp.example/x/client/757/7575063.html", 7575063,
                    "\u5185\u5bb9/\u6807\u51c6"));
            driverB.add(new Article("\u5012\u8f66\u5165\u5e93",
                    "http://m.drivingapp.example/x/client/757/7575064.html", 7575064,
                    "\u53c8\u79f0\u6869\u8003\uff0c\u8be6\u89e3\u5012\u8f66\u5165\u5e93"
                            + "\u7684\u9a7e\u9a76\u6280\u5de7\u4ee5\u53ca\u8bc4\u5224\u6807\u51c6"));
            driverB.add(new Article("\u5761\u9053\u5b9a\u70b9\u505c\u8f66\u4e0e\u8d77\u6b65", "http://m.drivingapp.example/x/client/757/7575046.html", 7575046,
                    "\u5728\u5761\u9053\u4e0a\u5e73\u7a33\u63a7\u5236\u8f66\u8f86\u505c\u8f66\u4e0e\u8d77\u6b65"));
            driverB.add(new Article("\u4fa7\u65b9\u4f4d\u505c\u8f66", "http://m.drivingapp.example/x/client/757/7575069.html", 7575069,
                    "\u5728\u4e0d\u538b\u7ebf\u7684\u60c5\u51b5\u4e0b\uff0c\u5c06\u8f66\u505c"
                            + "\u5728\u53f3\u4fa7\u5e93\u4f4d\u4e2d"));
            driverB.add(new Article("\u5355\u8fb9\u6865", "http://m.drivingapp.example/x/client/757/7574995.html", 7574995,
                    "\u5c06\u9053\u8def\u4e24\u4fa7\u7684\u5404\u4e00\u5ea7\u7a84\u6865\u5148\u540e\u538b"
                            + "\u5728\u5de6\u3001\u53f3\u8f6e\u4e0b\uff0c\u5e76\u5e73\u7a33\u901a\u8fc7"));
            driverB.add(new Article("\u66f2\u7ebf\u884c\u9a76", "http://m.drivingapp.example/x/client/757/7575143.html", 7575143,
                    "\u5728S\u578b\u8def\u9762\u4e0a\u66f2\u7ebf\u884c\u9a76\uff0c\u5e76\u4e14\u4e0d\u5f97"
                            + "\u538b\u8fb9\u7ebf"));
            driverB.add(new Article("\u76f4\u89d2\u8f6c\u5f2f", "http://m.drivingapp.example/x/client/757/7575070.html", 7575070,
                    "\u5411\u53f3\u6216\u8005\u5411\u5de6\u8f6c\u5f2f\uff0c\u4f4e\u901f\u901a\u8fc7"));
            driverB.add(new Article("\u901a\u8fc7\u9650\u5bbd\u95e8", "http://m.drivingapp.example/x/client/757/7575144.html", 7575144,
                    "\u901a\u8fc7\u4e09\u4e2a\u9519\u5f00\u7684\u9650\u5bbd\u95e8"));
            driverB.add(new Article("\u901a\u8fc7\u8fde\u7eed\u969c\u788d", "http://m.drivingapp.example/x/client/757/7575145.html", 7575145,
                    "\u8003\u5bdf\u8f66\u8f86\u4ece6\u4e2a\u5706\u997c\u4e4b\u4e0a\u8fde\u7eed\u901a\u8fc7"));
            driverB.add(new Article("\u8d77\u4f0f\u8def\u884c\u9a76", "http://m.drivingapp.example/x/client/757/7575147.html", 7575147,
                    "\u7528\u4f4e\u901f\u6321\u6216\u4f7f\u7528\u534a\u8054\u52a8"
                            + "\u901a\u8fc7\u8d77\u4f0f\u8def\u9762"));
            driverB.add(new Article("\u7a84\u8def\u6389\u5934", "http://m.drivingapp.example/x/client/757/7574997.html", 7574997,
                    "\u7528\u4e09\u8fdb\u4e8c\u9000\u7684\u89c4\u8303\u52a8"
                            + "\u4f5c\u5b8c\u6210\u7a84\u8def\u6389\u5934"));
            driverB.add(new Article("\u6a21\u62df\u8003\u8bd5\u9879\u76ee", "http://m.drivingapp.example/x/client/757/7575072.html", 7575072,
                    "\u6a21\u62df\u8fde\u7eed\u6025\u5f2f\u3001\u9ad8\u901f\u516c\u8def\u3001"
                            + "\u96a7\u9053\u7b49\u4e94\u79cd\u884c\u9a76\u9879\u76ee\u548c"
                            + "\u7d27\u6025\u60c5\u51b5\u5904\u7f6e"));

        }
    }

    /**
     * One home-page slot as read from the topArticle response or its cache; instances are stored
     * as view tags and read back by onClick and TypeIntent, where mType picks the target.
     */
    class data
    {
        String mType;

        String mPicUrl;

        String mUrl;

        String mTitle;

        String mTag;

        String mId;

        String mActiveId;

        public data(String mType, String mPicUrl, String mUrl, String mTitle,
                String mTag, String mId, String mActiveId)
        {
            super();
            this.mType = mType;
            this.mPicUrl = mPicUrl;
            this.mUrl = mUrl;
            this.mTitle = mTitle;
            this.mTag = mTag;
            this.mId = mId;
            this.mActiveId = mActiveId;
        }
    }
}
