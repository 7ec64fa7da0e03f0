/*
 * Plays one of eight bundled audio scenes for light-operation practice and lists the questions
 * linked to the chosen scene. A grid in the list header picks the scene: a new scene starts
 * playback and loads its questions from LightOperationService, and tapping the playing scene again
 * toggles playback. mediaPlayer and scanePosition are shared by the grid, the floating sound
 * control and the completion listener. stateChange keeps the grid cell and the header text and
 * icon in step with the player. Playback is paused in onPause and released in onDestroy.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectthree.lightVoice;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseFragmentActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.LightOperation;
import cn.com.velbetia.android.browser.learndrivecar.bean.LightScene;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.LightOperationService;
import cn.com.velbetia.android.browser.learndrivecar.post.widget.FixedGridViews;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectthree.lightVoice.adapter.LightingQuestionListAdapter;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectthree.lightVoice.adapter.LightingSceneGridAdapter;
import cn.com.velbetia.android.browser.learndrivecar.utils.BitmapUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.List;

public class LightingOperationActivity extends BaseFragmentActivity implements OnClickListener{
	
	private ImageView back;
	private TextView title;
	private LightingSceneGridAdapter gridAdapter;
	private FixedGridViews light_scene_gridview;
	private LinearLayout check_answer;
	private TextView check_answer_tv;
	private ListView light_question_listview;
	private LightingQuestionListAdapter listAdapter;
	private LinearLayout lighting_explain;
	private LinearLayout lighting_sound_control;
	private TextView light_header_name;
	private TextView light_header_state;
	private ImageView light_header_state_image;
	private MediaPlayer mediaPlayer;
	private LightOperationService lightOperationService;
	private List<LightScene> lightScenes;
	private List<LightOperation> lightOperations=new ArrayList<LightOperation>();
	/**
	 * Index of the chosen scene into scanes; -1 until the first pick.
	 */
	private int scanePosition=-1;
	private Handler mHandle = new Handler();
	/**
	 * Holds the header icon last read by stateChange; it is recycled in onDestroy.
	 */
	private Bitmap bitmap;
	private MediaPlayer.OnCompletionListener onCompletionListener;
	private OnItemClickListener onItemClickListener;
	private OnScrollListener onScrollListener;
	/**
	 * Raw audio for each scene; the grid has one cell per entry, and cell i plays scanes[i].
	 */
	private int [] scanes=new int[]{R.raw.light1,R.raw.light2,R.raw.light3,R.raw.light4,R.raw.light5,R.raw.light6,R.raw.light7,R.raw.light8};
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.lighting_operation_activity);
	}

	@Override
	protected void findViewById() {
		back=(ImageView) findViewById(R.id.common_back_btn);
		title=(TextView) findViewById(R.id.common_tv_title);
		lighting_explain=(LinearLayout) findViewById(R.id.lighting_explain);
		lighting_sound_control=(LinearLayout) findViewById(R.id.lighting_sound_control);
		light_header_name=(TextView) findViewById(R.id.light_header_name);
		light_header_state=(TextView) findViewById(R.id.light_header_state);
		light_header_state_image=(ImageView) findViewById(R.id.light_header_state_image);;
		light_question_listview=(ListView) findViewById(R.id.lighting_question_listview);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		lighting_sound_control.setOnClickListener(this);
		
		// Scroll position alone decides whether the floating sound control is shown, through
		// updateHeader.
		onScrollListener=new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				updateHeader(firstVisibleItem);
			}
		};
		light_question_listview.setOnScrollListener(onScrollListener);
		onItemClickListener=new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(lighting_explain.getVisibility()==View.VISIBLE){
					lighting_explain.setVisibility(View.GONE);
				}
				//已经选择场景，且点击的是播放中的场景
				if(mediaPlayer!=null&&scanePosition==position){
					scanePosition=position;
					if(mediaPlayer.isPlaying()) {
						Mofang.onEvent(LightingOperationActivity.this, "light", "暂停");
						pausePlayer();
						
					}else if(light_header_state.getText().equals("重新播放")){
						Mofang.onEvent(LightingOperationActivity.this, "light", "再次播放");
						startPlayer();
					}else{
						Mofang.onEvent(LightingOperationActivity.this, "light", "继续播放");
						startPlayer();
					}
				}else{
					// 未选择场景，或者点击切换场景
					Mofang.onEvent(LightingOperationActivity.this, "light", "场景切换");
					check_answer_tv.setVisibility(View.VISIBLE);
					scanePosition=position;
					// Releases any previous player before creating one for the new scene.
					initLocalPlayer(scanes[position]);
					startPlayer();
					listAdapter.setShowRight(true);
					// If the new scene has no linked records, lightOperations keeps the previous
					// scene's questions.
					initQuestion(position);
					listAdapter.setQuestions(lightOperations);
					listAdapter.notifyDataSetChanged();
					check_answer_tv.setEnabled(true);
				}
			}
		};
		//mediaplay播放结束
		onCompletionListener=new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Completion releases the player and switches the header to the replay label.
				stopPlayer();
			}
		};
	}

	@Override
	protected void init() {
		CountUtils.incCounterAsyn(Config.lightingOperationCount);
		title.setText("灯光模拟");
		// Grid size comes from scanes.length, which is 8.
		gridAdapter=new LightingSceneGridAdapter(this,scanes.length);
		LinearLayout headerView=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.lighting_list_header, null);
		light_scene_gridview=(FixedGridViews) headerView.findViewById(R.id.lighting_scene_gridview);
		light_scene_gridview.setHasDivide(true);
		light_scene_gridview.setAdapter(gridAdapter);
		// onItemClickListener is created in setListener, so setListener must run before this line
		// or the grid gets a null listener.
		light_scene_gridview.setOnItemClickListener(onItemClickListener);
		check_answer=(LinearLayout) LayoutInflater.from(this).inflate(R.layout.lighting_list_footer, null);
		check_answer_tv=(TextView) check_answer.findViewById(R.id.check_answer_tv);
		check_answer_tv.setOnClickListener(this);
		// Header and footer are added before setAdapter, which older platform versions require;
		// because of this, list position 0 is the grid header.
		light_question_listview.addHeaderView(headerView);
		light_question_listview.addFooterView(check_answer);
		listAdapter=new LightingQuestionListAdapter(this);
		light_question_listview.setAdapter(listAdapter);
		//初始化数据库
		lightOperationService=LightOperationService.getService(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back_btn:
			finish();
			break;
		case R.id.check_answer_tv:
			Mofang.onEvent(LightingOperationActivity.this, "light", "点击“查看答案”");
			// Checking answers ends any playback and hides the button, then scrolls back to the
			// scene grid.
			if (mediaPlayer!=null) {
				stopPlayer();
			}
			check_answer_tv.setVisibility(View.GONE);
			listAdapter.setShowRight(true);
			listAdapter.notifyDataSetChanged();
			light_question_listview.smoothScrollToPosition(0);
			break;
		case R.id.lighting_sound_control:
			// 尚未选择场景时没有可播放的音频
			if(scanePosition==-1){
				break;
			}
			// The player is null after completion or a stop, so it is rebuilt for the current
			// scene before the toggle below.
			if(mediaPlayer==null){
				initLocalPlayer(scanes[scanePosition]);
			}
			if(mediaPlayer.isPlaying()) {
				Mofang.onEvent(LightingOperationActivity.this, "light", "暂停");
				pausePlayer();
			}else if(light_header_state.getText().equals("重新播放")){
				Mofang.onEvent(LightingOperationActivity.this, "light", "再次播放");
				startPlayer();
			}else{
				Mofang.onEvent(LightingOperationActivity.this, "light", "继续播放");
				startPlayer();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		Mofang.onResume(this, "灯光模拟");
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		Mofang.onPause(this);
		super.onPause();
		// Pauses 100 ms after onPause, and only if the player still exists and is still playing
		// then.
		mHandle.postDelayed(new Runnable() {
			@Override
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
		// Releases the player and clears the field so that nothing else uses a released instance.
		if(mediaPlayer!=null){
			mediaPlayer.release();
			mediaPlayer=null;
		}
		if(bitmap!=null){
			BitmapUtils.recycleBitmap(bitmap);
		}
	}
	

	private void initQuestion(int positon){
		// Scenes are looked up by a 1-based key, for example grid position 2 gives "light3"; each
		// match then loads its operation by id, in the order returned.
		lightScenes = lightOperationService.findLightScenesByVoiceUrl("light"+(positon+1));
		if (lightScenes!=null&&lightScenes.size()>0) {
			lightOperations.clear();
			for (int i = 0; i < lightScenes.size(); i++) {
				LightOperation lightOperation = lightOperationService.findLightOperationById(lightScenes.get(i).getLightOperationId());
				lightOperations.add(lightOperation);
			}
		}
	}
	
	private void updateHeader(int firstVisibleItem) {
		// firstVisibleItem 0 means the header grid is still on screen, so the floating control
		// fades out; once the header scrolls away it fades in, and the animation runs only when
		// visibility actually changes.
		if (firstVisibleItem<1) {
			if(lighting_sound_control.getVisibility()==View.VISIBLE) {
				Animation animation=AnimationUtils.loadAnimation(this, R.anim.top_fade_out);
				lighting_sound_control.startAnimation(animation);
				lighting_sound_control.setVisibility(View.GONE);
			}
		}else{
			if (lighting_sound_control.getVisibility()==View.GONE) {
				Animation animation=AnimationUtils.loadAnimation(this, R.anim.top_fade_in);
				lighting_sound_control.startAnimation(animation);
				lighting_sound_control.setVisibility(View.VISIBLE);
			}
		}
	}
	private void initLocalPlayer(int position){
		if (mediaPlayer!=null) {
			mediaPlayer.release();
		}
		// The argument is a raw resource id taken from scanes.
		mediaPlayer=MediaPlayer.create(this, position);
		mediaPlayer.setOnCompletionListener(onCompletionListener);
	}
	
	private void startPlayer(){
		if (mediaPlayer!=null) {
			mediaPlayer.start();
			// State codes passed to stateChange: 1 after start, 2 after pause, 0 after stop.
			stateChange(1);
		}
	}
	private void pausePlayer(){
		if (mediaPlayer!=null) {
			mediaPlayer.pause();
			stateChange(2);
		}
	}
	private void stopPlayer(){
		if (mediaPlayer!=null) {
			// Stopping releases the player instead of only stopping it, so the next play has to
			// build a new one.
			mediaPlayer.release();
			mediaPlayer=null;
			stateChange(0);
		}
	}
	//1:点击暂停,2继续播放，0重新播放
	private void stateChange(int state){
		// The grid cell is updated even when no scene is chosen; the header text below changes
		// only once scanePosition is set.
		if (gridAdapter!=null) {
			gridAdapter.setPositionState(scanePosition, state);
			gridAdapter.notifyDataSetChanged();
		}
		// The header shows the scene as a 1-based number, so scanePosition 0 is shown as "1".
		int posotion=scanePosition+1; 
		if (scanePosition!=-1) {
			switch (state) {
			case 0:
				light_header_name.setText(posotion+"");
				light_header_state.setText("重新播放");
				// States 0 and 2 both use the off icon, and state 1 uses the on icon.
				bitmap=BitmapUtils.readBitMap(this, R.mipmap.voice_btn_off_min);
				light_header_state_image.setImageBitmap(bitmap);
				break;
			case 1:
				light_header_name.setText(posotion+"");
				light_header_state.setText("点击暂停");
				bitmap=BitmapUtils.readBitMap(this, R.mipmap.voice_btn_on_min);
				light_header_state_image.setImageBitmap(bitmap);
				break;
			case 2:
				light_header_name.setText(posotion+"");
				light_header_state.setText("继续播放");
				bitmap=BitmapUtils.readBitMap(this, R.mipmap.voice_btn_off_min);
				light_header_state_image.setImageBitmap(bitmap);
				break;
			default:
				break;
			}
		}
	}
}
