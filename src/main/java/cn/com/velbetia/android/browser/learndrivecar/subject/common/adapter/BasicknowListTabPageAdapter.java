/*
 * Drives a list of driving-lesson rows of two kinds: one video row (type 0) that shows the
 * download state of a single DownFile and plays the downloaded mp4 inline, and text rows (type 1)
 * that each host a nested list of pictures. Download state is read from SqliteDao by the file's
 * URL into fileState. Clicks on the download area send a changeState intent to DownloadService,
 * and showState re-reads the database and redraws the row. Playback runs playVideo, then the
 * initPlay check, then onPrepared, which restores the position saved in SettingSaveUtil and starts
 * a one-second Timer whose messages let mHandler refresh the time and seek bar. holderVedio and
 * videoViews always point at the most recently built video row, and the public save, restore and
 * stop methods act on that row.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.common.adapter;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.BaseKnow;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.LearningProcessService;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.player.FullscreenPlayActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.FileState;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.config.Constant;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.service.DownloadService;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.util.VideoUtil;
import cn.com.velbetia.android.browser.learndrivecar.ui.ListViewForScrollView;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.ui.progress.CircleProgressBar;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 基础知识模块的listcontent的adapter，主要是显示视频和listcontent
 */
public class BasicknowListTabPageAdapter extends BaseAdapter {
    /**
     * Row data indexed by list position; getItemId returns the position itself, so ids are not
     * stable across data changes.
     */
    private ArrayList<BaseKnow.BKContent> listDatas;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Not used here except to pass on to each nested BasicKnowListContentAdapter.
     */
    private int basicId;
    private ListView mListView;
    /**
     * Must match the values getItemViewType can return (0 and 1); ListView requires every view
     * type to lie in 0 to count minus 1 for its recycling pools.
     */
    public static final int TOTAL_TYPE_COUNT = 2;
    /**
     * Selects per-subject paths, texts and counters: 22505 goes with Env.subjectTwoPath and extra
     * "2", 22487 with Env.subjectThreePath and extra "3". Any other value matches none of the
     * branches, so those parts are skipped.
     */
    private int subjectId;

    /**
     * Queried by downFile's URL whenever the download state is shown, so the UI always reflects
     * the latest row written by the download side.
     */
    public SqliteDao dao;
    /**
     * The one video this adapter downloads and plays; the constructor dereferences it, so it must
     * not be null.
     */
    private DownFile downFile;
    /**
     * Cached download row. showState, setMovieShowAndHide and the constructor refresh it; the
     * download click listener and initPlay read the cached value without re-querying.
     */
    private FileState fileState;
    protected BaseActivity mActivity;

    /**
     * Position in milliseconds read back from SettingSaveUtil before seeking.
     */
    private int playTime;// 记录当前停留的时间
    /**
     * Set only by playVideo; the full-screen button joins them into the same path that playVideo
     * plays.
     */
    private String fileName, filePath;

    /**
     * Read by onPrepared to decide whether to start or pause after seeking; written by initPlay,
     * onResumeInitVideo, setVedioStateForActivityResult and the completion listener.
     */
    private boolean playOrNot;//判断当前应该播放还是暂停

    /**
     * Latest runnable that toggles the control bar; a new instance is created and posted each time
     * the bar is shown or a video is prepared.
     */
    private hideRunnable hideRunnable;
    private PauseRunnable pauseRunnable;

    /**
     * Delay in milliseconds before the control bar toggles itself after being shown or after the
     * seek bar is released.
     */
    private int  HIDE_TIME = 5000;

    private boolean movieIsShow = true;

    private boolean isPlaying = false;

    /**
     * Holds at most one VideoView: getView calls destroyVideoView, which removes index 0, before
     * each add. Other methods only look at index 0.
     */
    private List<VideoView> videoViews;
    private NormalDialog notifyDialog;



    private int currentPosition;

    /**
     * Timer that feeds mHandler once a second; cancelled and replaced on each prepare and
     * cancelled by destroyVideoView.
     */
    private Timer progressTimer;

    //视频播放监听器
    private BroadcastReceiver playerReceiver;

    /**
     * Queries the DAO once so fileState holds a value before the first click or play, since both
     * read the cached field.
     */
    public BasicknowListTabPageAdapter(int basicId, Context mContext,
                                       BaseActivity mActivity, ArrayList<BaseKnow.BKContent> listDatas, ListView mListView, DownFile downFile, int subjectId) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.listDatas = listDatas;
        this.inflater = LayoutInflater.from(mContext);
        this.basicId = basicId;
        this.downFile = downFile;
        this.mListView = mListView;
        videoViews = new ArrayList<VideoView>();

        dao = new SqliteDao(mContext);
        fileState = dao.query(downFile.getUrl());
        this.subjectId = subjectId;

    }

    @Override
    public int getCount() {
        return listDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps the bean's type directly to the view type; a null bean or a type other than 0 or 1
     * falls back to 0, so it is drawn as a video row.
     */
    @Override
    public int getItemViewType(int position) {

        int ret = 0;
        BaseKnow.BKContent bean = (BaseKnow.BKContent) this.getItem(position);
        if (null != bean) {
            switch (bean.getType()) {
                case 0:
                    ret = 0;
                    break;
                case 1:
                    ret = 1;
                    break;
            }
        }
        return ret;
    }

    @Override
    public int getViewTypeCount() {
        return TOTAL_TYPE_COUNT;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

    }
   /**
    * Views of the video row, looked up once per inflate; only one instance is kept, in
    * holderVedio.
    */
   class BKViewHolderVideo {
         CircleProgressBar download_progressbar;
         ImageView movie_download_mengceng;
         TextView progress_text;
         TextView file_size_text;
         TextView tvTitle;
         RelativeLayout movie_download;
         ImageView download_image;
         ImageView movie_default_image;
         TextView tvContent;
         LinearLayout llPic;
         RelativeLayout playLayout;
         RelativeLayout movieDefaultLayout;
         VideoView mVideo;
         TextView mPlayTime;
         TextView mDurationTime;
         ImageView mPlay;
         SeekBar mSeekBar;
         RelativeLayout mBottomView;
         ImageView fullScreenBtn;
    }
    /**
     * Tag attached to recycled text rows so their views are not looked up again.
     */
    class BKViewHolder {
        TextView tvTitle;
        ListViewForScrollView listViewContent;
    }
    /**
     * Holder of the last video row built by getView; null until a type-0 row is drawn. showState
     * checks for null, but setVedioStateForActivityResult and the play paths dereference it
     * directly, so they need a video row to exist first.
     */
    BKViewHolderVideo holderVedio = null;
    /**
     * Inflated view of the last video row; getView returns it for type-0 positions.
     */
    View convertView1 = null;

    /**
     * Restores the position and play flag that the full-screen button saved. If position1 is above
     * the first visible row it does nothing; otherwise it seeks and starts. Example: first visible
     * 2, position1 0 gives 0 - 2 < 0, so nothing happens; position1 3 seeks to playTime and
     * starts. It starts whatever the saved flag is; the flag is only kept in playOrNot for the
     * next onPrepared.
     */
    public void setVedioStateForActivityResult(int position1) {
        playTime = SettingSaveUtil.getMoviePlayPosition(mActivity);
        playOrNot = SettingSaveUtil.getMoviePlayState(mActivity);
        if (mListView.getCount() > 0) {
            int pos = position1;
            int visiblePosition = mListView.getFirstVisiblePosition();
            if (pos - visiblePosition < 0) {

            } else {
                holderVedio.mVideo.seekTo(playTime);
                holderVedio.mVideo.start();
            }

        }
    }
    /**
     * Redraws the download state when pos is at or below the first visible row; the same check as
     * setVedioStateForActivityResult, with showState always acting on holderVedio rather than on
     * pos.
     */
    public void updateView(int pos) {
        if (mListView.getCount() > 0) {
            int visiblePosition = mListView.getFirstVisiblePosition();
            if (pos - visiblePosition < 0) {

            } else {
                showState();
            }
        }
    }

    /**
     * Cancels the progress timer before stopping the held VideoView, so no further progress
     * messages are queued for a view that is no longer playing.
     */
    public void destroyVideoView() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (videoViews.size() > 0) {
            videoViews.get(0).stopPlayback();
            videoViews.remove(0);
        }
    }

    /**
     * Type-0 rows ignore convertView and inflate a fresh layout every bind, so each redraw of the
     * video row builds a new VideoView and replaces holderVedio. Type-1 rows reuse convertView
     * through its tag.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        final BaseKnow.BKContent bk = listDatas.get(position);
        BKViewHolder holder = null;
        if (type == 0) {
            holderVedio = new BKViewHolderVideo();
                convertView1 = inflater.inflate(
                        R.layout.basicknow_item_vedio, null);
                holderVedio.tvTitle = (TextView) convertView1
                        .findViewById(R.id.bk_item_vedio_bigtitle);
                holderVedio.tvContent = (TextView) convertView1
                        .findViewById(R.id.bk_item_vedio_content);
                holderVedio.movie_download_mengceng = (ImageView) convertView1
                        .findViewById(R.id.movie_download_mengceng);
                holderVedio.download_image = (ImageView) convertView1
                        .findViewById(R.id.download_image);
                holderVedio.progress_text = (TextView) convertView1
                        .findViewById(R.id.progress_text);
                holderVedio.file_size_text = (TextView) convertView1
                        .findViewById(R.id.file_size_text);
                holderVedio.download_progressbar = (CircleProgressBar) convertView1
                        .findViewById(R.id.download_progressbar);
                holderVedio.movie_download = (RelativeLayout) convertView1
                        .findViewById(R.id.movie_download);
                holderVedio.playLayout = (RelativeLayout) convertView1
                        .findViewById(R.id.movie_player);
                holderVedio.movieDefaultLayout = (RelativeLayout) convertView1
                        .findViewById(R.id.player_default_layout);
                holderVedio.mVideo = (VideoView) convertView1.findViewById(R.id.play_view);
                holderVedio.mPlayTime = (TextView) convertView1.findViewById(R.id.play_time);
                holderVedio.mDurationTime = (TextView) convertView1.findViewById(R.id.total_time);
                holderVedio.mPlay = (ImageView) convertView1.findViewById(R.id.play_btn);
                holderVedio.mSeekBar = (SeekBar) convertView1.findViewById(R.id.seekbar);
                holderVedio.mBottomView = (RelativeLayout) convertView1.findViewById(R.id.movie_control_layout);
                holderVedio.fullScreenBtn = (ImageView) convertView1.findViewById(R.id.full_btn);
               holderVedio.movie_default_image = (ImageView) convertView1.findViewById(R.id.movie_default_image);
                holderVedio.mVideo.getHolder().addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {

                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {

                    }
                });
                // Stops the previously registered VideoView and its timer before registering the
                // new one, keeping videoViews to a single entry.
                destroyVideoView();
                videoViews.add(holderVedio.mVideo);

        }else {
            // When a text row is bound, the current video position is saved so a rebuilt video row
            // can resume from it, because onPrepared reads this saved value.
            if(holderVedio != null && holderVedio.mVideo != null && holderVedio.mVideo.getCurrentPosition() > 0) {
                SettingSaveUtil.setMoviePlayPosition(mActivity, holderVedio.mVideo.getCurrentPosition());
            }


            // Recycling only applies to text rows; a null convertView means a new row must be
            // inflated and tagged.
            if (convertView == null) {
                holder = new BKViewHolder();
                convertView = inflater.inflate(R.layout.basicknow_item, null);
                holder.tvTitle = (TextView) convertView
                        .findViewById(R.id.bk_item_bigtitle);
                holder.listViewContent = (ListViewForScrollView) convertView
                        .findViewById(R.id.bk_item_list);
                convertView.setTag(holder);

            } else {
                holder = (BKViewHolder) convertView.getTag();
            }
        }
        if (type == 0) {
            //显示视频相关的图片和播放时间

            if (subjectId == 22505) {
                // The preview background comes from a per-subject map keyed by the download URL; a
                // missing map, file or entry falls back to the loading drawable. Other subjectIds
                // keep the inflated background.
                if (Constant.kemu2_video_bg != null && downFile != null && Constant.kemu2_video_bg.get(downFile.getUrl()) != null) {
                    holderVedio.movie_download.setBackgroundResource((Integer) Constant.kemu2_video_bg.get(downFile.getUrl()));
                } else {
                    holderVedio.movie_download.setBackgroundResource(R.drawable.app_image_loading);
                }
            } else if (subjectId == 22487) {
                if (Constant.kemu3_video_bg != null && downFile != null && Constant.kemu3_video_bg.get(downFile.getUrl()) != null) {
                    holderVedio.movie_download.setBackgroundResource((Integer) Constant.kemu3_video_bg.get(downFile.getUrl()));
                } else {
                    holderVedio.movie_download.setBackgroundResource(R.drawable.app_image_loading);
                }
            }
            // movieIsExist only checks that the URL is non-empty; setMovieShowAndHide then decides
            // between the player and the download button from the stored state.
            if (movieIsExist()) {
                setMovieShowAndHide(holderVedio);
            }

            holderVedio.tvTitle.setText("基本驾驶操作视频");

            // Subjects other than the two known ids keep the content text from the layout.
            if(subjectId == 22505){
                holderVedio.tvContent.setText("熟悉方向盘、调座椅、油门、刹车、离合器、转向灯和换挡杆等车内的各项基本操作示范。");
            }else if(subjectId == 22487){
                holderVedio.tvContent.setText("科目三考试又称路考，本视频教程精选一些科目三考试的通用操作技巧，让您在练习科目三时更加得心应手。");
            }
            
            holderVedio.file_size_text.setVisibility(View.VISIBLE);
            //设置当前状态
            showState();
            //点击开始下载或暂停下载
            holderVedio.movie_download
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the cached fileState, last refreshed by showState. States 2 and
                            // 3 toggle the running download off; states 4, 5 and 1 start it after
                            // a network check, asking first on a mobile network. Any other state,
                            // including 6, ignores the click.
                            if (fileState.getState() == 2 || fileState.getState() == 3) {
                                //点击正在下载之后，正在停止下载
                                setChange();
                                showState();
                                // 当前是正在下载
                            } else if (fileState.getState() == 4 || fileState.getState() == 5 || fileState.getState() == 1) {
                                //点击停止下载之后，开始下载
                                // 当前是停止或者等待或者第一次下载
                                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                                    // 没有可用网络
                                    ToastUtils.show(mContext, "无网络连接");
                                } else if (NetworkUtils.getNetworkState(mContext) == 2) {
                                    // 当前是2G/3G/4G网络，询问是否需要下载

                                    notifyDialog = mActivity.showNormalDialog("<font color='#333333'>目前是2G/3G/4G网络状态，是否仍要下载？</font>", "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Confirming runs the same toggle-and-redraw as the
                                            // Wi-Fi path; cancelling only closes the dialog.
                                            dialog.dismiss();
                                            setChange();
                                            showState();
                                        }
                                    });
                                } else {
                                    // 当前是wifi
                                    setChange();
                                    showState();
                                }
                            }
                        }
                    });
            // 点击播放视频
            holderVedio.movieDefaultLayout.setOnClickListener(new View.OnClickListener() {
                // Reads the subject's video counter from the learning-progress record, adds one
                // and writes it back before playing, so each tap counts once even if the file is
                // missing.
                @Override
                public void onClick(View v) {
                    if(subjectId == 22505){
                        long videoCount = LearningProcessService.getService(mActivity).findLearningProcess().getVideoSubtwoCount();
                        videoCount++;
                        LearningProcessService.getService(mActivity).update("videoSubtwoCount", videoCount);

                    }else if(subjectId == 22487){
                        long videoCount = LearningProcessService.getService(mActivity).findLearningProcess().getVideoSubthreeCount();
                        videoCount++;
                        LearningProcessService.getService(mActivity).update("videoSubthreeCount", videoCount);
                    }
                    playVideo();
                    CountUtils.incCounterAsyn(Config.moviePlayCount);
                }
            });

            //点击暂停播放视频
            holderVedio.mPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles from the VideoView's own playing state rather than isPlaying, and
                    // swaps the button image to match.
                    if (holderVedio.mVideo.isPlaying()) {
                        holderVedio.mVideo.pause();
                        isPlaying = false;
                        holderVedio.mPlay.setImageResource(R.drawable.video_btn_down);
                        CountUtils.incCounterAsyn(Config.moviePauseCount);
                    } else {
                        if (subjectId == 22505) {
                            Mofang.onEvent(mActivity, "subject_two", "播放视频");
                        } else if (subjectId == 22487) {
                            Mofang.onEvent(mActivity, "subject_three", "播放视频");
                        }
                        holderVedio.mVideo.start();
                        isPlaying = true;
                        holderVedio.mPlay
                                .setImageResource(R.drawable.video_btn_on);
                        CountUtils.incCounterAsyn(Config.moviePlayCount);
                    }
                }
            });
            //最大屏幕播放
            holderVedio.fullScreenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {// 全屏播放
                    // Saves the playing flag and position before leaving so
                    // setVedioStateForActivityResult can resume from the same point when the
                    // result comes back; the request code is 200.
                    Intent intent = new Intent(mActivity, FullscreenPlayActivity.class);
                    intent.putExtra("url", filePath + "/" + fileName + ".mp4");
                    if(subjectId == 22505){
                        intent.putExtra("subjectId",2);
                    }else if(subjectId == 22487){
                        intent.putExtra("subjectId",3);
                    }
                    SettingSaveUtil.setMoviePlayState(mActivity, holderVedio.mVideo.isPlaying());
                    SettingSaveUtil.setMoviePlayPosition(mActivity, holderVedio.mVideo.getCurrentPosition());
                    isPlaying = false;
                    mActivity.startActivityForResult(intent, 200);
                    mActivity.overridePendingTransition(R.anim.centre_fade_in, R.anim.sham_translate);
                }
            });
            // 进度条滚动事件
            holderVedio.mSeekBar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            // Releasing the seek bar re-arms the auto-hide; touching it removes
                            // the pending hide, so the bar stays up while the user drags.
                            mHandler.postDelayed(hideRunnable,HIDE_TIME);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            mHandler.removeCallbacks(hideRunnable);

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar,
                                                      int progress, boolean fromUser) {
                            if (fromUser) {
                                // The seek bar works in percent (0 to 100). Example: duration
                                // 200000 ms and progress 25 give 200000 * 25 / 100 = 50000 ms. The
                                // int product stays in range for durations up to 21474836 ms.
                                int time = holderVedio.mVideo.getDuration() * progress / 100;
                                holderVedio.mVideo.seekTo(time);
                            }
                        }
                    });
            // The freshly inflated video row is returned in place of the convertView passed in.
            convertView = convertView1;
        } else {
            holder.tvTitle.setText(bk.getTagName());
            // A new nested adapter is created on every bind of a text row, built from that row's
            // pictures.
            BasicKnowListContentAdapter bkAdapter = new BasicKnowListContentAdapter(
                    basicId, mContext, mActivity, bk.getPics());
            holder.listViewContent.setAdapter(bkAdapter);
            bkAdapter.notifyDataSetChanged();
        }
        return convertView;
    }

    /**
     * The same changeState intent is sent for both pausing and resuming; the adapter learns which
     * happened only from the state it later reads back in showState. The save_dir and subjectId
     * extras are added only for the two known subjects.
     */
    public  void setChange(){
        Intent intent = new Intent();
        intent.setClass(mContext, DownloadService.class);
        intent.putExtra("taskType", "singleTask");
        intent.putExtra("downloadUrl",fileState.getUrl());
        intent.putExtra("name",fileState.getName());
        intent.putExtra("flag","changeState");

        if(subjectId == 22505){ // 科目二
            intent.putExtra("save_dir", Env.subjectTwoPath.getAbsolutePath());
            intent.putExtra("subjectId","2");
        }else if(subjectId == 22487){
            intent.putExtra("save_dir", Env.subjectThreePath.getAbsolutePath());
            intent.putExtra("subjectId","3");
        }

        mContext.startService(intent);
    }

    /**
     * Does nothing until a video row exists. It re-queries the state, then draws one of six known
     * states: -1, 1 (first download), 2 (downloading), 4 (paused), 5 (waiting) and 6 (finished).
     * Any other value leaves the views as they were.
     */
    public void showState(){
        if(holderVedio != null){
            fileState = dao.query(downFile.getUrl());
            switch (fileState.getState()) {
                case -1:
                    holderVedio.download_image.setVisibility(View.VISIBLE);
                    holderVedio.download_image.setBackgroundResource(R.drawable.download_button);
                    holderVedio.progress_text.setText("本视频大小为");
                    break;
                case 1:
                    // 当前是第一次下载
                    holderVedio.download_image.setBackgroundResource(R.drawable.download_button);
                    holderVedio.file_size_text.setVisibility(View.VISIBLE);
                    holderVedio.file_size_text.setText(VideoUtil.FormetFileSize(downFile.getFileSize()));
                    holderVedio.progress_text.setText("本视频大小为");
                    break;
                case 2:
                    // 当前是正在下载
                    holderVedio.download_image.setBackgroundResource(R.drawable.download_pause);
                    holderVedio.file_size_text.setVisibility(View.VISIBLE);
                    holderVedio.file_size_text.setTextColor(Color.WHITE);
                    holderVedio.file_size_text.setText(VideoUtil.FormetFileSize(fileState.getCompleteSize()) + "/" + VideoUtil.FormetFileSize(downFile.getFileSize()));

                    holderVedio.progress_text.setVisibility(View.GONE);
                    holderVedio.download_progressbar.setVisibility(View.VISIBLE);
                    // Float division keeps the fraction from truncating to 0. Example: 3000000 of
                    // 12000000 bytes gives 0.25, which becomes 25 on the progress bar.
                    float num = (float) fileState.getCompleteSize() / downFile.getFileSize();
                    int result = (int) (num * 100);
                    holderVedio.download_progressbar.setProgress(result);
                    break;
                case 4:
                    // 当前是暂停下载
                    holderVedio.download_image.setBackgroundResource(R.drawable.download_button);
                    holderVedio.file_size_text.setVisibility(View.VISIBLE);
                    holderVedio.file_size_text.setTextColor(Color.WHITE);
                    holderVedio.file_size_text.setText(VideoUtil.FormetFileSize(fileState.getCompleteSize()) + "/" + VideoUtil.FormetFileSize(downFile.getFileSize()));

                    holderVedio.progress_text.setVisibility(View.GONE);
                    holderVedio.download_progressbar.setVisibility(View.VISIBLE);
                    // Same percentage as the downloading case, so a paused download keeps showing
                    // how far it got.
                    float num1 = (float) fileState.getCompleteSize() / downFile.getFileSize();
                    int result1 = (int) (num1 * 100);
                    holderVedio.download_progressbar.setProgress(result1);
                    break;
                case 5:
                    // 当前是等待下载
                    holderVedio.download_image.setBackgroundResource(R.drawable.download_wait);
                    holderVedio.file_size_text.setVisibility(View.GONE);
                    holderVedio.progress_text.setText("等待中...");
                    break;
                case 6:
                    // 当前是下载完成
                    holderVedio.progress_text.setText("下载成功");
                    holderVedio.file_size_text.setVisibility(View.GONE);
                    holderVedio.download_progressbar.setVisibility(View.GONE);
                    holderVedio.movie_download.setVisibility(View.GONE);
                    // A finished download hides the download overlay and hands over to the player
                    // layout.
                    setMovieShowAndHide(holderVedio);
                    break;
            }
        }
    }
    /**
     * Re-queries the state itself rather than trusting the cache. Only state 6 shows the player;
     * the preview overlay is shown only while the video is not playing, so rebinding does not
     * cover a running video. Any other state shows the download button.
     */
    private void setMovieShowAndHide(BKViewHolderVideo holderVideo){
        fileState = dao.query(downFile.getUrl());
        if (fileState.getState() == 6){
            if(subjectId == 22505 ){
                //科目2
                holderVideo.movie_default_image.setBackgroundResource((Integer) Constant.kemu2_video_bg.get(downFile.getUrl()));
            }else if(subjectId == 22487){
                // 科目3
                holderVideo.movie_default_image.setBackgroundResource((Integer) Constant.kemu3_video_bg.get(downFile.getUrl()));
            }
            // 已经下载完成
            holderVideo.playLayout.setVisibility(View.VISIBLE);
            //当前没有播放，显示halderView
            if (!holderVideo.mVideo.isPlaying()){
                // Skipped while playing, which is why a redraw during playback leaves the video
                // visible.
                holderVideo.movieDefaultLayout.setVisibility(View.VISIBLE);
            }

        }else {
            //当前没有下载完成。需要显示下载按钮
            holderVideo.movie_download.setVisibility(View.VISIBLE);

        }
    }
    /**
     * 播放视频
     */
    private void playVideo() {
        // The path is the subject root, then "/", then downFile's dir. Example: dir "a" and file
        // name "b" play root/a/b.mp4. For other subjects filePath keeps its previous value.
        if(subjectId == 22505){ // 科目二
            filePath = Env.subjectTwoPath.getAbsolutePath() + "/" + downFile.getDir();
        }else if(subjectId == 22487){
            filePath = Env.subjectThreePath.getAbsolutePath() + "/" + downFile.getDir();
        }
        fileName = downFile.getFileName();
        // initPlay both checks for state 6 and switches the row into player mode; when it fails,
        // no listeners are set and nothing plays.
        if (initPlay()) {
            holderVedio.mVideo.setVideoURI(Uri.parse(filePath + "/" + fileName + ".mp4"));
            holderVedio.mVideo.requestFocus();
            // Seeking and choosing start or pause must wait for preparation, because before that
            // the VideoView has no duration and cannot seek.
            holderVedio.mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //播放还是暂停
                    playTime = SettingSaveUtil.getMoviePlayPosition(mActivity);
                    if (playTime != 0) {
                        holderVedio.mVideo.seekTo(playTime);
                    } else {
                        holderVedio.mVideo.seekTo(1); // 保存的位置为0时跳到1毫秒处
                    }

                    // playOrNot is true after initPlay, so a normal tap plays; a false value left
                    // by a resume or restore path keeps the video paused at the restored position.
                    if (!playOrNot) {
                        holderVedio.mVideo.pause();
                        CountUtils.incCounterAsyn(1145);
                        isPlaying = false;
                        holderVedio.mPlay.setImageResource(R.drawable.video_btn_down);
                    } else {

                        holderVedio.movieDefaultLayout.setVisibility(View.GONE);
                        holderVedio.mVideo.start();
                        CountUtils.incCounterAsyn(1146);
                        isPlaying = true;
                        holderVedio.mPlay.setImageResource(R.drawable.video_btn_on);
                    }
                    // The runnables are bound to the current holder, so they act on this row even
                    // if holderVedio is later replaced.
                    hideRunnable = new hideRunnable(holderVedio);
                    pauseRunnable = new PauseRunnable(holderVedio);
                    mHandler.removeCallbacks(hideRunnable);
                    mHandler.postDelayed(hideRunnable,HIDE_TIME);

                    // Duration is shown with a leading slash next to the elapsed-time text.
                    holderVedio.mDurationTime.setText("/" + formatTime(holderVedio.mVideo.getDuration()));
                    // Every prepare replaces the previous timer with a new one that posts message 1
                    // once a second with this holder. The handler then refreshes the elapsed time
                    // and the seek bar from it.
                    if (progressTimer != null) {
                        progressTimer.cancel();
                    }
                    Timer timer = new Timer();
                    progressTimer = timer;
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The timer runs on its own thread, so it only posts message 1
                            // carrying the holder; the view updates happen in mHandler on the
                            // thread that created the adapter.
                            Message ms = mHandler.obtainMessage();
                            ms.what = 1;
                            ms.obj = holderVedio;
                            mHandler.sendMessage(ms);
                        }
                    }, 0, 1000);
                }
            });

            holderVedio.mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    return false;
                }
            });
            // Resets the UI and the saved position to 0 and sets playOrNot to true, so the next
            // prepare starts from the beginning and plays immediately.
            holderVedio.mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    holderVedio.movieDefaultLayout.setVisibility(View.VISIBLE);
                    holderVedio.mPlay.setImageResource(R.drawable.video_btn_down);
                    holderVedio.mPlayTime.setText("00:00");
                    holderVedio.mSeekBar.setProgress(0);
                    holderVedio.mVideo.seekTo(0);
                    playOrNot = true;
                    currentPosition = 0;
                    SettingSaveUtil.setMoviePlayPosition(mActivity, 0);

                }
            });
            // Each touch toggles the control bar; returning false leaves the event to the
            // VideoView's own handling.
            holderVedio.mVideo.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                  showOrHide(holderVedio);
                    return false;
                }
            });

        }
    }

    /**
     * 初始化
     */
    private boolean initPlay() {

        // Decides from the cached fileState, not a fresh query; only state 6 counts as a playable
        // file.
        if (fileState.getState() == 6) {
            // 文件存在
            playOrNot = true;
            holderVedio.mVideo.setVisibility(View.VISIBLE);
            holderVedio.mBottomView.setVisibility(View.VISIBLE);
            holderVedio.movieDefaultLayout.setVisibility(View.GONE);
            return true;
        } else {
            playOrNot = false;
            ToastUtils.show(mActivity, "视频文件不存在！");
            return false;
        }

    }
    /**
     * Acts only once a video row has registered its VideoView. It stores the play flag for the
     * next onPrepared and redraws the download state when pos is at or below the first visible
     * row.
     */
    public void onResumeInitVideo(int pos, boolean isVedioPlay){
        //视频重新播放的时候重新初始化
        if(videoViews.size() > 0){
            playOrNot = isVedioPlay;
            if (mListView.getCount() > 0) {
                int visiblePosition = mListView.getFirstVisiblePosition();
                if (pos - visiblePosition >= 0) {
                    mListView.getChildAt(pos - visiblePosition);
                    showState();
                }
            }

        }
    }
    /**
     * Reads the position and playing flag before stopPlayback, so the saved values describe the
     * moment of stopping.
     */
    public void stopPlayAndSaveProgress() {
        if (videoViews.size() > 0) {
            SettingSaveUtil.setMoviePlayPosition(mActivity, videoViews.get(0).getCurrentPosition());
            SettingSaveUtil.setMoviePlayState(mActivity, videoViews.get(0).isPlaying());
            videoViews.get(0).stopPlayback();
        }
    }

    /**
     * 让底部布局消失隐藏
     */
    private void showOrHide(final BKViewHolderVideo holderVideo) {
        // Toggles the control bar. Hiding waits for the leave animation to end before setting
        // GONE, so the bar stays visible while it slides out. Showing sets VISIBLE first so the
        // entry animation is seen, then re-arms the auto-hide after HIDE_TIME.
        if (holderVideo.mBottomView.getVisibility() == View.VISIBLE){
            // 如果是打开状态
            holderVideo.mBottomView.clearAnimation();

            // 消失动画
            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.option_leave_from_bottom);
            animation.setAnimationListener(new MyAnimationListener()
            {
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    super.onAnimationEnd(animation);
                    holderVideo.mBottomView.setVisibility(View.GONE);
                }
            }
            );
            holderVideo.mBottomView.startAnimation(animation);
        }else{
            // 显示底部控制器
            holderVideo.mBottomView.setVisibility(View.VISIBLE);
            holderVideo.mBottomView.clearAnimation();
            // 显示动画
            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.option_entry_from_bottom);
            holderVideo.mBottomView.startAnimation(animation);

            hideRunnable = new hideRunnable(holderVideo);

            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable,HIDE_TIME);
        }
    }

    /**
     * Calls showOrHide, so it hides the bar if it is visible when it runs and shows it again if it
     * is already hidden.
     */
    private class hideRunnable implements Runnable {
        private BKViewHolderVideo hv;

        public hideRunnable(BKViewHolderVideo hv) {
            this.hv = hv;
        }

        @Override
        public void run() {
            showOrHide(hv);
        }
    }

    private class PauseRunnable implements Runnable{
        private BKViewHolderVideo hv;

        public PauseRunnable(BKViewHolderVideo hv) {
            this.hv = hv;
        }

        @Override
        public void run() {
        }

    }
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that built the adapter. Message 1 refreshes elapsed time and seek bar; message 2 toggles the
     * control bar.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BKViewHolderVideo hv = (BKViewHolderVideo) msg.obj;
            switch (msg.what) {
                case 1:
                    if (hv.mVideo.getCurrentPosition() > 0) {
                        hv.mPlayTime.setText(formatTime(hv.mVideo.getCurrentPosition()));
                        // Percent of the video played. Example: position 30000 ms of a 120000 ms
                        // video gives 30000 * 100 / 120000 = 25.
                        int progress = (hv.mVideo.getCurrentPosition() * 100) / hv.mVideo.getDuration();
                        hv.mSeekBar.setProgress(progress);
                    } else {
                        hv.mPlayTime.setText("00:00");
                        hv.mSeekBar.setProgress(0);
                    }
                    break;
                case 2:
                    showOrHide(hv);
                    break;
            }
        }
    };

    /**
     * Formats the milliseconds as a Date with only minute and second fields, so lengths of an hour
     * or more lose their hours.
     */
    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        DateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(new Date(time));
    }
    /**
     * Empty listener so anonymous subclasses only need to override the callbacks they use, as the
     * hide animation does with onAnimationEnd.
     */
    private class MyAnimationListener implements Animation.AnimationListener
    {
        @Override
        public void onAnimationStart(Animation animation)
        {
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }

        @Override
        public void onAnimationEnd(Animation animation){
        }

    }
    /**
     * Pauses only when the view reports it is playing, so calling it on a paused or stopped view
     * changes nothing.
     */
    private void pauseVideo(BKViewHolderVideo hv){
        if(hv.mVideo.isPlaying()){
            hv.mVideo.pause();
        }
    }
    /**
     * Posts pauseRunnable to the handler after 10 ms; pauseRunnable is created in onPrepared.
     */
    public void pauseVide(){
        mHandler.postDelayed(pauseRunnable,10);
    }
    /**
     * Despite its name, it only checks that downFile and its URL are non-null and non-empty; it
     * does not check for a file on disk.
     */
    private boolean movieIsExist(){
        if(downFile != null){
            String url = downFile.getUrl();
            if(url != null && !url.equals("") && url.length() > 0){
                return true;
            }
            return  false;
        }
        return false;
    }
}
