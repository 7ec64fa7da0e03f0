/*
 * Lists the video downloads recorded for one driving-test subject and lets the user start, pause,
 * play and delete them. The URL list comes from SqliteDao. ListAdapter draws each row from the
 * dao's FileState and sends per-file state changes to DownloadService as intents, while the
 * toolbar buttons send bulk commands (downAll, stopAll, waitAll, continueAll, deleteMap) the same
 * way. Two local broadcast receivers feed results back: one carries per-file progress, which is
 * written straight into the visible row found by its URL tag; the other asks for button, dialog or
 * list refreshes. Edit mode swaps the download controls for selection checkboxes, holds downloads
 * with waitAll on entry and resumes them with continueAll when it ends or the screen is left.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.LearningProcessService;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.player.FullscreenPlayActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.FileState;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.service.DownloadService;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.util.VideoUtil;
import cn.com.velbetia.android.browser.learndrivecar.ui.ListViewForScrollView;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.List;

public class SubjectVideoManagerActivity extends BaseActivity {

	private ImageView common_back_btn;

	private TextView common_tv_title;

	private TextView common_tv_opt;

	private LinearLayout video_opt;

	private TextView pause_all;

	private TextView down_all;

	private LinearLayout video_delete_opt;

	private TextView delete_video;

	private TextView choose_all;

	/**
	 * Subject number from the intent, 2 when absent. It is turned into a string key for every dao
	 * query and service intent, and compared with the subject ids carried in broadcasts.
	 */
	private long subjectId;

	private FrameLayout empty_layout;

	private SqliteDao dao;

	private ListViewForScrollView video_manager_downing_list;

	private String title;

	/**
	 * URLs for this subject as returned by dao.getAllUrls. A reload replaces the list rather than
	 * refilling it, so the adapter must be given the new reference through setUrls.
	 */
	private ArrayList<String> downing_list;

	/**
	 * This receiver and list_receiver are two instances of the same class, each registered for a
	 * single action, so each only ever runs one branch of onReceive.
	 */
	private UpdateReceiver receiver;

	private ListAdapter downingListAdapter;

	private TextView video_downing_title;

	private TextView video_fengexian;

	/**
	 * True after the user starts download-all and false after pause-all. Every list broadcast also
	 * overwrites it from its "down" extra. It decides whether the wifi-lost prompt is offered.
	 */
	private boolean isDownAllClicked = false;

	private LocalBroadcastManager mLocalBroadcastManager;

	private UpdateReceiver list_receiver;

	private ScrollView layout_scrollView;

	/**
	 * Holds the most recently shown confirmation dialog, so broadcasts and onDestroy can dismiss
	 * it and a second wifi-lost prompt is not stacked on one already showing.
	 */
	private NormalDialog notifyDialog;

	/**
	 * Switches row drawing between download controls and delete checkboxes, and makes leaving the
	 * screen send continueAll.
	 */
	private boolean isEditMode;

	/**
	 * Set for 200 ms after an edit toggle and cleared by a background thread, so repeated quick
	 * taps on the edit button are ignored.
	 */
	private boolean editWait;

	/**
	 * total_delete_urls has no initializer, so it must be created here before any click or row
	 * bind. The downing_list made here is replaced during init by initDBData.
	 */
	public SubjectVideoManagerActivity() {
		downing_list = new ArrayList<String>();
		total_delete_urls = new ArrayList<String>();
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.subject_video_manager_layout);
	}

	@Override
	protected void findViewById() {
		layout_scrollView = (ScrollView) findViewById(R.id.layout_scrollView);
		common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
		common_tv_title = (TextView) findViewById(R.id.common_tv_title);
		common_tv_opt = (TextView) findViewById(R.id.common_tv_opt);
		common_tv_opt.setVisibility(View.VISIBLE);

		video_opt = (LinearLayout) findViewById(R.id.video_opt);
		pause_all = (TextView) findViewById(R.id.pause_all);
		down_all = (TextView) findViewById(R.id.down_all);

		video_delete_opt = (LinearLayout) findViewById(R.id.video_delete_opt);
		choose_all = (TextView) findViewById(R.id.choose_all);
		delete_video = (TextView) findViewById(R.id.delete_video);

		empty_layout = (FrameLayout) findViewById(R.id.empty_layout);
		video_fengexian = (TextView) findViewById(R.id.video_fengexian);
		video_downing_title = (TextView) findViewById(R.id.video_downing_title);
		video_downing_title.setVisibility(View.GONE);
		video_manager_downing_list = (ListViewForScrollView) findViewById(R.id.video_manager_downing_list);
	}

	@Override
	protected void setListener() {
		common_back_btn.setOnClickListener(clicker);
		common_tv_opt.setOnClickListener(clicker);
		pause_all.setOnClickListener(clicker);
		down_all.setOnClickListener(clicker);
		choose_all.setOnClickListener(clicker);
		delete_video.setOnClickListener(clicker);

	}

	@Override
	protected void init() {
		// getIntentData must run first because subjectId keys the dao query. initDBData must run
		// before the adapter is built, since the adapter keeps the list reference it is handed.
		this.getIntentData();
		dao = new SqliteDao(this);
		isEditMode = false;
		editWait = false;
		this.initDBData();
		downingListAdapter = new ListAdapter(this, downing_list, dao,
				String.valueOf(subjectId), false);
		video_manager_downing_list.setFocusable(false);
		video_manager_downing_list.setAdapter(downingListAdapter);

		receiver = new UpdateReceiver();
		list_receiver = new UpdateReceiver();
		receiver.registerLocalBroadcastReceiver(receiver,
				"com.ouyang.multithreadeddownload.DownloadManageActivity");
		list_receiver.registerLocalBroadcastReceiver(list_receiver,
				"com.ouyang.multithreadeddownlod.RefashListView");

		common_tv_title.setText(title);
		common_tv_opt.setText("编辑");

		// Sets the first visibility and the enabled state of the two bulk buttons from the loaded
		// list, before any broadcast arrives.
		showOrHide();
		allStartOrAllPause();

		// Only subjects 2 and 3 are counted; any other id records nothing.
		if (subjectId == 2) {
			CountUtils.incCounterAsyn(Config.subjectTwoVideoManager);
		} else if (subjectId == 3) {
			CountUtils.incCounterAsyn(Config.subjectThreeVideoManager);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (subjectId == 2) {
			Mofang.onResume(this, "科目二视频管理页");
		} else if (subjectId == 3) {
			Mofang.onResume(this, "科目三视频管理页");
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 获取传递过来的数据
	 */
	public void getIntentData() {
		subjectId = getIntent().getLongExtra("subjectId", 2);
		// If the title extra is missing, getStringExtra returns null and string concatenation
		// yields "null" followed by the suffix.
		title = getIntent().getStringExtra("title") + "视频管理";
	}

	public void initDBData() {
		downing_list = dao.getAllUrls(String.valueOf(subjectId));
	}

	/**
	 * The handler is built while the activity is constructed on the main thread, so handleMessage
	 * runs on that thread. Any message reloads the URL list from the dao and hands it to the
	 * adapter. Clearing first also empties the list the adapter was still holding.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			downing_list.clear();
			downing_list = dao.getAllUrls(String.valueOf(subjectId));
			downingListAdapter.setUrls(downing_list);
			showOrHide();
		}
	};

	/**
	 * Draws one row per URL and queries that row's FileState from the dao on every bind. The outer
	 * isEditMode, total_delete_urls, mContext and notifyDialog drive its behaviour. State codes
	 * are shown as: 5 waiting, 2 or 3 downloading, 4 paused, 1 not downloaded, 6 downloaded.
	 */
	class ListAdapter extends BaseAdapter {
		private Context context;

		private List<String> urls;

		private SqliteDao dao;

		private Drawable pause_img;

		private Drawable downing_img;

		private Drawable wait_img;

		private Drawable right_img;

		private int subjectId;

		private LayoutInflater inflater;

		private Drawable notdown_img;

		/**
		 * Debounce flag for the per-row state button. A tap sets it and a background thread clears
		 * it 500 ms later, so taps within that window are dropped.
		 */
		private boolean wait;

		public ListAdapter(Context context, List<String> urls, SqliteDao dao,
				String subjectId, boolean isFinished) {
			this.context = context;
			this.urls = urls;
			this.dao = dao;
			// The activity passes String.valueOf of its long id, so "2" parses to 2. A non-numeric
			// string would throw NumberFormatException here.
			this.subjectId = Integer.parseInt(subjectId);

			wait = false;

			inflater = LayoutInflater.from(context);

			initIcon();
		}

		public void initIcon() {
			downing_img = context.getResources().getDrawable(
					R.mipmap.video_manager_down);
			pause_img = context.getResources().getDrawable(
					R.mipmap.video_manager_pause);
			wait_img = context.getResources().getDrawable(
					R.mipmap.video_manager_wait);
			right_img = context.getResources().getDrawable(
					R.mipmap.right_arrow);
			notdown_img = context.getResources().getDrawable(
					R.mipmap.video_manager_not_down);
		}

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object getItem(int position) {
			return urls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Shared across getView calls. It only ever refers to the holder of the row currently
		 * being bound.
		 */
		private ViewHolder holder = null;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// On first use the row is inflated and its children are cached in a ViewHolder stored
			// as the view's tag. Recycled views reuse that holder.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.subject_video_manager_list_item, parent,
						false);

				holder = new ViewHolder();
				holder.delete_choose = (CheckBox) convertView
						.findViewById(R.id.delete_choose);
				holder.video_name = (TextView) convertView
						.findViewById(R.id.video_name);
				holder.video_down_size = (TextView) convertView
						.findViewById(R.id.video_down_size);
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.progressBar);
				// The bar's range is fixed at 0 to 100 here, and the value from countProgress is
				// applied as it is.
				holder.progressBar.setMax(100);
				holder.video_state = (TextView) convertView
						.findViewById(R.id.video_state);
				holder.video_right_arror = (TextView) convertView
						.findViewById(R.id.video_right_arror);

				holder.rl_content = (RelativeLayout) convertView
						.findViewById(R.id.change_content);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final String url = urls.get(position);
			final FileState file = dao.query(url);

			// When the dao has no record for the URL, the view is returned without any binding.
			if (file != null) {
				// onReceive finds a row with findViewWithTag(url) and then looks up the row
				// widgets inside this tagged view. The tag must therefore equal the URL string the
				// service broadcasts.
				holder.rl_content.setTag(urls.get(position));

				holder.video_name.setText(file.getName());

				// Shows completed size, a slash, then total size. States 1 and 6 below overwrite
				// this with a single size.
				holder.video_down_size.setText(VideoUtil.FormetFileSize(file
						.getCompleteSize())
						+ " / "
						+ VideoUtil.FormetFileSize(file.getFileSize()));

				if (!isEditMode) {
					holder.progressBar.setVisibility(View.VISIBLE);
					holder.video_state.setVisibility(View.VISIBLE);
					holder.delete_choose.setVisibility(View.GONE);
					holder.video_right_arror.setVisibility(View.GONE);

					holder.progressBar.setProgress(VideoUtil
							.countProgress(file));

					// Each branch sets bounds to the drawable's minimum size because
					// setCompoundDrawables draws nothing without bounds. These drawable instances
					// are shared by every row. A state outside 1 to 6 leaves the views as they
					// were last bound.
					if (5 == file.getState()) {
						holder.video_state.setText("等待下载");
						holder.video_state
								.setTextColor(Color.rgb(0xAA, 0xAA, 0xAA));
						wait_img.setBounds(0, 0, wait_img.getMinimumWidth(),
								wait_img.getMinimumHeight());
						holder.video_state.setCompoundDrawables(null, wait_img,
								null, null);
					} else if (2 == file.getState()
							|| 3 == file.getState()) {
						holder.video_state.setText("下载中");
						holder.video_state
								.setTextColor(Color.rgb(0x2B, 0xC8, 0x6E));
						downing_img.setBounds(0, 0,
								downing_img.getMinimumWidth(),
								downing_img.getMinimumHeight());
						holder.video_state.setCompoundDrawables(null,
								downing_img, null, null);
					} else if (4 == file.getState()) {
						holder.video_state.setText("已暂停");
						holder.video_state
								.setTextColor(Color.rgb(0xF2, 0x4E, 0x4E));
						pause_img.setBounds(0, 0,
								pause_img.getMinimumWidth(),
								pause_img.getMinimumHeight());
						holder.video_state.setCompoundDrawables(null,
								pause_img, null, null);
					} else if (1 == file.getState()) {
						// A not-downloaded file hides the bar and shows only the total file size.
						holder.progressBar.setVisibility(View.GONE);
						holder.video_state.setText("未下载");
						holder.video_state
								.setTextColor(Color.rgb(0xF2, 0x4E, 0x4E));
						notdown_img.setBounds(0, 0,
								notdown_img.getMinimumWidth(),
								notdown_img.getMinimumHeight());
						holder.video_state.setCompoundDrawables(null,
								notdown_img, null, null);
						holder.video_down_size.setText(VideoUtil.FormetFileSize(file
								.getFileSize()));
					} else if (6 == file.getState()) {
						// A finished file hides the state button and shows the downloaded label
						// instead. Tapping the row then plays it through the rl_content listener.
						holder.progressBar.setVisibility(View.GONE);
						holder.video_state.setVisibility(View.GONE);
						holder.video_right_arror.setVisibility(View.VISIBLE);
						holder.video_right_arror.setText("已下载");
						holder.video_right_arror
								.setTextColor(Color.rgb(0xAA, 0xAA, 0xAA));
						holder.video_down_size.setText(VideoUtil.FormetFileSize(file
								.getCompleteSize()));
					}

					// 下载控制
					holder.video_state
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Taps within 500 ms of the previous accepted tap do nothing.
									if (!wait) {
										wait = true;
										new Thread(new Runnable() {

											@Override
											public void run() {
												try {
													Thread.sleep(500);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
												wait = false;
											}
										}).start();

										// Decides from the FileState read when the row was bound,
										// not from a fresh query. A downloading file (2 or 3) is
										// shown as paused at once, before the service reports, and
										// setChange asks the service to change its state.
										if (file.getState() == 2
												|| file.getState() == 3) {
											// v is the state view itself, and findViewById also
											// matches the view it is called on, so this returns v.
											TextView video_state = (TextView) v
													.findViewById(R.id.video_state);
											video_state.setText("已暂停");
											video_state.setTextColor(Color.rgb(
													0xF2, 0x4E, 0x4E));
											pause_img.setBounds(
													0,
													0,
													pause_img
															.getMinimumWidth(),
													pause_img
															.getMinimumHeight());
											video_state.setCompoundDrawables(
													null, pause_img, null, null);
											setChange(file);
										} else if (file.getState() == 4
												|| file.getState() == 5
												|| file.getState() == 1) {
											// For states 4, 5 and 1: with no network a toast is
											// shown and nothing is sent. Network state 2, which
											// the dialog text calls a 2G/3G/4G connection, asks
											// for confirmation first. Otherwise the download
											// starts at once. Both routes call setChange and
											// record a Mofang event for subject 2 or 3.
											if (!NetworkUtils
													.isNetworkAvailable(mContext)) {
												ToastUtils.show(mContext,
														"无网络连接");
												return;
											}
											if (NetworkUtils
													.getNetworkState(mContext) == 2) {
												notifyDialog = showNormalDialog(
														"<font color='#333333'>目前是2G/3G/4G网络状态，是否仍要下载？</font>",
														"取消",
														new DialogInterface.OnClickListener() {

															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();
															}
														}, "确定",
														new DialogInterface.OnClickListener() {

															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();
																setChange(file);
																if (subjectId == 2) {
																	Mofang.onEvent(
																			SubjectVideoManagerActivity.this,
																			"subject_two",
																			"点击视频下载");
																} else if (subjectId == 3) {
																	Mofang.onEvent(
																			SubjectVideoManagerActivity.this,
																			"subject_three",
																			"点击视频下载");
																}
															}
														});
											} else {
												setChange(file);
												if (subjectId == 2) {
													Mofang.onEvent(
															SubjectVideoManagerActivity.this,
															"subject_two",
															"点击视频下载");
												} else if (subjectId == 3) {
													Mofang.onEvent(
															SubjectVideoManagerActivity.this,
															"subject_three",
															"点击视频下载");
												}
											}

										}
									}
								}
							});

					// A row tap plays only a finished (state 6) file; other states ignore it.
					holder.rl_content.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (file.getState() == 6) {
								jumpToVideoMain(url, String.valueOf(subjectId));
							}
						}
					});
				} else {
					// In edit mode, state 6 rows show the checkbox and the total size. State 1
					// rows keep an invisible checkbox, which still takes space, and a grey
					// not-downloaded label. Every other state shows the checkbox alone.
					holder.rl_content.setClickable(false);
					holder.video_state.setClickable(false);

					if (file.getState() == 6) {
						holder.delete_choose.setVisibility(View.VISIBLE);
						holder.video_down_size.setText(VideoUtil
								.FormetFileSize(file.getFileSize()));
						holder.video_state.setVisibility(View.GONE);
					} else if (file.getState() == 1) {
						holder.delete_choose.setVisibility(View.INVISIBLE);
						holder.video_state.setVisibility(View.VISIBLE);
						holder.video_state.setText("未下载");
						holder.video_state
								.setTextColor(Color.rgb(0xaa, 0xaa, 0xaa));
						holder.video_state.setCompoundDrawables(null, null,
								null, null);
					} else {
						holder.delete_choose.setVisibility(View.VISIBLE);
						holder.video_state.setVisibility(View.GONE);
					}
					// ColorDrawable(0) is fully transparent, so the checkbox's default button
					// image is not drawn.
					holder.delete_choose.setButtonDrawable(new ColorDrawable(0));

					holder.progressBar.setVisibility(View.GONE);
					holder.video_right_arror.setVisibility(View.GONE);
					// The listener is replaced before setChecked below. On a recycled view, the
					// checked-state change is then reported for this row's URL, not for the row it
					// showed before. The contains checks keep the selection free of duplicates:
					// binding a selected URL calls setChecked(true), and if the listener fires it
					// finds the URL already present and adds nothing.
					holder.delete_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								if (!total_delete_urls.contains(url))
									total_delete_urls.add(url);
							} else {
								if (total_delete_urls.contains(url))
									total_delete_urls.remove(url);
							}
							// After each change the delete button's colour and the select-all
							// label are recomputed.
							showDeleteButtonRed();

						}
					});
					holder.delete_choose.setChecked(total_delete_urls
							.contains(url));
				}
			}
			return convertView;
		}

		/**
		 * Sends one file's URL, name and subject to DownloadService with the flag changeState; the
		 * service decides the new state. save_dir is the subject-two folder only when subjectId is
		 * 2, and the subject-three folder for any other id.
		 */
		private void setChange(FileState fileState) {
			Intent intent = new Intent();
			intent.setClass(context, DownloadService.class);
			intent.putExtra("taskType", "singleTask");
			intent.putExtra("downloadUrl", fileState.getUrl());
			intent.putExtra("name", fileState.getName());
			intent.putExtra("flag", "changeState");
			intent.putExtra("subjectId", String.valueOf(subjectId));

			if (subjectId == 2) {
				intent.putExtra("save_dir",
						Env.subjectTwoPath.getAbsolutePath());
			} else {
				intent.putExtra("save_dir",
						Env.subjectThreePath.getAbsolutePath());
			}
			context.startService(intent);
		}

		/**
		 * The subjectId parameter shadows the adapter's int field. A null or empty URL returns at
		 * once. "2" searches the Kumu2 list and any other value the Kumu3 list, but only "2" and
		 * "3" start the player.
		 */
		private void jumpToVideoMain(String url, String subjectId) {
			if (url == null || "".equals(url))
				return;
			ArrayList<DownFile> files;
			if (subjectId.equals("2")) {
				files = (ArrayList) Config.getKeMuDownFileList().getKumu2();
			} else {
				files = (ArrayList) Config.getKeMuDownFileList().getKumu3();
			}

			// Matches the row URL against each configured DownFile with a non-empty URL. The
			// player gets the local path save folder + "/" + file name + ".mp4", so file name "A"
			// in the subject-two folder gives ".../A.mp4".
			for (DownFile item : files) {
				if (item.getUrl() != null && !"".equals(item.getUrl())) {
					if (url.equals(item.getUrl())) {
						DownFile downFile = item;

						if (subjectId.equals("2")) {
							Intent intent = new Intent(
									SubjectVideoManagerActivity.this,
									FullscreenPlayActivity.class);
							intent.putExtra("subjectId", Integer.valueOf(subjectId));
							intent.putExtra(
									"url",
									Env.subjectTwoPath.getAbsolutePath()
											+ "/" + downFile.getFileName()
											+ ".mp4");
							intent.putExtra("jumpByManager", true);
							// Subject two passes downFileName except for the one file named
							// "基本驾驶操作"; the subject-three branch never passes it.
							if (!downFile.getFileName().equals("基本驾驶操作")) {
								intent.putExtra("downFileName",
										downFile.getFileName());
							}
							intent.putExtra("fileName", downFile.getFileName());
							// The saved play state is set and the saved position reset to 0 before
							// the player starts.
							SettingSaveUtil.setMoviePlayState(
									SubjectVideoManagerActivity.this, true);
							SettingSaveUtil.setMoviePlayPosition(
									SubjectVideoManagerActivity.this, 0);
							startActivity(intent);
							// Read-increment-write of the subject's stored video count, so 4
							// becomes 5. It runs right after startActivity returns, not after
							// playback ends.
							long temp = LearningProcessService.getService(
									SubjectVideoManagerActivity.this)
									.findLearningProcess()
									.getVideoSubtwoCount();
							temp = temp + 1;
							LearningProcessService.getService(
									SubjectVideoManagerActivity.this).update(
									"videoSubtwoCount", temp);
						} else if (subjectId.equals("3")) {
							Intent intent = new Intent(
									SubjectVideoManagerActivity.this,
									FullscreenPlayActivity.class);
							intent.putExtra("subjectId", Integer.valueOf(subjectId));
							intent.putExtra(
									"url",
									Env.subjectThreePath.getAbsolutePath()
											+ "/" + downFile.getFileName()
											+ ".mp4");
							intent.putExtra("jumpByManager", true);
							intent.putExtra("fileName", downFile.getFileName());
							SettingSaveUtil.setMoviePlayState(
									SubjectVideoManagerActivity.this, true);
							SettingSaveUtil.setMoviePlayPosition(
									SubjectVideoManagerActivity.this, 0);
							startActivity(intent);
							long temp = LearningProcessService.getService(
									SubjectVideoManagerActivity.this)
									.findLearningProcess()
									.getVideoSubthreeCount();
							temp = temp + 1;
							LearningProcessService.getService(
									SubjectVideoManagerActivity.this).update(
									"videoSubthreeCount", temp);
						}
					}
	
				}
			}
		}

		/**
		 * Child views of one row, looked up once at inflation.
		 */
		class ViewHolder {
			// 右边下载状态图标
			public TextView video_state;

			// 右边已下载
			public TextView video_right_arror;

			// 进度条
			public ProgressBar progressBar;

			// 视频名称
			public TextView video_name;

			// 文件大小
			public TextView video_down_size;

			// checkBox
			public CheckBox delete_choose;

			public RelativeLayout rl_content;
		}

		/**
		 * Replaces the adapter's list reference and redraws; the handler calls it after each
		 * reload.
		 */
		public void setUrls(ArrayList<String> urls) {
			this.urls = urls;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * One listener serves every toolbar button and picks its branch by comparing the clicked view.
	 */
	View.OnClickListener clicker = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == common_back_btn) {
				// Entering edit mode sent waitAll, so leaving through the back button must send
				// continueAll to resume the downloads.
				if (isEditMode) {
					continueALLDown();
					downingListAdapter.notifyDataSetChanged();
				}
				finish();
			}
			if (v == common_tv_opt) {
				if (editWait) {
					return;
				}
				editWait = true;
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						editWait = false;
					}
				}).start();
				// The bottom margin is removed while the edit button is handled. showOrHide
				// restores 56 dp when edit mode ends with items still listed.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_scrollView
						.getLayoutParams();
				lp.setMargins(0, 0, 0, 0);
				// Select-all and delete are enabled only when getHaveDowning reports at least one
				// such file for this subject; otherwise they are disabled and greyed.
				if (!dao.getHaveDowning(String.valueOf(subjectId))) {
					choose_all.setEnabled(false);
					choose_all
							.setTextColor(getResources().getColor(R.color.disable));
					delete_video.setEnabled(false);
					delete_video
							.setTextColor(getResources().getColor(R.color.disable));
				} else {
					choose_all.setEnabled(true);
					choose_all
							.setTextColor(getResources().getColor(R.color.black));
					delete_video.setEnabled(true);
					delete_video
							.setTextColor(getResources().getColor(R.color.black));
				}
				layout_scrollView.setLayoutParams(lp);

				if (!isEditMode) {
					isEditMode = !isEditMode;
					common_tv_opt.setText("取消");
					// 显示删除控件
					video_delete_opt.setVisibility(View.VISIBLE);
					video_opt.setVisibility(View.GONE);

					// waitAll is sent on entry and continueAll on exit, so downloads are held
					// while files may be deleted. The selection starts empty on every entry.
					waitALLDown();

					total_delete_urls.clear();
					downingListAdapter.notifyDataSetChanged();

				} else {
					isEditMode = !isEditMode;
					common_tv_opt.setText("编辑");
					// 只显示原有控件
					video_delete_opt.setVisibility(View.GONE);
					continueALLDown();
					downingListAdapter.notifyDataSetChanged();
					showOrHide();
				}

			}

			// The buttons flip at once. Clearing isDownAllClicked stops a later wifi-lost
			// broadcast from offering to continue.
			if (v == pause_all) {
				Mofang.onEvent(SubjectVideoManagerActivity.this, "video_management",
						"全部暂停");
				down_all.setEnabled(true);
				down_all.setTextColor(getResources().getColor(R.color.black));
				pause_all.setEnabled(false);
				pause_all.setTextColor(getResources().getColor(R.color.disable));

				isDownAllClicked = false;
				stopALLDown();
			}

			// Selecting all fills the selection from getHaveDowningUrls, the same set that enables
			// the buttons. is_select_all is flipped after the refresh; showCanCelAll may set it
			// again when checkbox listeners run during later binds.
			if (v == choose_all) {
				if (is_select_all) {
					choose_all.setText("全选");
					total_delete_urls.clear();
					refashAdapter();
				} else {
					choose_all.setText("取消全选");
					total_delete_urls.clear();
					total_delete_urls.addAll(dao.getHaveDowningUrls(String
							.valueOf(subjectId)));
					refashAdapter();
				}
				is_select_all = !is_select_all;
			}

			// Ignored in edit mode. With no network a toast is shown. Network state 2 asks for
			// confirmation first. isDownAllClicked becomes true only when download-all actually
			// starts.
			if (v == down_all && !isEditMode) {
				if (!NetworkUtils.isNetworkAvailable(mContext)) {
					ToastUtils.show(mContext, "无网络连接");
					return;
				} else {
					if (subjectId == 2) {
						Mofang.onEvent(SubjectVideoManagerActivity.this, "download_all_k2",
								"点击全部下载");
					} else if (subjectId == 3) {
						Mofang.onEvent(SubjectVideoManagerActivity.this, "download_all_k3",
								"点击全部下载");
					}

					if (NetworkUtils.getNetworkState(mContext) == 2) {
						notifyDialog = showNormalDialog(
								"<font color='#333333'>目前是2G/3G/4G网络状态，是否仍要下载？</font>",
								"取消", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}, "确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										isDownAllClicked = true;
										// 开启全部下载
										starALLDown();
									}
								});
					} else {
						isDownAllClicked = true;
						// 开启全部下载
						starALLDown();
					}
				}
			}

			if (v == delete_video) {
				// 删除选中的视频
				deleteVideo();
			}
		}

	};

	/**
	 * URLs currently checked for deletion. The checkbox listener keeps it free of duplicates; it
	 * is cleared on edit-mode entry, select-all changes and deletion.
	 */
	private ArrayList<String> total_delete_urls;

	private boolean is_select_all = false;

	/**
	 * Does nothing when no URL is selected. On confirmation the selection is copied into the
	 * static PcgroupBrowser.deleteUrl list, the files go to VideoUtil.deleteFiles, and
	 * DownloadService gets deleteMap. The reload is posted to the handler, so it runs only after
	 * this callback returns. Select-all and delete are then disabled if the dao reports nothing
	 * left.
	 */
	public void deleteVideo() {
		if (total_delete_urls.size() > 0) {
			notifyDialog = showNormalDialog("<font color='#333333'>您确定删除选中的视频？</font>",
					"取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, "删除", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							PcgroupBrowser.deleteUrl.clear();
							PcgroupBrowser.deleteUrl.addAll(total_delete_urls);
							VideoUtil.deleteFiles(total_delete_urls, dao,
									subjectId);
							deleteDown();

							total_delete_urls.clear();
							downingListAdapter.notifyDataSetChanged();

							handler.sendEmptyMessage(0);
							dialog.dismiss();

							if (!dao.getHaveDowning(String.valueOf(subjectId))) {
								choose_all.setEnabled(false);
								choose_all.setTextColor(getResources().getColor(R.color.disable));
								delete_video.setEnabled(false);
								delete_video.setTextColor(getResources().getColor(R.color.gray));
							}
						}
					});
		}
	}

	/**
	 * With 2 of 5 files selected the button turns red, and with none selected it is black. When
	 * the dao counts no deletable files at all it is grey, whatever is selected.
	 */
	public void showDeleteButtonRed() {
		int sumCount = dao.getHaveDowningCount(String.valueOf(subjectId));
		if (total_delete_urls.size() > 0) {
			delete_video.setTextColor(Color.RED);
		} else {
			delete_video.setTextColor(Color.BLACK);
		}
		if (sumCount == 0) {
			delete_video.setTextColor(Color.GRAY);
		}

		showCanCelAll();
	}

	/**
	 * The label reads "取消全选" when the selection size equals the dao's count or the whole list
	 * size, and "全选" otherwise. A count of 0 always ends as "全选": with 0 deletable and 0 selected
	 * the first test matches, then the last block resets it.
	 */
	public void showCanCelAll() {
		int count = total_delete_urls.size();
		int sumCount = dao.getHaveDowningCount(String.valueOf(subjectId));
		if (count == sumCount || count == downing_list.size()) {
			choose_all.setText("取消全选");
			is_select_all = true;
		} else {
			choose_all.setText("全选");
			is_select_all = false;
		}

		if (count == 0) {
			choose_all.setText("全选");
			is_select_all = false;
		}
	}

	/**
	 * Pause-all is enabled when any listed file is downloading. Download-all is enabled when any
	 * is paused or initial. Both can be enabled together, and an empty list disables both.
	 */
	private void allStartOrAllPause() {
		if (checkDownLoadListHasDown()) {
			pause_all
					.setTextColor(getResources().getColor(R.color.black));
			pause_all.setEnabled(true);
		} else {
			pause_all
					.setTextColor(getResources().getColor(R.color.disable));
			pause_all.setEnabled(false);
		}

		if (checkDownLoadListHasPauseOrInit()) {
			down_all.setTextColor(getResources().getColor(R.color.black));
			down_all.setEnabled(true);
		} else {
			down_all.setTextColor(getResources().getColor(R.color.disable));
			down_all.setEnabled(false);
		}
	}

	/**
	 * An empty list shows the empty layout and hides both toolbars and the edit button. A
	 * non-empty list shows the list title and download toolbar and gives the scroll view a 56 dp
	 * bottom margin, converted with dip2px.
	 */
	public void showOrHide() {
		if (downing_list.size() == 0) {
			empty_layout.setVisibility(View.VISIBLE);
			video_opt.setVisibility(View.GONE);
			video_delete_opt.setVisibility(View.GONE);
			common_tv_opt.setVisibility(View.GONE);
		} else {
			empty_layout.setVisibility(View.GONE);
			video_opt.setVisibility(View.VISIBLE);
			common_tv_opt.setVisibility(View.VISIBLE);
		}

		if (downing_list.size() > 0) {
			video_downing_title.setVisibility(View.VISIBLE);
			video_fengexian.setVisibility(View.GONE);
			video_opt.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout_scrollView
					.getLayoutParams();
			lp.setMargins(0, 0, 0, UIUtils.dip2px(this, 56));
			layout_scrollView.setLayoutParams(lp);
		}
	}

	/**
	 * Queries the dao once per URL and stops at the first match; an empty list returns false.
	 */
	public boolean checkDownLoadListHasDown() {
		for (String url : downing_list) {
			if (dao.isDown(url))
				return true;
		}
		return false;
	}

	public boolean checkDownLoadListHasPauseOrInit() {
		for (String url : downing_list) {
			if (dao.isPauseOrInit(url))
				return true;
		}
		return false;
	}

	// 开始全部下载
	public void starALLDown() {
		// The buttons flip before the service reports anything. The service then receives downAll
		// for this subject.
		pause_all.setEnabled(true);
		pause_all
				.setTextColor(getResources().getColor(R.color.black));
		down_all.setEnabled(false);
		down_all.setTextColor(getResources().getColor(R.color.disable));

		Intent intent = new Intent(this, DownloadService.class);
		intent.putExtra("taskType", "downAll");
		intent.putExtra("subjectId", String.valueOf(subjectId));
		startService(intent);
		downingListAdapter.notifyDataSetChanged();
	}

	/**
	 * stopALLDown, waitALLDown and continueALLDown each send a moreTask command to the service
	 * with their own flag and the subject id.
	 */
	public void stopALLDown() {
		Intent intent = new Intent(this, DownloadService.class);
		intent.putExtra("taskType", "moreTask");
		intent.putExtra("flag", "stopAll");
		intent.putExtra("subjectId", String.valueOf(subjectId));
		startService(intent);
	}

	public void waitALLDown() {
		Intent intent = new Intent(this, DownloadService.class);
		intent.putExtra("taskType", "moreTask");
		intent.putExtra("flag", "waitAll");
		intent.putExtra("subjectId", String.valueOf(subjectId));
		startService(intent);
	}

	/**
	 * Tells the service, with taskType deleteMap, that files of this subject were deleted; the
	 * URLs themselves travel through PcgroupBrowser.deleteUrl.
	 */
	public void deleteDown() {
		Intent intent = new Intent(this, DownloadService.class);
		intent.putExtra("taskType", "deleteMap");
		intent.putExtra("subjectId", String.valueOf(subjectId));
		this.startService(intent);
	}

	public void continueALLDown() {
		Intent intent = new Intent(this, DownloadService.class);
		intent.putExtra("taskType", "moreTask");
		intent.putExtra("flag", "continueAll");
		intent.putExtra("subjectId", String.valueOf(subjectId));
		startService(intent);
	}

	public void refashAdapter() {
		downingListAdapter.notifyDataSetChanged();
		showOrHide();
	}

	/**
	 * Receives both service broadcasts. Its two instances share the activity's fields, so their
	 * updates go straight into the list, buttons and dialog.
	 */
	private class UpdateReceiver extends BroadcastReceiver {

		/**
		 * Registers the given receiver for one action. It also stores the LocalBroadcastManager
		 * singleton that onDestroy uses to unregister both receivers.
		 */
		private void registerLocalBroadcastReceiver(
				UpdateReceiver broadcastReceiver, String action) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(action);
			mLocalBroadcastManager = LocalBroadcastManager
					.getInstance(SubjectVideoManagerActivity.this);
			mLocalBroadcastManager.registerReceiver(broadcastReceiver,
					intentFilter);
		}

		@Override
		public void onReceive(Context context, Intent  intent) {
			if (intent.getAction().equals(
					"com.ouyang.multithreadeddownload.DownloadManageActivity")) {
				FileState fileState = (FileState) intent
						.getExtras().getSerializable("progress");
				int stateSubjectId = fileState.getSubject_id();
				// Broadcasts for another subject are ignored. Only a row currently present in the
				// list view is updated; a row not found waits for its next bind from the dao.
				// allStartOrAllPause runs only when a row is found.
				if (subjectId == stateSubjectId) {
					int completeSize = fileState.getCompleteSize();
					int fileSize = fileState.getFileSize();
					if (fileState.getUrl() != null) {
						View item = video_manager_downing_list
								.findViewWithTag(fileState.getUrl());
						if (item != null) {
							TextView fileSizeTV = (TextView) item
									.findViewById(R.id.video_down_size);
							ProgressBar progressBar = (ProgressBar) item
									.findViewById(R.id.progressBar);
							TextView video_state = (TextView) item
									.findViewById(R.id.video_state);
							TextView video_right_arror = (TextView) item
									.findViewById(R.id.video_right_arror);

							fileSizeTV.setText(VideoUtil
									.FormetFileSize(completeSize)
									+ " / "
									+ VideoUtil.FormetFileSize(fileSize));
							progressBar.setProgress(VideoUtil
									.countProgress(fileState));

							Drawable downing_img = context.getResources().getDrawable(
									R.mipmap.video_manager_down);
							Drawable pause_img = context.getResources().getDrawable(
									R.mipmap.video_manager_pause);
							Drawable wait_img = context.getResources().getDrawable(
									R.mipmap.video_manager_wait);
							Drawable notdown_img = context.getResources().getDrawable(
									R.mipmap.video_manager_not_down);
							context.getResources().getDrawable(
									R.mipmap.right_arrow);

							// Uses the same state-to-label mapping as getView, applied to the
							// broadcast's FileState rather than a dao query.
							if (5 == fileState.getState()) {
								video_state.setText("等待下载");
								video_state.setTextColor(Color.rgb(0xaa, 0xaa,
										0xaa));
								wait_img.setBounds(0, 0,
										wait_img.getMinimumWidth(),
										wait_img.getMinimumHeight());
								video_state
										.setCompoundDrawables(null, wait_img,
												null, null);
							} else if (2 == fileState
									.getState()
									|| 3 == fileState
											.getState()) {
								video_state.setText("下载中");
								video_state.setTextColor(Color.rgb(0x2B, 0xC8,
										0x6E));
								downing_img.setBounds(0, 0,
										downing_img.getMinimumWidth(),
										downing_img.getMinimumHeight());
								video_state.setCompoundDrawables(null,
										downing_img, null, null);
							} else if (4 == fileState
									.getState()) {
								video_state.setText("已暂停");
								video_state.setTextColor(Color.rgb(0xF2, 0x4E,
										0x4E));
								pause_img.setBounds(0, 0,
										pause_img.getMinimumWidth(),
										pause_img.getMinimumHeight());
								video_state.setCompoundDrawables(null,
										pause_img, null, null);
							} else if (1 == fileState
									.getState()) {
								progressBar.setVisibility(View.GONE);
								video_state.setText("未下载");
								video_state.setTextColor(Color.rgb(0xF2, 0x4E,
										0x4E));
								notdown_img.setBounds(0, 0,
										notdown_img.getMinimumWidth(),
										notdown_img.getMinimumHeight());
								video_state.setCompoundDrawables(null,
										notdown_img, null, null);
								fileSizeTV.setText(VideoUtil.FormetFileSize(fileSize));
							} else if (6 == fileState
									.getState()) {
								progressBar.setVisibility(View.GONE);
								video_state.setVisibility(View.GONE);
								video_right_arror.setVisibility(View.VISIBLE);
								video_right_arror.setText("已下载");
								video_right_arror
										.setTextColor(Color.rgb(0xAA, 0xAA, 0xAA));
								fileSizeTV.setText(VideoUtil
										.FormetFileSize(completeSize));
							}

							allStartOrAllPause();
						}
					}
				}
			} else if (intent.getAction().equals(
					"com.ouyang.multithreadeddownlod.RefashListView")) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// Without a "type" extra the value is -1 and only the buttons are refreshed.
					// Type 0 refreshes the buttons, 1 dismisses the showing dialog, 2 handles a
					// lost wifi connection, and any other value is ignored.
					int type = bundle.getInt("type", -1);
					isDownAllClicked = bundle.getBoolean("down", false);
					if (type == -1) {
						allStartOrAllPause();
						FileState fileState = (FileState) bundle
								.getSerializable("progress");
						if (fileState != null) {
							if (fileState.getSubject_id() == subjectId) {
							}
						}
					} else {
						switch (type) {
						case 0:
							allStartOrAllPause();
							break;
						case 1:
							if (notifyDialog != null && notifyDialog.isShowing()) {
								notifyDialog.dismiss();
							}
							break;
						case 2:
							// The prompt appears only if download-all was started and no dialog is
							// already showing. "是" continues every download and "否" stops them.
							// The early return also skips the list refresh below.
							if (isDownAllClicked) {
								if (notifyDialog != null
										&& notifyDialog.isShowing()) {
									return;
								}
								notifyDialog = showNormalDialog(
										"<font color='#333333'>已断开wifi连接，是否使用2G/3G/4G流量下载？</font>",
										"是",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
												// 继续所有下载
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

						default:
							break;
						}
					}
				}
				if (bundle == null) {
					return;
				}
				// Bundle.getLong returns 0 for a missing key, so a broadcast without subject_id
				// refreshes the list just like one sent for every subject.
				long subject_id = bundle.getLong("subject_id");
				if (subjectId == subject_id || subject_id == 0) {
					downingListAdapter.notifyDataSetChanged();
					showOrHide();
				}
			}

		}
	}

	/**
	 * Handles only the first back press, not repeats. In edit mode downloads are resumed first;
	 * otherwise the UI thread sleeps 100 ms. The key is always consumed and the activity finishes.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (isEditMode) {
				continueALLDown();
				downingListAdapter.notifyDataSetChanged();
			} else {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// A showing dialog is dismissed before the activity goes away. Both receivers are then
		// unregistered from the manager stored at registration.
		if (notifyDialog != null && notifyDialog.isShowing()) {
			notifyDialog.dismiss();
		}
		super.onDestroy();
		mLocalBroadcastManager.unregisterReceiver(receiver);
		mLocalBroadcastManager.unregisterReceiver(list_receiver);
	}

}
