/*
 * Shows a grid of driving-test scene names and plays the matching bundled voice clip when a cell
 * is tapped. The two parallel arrays map a grid position to its label and its raw audio resource.
 * Tapping the current cell while a player exists pauses or resumes it, and tapping any other cell
 * replaces the player and starts from the beginning. Each start, pause or finish pushes a state
 * code to the grid adapter for the current position: 1 playing, 2 paused, 0 stopped. init reads
 * the item listener that setListener builds, so setListener has to run first.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectthree.lightVoice;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.post.widget.FixedGridView;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectthree.lightVoice.adapter.VoiceSimulationGridAdapter;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;

import com.imofan.android.basic.Mofang;

public class VoiceSimulationActivity extends BaseActivity implements OnClickListener {

	private ImageView back;
	private TextView title;
	private FixedGridView voice_gridview;

	private VoiceSimulationGridAdapter voiceSimulationGridAdapter;
	/**
	 * Grid position of the scene last chosen; -1 means none yet, so the first tap always takes the
	 * new-scene branch.
	 */
	private int scanePosition = -1;
	private Handler mHandle = new Handler();
	/**
	 * Labels by grid position; must stay the same length and order as scanes (19 each), since a
	 * tapped position indexes both.
	 */
	private String[] strings = {"考试准备","起步","路口直行","变更车道","公共汽车站","学校","直线行驶","左转","右转","加减挡","会车","超车","减速","限速",
							"人行横道","人行横道-有行人通过","隧道","掉头","靠边停车"};
	/**
	 * Raw audio resources by grid position, paired index for index with strings.
	 */
	private int[] scanes = {R.raw.voice0,R.raw.voice1,R.raw.voice2,R.raw.voice3,R.raw.voice4,R.raw.voice5,R.raw.voice6,R.raw.voice7,R.raw.voice8,
									R.raw.voice9,R.raw.voice10,R.raw.voice11,R.raw.voice12,R.raw.voice13,R.raw.voice14,R.raw.voice15,R.raw.voice16,
									R.raw.voice17,R.raw.voice18};
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.voice_simulation_activity);
	}


	@Override
	protected void findViewById() {
		back = (ImageView) findViewById(R.id.common_back_btn);
		title = (TextView) findViewById(R.id.common_tv_title);
		voice_gridview = (FixedGridView) findViewById(R.id.voice_gridview);
	}
	
	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		onItemClickListener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Pause/resume applies only when a player still exists for the same cell; after a
				// clip finishes, stopPlayer nulls the player, so tapping that cell again replays
				// it from the start.
				if (mediaPlayer != null && VoiceSimulationActivity.this.scanePosition == position) {
					scanePosition = position;
					if (mediaPlayer.isPlaying()) {
						Mofang.onEvent(VoiceSimulationActivity.this, "voice", "暂停");
						pausePlayer();
					} else {
						Mofang.onEvent(VoiceSimulationActivity.this, "voice", "继续播放");
						startPlayer();
					}
				} else {
					Mofang.onEvent(VoiceSimulationActivity.this, "voice", "场景切换");
					VoiceSimulationActivity.this.scanePosition = position;
					// Builds a fresh player for the tapped scene, releasing any previous one,
					// before starting it.
					initLocalPlayer(scanes[position]);
					startPlayer();
				}
			}
		};
		onCompletionListener = new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Releasing on completion frees the player and sets the cell back to state 0.
				stopPlayer();
			}
		};
	}
	
	@Override
	protected void init() {
		CountUtils.incCounterAsyn(Config.voiceSimulationCount);
		title.setText("语音模拟");
		voiceSimulationGridAdapter = new VoiceSimulationGridAdapter(VoiceSimulationActivity.this, strings);
		voice_gridview.setHasDivide(true);
		voice_gridview.setAdapter(voiceSimulationGridAdapter);
		// onItemClickListener must already be set here by setListener, otherwise the grid gets a
		// null listener.
		voice_gridview.setOnItemClickListener(onItemClickListener);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back_btn:
			VoiceSimulationActivity.this.finish();
			break;
		}
	}
	
	//------------------------------------MediaPlayer--begin----------
	private MediaPlayer mediaPlayer;
	private OnItemClickListener onItemClickListener;
	private OnCompletionListener onCompletionListener;

	@Override
	protected void onResume() {
		Mofang.onResume(this, "语音模拟");
		super.onResume();
	}

	@Override
	protected void onPause() {
		Mofang.onPause(this);
		super.onPause();
		// The pause runs 100 ms later on the main thread; the null and isPlaying checks cover a
		// player released or paused in the meantime.
		mHandle.postDelayed(new Runnable(){  
		                public void run() {  
		                	if(mediaPlayer != null && mediaPlayer.isPlaying()){
		                		pausePlayer();
		                	}
		                }  
		   }, 100);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			// Nulling after release stops a later delayed pause or tap from touching a released
			// player.
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Keeps at most one player alive by releasing the old one before creating the new one for
	 * resource id.
	 */
	private void initLocalPlayer(int id) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(this, id);
		mediaPlayer.setOnCompletionListener(onCompletionListener);
	}

	private void startPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
			stateChange(1);
		}
	}

	private void pausePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			stateChange(2);
		}
	}

	private void stopPlayer() {
		if (mediaPlayer != null) {
			// Stopping releases rather than pausing, so the next play of any scene creates a new
			// player.
			mediaPlayer.release();
			mediaPlayer = null;
			stateChange(0);
		}
	}
	
	/**
	 * Marks only the cell at scanePosition with the new state and redraws the grid; state codes
	 * are 0 stopped, 1 playing, 2 paused.
	 */
	private void stateChange(int state){
		if(voiceSimulationGridAdapter != null){
			voiceSimulationGridAdapter.setPositionState(scanePosition, state);
			voiceSimulationGridAdapter.notifyDataSetChanged();
		}
	}

	// ------------------------------------MediaPlayer--end----------

}
