/*
 * Shows one subject-two or subject-three driving video, picked by index from Config.keMuData, and
 * either offers its download or plays the downloaded file in place. A download click passes
 * network checks into doTask and sendTaskMeg, which start VideoDownloadService. The service's
 * "download.progress" broadcasts reach a receiver registered in onStart and unregistered in
 * onStop, which updates the progress views and the held item. Once the item's operate state is 1,
 * updateView swaps the download layout for the player, and playVideo prepares the file at
 * filePath/fileName.mp4. The play position lives in SettingSaveUtil: it is saved before
 * FullscreenPlayActivity opens and read back when that activity returns with result 400.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.VideoDownload;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.KeMuTwoAndThree;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.service.VideoDownloadService;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.player.FullscreenPlayActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.ui.progress.CircleProgressBar;
import cn.com.velbetia.android.browser.learndrivecar.utils.FileUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.KemuDataUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SubjectVideoActivity extends BaseActivity
{
	private ImageView back;
	private TextView title;
	// 下载布局
	private RelativeLayout downloadLayout;
	private ImageView downloadImage;
	private CircleProgressBar progressbar;
	private TextView progressText;
	private TextView fileSizeText;
	// 视频播放布局
	private RelativeLayout playLayout;
	private RelativeLayout movieDefaultLayout;
	    private WebView webView;
	    private VideoView mVideo;
	    // 显示当前已播放的时间
	    private TextView mPlayTime;
	    // 显示视频的播放总时长
	    private TextView mDurationTime;
	    // 播放/暂停
	    private ImageView mPlay;
	    // 拖动条
	    private SeekBar mSeekBar;
	    private View mBottomView;

	    private ImageView fullScreenBtn;

	/**
	 * Recreated in every onStart and unregistered in every onStop, so each start/stop pair
	 * registers it exactly once.
	 */
	private BroadcastReceiver progressReceiver;

	private int taskState = 1;

	/**
	 * Index into the subject's list in Config.keMuData, taken from the "position" extra; it
	 * defaults to 0.
	 */
	private int currentPosition;
	private String downloadURL;
	private String filePath;
	private String fileName;
	/**
	 * Expected size of the file, from the item's size text via FileUtils.getFileBitCount. It is
	 * the progress bar maximum until a broadcast supplies a positive total size.
	 */
	private int fileSize;
	private int subjectId;
	/**
	 * Whether onPrepared should start playback or leave the player paused. onActivityResult also
	 * sets it from the saved play state.
	 */
	private boolean playOrNot;
	private int playTime;
	/**
	 * Background timer that posts message 1 to mHandler once a second during playback. onDestroy
	 * cancels it.
	 */
	private Timer timer;

	private KeMuTwoAndThree keMuTwoAndThree;
	/**
	 * Kept so that a second mobile-network broadcast does not stack another dialog, and so a lost
	 * connection can dismiss it.
	 */
	private NormalDialog networkDialog;
	private NormalDialog changeDialog;

	/**
	 * One listener serves every clickable view here and branches on the view id.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if (v.getId() == R.id.common_back_btn)
			{
				// Clears the saved position so the next entry to this video starts from the
				// beginning.
				SettingSaveUtil.setMoviePlayPosition(SubjectVideoActivity.this, 0);
				onBackPressed();
			}
			else if (v.getId() == R.id.movie_download)
			{
				// Each check aborts before any download request is sent; a network state of 0
				// means there is no connection.
				if (!checkSDCard())
				{
					ToastUtils.show(SubjectVideoActivity.this, "SD卡不可用！");
					return;
				}
				if (checkNetwork() == 0)
				{
					Toast.makeText(SubjectVideoActivity.this, "网络连接不可用", Toast.LENGTH_SHORT).show();
					return;
				}
				// Logs a Mofang analytics event only when the task state is not 3, for whichever
				// subject is shown.
				if (subjectId == 2 && keMuTwoAndThree.getDownloadTask().getTaskState() != 3)
					Mofang.onEvent(SubjectVideoActivity.this, "subject_two", "点击视频下载");
				if (subjectId == 3 && keMuTwoAndThree.getDownloadTask().getTaskState() != 3)
					Mofang.onEvent(SubjectVideoActivity.this, "subject_three", "点击视频下载");

				// doTask decides from the network type whether to ask first or to send the task to
				// the service straight away.
				doTask(keMuTwoAndThree);
			}
			else if (v.getId() == R.id.player_default_layout)
			{
				if (subjectId == 2)
					Mofang.onEvent(SubjectVideoActivity.this, "subject_two", "播放视频");
				if (subjectId == 3)
					Mofang.onEvent(SubjectVideoActivity.this, "subject_three", "播放视频");
				playVideo();
			}
			else if (v.getId() == R.id.play_btn)
			{
				// Toggles playback and sets the button image: video_btn_on while playing,
				// video_btn_down while paused.
				if (mVideo.isPlaying())
				{
					mVideo.pause();
					mPlay.setImageResource(R.drawable.video_btn_down);
				}
				else
				{
					if (subjectId == 2)
						Mofang.onEvent(SubjectVideoActivity.this, "subject_two", "播放视频");
					if (subjectId == 3)
						Mofang.onEvent(SubjectVideoActivity.this, "subject_three", "播放视频");
					mVideo.start();
					mPlay.setImageResource(R.drawable.video_btn_on);
				}
			}
			else if (v.getId() == R.id.full_btn)
			{
				Intent i = new Intent(SubjectVideoActivity.this, FullscreenPlayActivity.class);
				// Passes the same local file path that playVideo uses, so the fullscreen player
				// opens the downloaded file.
				i.putExtra("url", filePath+ "/" + fileName + ".mp4");
				i.putExtra("subjectId", subjectId);
				// State and position are stored before pausing, so the stored state reflects
				// whether playback was running at the moment of the click.
				SettingSaveUtil.setMoviePlayState(SubjectVideoActivity.this, mVideo.isPlaying());
				SettingSaveUtil.setMoviePlayPosition(SubjectVideoActivity.this, mVideo.getCurrentPosition());
				mVideo.pause();
				// onActivityResult looks only at the result code, not at this request code 200.
				startActivityForResult(i, 200);
			}
		}
	};

    /**
     * Runs on the main thread. Message 1 refreshes the elapsed time and seek bar from the timer;
     * message 2 toggles the controls.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A position of 0 shows "00:00" and an empty bar.
                    if (mVideo.getCurrentPosition() > 0) {
                    mPlayTime.setText(formatTime(mVideo.getCurrentPosition()));
                    // The position becomes a percentage of the duration, e.g. 30000 ms of 120000
                    // ms gives 25. onProgressChanged reverses this.
                    int progress = mVideo.getCurrentPosition()*100/mVideo.getDuration();
                    mSeekBar.setProgress(progress);
                    } else {
                        mPlayTime.setText("00:00");
                        mSeekBar.setProgress(0);
                    }
                    break;
                case 2:
                    showOrHide();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Delay in milliseconds, 5000, before the playback controls hide themselves.
     */
    private static final int HIDE_TIME = 5*1000;

    /** 隐藏视频播放按钮 **/
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showOrHide();
        }
    };

	@Override
	protected void loadViewLayout() { setContentView(R.layout.subject_movie_page); }

	@Override
	protected void findViewById()
	{
		back = (ImageView) findViewById(R.id.common_back_btn);
		title = (TextView) findViewById(R.id.common_tv_title);
		// 下载布局
		downloadLayout = (RelativeLayout) findViewById(R.id.movie_download);
		progressbar = (CircleProgressBar) findViewById(R.id.download_progressbar);
		progressText = (TextView) findViewById(R.id.progress_text);
		fileSizeText = (TextView) findViewById(R.id.file_size_text);
		downloadImage = (ImageView) findViewById(R.id.download_image);
		// 视频播放布局
		playLayout = (RelativeLayout) findViewById(R.id.movie_player);
		movieDefaultLayout = (RelativeLayout) findViewById(R.id.player_default_layout);
		mVideo = (VideoView) findViewById(R.id.play_view);
		mPlayTime = (TextView) findViewById(R.id.play_time);
		mDurationTime = (TextView) findViewById(R.id.total_time);
		mPlay = (ImageView) findViewById(R.id.play_btn);
		mSeekBar = (SeekBar) findViewById(R.id.seekbar);
		mBottomView = findViewById(R.id.movie_control_layout);
		fullScreenBtn = (ImageView) findViewById(R.id.full_btn);
		webView = (WebView) findViewById(R.id.webview);
	}

	@Override
	protected void setListener()
	{
		back.setOnClickListener(onClickListener);
		playLayout.setOnClickListener(onClickListener);
		downloadLayout.setOnClickListener(onClickListener);
		movieDefaultLayout.setOnClickListener(onClickListener);
		mPlay.setOnClickListener(onClickListener);
		fullScreenBtn.setOnClickListener(onClickListener);
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
	}

	@Override
	protected void init()
	{
		// Removes these named JavaScript interfaces from the WebView before any page is loaded
		// into it.
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		// Loads an asset page only when a non-empty "html" extra is present; otherwise the WebView
		// stays empty.
		if (getIntent().getStringExtra("html") != null && getIntent().getStringExtra("html").length() > 0)
		{
			webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("html"));
		}
		Intent intent = getIntent();
		currentPosition = intent.getIntExtra("position", 0);
		// The subject id arrives as a long extra and defaults to 2. Only 2 and 3 pick a storage
		// folder and a list.
		subjectId = (int) intent.getLongExtra("subjectId", 2);
		if (subjectId == 2)
		{
			filePath = Env.subjectTwoPath.getPath();
			keMuTwoAndThree = (KeMuTwoAndThree) Config.keMuData.getKumu2().get(currentPosition);
		}
		else if (subjectId == 3)
		{
			filePath = Env.subjectThreePath.getPath();
			keMuTwoAndThree = (KeMuTwoAndThree) Config.keMuData.getKumu3().get(currentPosition);
		}
		fileName = keMuTwoAndThree.getTitle();
		title.setText(fileName);
		downloadURL = keMuTwoAndThree.getUrl();
		// Converts the item's size text to a number that FileUtils.getFileSize can format back for
		// display.
		fileSize = FileUtils.getFileBitCount(keMuTwoAndThree.getSize());
        // Every new entry resets the stored position, so getFirstFrame and onPrepared start at 1
        // ms rather than a stale spot.
        SettingSaveUtil.setMoviePlayPosition(SubjectVideoActivity.this, 0);
	}

	/**
	 * Registered here rather than in onCreate so that it matches the unregister in onStop.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		initReceiver();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Replaces the held item with the one checkKemuData returns, so changes made while the
		// screen was away are seen.
		keMuTwoAndThree = KemuDataUtils.checkKemuData(mContext, keMuTwoAndThree, subjectId);

		// initState runs first, so that updateView's visibility and text settings have the final
		// say.
		initState();
		updateView();
	}

	/**
	 * Pausing here and storing a non-zero position lets getFirstFrame show the same frame when the
	 * screen returns.
	 */
	@Override
	protected void onStop()
	{
        playOrNot = false;
        mPlay.setImageResource(R.drawable.video_btn_down);
        mVideo.pause();
        if (mVideo.getCurrentPosition()!=0) {
            SettingSaveUtil.setMoviePlayPosition(SubjectVideoActivity.this, mVideo.getCurrentPosition());
        }
		// Balances the registration done in onStart.
		unregisterReceiver(progressReceiver);
		super.onStop();

	}

	/**
	 * Chooses between the player and the download layouts from the operate state, then updates the
	 * progress and icon from the download task state.
	 */
	private void updateView()
	{
		if (keMuTwoAndThree.getCurrentOperateState() == 1)
		{
			playLayout.setVisibility(View.VISIBLE);
			movieDefaultLayout.setVisibility(View.VISIBLE);
			downloadLayout.setVisibility(View.GONE);
            // A stored position of 0 is replaced by 1 ms when preparing the preview frame.
            if (SettingSaveUtil.getMoviePlayPosition(this)==0) {
                getFirstFrame(1);
            } else {
                getFirstFrame(SettingSaveUtil.getMoviePlayPosition(this));
            }
		}
		else
		{
			playLayout.setVisibility(View.GONE);
			movieDefaultLayout.setVisibility(View.GONE);
			downloadLayout.setVisibility(View.VISIBLE);
			progressText.setText("该视频大小为");
			fileSizeText.setVisibility(View.VISIBLE);
			fileSizeText.setText(FileUtils.getFileSize(fileSize));
			progressbar.setProgress(0);
		}

		// With no download URL, both the player and the download layout are hidden, whichever
		// branch ran above.
		if (downloadURL == null || downloadURL.length() < 1 || downloadURL.equals(""))
		{
			playLayout.setVisibility(View.GONE);
			downloadLayout.setVisibility(View.GONE);
		}

		if (keMuTwoAndThree.getDownloadTask() != null)
		{
			DownloadTask task = keMuTwoAndThree.getDownloadTask();
			// States 3, 4 and 6 show a downloaded/total text, e.g. "1.2M/5.0M", in place of the
			// size label.
			if (task.getTaskState() == 4 || task.getTaskState() == 3||task.getTaskState() == 6)
			{
				fileSizeText.setVisibility(View.GONE);
				int completeSiz = (int) keMuTwoAndThree.getDownloadTask().getFileDownSize();
				progressbar.setMax(fileSize);
				progressbar.setProgress(completeSiz);
				progressText.setText(FileUtils.getFileSize(completeSiz) + "/" + FileUtils.getFileSize(fileSize));
			}
			// State 3 falls in both groups, so it gets the progress text and also the pause icon.
			if (task.getTaskState() == 2 || task.getTaskState() == 3)
			{
				downloadImage.setBackgroundResource(R.drawable.download_pause);
			}
			else if (task.getTaskState() == 1)
			{
				downloadImage.setBackgroundResource(R.drawable.download_wait);
				progressText.setText("等待中...");
				fileSizeText.setVisibility(View.GONE);
			}
			else
			{
				downloadImage.setBackgroundResource(R.drawable.download_button);
			}
		}
	}

	/**
	 * Presets the progress or size text before updateView. Operate state 0 gets the
	 * downloaded/total pair; anything else gets the size alone.
	 */
	private void initState()
	{
		if (keMuTwoAndThree.getDownloadTask() != null)
		{
			if (keMuTwoAndThree.getCurrentOperateState() == 0)
			{
				int completeSiz = (int) keMuTwoAndThree.getDownloadTask().getFileDownSize();
				progressbar.setMax(fileSize);
				progressbar.setProgress(completeSiz);
				progressText.setText(FileUtils.getFileSize(completeSiz) + "/" + FileUtils.getFileSize(fileSize));
			}
			else
			{
				fileSizeText.setText(FileUtils.getFileSize(fileSize));
				fileSizeText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Handles two actions: download progress from the service and the system close-dialogs
	 * broadcast.
	 */
	private void initReceiver()
	{
		progressReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				if (intent.getAction().equals("download.progress"))
				{
					KeMuTwoAndThree keMuTwoAndThree = (KeMuTwoAndThree) intent.getSerializableExtra("kemu");
					if (keMuTwoAndThree != null)
					{
						DownloadTask task = keMuTwoAndThree.getDownloadTask();
						// A broadcast is applied only if its task URL matches this item's task, so
						// progress for other videos is ignored.
						if (SubjectVideoActivity.this.keMuTwoAndThree.getDownloadTask() != null && task.getUrl()
								.equals(SubjectVideoActivity.this.keMuTwoAndThree.getDownloadTask().getUrl()))
						{

							// The bar max uses the total reported by the service when it is
							// positive, but the text still uses fileSize from the item.
							if (0 < task.getFileTotalSize()) progressbar.setMax((int) task.getFileTotalSize());
							progressbar.setProgress((int) task.getFileDownSize());
							progressText.setText(FileUtils.getFileSize(task.getFileDownSize()) + "/" + FileUtils
									.getFileSize(fileSize));
							fileSizeText.setVisibility(View.GONE);
							// Copies downloaded size and state into the held item, so later calls
							// to updateView and doTask see the service's view.
							SubjectVideoActivity.this.keMuTwoAndThree.getDownloadTask().setFileDownSize(task.getFileDownSize
									());
							SubjectVideoActivity.this.keMuTwoAndThree.getDownloadTask().setTaskState(task.getTaskState());
							if (task.getTaskState() == 4 || task.getTaskState()==6)
							{
								downloadImage.setBackgroundResource(R.drawable.download_button);
							}
							else if (task.getTaskState() == 1)
								downloadImage.setBackgroundResource(R.drawable.download_wait);
							else
								downloadImage.setBackgroundResource(R.drawable.download_pause);
							// The broadcast item's operate state 1 marks the download as finished:
							// the held item is switched, a toast names the title, and both view
							// refreshes rerun.
							if (keMuTwoAndThree.getCurrentOperateState() == 1)
							{
								SubjectVideoActivity.this.keMuTwoAndThree.setCurrentOperateState(1);
								Toast.makeText(SubjectVideoActivity.this, keMuTwoAndThree.getTitle() + "下载完成", Toast.LENGTH_LONG)
										.show();
								initState();
								updateView();
							}
						}
					}
					// Read for every progress broadcast, matched or not. -1 when absent does
					// nothing; 1 resends the task; 2 asks before continuing on mobile data; 0
					// reports failure.
					int net = intent.getIntExtra("net", -1);
					if (net == 1)
					{
						sendTaskMeg(SubjectVideoActivity.this.keMuTwoAndThree);
					}
					if (net == 2)
					{
						// Returning here skips only the rest of this broadcast, so an open dialog
						// is not stacked again.
						if (networkDialog != null && networkDialog.isShowing())
						{
							return;
						}
						networkDialog = showNormalDialog("<font color='#333333'>现在是2G/3G/4G网络，是否继续下载？</font>",
								"取消", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										dialog.dismiss();
									}
								}, "继续", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										sendTaskMeg(SubjectVideoActivity.this.keMuTwoAndThree);
										dialog.dismiss();
									}
								});
					}
					// On a lost connection, any pending mobile-data prompt is dismissed, since
					// continuing would no longer apply.
					if (net == 0)
					{
						Toast.makeText(SubjectVideoActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
						if (networkDialog != null && networkDialog.isShowing())
						{
							networkDialog.dismiss();
						}
					}
				}
                // This system broadcast arrives, for example, when the Home key is pressed.
                // Playback is paused and a non-zero position is stored, as in onStop.
                if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS
                        .equals(intent.getAction())) {
                    playOrNot = false;
                    mPlay.setImageResource(R.drawable.video_btn_down);
                    mVideo.pause();
                    if (mVideo.getCurrentPosition()!=0) {
                        SettingSaveUtil.setMoviePlayPosition(SubjectVideoActivity.this, mVideo.getCurrentPosition());
                    }
                }
			}
		};
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("download.progress");
        filter1.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// One filter carries both actions, so the single receiver above handles both.
		registerReceiver(progressReceiver, filter1);
	}

	/**
	 * Network state 1 sends at once. Otherwise, task states 0, 4 and 6 first show a mobile-data
	 * prompt whose "下载" button sends; other states send without asking.
	 */
	private void doTask(final KeMuTwoAndThree magazine)
	{
		if (checkNetwork() == 1)
		{
			sendTaskMeg(magazine);
		}
		else
		{
			// Reads the task's state directly, so it expects the item to have a download task.
			if (magazine.getDownloadTask().getTaskState() == 0 || magazine.getDownloadTask()
					.getTaskState() == 4||magazine.getDownloadTask()
					.getTaskState() == 6)
			{
				networkDialog = showNormalDialog("<font color='#333333'>现在是2G/3G/4G网络，建议在wifi环境中下载</font>", "取消",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
							}
						}, "下载", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								sendTaskMeg(magazine);
								dialog.dismiss();
							}
						});
			}
			else
			{
				sendTaskMeg(magazine);
			}
		}

	}

	/**
	 * Each request goes to VideoDownloadService through startService with type 1. The service
	 * receives the same intent whether a download starts or resumes.
	 */
	private void sendTaskMeg(KeMuTwoAndThree kemu)
	{
		Intent intent = new Intent(this, VideoDownloadService.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		// Despite the key name, "position" carries the subject id (2 or 3), not the list index.
		bundle.putInt("position", subjectId);
		bundle.putSerializable("filePath", kemu.getDownloadTask().getFilePath());
		bundle.putString("taskUrl", kemu.getUrl());
		intent.putExtras(bundle);
		startService(intent);
	}

	/**
	 * Returns true and shows the video surface and controls only for operate state 1. Otherwise it
	 * shows a toast and sets playOrNot false.
	 */
	private boolean initPlay(){
		boolean b = true;
		if (keMuTwoAndThree.getCurrentOperateState() == 1) {
			playOrNot = true;
			mVideo.setVisibility(View.VISIBLE);
			mBottomView.setVisibility(View.VISIBLE);
			movieDefaultLayout.setVisibility(View.GONE);
		} else {
			playOrNot = false;
			ToastUtils.show(this, "视频文件不存在！");
			b = false;
		}
		return b;
    }

	/**
	 * Loads the local file and seeks to the given millisecond position without starting, so a
	 * frame is on screen before play. It does nothing unless the operate state is 1.
	 */
	private void getFirstFrame(int position) {
        if (keMuTwoAndThree.getCurrentOperateState() == 1 && mVideo != null) {
            mVideo.setVideoURI(Uri.parse(filePath + "/" + fileName + ".mp4"));
            mVideo.seekTo(position);
            mVideo.pause();
        }
    }

    /**
     * The URI is set before the listeners, and onPrepared does the seek, the play-or-pause choice
     * and the timer setup once the file is ready.
     */
    private void playVideo(){
		if (initPlay()) {
            mVideo.setVideoURI(Uri.parse(filePath + "/" + fileName + ".mp4"));
            mVideo.requestFocus();
            mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Resumes from the stored position. 0 is replaced by 1 ms, matching
                    // getFirstFrame.
                    playTime = SettingSaveUtil.getMoviePlayPosition(SubjectVideoActivity.this);
                    if (playTime != 0) {
                        mVideo.seekTo(playTime);
                    } else {
                        mVideo.seekTo(1);
                    }

                    // Following completion or a restore, playOrNot decides whether preparing ends
                    // in playback or in a paused frame.
                    if (!playOrNot) {
                        mVideo.pause();
                        mPlay.setImageResource(R.drawable.video_btn_down);
                    } else {
                        movieDefaultLayout.setVisibility(View.GONE);
                        mVideo.start();
                        mPlay.setImageResource(R.drawable.video_btn_on);
                    }

                    // 进度条消失
                    mHandler.removeCallbacks(hideRunnable);
                    // Clearing first keeps only one hide pending, so the controls vanish 5000 ms
                    // after the last reset.
                    mHandler.postDelayed(hideRunnable, HIDE_TIME);

                    mDurationTime.setText("/" + formatTime(mVideo.getDuration()));

                    // A new Timer is made each time the player is prepared, after the previous one
                    // is cancelled, and it posts message 1 once a second from a background thread;
                    // the handler moves the UI update back onto the main thread.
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
            // Returning false reports the error as not handled here.
            mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    return false;
                }
            });
            // Rewinds to 0, clears the stored position and sets playOrNot true, so the next
            // prepare starts playback from the beginning.
            mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    movieDefaultLayout.setVisibility(View.VISIBLE);
                    mPlay.setImageResource(R.drawable.video_btn_down);
                    mPlayTime.setText("00:00");
                    mSeekBar.setProgress(0);
                    mVideo.seekTo(0);
                    playOrNot = true;
                    SettingSaveUtil.setMoviePlayPosition(SubjectVideoActivity.this, 0);
                }
            });

            // Any touch on the video toggles the controls. Returning false leaves the event to the
            // VideoView as well.
            mVideo.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    showOrHide();
                    return false;
                }
            });
        }
    }

    /**
     * Formats the millisecond value as a Date's minute and second fields. In a time zone offset by
     * whole hours, 75000 ms gives "01:15".
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        DateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(new Date(time));
    }

    /**
     * When visible, the controls slide out and are set GONE only when the animation ends. When
     * hidden, they are shown, slide in, and a fresh 5000 ms auto-hide is queued.
     */
    private void showOrHide() {
        if (mBottomView.getVisibility() == View.VISIBLE) {
            mBottomView.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this,
                    R.anim.option_leave_from_bottom);
            // 添加监听事件，以便于动画结束之后隐藏view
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
            // 进度条消失
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    /**
     * Empty implementation of all three callbacks, so the anonymous subclass above overrides only
     * onAnimationEnd.
     */
    private class MyAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

    }

    /**
     * Other result codes leave the player as it was paused by the fullscreen click.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 400:
                // Result code 400 from the fullscreen player means "resume here": it reads back
                // the position and state that were saved, then seeks and starts if it was playing.
                playTime = SettingSaveUtil.getMoviePlayPosition(this);
                playOrNot = SettingSaveUtil.getMoviePlayState(this);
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
     * Dragging holds off the auto-hide: it is removed on touch start and queued again on release.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener =new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //重新发送延时消息
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            //移除隐藏消息
            mHandler.removeCallbacks(hideRunnable);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Only user drags seek. A percentage maps back to milliseconds, e.g. 25 of a 120000 ms
            // video is 30000; timer updates pass fromUser false and are ignored.
            if(fromUser){
                // 当前进度条对应的时间
                int time = mVideo.getDuration() * progress / 100;
                mVideo.seekTo(time);
            }
        }
    };

	private boolean checkSDCard()
	{
		return true;
	}

	/**
	 * Returns NetworkUtils' state code: 0 is treated as no connection and 1 as sending without a
	 * prompt.
	 */
	private int checkNetwork()
	{
		return NetworkUtils.getNetworkState(this);
	}

	/**
	 * Back clears the stored position, as the back button does, so a later visit starts the video
	 * from the beginning.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			SettingSaveUtil.setMoviePlayPosition(SubjectVideoActivity.this, 0);
			onBackPressed();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Cancelling the timer stops its thread from posting messages to the handler after the
	 * activity is gone.
	 */
	@Override
	protected void onDestroy()
	{
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
}
