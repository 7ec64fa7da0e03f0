/*
 * Shows a finished test's questions one per page for review. The question list comes from the test
 * id in the launching intent: only the wrongly answered questions in WRONG mode, otherwise all of
 * them. The pager adapter builds one ExamingReviewFragement per question and records each live one
 * in fragmentMap by position, so theme and text-size changes can be pushed to the current page and
 * its neighbours. The page listener keeps currentPostion in step with the pager and refreshes the
 * counter, the favourite button and the deleted-question prompt. The bottom bar toggles
 * favourites, shares the question, opens a result grid whose chosen position comes back through
 * onActivityResult, and opens a settings sheet that saves text size and night mode.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseFragmentActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyFavor;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.enums.ReviewMode;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.ExerciseActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.ExamingViewPager;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.QuestionIsDeleteDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ReviewExamingActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private ImageView backTv;
	private TextView titleTv;
	private TextView common_tv_opt;

	private TextView myFavorTv;
	private TextView questionPositontV;
	private TextView page_setting;

	/**
	 * Holds only the fragment most recently built by getItem; each new page overwrites it, so
	 * fragmentMap is the lookup to use for a given position.
	 */
	private ExamingReviewFragement fragement = null;
	private ExamingViewPager mViewPager;
	private QuestionViewPagerAdapter   questionViewPagerAdapter = null;
	private QusetionViewPagerScrollListner qusetionViewPagerScrollListner = null;
	/**
	 * Index into testQuestions of the page on screen; every handler that calls
	 * testQuestions.get(currentPostion) relies on it staying within 0 to size-1.
	 */
	private int currentPostion;
	private long subjectId;
	private long testId;
	private boolean mError;

	private List<MyTestQuestion> testQuestions;

	private int total;

	private Dialog dialog;
	private LinearLayout setting_layout_dialog;
	private RadioButton text_size_small, text_size_middle, text_size_large;
	private CheckBox app_night_mode;
	private QuestionIsDeleteDialog questionIsDeleteDialog;

	/**
	 * Compared with the WRONG key in init to decide which question list is loaded.
	 */
	private int currentMode;

	/**
	 * Maps pager position to fragment. Entries are added in getItem and removed in destroyItem, so
	 * the map holds only fragments the adapter still keeps.
	 */
	private Map<Integer,ExamingReviewFragement> fragmentMap = new HashMap<>();

	/**
	 * Read from the saved setting in each onResume and changed by the night-mode checkbox;
	 * nightModeChange picks every colour and icon from this field.
	 */
	private boolean nightMode;

	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.review_examing_activity);
		// The window background is removed; nightModeChange paints the content view's first child
		// instead.
		getWindow().setBackgroundDrawable(null);
	}

	@Override
	protected void findViewById() {
		backTv = (ImageView) findViewById(R.id.common_back_btn);
		titleTv = (TextView) findViewById(R.id.common_tv_title);

		myFavorTv = (TextView) findViewById(R.id.page_collect);
		questionPositontV = (TextView) findViewById(R.id.page_record);
		mViewPager = (ExamingViewPager) findViewById(R.id.answer_pager);
		common_tv_opt = (TextView) findViewById(R.id.common_tv_opt);
		page_setting = (TextView) findViewById(R.id.page_setting);
	}

	@Override
	protected void setListener() {
		backTv.setOnClickListener(this);
		questionPositontV.setOnClickListener(this);
		myFavorTv.setOnClickListener(this);
		common_tv_opt.setOnClickListener(this);
		page_setting.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// Missing extras fall back to position 0, WRONG mode, subjectId 1, testId 0 and mError
		// true.
		String title = getIntent().getStringExtra("title");
		currentPostion = getIntent().getIntExtra("position", 0);
		currentMode = getIntent().getIntExtra("mode", ReviewMode.WRONG.getKey());

		subjectId = getIntent().getLongExtra("subjectId", 1);
		testId = getIntent().getLongExtra("testId", 0);
		mError = getIntent().getBooleanExtra("mError", true);

		titleTv.setText(title);

		if(currentMode ==ReviewMode.WRONG.getKey()) {
			testQuestions = exmaingService.findWrongMyTestQuestionsByTestId(testId);//错题重练解析模式
		}else {
			testQuestions = exmaingService.findMyTestQuestionsByTestId(testId);
		}

		// Fixed when the list loads and used only for the counter text.
		total = testQuestions.size();
		setPostion();
		
		questionViewPagerAdapter = new QuestionViewPagerAdapter(getSupportFragmentManager());
		qusetionViewPagerScrollListner = new QusetionViewPagerScrollListner();
		mViewPager.setAdapter(questionViewPagerAdapter);
		mViewPager.setOnPageChangeListener(qusetionViewPagerScrollListner);
		// The pager must have its adapter before it is moved to the start position.
		mViewPager.setCurrentItem(currentPostion);
		initMyFavor();

	    common_tv_opt.setVisibility(View.VISIBLE);

		// For position 0 the deleted-question check is called directly, because the pager already
		// starts on that page; moves to other pages reach it through onPageSelected.
		if (currentPostion == 0) {
			showDeleteDialog();
		}
	}

	/**
	 * The counter is one-based: currentPostion 4 with total 20 shows "5/20".
	 */
	private void setPostion() {
		questionPositontV.setText((currentPostion + 1) + "/" + total);
	}

	/**
	 * Looks up a favourite record for the current question and driver type, then shows the filled
	 * icon and the favourited label, or the empty icon and the plain label, in the day or night
	 * variant.
	 */
	public void initMyFavor() {
		long questionId = testQuestions.get(currentPostion).getQuestionId();
		MyFavor myFavor = myFavorService.findMyFavorByQuestionId(questionId, Env.currentDriverType);
		if (myFavor != null) {
			Drawable	dr = getResources().getDrawable(nightMode ? R.mipmap.has_favor_night : R.mipmap.has_favor);
			// setCompoundDrawables draws with the drawable's existing bounds, so the bounds are
			// set to its minimum size first or the icon would not appear.
			dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
			myFavorTv.setCompoundDrawables(null, dr, null, null);
			myFavorTv.setText("已收藏");
		} else {
			Drawable	dr = getResources().getDrawable(nightMode ? R.mipmap.favor_night : R.mipmap.favor);
			dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
			myFavorTv.setCompoundDrawables(null, dr, null, null);
			myFavorTv.setText("收藏");
		}
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back_btn:
			// The current position goes back with RESULT_CANCELED, so the caller learns where the
			// review stopped.
			Intent intent = new Intent();
			intent.putExtra("position", currentPostion);
			this.setResult(RESULT_CANCELED, intent);
			this.finish();
			break;

		case R.id.common_tv_opt:
			MyTestQuestion myTestQuestion = testQuestions.get(currentPostion);
			cn.com.velbetia.android.browser.learndrivecar.bean.Question question = questionService
					.findQuestionByQuestionId(myTestQuestion.getQuestionId());
			// The share message is picked at random from one of three arrays of ExerciseActivity,
			// chosen by answer state: done and right, done and wrong, or not done.
			Random r = new Random();
			String shareContent = null;
			if (myTestQuestion.getDone()) {
				if (myTestQuestion.getRightFlag()) {
					int indexR = r.nextInt(ExerciseActivity.ERIGHT.length);
					shareContent = ExerciseActivity.ERIGHT[indexR];
				} else {
					int indexW = r.nextInt(ExerciseActivity.EWRONG.length);
					shareContent = ExerciseActivity.EWRONG[indexW];
				}
			} else {
				int indexU = r.nextInt(ExerciseActivity.EUNDO.length);
				shareContent = ExerciseActivity.EUNDO[indexU];
			}
			
			// Passes a link carrying the question id, the picked message, the question text and a
			// tag to ShareUtils.
			ShareUtils.share(this,
					"http://share.example/s/xcbd/xueche/exerciseShare.xsp?questionId="
							+ myTestQuestion.getQuestionId(),
					shareContent, question.getContent(), "question_share");
			break;

		// Opens the result grid with the same test parameters; the position picked there comes
		// back through onActivityResult.
		case R.id.page_record:
			Intent intents = new Intent(this, ReviewCheckResultActivity.class);
			intents.putExtra("position", currentPostion);
			intents.putExtra("mError", mError);
			intents.putExtra("subjectId", subjectId);
			intents.putExtra("testId", testId);
			startActivityForResult(intents, 0);
			overridePendingTransition(R.anim.bottom_fade_in,
					R.anim.sham_translate);
			break;
		case R.id.page_collect:

			// Toggles the favourite: an existing record for this question and driver type is
			// deleted, otherwise a new one is created from the current question. The icon and
			// label are updated in place and a Mofang event records the choice.
			long questionId = testQuestions.get(currentPostion).getQuestionId();
			MyFavor myFavor = myFavorService.findMyFavorByQuestionId(
					questionId, Env.currentDriverType);
			if (myFavor != null) {
				myFavorService.deleteMyFavor(myFavor);
				Drawable	dr = getResources().getDrawable(nightMode ? R.mipmap.favor_night : R.mipmap.favor);
				dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
				myFavorTv.setCompoundDrawables(null, dr, null, null);
				myFavorTv.setText("收藏");
				Mofang.onEvent(this, "collect", "取消收藏");
			} else {
				MyFavor newMyFavor = new MyFavor();
				newMyFavor.setSubjectId(subjectId);
				newMyFavor.setQuestionId(questionId);
				newMyFavor.setChapterId(testQuestions.get(currentPostion)
						.getQuestion().getChapterId());
				newMyFavor.setCreateTime(new Date());
				newMyFavor.setType(1);
				newMyFavor.setDriverTypeId((long) Env.currentDriverType);
				myFavorService.createMyFavor(newMyFavor);

				Drawable	dr = getResources().getDrawable(nightMode ? R.mipmap.has_favor_night : R.mipmap.has_favor);
				dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
				myFavorTv.setCompoundDrawables(null, dr, null, null);
				myFavorTv.setText("已收藏");
				Mofang.onEvent(this, "collect", "收藏");
			}
			break;
		case R.id.page_setting:
			showDialog();
			break;

		default:
			break;
		}
	}

	/**
	 * Counts a question view for subject 1 or subject 4 only, then re-reads the night-mode setting
	 * so one saved while this screen was in the background is applied.
	 */
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "试题回顾页");
		if(subjectId==1){
    		CountUtils.incCounterAsyn(Config.subOneQuestionCount);
    	}else if(subjectId==4){
    		CountUtils.incCounterAsyn(Config.subFourQuestionCount);
    	}

		nightMode = SettingSaveUtil.getIsNightMode(this);
		// isDialog is false here because the settings sheet's views are only set after showDialog
		// has run.
		nightModeChange(nightMode,false);
	};

	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK moves the pager. A missing position extra gives -1, which skips the
		// counter, page and favourite refresh.
		switch (resultCode) {
		case RESULT_OK:
			currentPostion = data.getIntExtra("position", -1);
			if (currentPostion != -1) {
				setPostion();
				mViewPager.setCurrentItem(currentPostion);
				initMyFavor();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through the back button so it returns the same position result; the key
		// is then reported as handled.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backTv.performClick();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Creates one review fragment per test question, and its count follows the list size.
	 */
	class QuestionViewPagerAdapter extends FragmentStatePagerAdapter {
		public QuestionViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return testQuestions.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The map entry is removed before the fragment is destroyed, so theme and size updates
			// never reach a discarded page.
			fragmentMap.remove(position);
			super.destroyItem(container, position, object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager rebuild every page after a data change instead of
			// reusing old fragments.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int arg0) {
			// Each fragment gets its question as a Serializable and its position as arguments,
			// then is registered in fragmentMap under that position.
			fragement = new ExamingReviewFragement();
			Bundle bundle = new Bundle();
			bundle.putSerializable("testQue", (Serializable) testQuestions.get(arg0));
			bundle.putInt("position", arg0);
			fragement.setArguments(bundle);
			fragmentMap.put(arg0,fragement);
			return fragement;
		}
	}

	class QusetionViewPagerScrollListner implements ExamingViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps currentPostion in step before the counter, favourite button and
			// deleted-question check read it.
			currentPostion = position;
			setPostion();
			initMyFavor();
			showDeleteDialog();
		}
	}

	/**
	 * Prompts when the current question's status is -1, the case labelled as deleted. The three
	 * listeners go to the previous question, go to the next question, or close the review. A
	 * prompt already showing is left alone, so dialogs do not stack.
	 */
	private void showDeleteDialog() {
		if (questionIsDeleteDialog != null
				&& questionIsDeleteDialog.isShowing()) {
			return;
		}
		if (null != testQuestions && testQuestions.size() >= 1) {
			cn.com.velbetia.android.browser.learndrivecar.bean.Question currentQuestion = testQuestions
					.get(currentPostion).getQuestion();
			if (currentQuestion.getStatus() == -1) {
				questionIsDeleteDialog = new QuestionIsDeleteDialog(this, SettingSaveUtil.getIsNightMode(this),
						"该题已被删除！",
						new QuestionIsDeleteDialog.QuestionIsDeleteDialogListener() {

							@Override
							public void onClick(View v,
									QuestionIsDeleteDialog dialog) {
								// Going back is allowed only past the first page; on the first
								// page a toast appears and the dialog stays open.
								if (currentPostion > 0) {
									mViewPager.setCurrentItem(currentPostion - 1);
									dialog.cancel();
								} else {
									ToastUtils.show(ReviewExamingActivity.this, "已经是第一题");
								}

							}
						},
						new QuestionIsDeleteDialog.QuestionIsDeleteDialogListener() {

							@Override
							public void onClick(View v,
									QuestionIsDeleteDialog dialog) {
								// Going forward is allowed only before the last page, e.g. with 10
								// questions it stops at position 9.
								if (currentPostion < testQuestions.size() - 1) {
									mViewPager.setCurrentItem(currentPostion + 1);
									dialog.cancel();
								} else {
									ToastUtils.show(ReviewExamingActivity.this, "已经是最后一题");
								}
							}
						},
						new QuestionIsDeleteDialog.QuestionIsDeleteDialogListener() {

							@Override
							public void onClick(View v,
									QuestionIsDeleteDialog dialog) {
								// Closes the review screen without setting a result.
								finish();
								dialog.cancel();
							}
						});
				questionIsDeleteDialog.show();
			}
		}
	}

	/**
	 * Builds the bottom settings sheet with the auto-next and expand-answer rows hidden. Its views
	 * are stored in fields, which must happen before nightModeChange is called with isDialog true.
	 */
	private void showDialog() {
		// 实例化一个布局文件
		View view = getLayoutInflater()
				.inflate(R.layout.app_brightness_dialog, null);
		view.findViewById(R.id.auto_next).setVisibility(View.GONE);
		view.findViewById(R.id.expand_answer_layout).setVisibility(View.GONE);

		setting_layout_dialog = (LinearLayout) view
				.findViewById(R.id.setting_layout_dialog);
		text_size_small = (RadioButton) view
				.findViewById(R.id.text_size_small);
		text_size_middle = (RadioButton) view
				.findViewById(R.id.text_size_middle);
		text_size_large = (RadioButton) view
				.findViewById(R.id.text_size_large);
		app_night_mode = (CheckBox) view
				.findViewById(R.id.app_night_mode);


		app_night_mode.setChecked(nightMode);

		// Colours the sheet and text-size buttons for the current mode; this depends on the fields
		// set above.
		nightModeChange(nightMode, true);
		initTextSizeButton(view);
		initDialogClickListener();

		Dialog dialog = new Dialog(
				this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();

		window.setWindowAnimations(R.style.practice_dialog_anim);  //添加动画

		WindowManager.LayoutParams wl =  window.getAttributes();
		wl.x =0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}


	/**
	 * Checks the saved size before the listener is attached, so the initial check does not save
	 * the preference or resize fragments again.
	 */
	private void initTextSizeButton(View view) {
		RadioGroup text_size = (RadioGroup) view.findViewById(R.id.text_size);

		// Only the stored values 0, 1 and 2 map to a button; any other value leaves none checked.
		switch (getTextSize()) {
			case 0:
				text_size.check(R.id.text_size_small);
				break;
			case 1:
				text_size.check(R.id.text_size_middle);
				break;
			case 2:
				text_size.check(R.id.text_size_large);
				break;
			default:

				break;
		}

		text_size.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each choice is saved, then applied to the loaded fragments around the current
				// page.
				switch (checkedId) {
					case R.id.text_size_small:
						setTextSize(0);
						changeFragmentTextSize(0);
						break;
					case R.id.text_size_middle:
						setTextSize(1);
						changeFragmentTextSize(1);
						break;
					case R.id.text_size_large:
						setTextSize(2);
						changeFragmentTextSize(2);
						break;
					default:

						break;
				}
			}
		});
	}

	/**
	 * Returns 1, the middle size, when nothing has been saved yet.
	 */
	private int getTextSize() {
		return PreferencesUtils.getPreference(this,
				PreferencesUtils.PREFERENCE_NAME,
				"text_size", 1);
	}

	private void setTextSize(int value) {
		PreferencesUtils.setPreferences(this, PreferencesUtils.PREFERENCE_NAME,
				"text_size", value);
	}

	/**
	 * Night-mode changes update the field, repaint the screen and the open sheet, then save the
	 * setting.
	 */
	public void initDialogClickListener(){
		CompoundButton.OnCheckedChangeListener  listener = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				switch (buttonView.getId()) {

					case R.id.app_night_mode:
						nightMode = isChecked;
						nightModeChange(nightMode, true);
						SettingSaveUtil.setIsNightMode(ReviewExamingActivity.this, nightMode);
						break;
				}
			}
		};
		app_night_mode.setOnCheckedChangeListener(listener);

	}

	/**
	 * Repaints the title bar, pager background, bottom-bar icons and text colours for the current
	 * mode. It reuses initMyFavor for the favourite icon, recolours the sheet only when isDialog
	 * is true, and finally passes the flag to the loaded fragments.
	 */
	public void nightModeChange(boolean isNightMode,boolean isDialog) {

		((FrameLayout)findViewById(android.R.id.content)).getChildAt(0).setBackgroundColor(getResources().getColor(nightMode ? R.color.night_activity_background_color : R.color.day_activity_background_color));
		findViewById(R.id.top_common).setBackgroundColor(getResources().getColor(nightMode ? R.color.night_activity_background_color : R.color.day_activity_background_color));

		backTv.setImageResource(nightMode ? R.mipmap.setting_back_night : R.mipmap.setting_back);
		titleTv.setTextColor(getResources().getColor(nightMode ? R.color.night_title_color : R.color.day_title_color));
		common_tv_opt.setTextColor(getResources().getColor(nightMode ? R.color.night_title_color : R.color.day_title_color));

		mViewPager.setBackgroundResource(nightMode ? R.drawable.night_mode_fragment_bg : R.drawable.day_mode_fragment_bg);

		Drawable dr = getResources().getDrawable(nightMode ? R.mipmap.answer_mode_night : R.mipmap.answser_mode_un);
		dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
		((TextView)findViewById(R.id.page_answer)).setCompoundDrawables(null, dr, null, null);
		((TextView)findViewById(R.id.page_answer)).setTextColor(nightMode ? getResources().getColor(R.color.day_answer_do) :0xFF666666);

		dr = getResources().getDrawable(nightMode ? R.mipmap.question_position_night : R.mipmap.question_position);
		dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
		questionPositontV.setCompoundDrawables(null, dr, null, null);
		questionPositontV.setTextColor(getResources().getColor(nightMode ? R.color.night_title_color : R.color.day_title_color));

		// The favourite icon has a day and a night variant, so it is redrawn here.
		initMyFavor();
		myFavorTv.setTextColor(getResources().getColor(nightMode ? R.color.night_title_color : R.color.day_title_color));


		dr = getResources().getDrawable(nightMode ? R.mipmap.setting_night : R.mipmap.setting);
		dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
		page_setting.setCompoundDrawables(null, dr, null, null);
		page_setting.setTextColor(getResources().getColor(nightMode ? R.color.night_title_color : R.color.day_title_color));


		// The sheet's layout and buttons exist only after showDialog; activating the size buttons
		// selects their night look.
		if(isDialog) {
			if (nightMode) {
				setting_layout_dialog.setBackgroundColor(getResources().getColor(R.color.night_dialog_background_color));
				text_size_small.setActivated(true);
				text_size_middle.setActivated(true);
				text_size_large.setActivated(true);
			} else {
				setting_layout_dialog.setBackgroundColor(getResources().getColor(R.color.day_dialog_background_color));
				text_size_small.setActivated(false);
				text_size_middle.setActivated(false);
				text_size_large.setActivated(false);
			}
		}

		changeFragmentNightMode(isNightMode);

	}


	/**
	 * Updates the current fragment and its neighbours on both sides, which are the pages the
	 * adapter may still keep. Edge positions skip the missing side: at position 0 of 10 only pages
	 * 0 and 1 are checked, and fragments not in the map are skipped.
	 */
	private void changeFragmentNightMode(boolean isNightMode) {
		if(fragmentMap.size()>=0 ) {
			if(fragmentMap.get(currentPostion)!=null) {
				fragmentMap.get(currentPostion).changeNightMode(isNightMode);
			}
			if(currentPostion!=testQuestions.size()-1) {
				ExamingReviewFragement fragment = fragmentMap.get(currentPostion + 1);
				if(fragment!=null) {
					fragment.changeNightMode(isNightMode);
				}
			}

			if(currentPostion!=0) {
				ExamingReviewFragement fragment = fragmentMap.get(currentPostion - 1);
				if(fragment!=null) {
					fragment.changeNightMode(isNightMode);
				}
			}
		}
	}

	/**
	 * Same neighbour walk as the night-mode update, passing the chosen size index 0, 1 or 2 to
	 * each fragment found.
	 */
	private void changeFragmentTextSize(int size) {
		if(fragmentMap.size()>=0 ) {
			if(fragmentMap.get(currentPostion)!=null) {
				fragmentMap.get(currentPostion).changeTextSize(size);
			}
			if(currentPostion!=testQuestions.size()-1) {
				ExamingReviewFragement fragment = fragmentMap.get(currentPostion + 1);
				if(fragment!=null) {
					fragment.changeTextSize(size);
				}
			}

			if(currentPostion!=0) {
				ExamingReviewFragement fragment = fragmentMap.get(currentPostion - 1);
				if(fragment!=null) {
					fragment.changeTextSize(size);
				}
			}
		}
	}

}
