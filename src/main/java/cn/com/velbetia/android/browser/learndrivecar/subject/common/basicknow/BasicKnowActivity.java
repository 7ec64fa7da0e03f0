/*
 * Shows a subject's basic driving-operation page: a list whose first row is a local video item and
 * whose later rows are picture-and-text sections fetched from the network, with a tab strip and a
 * fold-out grid of the same section names for jumping between them. init reads the subject from
 * the intent, seeds listDatas with the video row, builds both adapters over that shared list, then
 * requests the content; a successful response appends one row per tag and refreshes both adapters
 * and the tab strip. The grid, the tab strip and the list stay in step through gvCurrentIndex,
 * setCurrentIndex and closeLayout. Two local broadcast receivers relay download progress and
 * network-change events to the list adapter, and the lifecycle callbacks pass resume, pause and
 * destroy calls to that adapter. A handler loads and bumps the ask-a-coach counter, and the
 * top-bar option button shares the fetched page link.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.common.basicknow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.BaseKnow;
import cn.com.velbetia.android.browser.learndrivecar.bean.BaseKnow.BKContent;
import cn.com.velbetia.android.browser.learndrivecar.bean.BaseKnow.BKContent.Pic;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.post.questionsandanswers.PostSearchQuestionActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.adapter.BasicknowListTabPageAdapter;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.FileState;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.BasicknowDialog;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.ui.pageindicator.ListTabPageIndicator;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 科目通用---基本知识
 *
 */
public class BasicKnowActivity extends BaseActivity implements
		BasicknowDialog.BasicknowDialogListener,ListTabPageIndicator.OnTabPageListener {
	/**
	 * Public request code; onActivityResult here switches on the result code only and never
	 * compares against this value.
	 */
	public static final int BASICKNOW_REQ = 123;
	private TextView tvTitle;
	private TextView tvOpt;
	private ListView basicListView;
	private ImageView common_back_btn;
	private ListTabPageIndicator basicknowListTabPage;
	private BasicknowListTabPageAdapter baseAdapter;

	private LinearLayout llBasic;
	private ImageView tvBtn;
	private TextView tvToogle;
	/**
	 * True while the fold-out grid panel is shown; animationFrameLayout reads it to pick the arrow
	 * direction, so it must only be flipped after that call.
	 */
	private boolean isOpen = false;
	private Animation animationIn, animationOut;
	private LinearLayout llBasicDialog;
	private LinearLayout ll_basic_dialo_grid;
	private RelativeLayout reTopCommon;
	private RelativeLayout reTopNav;
	private View viewLine;
	private RelativeLayout reCancels;
	/**
	 * Views above the dialog whose heights are summed into tolHeight; init adds only the top bar.
	 */
	private ArrayList<View> calView = new ArrayList<View>();
	private int tolHeight = 0;
	private BasicknowDialog dialog;
	private LayoutInflater inflater;
	/**
	 * Static and replaced with an empty list on each init, so every instance of this screen shares
	 * one list.
	 */
	public static List<String> basicknowTitles;
	private GridView gvBasic;

	/**
	 * Grid cell drawn as selected; it is a position in listDatas, so 0 is the video row.
	 */
	private int gvCurrentIndex = 0;

	/**
	 * Redraws the grid so the checked background moves to the new cell; gbAdapter must already
	 * exist, which holds only after init.
	 */
	public void setGvCurrentIndex(int gvCurrentIndex) {
		this.gvCurrentIndex = gvCurrentIndex;
		gbAdapter.notifyDataSetChanged();
	}

	private GridBasicknowAdapter gbAdapter;
	
	private LinearLayout ll_basic_visible;
	private ProgressBar loading_progress;
	private LinearLayout network_error;
	private boolean isWebViewLoading;//判断数据是否加载完
	/**分享标题*/
	private String mShareTitle;
	private View leftTranView;
	private View rightTranView;

	private TextView quiz_count, post_quetion_in_btn; //发帖按钮
	private BaseKnow baseKnow;
	/**
	 * Empty header map passed to the question-count request.
	 */
	private Map heads = new HashMap();
	/**
	 * id is the content id sent to the server, chosen from subjectId in init; any other subjectId
	 * leaves it at 0.
	 */
	private int id, subjectId;
	/**
	 * Message 0 loads the ask-a-coach count and message 1 reports one more visit; any other value
	 * does nothing.
	 */
	private Handler handle = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
				case 0:
					getQuestionCount();
					break;
				case 1:
					postQuestionCount();
				default:
					break;
			}
		}
	};
	
	/**
	 * Download item passed in the intent; progress broadcasts for any other URL are ignored by
	 * comparing against its URL.
	 */
	private DownFile downFile;
	private UpdateReceiver receiver;
	private LocalBroadcastManager mLocalBroadcastManager;
	/**
	 * Last tab position chosen from the grid; only closeLayout writes it.
	 */
	private int currentPos = 0;
	private static final String TAG = "BasicKnowActivity";
	/**
	 * Separate timestamps debounce the cancel area, the grid cells and the toggle text, each
	 * ignoring taps within 500 ms of its own last accepted tap.
	 */
	private long pressTime = 0, pressTime1 = 0, pressTime2 = 0;
	
	/**
	 * Shared backing list of both the row adapter and the grid adapter: index 0 is the video row
	 * (type 0), later rows are network sections (type 1).
	 */
	private ArrayList<BKContent> listDatas = new ArrayList<BKContent>();
	private UpdateReceiver list_receiver;
	/**
	 * Kept so a repeat network-change broadcast doesn't stack a second prompt and so a type 1
	 * broadcast can close it.
	 */
	private NormalDialog notifyDialog;
	
	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.basicknow_main);
	}

	@Override
	protected void findViewById() {
		tvTitle = (TextView) this.findViewById(R.id.common_tv_title);
		tvOpt = (TextView) this.findViewById(R.id.common_tv_opt);
		basicListView = (ListView)this.findViewById(R.id.basicknow_list);
		basicknowListTabPage = (ListTabPageIndicator) this
				.findViewById(R.id.basicknow_indicator);
		llBasic = (LinearLayout) this.findViewById(R.id.ll_basic);
		tvBtn = (ImageView) this.findViewById(R.id.btn_basic);
		tvToogle = (TextView) this.findViewById(R.id.tv_basic_toggle);
		reTopCommon = (RelativeLayout) this.findViewById(R.id.re_top_common);
		reTopNav = (RelativeLayout) this.findViewById(R.id.re_top_nav);
		viewLine = this.findViewById(R.id.viewLine);
		gvBasic = (GridView) this.findViewById(R.id.gv_basic);
		llBasicDialog = (LinearLayout) this
				.findViewById(R.id.ll_basic_dialog);
		ll_basic_dialo_grid = (LinearLayout) this.findViewById(R.id.ll_basic_dialo_grid);
		reCancels = (RelativeLayout) this.findViewById(R.id.re_cancels);
		common_back_btn = (ImageView) this.findViewById(R.id.common_back_btn);
		
		ll_basic_visible = (LinearLayout)this.findViewById(R.id.ll_basic_visible);
		loading_progress = (ProgressBar)this.findViewById(R.id.loading_progress);
		network_error = (LinearLayout)this.findViewById(R.id.network_error);
		
		leftTranView = this.findViewById(R.id.view_tran_left);
		rightTranView = this.findViewById(R.id.view_tran_right);

		quiz_count = (TextView) findViewById(R.id.quiz_count);
		post_quetion_in_btn = (TextView) findViewById(R.id.post_quetion_in_btn);
	}

	@Override
	protected void setListener() {
		llBasic.setOnClickListener(btnBasicLisneter);
		tvToogle.setOnClickListener(btnBasicLisneter);
		reCancels.setOnClickListener(btnBasicLisneter);
		common_back_btn.setOnClickListener(btnBasicLisneter);
		tvOpt.setOnClickListener(btnBasicLisneter);
		post_quetion_in_btn.setOnClickListener(btnBasicLisneter);
		// Shows the two edge overlays only while the tab strip reports that it scrolls.
		basicknowListTabPage.setOnScrollListener(new ListTabPageIndicator.onScrollListener() {
			@Override
			public void onScroll(boolean isCroll) {
				if(isCroll) {
					leftTranView.setVisibility(View.VISIBLE);
					rightTranView.setVisibility(View.VISIBLE);
				}else {
					leftTranView.setVisibility(View.GONE);
					rightTranView.setVisibility(View.GONE);
				}
			}
		});
		// Tab taps call back into setCurrentIndex so the grid highlight follows the tab strip.
		basicknowListTabPage.setListener(this);
	}

	@Override
	protected void init() {
		// Extras are read without a null check, so the caller must pass a bundle; a missing
		// subjectId gives -1 and leaves id at 0.
		Bundle bundle = getIntent().getExtras();
		downFile = (DownFile) bundle.getSerializable("downFile");
		subjectId = bundle.getInt("subjectId", -1);
		// Each known subject maps to its content id, and its page view is counted against the same
		// URL that requestInt loads.
		if(subjectId == 22505) {
			id = 6948392;//科目二
			CountUtils.incCounterAsyn(Config.basicknowCount, "http://api.example/s/xcbd/cms/basicKnowledge.xsp?id=" + id);
		}else if(subjectId == 22487) {
			id = 7130285;//科目三
			CountUtils.incCounterAsyn(Config.basicDriveCount, "http://api.example/s/xcbd/cms/basicKnowledge.xsp?id=" + id);
		}
		
		SettingSaveUtil.setMoviePlayPosition(mContext, 0);
		SettingSaveUtil.setMoviePlayPosition(mContext, 0);
		
		// Starts in the loading state: progress visible, error view and tab-edge overlays hidden.
		ll_basic_visible.setVisibility(View.GONE);
		loading_progress.setVisibility(View.VISIBLE);
		network_error.setVisibility(View.GONE);
		leftTranView.setVisibility(View.GONE);
		rightTranView.setVisibility(View.GONE);
		
		basicknowListTabPage.setTextSizeIsChange(true,this.getResources().getColor(R.color.basicknow_tab_text_color_selector),this.getResources().getColor(R.color.basicknow_tab_text_color_default));
		tvTitle.setText("基本驾驶操作");
		tvOpt.setVisibility(View.VISIBLE);
		
		// Two instances of one receiver class, one per action, so each is registered and
		// unregistered on its own.
		receiver = new UpdateReceiver();
		list_receiver = new UpdateReceiver();
		
		receiver.registerLocalBroadcastReceiver(receiver, "com.ouyang.multithreadeddownload.DownloadManageActivity");
		list_receiver.registerLocalBroadcastReceiver(list_receiver, "com.ouyang.multithreadeddownlod.RefashListView");
		
		ll_basic_visible.setVisibility(View.VISIBLE);
		
		// The video row is added before the request so it sits at position 0, the position passed
		// to updateView, onResumeInitVideo and setVedioStateForActivityResult elsewhere.
		BKContent content = new BKContent();
		content.setTagName("视频");
        content.setType(0);
        listDatas.add(content);
		
        baseAdapter = new BasicknowListTabPageAdapter(id, mContext, this, listDatas, basicListView, downFile, subjectId);
		basicListView.setAdapter(baseAdapter);
		
		// The row adapter is built first because the response handler notifies it.
		requestInt();

		inflater = LayoutInflater.from(this);
		basicknowTitles = new ArrayList<String>();
		calView.add(reTopCommon);
		
		// Grid of section names over the same listDatas the row adapter shows.
		gbAdapter = new GridBasicknowAdapter();
		
		dialog = new BasicknowDialog(this, R.style.BasicknowDialog, R.layout.basicknow_select);
		
		gvBasic.setAdapter(gbAdapter);
		
		// Sends message 0 so the question count loads through the handler.
		initQuizCount();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 400 is handled, resetting the video at row 0; the request code is not
		// checked.
		switch(resultCode) {
			case 400:
				baseAdapter.setVedioStateForActivityResult(0);
				break;
		}
	}
	
	@Override
	protected void onResume() {
		Mofang.onResume(this,"基本驾驶操作");
		// Resumes the row-0 video with the play state saved in settings.
		baseAdapter.onResumeInitVideo(0, SettingSaveUtil.getMoviePlayState(mContext));
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
		// Stops playback and stores the progress for the next onResume.
		baseAdapter.stopPlayAndSaveProgress();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The manager is set only when a receiver registers, so this check skips unregistering
		// when none did.
		if (mLocalBroadcastManager != null) {
			mLocalBroadcastManager.unregisterReceiver(receiver);
			mLocalBroadcastManager.unregisterReceiver(list_receiver);
		}
		// Clears the saved position so a later visit starts the video from the beginning.
		SettingSaveUtil.setMoviePlayPosition(this, 0);
		baseAdapter.destroyVideoView();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// View heights are known only after layout, so the top-bar total is recomputed when focus
		// changes.
		calculateMarginTop();
	}

	@Override
	public void dialogListener(String str) {
		Log.d(TAG, "str:" + str);
		dialog.dismiss();
	}
	
	/**
	 * 请求数据内容
	 */
	private void requestInt() {
		// Same URL that init counted; id is 0 when the subject is unknown.
		String url = "http://api.example/s/xcbd/cms/basicKnowledge.xsp?id=" + id;
		ll_basic_visible.setVisibility(View.VISIBLE);
		// While true, share() refuses to run; onFailure and the start of onResponse both clear it.
		isWebViewLoading = true;
		HttpUtils.getNetworkFirst(url, "", null, null, new RequestCallBackHandler() {

			@Override
			public void onFailure(int failId, Exception ex) {
				ll_basic_visible.setVisibility(View.GONE);
				loading_progress.setVisibility(View.GONE);
				network_error.setVisibility(View.VISIBLE);
				isWebViewLoading = false;
				// Tapping the error view reruns the whole request.
				network_error.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						requestInt();
					}
				});
			}

			@Override
			public Object doInBackground(HttpManager.PCResponse pcResponse) {
				// No background parsing; all work happens in onResponse.
				return null;
			}

			@Override
			public void onResponse(Object data, HttpManager.PCResponse pcResponse) {
				try {
					isWebViewLoading = false;
					int statusCode = pcResponse.getCode();
					// A body that isn't JSON throws here and lands in the catch, which toasts and
					// shows the error view.
					JSONObject json = new JSONObject(pcResponse.getResponse());
					switch (statusCode) {
						case 200:
							baseKnow = new BaseKnow();
							// json can't be null after the constructor, so this branch always runs
							// on status 200.
							if (json != null) {
								baseKnow.setAuthor(json.optString("author"));
								baseKnow.setId(json.optInt("id"));
								baseKnow.setImage(json.optString("image"));
								baseKnow.setImage2(json.optString("image2"));
								baseKnow.setPageNum(json.optInt("pageNum"));
								baseKnow.setPreView(json.optString("preView"));
								baseKnow.setPubDate(json.optLong("pubDate"));
								baseKnow.setBigTitle(json.optString("title"));
								baseKnow.setUrl(json.optString("url"));
								baseKnow.setWapUrl(json.optString("wapUrl"));

								JSONArray jsonTitle = json.optJSONArray("tagWords");
								ArrayList<String> arrayStr = new ArrayList<String>();
								// Tag words are stored as strings; a missing or empty array gives
								// an empty list.
								if (jsonTitle != null && jsonTitle.length() > 0) {
									for (int i = 0; i < jsonTitle.length(); i++) {
										arrayStr.add(jsonTitle.get(i) + "");
									}
								}
								baseKnow.setTagWodrs(arrayStr);

								JSONArray tagsArray = json.optJSONArray("tags");
								ArrayList<BKContent> contentsArray = new ArrayList<BKContent>();
								// Each tag becomes a type 1 row appended after the video row; with
								// two tags listDatas holds three rows, the sections at positions 1
								// and 2.
								if (tagsArray != null && tagsArray.length() > 0) {
									for (int i = 0; i < tagsArray.length(); i++) {
										BKContent content = new BKContent();
										JSONObject obj = tagsArray.optJSONObject(i);
										content.setTagName(obj.optString("tagName"));
										content.setType(1);
										content.setPageNo(obj.optInt("pageNo"));
										
										JSONArray contentPicText = obj.optJSONArray("picText");
										ArrayList<Pic> pics = new ArrayList<Pic>();
										// Each picText entry becomes one Pic holding its image and
										// text.
										for (int t = 0; t < contentPicText.length(); t++) {
											JSONObject pictObj = contentPicText.optJSONObject(t);
											Pic pic = new Pic();
											pic.setImg(pictObj.optString("pic"));
											pic.setContent(pictObj.optString("text"));
											pics.add(pic);
										}
										content.setPics(pics);
										listDatas.add(content);
										contentsArray.add(content);
									}
								}
								baseKnow.setTagWodrs(arrayStr);
								baseKnow.setBaseKnowList(contentsArray);
							}
							// Both adapters read listDatas, so both are refreshed before the tab
							// strip is bound to the list.
							baseAdapter.notifyDataSetChanged();
							gbAdapter.notifyDataSetChanged();
							// Binding happens only after the section rows are added.
							basicknowListTabPage.setListView(basicListView);
							loading_progress.setVisibility(View.GONE);
							llBasic.setVisibility(View.VISIBLE);
							network_error.setVisibility(View.GONE);
							break;
						// Any non-200 status shows the error view but sets no retry listener here,
						// unlike onFailure.
						default:
							ll_basic_visible.setVisibility(View.GONE);
							loading_progress.setVisibility(View.GONE);
							network_error.setVisibility(View.VISIBLE);
							break;
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					ToastUtils.show(BasicKnowActivity.this, "获取异常");
					ll_basic_visible.setVisibility(View.GONE);
					loading_progress.setVisibility(View.GONE);
					network_error.setVisibility(View.VISIBLE);
				}
			}

		});
	}

	private void initQuizCount() {
		handle.sendEmptyMessage(0);//获取有问题问教练的人数
	}

	private void getQuestionCount() {
		// Success needs code 0 in the body; any other code, a failure or a parse error shows the
		// plain prompt instead of a count.
		HttpUtils.get("http://api.example/xsp/x/learn.example/appapi/1.0/question/getPvCount.do", null, heads, null, new RequestCallBackHandler() {
			@Override
			public void onFailure(int i, Exception e) {
				quiz_count.setText(Html.fromHtml("<font color='#999999'>有问题，问教练</font>"));
			}

			@Override
			public Object doInBackground(HttpManager.PCResponse pcResponse) {
				return null;
			}

			@Override
			public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
				try {
					JSONObject data = new JSONObject(pcResponse.getResponse());
					if (data.getInt("code") == 0) {
						// For example pvCount 12 renders as grey text with 12 in red between the
						// two grey parts.
						quiz_count.setText(Html.fromHtml("<font color='#999999'>今日已有</font><font color='#FF6A6A'>" + data.getInt("pvCount") + "</font><font color='#999999'>人问教练</font>"));
					} else {
						quiz_count.setText(Html.fromHtml("<font color='#999999'>有问题，问教练</font>"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					quiz_count.setText(Html.fromHtml("<font color='#999999'>有问题，问教练</font>"));
				}
			}
		});
	}

	private void postQuestionCount() {
		// No callback is passed, so the outcome of this report is never checked.
		HttpUtils.post("http://learn.example/appapi/1.0/question/addPvCount.do", null, null, null, null);
	}

	/********************************************************************************
	 * 视频文件处理
	 ***********************/
	
	
	/**
	 * 接收广播（下载状态改变）
	 *
	 */
	private class UpdateReceiver extends BroadcastReceiver {

		/**
		 * Also stores the LocalBroadcastManager in the activity field, which onDestroy needs to
		 * unregister both receivers.
		 */
		private void registerLocalBroadcastReceiver(UpdateReceiver updateReceiver, String action) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(action);
			mLocalBroadcastManager = LocalBroadcastManager.getInstance(BasicKnowActivity.this);
			mLocalBroadcastManager.registerReceiver(updateReceiver, intentFilter);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Progress broadcasts act only on the file this screen was opened with, then refresh
			// row 0; extras and downFile are assumed present.
			if(intent.getAction().equals("com.ouyang.multithreadeddownload.DownloadManageActivity")) {
				FileState fileState = (FileState)intent.getExtras().getSerializable("progress");
				if(!fileState.getUrl().equals(downFile.getUrl())) {
					return;
				}
				if(baseAdapter != null) {
					baseAdapter.updateView(0);
				}
				
			}
			
			if(intent.getAction().equals("com.ouyang.multithreadeddownlod.RefashListView")) {
				Bundle bundle = intent.getExtras();
				if(bundle != null) {
					int type = bundle.getInt("type", -1);
					boolean isDowning = bundle.getBoolean("down", false);
					// No type means a plain refresh; type 1 closes the mobile-data prompt, type 2
					// raises it while a download runs, and other types do nothing.
					if(type == -1) {
						if(baseAdapter != null) {
							baseAdapter.updateView(0);
						}
					}else {
						switch (type) {
						case 1:
							if(notifyDialog != null && notifyDialog.isShowing()) {
								notifyDialog.dismiss();
							}
							break;
						case 2://由wifi切换到2G/3G/4G
							if(isDowning) {
								if (notifyDialog == null
										|| !notifyDialog.isShowing()) {
									// Both the yes and no buttons dismiss and call setChange the
									// same way, so the choice itself isn't passed to the adapter.
									notifyDialog = showNormalDialog(
											"<font color='#333333'>已断开wifi连接，是否使用2G/3G/4G流量下载？</font>",
											"是", new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
													baseAdapter.setChange();
												}
											},
											"否", new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.dismiss();
													baseAdapter.setChange();
												}
											});
								}
							}
							break;
						}
					}
				}else {
					// A broadcast with no extras also refreshes row 0.
					if(baseAdapter != null) {
						baseAdapter.updateView(0);
					}
				}
				
			}
		}
	}
	
	/********************************************************************************
	 * 上下布局显示
	 ***********************/
	private OnClickListener btnBasicLisneter = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_back_btn:
				finish();
				break;
			case R.id.common_tv_opt:
				share();
				break;
			// animationFrameLayout runs first because it reads isOpen to choose the arrow
			// direction; the flag flips afterwards and the list is disabled while the panel is
			// open.
			case R.id.ll_basic://折叠和底部菜单处理
				animationFrameLayout();
				if(!isOpen) {
					visibleFrameLayout();
					tvToogle.setVisibility(View.VISIBLE);
					isOpen = true;
				}else {
					tvToogle.setVisibility(View.GONE);
					llBasic.setVisibility(View.VISIBLE);
					llBasicDialog.setVisibility(View.GONE);
					isOpen = false;
				}
				disableListView();
				break;
            case R.id.tv_basic_toggle:
                // Ignores taps within 500 ms of the last accepted one on this view.
                if(System.currentTimeMillis() - pressTime2 >= 500) {
                    pressTime2 = System.currentTimeMillis();
                    closeLayout(-1);
                }
                break;
            case R.id.post_quetion_in_btn://跳转问答页面
                if(subjectId == 22505) {
                    Mofang.onEvent(BasicKnowActivity.this, "Q_A_article_k2", "文章页进入问答页面");
                }else if(subjectId == 22487) {
                    Mofang.onEvent(BasicKnowActivity.this, "Q_A_article_k3", "文章页进入问答页面");
                }
                // Message 1 reports the visit before the question page opens.
                handle.sendEmptyMessage(1);
                Bundle bundle = new Bundle();
                bundle.putInt("subjectId", subjectId);
                bundle.putString("comeFromBaskActivity", "Yes");
                IntentUtils.startActivity(BasicKnowActivity.this, PostSearchQuestionActivity.class, bundle);
                break;
            case R.id.re_cancels:
                if(System.currentTimeMillis() - pressTime >= 500) {
                    pressTime = System.currentTimeMillis();
                    closeLayout(-1);
                }
                break;
            }
		}
	};

	private void visibleFrameLayout() {
		llBasicDialog.setVisibility(View.VISIBLE);
	}

	private void animationFrameLayout() {
		if(!isOpen) {
			// Turns the arrow 180 degrees about its centre; fillAfter keeps it turned after the 5
			// ms run.
			RotateAnimation animation = new RotateAnimation(0f,180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); 
			animation.setFillAfter(true);
			animation.setDuration(5);
			tvBtn.startAnimation(animation);
			
			// The fade animations are loaded once and reused on later toggles.
			if(animationIn == null) {
				animationIn = AnimationUtils.loadAnimation(this, R.anim.top_fade_in);
			}
			ll_basic_dialo_grid.startAnimation(animationIn);
		}else {
			RotateAnimation animation = new RotateAnimation(180f,0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); 
			animation.setFillAfter(true);
			animation.setDuration(5);
			tvBtn.startAnimation(animation);
			
			if(animationOut == null) {
				animationOut = AnimationUtils.loadAnimation(this, R.anim.top_fade_out);
			}
			ll_basic_dialo_grid.startAnimation(animationOut);
		}
	}

	/**
	 *  展开时禁用listview
	 */
	private void disableListView() {
		// Keeps the list from taking touches while the grid panel covers it.
		if(isOpen) {
			basicListView.setEnabled(false);
		}else {
			basicListView.setEnabled(true);
		}	
	}
	
	/**
	 * 关闭
	 */
	private void closeLayout(int flag) {
		// The arrow animation runs before isOpen changes, so its direction follows the state being
		// left.
		animationFrameLayout();
					
		// Only an open panel is hidden; the flag is then false for disableListView.
		if(isOpen) {
			basicListView.setVisibility(View.VISIBLE);
			tvToogle.setVisibility(View.GONE);
			llBasic.setVisibility(View.VISIBLE);
			llBasicDialog.setVisibility(View.GONE);
			isOpen = false;
		}
		
		disableListView();
		
		// -1 means close only; any other value is a listDatas position that the tab strip is told
		// to select and that is kept in currentPos.
		if(flag != -1) {
			currentPos = flag;
			basicknowListTabPage.setIsSelect(true);
			basicknowListTabPage.notifyDataSetChanged(flag);
		}
	}
	
	/**
	 * Grid of section names; tapping a cell selects that row's tab and closes the panel.
	 */
	class GridBasicknowAdapter extends BaseAdapter {
		class ViewHodler {
			TextView textView;
			LinearLayout llRoot;
		}

		@Override
		public int getCount() {
			// Same count as the row list, video row included.
			return listDatas.size();
		}
		
		@Override
		public Object getItem(int position) {
			return listDatas.get(position).getTagName();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int i, View convertView, ViewGroup arg2) {
			final ViewHodler hodler;
			// Holder reuse: inflate once, then read the cached views from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.basicknow_main_gv_item, null);
				hodler = new ViewHodler();
				hodler.textView = (TextView) convertView.findViewById(R.id.textviews);
				hodler.llRoot = (LinearLayout)convertView.findViewById(R.id.ll_root);
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHodler) convertView.getTag();
			}

			// Only the cell at gvCurrentIndex gets the checked style; every other cell, recycled
			// or new, is set back to unchecked.
			if(i == gvCurrentIndex) {
				hodler.textView.setTextColor(mContext.getResources().getColor(R.color.white));
				hodler.llRoot.setBackgroundResource(R.drawable.button_bg_gray_blue_selector_checked);
			}else {
				hodler.textView.setTextColor(mContext.getResources().getColor(R.color.basicknow_unselectColor));
				hodler.llRoot.setBackgroundResource(R.drawable.button_bg_gray_blue_selector_unchecked);
			}
			hodler.textView.setText(listDatas.get(i).getTagName());
			hodler.llRoot.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

				    // An accepted tap moves the highlight, marks the tab strip as selected, logs
				    // the subject's event, then closes the panel on that position.
				    if(System.currentTimeMillis() - pressTime1 >= 500) {
                        pressTime1 = System.currentTimeMillis();
                        setGvCurrentIndex(i);
                        basicknowListTabPage.setIsSelect(true);
                        if(subjectId == 22505) {
                            Mofang.onEvent(BasicKnowActivity.this, "knowledge_change", "基本驾驶操作标签切换");
                        }else if(subjectId == 22487) {
                            Mofang.onEvent(BasicKnowActivity.this, "knowledge_change_k3", "基本驾驶操作标签切换");
                        }

                        closeLayout(i);
                    }

		    	}
			});
			return convertView;
		}
	}

	/**
	 * Sums the heights of calView; with only the top bar added, tolHeight equals its height, e.g.
	 * 96 px.
	 */
	private void calculateMarginTop() {
		tolHeight = 0;
		for (View v : calView) {
			tolHeight += v.getHeight();
		}
	}

	/**
	 * Places the dialog below tolHeight and routes its result to dialogListener.
	 */
	private void visibleDialog() {
		dialog.setMarginTop(tolHeight);
		dialog.setListener(this);
		dialog.show();
	}

	@Override
	public void setCurrentIndex(int position) {
		this.setGvCurrentIndex(position);
	}
	
	/**
	 * 分享功能
	 */
	private void share(){
		
		// Stops early without a network or while the content request is still running.
		if (!NetworkUtils.isNetworkAvailable(this)){
			ToastUtils.showNetworkException(BasicKnowActivity.this);
			return;
		}
		
		if (isWebViewLoading){
			ToastUtils.show(BasicKnowActivity.this, "信息加载中，请稍后");
			return;
		}
		
		String shareUrl = "";
		String shareImgUrl = "";
		
		// Page link and image come from the fetched content; before a successful response they
		// stay empty.
		if (baseKnow != null){
			shareUrl = baseKnow.getWapUrl();
			shareImgUrl = baseKnow.getImage();
		}
			
		// Shares when nothing has loaded yet or a wap URL exists; a loaded page with an empty wap
		// URL gets a failure toast instead.
		if (baseKnow == null || !TextUtils.isEmpty(baseKnow.getWapUrl())){
			
			MFSnsShareContent shareContent = new MFSnsShareContent();

			String mShareDecs = "";
			// Title and description depend on the subject; any other subject leaves mShareTitle at
			// its previous value and the description empty.
			if (subjectId == 22505) {
				mShareTitle = "我在学车宝典学到了科目二基本驾驶操作知识，你也来看吧！";
				mShareDecs = "熟悉方向盘、调座椅、油门、刹车、离合器、转向灯和换挡杆等车内的各项基本操作示范。";
			}else if(subjectId == 22487) {
				mShareTitle =  "我在学车宝典学到了科目三基本驾驶操作知识，你也来看看吧！";
				mShareDecs = "基本操作视频教程精选一些科目三考试的通用操作技巧，让你在练习科目三时更加得心应手。";
			}

			shareContent.setTitle(mShareTitle);
			shareContent.setUrl(shareUrl);
			shareContent.setWapUrl(shareUrl); 
			shareContent.setContent(mShareTitle); 
			shareContent.setDescription(mShareDecs); 
			shareContent.setHideContent("#学车宝典客户端# " + shareUrl);
			shareContent.setQqWeiboHideContent("#学车宝典客户端# " + shareUrl);

			// Falls back to a fixed logo when the content gave no image.
			if(TextUtils.isEmpty(shareImgUrl)) {
				shareContent.setImage("http://static.example/app/xclogo2.jpg");
			}else {
				shareContent.setImage(shareImgUrl);
			}

			MFSnsShareAdapterListener lisenter = new MFSnsShareAdapterListener(
					"帖子分享页", "topic_share");

			ShareUtils.shareOri(mContext, shareContent, lisenter);

		}else {
			ToastUtils.show(BasicKnowActivity.this, "信息加载失败");
		}

		
	}
}
