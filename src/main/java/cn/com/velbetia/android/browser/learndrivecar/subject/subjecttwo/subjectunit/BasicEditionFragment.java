/*
 * Shows one lesson video for subject two or three. The video can be downloaded through
 * DownloadService, played inline once the download is finished, or opened full-screen, and a
 * related photo group is loaded over HTTP below it. The DownFile comes from the host activity's
 * intent. Download progress arrives as local broadcasts that UpdateReceiver handles: it re-reads
 * the file's row through SqliteDao into VIDEO_STATE and db_completeSize, then redraws the download
 * panel with showState. The playback position lives in SettingSaveUtil, shared with the
 * full-screen activity and the lifecycle callbacks. It is written before every pause or hand-off
 * and read back in onPrepared and onActivityResult. init relies on findViewById having run,
 * because getIntentDate sets the download panel's background and getVideoState needs the sqliteDao
 * that init creates.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.subjectunit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseMainFragment;
import cn.com.velbetia.android.browser.learndrivecar.bean.FivePics;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.LearningProcessService;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.activity.PicShowActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.player.FullscreenPlayActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.FileState;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.config.Constant;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.service.DownloadService;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.util.VideoUtil;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.ui.progress.CircleProgressBar;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.FileUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class BasicEditionFragment extends BaseMainFragment {
    /**
     * Bytes of this file already downloaded, as last read from the download database. Starts at 0
     * until getVideoState finds a row; feeds both the progress display and the free-space check
     * before a download starts.
     */
    private long db_completeSize = 0;
    private DownFile downFile;
    /**
     * Total size taken from the DownFile when the intent is read; the denominator of the
     * percentage drawn by showState.
     */
    private long downFileSize;
    private String fileName;
    private static final String TAG = "BasicEditionFragment";
    /**
     * Download state code copied from the database row. -1 means no row has been read yet.
     * showState draws -1, 1, 2 (downloading), 4 (paused), 5 (waiting) and 6 (finished); the click
     * handler also sets 2 or 4 itself right after sending a command, so the button flips before
     * the service reports back.
     */
    private int VIDEO_STATE = -1;
    private TextView progress_text, file_size_text;
    private ImageView download_image;
    private CircleProgressBar download_progressbar;
    /**
     * Directory holding the video; the played file is filePath/fileName.mp4, built from the same
     * subject directory and DownFile dir that are sent to DownloadService as save_dir.
     */
    private String filePath;
    private SqliteDao sqliteDao;
    private boolean isBackPlaying;
    private boolean isWebViewLoading;
    private NormalDialog notifyDialog;
    /**
     * Two receiver instances, each registered for one action, so onDestroy can unregister them
     * independently.
     */
    private UpdateReceiver receiver, list_receiver;
    private String fileNames;
    private String shareUrl, mShareTitle, shareImgUrl;
    private ImageView mPlay, fullScreenBtn;// 暂停、快进、全屏
    private TextView mPlayTime, mDurationTime;// 当前时长、总时长
    private RelativeLayout mBottomView, movieDefaultLayout, movie_download,playLayout;
    private VideoView mVideo;
    /**
     * 2 or 3; selects the storage directory, the background table and the analytics tag. Read from
     * the intent with 2 as default; any value other than 2 is treated like 3 for paths and
     * backgrounds.
     */
    private long subjectId;
    private SeekBar mSeekBar;
    /**
     * HIDE_TIME is the delay in milliseconds before the control bar hides itself; playTime is the
     * last saved position in milliseconds.
     */
    private int HIDE_TIME = 5000, playTime;
    /**
     * While true, setMovieShowAndHide shows the download panel for a video that is not fully
     * downloaded.
     */
    private boolean movieIsShow = true;
    private BroadcastReceiver playerReceiver;
    private ImageView movie_default_image;
    private ImageView im_share;
    private ImageView common_back_btn;
    private LinearLayout network_error;
    /**
     * Tells onPrepared whether to start playback or stay paused; initPlay sets it true only when
     * VIDEO_STATE is 6, and onStop, onDetach and the home-key receiver clear it.
     */
    private boolean playOrNot;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * isOne is true only until the first onResume finishes; isClickVideobtn records that the user
     * started playback from the cover. onResume uses both to keep the cover hidden on later
     * resumes.
     */
    private boolean isOne = true;
    private boolean isClickVideobtn = false;
    private ImageView imgs;
    private LinearLayout llPic;

    private RelativeLayout rePics;
    private FivePics fivePics;
    private String groupId;
    private TextView tvTitle, tvDesc, tvCount;
    private TextView tvBaseTitle, tvBaseDesc;

    private ImageView ivCover;
    /**
     * Ticks once per second to refresh the time label and seek bar; replaced on every prepare and
     * cancelled in onDestroy.
     */
    private Timer timer;

    /**
     * 下载监听类
     */
    private class UpdateReceiver extends BroadcastReceiver {

        /**
         * @param receiver
         * @param action
         */
        private void registerLocalBroadcastReceiver(UpdateReceiver receiver, String action) {
            // Registers with the app-local broadcast manager, so only broadcasts sent inside this
            // process reach the receiver. It also stores the manager in the fragment field that
            // onDestroy uses to unregister both receivers.
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            mLocalBroadcastManager =
                    LocalBroadcastManager.getInstance(mActivity);
            mLocalBroadcastManager.registerReceiver(receiver,
                    filter);
        }

        /**
         * Handles two actions: per-file progress from the download service, and a refresh signal
         * sent when a download's state changes.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 更新进度条
            if (intent.getAction().equals("com.ouyang.multithreadeddownload.DownloadManageActivity")) {
                // Progress broadcasts carry a FileState for whichever file the service is
                // fetching; events for any other URL are ignored.
                FileState fileState =
                        (FileState) intent.getExtras().getSerializable("progress");
                if (!fileState.getUrl().equals(downFile.getUrl())) {
                    return;
                }
                // 获取当前下载进度
                int completeSize = fileState.getCompleteSize();
                // 获取文件的总大小
                int fileSize = fileState.getFileSize();
                // 下载进度百分比
                float num = (float) completeSize / (float) fileSize;
                // Example: 30 MB done of 120 MB gives 0.25, so the bar shows 25. The cast
                // truncates, so 99.6% shows 99. A zero fileSize yields a float NaN or infinity
                // rather than an exception.
                int result = (int) (num * 100);
                download_progressbar.setProgress(result);

                file_size_text.setVisibility(View.VISIBLE);
                file_size_text.setTextColor(Color.WHITE);
                // 刷新文件大小显示
                file_size_text.setText(VideoUtil.FormetFileSize(completeSize) + "/"
                        + VideoUtil.FormetFileSize(fileSize));
                // 状态一直处于下载中
                getVideoState();
                // Re-reading the database keeps VIDEO_STATE and db_completeSize in step with the
                // service. showState then redraws the button in the same pass; in state 2 it
                // rewrites the size text from the database values.
                showState();
            }
            // 对下载视频状态改变，广播执行的时机
            if (intent.getAction().equals("com.ouyang.multithreadeddownlod.RefashListView")) {
                // The extras decide the handling: a missing "type" (read as -1) only redraws, type
                // 1 closes any mobile-data dialog, and type 2 with "down" true asks whether to
                // keep downloading over mobile data.
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    int type = bundle.getInt("type", -1);
                    boolean isDowning = bundle.getBoolean("down", false);
                    if (type == -1) {
                        // 更新视频的显示状态
                        getVideoState();
                        showState();
                        return;
                    }
                    switch (type) {
                        case 1:
                            // Type 1 dismisses a mobile-data prompt that may still be open, then
                            // falls through to the redraw below.
                            if (null != notifyDialog && notifyDialog.isShowing()) {
                                notifyDialog.dismiss();
                            }

                            break;
                        case 2:
                            // Asks only when the service reports downloads in progress. If a
                            // prompt is already showing, it returns before the redraw, so the
                            // screen catches up on the next broadcast.
                            if (isDowning) {
                                if (null != notifyDialog && notifyDialog.isShowing()) {

                                    return;
                                }
                                // "Yes" resumes every task of this subject and "No" stops them
                                // all; both go through DownloadService as moreTask commands.
                                notifyDialog =
                                        showNormalDialog(
                                                "<font color='#333333'>已断开wifi连接，是否使用2G/3G/4G流量下载？</font>",
                                                "是", new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.dismiss();
                                                        continueALLDown();
                                                    }
                                                }, "否", new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.dismiss();
                                                        stopALLDown();
                                                    }
                                                });
                            }
                            break;
                        default:
                            break;
                    }

                    // 更新状态
                    getVideoState();
                    showState();
                }

                else {
                    // 更新状态
                    getVideoState();
                    showState();
                }
            }

        }

    }

    /**
     * One listener serves every clickable view; it branches on the view id.
     */
    View.OnClickListener clicker = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_back_btn:
                    mActivity.finish();
                    break;
                case R.id.play_btn:
                    // Toggles playback. The video_btn_down icon means paused and video_btn_on
                    // means playing, and each direction bumps its own counter.
                    if (mVideo.isPlaying()) {
                        mVideo.pause();
                        mPlay.setImageResource(R.drawable.video_btn_down);
                        // 添加计数
                        CountUtils.incCounterAsyn(Config.moviePauseCount);
                    }
                    else {
                        // The analytics tag follows the subject, so other subject ids send no
                        // event.
                        if(subjectId == 2)
                            Mofang.onEvent(mActivity,"subject_two","播放视频");
                        if(subjectId == 3)
                            Mofang.onEvent(mActivity,"subject_three","播放视频");
                        mVideo.start();
                        mPlay.setImageResource(R.drawable.video_btn_on);
                        CountUtils.incCounterAsyn(Config.moviePlayCount);
                    }
                    break;
                case R.id.full_btn: {
                    // Passes the local mp4 path and the subject, plus the file name when a
                    // DownFile exists, so the full-screen activity can find the same file.
                    Intent intent = new Intent(mActivity, FullscreenPlayActivity.class);
                    intent.putExtra("url", filePath + "/" + fileName + ".mp4");
                    intent.putExtra("subjectId", subjectId);
                    if (downFile != null) {
                        intent.putExtra("downFileName", downFile.getFileName());
                    }
                    // 保存播放状态
                    SettingSaveUtil.setMoviePlayState(mActivity, mVideo.isPlaying());
                    // 获取视频播放的位置信息
                    SettingSaveUtil.setMoviePlayPosition(mActivity, mVideo.getCurrentPosition());
                    // The play state and position are saved before pausing, because isPlaying
                    // would read false once paused. The full-screen screen's result comes back to
                    // onActivityResult, which handles result code 400.
                    mVideo.pause();
                    startActivityForResult(intent, 200);
                    mActivity.overridePendingTransition(R.anim.centre_fade_in, R.anim.sham_translate);

                    break;
                }
                // 点击默认图标的时候
                case R.id.player_default_layout:
                    // Marks that the user started playback here; onResume uses it to keep the
                    // cover hidden after returning from another screen.
                    isClickVideobtn = true;
                    if(subjectId == 2){
                        Mofang.onEvent(mActivity,"subject_two","播放视频");
                        // Subject two only: reads the stored video count, adds 1 and writes it
                        // back, so each tap on the cover counts once.
                        long videoCount = LearningProcessService.getService(mActivity).findLearningProcess().getVideoSubtwoCount()+1;
                        LearningProcessService.getService(mActivity).update("videoSubtwoCount",videoCount);
                    }
                    if(subjectId == 3)
                        Mofang.onEvent(mActivity,"subject_three","播放视频");
                    // playVideo plays only when VIDEO_STATE is 6 and otherwise shows a toast. The
                    // play counter below is bumped in either case.
                    playVideo();
                    // 添加计数
                    CountUtils.incCounterAsyn(Config.moviePlayCount);
                    break;
                case R.id.download_image:
                    // 已下载完成时不处理
                    if (VIDEO_STATE != 6) {
                        // Before starting or resuming, the free-space check counts the part of
                        // this file not yet downloaded. For example, with 20 MB of a 120 MB file
                        // done, at least 100 MB must be free in the subject directory. An unknown
                        // subjectId always fails this check. Pausing is never refused.
                        if (VIDEO_STATE != 2 && !storageHaveTheRest(downFile.getFileSize() - db_completeSize,
                                subjectId)) {
                            ToastUtils.show(mActivity, "      磁盘空间不够\n请清理磁盘空间重试");
                            break;
                        }
                        // Any state other than 2 starts or resumes a download; state 2 sends a
                        // pause command instead.
                        if (VIDEO_STATE != 2) {
                            // Without a network nothing is sent and VIDEO_STATE stays as it was.
                            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                                ToastUtils.show(mContext, "无网络连接");
                            } else {
                                // Network state 2 is treated as mobile data, as the prompt text
                                // says, and needs confirmation. Cancel only closes the dialog and
                                // leaves the state unchanged.
                                if (NetworkUtils.getNetworkState(mContext) == 2) {
                                    notifyDialog = showNormalDialog(
                                            "<font color='#333333'>目前是2G/3G/4G网络状态，是否仍要下载？</font>", "取消",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.dismiss();
                                                }
                                            }, "确定", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    // The start command carries taskType singleTask, the
                                                    // subject id as a string, the URL, the display name,
                                                    // the save directory and flag startDownload; the
                                                    // service uses these to identify the task.
                                                    Intent intent =
                                                            new Intent(mActivity,
                                                                    DownloadService.class);
                                                    // 自定完参数，启动下载服务的action
                                                    intent.putExtra("taskType", "singleTask");
                                                    intent.putExtra("subjectId",
                                                            String.valueOf(subjectId));
                                                    intent.putExtra("downloadUrl", downFile.getUrl());
                                                    intent.putExtra("name", downFile.getFileName());
                                                    if (subjectId == 2) {
                                                        intent.putExtra("save_dir", Env.subjectTwoPath
                                                                .getAbsolutePath()
                                                                + "/"
                                                                + downFile.getDir());
                                                    } else {
                                                        intent.putExtra("save_dir", Env.subjectThreePath
                                                                .getAbsolutePath()
                                                                + "/"
                                                                + downFile.getDir());
                                                    }
                                                    intent.putExtra("flag", "startDownload");
                                                    // Set before the service reports anything, so the
                                                    // next tap on the button sends a pause. showState at
                                                    // the end of the click has already run while the
                                                    // dialog was open, so the button redraws on the next
                                                    // broadcast.
                                                    VIDEO_STATE = 2;
                                                    mActivity.startService(intent);
                                                    if(subjectId == 2){
                                                        Mofang.onEvent(mActivity,"subject_two","点击视频下载");
                                                    }
                                                    else if(subjectId == 3){
                                                        Mofang.onEvent(mActivity,"subject_three","点击视频下载");
                                                    }
                                                    dialog.dismiss();
                                                }
                                            });
                                } else {
                                    // Same start command as the confirmed mobile-data path, sent
                                    // at once because no prompt is needed on this network.
                                    Intent intent = new Intent(mActivity, DownloadService.class);
                                    // 自定完参数，启动下载服务的action
                                    intent.putExtra("taskType", "singleTask");
                                    intent.putExtra("subjectId", String.valueOf(subjectId));
                                    intent.putExtra("downloadUrl", downFile.getUrl());
                                    intent.putExtra("name", downFile.getFileName());
                                    if (subjectId == 2) {
                                        intent.putExtra("save_dir", Env.subjectTwoPath
                                                .getAbsolutePath()
                                                + "/"
                                                + downFile.getDir());
                                    } else {
                                        intent.putExtra("save_dir", Env.subjectThreePath
                                                .getAbsolutePath()
                                                + "/"
                                                + downFile.getDir());
                                    }
                                    intent.putExtra("flag", "startDownload");
                                    VIDEO_STATE = 2;
                                    mActivity.startService(intent);
                                    if(subjectId == 2){
                                        Mofang.onEvent(mActivity,"subject_two","点击视频下载");
                                    }
                                    else if(subjectId == 3){
                                        Mofang.onEvent(mActivity,"subject_three","点击视频下载");
                                    }
                                }
                            }
                        } else {
                            // 暂停下载
                            Intent intent2 = new Intent(mActivity, DownloadService.class);
                            // 自定完参数，启动下载服务的action
                            intent2.putExtra("taskType", "singleTask");
                            intent2.putExtra("subjectId", String.valueOf(subjectId));
                            intent2.putExtra("downloadUrl", downFile.getUrl());
                            intent2.putExtra("name", downFile.getFileName());
                            if (subjectId == 2) {
                                intent2.putExtra("save_dir", Env.subjectTwoPath.getAbsolutePath() + "/"
                                        + downFile.getDir());
                            } else {
                                intent2.putExtra("save_dir", Env.subjectThreePath.getAbsolutePath()
                                        + "/" + downFile.getDir());
                            }
                            intent2.putExtra("flag", "changeState");
                            VIDEO_STATE = 4;
                            mActivity.startService(intent2);
                        }
                        // Redraws right away from the locally set state instead of waiting for the
                        // service's broadcast.
                        showState();
                    }
                    break;
                case R.id.ll_pic:
                    // Only works after the photo group has loaded. It saves the video position
                    // first, then passes the pictures, group id, DownFile and the basic_edition
                    // marker to the viewer.
                    if (fivePics != null) {
                        SettingSaveUtil.setMoviePlayPosition(mActivity, mVideo.getCurrentPosition());
                        Intent intentPicShow = new Intent(mActivity, PicShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pics", fivePics);
                        bundle.putString("groupId", groupId);
                        bundle.putSerializable("downFile", downFile);
                        bundle.putString("basicHome", "basic_edition");
                        intentPicShow.putExtras(bundle);
                        Mofang.onEvent(mActivity,"pic_view","点击查看图集");
                        mActivity.startActivity(intentPicShow);
                    }

                    break;
                case R.id.information_share:
                    
                    //当视频未播放，并且已经播放了视频 暂停  并且记录下播放位置
                    
                    if (mVideo != null && mVideo.getCurrentPosition() > 0) {
                        mVideo.pause();
                        SettingSaveUtil.setMoviePlayPosition(mActivity, mVideo.getCurrentPosition());
                    }

                    if (downFile != null && downFile.getShare_url() != null){
                        ShareUtils.share(mActivity, downFile.getShare_url(), downFile.getFileName(), "驾考必备,快速拿驾照","article");
                    }
                    break;
            }
        }

    };
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        // Runs on the main thread. What 1 comes from the once-per-second timer and refreshes the
        // time and seek bar; what 2 toggles the control bar.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (mVideo.getCurrentPosition() > 0) {
                        mPlayTime.setText(formatTime(mVideo.getCurrentPosition()));
                        // Example: 45000 ms into a 180000 ms video gives 45000*100/180000 = 25.
                        // The product stays within int range for positions under about 21,474,836
                        // ms.
                        int progress = mVideo.getCurrentPosition() * 100 / mVideo.getDuration();
                        mSeekBar.setProgress(progress);
                    }
                    else{
                        // Before the first frame the position is 0, so the labels show a clean
                        // start.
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

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent into mView; the window background is cleared so it is not
        // drawn under the layout.
        mView = inflater.inflate(R.layout.base_edition, null, false);
        mActivity.getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void findViewById() {
        // ivCover and imgs both bind the same R.id.imgs view.
        this.im_share = (ImageView) findViewById(R.id.information_share);
        this.download_image = (ImageView) findViewById(R.id.download_image);
        this.progress_text = (TextView) findViewById(R.id.progress_text);
        this.file_size_text = (TextView) findViewById(R.id.file_size_text);
        // The size label starts visible; showState hides it only for the waiting and finished
        // states.
        this.file_size_text.setVisibility(View.VISIBLE);
        this.download_progressbar = (CircleProgressBar) findViewById(R.id.download_progressbar);
        this.movie_download = (RelativeLayout) findViewById(R.id.movie_download);
        //存放默认图片和播放图片
        this.playLayout = (RelativeLayout) findViewById(R.id.movie_player);
        this.movieDefaultLayout = (RelativeLayout) findViewById(R.id.player_default_layout);
        this.mVideo = (VideoView) findViewById(R.id.play_view);
        this.mPlayTime = (TextView) findViewById(R.id.play_time);
        this.mDurationTime = (TextView) findViewById(R.id.total_time);
        this.mPlay = (ImageView) findViewById(R.id.play_btn);
        this.mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        this.mBottomView = (RelativeLayout) findViewById(R.id.movie_control_layout);
        this.fullScreenBtn = (ImageView) findViewById(R.id.full_btn);
        this.movie_default_image = (ImageView) findViewById(R.id.movie_default_image);
        this.llPic = (LinearLayout) findViewById(R.id.ll_pic);
        this.rePics = (RelativeLayout) findViewById(R.id.re_pics);
        this.ivCover = (ImageView) findViewById(R.id.imgs);
        this.tvCount = (TextView) findViewById(R.id.tv_piccount);
        this.tvBaseTitle = (TextView) findViewById(R.id.tv_base_title);
        this.tvBaseDesc = (TextView) findViewById(R.id.tv_base_intro);
        this.tvTitle = (TextView) findViewById(R.id.tv_pic_title);
        this.tvDesc = (TextView) findViewById(R.id.tv_pic_intro);
        this.imgs = (ImageView) findViewById(R.id.imgs);
        this.network_error = (LinearLayout)findViewById(R.id.network_error);
    }

    @Override
    protected void setListener() {
        // Wires the download button, the cover layout, play, full screen, the seek bar and the
        // photo entry to their handlers.
        download_image.setOnClickListener(clicker);
        movieDefaultLayout.setOnClickListener(clicker);
        mPlay.setOnClickListener(clicker);
        fullScreenBtn.setOnClickListener(clicker);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        llPic.setOnClickListener(clicker);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            SettingSaveUtil.setMoviePlayPosition(mActivity, mVideo.getCurrentPosition());
            stopVideo();
        }
    }

    @Override
    protected void init() {
        // Resetting the saved position to 0 makes a newly opened lesson start from the beginning;
        // setMovieShowAndHide shows the cover image only while the saved position is 0.
        SettingSaveUtil.setMoviePlayPosition(mContext, 0);
        isBackPlaying = false;
        getIntentDate();
        if(downFile != null){
            tvBaseTitle.setText(downFile.getFileName()+"教学视频");
            tvBaseDesc.setText(downFile.getDisc());
            // The DAO must exist before getVideoState runs. The receivers are created only when a
            // DownFile exists, which is why onDestroy checks them for null.
            sqliteDao = new SqliteDao(mActivity);
            receiver = new UpdateReceiver();
            list_receiver = new UpdateReceiver();
            receiver.registerLocalBroadcastReceiver(receiver,
                    "com.ouyang.multithreadeddownload.DownloadManageActivity");
            list_receiver.registerLocalBroadcastReceiver(list_receiver,
                    "com.ouyang.multithreadeddownlod.RefashListView");
            // fileName and filePath together name the local mp4 that both playVideo and the
            // full-screen intent use.
            fileName = downFile.getFileName();
            if (subjectId == 2) {
                filePath = Env.subjectTwoPath.getAbsolutePath() + "/" + downFile.getDir();
            } else {
                filePath = Env.subjectThreePath.getAbsolutePath() + "/" + downFile.getDir();
            }
            // 初始化视频位置
            SettingSaveUtil.setMoviePlayPosition(mActivity, 0);
            // Order matters: the state is read first, the player or download panel is chosen from
            // it, then showState draws the panel. For state 6, showState calls setMovieShowAndHide
            // again.
            setHomeKeyReceiver();
            getVideoState();
            if (movieIsExist()) {
                setMovieShowAndHide();
            }
            showState();
            // The photo group request needs the group id taken from the DownFile.
            groupId = downFile.getPicgroupid();
            requestPics();
        }

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        setHomeKeyReceiver();
    }

    @Override
    public void onResume() {
        // Counts a page view per lesson, keyed by the Chinese lesson name; names outside these
        // five count nothing and start no analytics page.
        switch(downFile.getFileName()){
            case "倒车入库":
                CountUtils.incCounterAsyn(Config.backoffbaseCount);
                Mofang.onResume(mActivity, "倒车入库基础版首页");
                break;
            case "直角转弯":
                CountUtils.incCounterAsyn(Config.trunbaseCount);
                Mofang.onResume(mActivity, "直角转弯基础版首页");
                break;
            case "侧方停车":
                CountUtils.incCounterAsyn(Config.flankstopbaseCount);
                Mofang.onResume(mActivity, "侧方停车基础版首页");
                break;
            case "坡道定点停车和起步":
                CountUtils.incCounterAsyn(Config.rampbaseCount);
                Mofang.onResume(mActivity, "坡道定点停车和起步基础版首页");
                break;
            case "曲线行驶":
                CountUtils.incCounterAsyn(Config.curvebaseCount);
                Mofang.onResume(mActivity, "曲线行驶基础版首页");
                break;
        }
        super.onResume();
        // Re-reads the state because the download may have progressed while this screen was away.
        getVideoState();
        showState();
        // On a later resume after the user started playback, flips isBackPlaying and keeps the
        // cover hidden. The first resume only clears isOne.
        if(!isOne&&isClickVideobtn){
            isBackPlaying = isBackPlaying?false:true;
            movieDefaultLayout.setVisibility(View.GONE);
        }
        isOne = false;
    }

    @Override
    public void onPause() {
       // Saves the position before stopVideo pauses, so returning resumes from the same point.
       super.onPause();
       SettingSaveUtil.setMoviePlayPosition(mActivity, mVideo.getCurrentPosition());
       stopVideo();
       Mofang.onPause(mActivity);
    }

    @Override
    public void onStop() {
        // Clearing playOrNot stops a later prepare from starting playback on its own. The position
        // is saved only when non-zero, so an earlier saved value is not replaced by 0.
        super.onStop();
        playOrNot = false;
        mPlay.setImageResource(R.drawable.video_btn_down);
        mVideo.pause();
        if (mVideo.getCurrentPosition() != 0) {
            SettingSaveUtil.setMoviePlayPosition(mActivity, mVideo.getCurrentPosition());
        }
        // Unregisters the home-key receiver; an exception, such as for a receiver that is not
        // registered, is ignored.
        try {
            mActivity.unregisterReceiver(playerReceiver);
        } catch (Exception e) {
        }

        super.onStop();
    }

    @Override
    public void onDetach() {
        // Repeats the stop steps so the state and position are saved when the fragment leaves its
        // activity.
        super.onDetach();
        playOrNot = false;
        mPlay.setImageResource(R.drawable.video_btn_down);
        mVideo.pause();
        if (mVideo.getCurrentPosition() != 0) {
            SettingSaveUtil.setMoviePlayPosition(mActivity, mVideo.getCurrentPosition());
        }
        try {
            mActivity.unregisterReceiver(playerReceiver);
        } catch (Exception e) {
        }

        super.onStop();
    }

    /**
     * 方法描述：获取activity传来的参数
     */
    public void getIntentDate() {
        // The DownFile must be present in the intent, because its fields are read at once.
        // subjectId defaults to 2 when the extra is absent.
        Intent intent = mActivity.getIntent();
        downFile = (DownFile) intent.getSerializableExtra("downFile");
        fileNames = intent.getStringExtra("fileName");
        shareImgUrl = downFile.getShare_url();
        subjectId = intent.getLongExtra("subjectId", 2);
        downFileSize = downFile.getFileSize();
        // With a URL, the panel background comes from the subject's table keyed by that URL, so
        // the URL must be a key of that table.
        if (downFile.getUrl() != null && !"".equals(downFile.getUrl())) {
            int resId;
            if (subjectId == 2) {
                resId = (Integer) Constant.kemu2_video_bg.get(downFile.getUrl());
            } else {
                resId = (Integer) Constant.kemu3_video_bg.get(downFile.getUrl());
            }
            movie_download.setBackgroundResource(resId);
            Log.d(TAG, "resId:" + resId);
        } else {
            // Without a URL the download panel is hidden; getVideoState and movieIsExist then find
            // nothing to do either.
            movie_download.setVisibility(View.GONE);
        }
    }

    /**
     * 方法描述：定义进度条监听器
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener =
            new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The control bar's auto-hide is paused while dragging and rescheduled for
                    // HIDE_TIME after release.
                    mHandler.postDelayed(hideRunnable, HIDE_TIME);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    mHandler.removeCallbacks(hideRunnable);
                }

                // 进度条变化时调用
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    if (fromUser) {
                        // Example: progress 30 on a 200000 ms video seeks to 60000 ms. Updates
                        // from the timer arrive with fromUser false, so they never trigger a seek.
                        int time = mVideo.getDuration() * progress / 100;
                        mVideo.seekTo(time);
                    }
                }
            };

    public void stopVideo() {
        // Acts only while playing, so the pause counter counts real pauses and a paused video's
        // saved position is left alone.
        if (mVideo.isPlaying()) {
            mVideo.pause();
            SettingSaveUtil.setMoviePlayPosition(mActivity, mVideo.getCurrentPosition());
            mPlay.setImageResource(R.drawable.video_btn_down);
            // 添加计数
            CountUtils.incCounterAsyn(Config.moviePauseCount);
        }
    }

    public void continueALLDown() {
        // Acts on every task of this subject rather than one file; it is used by the mobile-data
        // prompt.
        Intent intent = new Intent(mActivity, DownloadService.class);
        // 自定完参数，启动下载服务的action
        intent.putExtra("taskType", "moreTask");
        intent.putExtra("flag", "continueAll");
        intent.putExtra("subjectId", String.valueOf(subjectId));
        mActivity.startService(intent);

    }

    public void stopALLDown() {
        Intent intent = new Intent(mActivity, DownloadService.class);
        // 自定完参数，启动下载服务的action
        intent.putExtra("taskType", "moreTask");
        intent.putExtra("flag", "stopAll");
        intent.putExtra("subjectId", String.valueOf(subjectId));
        mActivity.startService(intent);
    }

    /**
     * 方法描述：获取下载视频的状态
     * 
     */
    public void getVideoState() {

        // Looks up this file's row by URL. With no row, VIDEO_STATE and db_completeSize keep their
        // current values, -1 and 0 at first.
        if (downFile.getUrl() != null && !"".equals(downFile.getUrl())) {
            FileState fileState = sqliteDao.query(downFile.getUrl());
            if (fileState != null) {
                VIDEO_STATE = fileState.getState();
                db_completeSize = fileState.getCompleteSize();
            }
        }
    }

    /**
     * 方法描述：下载状态及其界面显示的处理事件
     * 
     */
    public void showState() {
        // Maps VIDEO_STATE to the download panel. Codes that are not listed leave the panel
        // unchanged.
        switch (VIDEO_STATE) {
            case -1:

                // Not started: download button with the size label, whose text is filled
                // elsewhere.
                download_image.setVisibility(View.VISIBLE);
                download_image.setBackgroundResource(R.drawable.download_button);
                progress_text.setText("本视频大小为");
                break;
            case 1:

                // Shows the total size from the DownFile next to the same label.
                download_image.setBackgroundResource(R.drawable.download_button);
                file_size_text.setText(VideoUtil.FormetFileSize(downFileSize));
                progress_text.setText("本视频大小为");

                break;
            case 2: {
                // 下载中
                download_image.setBackgroundResource(R.drawable.download_pause);
                file_size_text.setTextColor(Color.WHITE);
                file_size_text.setText(VideoUtil.FormetFileSize(db_completeSize) + "/"
                        + VideoUtil.FormetFileSize(downFileSize));
                progress_text.setVisibility(View.GONE);
                download_progressbar.setVisibility(View.VISIBLE);

                // Example: 30 MB of 120 MB gives 25. The same arithmetic runs for the paused state
                // below.
                float num = (float) db_completeSize / downFileSize;
                int result = (int) (num * 100);
                download_progressbar.setProgress(result);
                break;
            }
            case 4: {
                // 已暂停
                download_image.setBackgroundResource(R.drawable.download_button);
                file_size_text.setTextColor(Color.WHITE);
                file_size_text.setText(VideoUtil.FormetFileSize(db_completeSize) + "/"
                        + VideoUtil.FormetFileSize(downFileSize));
                progress_text.setVisibility(View.GONE);
                download_progressbar.setVisibility(View.VISIBLE);

                float num = (float) db_completeSize / downFileSize;
                int result = (int) (num * 100);
                download_progressbar.setProgress(result);
                break;
            }
            case 5:
                // Queued behind other downloads: the size is hidden and a waiting label is shown.
                download_image.setBackgroundResource(R.drawable.download_wait);
                file_size_text.setVisibility(View.GONE);
                progress_text.setText("等待中...");

                break;
            case 6:
                // Finished: the whole download panel is hidden and the player layout is set up.
                progress_text.setText("下载成功");
                file_size_text.setVisibility(View.GONE);
                download_progressbar.setVisibility(View.GONE);
                movie_download.setVisibility(View.GONE);
                setMovieShowAndHide();

                break;
            default:
                break;
        }
    }

    /**
     * 方法描述：判断存储空间是否足够存放下载的文件
     * 
     * @param fileSize
     * @param subjectId
     * @return
     */
    private boolean storageHaveTheRest(long fileSize, long subjectId) {
        // 内存空间大小
        boolean flag;
        // Compares free bytes in the subject's directory with the bytes needed; free space exactly
        // equal to the need passes.
        if (subjectId == 2) {
            if (FileUtils.getAvailableStorageSize(new File(Env.subjectTwoPath.getAbsolutePath())) < fileSize) {
                flag = false;
            } else {
                flag = true;
            }
        }

        else if (subjectId == 3) {
            if (FileUtils.getAvailableStorageSize(new File(Env.subjectThreePath.getAbsolutePath())) < fileSize) {
                flag = false;
            } else {
                flag = true;
            }
        }

        else {
            flag = false;
        }
        return flag;

    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed first so it does not outlive the fragment. Local receivers exist
        // only if init found a DownFile, and cancelling the timer stops further tick messages.
        if (notifyDialog != null && notifyDialog.isShowing()) {
            notifyDialog.dismiss();
        }
        super.onDestroy();
        if (receiver != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
        if (list_receiver != null) {
            mLocalBroadcastManager.unregisterReceiver(list_receiver);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 方法描述：是否存在视频文件 存在返回true 不存在返回false
     * 
     * @return
     */
    private boolean initPlay() {
        boolean flag = true;
        // Decides from VIDEO_STATE alone, not from the file on disk. playOrNot set here tells
        // onPrepared to start playback.
        if (VIDEO_STATE == 6) {
            playOrNot = true;
            mVideo.setVisibility(View.VISIBLE);
            mBottomView.setVisibility(View.VISIBLE);
            movieDefaultLayout.setVisibility(View.GONE);

        } else {
            playOrNot = false;
            ToastUtils.show(mActivity, "视频文件不存在！");
            flag = false;
        }
        return flag;

    }

    private void playVideo() {
        // 视频文件已存在
        if (initPlay()) {
            // The URI is the same filePath/fileName.mp4 passed to the full-screen activity; the
            // listeners below are attached after it.
            mVideo.setVideoURI(Uri.parse(filePath + "/" + fileName + ".mp4"));
            // 获得焦点
            mVideo.requestFocus();
            // 准备完成
            mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    // A saved non-zero position resumes there; otherwise playback seeks to 1 ms
                    // rather than 0.
                    playTime = SettingSaveUtil.getMoviePlayPosition(mActivity);
                    if (playTime != 0) {
                        mVideo.seekTo(playTime);
                    }else{
                        mVideo.seekTo(1);
                    }
                    if (!playOrNot) {
                        mVideo.pause();
                        mPlay.setImageResource(R.drawable.video_btn_down);
                    } else {
                        movieDefaultLayout.setVisibility(View.GONE);
                        mVideo.start();
                        mPlay.setImageResource(R.drawable.video_btn_on);
                    }

                    // 界面消失线程
                    mHandler.removeCallbacks(hideRunnable);
                    mHandler.postDelayed(hideRunnable, HIDE_TIME);
                    // 显示总时长
                    mDurationTime.setText("/" + formatTime(mVideo.getDuration()));
                    // 每秒刷新一次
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
            // 播放发生错误
            mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
                    // Returning false leaves error handling to VideoView's default behaviour.
                    return false;
                }
            });

            mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end, the cover, icon, labels and saved position return to the start.
                    // playOrNot is set true so tapping play starts from the beginning.
                    movieDefaultLayout.setVisibility(View.VISIBLE);
                    mPlay.setImageResource(R.drawable.video_btn_down);
                    mPlayTime.setText("00:00");
                    mSeekBar.setProgress(0);
                    mVideo.seekTo(0);
                    playOrNot = true;
                    SettingSaveUtil.setMoviePlayPosition(mActivity, 0);
                }
            });

            // 触屏事件处理
            mVideo.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Each touch toggles the control bar; returning false lets the event continue
                    // to the VideoView.
                    showOrHide();
                    return false;
                }
            });
        }
    }

    /**
     * 方法描述：对视频播放的位置进行格式化
     * 
     * @param time
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        // Formats milliseconds as minutes and seconds only: 75000 gives "01:15", and 3700000
        // (61:40) shows "01:40" because hours are not printed.
        DateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(new Date(time));
    }

    /**
     * Posted HIDE_TIME after the bar appears; since it toggles, it hides a visible bar.
     */
    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            showOrHide();
        }
    };

    /**
     * 方法描述：视频播放页面控制布局动画显示事件的处理
     */
    private void showOrHide() {
        // A visible bar slides out and becomes GONE when the animation ends. A hidden bar is made
        // visible, slides in, and gets a fresh auto-hide after HIDE_TIME. clearAnimation stops any
        // running slide first.
        if (mBottomView.getVisibility() == View.VISIBLE) {
            mBottomView.clearAnimation();
            Animation animation =
                    AnimationUtils.loadAnimation(mActivity, R.anim.option_leave_from_bottom);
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
            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.option_entry_from_bottom);

            mBottomView.startAnimation(animation);
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    /**
     * No-op listener, so callers override only onAnimationEnd.
     */
    private class MyAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
    }

    /**
     * 方法描述：由activity传入进行视频播放
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 400 is handled, and it needs a non-null data intent. It reads the
        // "isPlay" extra plus the saved position and state, seeks there, then resumes or shows the
        // paused icon.
        switch (resultCode) {
            case 400:
                isBackPlaying = data.getBooleanExtra("isPlay", false);
                playTime = SettingSaveUtil.getMoviePlayPosition(mActivity);
                playOrNot = SettingSaveUtil.getMoviePlayState(mActivity);
                mVideo.seekTo(playTime);
                if (isBackPlaying) {
                    mVideo.start();
                    mPlay.setImageResource(R.drawable.video_btn_on);
                } else {
                    mPlay.setImageResource(R.drawable.video_btn_down);
                }
                break;

        }
    }

    /**
     * 方法描述：对视频播放界面Home键监听事件的处理
     */
    private void setHomeKeyReceiver() {
        // Created once and reused, so the same receiver object is registered again on each call.
        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs close, for example on
        // pressing Home; on it the video pauses and a non-zero position is saved.
        if (playerReceiver == null) {
            playerReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    playOrNot = false;
                    mPlay.setImageResource(R.drawable.video_btn_down);
                    mVideo.pause();
                    if (mVideo.getCurrentPosition() != 0) {
                        SettingSaveUtil.setMoviePlayPosition(mActivity, mVideo.getCurrentPosition());
                    }
                }
            };
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        Log.d(TAG, "mActivity:" + mActivity);
        mActivity.registerReceiver(playerReceiver, filter);
    }

    /**
     * 方法描述：视频是否存在
     * 
     * @return
     */
    private boolean movieIsExist() {
        // True only for a DownFile with a non-empty URL.
        boolean flag = false;
        if (downFile != null) {
            String url = downFile.getUrl();
            if (url != null && !url.equals("")) {
                if (url.length() > 0) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    private boolean movieIsDown() {
        // True only when a DownFile exists and the download is finished.
        boolean flag = false;
        if (downFile != null) {
            if (VIDEO_STATE == 6) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 方法描述：设置视频显示布局和隐藏布局
     */
    private void setMovieShowAndHide() {
        // For a finished download, the cover image from the subject's table shows only while the
        // saved position is 0; otherwise it is hidden. The player layout is shown, with the cover
        // layout over it unless the video is playing.
        if (movieIsDown()) {
            if (SettingSaveUtil.getMoviePlayPosition(mActivity) == 0) {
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
            // 存放默认图片和播放图片
            playLayout.setVisibility(View.VISIBLE);
            if (mVideo.isPlaying()) {
            } else {
                movieDefaultLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // For a video that is not finished, the download panel follows movieIsShow.
            if (movieIsShow) {
                movie_download.setVisibility(View.VISIBLE);
            }else{
                movie_download.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 方法描述：添加指引点击事件处理代码
     */
    private void addGuide() {
        // Shows the guide overlay only while Config.playGuide is true. Tapping enter hides it and
        // saves the flag so it is not shown again, and the overlay consumes all touches so nothing
        // below reacts.
        if (Config.playGuide == true) {
            final RelativeLayout guide = (RelativeLayout) findViewById(R.id.guide);
            View enter = findViewById(R.id.enter);
            guide.setVisibility(View.VISIBLE);
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guide.setVisibility(View.GONE);
                    Config.playGuide = false;
                    PreferencesUtils.setPreferences(mActivity, "playGuide", "isFirst", false);
                }
            });
            guide.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
    }

    /**
     * 获取现在本地下载文件的值
     * 
     * @return
     */
    public long getDownFileSize() {
        // Total bytes already downloaded across all files in the download database.
        long DownSize = sqliteDao.getAllDownSize();
        return DownSize;
    }

    /**
     * 方法描述：请求图集数据
     */
    private void requestPics() {
        // While the loading flag is set, share refuses with a "loading" toast. doInBackground
        // returns nothing, so all parsing happens in onResponse.
        isWebViewLoading = true;
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("groupId", groupId);
        HttpUtils.get("http://mrobot.carsite.example/s/xcbd/photo/picGroup.xsp", "",
                null, bodyMap, new RequestCallBackHandler() {

                    @Override
                    public Object doInBackground(final HttpManager.PCResponse response) {
                        return null;
                    }

                    @Override
                    public void onResponse(Object result, HttpManager.PCResponse response) {
                        isWebViewLoading = false;
                        // The loading flag is cleared for every response; a non-200 code only
                        // shows a toast.
                        if (response.getCode() == 200) {
                            try {
                                // Missing fields become "" or 0 through the opt getters. A missing
                                // or empty "photos" array leaves an empty list.
                                JSONObject jsonObject = new JSONObject(response.getResponse());
                                if (jsonObject != null) {
                                    network_error.setVisibility(View.GONE);
                                    fivePics = new FivePics();
                                    fivePics.setCover(jsonObject.optString("cover"));
                                    fivePics.setDesc(jsonObject.optString("desc"));
                                    

                                    fivePics.setGroupId(jsonObject.optInt("groupId"));
                                    fivePics.setName(jsonObject.optString("name"));
                                    fivePics.setNumber(jsonObject.optInt("number"));
                                    
                                    JSONArray data = jsonObject.optJSONArray("photos");
                                    ArrayList<FivePics.Photos> photos = new ArrayList<FivePics.Photos>();
                                    if (data != null && data.length() > 0) {
                                        for (int i = 0; i < data.length(); i++) {
                                            FivePics.Photos photo = new FivePics.Photos();
                                            JSONObject dataObject = data.optJSONObject(i);
                                            photo.setDesc(dataObject.optString("desc"));
                                            photo.setName(dataObject.optString("name"));
                                            photo.setSourceUrl(dataObject.optString("sourceUrl"));
                                            photo.setThumbUrl(dataObject.optString("thumbUrl"));
                                            photo.setPhotoId(dataObject.optInt("photoId"));
                                            
                                            // 添加到集合中
                                            photos.add(photo);
                                        }
                                    }
                                    
                                    fivePics.setData(photos);
                                }
                                // The photo section is filled only after a successful parse.
                                requestInit();
                            } catch (Exception e) {
                                isWebViewLoading = false;
                            }
                        } else {
                            ToastUtils.show(mActivity, "获取异常");
                        }
                    }

                    @Override
                    public void onFailure(int error, Exception localException) {
                        // A failure shows the error view, and tapping it retries the same request.
                        isWebViewLoading = false;
                        network_error.setVisibility(View.VISIBLE);
                        network_error.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                requestPics();
                            }
                        });
                    }

                });
    }

    /**
     * 方法描述：显示图集数据
     */
    private void requestInit() {
        // The views are looked up again before filling. The cover loads through Picasso only for a
        // non-empty URL; for example, number 12 shows "12张".
        ivCover = (ImageView) findViewById(R.id.imgs);
        tvCount = (TextView) findViewById(R.id.tv_piccount);
        tvTitle = (TextView) findViewById(R.id.tv_pic_title);
        tvDesc = (TextView) findViewById(R.id.tv_pic_intro);
        if (fivePics != null) {
            if (fivePics!=null&&fivePics.getCover()!=null&&!fivePics.getCover().equals("")) {
                Picasso.with(mActivity).load(fivePics.getCover()).into(ivCover);
            }
            tvCount.setText(fivePics.getNumber() + "张");
            tvCount.setVisibility(View.VISIBLE);

            tvTitle.setText(fivePics.getName() + "看点");
            tvDesc.setText(fivePics.getDesc());
        }
    }
    public void share(String fileNames, DownFile downFile){
        // Needs a network, a finished photo request and a non-empty share URL, with a toast for
        // each missing one. The DownFile's share URL replaces the stored one when given.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showNetworkException(mActivity);
        } else {
            if (isWebViewLoading) {
                ToastUtils.show(mActivity, "信息加载中，请稍后");
            } else {
                if(downFile!=null){
                    shareUrl = downFile.getShare_url();
                }

                if (TextUtils.isEmpty(shareUrl)) {
                    ToastUtils.show(mActivity, "信息加载失败");
                } else {
                    MFSnsShareContent content = new MFSnsShareContent();
                    // Title and description are chosen by lesson name. "考场详情" and unknown names
                    // keep the previous title field and an empty description.
                    String mShareDecs="";
                    if(fileNames!=null){
                        if(fileNames.equals("倒车入库")){
                            mShareTitle = "传说中的倒车入库一点都不难，你也来学车宝典看看吧";
                            mShareDecs = "教程将详细解析倒车入库如何看点看线，保持后车轮与库角的距离，实现顺利入库。";
                        }else if(fileNames.equals("考场详情")){

                        }else if(fileNames.equals("直角转弯")){
                            mShareTitle = "传说中的直角转弯一点都不难，你也来学车宝典看看吧";
                            mShareDecs = "在转弯时车轮不能压到路边线突出点，把握打方向盘的时机点，实现转弯一把过。";
                        }else if(fileNames.equals("侧方停车")){
                            mShareTitle = "传说中的侧方停车一点都不难，你也来学车宝典看看吧";
                            mShareDecs = "要求学员将车辆正确倒入指定的侧方车位上，视频将介绍如何通过后视镜判断点位，以实现快速打方向盘。";
                        }else if(fileNames.equals("坡道定点停车和起步")){
                            mShareTitle = "传说中的坡道定点停车和起步一点都不难，你也来学车宝典看看吧";
                            mShareDecs = "解析如何控制车辆在坡上实现精准停车，并且在起步时避免熄火和后溜。";
                        }else if(fileNames.equals("曲线行驶")){
                            mShareTitle = "传说中的曲线行驶一点都不难，你也来学车宝典看看吧";
                            mShareDecs = "介绍车辆通过S型路面需要引擎盖对的点及注意事项，保证左右车轮不压到路边线。";
                        }
                    }

                    content.setTitle(mShareTitle);
                    content.setUrl(shareUrl);
                    content.setWapUrl(shareUrl);
                    content.setDescription(mShareDecs);
                    content.setContent(mShareTitle);
                    content.setHideContent(" #学车宝典客户端#" + shareUrl);
                    content.setQqWeiboHideContent(" #学车宝典客户端#" + shareUrl);
                    content.setImage("http://www1.carsite.example/app/xclogo2.jpg");
                    // 停止播放
                    mVideo.pause();
                    SettingSaveUtil.setMoviePlayPosition(mActivity, mVideo.getCurrentPosition());
                    MFSnsShareAdapterListener lisenter = new MFSnsShareAdapterListener("分享基础教程", "subject_lv1_share");
                    ShareUtils.shareOri(mActivity, content, lisenter);
                }
            }
        }

    }
}
