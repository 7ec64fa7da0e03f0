package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.player;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;

import com.imofan.android.basic.Mofang;

/**
 * 全屏播放本地视频：地址来自 "url"，从 SettingSaveUtil 保存的位置与状态继续播放；
 * 返回时把位置与状态存回去，以结果码 400（"isPlay"）交给打开它的页面接着播放
 */
public class FullscreenPlayActivity extends Activity implements View.OnClickListener {

    private VideoView mVideo;
    private ImageView mPlay;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.fullscreen_play_activity);
        mVideo = (VideoView) findViewById(R.id.movie_player);
        mPlay = (ImageView) findViewById(R.id.play_btn);
        mTitle = (TextView) findViewById(R.id.play_time);
        findViewById(R.id.full_btn).setOnClickListener(this);
        mPlay.setOnClickListener(this);

        Intent intent = getIntent();
        // The title comes from fileName, falling back to downFileName; either may be missing,
        // which leaves it empty.
        String fileName = intent.getStringExtra("fileName");
        if (fileName == null) {
            fileName = intent.getStringExtra("downFileName");
        }
        mTitle.setText(fileName == null ? "" : fileName);
        mVideo.setVideoPath(intent.getStringExtra("url"));
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mPlay.setImageResource(R.drawable.video_btn_down);
            }
        });
        // VideoView keeps a seek or start made before the file is prepared and applies it once
        // prepared.
        mVideo.seekTo(SettingSaveUtil.getMoviePlayPosition(this));
        if (SettingSaveUtil.getMoviePlayState(this)) {
            mVideo.start();
            mPlay.setImageResource(R.drawable.video_btn_on);
        } else {
            mPlay.setImageResource(R.drawable.video_btn_down);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_btn:
                if (mVideo.isPlaying()) {
                    mVideo.pause();
                    mPlay.setImageResource(R.drawable.video_btn_down);
                } else {
                    mVideo.start();
                    mPlay.setImageResource(R.drawable.video_btn_on);
                }
                break;
            case R.id.full_btn:
                back();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through back() so position and state are saved. Returning true skips the
        // default finish, which would return no result data.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // Read before pausing, since afterwards isPlaying is always false.
        boolean playing = mVideo.isPlaying();
        SettingSaveUtil.setMoviePlayState(this, playing);
        SettingSaveUtil.setMoviePlayPosition(this, mVideo.getCurrentPosition());
        mVideo.pause();
        Intent data = new Intent();
        data.putExtra("isPlay", playing);
        // The caller checks result code 400; isPlay repeats the state also saved in
        // SettingSaveUtil.
        setResult(400, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page name reported to Mofang analytics; it must be paired with onPause.
        Mofang.onResume(this, "全屏播放");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
