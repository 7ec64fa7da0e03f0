/*
 * Shows an answer-sheet grid for a finished test and hands the tapped question index back to the
 * review screen. The grid holds either only the wrongly answered questions or all of them,
 * depending on the "mError" extra. init reads the intent extras, loads the question list and the
 * right, wrong and unanswered counts, and installs the grid adapter. onResume reapplies day or
 * night styling, redraws the cells and scrolls to the remembered index; it relies on the adapter
 * and list that init created. A cell tap or the back key stores "position" and "mode" with
 * RESULT_OK and finishes, while currentMode decides which of the two index fields the adapter and
 * the result use.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTest;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.enums.ReviewMode;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;

import com.imofan.android.basic.Mofang;

import java.util.List;

/**
 * 查看答题卡
 * 
 */
public class ReviewCheckResultActivity extends BaseActivity implements View.OnClickListener {
	private GridView mGridView;
	private SheetGridViewAdapter mSheetGridViewAdapter;

	private MyTestQuestion currentTestQuestion;
	private List<MyTestQuestion> testQuestions;

	/**
	 * Highlighted index in wrong-only mode; -1 means no cell is highlighted and no scroll is made.
	 */
	private int currentPosition = -1;// 当前测试题号
	/**
	 * Highlighted index in all-questions mode; both indices start from the same "position" extra,
	 * and currentMode picks which one is read.
	 */
	private int allCurentPosition = -1;// 全部模式中题号

	private TextView mTitleTv;// 标题

	private ImageView mBack;// 返回按钮

	private long subjectId;// 科目编号
	private long testId;// 测试编号

	private boolean mError;// 是否是错题

	private MyTest myTest;

	/**
	 * Counts shown in the all-questions header; undone is derived in init, e.g. total 100, right
	 * 90, wrong 6 gives 4.
	 */
	private int right = 0;
	private int wrong = 0;
	private int undone = 0;

	private TextView wrongCountTv;

	private TextView title;

	private ImageView back;

	/**
	 * Holds the key of ReviewMode.WRONG or ReviewMode.ALL, chosen in init from mError.
	 */
	private int currentMode;

	private RelativeLayout ly_sheet_fater, sheet_top;
	private boolean nightMode;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.sheet_examing_activity);
		// With the window background cleared, the visible backgrounds come from the layout colors
		// set in initNightMode.
		getWindow().setBackgroundDrawable(null);
	}

	@Override
	protected void findViewById() {
		wrongCountTv = (TextView) findViewById(R.id.wrong_count);
		back = (ImageView) findViewById(R.id.common_back_btn);
		title = (TextView) findViewById(R.id.common_tv_title);
		mGridView = (GridView) findViewById(R.id.sheet_grid);
		// back and mBack share one view id, as do title and mTitleTv; one name gets the listener
		// or text, the other gets the styling.
		mBack = (ImageView) findViewById(R.id.common_back_btn);
		mTitleTv = (TextView) findViewById(R.id.common_tv_title);
		ly_sheet_fater = (RelativeLayout) findViewById(R.id.ly_sheet_fater);
		sheet_top = (RelativeLayout) findViewById(R.id.sheet_top);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Mofang.onEvent(ReviewCheckResultActivity.this, "look_at_the_answer",
						"点击答题卡题号跳转");
				// Only the current mode's index is updated, so the other mode's remembered
				// position stays as it was.
				if (currentMode == ReviewMode.WRONG.getKey()) {
					currentPosition = position;
				} else {
					allCurentPosition = position;
				}

				currentTestQuestion = testQuestions.get(position);

				Bundle bundle = new Bundle();
				// This index points into testQuestions, which in wrong mode is the filtered list,
				// not the question's sequence number.
				bundle.putInt("position", position);
				bundle.putInt("mode", currentMode);
				mSheetGridViewAdapter.notifyDataSetChanged();

				Intent intent = new Intent(ReviewCheckResultActivity.this, ReviewExamingActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				if (bundle != null) {
					intent.putExtras(bundle);
				}
				setResult(RESULT_OK, intent);
				finish();

				// The exit animation is set after finish() so that it applies to this close.
				overridePendingTransition(R.anim.sham_translate, R.anim.bottom_fade_out);

			}
		});

	}

	@Override
	protected void init() {
		// Both indices are seeded from one extra; the default -1 means nothing is selected.
		currentPosition = getIntent().getIntExtra("position", -1);
		allCurentPosition = getIntent().getIntExtra("position", -1);
		// Defaults are subjectId 1, testId -1 and mError true, so an intent without extras opens
		// wrong-only mode and loads no test.
		subjectId = getIntent().getLongExtra("subjectId", 1);
		testId = getIntent().getLongExtra("testId", -1);
		mError = getIntent().getBooleanExtra("mError", true);

		if (mError) {
			title.setText("查看错题");

			// When testId is -1, testQuestions and the counts are not loaded here.
			if (testId != -1) {
				// Wrong mode lists only the wrong questions, so the header later uses the list
				// size as the wrong count.
				testQuestions = exmaingService.findWrongMyTestQuestionsByTestId(testId);
				myTest = exmaingService.findMyTestById(testId);
				this.right = myTest.getRightCount();
				this.wrong = myTest.getWrongCount();
				this.undone = myTest.getTotal() - right - wrong;

			}
			currentMode = ReviewMode.WRONG.getKey();
			/* 设置网格视图的适配器 */
			mSheetGridViewAdapter = new SheetGridViewAdapter();
			mGridView.setAdapter(mSheetGridViewAdapter);
			if (currentPosition != -1) {
				mGridView.setSelection(currentPosition);
			}

		} else {
			title.setText("查看全部");

			if (testId != -1) {
				testQuestions = exmaingService.findMyTestQuestionsByTestId(testId);
				myTest = exmaingService.findMyTestById(testId);
				this.right = myTest.getRightCount();
				this.wrong = myTest.getWrongCount();
				this.undone = myTest.getTotal() - right - wrong;
			}
			currentMode = ReviewMode.ALL.getKey();
			/* 设置网格视图的适配器 */
			mSheetGridViewAdapter = new SheetGridViewAdapter();
			mGridView.setAdapter(mSheetGridViewAdapter);

			if (allCurentPosition != -1) {
				mGridView.setSelection(allCurentPosition);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Night mode is read again on every resume, so a setting changed elsewhere takes effect on
		// return.
		nightMode = SettingSaveUtil.getIsNightMode(this);
		initNightMode(nightMode);

		// Redrawing lets the adapter pick up the freshly read nightMode.
		mSheetGridViewAdapter.notifyDataSetChanged();
		if (currentMode == ReviewMode.WRONG.getKey()) {
			if (currentPosition != -1) {
				// The selection is deferred 50 ms, which lets the grid handle the data change
				// before it scrolls.
				mGridView.postDelayed(new Runnable() {

					@Override
					public void run() {
						mGridView.setSelection(currentPosition);
					}
				}, 50);

			}
		} else {
			if (allCurentPosition != -1) {
				mGridView.postDelayed(new Runnable() {

					@Override
					public void run() {
						mGridView.setSelection(allCurentPosition);
					}
				}, 50);

			}
		}

		Mofang.onResume(this, "答题卡");
	}

	@Override
	protected void onPause() {
		super.onPause();

		Mofang.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// The back key returns the current mode's index and mode as a result, unlike the title-bar
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Bundle bundle = new Bundle();
			if (currentMode == ReviewMode.WRONG.getKey()) {
				bundle.putInt("position", currentPosition);
			} else {
				bundle.putInt("position", allCurentPosition);
			}
			bundle.putInt("mode", currentMode);

			mSheetGridViewAdapter.notifyDataSetChanged();

			Intent intent = new Intent(this, ReviewExamingActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();

			overridePendingTransition(R.anim.sham_translate, R.anim.bottom_fade_out);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void onClick(View v) {
		new Bundle();
		switch (v.getId()) {
		// The title-bar back button finishes without setResult, so no position is sent back.
		case R.id.common_back_btn:
			finish();
			overridePendingTransition(R.anim.sham_translate, R.anim.bottom_fade_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Grid adapter over testQuestions; each cell's look depends on nightMode, the done and right
	 * flags, and whether the position equals the current mode's index.
	 */
	class SheetGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return testQuestions.size();
		}

		@Override
		public Object getItem(int position) {
			return testQuestions.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every id is 0; the click listener works from position only.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled convertView reuses its ViewHolder, which avoids inflating the layout and
			// calling findViewById again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.sheet_examing_item, null);
				holder.sheet = (TextView) convertView.findViewById(R.id.item_tv_sheet);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			MyTestQuestion data = (MyTestQuestion) getItem(position);
			// The label is seq plus one, so seq 0 shows "1"; in wrong mode the labels keep the
			// original numbers, e.g. 3, 7, 12.
			holder.sheet.setText("" + (data.getSeq() + 1));

			if (nightMode) {
				// For answered cells, getRightFlag chooses the right or wrong image, and the
				// highlighted position uses the matching select variant.
				if (data.getDone()) {
					if (currentMode == ReviewMode.WRONG.getKey()) {
						if (ReviewCheckResultActivity.this.currentPosition == position) {

							holder.sheet.setBackgroundResource(data.getRightFlag() ? R.mipmap.sheet_right_select_night
									: R.mipmap.sheet_wrong_select_night);
						} else {
							holder.sheet.setBackgroundResource(data.getRightFlag() ? R.mipmap.sheet_right_night
									: R.mipmap.sheet_error_night);
						}
					} else {
						if (ReviewCheckResultActivity.this.allCurentPosition == position) {
							holder.sheet.setBackgroundResource(data.getRightFlag() ? R.mipmap.sheet_right_select_night
									: R.mipmap.sheet_wrong_select_night);
						} else {
							holder.sheet.setBackgroundResource(data.getRightFlag() ? R.mipmap.sheet_right_night
									: R.mipmap.sheet_error_night);
						}
					}

				} else {

					// The plain background is set first and then replaced by the select image when
					// the cell is highlighted, so this order matters.
					holder.sheet.setBackgroundResource(R.mipmap.sheet_normal_night);
					if (currentMode == ReviewMode.WRONG.getKey()) {
						if (ReviewCheckResultActivity.this.currentPosition == position)

							holder.sheet.setBackgroundResource(R.mipmap.sheet_select_night);

					} else {
						if (ReviewCheckResultActivity.this.allCurentPosition == position)

							holder.sheet.setBackgroundResource(R.mipmap.sheet_select_night);
					}

				}
				// Night mode uses one text color for every cell, while day mode uses white for
				// answered cells and black for unanswered ones.
				holder.sheet.setTextColor(getResources().getColor(R.color.night_tv_color));
			} else {
				if (data.getDone()) {
					holder.sheet.setTextColor(Color.WHITE);
					if (currentMode == ReviewMode.WRONG.getKey()) {
						if (ReviewCheckResultActivity.this.currentPosition == position) {
							holder.sheet.setBackgroundResource(data.getRightFlag() ? R.mipmap.sheet_right_select
									: R.mipmap.sheet_wrong_select);
						} else {
							holder.sheet.setBackgroundResource(data.getRightFlag() ? R.mipmap.sheet_right
									: R.mipmap.sheet_error);
						}
					} else {
						if (ReviewCheckResultActivity.this.allCurentPosition == position) {
							holder.sheet.setBackgroundResource(data.getRightFlag() ? R.mipmap.sheet_right_select
									: R.mipmap.sheet_wrong_select);
						} else {
							holder.sheet.setBackgroundResource(data.getRightFlag() ? R.mipmap.sheet_right
									: R.mipmap.sheet_error);
						}
					}

				} else {
					holder.sheet.setTextColor(Color.BLACK);
					holder.sheet.setBackgroundResource(R.mipmap.sheet_normal);
					if (currentMode == ReviewMode.WRONG.getKey()) {
						if (ReviewCheckResultActivity.this.currentPosition == position)
							holder.sheet.setBackgroundResource(R.mipmap.sheet_select);

					} else {
						if (ReviewCheckResultActivity.this.allCurentPosition == position)
							holder.sheet.setBackgroundResource(R.mipmap.sheet_select);

					}

				}
			}

			return convertView;
		}

		class ViewHolder {
			public TextView sheet;
		}

	}

	/**
	 * Applies day or night colors to the root, header, title, count banner, grid and back icon. It
	 * also rebuilds the banner text: wrong mode shows only the list size, and all mode shows the
	 * wrong, right and unanswered counts from init.
	 */
	private void initNightMode(boolean isNight) {
		if (isNight) {

			ly_sheet_fater.setBackgroundColor(getResources().getColor(R.color.night_activity_background_color));
			sheet_top.setBackgroundColor(getResources().getColor(R.color.night_activity_background_color));
			mTitleTv.setTextColor(getResources().getColor(R.color.night_title_color));
			wrongCountTv.setBackgroundResource(R.mipmap.examing_up_night);
			// Here the wrong count is testQuestions.size(), which in this mode is the number of
			// wrong questions loaded in init.
			if (mError) {
				wrongCountTv.setText(Html
						.fromHtml("<font color='#656565'>你答错</font><font color='#792727'>"
								+ testQuestions.size() + "</font><font color='#656565'>题</font>"));
			} else {
				wrongCountTv
						.setText(Html.fromHtml("<font color='#656565'>你答错</font><font color='#792727'>"
								+ wrong
								+ "</font><font color='#656565'>题，</font><font color='#656565'>答对</font><font color='#156437'>"
								+ right
								+ "</font><font color='#656565'>题，</font>"
								+ "<font color='#656565'>未答"
								+ undone + "题</font>"));
			}
			mGridView.setBackgroundResource(R.mipmap.examing_botton_night);
			mBack.setImageResource(R.mipmap.sheet_back_night);
		} else {

			ly_sheet_fater.setBackgroundColor(getResources().getColor(R.color.day_activity_background_color));
			sheet_top.setBackgroundColor(getResources().getColor(R.color.day_activity_background_color));

			mTitleTv.setTextColor(getResources().getColor(R.color.day_title_color));
			wrongCountTv.setBackgroundResource(R.mipmap.examing_up);
			if (mError) {
				wrongCountTv.setText(Html
						.fromHtml("<font color='#b0975b'>你答错</font><font color='#f24e4e'>"
								+ testQuestions.size() + "</font><font color='#b0975b'>题</font>"));
			} else {
				// The all-questions banner uses the stored counts rather than the list, so it can
				// show answered and unanswered totals.
				wrongCountTv
						.setText(Html.fromHtml("<font color='#b0975b'>你答错</font><font color='#f24e4e'>"
								+ wrong
								+ "</font><font color='#b0975b'>题，</font><font color='#b0975b'>答对</font><font color='#2bc86e'>"
								+ right
								+ "</font><font color='#b0975b'>题，</font>"
								+ "<font color='#b0975b'>未答" + undone + "题</font>"));
			}
			mGridView.setBackgroundResource(R.mipmap.examing_botton);
			mBack.setImageResource(R.mipmap.sheet_back);
		}

	}
}
