/*
 * Shows one subject's easy-learn knowledge points as a grid, under a header that totals the wrong,
 * not-mastered and undone questions and counts the points that are fully passed. The base-activity
 * overrides set the layout, bind the views, attach listeners and then run init. init loads the
 * point list, fills the header through initTopData, registers a local broadcast receiver that
 * scrolls to a point, and restores the saved scroll offset. Grid taps, the first-run guide and the
 * two "destroy" buttons all open EasyToLearnExerciseActivity with request code 200. On return,
 * onActivityResult reloads the list, recounts, may open the share screen and redraws the grid,
 * whose adapter reads the same shared list.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.EasyToLearn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseEasyActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPoint;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointState;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.ui.CustomScrollView;
import cn.com.velbetia.android.browser.learndrivecar.ui.FreedomGridView;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.GuideDialog2;
import cn.com.velbetia.android.browser.learndrivecar.ui.progress.RingProgressBar;
import cn.com.velbetia.android.browser.learndrivecar.ui.progress.VoteView;
import cn.com.velbetia.android.browser.learndrivecar.utils.AppUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;

import java.util.List;

/**
 * Acts as the click listener for the back button, the settings icon and the two "destroy" buttons;
 * grid items and the scroll view get their own anonymous listeners in setListener.
 */
public class EasyToLearnActivity extends BaseEasyActivity implements View.OnClickListener {

	private ImageView back;
	private ImageView setting;
	private RingProgressBar allCountProgressBar; // 完成进度
	private EasyToLearnAdapter easyToLearnAdapter;
	private CustomScrollView mScrollView;
	private TextView completionDegreeTextView; // 完成度
	private TextView wrongTextView; // 错题
	private TextView notMasterTextView;// 未掌握
	private TextView undoTextView;// 未做
	private TextView destroyWrongTv; // 立即消灭错题
	private TextView destroyNotMasterTv;// 立即消灭未掌握
	private LinearLayout allCountLayout;
	/**
	 * initTopData fills these counts. allWrongCount and allNotMasterCount decide in onClick
	 * whether an exercise opens, and each is sent as needDestroyCount.
	 */
	private int allNotMasterCount; // 未掌握题总数
	private int allWrongCount; // 错题总数
	private int allUndoCount; // 未做题总数
	/**
	 * Counts knowledge points, not questions: a point adds one only when all of its questions are
	 * in the right state. allCount is the number of points.
	 */
	private int allRightCount; // 对题总数
	private int allCount; // 总题数
	private Long subjectId; // 科目ID
	/**
	 * State codes passed to the service queries. STATE_WRONG (2) and STATE_NOT_MASTER (1) are also
	 * sent as the exerciseType extra.
	 */
	private int STATE_UNDO = 0; // 轻松学状态(未做)
	private int STATE_NOT_MASTER = 1; // 轻松学状态(未掌握)
	private int STATE_WRONG = 2; // 轻松学状态(错题)
	private int STATE_RIGHT = 3; // 轻松学状态(通过)
	private GuideDialog2 guideDialog;
	private BroadcastReceiver broadcastReceiver;
	private LocalBroadcastManager localBroadcastManager;
	private IntentFilter intentFilter;
	/**
	 * setSkin indexes this array by the saved skin type. Entry 0 is a color and entries 1 to 3 are
	 * images. smallThemes is the parallel array for the compact header, so both arrays must keep
	 * the same order and length.
	 */
	private int[] themes = new int[] { R.color.setting_title, R.mipmap.easy_skin_sea_bg, R.mipmap.easy_skin_star_bg,
			R.mipmap.easy_skin_feather_bg };
	private int[] smallThemes = new int[] { R.color.setting_title, R.mipmap.easy_skin_sea_status_bg,
			R.mipmap.easy_skin_star_status_bg, R.mipmap.easy_skin_feather_status_bg };
	/**
	 * Shared by the grid click handler, the guide dialog, initTopData and the adapter.
	 * onActivityResult replaces the whole list, and the adapter then reads the new one.
	 */
	private List<EasyPointDriverType> easyPointDriverTypes;
	private LinearLayout theme;
	private FreedomGridView mGridView;
	private RingProgressBar allCountSmallProgressBar;
	private TextView completionDegreeSmallTextView;
	private TextView wrongSmallTextView;
	private TextView notMasterSmallTextView;
	private TextView undoSmallTextView;
	/**
	 * Compact header that is visible only while the page is scrolled more than 70 dp down.
	 */
	private LinearLayout topStatusSmallLayout;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_easy_to_learn);
	}

	@Override
	protected void findViewById() {
		back = (ImageView) findViewById(R.id.common_back_btn);
		setting = (ImageView) findViewById(R.id.common_iv_right);
		theme = (LinearLayout) findViewById(R.id.easy_theme_layout);
		mScrollView = (CustomScrollView) findViewById(R.id.easy_scrollview);
		allCountLayout = (LinearLayout) findViewById(R.id.all_count_layout);
		allCountProgressBar = (RingProgressBar) findViewById(R.id.completion_progress_bar);
		completionDegreeTextView = (TextView) findViewById(R.id.completion_degree_tv);
		wrongTextView = (TextView) findViewById(R.id.wrong_text_view);
		notMasterTextView = (TextView) findViewById(R.id.notmaster_text_view);
		undoTextView = (TextView) findViewById(R.id.undo_text_view);
		destroyWrongTv = (TextView) findViewById(R.id.destroy_wrong_tv);
		destroyNotMasterTv = (TextView) findViewById(R.id.destroy_not_master_tv);
		topStatusSmallLayout = (LinearLayout) findViewById(R.id.top_status_small_layout);
		allCountSmallProgressBar = (RingProgressBar) findViewById(R.id.completion_progress_bar_small);
		completionDegreeSmallTextView = (TextView) findViewById(R.id.completion_degree_small_tv);
		wrongSmallTextView = (TextView) findViewById(R.id.wrong_text_view_small);
		notMasterSmallTextView = (TextView) findViewById(R.id.notmaster_text_view_small);
		undoSmallTextView = (TextView) findViewById(R.id.undo_text_view_small);
		mGridView = (FreedomGridView) findViewById(R.id.count_gridview);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		setting.setOnClickListener(this);
		destroyWrongTv.setOnClickListener(this);
		destroyNotMasterTv.setOnClickListener(this);
		// position indexes easyPointDriverTypes directly, so the grid order must match the list
		// order. The point's position, the list size and the first point's id are sent along with
		// its name.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (null != easyPointDriverTypes && easyPointDriverTypes.size() > 0) {
					Long easyPointId = easyPointDriverTypes.get(position).getEasyPointId();
					String title = easyLearningService.findEasyPointByEasyPointId(easyPointId).getName();
					Intent intent = new Intent(EasyToLearnActivity.this, EasyToLearnExerciseActivity.class);
					intent.putExtra("subjectId", subjectId);
					intent.putExtra("easyPointId", easyPointId);
					intent.putExtra("title", title);
					intent.putExtra("position", position);
					intent.putExtra("eastPointSize", easyPointDriverTypes.size());
					intent.putExtra("firstPointId", easyPointDriverTypes.get(0).getEasyPointId());
					// Request code 200 is the only code onActivityResult reacts to, so any
					// exercise launched with it refreshes this page on return.
					startActivityForResult(intent, 200);
				}
			}
		});
		mScrollView.setOnScrollChangedListener(new CustomScrollView.OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				// Scrolling past 70 dp shows the compact header and scrolling back hides it. The
				// same check runs once more after init restores the saved offset.
				if (mScrollView.getScrollY() > UIUtils.dip2px(EasyToLearnActivity.this, 70)) {
					topStatusSmallLayout.setVisibility(View.VISIBLE);
				} else {
					topStatusSmallLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	protected void init() {
		// Records the first easy-learn use time once: a stored 0 means it was never set, so later
		// launches keep the original timestamp.
		if (0 == PreferencesUtils.getPreference(this, "app_time", "easy_use_time", 0L)) {
			PreferencesUtils.setPreferences(this, "app_time", "easy_use_time", System.currentTimeMillis());
		}
		// Set true while this screen exists and reset to false in onDestroy.
		Config.isEasyToLearn = true;
		// Subject 1 is the default when no extra is given. The constant 1l goes along with
		// subjectId in every service query of this class.
		subjectId = getIntent().getLongExtra("subjectId", 1l);
		easyPointDriverTypes = easyLearningService.findEasyPointDriverTypeByDriverTypeIdAndSubjectId(subjectId, 1l);
		// getCount calls size() on easyPointDriverTypes, so the list must be loaded before the
		// grid asks the adapter for rows.
		easyToLearnAdapter = new EasyToLearnAdapter(this);
		mGridView.setAdapter(easyToLearnAdapter);
		mGridView.setFocusable(false);
		// 更新上半部分的数据
		initTopData();
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_EASY_LEARN_REFRESH");
		// Listens for the local ACTION_EASY_LEARN_REFRESH action and scrolls to the point in its
		// position extra (0 if absent). The receiver is unregistered in onDestroy.
		broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				int position = intent.getIntExtra("position", 0);
				scrollTo(position);
			}
		};
		localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
		// 展示蒙层
		boolean isFirstIn = PreferencesUtils.getPreference(this, AppUtils.APP_FIRST_IN, "easy_first_in", true);
		if (isFirstIn) {
			guideDialog = new GuideDialog2(this).setBackGround(R.mipmap.easy_learn_first_in_mengceng)
					.setKey("easy_first_in").setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (null != easyPointDriverTypes && easyPointDriverTypes.size() > 0) {
								Long easyPointId = easyPointDriverTypes.get(0).getEasyPointId();
								String title = easyLearningService.findEasyPointByEasyPointId(easyPointId).getName();
								Intent intent = new Intent(EasyToLearnActivity.this,
										EasyToLearnExerciseActivity.class);
								intent.putExtra("subjectId", subjectId);
								intent.putExtra("easyPointId", easyPointId);
								intent.putExtra("title", title);
								intent.putExtra("position", 0);
								intent.putExtra("eastPointSize", easyPointDriverTypes.size());
								intent.putExtra("firstPointId", easyPointDriverTypes.get(0).getEasyPointId());
								startActivityForResult(intent, 200);
								PreferencesUtils.setPreferences(EasyToLearnActivity.this, AppUtils.APP_FIRST_IN,
										"easy_first_in", false);
								guideDialog.cancel();
							}
						}
					});
			guideDialog.show();
		}
		// Reads back the offset that onDestroy saved. The scroll is posted so it runs after
		// layout, when the content has a height to scroll within.
		int scrollY = PreferencesUtils.getPreference(this, "list_position", "easy_list_position", 0);
		if (null != mScrollView) {
			mScrollView.post(new Runnable() {

				@Override
				public void run() {
					mScrollView.scrollTo(0, scrollY);
					if (mScrollView.getScrollY() > UIUtils.dip2px(EasyToLearnActivity.this, 70)) {
						topStatusSmallLayout.setVisibility(View.VISIBLE);
					} else {
						topStatusSmallLayout.setVisibility(View.GONE);
					}
				}
			});
		}
		// Increments the point-list visit counter asynchronously, once per creation.
		CountUtils.incCounterAsyn(this, Config.easyToLearnPointListCount);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back_btn:
			finish();
			break;
		case R.id.common_iv_right:
			Mofang.onEvent(this, "easy_setup", "-");
			IntentUtils.startActivity(this, EasyToLearnSettingActivity.class, null);
			break;
		case R.id.destroy_wrong_tv: // 错题
			Mofang.onEvent(this, "easy_eliminate_error", "-");
			// A zero count shows a toast instead of opening the exercise. The counts come from the
			// last initTopData call.
			if (allWrongCount == 0) {
				ToastUtils.show(this, "您暂时没有错题哦！");
			} else {
				Intent it = new Intent(this, EasyToLearnExerciseActivity.class);
				it.putExtra("subjectId", subjectId);
				// No easyPointId is sent here; the exercise gets the state code and the subject
				// instead.
				it.putExtra("exerciseType", STATE_WRONG);
				it.putExtra("title", "消灭错题");
				it.putExtra("needDestroyCount", allWrongCount);
				startActivityForResult(it, 200);
			}
			break;
		case R.id.destroy_not_master_tv: // 未掌握
			Mofang.onEvent(this, "easy_eliminate_unsure", "-");
			if (allNotMasterCount == 0) {
				ToastUtils.show(this, "您暂时没有未掌握题哦！");
			} else {
				Intent it = new Intent(this, EasyToLearnExerciseActivity.class);
				it.putExtra("subjectId", subjectId);
				it.putExtra("exerciseType", STATE_NOT_MASTER);
				it.putExtra("title", "消灭未掌握题");
				it.putExtra("needDestroyCount", allNotMasterCount);
				startActivityForResult(it, 200);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so returning from the exercise by any route reloads the list
		// and the counts.
		if (requestCode == 200) {
			easyPointDriverTypes = easyLearningService.findEasyPointDriverTypeByDriverTypeIdAndSubjectId(subjectId, 1l);
			initTopData();
			// Runs after initTopData because it reads the freshly computed allRightCount and
			// allCount.
			checkShare();
			if (null != easyToLearnAdapter) {
				easyToLearnAdapter.notifyDataSetChanged();
			}
			boolean isFirstYellow = PreferencesUtils.getPreference(this, AppUtils.APP_FIRST_IN, "easy_first_yellow",
					true);
			// The not-mastered guide is shown only once, on the first return where not-mastered
			// questions exist. The page scrolls to the top first so the header is on screen.
			if (isFirstYellow && allNotMasterCount > 0) {
				mScrollView.scrollTo(0, 0);
				AppUtils.showGuideDialog(this, R.mipmap.easy_learn_first_yellow_mengceng, "easy_first_yellow");
				PreferencesUtils.setPreferences(this, AppUtils.APP_FIRST_IN, "easy_first_yellow", false);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "轻松学知识点列表页");
		// The skin is reapplied on every resume, so a changed easy_skin_type preference shows when
		// the user comes back to this screen.
		setSkin();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Config.isEasyToLearn = false;
		if (null != mScrollView) {
			// Saves the current offset, which init restores on the next launch.
			PreferencesUtils.setPreferences(this, "list_position", "easy_list_position", mScrollView.getScrollY());
		}
		if (null != broadcastReceiver) {
			// Setting the field to null makes a repeated call skip the unregister.
			localBroadcastManager.unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
	}

	/**
	 * 初始化上半部分数据
	 */
	private void initTopData() {
		// These totals count question states across the whole subject, unlike allRightCount, which
		// counts whole points.
		allUndoCount = easyLearningService.findEasyPointStateByLastStateAndSubjectId(STATE_UNDO, subjectId, 1l).size();
		allNotMasterCount = easyLearningService.findEasyPointStateByLastStateAndSubjectId(STATE_NOT_MASTER, subjectId,
				1l).size();
		allWrongCount = easyLearningService.findEasyPointStateByLastStateAndSubjectId(STATE_WRONG, subjectId, 1l).size();
		wrongTextView.setText("错　题 " + allWrongCount);
		notMasterTextView.setText("未掌握 " + allNotMasterCount);
		undoTextView.setText("未做题 " + allUndoCount);
		wrongSmallTextView.setText(allWrongCount + "");
		notMasterSmallTextView.setText(allNotMasterCount + "");
		undoSmallTextView.setText(allUndoCount + "");
		if (null != easyPointDriverTypes) {
			// Reset before the loop so repeated calls from onActivityResult do not pile up.
			allRightCount = 0;
			allCount = easyPointDriverTypes.size();
			for (int i = 0; i < easyPointDriverTypes.size(); i++) {
				List<EasyPointState> easyPointStates = easyLearningService
						.findEasyPointStateByLastStateAndEasyId(STATE_RIGHT, easyPointDriverTypes.get(i)
								.getEasyPointId());
				// A point passes when its right-state count equals its total. For example, a total
				// of 10 with 10 right counts; 9 right does not. A point with no right answers
				// never counts, even if its total is 0.
				if (null != easyPointStates && easyPointStates.size() > 0
						&& easyPointStates.size() == easyPointDriverTypes.get(i).getTotal()) {
					allRightCount++;
				}
			}
			// The rings use the number of points as their maximum. For example, 12 passed out of
			// 38 points shows "12/38" on both headers.
			allCountProgressBar.setMax(allCount);
			allCountProgressBar.setProgress(allRightCount);
			completionDegreeTextView.setText(allRightCount + "/" + allCount);
			allCountSmallProgressBar.setMax(allCount);
			allCountSmallProgressBar.setProgress(allRightCount);
			completionDegreeSmallTextView.setText(allRightCount + "/" + allCount);
		}
	}

	private void setSkin() {
		// The stored value is used directly as an index into both arrays, so it must stay within 0
		// to 3. It defaults to 2.
		int themeType = PreferencesUtils.getPreference(this, "app_skin", "easy_skin_type", 2);
		theme.setBackgroundResource(themes[themeType]);
		topStatusSmallLayout.setBackgroundResource(smallThemes[themeType]);
	}

	/**
	 * 检查分享
	 */
	private void checkShare() {
		// Tiers: 12 to 24 passed points gives share type 0, 25 to 37 gives type 1, and exactly 38
		// gives type 2. Each tier opens the share screen once, guarded by its own preference flag.
		// An already used tier, or any other count, returns without sharing.
		if (allRightCount >= 12) {
			Bundle bundle = new Bundle();
			if (allRightCount > 11 && allRightCount < 25 && PreferencesUtils
					.getPreference(this, "app_share", "easy_share_poor", true)) {
				PreferencesUtils.setPreferences(this, "app_share", "easy_share_poor", false);
				bundle.putInt("easy_share_type", 0);
			} else if (allRightCount > 24 && allRightCount < 38 && PreferencesUtils
					.getPreference(this, "app_share", "easy_share_normal", true)) {
				PreferencesUtils.setPreferences(this, "app_share", "easy_share_normal", false);
				bundle.putInt("easy_share_type", 1);
			} else if (allRightCount == 38 && PreferencesUtils.getPreference(this, "app_share", "easy_share_great",
					true)) {
				PreferencesUtils.setPreferences(this, "app_share", "easy_share_great", false);
				bundle.putInt("easy_share_type", 2);
			} else {
				return;
			}
			// Computed in float and then truncated. For example, 30 of 38 gives 78.9…, which
			// becomes 78. allCount is at least allRightCount, which is 12 or more here, so the
			// division never uses zero.
			bundle.putInt("easy_score_rate", (int) ((float) allRightCount / allCount * (float) 100));
			IntentUtils.startActivity(this, EasyToLearnShareActivity.class, bundle);
		}
	}

	/**
	 * Finds the row offset by assuming two items per row: position / 2 rows of (item height + 11
	 * dp), plus the header height, minus 19 dp. For example, position 5 lands on row 2. The scroll
	 * happens only when that child view exists.
	 */
	private void scrollTo(int position) {
		if (null != mGridView && null != allCountLayout && mGridView.getChildCount() > position) {
			mScrollView.scrollTo(
					0,
					position / 2 * (mGridView.getChildAt(position).getMeasuredHeight() + UIUtils.dip2px(this, 11))
							+ allCountLayout.getMeasuredHeight() + UIUtils.dip2px(this, -19));
		}
	}

	/**
	 * An inner class, so it reads the activity's current easyPointDriverTypes and
	 * easyLearningService rather than a copy.
	 */
	class EasyToLearnAdapter extends BaseAdapter {
		private Context mContext;

		public EasyToLearnAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return easyPointDriverTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return easyPointDriverTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id. The click handler ignores the id and uses
			// position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holderView;
			if (convertView == null) {
				holderView = new ViewHolder();
				// A recycled convertView keeps its holder in the tag, so the views are looked up
				// only when a row is first inflated.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.easy_to_learn_points_item, null);
				holderView.chapterName = (TextView) convertView.findViewById(R.id.chapter_name_tv);
				holderView.questionCount = (TextView) convertView.findViewById(R.id.question_count_tv);
				holderView.wrongProgressBar = (VoteView) convertView.findViewById(R.id.wrong_progressbar);
				holderView.notMasterProgressBar = (VoteView) convertView.findViewById(R.id.notmaster_progressbar);
				holderView.rightProgressBar = (VoteView) convertView.findViewById(R.id.right_progressbar);
				holderView.undoProgressBar = (VoteView) convertView.findViewById(R.id.undo_progressbar);
				holderView.passImage = (ImageView) convertView.findViewById(R.id.pass_iv);
				convertView.setTag(holderView);
			} else {
				holderView = (ViewHolder) convertView.getTag();
			}
			// This guard skips every binding below, which would leave a recycled row showing its
			// previous point's data.
			if (null != easyLearningService && null != easyPointDriverTypes && easyPointDriverTypes.size() > 0) {
				EasyPointDriverType easyPointDriverType = easyPointDriverTypes.get(position);
				Long easyPointId = easyPointDriverType.getEasyPointId();
				EasyPoint easyPoint = easyLearningService.findEasyPointByEasyPointId(easyPointId);
				// This local allCount is the point's own question total and hides the activity
				// field of the same name inside getView.
				int allCount = easyPointDriverType.getTotal();
				int undoCount = easyLearningService.findEasyPointStateByLastStateAndEasyId(
						EasyToLearnActivity.this.STATE_UNDO, easyPointId).size();
				int notMasterCount = easyLearningService.findEasyPointStateByLastStateAndEasyId(
						EasyToLearnActivity.this.STATE_NOT_MASTER, easyPointId).size();
				int wrongCount = easyLearningService.findEasyPointStateByLastStateAndEasyId(
						EasyToLearnActivity.this.STATE_WRONG, easyPointId).size();
				int rightCount = easyLearningService.findEasyPointStateByLastStateAndEasyId(
						EasyToLearnActivity.this.STATE_RIGHT, easyPointId).size();
				if (null != easyPoint) {
					holderView.chapterName.setText(easyPoint.getName());
					holderView.questionCount.setText("共" + allCount + "题");
					// Each of the four bars is shown only when its count is nonzero, with a length
					// equal to count / total. For example, 3 wrong out of 12 gives 0.25, labelled
					// "3". Zero counts set the bar to GONE, which also clears what a recycled row
					// showed before.
					if (wrongCount != 0) {
						holderView.wrongProgressBar.setHeight(UIUtils.dip2px(EasyToLearnActivity.this, 20));
						holderView.wrongProgressBar.setWidth(UIUtils.dip2px(EasyToLearnActivity.this, 110));
						holderView.wrongProgressBar.setTextSize(UIUtils.sp2px(EasyToLearnActivity.this, 14));
						holderView.wrongProgressBar.setProgressColor(getResources().getColor(
								R.color.easy_learn_wrong_color));
						holderView.wrongProgressBar.setPercent(wrongCount * 1.00f / allCount * 1.00f,
								String.valueOf(wrongCount));
						holderView.wrongProgressBar.setVisibility(View.VISIBLE);
					} else {
						holderView.wrongProgressBar.setVisibility(View.GONE);
					}
					if (notMasterCount != 0) {
						holderView.notMasterProgressBar.setHeight(UIUtils.dip2px(EasyToLearnActivity.this, 20));
						holderView.notMasterProgressBar.setWidth(UIUtils.dip2px(EasyToLearnActivity.this, 110));
						holderView.notMasterProgressBar.setTextSize(UIUtils.sp2px(EasyToLearnActivity.this, 14));
						holderView.notMasterProgressBar.setProgressColor(getResources().getColor(
								R.color.easy_learn_not_master_color));
						holderView.notMasterProgressBar.setPercent(notMasterCount * 1.00f / allCount * 1.00f,
								String.valueOf(notMasterCount));
						holderView.notMasterProgressBar.setVisibility(View.VISIBLE);
					} else {
						holderView.notMasterProgressBar.setVisibility(View.GONE);
					}
					if (rightCount != 0) {
						holderView.rightProgressBar.setHeight(UIUtils.dip2px(EasyToLearnActivity.this, 20));
						holderView.rightProgressBar.setWidth(UIUtils.dip2px(EasyToLearnActivity.this, 110));
						holderView.rightProgressBar.setTextSize(UIUtils.sp2px(EasyToLearnActivity.this, 14));
						holderView.rightProgressBar.setProgressColor(getResources().getColor(
								R.color.easy_learn_right_color));
						holderView.rightProgressBar.setPercent(rightCount * 1.00f / allCount * 1.00f,
								String.valueOf(rightCount));
						holderView.rightProgressBar.setVisibility(View.VISIBLE);
					} else {
						holderView.rightProgressBar.setVisibility(View.GONE);
					}
					if (undoCount != 0) {
						holderView.undoProgressBar.setHeight(UIUtils.dip2px(EasyToLearnActivity.this, 20));
						holderView.undoProgressBar.setWidth(UIUtils.dip2px(EasyToLearnActivity.this, 110));
						holderView.undoProgressBar.setTextSize(UIUtils.sp2px(EasyToLearnActivity.this, 14));
						holderView.undoProgressBar.setProgressColor(getResources().getColor(
								R.color.easy_learn_undo_color));
						holderView.undoProgressBar.setPercent(undoCount * 1.00f / allCount * 1.00f,
								String.valueOf(undoCount));
						holderView.undoProgressBar.setVisibility(View.VISIBLE);
					} else {
						holderView.undoProgressBar.setVisibility(View.GONE);
					}
					// The pass icon follows the same rule initTopData uses to count a passed
					// point: every question is right and at least one exists.
					if (rightCount != 0 && rightCount == allCount) {
						holderView.passImage.setVisibility(View.VISIBLE);
					} else {
						holderView.passImage.setVisibility(View.GONE);
					}
				}
			}
			return convertView;
		}

		/**
		 * Holds a row's views, stored with setTag so getView can reuse them when a convertView is
		 * recycled.
		 */
		class ViewHolder {
			TextView chapterName;
			TextView questionCount; // 题数
			VoteView wrongProgressBar; // 错题进度条
			VoteView notMasterProgressBar; // 未掌握进度条
			VoteView rightProgressBar; // 对题进度条
			VoteView undoProgressBar; // 未做题进度条
			ImageView passImage;
		}
	}
}
