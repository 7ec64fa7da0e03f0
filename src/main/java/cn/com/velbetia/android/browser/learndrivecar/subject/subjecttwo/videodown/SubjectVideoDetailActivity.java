/*
 * Shows one driving-test lesson page: an article in a WebView, a download panel for the lesson
 * video, an inline player, and a count of questions put to a coach. The DownFile and subject
 * number from the intent fix the save directory and the cover image. The download state is read
 * from the local SQLite table into VIDEO_STATE and db_completeSize, and showState turns that pair
 * into the panel's look. Download taps send start or pause commands to DownloadService, whose
 * local broadcasts reach UpdateReceiver, which re-reads the table and redraws. When the state
 * reaches 6 the player appears; the play position kept in SettingSaveUtil is shared by the
 * full-screen player, the home-key receiver, sharing and onStop, which store the current position
 * there before leaving playback.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.pc.framwork.module.http.HttpManager.PCResponse;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.LearningProcessService;
import cn.com.velbetia.android.browser.learndrivecar.post.questionsandanswers.PostSearchQuestionActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.player.FullscreenPlayActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.FileState;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.config.Constant;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.service.DownloadService;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.util.VideoUtil;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.ui.progress.CircleProgressBar;
import cn.com.velbetia.android.browser.learndrivecar.utils.AppUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.FileUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JsUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JsonUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Download fields (downFile, VIDEO_STATE, db_completeSize) and player fields (mVideo, playOrNot,
 * timer) are written from click handlers, local broadcasts and media callbacks; the Timer thread
 * only posts messages, so the fields themselves are touched on the main thread.
 */
public class SubjectVideoDetailActivity extends BaseActivity {
	private RelativeLayout top_layout;
	private FrameLayout movie_layout;
	private ImageView common_back_btn;
	private TextView common_tv_title;
	private ImageView im_share;
	private WebView webView;
	private ImageView download_image, movie_default_image;
	private TextView progress_text, file_size_text;
	private CircleProgressBar download_progressbar;
	private RelativeLayout movie_download;
	private DownFile downFile;
	/**
	 * Copied from the DownFile in getIntentDate and used as the divisor of the progress percentage
	 * in showState.
	 */
	private long downFileSize; // 下载文件大小

	private String fileName;
	/**
	 * Two instances of the same class, one registered for the per-file progress action and one for
	 * the list-refresh action, so onReceive checks which action arrived.
	 */
	private UpdateReceiver receiver,list_receiver; // 更新进度广播接收器

	
	
	// 播放器相关
	private RelativeLayout playLayout, movieDefaultLayout;
	private VideoView mVideo;
	private TextView mPlayTime, mDurationTime;
	private RelativeLayout mBottomView;
	private ImageView mPlay;
	private ImageView fullScreenBtn;
	private SeekBar mSeekBar;
	/**
	 * Decides whether onPrepared starts playback or leaves the video paused; initPlay sets it
	 * true, and onStop and the home-key receiver clear it.
	 */
	private boolean playOrNot;
	private LocalBroadcastManager mLocalBroadcastManager;
	private long db_completeSize = 0; // 当前本地数据库完成数据大小
	/**
	 * Written only by getVideoState, from the database row, and by the download click handler,
	 * which sets 2 or 4 just before sending the command to the service.
	 */
	private int VIDEO_STATE = -1; // 视频文件状态: -1 没有,2 正在下载,4 已暂停,5 等待中,6 已完成
	private long subjectId; // 科目编号 2 代表科目2,3 代表科目 3
	
	private SqliteDao sqliteDao;
	/**
	 * Position in milliseconds last read from SettingSaveUtil, by onPrepared or onActivityResult.
	 */
	private int playTime;
	/**
	 * One-second ticker created in onPrepared; the old one is cancelled before a new one is made,
	 * and onDestroy cancels the last.
	 */
	private Timer timer;
	public static final int QUYU = 6504163; // 通过各区域
	public static final int CHAOCHE = 6504164; // 超车
	public static final int QIBU = 6504184; // 起步
	public static final int HUICHE = 6504200; // 会车
	public static final int YEJIANXINGSHI = 6504123; // 夜间行驶
	public static final int SHANGCHEZHUNBEI = 6504182; // 上车准备
	public static final int BIANGENGCHEDAO = 6504186; // 变更车道
	public static final int ZHIXIANXINGSHI = 6504185; // 直线行驶
	public static final int DIAOTOU = 6504202; // 调头
	public static final int JIAJIANDANGWEI = 6504025; // 加减档位
	public static final int KAOBIANTINGCHE = 6504026; // 靠边停车
	public static final int TONGGUOLUKOU = 6504027; // 通过路口
	public static final int KAOSHIQUANGUOCHENG = 6611560; // 考试全过程
	/**
	 * Reused on each tap of the question button; the subjectId key is overwritten for subjects 2
	 * and 3 before the question page starts.
	 */
	private Bundle bundle = new Bundle();

	
	private NormalDialog notifyDialog;
	private String filePath;
	/**
	 * Sent as the type query parameter of the article URL built in refreshWebView.
	 */
	private int type = 1;
	private String articleId;
	private TextView quiz_count, post_quetion_in_btn; // 有问题，问教练
	/**
	 * Message 0 fetches the question count and message 1 posts the increment; dispatchMessage
	 * calls super first, then runs the switch on the same message.
	 */
	private Handler handle = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				getQuestionCount();
				break;
			case 1:
				postQuestionCount();
				break;
			}
		}
	};
	/**
	 * JSON block taken from the article HTML by loadUrl; its resVer decides how the WebView loads
	 * the page.
	 */
	private String json;
	private String shareImgUrl, shareUrl;
	private String mShareTitle;
	private RelativeLayout re_content, re_subject_movie_bottom;
	private ProgressBar loading_progress;
	private LinearLayout network_error;
	/**
	 * True from the start of loadUrl until its success or failure callback runs.
	 */
	private boolean isWebViewLoading;
	private String url;
	private boolean isBackPlaying;
	/**
	 * Request headers for the question-count request; init fills them before initQuestionCount
	 * posts message 0, so the request always carries them.
	 */
	private Map heads = new HashMap();

	/**
	 * Milliseconds the control bar stays up before hideRunnable runs showOrHide.
	 */
	private int HIDE_TIME = 5000;
	/**
	 * Read by setMovieShowAndHide to decide whether the download panel is visible while the video
	 * is not yet downloaded.
	 */
	private boolean movieIsShow = true;

	/**
	 * One listener for every button on the page, dispatched on the view id.
	 */
	View.OnClickListener clicker = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_back_btn: // 返回按钮
				finish();
				break;
			case R.id.play_btn: // 播放暂停按钮
				// Toggles playback; the icon video_btn_down marks paused and video_btn_on marks
				// playing, and each direction bumps its own counter.
				if (mVideo.isPlaying()) {
					mVideo.pause();
					mPlay.setImageResource(R.drawable.video_btn_down);
					
					CountUtils.incCounterAsyn(Config.moviePauseCount);
				} else {
					// Analytics events are tagged by subject; subjects other than 2 and 3 send
					// none.
					if(subjectId == 2) {
						Mofang.onEvent(SubjectVideoDetailActivity.this, "subject_two", "播放视频");
					}
					if(subjectId == 3) {
						Mofang.onEvent(SubjectVideoDetailActivity.this, "subject_three", "播放视频");
					}
					mVideo.start();
					mPlay.setImageResource(R.drawable.video_btn_on);
					CountUtils.incCounterAsyn(Config.moviePlayCount);
				}
				break;
			case R.id.full_btn: // 全屏按钮
				// Passes the same local mp4 path that playVideo uses. The play state is stored
				// before pause is called, so isPlaying is read while it is still true;
				// onActivityResult with result code 400 reads both values back.
				Intent intentPlayer = new Intent(
						SubjectVideoDetailActivity.this,
						FullscreenPlayActivity.class);
				intentPlayer
						.putExtra("url", filePath + "/" + fileName + ".mp4");
				intentPlayer.putExtra("subjectId", subjectId);
				SettingSaveUtil.setMoviePlayState(SubjectVideoDetailActivity.this, mVideo.isPlaying());
				SettingSaveUtil.setMoviePlayPosition(
						SubjectVideoDetailActivity.this,
						mVideo.getCurrentPosition());
				mVideo.pause();
				movieDefaultLayout.setVisibility(View.GONE);
				// The request code 200 is not checked; onActivityResult switches on the result
				// code alone.
				startActivityForResult(intentPlayer, 200);
				overridePendingTransition(R.anim.centre_fade_in,
						R.anim.sham_translate);
				break;
			// Tapping the cover overlay adds one to the stored learning count for the subject,
			// e.g. a stored count of 4 becomes 5, and then tries to play.
			case R.id.player_default_layout:
				if(subjectId == 2) {
					Mofang.onEvent(SubjectVideoDetailActivity.this, "subject_two", "播放视频");
					long videoSubtwoCount= (LearningProcessService.getService(SubjectVideoDetailActivity.this).findLearningProcess().getVideoSubtwoCount())+1;
					LearningProcessService.getService(SubjectVideoDetailActivity.this).update("videoSubtwoCount", videoSubtwoCount);
				}
				if(subjectId == 3) {
					Mofang.onEvent(SubjectVideoDetailActivity.this, "subject_three", "播放视频");
					long videoSubthreeCount = (LearningProcessService.getService(SubjectVideoDetailActivity.this).findLearningProcess().getVideoSubthreeCount())+1;
					LearningProcessService.getService(SubjectVideoDetailActivity.this).update("videoSubthreeCount", videoSubthreeCount);
				}
				playVideo();
				CountUtils.incCounterAsyn(Config.moviePlayCount);
				break;
			case R.id.download_image:

				// State 6 means the file is complete, so the download button does nothing.
				if (VIDEO_STATE == 6) {

				} else {// 没有下载到SD卡的文件
					// The free space must cover the part of this file not yet downloaded. For
					// example, 20 MB of a 50 MB video done needs at least 30 MB free, or the
					// download is refused.
					if (VIDEO_STATE != 2 && !storageHaveTheRest(downFile.getFileSize()
							- db_completeSize,subjectId)) {
						ToastUtils.show(SubjectVideoDetailActivity.this, "      磁盘空间不够\n请清理磁盘空间重试");
					} else {
						// State 2 means downloading: the tap sends changeState with the same task
						// fields used to start it, and VIDEO_STATE is set to 4 at once so
						// showState below shows the paused look without waiting for the service.
						if (VIDEO_STATE == 2) {
							// 暂停状态
							Intent intentStop = new Intent(
									SubjectVideoDetailActivity.this,
									DownloadService.class);
							intentStop.putExtra("taskType", "singleTask");
							
							intentStop
									.putExtra("subjectId", String.valueOf(subjectId));
							intentStop.putExtra("downloadUrl",
									downFile.getUrl());
							intentStop.putExtra("name",
									downFile.getFileName());
							if (subjectId == 2) {
								intentStop.putExtra(
										"save_dir",
										Env.subjectTwoPath
												.getAbsolutePath()
												+ "/"
												+ downFile
														.getDir());
							} else {
								intentStop.putExtra(
										"save_dir",
										Env.subjectThreePath
												.getAbsolutePath()
												+ "/"
												+ downFile
														.getDir());
							}
							intentStop.putExtra("flag", "changeState");
							VIDEO_STATE = 4;
							startService(intentStop);
						} else {
							// 首次下载状态
							if (!NetworkUtils
									.isNetworkAvailable(mContext)) {
								ToastUtils.show(mContext, "无网络连接");
							} else if (NetworkUtils
									.getNetworkState(mContext) == 2) {
								// Kept in notifyDialog so that onDestroy and the refresh broadcast
								// can dismiss it.
								notifyDialog = showNormalDialog(
										"<font color='#333333'>"
												+ "目前是2G/3G/4G网络状态，是否仍要下载？"
												+ "</font>",
										"取消",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										},
										"确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent1 = new Intent(
														SubjectVideoDetailActivity.this,
														DownloadService.class);
												intent1.putExtra(
														"taskType",
														"singleTask");
												intent1.putExtra(
														"subjectId",
														String.valueOf(subjectId));
												intent1.putExtra(
														"downloadUrl",
														downFile.getUrl());
												intent1.putExtra(
														"name",
														downFile.getFileName());
												if (subjectId == 2) {
													intent1.putExtra(
															"save_dir",
															Env.subjectTwoPath
																	.getAbsolutePath()
																	+ "/"
																	+ downFile
																			.getDir());
												} else {
													intent1.putExtra(
															"save_dir",
															Env.subjectThreePath
																	.getAbsolutePath()
																	+ "/"
																	+ downFile
																			.getDir());
												}
												intent1.putExtra("flag",
														"startDownload");
												// Set only once the user confirms; showState at the
												// end of the click has already run by then, so the
												// panel changes when a service broadcast next
												// triggers a redraw.
												VIDEO_STATE = 2;
												startService(intent1);
												if (subjectId == 2) {
													Mofang.onEvent(SubjectVideoDetailActivity.this, "subject_two", "点击视频下载");
												} else if (subjectId == 3) {
													Mofang.onEvent(SubjectVideoDetailActivity.this, "subject_three", "点击视频下载");
												}
												dialog.dismiss();
											}
										});
							} else {
								Intent intent = new Intent(
										SubjectVideoDetailActivity.this,
										DownloadService.class);
								intent.putExtra("taskType", "singleTask");
								intent.putExtra("subjectId",
										String.valueOf(subjectId));
								intent.putExtra("downloadUrl",
										downFile.getUrl());
								intent.putExtra("name",
										downFile.getFileName());
								if (subjectId == 2) {
									intent.putExtra(
											"save_dir",
											Env.subjectTwoPath
													.getAbsolutePath()
													+ "/"
													+ downFile
															.getDir());
								} else {
									intent.putExtra(
											"save_dir",
											Env.subjectThreePath
													.getAbsolutePath()
													+ "/"
													+ downFile
															.getDir());
								}
								intent.putExtra("flag", "startDownload");
								// Set before startService so that showState below draws the
								// downloading look at once.
								VIDEO_STATE = 2;
								startService(intent);
								if (subjectId == 2) {
									Mofang.onEvent(SubjectVideoDetailActivity.this, "subject_two", "点击视频下载");
								} else if (subjectId == 3) {
									Mofang.onEvent(SubjectVideoDetailActivity.this, "subject_three", "点击视频下载");
								}
							}
						}
						// Redraws from VIDEO_STATE as just set; db_completeSize keeps the value
						// last read from the database.
						showState();
					}
				}
				break;
			// Opens the question page with a fixed forum id for each subject, then posts message 1
			// so the increment request goes out.
			case R.id.post_quetion_in_btn:
				Mofang.onEvent(SubjectVideoDetailActivity.this, "article_ask_the_coach", "-");
				if(subjectId == 2) {
					bundle.putInt("subjectId", 22505);
				}else if(subjectId == 3) {
					bundle.putInt("subjectId", 22487);
				}
				IntentUtils.startActivity(SubjectVideoDetailActivity.this, PostSearchQuestionActivity.class, bundle);
				handle.sendEmptyMessage(1);
				break;

			case R.id.information_share: // 分享
				// Pauses and stores the position only once playback has moved past 0 and
				// getNetworkState is not 0; share repeats the pause and store after its own checks
				// pass.
				if(mVideo != null&&mVideo.getCurrentPosition()>0){
					if(NetworkUtils.getNetworkState(SubjectVideoDetailActivity.this)!=0){
						mVideo.pause();
						SettingSaveUtil.setMoviePlayPosition(SubjectVideoDetailActivity.this,
								mVideo.getCurrentPosition());
					}
				}
				if (downFile != null && downFile.getShare_url()!=null) {
					Mofang.onEvent(SubjectVideoDetailActivity.this, "article_share_k3", "分享文章");
					share(fileName, downFile);
				}
				break;
			}
		}
	};
	private BroadcastReceiver playerReceiver;

	@Override
	protected void loadViewLayout() {
		// A null window background means the window does not draw a background under the layout.
		setContentView(R.layout.subject_movie_page);
		getWindow().setBackgroundDrawable(null);

	}

	@Override
	protected void findViewById() {
		top_layout = (RelativeLayout) findViewById(R.id.top_layout);
		movie_layout = (FrameLayout) findViewById(R.id.movie_layout);
		common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
		common_tv_title = (TextView) findViewById(R.id.common_tv_title);
		im_share = (ImageView) findViewById(R.id.information_share);
		download_image = (ImageView) findViewById(R.id.download_image);
		progress_text = (TextView) findViewById(R.id.progress_text);
		file_size_text = (TextView) findViewById(R.id.file_size_text);
		// The size text starts visible; showState hides it in states 5 and 6.
		file_size_text.setVisibility(View.VISIBLE);
		download_progressbar = (CircleProgressBar) findViewById(R.id.download_progressbar);
		movie_download = (RelativeLayout) findViewById(R.id.movie_download);
		// 播放器相关
		playLayout = (RelativeLayout) findViewById(R.id.movie_player);
		movieDefaultLayout = (RelativeLayout) findViewById(R.id.player_default_layout);
		mVideo = (VideoView) findViewById(R.id.play_view);
		mPlayTime = (TextView) findViewById(R.id.play_time);
		mDurationTime = (TextView) findViewById(R.id.total_time);
		mPlay = (ImageView) findViewById(R.id.play_btn);
		mSeekBar = (SeekBar) findViewById(R.id.seekbar);
		mBottomView = (RelativeLayout) findViewById(R.id.movie_control_layout);
		fullScreenBtn = (ImageView) findViewById(R.id.full_btn);
		movie_default_image = (ImageView) findViewById(R.id.movie_default_image);
		webView = (WebView) findViewById(R.id.webview);
		quiz_count = (TextView) findViewById(R.id.quiz_count);
		post_quetion_in_btn = (TextView) findViewById(R.id.post_quetion_in_btn);
		re_content = (RelativeLayout) findViewById(R.id.re_content);
		top_layout = (RelativeLayout) findViewById(R.id.top_layout);
		re_subject_movie_bottom = (RelativeLayout) findViewById(R.id.re_subject_movie_bottom);
		loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
		network_error = (LinearLayout) findViewById(R.id.network_error);
	}

	@Override
	protected void setListener() {
		common_back_btn.setOnClickListener(clicker);
		im_share.setOnClickListener(clicker);
		download_image.setOnClickListener(clicker);
		movieDefaultLayout.setOnClickListener(clicker);
		mPlay.setOnClickListener(clicker);
		fullScreenBtn.setOnClickListener(clicker);
		post_quetion_in_btn.setOnClickListener(clicker);
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		// Returning true consumes every touch, so the article cannot be scrolled or tapped inside
		// the WebView itself.
		webView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

	}

	@Override
	protected void init() {
		// Must run first: every later step reads downFile, subjectId or articleId, which it sets.
		getIntentDate();
		isBackPlaying = false;
		if (downFile != null) {
			sqliteDao = new SqliteDao(
					SubjectVideoDetailActivity.this);
			receiver = new UpdateReceiver();
			list_receiver = new UpdateReceiver();
			// Both receivers are registered before getVideoState runs, so progress broadcasts sent
			// after the first read still reach the page.
			receiver.registerLocalBroadcastReceiver(
					receiver, "com.ouyang.multithreadeddownload.DownloadManageActivity");
			list_receiver.registerLocalBroadcastReceiver(
					list_receiver, "com.ouyang.multithreadeddownlod.RefashListView");

			// filePath and fileName together give the mp4 path used by playVideo and the
			// full-screen player.
			fileName = downFile.getFileName();
			if (subjectId == 2) {
				filePath = Env.subjectTwoPath
						.getAbsolutePath()
						+ "/"
						+ downFile.getDir();
			} else {
				filePath = Env.subjectThreePath
						.getAbsolutePath()
						+ "/"
						+ downFile.getDir();
			}

			// Resetting the shared position to 0 makes each new page start from the beginning and
			// lets setMovieShowAndHide show the cover image.
			SettingSaveUtil.setMoviePlayPosition(
					SubjectVideoDetailActivity.this, 0);
			setHomeKeyReceiver();
			// With no video URL the whole movie area is hidden and only the article remains.
			if (downFile.getUrl() == null || downFile.getUrl().equals("")) {
				findViewById(R.id.movie_layout).setVisibility(
						View.GONE);
			}

			// Removes these three named JavaScript interfaces from the WebView, so page script
			// cannot call them.
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			refreshWebView();
			getVideoState();
			// The player or download panel is set up only when the DownFile has a non-empty URL.
			if(movieIsExist()) {
				setMovieShowAndHide();
			}
			heads.put("App", Env.App);
			heads.put("Version", Env.versionName);
			heads.put("User-Agent", Env.USER_AGENT);
			heads.put("Appsession", Env.Appsession);
			initQuestionCount();
			if(downFile != null) {
				 // Counts a page view against one of three counters, picked by the video's file
				 // name: the full exam, the night exam, or any other lesson.
				 if(downFile.getFileName().equals("考试全过程")){
					 CountUtils.incCounterAsyn(Config.examWholeProcessCount);
				 }else if(downFile.getFileName().equals("夜间考试全过程")) {
					 CountUtils.incCounterAsyn(Config.nightDriveCount);
				 }else {
					 CountUtils.incCounterAsyn(Config.explainMovieCount);
				 }
			}
		}

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Registers the home-key receiver each time the page starts; onStop unregisters it.
		setHomeKeyReceiver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		common_tv_title.setText(downFile.getFileName());
		// State is re-read on each resume because the service can go on downloading while the page
		// is hidden.
		getVideoState();
		showState();
		// isBackPlaying comes from the full-screen result; it hides the cover overlay once and is
		// then cleared.
		if (isBackPlaying) {
			isBackPlaying = !isBackPlaying;
			movieDefaultLayout.setVisibility(View.GONE);
		}
		Mofang.onResume(this, downFile.getFileName());
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	protected void onStop() {
		// Stops playback whenever the page leaves the screen. A position of 0 is not stored, so an
		// earlier stored position is kept when playback had not started.
		playOrNot = false;
		mPlay.setImageResource(R.drawable.video_btn_down);
		mVideo.pause();
		if (mVideo.getCurrentPosition() != 0) {
			SettingSaveUtil.setMoviePlayPosition(
					SubjectVideoDetailActivity.this,
					mVideo.getCurrentPosition());
		}
		unregisterReceiver(playerReceiver);
		super.onStop();
	}

	/**
	 * Description:获取Intent传值数据
	 */
	public void getIntentDate() {
		Intent intent = getIntent();
		downFile = (DownFile) intent.getSerializableExtra("downFile");
		// Defaults to subject 2 when the extra is missing; any other value than 2 takes the
		// subject-three paths and images below.
		subjectId = intent.getLongExtra("subjectId", 2); // 科目2进来,subjectId
															// 默认为2
		articleId = intent.getStringExtra("articleId");
		downFileSize = downFile.getFileSize();

		if (downFile != null) {
			if (downFile.getUrl() != null && !"".equals(downFile.getUrl())) {
				int resId;
				if (subjectId == 2) {
					// The cover image is looked up in a map keyed by the video URL; a resource id
					// of 0 leaves the default background.
					resId = (Integer) Constant.kemu2_video_bg.get(downFile.getUrl());
				} else {
					resId = (Integer) Constant.kemu3_video_bg.get(downFile.getUrl());
				}
				if (resId != 0) {
					movie_download.setBackgroundResource(resId);
				}
			} else {
				movie_download.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Description:继续所有下载任务
	 */
	public void continueALLDown() {
		// Asks the service to resume all tasks for this subject; called when the user agrees to
		// download over mobile data.
		Intent intent = new Intent(SubjectVideoDetailActivity.this,
				DownloadService.class);
		intent.putExtra("taskType", "moreTask");
		intent.putExtra("flag", "continueAll");
		intent.putExtra("subjectId", String.valueOf(subjectId));
		startService(intent);
	}

	/**
	 * Description:停止所有下载任务
	 */
	public void stopALLDown() {
		// Asks the service to stop all tasks for this subject; called when the user refuses mobile
		// data.
		Intent i = new Intent(SubjectVideoDetailActivity.this,
				DownloadService.class);
		i.putExtra("taskType", "moreTask");
		i.putExtra("flag", "stopAll");
		i.putExtra("subjectId", String.valueOf(subjectId));
		startService(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Description:获取视频当前状态
	 */
	public void getVideoState() {
		// With no row for this URL both fields keep their values, so a video never queued stays at
		// -1 with 0 bytes done.
		if (downFile.getUrl() != null && !"".equals(downFile.getUrl())) {
			FileState fileState = sqliteDao.query(downFile
					.getUrl());
			if (fileState != null) {
				VIDEO_STATE = fileState.getState();
				db_completeSize = fileState
						.getCompleteSize();
			}
		}
	}

	public void showState() {
		// Only the cases listed change the panel; any other state leaves it as it is.
		switch (VIDEO_STATE) {
		case -1:
			download_image.setVisibility(View.VISIBLE);
			download_image.setBackgroundResource(R.drawable.download_button);
			progress_text.setText("本视频大小为");
			break;
		case 1:
			download_image.setBackgroundResource(R.drawable.download_button);
			file_size_text.setText(VideoUtil.FormetFileSize(downFileSize));
			progress_text.setText("本视频大小为");
			break;

		case 2:
			// States 2 and 4 differ only in the icon: the pause icon while downloading, the
			// download icon while paused. The percentage is completed over total, e.g. 20 MB of 50
			// MB gives 0.4 and a progress of 40.
			download_image.setBackgroundResource(R.drawable.download_pause);
			file_size_text.setTextColor(Color.WHITE);
			file_size_text.setText(VideoUtil.FormetFileSize(db_completeSize)
					+ "/" + VideoUtil.FormetFileSize(downFileSize));
			progress_text.setVisibility(View.GONE);
			download_progressbar.setVisibility(View.VISIBLE);
			float num = (float) db_completeSize / (float) downFileSize;
			int result = (int) (num * 100);
			download_progressbar.setProgress(result);
			break;
		case 4:
			download_image.setBackgroundResource(R.drawable.download_button);
			file_size_text.setTextColor(Color.WHITE);
			file_size_text.setText(VideoUtil.FormetFileSize(db_completeSize)
					+ "/" + VideoUtil.FormetFileSize(downFileSize));
			progress_text.setVisibility(View.GONE);
			download_progressbar.setVisibility(View.VISIBLE);
			float num1 = (float) db_completeSize / (float) downFileSize;
			int result1 = (int) (num1 * 100);
			download_progressbar.setProgress(result1);
			break;
		case 5:
			download_image.setBackgroundResource(R.drawable.download_wait);
			file_size_text.setVisibility(View.GONE);
			progress_text.setText("等待中...");
			break;
		case 6:
			progress_text.setText("下载成功");
			file_size_text.setVisibility(View.GONE);
			download_progressbar.setVisibility(View.GONE);
			// A finished download hides the panel, and setMovieShowAndHide then shows the player.
			movie_download.setVisibility(View.GONE);
			setMovieShowAndHide();
			break;
		}
	}

	/**
	 * Description:判断对应科目目录所在存储器的空闲空间是否不小于 fileSize
	 */
	private boolean storageHaveTheRest(long fileSize, long subjectId) {
		// Subjects other than 2 and 3 get false, which the click handler reports as lack of space.
		if (subjectId == 2) {
			return FileUtils.getAvailableStorageSize(new File(
					Env.subjectTwoPath.getAbsolutePath())) < fileSize ? false
					: true;
		} else if (subjectId == 3) {
			return FileUtils.getAvailableStorageSize(new File(
					Env.subjectThreePath.getAbsolutePath())) < fileSize ? false
					: true;
		} else {
			return false;
		}
	}


	@Override
	protected void onDestroy() {
		// Dismissing a showing dialog before the window goes away keeps Android from reporting a
		// leaked window.
		if (notifyDialog!=null &&notifyDialog.isShowing()) {
			notifyDialog.dismiss();
		}
		super.onDestroy();
		mLocalBroadcastManager.unregisterReceiver(receiver);
		mLocalBroadcastManager.unregisterReceiver(list_receiver);
		// Cancelling the Timer stops its thread and the once-a-second messages to mHandler.
		if (timer != null) {
			timer.cancel();
		}

	}

	/**
	 * Description:初始化播放界面数据[根据文件下载状态]
	 */
	private boolean initPlay() {
		boolean state;
		// Only a finished download can play; otherwise a toast says the file does not exist and
		// nothing changes.
		if (VIDEO_STATE == 6) {
			state = true;
			playOrNot = true;
			mVideo.setVisibility(View.VISIBLE);
			mBottomView.setVisibility(View.VISIBLE);
			movieDefaultLayout.setVisibility(View.GONE);
		} else {
			state = false;
			playOrNot = false;
			ToastUtils.show(SubjectVideoDetailActivity.this, "视频文件不存在！");
		}
		return state;
	}

	/**
	 * 播放视频
	 */
	private void playVideo() {
		if (initPlay()) {
			if (fileName != null) {
				
			}
			// Plays the local file filePath/fileName.mp4, never the download URL.
			mVideo.setVideoURI(Uri.parse(filePath + "/"
					+ fileName + ".mp4"));
			mVideo.requestFocus();
			mVideo.setOnPreparedListener(new OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					playTime = SettingSaveUtil
							.getMoviePlayPosition(SubjectVideoDetailActivity.this);
					// Resumes from the stored position; with none stored it seeks to 1 ms instead.
					if (playTime != 0) {
						mVideo.seekTo(playTime);
					} else {
						mVideo.seekTo(1);
					}
					// playOrNot is true after initPlay, so a tap plays at once; it is false only
					// if a stop or home key came in before preparing finished.
					if (!playOrNot) {
						mVideo.pause();
						mPlay.setImageResource(R.drawable.video_btn_down);
					} else {
						movieDefaultLayout.setVisibility(View.GONE);
						mVideo.start();
						mPlay.setImageResource(R.drawable.video_btn_on);
					}
					// Any pending hide is replaced, so the bar stays for a full HIDE_TIME after
					// preparing.
					mHandler.removeCallbacks(hideRunnable);
					mHandler.postDelayed(hideRunnable, HIDE_TIME);
					mDurationTime.setText("/"
							+ formatTime(mVideo.getDuration()));
					// Ticks every second and posts message 1, so the time and seek bar are updated
					// on the main thread. Any earlier Timer is cancelled before a new one is created.
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					timer.schedule(new TimerTask() {

						@Override
						public void run() {
							mHandler.sendEmptyMessage(1);
						}
					}, 0, 1000);
				}
			});
			mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mediaPlayer, int what,
						int extra) {
					// Returning false leaves the error to VideoView's own handling.
					return false;
				}
			});
			mVideo.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// After playback ends the cover overlay returns, the display and stored
					// position go back to 0, and playOrNot is set so the next tap plays again.
					movieDefaultLayout.setVisibility(View.VISIBLE);
					mPlay.setImageResource(R.drawable.video_btn_down);
					mPlayTime.setText("00:00");
					mSeekBar.setProgress(0);
					mVideo.seekTo(0);
					playOrNot = true;
					SettingSaveUtil.setMoviePlayPosition(
							SubjectVideoDetailActivity.this, 0);
				}
			});
			mVideo.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false lets VideoView receive the same touch after the bar is
					// toggled.
					showOrHide();
					return false;
				}
			});
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 1 comes from the Timer each second. The seek bar runs 0 to 100, e.g. 30,000
			// ms into a 120,000 ms video gives 30000 × 100 / 120000 = 25.
			case 1:
				if (mVideo.getCurrentPosition() > 0) {
					mPlayTime.setText(formatTime(mVideo.getCurrentPosition()));
					int progress = mVideo.getCurrentPosition() * 100
							/ mVideo.getDuration();
					mSeekBar.setProgress(progress);
				} else {
					mPlayTime.setText("00:00");
					mSeekBar.setProgress(0);
				}
				break;
			case 2:
				showOrHide();
				break;
			}
		};
	};

	/**
	 * Posted with HIDE_TIME delay to hide the control bar after a period with no touch.
	 */
	private Runnable hideRunnable = new Runnable() {

		@Override
		public void run() {
			showOrHide();
		}
	};
	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// The auto-hide is stopped while the thumb is dragged and scheduled again once it is
			// released.
			mHandler.postDelayed(hideRunnable, HIDE_TIME);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			mHandler.removeCallbacks(hideRunnable);
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (fromUser) {
				// Maps a 0 to 100 bar value to milliseconds, e.g. 25 on a 120,000 ms video seeks
				// to 30,000 ms; changes made in code are ignored so the once-a-second update does
				// not seek.
				int time = mVideo.getDuration() * progress / 100;
				mVideo.seekTo(time);
			}
		}
	};

	/**
	 * 统一播放器时间显示格式
	 * 
	 * @param time
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatTime(long time) {
		// Prints minutes and seconds of the millisecond value, e.g. 75,000 ms gives 01:15.
		DateFormat formatter = new SimpleDateFormat("mm:ss");
		return formatter.format(new Date(time));
	}

	/**
	 * 显示或隐藏播放器控制栏
	 */
	private void showOrHide() {
		// When hiding, the bar stays visible until the slide-out animation ends and is set GONE
		// then. When showing, it is made visible before the slide-in and a new hide is scheduled.
		if (mBottomView.getVisibility() == View.VISIBLE) {
			mBottomView.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.option_leave_from_bottom);
			animation.setAnimationListener(new MyAnimationListener() {

				@Override
				public void onAnimationEnd(Animation animation) {
					super.onAnimationEnd(animation);
					mBottomView.setVisibility(View.GONE);
				}
			});
			mBottomView.startAnimation(animation);
		} else {
			mBottomView.setVisibility(View.VISIBLE);
			mBottomView.clearAnimation();
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.option_entry_from_bottom);
			mBottomView.startAnimation(animation);
			mHandler.removeCallbacks(hideRunnable);
			mHandler.postDelayed(hideRunnable, HIDE_TIME);
		}
	}

	/**
	 * Empty AnimationListener so callers override only the callback they need.
	 */
	private class MyAnimationListener implements AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// Only result code 400 restores playback: the stored position and play state are read
		// back, and isPlaying is kept for onResume, which Android runs after this method.
		case 400:
			isBackPlaying = data.getBooleanExtra("isPlay", false);
			playTime = SettingSaveUtil
					.getMoviePlayPosition(SubjectVideoDetailActivity.this);
			playOrNot = SettingSaveUtil
					.getMoviePlayState(SubjectVideoDetailActivity.this);
			mVideo.seekTo(playTime);
			if (playOrNot) {
				mVideo.start();
				mPlay.setImageResource(R.drawable.video_btn_on);
			} else {
				mPlay.setImageResource(R.drawable.video_btn_down);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 监听home键
	 */
	private void setHomeKeyReceiver() {
		// The receiver is built once and reused; each call registers it for
		// ACTION_CLOSE_SYSTEM_DIALOGS, which Android sends when the home key is pressed, and
		// onStop unregisters it.
		if (playerReceiver == null) {
			playerReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Same steps as onStop: pause, show the paused icon, and store a nonzero
					// position.
					playOrNot = false;
					mPlay.setImageResource(R.drawable.video_btn_down);
					mVideo.pause();
					if (mVideo.getCurrentPosition() != 0) {
						SettingSaveUtil.setMoviePlayPosition(
								SubjectVideoDetailActivity.this,
								mVideo.getCurrentPosition());
					}
				}
			};
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(playerReceiver, filter);
	}

	/**
	 * 判断是否存在播放地址
	 * @return
	 */
	private boolean movieIsExist() {
		if(downFile != null) {
			String url = downFile.getUrl();
			// True for any non-null, non-empty URL; the length test gives the same answer as the
			// empty-string test.
			if((url != null)&&(!url.equals(""))&&(url.length()>0)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 判断是否已下载
	 * @return
	 */
	private boolean movieIsDown() {
		if(downFile != null) {
			// Downloaded means database state 6 as last read into VIDEO_STATE.
			if(VIDEO_STATE == 6) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 根据是否已下载决定模块的展示与隐藏
	 */
	private void setMovieShowAndHide() {
		if(movieIsDown()) {
			// A stored position of 0 means a fresh start, so the cover image for the URL is shown;
			// otherwise the image is hidden since playback resumes mid-video.
			if(SettingSaveUtil.getMoviePlayPosition(this) == 0) {
				int resId;
				if (subjectId == 2) {
					resId = (Integer) Constant.kemu2_video_bg.get(downFile.getUrl());
				} else {
					resId = (Integer) Constant.kemu3_video_bg.get(downFile.getUrl());
				}
				movie_default_image.setBackgroundResource(resId);
			} else {
				movie_default_image.setVisibility(View.GONE);
			}
			playLayout.setVisibility(View.VISIBLE);
			// The tap-to-play overlay is shown only when the video is not already playing.
			if(!mVideo.isPlaying()) {
				movieDefaultLayout.setVisibility(View.VISIBLE);
			}
		}else {
			// Before the download completes, movieIsShow alone decides whether the download panel
			// is visible.
			if(movieIsShow) {
				movie_download.setVisibility(View.VISIBLE);
			}else {
				movie_download.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 初始化文章提问次数
	 */
	private void initQuestionCount() {
		// Posts message 0 so the request is made from the handler rather than inline in init.
		handle.sendEmptyMessage(0);
	}

	/**
	 * 主动请求文章提问次数
	 */
	private void getQuestionCount() {
		HttpUtils.get("http://api.example/xsp/x/learn.example/appapi/1.0/question/getPvCount.do",
				null, heads, null, new RequestCallBackHandler() {

					@Override
					public Object doInBackground(PCResponse pcResponse) {
						return null;
					}

					@Override
					public void onResponse(Object result, PCResponse pcResponse) {
						try {
							JSONObject jsonObject = new JSONObject(pcResponse
									.getResponse());
							// Code 0 shows today's count in red; any other code, a parse error or
							// a network failure falls back to the plain prompt.
							if (jsonObject.getInt("code") == 0) {
								quiz_count.setText(Html.fromHtml("<font color='#999999'>今日已有</font><font color='#FF6A6A'>"
											+ jsonObject.getInt("pvCount")+"</font><font color='#999999'>人问教练</font>"));
							} else {
								quiz_count.setText(Html.fromHtml("<font color='#999999'>有问题，问教练</font>"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							quiz_count.setText(Html.fromHtml("<font color='#999999'>有问题，问教练</font>"));
						}
					}

					@Override
					public void onFailure(int code, Exception e) {
						quiz_count.setText(Html.fromHtml("<font color='#999999'>有问题，问教练</font>"));
					}
				});
	}

	/**
	 * 提交+1 问题统计
	 */
	private void postQuestionCount() {
		// Sent with no callback, so its result is not read.
		HttpUtils.post("http://learn.example/appapi/1.0/question/addPvCount.do",
				null, null, null, null);
	}

	/**
	 * 添加播放器引导
	 */
	private void addGuide() {
		// Shown only while Config.playGuide is true; tapping enter clears the flag and stores
		// false in preferences.
		if (Config.playGuide) {
			final RelativeLayout guide = (RelativeLayout) findViewById(R.id.guide);
			View enter = findViewById(R.id.enter);
			guide.setVisibility(View.VISIBLE);
			enter.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					guide.setVisibility(View.GONE);
					Config.playGuide = false;
					PreferencesUtils.setPreferences(
							SubjectVideoDetailActivity.this, "playGuide",
							"isFirst", false);
				}
			});

			// Consumes every touch on the guide so the views under it cannot be used while it is
			// up.
			guide.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});

		}
	}

	/**
	 * 获取所有下载任务占用的存储空间
	 * @return
	 */
	public long getDownFileSize() {
		// Total size of all downloads in the local database.
		long DownSize = sqliteDao.getAllDownSize();
		return DownSize;
	}

	/**
	 * 分享文章
	 * 
	 * @param fileNames
	 */
	public void share(String fileNames, DownFile downFile) {
		// Sharing needs a network and a share URL from the DownFile; either one missing ends with
		// a toast.
		if (!NetworkUtils.isNetworkAvailable(SubjectVideoDetailActivity.this)) {
			ToastUtils.showNetworkException(SubjectVideoDetailActivity.this);
			return;
		}
		
		
		if (downFile != null) {
			shareUrl = downFile.getShare_url();
		}
		
		if (TextUtils.isEmpty(shareUrl)) {
			ToastUtils.show(SubjectVideoDetailActivity.this, "信息加载失败");
			return;
		}
		MFSnsShareContent content = new MFSnsShareContent();
		String mShareDesc = "";
		// Title and description are picked by exact file name; any other name keeps the previous
		// mShareTitle (null on the first share) and an empty description.
		if (fileNames != null) {
			if (fileNames.equals("考试全过程")) {
				mShareTitle = "我在学车宝典中学习了科目三路考全过程，你也来看看吧！";
				mShareDesc = "本教程包含了所有科目三项目的考试流程，平时的练习与视频相结合，让你更加全面的理解与学习。";
			} else if (fileNames.equals("上车准备")) {
				mShareTitle = "我在学车宝典学习了科目三中的上车准备，你也来看看吧！";
				mShareDesc = "拿驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教学，助你快速拿驾照。";
			} else if (fileNames.equals("起步")) {
				mShareTitle = "我在学车宝典学习了科目三中的起步，你也来看看吧！";
				mShareDesc = "拿驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教学，助你快速拿驾照。";
			} else if (fileNames.equals("直线行驶")) {
				mShareTitle = "我在学车宝典学习了科目三中的直线行驶，你也来看看吧！";
				mShareDesc = "拿驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教学，助你快速拿驾照。";
			} else if (fileNames.equals("加减档位")) {
				mShareTitle = "我在学车宝典学习了科目三中的加减档位，你也来看看吧！";
				mShareDesc = "拿驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教学，助你快速拿驾照。";
			} else if (fileNames.equals("变更车道")) {
				mShareTitle = "我在学车宝典学习了科目三中的变更车道，你也来看看吧！";
				mShareDesc = "拿驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教学，助你快速拿驾照。";
			} else if (fileNames.equals("靠边停车")) {
				mShareTitle = "我在学车宝典学习了科目三中的靠边停车，你也来看看吧！";
				mShareDesc = "拿驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教学，助你快速拿驾照。";
			} else if (fileNames.equals("通过路口")) {
				mShareTitle = "我在学车宝典学习了科目三中的通过各路口，你也来看看吧！";
				mShareDesc = "拿驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教学，助你快速拿驾照。";
			} else if (fileNames.equals("通过各区域")) {
				mShareTitle = "我在学车宝典学习了科目三中的通过各区域，你也来看看吧！";
				mShareDesc = "拿驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教学，助你快速拿驾照。";
			} else if (fileNames.equals("会车")) {
				mShareTitle = "我在学车宝典学习了科目三中的会车，你也来看看吧！";
				mShareDesc = "拿驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教学，助你快速拿驾照。";
			} else if (fileNames.equals("超车")) {
				mShareTitle = "我在学车宝典学习了科目三中的超车，你也来看看吧！";
				mShareDesc = "拿驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教学，助你快速拿驾照。";
			} else if (fileNames.equals("掉头")) {
				mShareTitle = "我在学车宝典学习了科目三中的掉头，你也来看看吧！";
				mShareDesc = "拿驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教学，助你快速拿驾照。";
			} else if (fileNames.equals("夜间考试全过程")) {
				mShareDesc = "各位考生假如抽到夜考不必慌张，本教程详解科目三夜考与白天考试的不同之处，以解除你心中的困惑。";
				mShareTitle = "我在学车宝典学习了科目三夜间考试全过程，你也来看看吧！";
			}

		}
		content.setTitle(mShareTitle);
		content.setUrl(shareUrl);
		content.setWapUrl(shareUrl);
		content.setContent(mShareTitle);
		content.setDescription(mShareDesc);
		content.setHideContent(" #学车宝典客户端#" + shareUrl);
		content.setQqWeiboHideContent(" #学车宝典客户端#" + shareUrl);
		content.setImage("http://img.example/app/xclogo2.jpg");
		// Playback is paused and the position stored before the share sheet opens.
		mVideo.pause();
		SettingSaveUtil.setMoviePlayPosition(
				SubjectVideoDetailActivity.this,
				mVideo.getCurrentPosition());
		MFSnsShareAdapterListener lisenter = new MFSnsShareAdapterListener(
				"分享文章", "article_share_k3");
		ShareUtils.shareOri(SubjectVideoDetailActivity.this, content, lisenter);
	}

	/**
	 * 刷新WEBVIEW
	 */
	private void refreshWebView() {
		// The article URL carries articleId, the resource version from Env and the type field.
		url = "http://api.example/s/xcbd/cms/articles.xsp?id=" + articleId + "&allText=1&resVer=" + Env.resver+"&platform=android&type="+type;
		loadUrl(url);
	}

	/**
	 * 加载url
	 * @param url
	 */
	private void loadUrl(final String url) {
		loading_progress.setVisibility(View.VISIBLE);
		// Fetches the article HTML itself (network first) before deciding how the WebView shows
		// it.
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		isWebViewLoading = true;
		HttpUtils.getNetworkFirst(url, "", null, null,
				new RequestCallBackHandler() {

					@Override
					public Object doInBackground(PCResponse pcResponse) {
						return null;
					}

					@Override
					public void onResponse(Object result,
							PCResponse pcResponse) {
						isWebViewLoading = false;
						String content = pcResponse.getResponse();
						try {
							// The page's resVer is compared with the local script version: if they
							// match, the fetched HTML loads under the JsUtils.PATH base URL;
							// otherwise, or with no JSON or resVer, the WebView loads the URL
							// itself.
							json = JsonUtil.getJsonStrFromHtml(content);
							loading_progress.setVisibility(View.GONE);
							network_error.setVisibility(View.GONE);
							String version = "" + JsUtils.getVerstion(SubjectVideoDetailActivity.this);
							if (json != null && !"".equals(json)) {
								JSONObject jsonObject = new JSONObject(json);
								String resVer = jsonObject.optString("resVer");
								// Also fills shareUrl and shareImgUrl from the page; share later
								// sets shareUrl again from the DownFile.
								shareUrl = jsonObject.optString("shareUrl");
								shareImgUrl = jsonObject.optString("firstImg");
								if (resVer != null && !"".equals(resVer)) {
									if (resVer.equals(version)) {
										webView.loadDataWithBaseURL(JsUtils.PATH, content, "text/html", "UTF-8", null);
									} else {
										webView.loadUrl(url);
									}
								} else {
									webView.loadUrl(url);
								}
							} else {
								webView.loadUrl(url);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}

					@Override
					public void onFailure(int code, Exception e) {
						// On failure the error view shows, and tapping the content area retries
						// the same URL.
						loading_progress.setVisibility(View.GONE);
						network_error.setVisibility(View.VISIBLE);
						isWebViewLoading = false;
						re_content.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								loadUrl(url);
							}
						});
						setMinheightForContent();
					}

				});
	}
	
	/**
	 * 为content设置最小高度,使加载失败时正好铺满一屏剩余高度
	 */
	private void setMinheightForContent() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)re_content.getLayoutParams();
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth(); 
		int height = wm.getDefaultDisplay().getHeight();
		// Fills the screen height left after the bottom bar, title bar, movie area and status bar,
		// e.g. 1920 − 150 − 120 − 600 − 75 = 975 pixels; it uses the heights set in the layout
		// params, not the measured ones.
		int contentLayoutHeight = height-re_subject_movie_bottom.getLayoutParams().height-top_layout.getLayoutParams().height-movie_layout.getLayoutParams().height-AppUtils.getStatusBarHeight(SubjectVideoDetailActivity.this);
		re_content.setMinimumHeight(contentLayoutHeight);
	}

	
	/**
	 * 下载进度监听广播
	 */
	private class UpdateReceiver extends BroadcastReceiver {

		private void registerLocalBroadcastReceiver(UpdateReceiver receiver,
				String action) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(action);
			// 注册本地广播接收器
			mLocalBroadcastManager = LocalBroadcastManager
					.getInstance(SubjectVideoDetailActivity.this);
			// Each call also stores the manager in mLocalBroadcastManager, which onDestroy uses to
			// unregister both receivers.
			mLocalBroadcastManager.registerReceiver(receiver,
					intentFilter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.ouyang.multithreadeddownload.DownloadManageActivity")) {
				FileState down_each_fileState = (FileState) intent
						.getExtras().getSerializable("progress");
				// Progress for other videos is ignored; only the URL shown on this page updates
				// the panel.
				if (down_each_fileState.getUrl().equals(downFile.getUrl())) {

					int completeSize = down_each_fileState.getCompleteSize();
					int progress = completeSize;
					int fileSize = down_each_fileState.getFileSize();
					// Percentage from the broadcast values, e.g. 15,000,000 of 60,000,000 bytes
					// gives 25. showState then redraws from the database row, so its values
					// replace these where they differ.
					float num = (float) completeSize / (float) fileSize;
					int result = (int) (num * 100);
					download_progressbar.setProgress(result);
					file_size_text.setVisibility(View.VISIBLE);
					file_size_text.setTextColor(Color.WHITE);
					file_size_text
							.setText(VideoUtil.FormetFileSize(progress)
									+ "/" + VideoUtil.FormetFileSize(fileSize));
					getVideoState();
					showState();
				} else {
					return;
				}
				
			} 
			if (intent.getAction().equals(
					"com.ouyang.multithreadeddownlod.RefashListView")) {
				Bundle extras = intent.getExtras();
				// With no extras, or with no type, the panel is only refreshed from the database.
				if(extras==null){
					getVideoState();
					showState();
				}else{
					int type = extras.getInt("type", -1);
					boolean isDowning = extras.getBoolean("down", false);
					if (type == -1) { // 强行刷新状态
						getVideoState();
						showState();
					}else{
						switch (type) {
						// Type 0 shows the size text, type 1 closes an open dialog, and type 2
						// with down set asks whether to go on over mobile data; each typed case
						// then refreshes the panel.
						case 0:
							file_size_text.setVisibility(View.VISIBLE);
							break;
						case 1:
							if(notifyDialog!=null && notifyDialog.isShowing()){
								notifyDialog.dismiss();
							}
							break;
						case 2:
							if(isDowning){
								// 同一时间只显示一个对话框
								if(notifyDialog!=null && notifyDialog.isShowing()) return;
								notifyDialog = showNormalDialog(
										"<font color='#333333'>"
												+ "已断开wifi连接，是否使用2G/3G/4G流量下载？"
												+ "</font>", "是",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												// Yes resumes every task for the subject; no stops
												// them all.
												continueALLDown();
											}
										}, "否",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												stopALLDown();
											}
										});
							}
							break;
						}
						
						getVideoState();
						showState();
					}
				}
			}
		}
	}
}
