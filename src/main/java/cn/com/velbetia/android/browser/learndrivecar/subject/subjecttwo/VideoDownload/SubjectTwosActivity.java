/*
 * Shows the subject two or subject three lesson list, chosen by the subjectId intent extra (2 when
 * absent). Each onResume shows the progress bar, reports the page to Mofang and hands the handler
 * to KemuDataUtils.checkKemuData. A message on that handler runs initData, which gives each lesson
 * that has a URL its stored download state and a DownloadTask. initData then writes the list back
 * into Config.keMuData, starts VideoDownloadService once per process and fills the list through
 * initView. Tapping a row opens SubjectVideoActivity with the row's position, subject, title and
 * html.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.VideoDownload;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.KeMuTwoAndThree;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.service.VideoDownloadService;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.adapter.MovieListAdapter;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.KemuDataUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtil;

import com.imofan.android.basic.Mofang;

import java.io.File;
import java.util.List;

/**
 * 科目二/三的主界面
 */
public class SubjectTwosActivity extends BaseActivity{

	private ImageView back;
	private TextView title;
	private ListView listView;
	private MovieListAdapter movieListAdapter;
	
	private String filePath;
	private long subjectId;
	private DownloadManager downloadManager;
	/**
	 * Static, so after the first initData it stays false for the rest of the process, across every
	 * instance of this activity, and the download service is started only that once.
	 */
	private static boolean isFirstIn = true;
	
	private ProgressBar load_progress;
	
	/**
	 * Any message, whatever its what or content, runs initData on the thread that created this
	 * handler; onResume passes the handler to KemuDataUtils.checkKemuData.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			initData();
		}
	};
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.subject_two_main);
	}

	@Override
	protected void findViewById() {
		back = (ImageView) findViewById(R.id.common_back_btn);
		listView = (ListView) findViewById(R.id.movie_listview);
		title = (TextView) findViewById(R.id.common_tv_title);
		load_progress = (ProgressBar) findViewById(R.id.load_progress);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SubjectTwosActivity.this.finish();
			}
		});
	}

	@Override
	protected void init() {
		// Defaults to 2 when the extra is missing; every later branch acts only on 2 or 3.
		subjectId = getIntent().getLongExtra("subjectId", 2);
		// This one manager is reused by initData to build a download task for each lesson.
		downloadManager = DownloadManager.getDownloadManager(this, "magazine", null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		//用于统计页面启动次数
		load_progress.setVisibility(View.VISIBLE);
		// The progress bar stays visible until initView hides it once the data has been handled.
		if(subjectId == 2){
			Mofang.onResume(this, "科目二（小路考）");
		}else if(subjectId == 3){
			Mofang.onResume(this, "科目三（大路考）");
		}
		if(subjectId == 2){
			KemuDataUtils.checkKemuData(this, handler, 2);
		}else if(subjectId == 3){
			KemuDataUtils.checkKemuData(this, handler, 3);
		}
	}

	private void initData() {
		List<KeMuTwoAndThree> kemu2and3 = null;
		if(subjectId == 2){
			filePath = Env.subjectTwoPath.getPath();
			kemu2and3 = Config.keMuData.getKumu2();
		}else if(subjectId == 3){
			filePath = Env.subjectThreePath.getPath();
			kemu2and3 = Config.keMuData.getKumu3();
		}
		//给数据模型填充下载状态
		for (int i = 0; i < kemu2and3.size(); i++) {
			KeMuTwoAndThree kume = kemu2and3.get(i);
			// Lessons without a URL get no download task and keep their earlier state, and the
			// adapter hides their download icon.
			if(kume.getUrl() != null){
				kume.setDel(false);
				//获得当前下载的状态
				kume.setCurrentOperateState(MagazineDbService.getInstence(this).getMagazineStatus(kume.getUrl()));
				//生成下载任务
				DownloadTask downloadTask = downloadManager.buildDownloadTask(kume.getId(), kume.getUrl(),new File(filePath,kume.getTitle()+".mp4"));
				// The task is keyed by the lesson id and URL and saves to the title plus .mp4
				// under filePath, e.g. title A in subject two goes to subjectTwoPath/A.mp4.
				kume.setDownloadTask(downloadTask);
			}
		}
		//重新填充数据
		if(subjectId == 2){
			// Stores the updated items back in the shared Config.keMuData, which initView and the
			// click handlers read from.
			Config.keMuData.setKumu2(kemu2and3) ;
		}else if(subjectId == 3){
			Config.keMuData.setKumu3(kemu2and3) ;
		}
		
		//首次进入时开启下载服务
		if(isFirstIn){
			isFirstIn = false;
			// Type 0 is passed to VideoDownloadService unchanged.
			Intent intent = new Intent(this, VideoDownloadService.class);
			intent.putExtra("type", 0);
			this.startService(intent);
		}
		//初始化列表
		initView();
	}

	/**
	 * Hides the progress bar, sets the title and binds the list. The adapter is created once, with
	 * the list Config holds at that moment. Later resumes only call notifyDataSetChanged, so
	 * changes reach the screen only through that same list object.
	 */
	private void initView(){
		load_progress.setVisibility(View.GONE);
		if(subjectId == 2){
			title.setText("科目二");
			if(movieListAdapter == null){
				movieListAdapter = new MovieListAdapter(SubjectTwosActivity.this,Config.keMuData.getKumu2());
				listView.setAdapter(movieListAdapter);
			}else{
				movieListAdapter.notifyDataSetChanged();
			}
			// The listener is replaced on each call. A tap that TimeUtil.isFastClick reports as
			// fast opens nothing; otherwise the title and html are read again from Config by the
			// tapped position.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					
					if (TimeUtil.isFastClick()) {
						//防止过快点击
						listView.setClickable(false);
					}else{
						Mofang.onEvent(SubjectTwosActivity.this, "subject_two", "阅读文章");
						Bundle bundle = new Bundle();
						bundle.putInt("position", position);
						bundle.putLong("subjectId", subjectId);
						bundle.putString("title", Config.keMuData.getKumu2().get(position).getTitle());
						bundle.putString("html", Config.keMuData.getKumu2().get(position).getHtml());
						IntentUtils.startActivity(SubjectTwosActivity.this, SubjectVideoActivity.class, bundle);
					}					
				}	
			});
		}else if(subjectId == 3){
			title.setText("科目三");
			if(movieListAdapter == null){
				movieListAdapter = new MovieListAdapter(SubjectTwosActivity.this,Config.keMuData.getKumu3());
				listView.setAdapter(movieListAdapter);
			}else{
				movieListAdapter.notifyDataSetChanged();
			}
			// Same flow as the subject two branch, using subject three data and its own event
			// name.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					
					if (TimeUtil.isFastClick()) {
						//防止过快点击
						listView.setClickable(false);
					}else{
						Mofang.onEvent(SubjectTwosActivity.this, "subject_three", "阅读文章");
						Bundle bundle = new Bundle();
						bundle.putInt("position", position);
						bundle.putLong("subjectId", subjectId);
						bundle.putString("title", Config.keMuData.getKumu3().get(position).getTitle());
						bundle.putString("html", Config.keMuData.getKumu3().get(position).getHtml());
						IntentUtils.startActivity(SubjectTwosActivity.this, SubjectVideoActivity.class, bundle);
					}					
				}	
			});
		}
	}
	
	/**
	 * Ends the page session that onResume started with Mofang.onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		//用于统计页面启动次数
		Mofang.onPause(this);
	}
}
