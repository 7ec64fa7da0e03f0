/*
 * Builds and drives the subject-three page. It inflates one scrollable layout, looks up its
 * widgets and wires them all to a single click handler. It fills them from bundled download
 * entries, a local SQLite store, cached preferences and two network requests. init sets up those
 * sources and a local broadcast receiver, then calls getExamineesData, isHiddenQuestion and
 * changeDriverType; onResume and onPause re-register and drop that receiver, and onResume
 * refreshes the three "finished" badges. onClick routes each tap by view id, and for the three
 * shared item layouts by the string tag set in init; home-page tiles carry a data object in their
 * tag that TypeIntent turns into an Intent, and the last good server reply is stored in the "科三"
 * preferences so tiles and question texts can be rebuilt offline.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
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
import cn.com.velbetia.android.browser.learndrivecar.bean.HomeQuestions;
import cn.com.velbetia.android.browser.learndrivecar.bean.KemuCheats;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.credit.CreditDrawActivity;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.LearningProcessService;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.CarNewsDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.LearnDriverSkillsActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.PostDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.PostListActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.PostSever;
import cn.com.velbetia.android.browser.learndrivecar.post.questionsandanswers.PostSearchQuestionActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.widget.FixedListView;
import cn.com.velbetia.android.browser.learndrivecar.subject.SubjectServer;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.basicknow.BasicKnowActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicListActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicMessageListActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectthree.ExamroomSubjectThreeActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectthree.lightVoice.LightingOperationActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectthree.lightVoice.VoiceSimulationActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.examintro.ArticleFragmentActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.player.FullscreenPlayActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.SubjectVideoDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.SubjectVideoManagerActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.config.Constant;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.adapter.SubjectThreeGridAdapter;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.adapter.SubjectTwoAdapterB;
import cn.com.velbetia.android.browser.learndrivecar.ui.CircleImageView;
import cn.com.velbetia.android.browser.learndrivecar.ui.FreedomGridView;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;

import com.imofan.android.basic.Mofang;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SubjectThreeView extends BaseView implements
		android.view.View.OnClickListener {
	/**
	 * Grid of subject-three video download entries; init gives it a SubjectThreeGridAdapter over
	 * datas.
	 */
	private FreedomGridView mDevideVedioGridview;
	private RelativeLayout mBasejichuRoot;
	private TextView mBaseKnowledgeTitle;
	private TextView mBaseKnowledge;
	private RelativeLayout mBaseExamRoot;
	private RelativeLayout mCompletionCourseVideoPlayer;
	private RelativeLayout mBaseNightRoot;
	private RelativeLayout mDrivingInNightVideoPlayer;
	private LinearLayout mVideoManagerLL, mExamDescriptionLL, mExamPlacePhotoLL;
	private TextView mCompletionCourseTitle, mCompletionCourseKnowledge,
			mDrivingInNightTitle, mDrivingInNightKnowledge;
	private ImageView mDrivingInNightTitleIcon;

	private SubjectTwoAdapterB bAdpter;
	private LinearLayout typeContainer;
	private List<Article> driverB, driverCurrent, driverC;
	private FixedListView driverTypeList;
	private RelativeLayout mBaseVideoPlayer;
	// 练车资源部分
	private CircleImageView mSubjectExaminees1, mSubjectExaminees2,
			mSubjectExaminees3;
	/**
	 * Kept as a long and passed on as the subjectId extra when video screens are opened; it is
	 * cast to int for loadEntranceData.
	 */
	private long subjectId;
	private TextView mSubjectQuestion1, mSubjectQuestion2;
	private TextView mLightOption, mVoiceSimulation;

	private TextView mCoachTitle, mCoachAnswer;

	private TextView mBaseFinishedIcon, mCompletionFinishedIcon,
			mNightFinishedIcon;
	private RelativeLayout mSubjectExamine, mSubjectPray;

	private TextView mSubjectTitle, mSubjectExaminessCount;
	/**
	 * Download entries from Config for subject three. onClick and clickViedoIcon index it directly
	 * at 0, 1 and 13, so it must hold at least 14 entries for the night item to open.
	 */
	private ArrayList<DownFile> datas;
	/**
	 * Download database opened in init. isShowFinishedIcon and clickViedoIcon ask it whether a
	 * URL's file is fully downloaded, so both need init to have run first.
	 */
	private SqliteDao dao;
	/**
	 * Used only by onClick, to re-enable a tapped view after a delay.
	 */
	private Handler mHandler = new Handler();
	private ImageView subject_three_item_video_img_completion,
			subject_three_item_video_img_driver_in_night,
			subject_three_item_video_img_basekonw;
	/**
	 * True once loadEntranceData succeeds. onClick then opens the forum ids from the response
	 * instead of the fallback ids and tags.
	 */
	private boolean isSuccess;
	/**
	 * wishId comes from the response's wish object or a fixed fallback on failure. forumId starts
	 * as the third forum in PostSever's list and is replaced on failure. Both feed
	 * PostListActivity, and forumId also keys the question request.
	 */
	private int wishId, forumId;
	private ForumEntranceData data;
	/**
	 * Set true in onResume and false just before some video and manager screens are opened.
	 */
	private boolean isAlive;
	/**
	 * refreshView compares a download URL against these three constants to pick which badge to
	 * update; each must match the URL stored in the download database for its badge to appear.
	 */
	private static final String BASE_VIDEO_URL = "http://video.example/vod/2016/07/26/1469522454073-vod-74880-1.mp4";
	private static final String COMPLETION_VIDEO_URL = "http://video.example/vod/2015/05/20/1432101587617-vod-75886-1.mp4";
	private static final String NIGHT_DRIVED_URL = "http://video.example/vod/2015/10/27/1445908539467-vod-77707-1.mp4";

	private KemuCheats kemuCheats;
	private LinearLayout mLastSpecialTopicLayout;
	private TextView mLastSpecialTopic, mSpecialTopicMore;
	/**
	 * Ids captured by setQuestionContent. onClick sends the two post ids as strings and the topic
	 * id as the activeId extra; they stay 0 until that request succeeds.
	 */
	private int mLastSpecialTopicId, mPostId1, mPostId2;
	private String mLastSpecialTopicTitle, title;
	/**
	 * Preferences file named "科三", opened in findViewById. It caches question1, question2,
	 * specialTopicTitle and the raw home-page JSON under "mDatas" for the offline path.
	 */
	private SharedPreferences mSharedPreferences;
	private IntentFilter intentFilter;
	private LocalBroadcastManager broadcastManager;
	private BroadcastReceiver messageReceiver;
	private TextView mSubjectQuestionMore;
	private LinearLayout mSubjectQuestion;
	private TextView mCoachDevide, mCoachDevide2;
	private LinearLayout mOnlineQuestion;
	private Forum mForum;
	private String forumName;
	// 首页
	private ImageView mArticlePic, mTopicPic, mProjectPic, mLuckyDrawPic;
	private TextView mHomePageTitle, mHomePageTag;
	/**
	 * Set by any ACTION_MOVE on the scroll view and cleared at the next ACTION_UP, so one drag
	 * reports one slide event.
	 */
	private boolean isMove;
	private LinearLayout mLySubjectTab;
	private HomeQuestions homeQuestions;

	/**
	 * Five home-page tiles in fixed slots: index 0 feeds the title and tag text, 1 the article
	 * picture, 2 the topic picture, 3 the project picture and 4 the lucky-draw picture.
	 */
	private data[] mDatas;
	private ScrollView mScrollView;

	/**
	 * Shows the badge only when the download database marks this URL finished; otherwise it is
	 * GONE, so it takes no space in the layout.
	 */
	private void isShowFinishedIcon(String url, TextView finishedIcon) {
		if (dao.isFinished(url)) {
			finishedIcon.setVisibility(View.VISIBLE);
		} else {
			finishedIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps its own copy of subjectId as a long; the base constructor receives the same value.
	 */
	public SubjectThreeView(Context mContext, Activity mActivity, int subjectId) {
		super(mContext, mActivity, subjectId);
		this.subjectId = subjectId;
	}

	@Override
	protected void findViewById() {
		// Inflates the whole page; every later lookup in this method searches inside this view.
		view = View.inflate(mContext, R.layout.subject_video_three_main_layout,
				null);
		mScrollView = (ScrollView) findViewById(R.id.main_scrollView);
		mVideoManagerLL = (LinearLayout) findViewById(R.id.ll_subject_video_two_manager_lltab_vedio);
		mExamDescriptionLL = (LinearLayout) findViewById(R.id.ll_subject_video_two_manager_lltab_exam);
		mExamPlacePhotoLL = (LinearLayout) findViewById(R.id.ll_subject_video_two_manager_lltab_detail);

		mLightOption = (TextView) findViewById(R.id.light_option_three_tv);
		mVoiceSimulation = (TextView) findViewById(R.id.voice_simulation_three_tv);

		// The three item blocks include the same inner layout, so their children share ids. Each
		// lookup is scoped to its block's container to reach the right copy, and itemView is
		// reused for the next block.
		View itemView = findViewById(R.id.base_knowledge_ly);
		mBasejichuRoot = (RelativeLayout) itemView
				.findViewById(R.id.subject_three_item_root);
		mBaseVideoPlayer = (RelativeLayout) itemView
				.findViewById(R.id.subject_three_item_video_rl);
		mBaseKnowledgeTitle = (TextView) itemView
				.findViewById(R.id.subject_three_item_title);
		mBaseKnowledge = (TextView) itemView
				.findViewById(R.id.subject_three_item_disc);
		mBaseFinishedIcon = (TextView) itemView
				.findViewById(R.id.finished_icon);

		itemView = findViewById(R.id.completion_course_ly);
		mBaseExamRoot = (RelativeLayout) itemView
				.findViewById(R.id.subject_three_item_root);
		mCompletionCourseVideoPlayer = (RelativeLayout) itemView
				.findViewById(R.id.subject_three_item_video_rl);
		mCompletionCourseTitle = (TextView) itemView
				.findViewById(R.id.subject_three_item_title);
		mCompletionCourseKnowledge = (TextView) itemView
				.findViewById(R.id.subject_three_item_disc);
		mCompletionFinishedIcon = (TextView) itemView
				.findViewById(R.id.finished_icon);

		mDevideVedioGridview = (FreedomGridView) this
				.findViewById(R.id.video);

		itemView = findViewById(R.id.driving_in_night_ly);
		mBaseNightRoot = (RelativeLayout) itemView
				.findViewById(R.id.subject_three_item_root);
		mDrivingInNightVideoPlayer = (RelativeLayout) itemView
				.findViewById(R.id.subject_three_item_video_rl);
		mDrivingInNightTitle = (TextView) itemView
				.findViewById(R.id.subject_three_item_title);
		mDrivingInNightTitleIcon = (ImageView) itemView
				.findViewById(R.id.subject_three_item_title_icon);
		mDrivingInNightKnowledge = (TextView) itemView
				.findViewById(R.id.subject_three_item_disc);
		mNightFinishedIcon = (TextView) itemView
				.findViewById(R.id.finished_icon);

		typeContainer = (LinearLayout) findViewById(R.id.driver_type_container);
		driverTypeList = (FixedListView) this
				.findViewById(R.id.subject_three_lv);
		// Opened here because isHiddenQuestion and the network callbacks read it; the MODE_PRIVATE
		// flag limits the file to this app.
		mSharedPreferences = mActivity.getSharedPreferences("科三",
				mActivity.MODE_PRIVATE);
		// 练车资源部分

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
		mSubjectPray = (RelativeLayout) findViewById(R.id.subject_pray_layout);

		// Fetched through each block's container for the same reason as above: the picture id is
		// shared by all three blocks.
		subject_three_item_video_img_completion = (ImageView) findViewById(
				R.id.completion_course_ly).findViewById(
				R.id.subject_three_item_video_img);
		subject_three_item_video_img_driver_in_night = (ImageView) findViewById(
				R.id.driving_in_night_ly).findViewById(
				R.id.subject_three_item_video_img);
		subject_three_item_video_img_basekonw = (ImageView) findViewById(
				R.id.base_knowledge_ly).findViewById(
				R.id.subject_three_item_video_img);
		mLySubjectTab = (LinearLayout) findViewById(R.id.ly_subject_tab);
		mHomePageTitle = (TextView) findViewById(R.id.page_title);
		mHomePageTag = (TextView) findViewById(R.id.page_tag);
		mArticlePic = (ImageView) findViewById(R.id.home_page_article_iv);
		mTopicPic = (ImageView) findViewById(R.id.home_page_topic_iv);
		mLuckyDrawPic = (ImageView) findViewById(R.id.home_page_lucky_draw_iv);
		mProjectPic = (ImageView) findViewById(R.id.home_page_project_iv);
	}

	@Override
	protected void setListener() {

		// Listens only for analytics. Returning false lets the ScrollView still handle the touch
		// and scroll normally.
		mScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					isMove = true;
					break;
				case MotionEvent.ACTION_UP:
					if (isMove) {
						// Inside this branch the expression is always false, so the flag is
						// cleared and the next drag reports again. Example: DOWN, MOVE, MOVE, UP
						// gives one hp_slide event; DOWN then UP with no MOVE gives none.
						isMove = isMove ? false : true;
						Mofang.onEvent(mContext, "hp_slide", "首页上下滑动");
					}
					break;
				}

				return false;
			}
		});
		mVideoManagerLL.setOnClickListener(this);
		mExamDescriptionLL.setOnClickListener(this);
		mExamPlacePhotoLL.setOnClickListener(this);

		// The three roots share one id, as do the three video areas; onClick tells them apart by
		// the tags set in init.
		mBasejichuRoot.setOnClickListener(this);
		mBaseExamRoot.setOnClickListener(this);
		mBaseNightRoot.setOnClickListener(this);

		mLightOption.setOnClickListener(this);
		mVoiceSimulation.setOnClickListener(this);

		mBaseVideoPlayer.setOnClickListener(this);
		mBaseKnowledgeTitle.setOnClickListener(this);
		mCompletionCourseVideoPlayer.setOnClickListener(this);
		mCompletionCourseTitle.setOnClickListener(this);
		mDrivingInNightVideoPlayer.setOnClickListener(this);
		mDrivingInNightTitle.setOnClickListener(this);

		// 练车部分以及其他
		// 问题部分
		mSubjectQuestion1.setOnClickListener(this);
		mSubjectQuestion2.setOnClickListener(this);
		mSubjectQuestionMore.setOnClickListener(this);
		mLastSpecialTopicLayout.setOnClickListener(this);
		mSpecialTopicMore.setOnClickListener(this);
		mCoachAnswer.setOnClickListener(this);
		// 考友部分
		mSubjectExamine.setOnClickListener(this);
		mSubjectPray.setOnClickListener(this);

		// 首页主题
		mHomePageTag.setOnClickListener(this);
		mHomePageTitle.setOnClickListener(this);
		mArticlePic.setOnClickListener(this);
		mTopicPic.setOnClickListener(this);
		mProjectPic.setOnClickListener(this);
		mLuckyDrawPic.setOnClickListener(this);
	}

	@Override
	protected void init() {
		Constant.initKeMu2VideoBg();
		Constant.initKeMu3VideoBg();
		// Resets the page to the top each time init runs.
		mScrollView.scrollTo(0, 0);
		kemuCheats = Config.getKemuCheats();
		dao = new SqliteDao(mActivity);
		mSubjectTitle.setText("科目三考友圈");
		// The cast requires getKumu3 to return an ArrayList; any other List type throws
		// ClassCastException here.
		datas = (ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu3();

		SubjectThreeGridAdapter subjectThreeGridAdapter = new SubjectThreeGridAdapter(
				mContext);
		subjectThreeGridAdapter.setDatas(datas);
		mDevideVedioGridview.setAdapter(subjectThreeGridAdapter);

		// 注册 广播接收器
		broadcastManager = LocalBroadcastManager.getInstance(mActivity);
		// If init runs again, the previous receiver is unregistered before a new one replaces it,
		// so only the newest stays with the manager.
		if (messageReceiver != null) {
			broadcastManager.unregisterReceiver(messageReceiver);
		}
		// The filter carries one action, and onReceive checks it again before showing the
		// coach-reply dot.
		intentFilter = new IntentFilter();
		intentFilter.addAction(Env.newMessageAction);
		messageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(Env.newMessageAction)) {
					// 显示红点提示
					mCoachAnswer.setVisibility(View.VISIBLE);
				}
			}
		};
		// The receiver is registered here, unregistered in onPause and registered again in onResume.
		broadcastManager.registerReceiver(messageReceiver, intentFilter);

		// These string tags are the keys onClick compares to route the shared-id views; the root
		// and video area of one block must carry the same tag as their matching branch in onClick.
		mBaseVideoPlayer.setTag("基本驾驶操作");
		mBaseKnowledge.setTag("基本驾驶操作");
		mBaseKnowledge
				.setText("科目三考试又称路考，本视频教程精选一些科目三考试的通用操作技巧，让您在练习科目三时更加得心应手。");
		mBasejichuRoot.setTag("基本驾驶操作");
		mBaseExamRoot.setTag("考试全过程");
		mBaseNightRoot.setTag("夜间考试全过程");
		mCompletionCourseVideoPlayer.setTag("考试全过程");
		mCompletionCourseTitle.setText("考试全过程");
		mCompletionCourseKnowledge.setTag("完整教程");
		mCompletionCourseKnowledge
				.setText("本视频包含了所有科目三项目的考试流程。平时的练习与视频相结合，融会贯通，让您更加全面的理解与学习。");
		mDrivingInNightVideoPlayer.setTag("夜间考试全过程");

		mDrivingInNightTitle.setText("夜间考试全过程");
		mDrivingInNightTitleIcon.setVisibility(View.VISIBLE);

		mDrivingInNightKnowledge.setTag("夜间考试全过程");
		mDrivingInNightKnowledge
				.setText("夜间行驶为抽考项目。各位考生假如抽到夜考不必慌张，本视频为您详解科目三夜考与白天考试的不同之处，以解除您心中的困惑。");

		// 练车资源

		mForum = PostSever.getForumDataList(mContext).get(2);
		forumId = Integer.parseInt(mForum.getForumId());
		forumName = "科三";
		title = "科目三";
		// Starts the examinee-circle request before the question and home-page work below; its
		// callbacks later update isSuccess, wishId, data and possibly forumId.
		getExamineesData();

		// Chooses between live requests and cached content based on the network state at this
		// moment.
		isHiddenQuestion(NetworkUtils.isNetworkAvailable(mContext),
				mSharedPreferences);
		subject_three_item_video_img_basekonw
				.setBackgroundResource(R.mipmap.kemu3_jbjscz);
		subject_three_item_video_img_completion
				.setBackgroundResource(R.mipmap.kemu3_wzb);
		subject_three_item_video_img_driver_in_night
				.setBackgroundResource(R.mipmap.kemu3_yjxs);

		// Applies the driver type held in Env so the matching list or container is visible from
		// the start.
		changeDriverType(Env.currentDriverType);
	}

	@Override
	public void onResume() {
		// Env.hasNewMessage decides the red dot on each resume, so a message that arrived while
		// the receiver was unregistered still shows.
		if (Env.hasNewMessage) {
			mCoachAnswer.setVisibility(View.VISIBLE);
		} else {
			mCoachAnswer.setVisibility(View.GONE);
		}
		isAlive = true;
		// Unregistering before registering keeps a receiver that is already registered from being
		// added a second time, whether or not onPause ran.
		if (messageReceiver != null) {
			broadcastManager.unregisterReceiver(messageReceiver);
			broadcastManager.registerReceiver(messageReceiver, intentFilter);
		}
		// Rechecks all three finished badges, since downloads may have completed while another
		// screen was open.
		refreshView(true, null);
	}

	@Override
	public void onPause() {
		// Stops red-dot updates while the page is hidden; onResume restores the dot state from
		// Env.hasNewMessage.
		if (messageReceiver != null) {
			broadcastManager.unregisterReceiver(messageReceiver);
		}
	}

	@Override
	public void onClick(final View v) {
		// Debounce: the tapped view is disabled and re-enabled 1000 ms later by the runnable, so a
		// quick double tap opens only one screen. The runnable also removes itself from the
		// handler's queue.
		v.setEnabled(false);
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				v.setEnabled(true);
				mHandler.removeCallbacks(this);
			}
		};
		mHandler.postDelayed(runnable, 1000);
		// A fresh bundle per tap; only the branches that need extras fill it.
		Bundle bundle = new Bundle();
		Intent intent;
		switch (v.getId()) {

		case R.id.subject_question1:

			PostDetailActivity.startActivity(mActivity, mPostId1 + "", true);
			break;

		case R.id.subject_question2:

			PostDetailActivity.startActivity(mActivity, mPostId2 + "", true);
			break;

		case R.id.subject_question_more:
			Mofang.onEvent(mActivity, "Q_A_hp_k3", "首页进入问答页面");
			intent = new Intent(mActivity, PostSearchQuestionActivity.class);
			// The subject id 22487 is a fixed int here, independent of the subjectId field.
			bundle.putInt("subjectId", 22487);
			bundle.putBoolean("isSubjectHome", true);
			intent.putExtras(bundle);
			mActivity.startActivity(intent);
			break;

		case R.id.ll_last_special_topic:
			Mofang.onEvent(mActivity, "new_online_question", "在线问答本期专题");
			bundle.putInt("activeId", mLastSpecialTopicId);
			bundle.putString("title", mLastSpecialTopicTitle);
			IntentUtils.startActivity(mActivity, SpecialTopicActivity.class,
					bundle);
			break;
		case R.id.tv_special_topic_more:
			Mofang.onEvent(mActivity, "past_online_question", "在线问答更多专题");
			IntentUtils.startActivity(mActivity,
					SpecialTopicListActivity.class, null);
			break;
		case R.id.tv_coach_answer:
			Mofang.onEvent(mActivity, "coach_answer", "在线问答教练回复");
			mCoachAnswer.setVisibility(View.GONE);
			IntentUtils.startActivity(mActivity,
					SpecialTopicMessageListActivity.class, null);
			break;
		case R.id.subject_examinees_layout:
			// After a successful entrance request the response's forum id is opened with no name
			// or tags; otherwise the fallback forumId is opened with the local forum name and the
			// tags of the third forum.
			if (isSuccess) {

				PostListActivity.startActivity(mActivity, data.getForumId()
						+ "", null, null);
			} else {
				PostListActivity
						.startActivity(mActivity, forumId + "", forumName,
								mForum.getTagList());
			}

			break;
		case R.id.subject_pray_layout:
			if (isSuccess) {
				PostListActivity.startActivity(mActivity, wishId + "", null,
						null);
			} else {
				PostListActivity.startActivity(mActivity, wishId + "", "许愿墙",
						mForum.getTagList());
			}
			break;
		case R.id.page_title:
		// Both title and tag open the same target, built from the data stored on mHomePageTitle.
		case R.id.page_tag: {
			intent = TypeIntent(mHomePageTitle);
			if (intent != null) {
				mActivity.startActivity(intent);
			}
			break;
		}
		case R.id.home_page_article_iv: {
			intent = TypeIntent(mArticlePic);
			if (intent != null) {
				mActivity.startActivity(intent);
			}
			break;
		}

		case R.id.home_page_topic_iv: {
			intent = TypeIntent(mTopicPic);
			if (intent != null) {
				mActivity.startActivity(intent);
			}
			break;
		}

		case R.id.home_page_project_iv: {
			intent = TypeIntent(mProjectPic);
			if (intent != null) {
				mActivity.startActivity(intent);
			}
			break;
		}
		case R.id.home_page_lucky_draw_iv: {
			// The tag stays null until a home-page load or cache read sets it. Type "7" gets an
			// extra analytics event, then follows the same TypeIntent path as the other tiles.
			data luckyDrawData = (data) mLuckyDrawPic.getTag();
			if (luckyDrawData != null
					&& luckyDrawData.mType.equals("7")) {
				Mofang.onEvent(mContext, "kemu3_learning_skills", "-");
			}
			intent = TypeIntent(mLuckyDrawPic);
			if (intent != null) {
				mActivity.startActivity(intent);
			}
			break;
		}

		case R.id.subject_three_item_root:

			// Root taps open a screen for the block without checking download state; video-area
			// taps go through clickViedoIcon instead, which plays the file when it is already
			// downloaded.
			if (v.getTag().equals("基本驾驶操作")) {
				intent = new Intent(mActivity, BasicKnowActivity.class);
				bundle.putSerializable("downFile", datas.get(0));
				bundle.putInt("subjectId", 22487);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
			} else if (v.getTag().equals("考试全过程")) {
				DownFile downFile = datas.get(1);

				intent = new Intent(mActivity, SubjectVideoDetailActivity.class);
				bundle.putSerializable("downFile", downFile);// 它含有序列化接口
				bundle.putLong("subjectId", subjectId);
				bundle.putString("articleId", "6611560");
				intent.putExtras(bundle);
				isAlive = false;
				mActivity.startActivity(intent);
			} else if (v.getTag().equals("夜间考试全过程")) {
				// Index 13 holds the night-driving entry, while the base and full-course blocks
				// use 0 and 1.
				DownFile downFile = datas.get(13);

				intent = new Intent(mActivity, SubjectVideoDetailActivity.class);
				bundle.putSerializable("downFile", downFile);// 它含有序列化接口
				bundle.putLong("subjectId", subjectId);
				bundle.putString("articleId", "6504123");
				intent.putExtras(bundle);
				isAlive = false;
				mActivity.startActivity(intent);
			}
			break;
		// Each position passed to clickViedoIcon matches the datas index the root branch above
		// uses for the same tag.
		case R.id.subject_three_item_video_rl:
			if (v.getTag().equals("基本驾驶操作")) {
				clickViedoIcon(0);
			} else if (v.getTag().equals("考试全过程")) {
				clickViedoIcon(1);
			} else if (v.getTag().equals("夜间考试全过程")) {
				clickViedoIcon(13);
			}
			break;
		// 科三练车资源
		case R.id.ll_subject_video_two_manager_lltab_vedio:
			bundle.putString("title", title);
			bundle.putLong("subjectId", subjectId);
			isAlive = false;
			IntentUtils.startActivity(mActivity,
					SubjectVideoManagerActivity.class, bundle);
			break;
		case R.id.ll_subject_video_two_manager_lltab_exam:
			// Sends subjectId as an int extra on the Intent itself rather than through the bundle.
			Intent intentDec = new Intent(mActivity,ArticleFragmentActivity.class);
			intentDec.putExtra("subjectId", 22487);
			mActivity.startActivity(intentDec);
			break;

		case R.id.ll_subject_video_two_manager_lltab_detail:
			Mofang.onEvent(mActivity, "exam_choose_k3", "科三考场");
			IntentUtils.startActivity(mActivity,
					ExamroomSubjectThreeActivity.class, null);
			break;
		case R.id.light_option_three_tv:
			Mofang.onEvent(mActivity, "light", "灯光模拟");
			IntentUtils.startActivity(mActivity,
					LightingOperationActivity.class, null);
			break;
		case R.id.voice_simulation_three_tv:
			Mofang.onEvent(mActivity, "voice", "语音模拟");
			IntentUtils.startActivity(mActivity,
					VoiceSimulationActivity.class, null);
			break;
		default:
			break;
		}
	}

	/**
	 * 为小总机设置内容
	 */
	private void setQuestionContent() {

		// On success, fills the two question lines and the special-topic line, caches their titles
		// for the offline path, then stores the two post ids used by onClick. The reply must hold
		// at least two questionList items with numeric id strings, and a questionSpecial object.
		SubjectServer.loadQuestion(forumId, new SubjectServer.DataListener() {
			@Override
			public void onSuccess(JSONObject result) {

				mSubjectQuestion1.setText(result.optJSONArray("questionList")
						.optJSONObject(0).optString("title"));
				mSubjectQuestion2.setText(result.optJSONArray("questionList")
						.optJSONObject(1).optString("title"));
				mLastSpecialTopicId = result.optJSONObject("questionSpecial")
						.optInt("id");
				mLastSpecialTopicTitle = result.optJSONObject("questionSpecial")
						.optString("title");
				mLastSpecialTopic.setText(mLastSpecialTopicTitle);

				// commit writes synchronously, so the keys are on disk before this callback
				// returns and isHiddenQuestion can read them on a later offline start.
				SharedPreferences.Editor editor = mSharedPreferences.edit();
				editor.putString("question1", result.optJSONArray(
						"questionList").optJSONObject(0).optString("title"));
				editor.putString("question2", result.optJSONArray(
						"questionList").optJSONObject(1).optString("title"));
				editor.putString("specialTopicTitle",
						result.optJSONObject("questionSpecial").optString(
								"title"));
				editor.commit();

				// parseInt throws on an empty or non-numeric id; because it runs after the text
				// and cache writes, those are kept even then.
				mPostId1 = Integer.parseInt(result.optJSONArray("questionList")
						.optJSONObject(0).optString("id"));
				mPostId2 = Integer.parseInt(result.optJSONArray("questionList")
						.optJSONObject(1).optString("id"));
			}

			// Failure leaves the views and cached values unchanged.
			@Override
			public void onFailure(String content) {

			}
		});

	}

	private void clickViedoIcon(int position) {
		// Three outcomes: a finished download plays locally, an unfinished base-operations entry
		// opens BasicKnowActivity, and any other unfinished entry opens the video detail screen.
		if (dao.isFinished(datas.get(position).getUrl())) {

			// The local file is subjectThreePath/dir/fileName.mp4; for example dir "k3" and
			// fileName "night" give .../k3/night.mp4.
			String filePath = Env.subjectThreePath.getAbsolutePath() + "/"
					+ datas.get(position).getDir();

			Intent intent1 = new Intent(mActivity, FullscreenPlayActivity.class);
			intent1.putExtra("url", filePath + "/"
					+ datas.get(position).getFileName() + ".mp4");
			intent1.putExtra("subjectId", 3);
			intent1.putExtra("fileName", datas.get(position).getFileName());
			intent1.putExtra("isHomeIn", true);
			// Marks playback as started from position 0, so the player begins at the start of the
			// file.
			SettingSaveUtil.setMoviePlayState(mActivity, true);
			SettingSaveUtil.setMoviePlayPosition(mActivity, 0);

			// Request code 200 identifies this launch when the host activity receives the result.
			mActivity.startActivityForResult(intent1, 200);
			mActivity.overridePendingTransition(R.anim.centre_fade_in,
					R.anim.sham_translate);
			// Adds one to the stored subject-three video count each time a downloaded video is
			// played: a stored 4 becomes 5.
			long videoCount = LearningProcessService.getService(mActivity)
					.findLearningProcess().getVideoSubthreeCount() + 1;
			LearningProcessService.getService(mActivity).update(
					"videoSubthreeCount", videoCount);
		} else if (datas.get(position).getFileName().contains("基本驾驶操作")) {
			Intent intent = new Intent(mActivity, BasicKnowActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("downFile", datas.get(position));// 它含有序列化接口
			bundle.putInt("subjectId", 22487);
			intent.putExtras(bundle);
			mActivity.startActivity(intent);
		} else {
			Bundle bundle = new Bundle();
			DownFile downFile = datas.get(position);

			Intent intent = new Intent(mActivity, SubjectVideoDetailActivity.class);
			bundle.putSerializable("downFile", downFile);// 它含有序列化接口
			// The night title is checked first because "夜间考试全过程" also contains "考试全过程"; with the
			// order reversed a night entry would get the full-course article id. A name matching
			// neither gets no articleId.
			if (datas.get(position).getFileName().contains("夜间考试全过程")) {
				bundle.putString("articleId", "6504123");
			} else if (datas.get(position).getFileName().contains("考试全过程")) {
				bundle.putString("articleId", "6611560");
			}
			bundle.putLong("subjectId", subjectId);
			intent.putExtras(bundle);
			isAlive = false;
			mActivity.startActivity(intent);
		}
	}

	private void getExamineesData() {
		// On success, records the wish forum id, builds the entrance data, shows the member count
		// and loads three avatars; on failure, falls back to fixed forum ids and hides the count.
		SubjectServer.loadEntranceData((int) subjectId, new SubjectServer.DataListener() {
			@Override
			public void onSuccess(JSONObject result) {
				isSuccess = true;
				// The avatars depend on the response holding at least three image URLs;
				// urls.get(2) throws on a shorter list.
				wishId = result.optJSONObject("wish").optInt("forumId");

				// Kept in the data field so onClick can later read its forum id.
				data = SubjectServer.getEntranceDataFromJson((int) subjectId,
						result);
				mSubjectExaminessCount.setVisibility(View.VISIBLE);

				// Renders grey 已有, the user count in red, then grey 考友加入; a count of 1200 reads
				// 已有1200考友加入 with only 1200 in red.
				mSubjectExaminessCount.setText(Html
						.fromHtml("<font color='#777777'>已有</font>"
								+ "<font color='#FF6A6A'>"
								+ String.valueOf(data.getUserNum())
								+ "</font><font color='#777777'>考友加入</font>"));

				List<String> urls = data.getImgUrls();
				Picasso.with(mActivity).load(urls.get(0))
						.into(mSubjectExaminees1);
				Picasso.with(mActivity).load(urls.get(1))
						.into(mSubjectExaminees2);
				Picasso.with(mActivity).load(urls.get(2))
						.into(mSubjectExaminees3);
			}

			@Override
			public void onFailure(String content) {
				// These fixed ids replace forumId and wishId so the examinee and wish taps still
				// open a forum.
				isSuccess = false;
				wishId = 22695;
				mSubjectExaminessCount.setVisibility(View.GONE);
				forumId = 22505;
			}
		});
	}

	// 设置是否显示小问题和首页主题
	private void isHiddenQuestion(boolean isHasNetWork,
			SharedPreferences sharedPreferences) {

		// Offline, the question and home-page sections show only when both the question titles and
		// the home-page JSON were cached earlier; otherwise all six related views are hidden.
		// Online, both live requests run instead.
		if (!isHasNetWork) {// 网络不可用，如果sharedpreferences中无内容，就隐藏小总机
			if (sharedPreferences.contains("question1")
					&& sharedPreferences.contains("mDatas")) {// 网络不可用，显示
				this.mSubjectQuestion.setVisibility(View.VISIBLE);
				this.mCoachTitle.setVisibility(View.VISIBLE);
				this.mCoachDevide.setVisibility(View.VISIBLE);
				this.mOnlineQuestion.setVisibility(View.VISIBLE);
				this.mCoachDevide2.setVisibility(View.VISIBLE);
				this.mLySubjectTab.setVisibility(View.VISIBLE);
				mSubjectQuestion1.setText(sharedPreferences.getString(
						"question1", ""));
				mSubjectQuestion2.setText(sharedPreferences.getString(
						"question2", ""));
				mLastSpecialTopic.setText(sharedPreferences.getString(
						"specialTopicTitle", ""));
				// Any failure while rebuilding tiles from the cache is caught and printed, leaving
				// the question texts already set above.
				try {

					mDatas = getDatasInNoInternet();
					mHomePageTitle.setTag(mDatas[0]);
					mHomePageTitle.setText(mDatas[0].mTitle);
					mHomePageTag.setText(mDatas[0].mTag);
					Picasso.with(mContext).load(mDatas[4].mPicUrl)
							.into(mLuckyDrawPic);
					mLuckyDrawPic.setTag(mDatas[4]); // 设置Tag到ImageView上去
					Picasso.with(mContext).load(mDatas[3].mPicUrl)
							.into(mProjectPic);
					mProjectPic.setTag(mDatas[3]);
					Picasso.with(mContext).load(mDatas[2].mPicUrl)
							.into(mTopicPic);
					mTopicPic.setTag(mDatas[2]);
					Picasso.with(mContext).load(mDatas[1].mPicUrl)
							.into(mArticlePic);
					mArticlePic.setTag(mDatas[1]);
					// 设置完首页主题的内容之后让图片显示出来
					Picasso.with(mContext)
							.load(sharedPreferences.getString(
									mDatas[4].mPicUrl, ""))
							.into(mLuckyDrawPic);
					// These later loads look up a value stored under each picture URL as the key
					// and target the same views, so Picasso drops each view's earlier request in
					// favour of these.
					Picasso.with(mContext)
							.load(sharedPreferences.getString(
									mDatas[3].mPicUrl, "")).into(mProjectPic);
					Picasso.with(mContext)
							.load(sharedPreferences.getString(
									mDatas[2].mPicUrl, "")).into(mTopicPic);
					Picasso.with(mContext)
							.load(sharedPreferences.getString(
									mDatas[1].mPicUrl, "")).into(mArticlePic);

				} catch (Exception e) {

					e.printStackTrace();
				}

			} else {
				this.mSubjectQuestion.setVisibility(View.GONE);
				this.mCoachTitle.setVisibility(View.GONE);
				this.mCoachDevide.setVisibility(View.GONE);
				this.mOnlineQuestion.setVisibility(View.GONE);
				this.mCoachDevide2.setVisibility(View.GONE);
				this.mLySubjectTab.setVisibility(View.GONE);
			}
		} else {
			// 网络联通，显示更新。
			setQuestionContent();
			// The home-page request also uses the fixed id 22487, not the subjectId field.
			setHomePage(22487);
		}
	}

	/**
	 * With isAll true, url is ignored and all three badges are checked. Otherwise url must be
	 * non-null and is matched against the three constants; a URL matching none of them changes
	 * nothing.
	 */
	public void refreshView(boolean isAll, String url) {
		if (isAll) {
			isShowFinishedIcon(BASE_VIDEO_URL, mBaseFinishedIcon);
			isShowFinishedIcon(COMPLETION_VIDEO_URL, mCompletionFinishedIcon);
			isShowFinishedIcon(NIGHT_DRIVED_URL, mNightFinishedIcon);
		} else if (url.equals(BASE_VIDEO_URL)) {
			isShowFinishedIcon(BASE_VIDEO_URL, mBaseFinishedIcon);
		} else if (url.equals(COMPLETION_VIDEO_URL)) {
			isShowFinishedIcon(COMPLETION_VIDEO_URL, mCompletionFinishedIcon);
		} else if (url.equals(NIGHT_DRIVED_URL)) {
			isShowFinishedIcon(NIGHT_DRIVED_URL, mNightFinishedIcon);
		}
	}

	/**
	 * 设置首页每个图片的内容和跳转链接
	 * 
	 * @param subjectId
	 */
	private void setHomePage(int subjectId) {

		Map<String, String> bodyMap = new HashMap<String, String>();
		bodyMap.put("subjectId", subjectId + "");
		// The callback does no background work; all parsing runs in onResponse.
		HttpUtils.getNetworkFirst("http://api.example/s/xcbd/cms/topArticle.xsp", "", null, bodyMap,
				new RequestCallBackHandler() {
					
					@Override
					public Object doInBackground(HttpManager.PCResponse t) {
						return null;
					}

					@Override
					public void onResponse(Object result, HttpManager.PCResponse resultLength) {
						try {
							// 获取到信息后，进行存储
							JSONObject jsonObject = new JSONObject(
									resultLength.getResponse());
							;
							// Only status 0 counts as a usable reply; any other status leaves the
							// tiles and cache as they were.
							if (jsonObject.optInt("status") == 0) {
								// Five fixed slots are filled from the datas array by position.
								// The rendering below reads slots 0 to 4, so it expects five
								// items; an exception from any other count is caught and printed,
								// and the cache is then not written.
								mDatas = new data[5];
								for (int i = 0; i < jsonObject.getJSONArray(
										"datas").length(); i++) {
									JSONObject object = jsonObject
											.getJSONArray("datas")
											.getJSONObject(i);
									mDatas[i] = new data(object
											.optString("type"), object
											.optString("picUrl"), object
											.optString("url"), object
											.optString("title"), object
											.optString("tag"), object
											.optString("id"), object
											.optString("activeId"));
								}

								mHomePageTitle.setTag(mDatas[0]);
								mHomePageTitle.setText(mDatas[0].mTitle);
								mHomePageTag.setText(mDatas[0].mTag);
								// RGB_565 uses two bytes per pixel instead of four, halving the
								// bitmap memory for these tiles.
								Picasso.with(mContext)
										.load(mDatas[4].mPicUrl)
										.config(Bitmap.Config.RGB_565)
										.into(mLuckyDrawPic);
								mLuckyDrawPic.setTag(mDatas[4]); // 设置Tag到ImageView上去
								Picasso.with(mContext)
										.load(mDatas[3].mPicUrl)
										.config(Bitmap.Config.RGB_565)
										.into(mProjectPic);
								mProjectPic.setTag(mDatas[3]);
								Picasso.with(mContext)
										.load(mDatas[2].mPicUrl)
										.config(Bitmap.Config.RGB_565)
										.into(mTopicPic);
								mTopicPic.setTag(mDatas[2]);
								Picasso.with(mContext)
										.load(mDatas[1].mPicUrl)
										.config(Bitmap.Config.RGB_565)
										.into(mArticlePic);
								mArticlePic.setTag(mDatas[1]);
								
								// The whole reply is cached only after the tiles render;
								// getDatasInNoInternet later rebuilds the tiles from it.
								SharedPreferences.Editor editor = mSharedPreferences
										.edit();
								editor.putString("mDatas",
										jsonObject.toString());
								editor.commit();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}			

					@Override
					public void onFailure(int httpCode, Exception error) {
						try {
							// On a network failure the last cached reply, if there is one, fills
							// the tiles; with no cache they keep their current content.
							if (mSharedPreferences.contains("mDatas")) {
								mDatas = getDatasInNoInternet();
								mHomePageTitle.setTag(mDatas[0]);
								mHomePageTitle.setText(mDatas[0].mTitle);
								mHomePageTag.setText(mDatas[0].mTag);
								Picasso.with(mContext)
										.load(mDatas[4].mPicUrl)
										.config(Bitmap.Config.RGB_565)
										.into(mLuckyDrawPic);
								mLuckyDrawPic.setTag(mDatas[4]); // 设置Tag到ImageView上去
								Picasso.with(mContext)
										.load(mDatas[3].mPicUrl)
										.config(Bitmap.Config.RGB_565)
										.into(mProjectPic);
								mProjectPic.setTag(mDatas[3]);
								Picasso.with(mContext)
										.load(mDatas[2].mPicUrl)
										.config(Bitmap.Config.RGB_565)
										.into(mTopicPic);
								mTopicPic.setTag(mDatas[2]);
								Picasso.with(mContext)
										.load(mDatas[1].mPicUrl)
										.config(Bitmap.Config.RGB_565)
										.into(mArticlePic);
								mArticlePic.setTag(mDatas[1]);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Rebuilds the tile array from the JSON cached under "mDatas", the same way onResponse does.
	 * Callers check that the key exists first; parse errors and an index past the fifth slot
	 * propagate to them, and both callers catch them.
	 */
	private data[] getDatasInNoInternet() throws Exception {
		data[] Datas = new data[5];
		JSONObject jsonObject = new JSONObject(mSharedPreferences.getString(
				"mDatas", ""));
		;

		for (int i = 0; i < jsonObject.getJSONArray("datas").length(); i++) {

			JSONObject object = jsonObject.getJSONArray("datas")
					.getJSONObject(i);
			Datas[i] = new data(object.optString("type"), object
					.optString("picUrl"), object.optString("url"), object
					.optString("title"), object.optString("tag"),
					object.optString("id"), object.optString("activeId"));
		}
		return Datas;
	}

	/**
	 * Builds the screen to open from the item stored in the view's tag. It returns null when there
	 * is no tag, when mType is not numeric, and for a type other than 1 to 7.
	 */
	private Intent TypeIntent(View view) {
		// The tag is one of the data objects set by setHomePage or by the cache path.
		data mData = (data) view.getTag();
		if (mData == null)
			return null;
		Intent intent = new Intent();
		int type;
		try {
			type = Integer.valueOf(mData.mType);
		} catch (NumberFormatException e) {
			return null;
		}
		switch (type) {
		// Types 1, 3 and 4 all open CarNewsDetailActivity: type 1 by topic id, types 3 and 4 by
		// URL.
		case 1:
			intent.setClass(mContext, CarNewsDetailActivity.class);
			intent.putExtra("topicId", mData.mId);
			intent.putExtra("type", mData.mType);
			intent.putExtra("title", mData.mTitle);
			break;
		case 2:
			intent.setClass(mContext, PostDetailActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putString("id", mData.mId);
			bundle2.putString("type", mData.mType);
			bundle2.putString("title", mData.mTitle);
			bundle2.putBoolean("isTerminal", false);
			intent.putExtras(bundle2);
			break;
		case 3:
		case 4:
			intent.setClass(mContext, CarNewsDetailActivity.class);
			intent.putExtra("url", mData.mUrl);
			intent.putExtra("type", mData.mType);
			intent.putExtra("title", mData.mTitle);
			break;

		case 5:

			intent.putExtra("type", mData.mType);
			intent.setClass(mContext, CreditDrawActivity.class);
			break;
		case 6:

			// mActiveId is parsed here without a catch, so unlike mType a non-numeric value
			// propagates out of this method to onClick.
			intent.putExtra("activeId",
					Integer.valueOf(mData.mActiveId).intValue());
			intent.setClass(mContext, SpecialTopicActivity.class);
			break;
		case 7:
			intent.putExtra("subjectId", "22487");
			intent.setClass(mContext, LearnDriverSkillsActivity.class);
			break;
		default:
			return null;
		}
		return intent;

	}

	/**
	 * 显示消息红点
	 */
	public void showMessageRedDot() {
		// Lets the host show the coach-reply dot directly, with the same effect as the broadcast
		// receiver.
		mCoachAnswer.setVisibility(View.VISIBLE);
	}

	@Override
	public void changeDriverType(int type) {
		// Type 1 shows the container and hides the article list; types 2 and 3 both show the list
		// filled from the same subject-three articles. Any other value leaves both views
		// unchanged.
		switch (type) {
		case 1:
			driverTypeList.setVisibility(View.GONE);
			typeContainer.setVisibility(View.VISIBLE);
			break;
		case 2:
			driverTypeList.setVisibility(View.VISIBLE);
			typeContainer.setVisibility(View.GONE);
			initArticle();
			if (driverCurrent == null) {
				driverCurrent = new ArrayList<Article>();
			}
			// Cleared and refilled from driverB so the adapter gets its own list, and a new
			// adapter is set on every call.
			driverCurrent.clear();

			driverCurrent.addAll(driverB);
			bAdpter = new SubjectTwoAdapterB(mContext, driverCurrent);
			driverTypeList.setAdapter(bAdpter);

			break;
		case 3:
			driverTypeList.setVisibility(View.VISIBLE);
			typeContainer.setVisibility(View.GONE);

			initArticle();
			if (driverCurrent == null) {
				driverCurrent = new ArrayList<Article>();
				;
			}
			driverCurrent.clear();

			driverCurrent.addAll(driverB);
			bAdpter = new SubjectTwoAdapterB(mContext, driverCurrent);
			driverTypeList.setAdapter(bAdpter);

			break;

		}
	}

	/**
	 * 初始化科目三学车技巧
	 */
	public void initArticle() {
		// Builds the 13 fixed subject-three articles once; the size check means repeated calls
		// from changeDriverType add nothing.
		if (driverB == null) {

			driverB = new ArrayList<Article>();
			;
		}
		if (driverB.size() < 1) {
			driverB.add(new Article("考试说明",
					"http://m.example/x/client/757/7575156.html",
					7575156, "内容/标准"));
			driverB.add(new Article("上车准备",
					"http://m.example/x/client/757/7575232.html",
					7575232, "上车认证、车外检查、车内准备"));
			driverB.add(new Article("起步",
					"http://m.example/x/client/757/7575158.html",
					7575158, "点火启动、起步、汇入车流"));
			driverB.add(new Article("加减档位",
					"http://m.example/x/client/757/7575233.html",
					7575233, "依次完成一挡加到五挡，再从五挡减至二挡"));

			driverB.add(new Article("直线行驶",
					"http://m.example/x/client/757/7575234.html",
					7575234, "控制档位车速保持直线行驶"));
			driverB.add(new Article("变更车道",
					"http://m.example/x/client/757/7575236.html",
					7575236, "根据道路状况或道路流量情况，选择变道、完成变道"));
			driverB.add(new Article("靠边停车",
					"http://m.example/x/client/757/7575237.html",
					7575237, "听到考试指令后向右靠边停车"));
			driverB.add(new Article("通过路口",
					"http://m.example/x/client/757/7575285.html",
					7575285, "观察左右交通情况，缓慢通过路口"));
			driverB.add(new Article("通过各区域",
					"http://m.example/x/client/757/7575324.html",
					7575324, "通过人行横道、学校区域、公交车站"));

			driverB.add(new Article("会车",
					"http://m.example/x/client/757/7575286.html",
					7575286, "刹车减速，靠右行驶"));
			driverB.add(new Article("超车",
					"http://m.example/x/client/757/7575287.html",
					7575287, "在一分钟之内完成超车动作"));

			driverB.add(new Article("掉头",
					"http://m.example/x/client/757/7575327.html",
					7575327, "听到考试指令后选择车道并完成掉头"));
			driverB.add(new Article("夜考",
					"http://m.example/x/client/757/7575347.html",
					7575347, "夜间行驶考试技巧"));

		}

	}

	/**
	 * 首页主题的一项内容
	 */
	class data {
		/**
		 * Each field holds a string read with optString, so a key missing from the reply becomes
		 * an empty string rather than null. mType must be a number from 1 to 7 for TypeIntent to
		 * produce an Intent.
		 */
		String mType;
		String mPicUrl;
		String mUrl;
		String mTitle;
		String mTag;
		String mId;
		String mActiveId;

		public data(String mType, String img, String url, String title,
				String tag, String id, String activeId) {
			this.mType = mType;
			mPicUrl = img;
			mUrl = url;
			mTitle = title;
			mTag = tag;
			mId = id;
			mActiveId = activeId;
		}
	}
}
