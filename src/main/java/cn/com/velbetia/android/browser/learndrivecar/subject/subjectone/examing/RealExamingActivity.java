/*
 * Runs a timed mock theory exam and records it as it goes. initTest saves a new test record
 * through exmaingService, picks the questions and saves one MyTestQuestion row per slot. Subject 1
 * gets 100 questions and 45 minutes; subject 4 gets 50 questions and 30 minutes. The rows are
 * shown in a pager of ExamingFragement pages, which report answers back through setExamingTitle;
 * that updates the counts and the stored test and can prompt for submission. A Timer posts one
 * message per second to a Handler that counts the time down. Each path that opens
 * ResultExamingActivity calls submitTest first, and night mode and text size changes are pushed to
 * the pages held in fragmentMap.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.Html;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseFragmentActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.DsQuestionExamDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.MoniTask;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyFavor;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTest;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.enums.ExamingGradeLevel;
import cn.com.velbetia.android.browser.learndrivecar.enums.TestType;
import cn.com.velbetia.android.browser.learndrivecar.ui.ExamingViewPager;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.RandomUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtil;

import com.imofan.android.basic.Mofang;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ExamingFragement.NextPage so each page can move the pager forward, report an answer
 * and fetch its saved row by position.
 */
public class RealExamingActivity extends BaseFragmentActivity implements View.OnClickListener, ExamingFragement.NextPage {

	private ImageView backTv;
	private TextView titleTv, submitTv, timeTv, sheetTv, testResultTv, myFavorTv, page_setting;
	private ExamingViewPager mViewPager;
	/**
	 * Counts of answered questions. When both are zero nothing has been answered, so leaving the
	 * exam skips the submit prompt.
	 */
	private int wrongTotal, rightTotal;
	private String testType;
	/**
	 * Full exam length in milliseconds, set by initTest. totalTime counts down from it, and the
	 * difference between the two becomes the cost time stored by submitTest.
	 */
	private long TOTALTIME;
	private Timer timer;
	private List<DsQuestionExamDriverType> examingQuestions;
	private List<MyTestQuestion> testQuestions;
	private List<MyQuestion> undoExamingQuestions;
	private MyTest currentTest;
	private MyTestQuestion currentTestQuestion;
	private TimerTask task;
	private ExamingFragement fragement = null;
	/**
	 * Pages the adapter currently has alive, keyed by position. destroyItem removes entries, so
	 * only these pages receive night mode and text size changes.
	 */
	private Map<Integer, ExamingFragement> fragmentMap = new HashMap<Integer, ExamingFragement>();
	private int currentPostion;// 记录当前显示页面的postion
	private int noslidePostion;// 记录切换之前显示页面的postion
	private NormalDialog myDialog, timeDialog, autoDialog;
	private long subjectId;
	/**
	 * Scales every per-exam number: 50 times this is the question count, 45 times it is the pass
	 * mark, and more than 5 times it in wrong answers triggers the auto-submit prompt.
	 */
	private int subjectMultiple;// 科目重数 科目一　2　　科目四　1
	/**
	 * Remaining time in milliseconds, lowered by 1000 on each handler message.
	 */
	private long totalTime;
	/**
	 * Unanswered questions. It starts at subjectMultiple * 50 and drops by one for each answer
	 * reported to setExamingTitle.
	 */
	private int unDone;
	/**
	 * True between onStart and onStop. It decides whether time-up waits for the user or submits at
	 * once.
	 */
	private boolean isAlive;

	private LinearLayout setting_layout_dialog;
	private RadioButton text_size_small, text_size_middle, text_size_large;
	private CheckBox app_night_mode;
	private boolean nightMode;
	/**
	 * Becomes true on the first wrong answer and stays true. It is passed to the results screen.
	 */
	private boolean isError = false;
	private MoniTask moniTask;// 模拟考试

	/**
	 * Receives the timer's once-per-second message on the thread that created it, so the time
	 * label can be updated there. TimerTask.run itself executes on the Timer's own thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// Counts down one second per message; for example 2700000 ms takes 2700 messages to
			// reach zero.
			totalTime -= 1000;
			timeTv.setText(TimeUtil.getFormatTimeFromTimestamp(totalTime, "mm:ss"));
			// The equality test relies on the starting value being a multiple of 1000, which holds
			// for both values set in initTest.
			if (totalTime == 0) {
				String message = "";
				if (nightMode) {
					message = "<font color='#666666'>时间到，系统自动提交试卷</font>";
				} else {
					message = "<font color='#121212'>时间到，系统自动提交试卷</font>";
				}

				// When the screen is visible, the test is stored only when the user taps the
				// submit button in the time-up dialog.
				if (isAlive) {// 当前Activity可见，直接弹出提示框
					timer.cancel();
					// Closes any submit-confirmation or auto-submit prompt so only the time-up
					// dialog remains.
					if (myDialog != null && myDialog.isShowing()) {
						myDialog.dismiss();
					}

					if (autoDialog != null && autoDialog.isShowing()) {
						autoDialog.dismiss();
					}

					timeDialog = showNormalDialogButtonColor(nightMode, message, "交卷", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							timeDialog.dismiss();
							submitTest();
							Mofang.onEvent(RealExamingActivity.this, "submit_examination", "-");
							Bundle bundle = new Bundle();
							bundle.putLong("testId", currentTest.getId());
							bundle.putString("title", "考试结果");
							bundle.putBoolean("isError", isError);
							bundle.putLong("subjectId", subjectId);
							bundle.putSerializable("moniTask", moniTask);
							IntentUtils.startActivity(RealExamingActivity.this, ResultExamingActivity.class, bundle);
							finish();
						}
					}, null, null);
				} else {
					// When the screen is not visible, the test is stored right away so the result
					// exists even if the user never taps the dialog. The dialog then only opens
					// the results screen.
					timer.cancel();
					submitTest();
					if (myDialog != null && myDialog.isShowing()) {
						myDialog.dismiss();
					}

					if (autoDialog != null && autoDialog.isShowing()) {
						autoDialog.dismiss();
					}
					timeDialog = showNormalDialogButtonColor(nightMode, message, "交卷", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							timeDialog.dismiss();
							Mofang.onEvent(RealExamingActivity.this, "submit_examination", "-");
							Bundle bundle = new Bundle();
							bundle.putLong("testId", currentTest.getId());
							bundle.putString("title", "考试结果");
							bundle.putBoolean("isError", isError);
							bundle.putLong("subjectId", subjectId);
							bundle.putSerializable("moniTask", moniTask);
							IntentUtils.startActivity(RealExamingActivity.this, ResultExamingActivity.class, bundle);
							finish();
						}
					}, null, null);
					// Also broadcasts a "submitTest" action carrying the same test id, subject,
					// title and error flag as the results bundle.
					Intent intent = new Intent();
					intent.setAction("submitTest");
					intent.putExtra("title", "考试结果");
					intent.putExtra("isError", isError);
					intent.putExtra("subjectId", subjectId);
					intent.putExtra("testId", currentTest.getId());
					sendBroadcast(intent);
				}
			}
		};
	};

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.real_examing_activity);
	}

	@Override
	protected void findViewById() {
		backTv = (ImageView) findViewById(R.id.common_back_btn);
		titleTv = (TextView) findViewById(R.id.common_tv_title);
		submitTv = (TextView) findViewById(R.id.submit_exam);
		sheetTv = (TextView) findViewById(R.id.sheet_exam);
		timeTv = (TextView) findViewById(R.id.common_tv_opt);
		testResultTv = (TextView) findViewById(R.id.test_result);
		mViewPager = (ExamingViewPager) findViewById(R.id.answer_pager);
		myFavorTv = (TextView) findViewById(R.id.page_collect);
		page_setting = (TextView) findViewById(R.id.page_setting);
	}

	@Override
	protected void setListener() {
		backTv.setOnClickListener(this);
		submitTv.setOnClickListener(this);
		timeTv.setOnClickListener(this);
		sheetTv.setOnClickListener(this);
		myFavorTv.setOnClickListener(this);
		page_setting.setOnClickListener(this);
	}

	private QuestionViewPagerAdapter questionViewPagerAdapter = null;
	private QusetionViewPagerScrollListner qusetionViewPagerScrollListner = null;

	/**
	 * Order matters here. initTest must fill the question lists before the adapter is attached,
	 * because getCount and getItem read them. nightModeChange runs last because it calls
	 * initFavor, which reads testQuestions at currentPostion.
	 */
	@Override
	protected void init() {
		nightMode = SettingSaveUtil.getIsNightMode(this);
		String title = getIntent().getStringExtra("title");
		titleTv.setText(title);
		testType = getIntent().getStringExtra("testType");
		subjectId = getIntent().getLongExtra("subjectId", 1);
		// The simulated-exam task is only carried along and passed to the results screen.
		moniTask = (MoniTask) getIntent().getSerializableExtra("moniTask");// 模拟考试
		initTest();

		/**
		 * 设置viewpager样式
		 */
		questionViewPagerAdapter = new QuestionViewPagerAdapter(getSupportFragmentManager());
		qusetionViewPagerScrollListner = new QusetionViewPagerScrollListner();
		mViewPager.setAdapter(questionViewPagerAdapter);
		mViewPager.setOnPageChangeListener(qusetionViewPagerScrollListner);

		currentPostion = 0;// 记录当前显示页面的postion
		// The first tick comes one second after start and then every second. Each tick goes
		// through the handler, so views are not touched from the timer thread.
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		timer.schedule(task, 1000, 1000);
		timeTv.setVisibility(View.VISIBLE);
		nightModeChange(nightMode, false);
	}

	/**
	 * Fills in the test header, saves it, then picks questions for the subject. Only subject ids 1
	 * and 4 are handled; for any other id the switch does nothing.
	 */
	private void initTest() {
		currentTest = new MyTest();
		currentTest.setCreateTime(new Date());
		currentTest.setSubjectId(subjectId);
		currentTest.setTestType(testType);
		currentTest.setDriverTypeId(Long.valueOf(Env.currentDriverType));

		switch ((int) subjectId) {
			case 1:
				subjectMultiple = 2;
				TOTALTIME = 2700000L;
				// Total is 2 * 50 = 100 questions. Counts and score start at zero before the first
				// save.
				currentTest.setTotal(subjectMultiple * 50);
				currentTest.setRightCount(0);
				currentTest.setWrongCount(0);
				currentTest.setScore(0);
				// Keeps the object returned by createMyTest, because its id is what
				// initTestQuestion and the results screen use.
				currentTest = exmaingService.createMyTest(currentTest);
				initSubjectOne();
				initTestQuestion(100);
				break;

			case 4:
				subjectMultiple = 1;
				// 1800000 ms is 30 minutes, against 2700000 ms (45 minutes) for subject 1.
				TOTALTIME = 1800000L;
				currentTest.setTotal(subjectMultiple * 50);
				currentTest.setRightCount(0);
				currentTest.setWrongCount(0);
				currentTest.setScore(0);
				currentTest = exmaingService.createMyTest(currentTest);
				initSubjectFour();
				initTestQuestion(50);
				break;
		}
	}

	/**
	 * Resets the timer value and counts, then loads chapters 1 to 4 for the current driver type.
	 * In normal mode it asks for 40, 30, 20 and 10 questions, which adds up to the 100 slots built
	 * by initTestQuestion(100).
	 */
	private void initSubjectOne() {
		totalTime = TOTALTIME;
		rightTotal = 0;
		wrongTotal = 0;
		unDone = subjectMultiple * 50;

		List<DsQuestionExamDriverType> chapter1 = exmaingService.findQueetionsByChapterId(1L, Env.currentDriverType);
		List<DsQuestionExamDriverType> chapter2 = exmaingService.findQueetionsByChapterId(2L, Env.currentDriverType);
		List<DsQuestionExamDriverType> chapter3 = exmaingService.findQueetionsByChapterId(3L, Env.currentDriverType);
		List<DsQuestionExamDriverType> chapter4 = exmaingService.findQueetionsByChapterId(4L, Env.currentDriverType);

		if (testType.equals(TestType.NORMAL.getKey())) {
			examingQuestions = new ArrayList<DsQuestionExamDriverType>();
			examingQuestions.addAll(RandomUtils.getRandomNumber(chapter1, chapter1.size(), 40));
			examingQuestions.addAll(RandomUtils.getRandomNumber(chapter2, chapter2.size(), 30));
			examingQuestions.addAll(RandomUtils.getRandomNumber(chapter3, chapter3.size(), 20));
			examingQuestions.addAll(RandomUtils.getRandomNumber(chapter4, chapter4.size(), 10));
		} else {
			// In other modes it first collects undone questions for subject 1. If that list is
			// empty, it falls back to the same random draw as normal mode. If the list has
			// entries, examingQuestions stays unset and the undone list drives the pages.
			undoExamingQuestions = new ArrayList<MyQuestion>();
			undoExamingQuestions.addAll(RandomUtils.getUndoneQuestions(myQuestionService, questionService, 1, subjectMultiple));

			if (undoExamingQuestions.size() == 0) {
				examingQuestions = new ArrayList<DsQuestionExamDriverType>();
				examingQuestions.addAll(RandomUtils.getRandomNumber(chapter1, chapter1.size(), 40));
				examingQuestions.addAll(RandomUtils.getRandomNumber(chapter2, chapter2.size(), 30));
				examingQuestions.addAll(RandomUtils.getRandomNumber(chapter3, chapter3.size(), 20));
				examingQuestions.addAll(RandomUtils.getRandomNumber(chapter4, chapter4.size(), 10));
			}

		}
	}

	/**
	 * Same flow as initSubjectOne over chapters 28 to 34. The normal-mode draw of 2+16+11+3+10+6+2
	 * fills exactly the 50 slots built by initTestQuestion(50).
	 */
	private void initSubjectFour() {
		totalTime = TOTALTIME;
		rightTotal = 0;
		wrongTotal = 0;
		unDone = subjectMultiple * 50;
		// Unlike subject one, the list is created before the branch, so it is never null here even
		// when undone questions are used.
		examingQuestions = new ArrayList<DsQuestionExamDriverType>();

		List<DsQuestionExamDriverType> chapter1 = exmaingService.findQueetionsByChapterId(28L, Env.currentDriverType);
		List<DsQuestionExamDriverType> chapter2 = exmaingService.findQueetionsByChapterId(29L, Env.currentDriverType);
		List<DsQuestionExamDriverType> chapter3 = exmaingService.findQueetionsByChapterId(30L, Env.currentDriverType);
		List<DsQuestionExamDriverType> chapter4 = exmaingService.findQueetionsByChapterId(31L, Env.currentDriverType);
		List<DsQuestionExamDriverType> chapter5 = exmaingService.findQueetionsByChapterId(32L, Env.currentDriverType);
		List<DsQuestionExamDriverType> chapter6 = exmaingService.findQueetionsByChapterId(33L, Env.currentDriverType);
		List<DsQuestionExamDriverType> chapter7 = exmaingService.findQueetionsByChapterId(34L, Env.currentDriverType);

		if (testType.equals(TestType.NORMAL.getKey())) {
			examingQuestions.addAll(RandomUtils.getRandomNumber(chapter1, chapter1.size(), 2));
			examingQuestions.addAll(RandomUtils.getRandomNumber(chapter2, chapter2.size(), 16));
			examingQuestions.addAll(RandomUtils.getRandomNumber(chapter3, chapter3.size(), 11));
			examingQuestions.addAll(RandomUtils.getRandomNumber(chapter4, chapter4.size(), 3));
			examingQuestions.addAll(RandomUtils.getRandomNumber(chapter5, chapter5.size(), 10));
			examingQuestions.addAll(RandomUtils.getRandomNumber(chapter6, chapter6.size(), 6));
			examingQuestions.addAll(RandomUtils.getRandomNumber(chapter7, chapter7.size(), 2));
		} else {
			undoExamingQuestions = new ArrayList<MyQuestion>();
			undoExamingQuestions.addAll(RandomUtils.getUndoneQuestions(myQuestionService, questionService, 4, subjectMultiple));

			if (undoExamingQuestions.size() == 0) {
				examingQuestions = new ArrayList<DsQuestionExamDriverType>();
				examingQuestions.addAll(RandomUtils.getRandomNumber(chapter1, chapter1.size(), 2));
				examingQuestions.addAll(RandomUtils.getRandomNumber(chapter2, chapter2.size(), 16));
				examingQuestions.addAll(RandomUtils.getRandomNumber(chapter3, chapter3.size(), 11));
				examingQuestions.addAll(RandomUtils.getRandomNumber(chapter4, chapter4.size(), 3));
				examingQuestions.addAll(RandomUtils.getRandomNumber(chapter5, chapter5.size(), 10));
				examingQuestions.addAll(RandomUtils.getRandomNumber(chapter6, chapter6.size(), 6));
				examingQuestions.addAll(RandomUtils.getRandomNumber(chapter7, chapter7.size(), 2));
			}
		}
	}

	/**
	 * 初始化考试试题
	 * 
	 * @param num
	 */
	private void initTestQuestion(int num) {
		// Builds num rows numbered 0..num-1 with done=false and saves them in one batch. The
		// source list must hold at least num entries, or get(i) throws.
		testQuestions = new ArrayList<MyTestQuestion>();

		// Uses the undone list only in WRONG mode with a non-empty list. This is the same choice
		// getCount makes, so pages and rows line up.
		if (testType.equals(TestType.WRONG.getKey()) && undoExamingQuestions.size() > 0) {
			for (int i = 0; i < num; i++) {
				MyTestQuestion myTestQuestion = new MyTestQuestion();
				myTestQuestion.setMyTestId(currentTest.getId());
				myTestQuestion.setDone(false);
				myTestQuestion.setSeq(i);
				myTestQuestion.setQuestionId(undoExamingQuestions.get(i).getQuestionId());
				testQuestions.add(myTestQuestion);
			}
		} else {
			for (int i = 0; i < num; i++) {
				MyTestQuestion myTestQuestion = new MyTestQuestion();
				myTestQuestion.setMyTestId(currentTest.getId());
				myTestQuestion.setDone(false);
				myTestQuestion.setSeq(i);
				myTestQuestion.setQuestionId(examingQuestions.get(i).getQuestionId());
				testQuestions.add(myTestQuestion);
			}
		}

		exmaingService.createMyTestQuestions(testQuestions);
	}

	@Override
	protected void onStart() {
		super.onStart();
		isAlive = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isAlive = false;
	}

	/**
	 * Cancels the timer so no further ticks reach the handler after the activity is gone. The null
	 * check is needed because submitTest has already cleared it on a submit path.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timeDialog != null && timeDialog.isShowing()) {
			timeDialog.dismiss();
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * The hardware back key acts like the toolbar back button: it leaves directly if nothing was
	 * answered, and otherwise goes through the submit flow.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (rightTotal == 0 && wrongTotal == 0) {
				finish();
			} else {
				submitTv.performClick();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onClick(View v) {
		// Filled only by the direct-submit and answer-sheet branches.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
			case R.id.common_back_btn:
				if (rightTotal == 0 && wrongTotal == 0) {
					finish();
				} else {
					submitTv.performClick();
				}
				break;

			case R.id.page_collect: // 收藏
				// Toggles the favourite for the question on the current page. An existing
				// favourite is deleted; otherwise one is created with type 1 and the current
				// driver type. The icon and label set here match what initFavor shows.
				long questionId = testQuestions.get(currentPostion).getQuestionId();
				MyFavor myFavor = myFavorService.findMyFavorByQuestionId(questionId, Env.currentDriverType);
				if (myFavor != null) {
					myFavorService.deleteMyFavor(myFavor);
					Drawable drawable = getResources().getDrawable(nightMode ? R.mipmap.favor_night : R.mipmap.favor);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					myFavorTv.setCompoundDrawables(null, drawable, null, null);
					myFavorTv.setText("收藏");
					Mofang.onEvent(this, "collect", "取消收藏");
				} else {
					MyFavor myFavor1 = new MyFavor();
					myFavor1.setSubjectId(subjectId);
					myFavor1.setQuestionId(questionId);
					myFavor1.setChapterId(testQuestions.get(currentPostion).getQuestion().getChapterId());
					myFavor1.setCreateTime(new Date());
					myFavor1.setType(1);
					myFavor1.setDriverTypeId(Long.valueOf(Env.currentDriverType));
					myFavorService.createMyFavor(myFavor1);
					Drawable drawable = getResources().getDrawable(nightMode ? R.mipmap.has_favor_night : R.mipmap.has_favor);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					myFavorTv.setCompoundDrawables(null, drawable, null, null);
					myFavorTv.setText("已收藏");
					Mofang.onEvent(this, "collect", "收藏");
				}
				break;
			case R.id.page_setting: // 设置
				showDialog();
				break;

			case R.id.submit_exam:
				// With questions still open, asks for confirmation and shows the red open-question
				// count in day mode. With none open, it submits immediately.
				if (unDone > 0) {
					String message = "";
					if (nightMode) {
						message = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color='#666666'>你还有" + unDone + "题未做，</font><br>"
								+ " &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color='#666666'>确定要交卷吗？</font>";
					} else {
						message = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color='#121212'>你还有</font><font color='#ff0000'>" + unDone + "</font><font color='#121212'>题未做，</font><br>"
								+ " &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color='#121212'>确定要交卷吗？</font>";
					}
					myDialog = showNormalDialog(nightMode, message, "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, "交卷", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Mofang.onEvent(RealExamingActivity.this, "submit_examination", "-");
							submitTest();
							Bundle bundles = new Bundle();
							bundles.putLong("testId", currentTest.getId());
							bundles.putLong("subjectId", subjectId);
							bundles.putString("title", "考试结果");
							bundles.putBoolean("isError", isError);
							bundles.putSerializable("moniTask", moniTask);
							IntentUtils.startActivity(RealExamingActivity.this, ResultExamingActivity.class, bundles);
							finish();
							myDialog.dismiss();
						}
					});
					// The dialog can be closed by the back key but not by touching outside it. The
					// key listener returns false, so key handling falls through to the default
					// behaviour.
					myDialog.setCancelable(true);
					myDialog.setCanceledOnTouchOutside(false);
					myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

							return false;
						}
					});
				} else {
					submitTest();
					bundle.putString("title", "考试结果");
					bundle.putBoolean("isError", isError);
					bundle.putLong("subjectId", subjectId);
					bundle.putLong("testId", currentTest.getId());
					bundle.putSerializable("moniTask", moniTask);
					IntentUtils.startActivity(RealExamingActivity.this, ResultExamingActivity.class, bundle);
					finish();
				}
				break;

			// Opens the answer sheet for a result, passing the current page. onActivityResult then
			// either jumps to the chosen page or closes the exam.
			case R.id.sheet_exam:
				Mofang.onEvent(this, "answer_sheet", "点击答题卡");
				bundle.putString("title", "答题卡");
				bundle.putLong("testId", currentTest.getId());
				bundle.putString("mode", TestType.TEST.getKey());
				bundle.putInt("position", currentPostion);
				Intent intent = new Intent(this, SheetExamingActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
				this.overridePendingTransition(R.anim.bottom_fade_in, R.anim.sham_translate);
				break;
		}
	}

	/**
	 * Expects the timer to still be set, because it cancels and clears it. This makes submission a
	 * one-time step per exam.
	 */
	private void submitTest() {
		timer.cancel();
		timer = null;

		// Elapsed milliseconds. For example, subject 4 with 1200000 ms left stores 1800000 -
		// 1200000 = 600000.
		currentTest.setCostTime((int) (TOTALTIME - totalTime));
		currentTest.setRightCount(rightTotal);
		currentTest.setWrongCount(wrongTotal);
		// Subject 1 has 100 questions at 1 point each; otherwise each right answer counts 2
		// points, so 50 right answers give 100.
		if (subjectId == 1) {
			currentTest.setScore(rightTotal);
		} else {
			currentTest.setScore(rightTotal * 2);
		}

		// For subject 1 (multiple 2): 100 right is PERFECT, 90 to 99 is SUCCESS, and below 90 is
		// FAIL. For subject 4 the bands are 50, 45 to 49, and below 45.
		if (rightTotal == subjectMultiple * 50) {
			currentTest.setGradeLevel(ExamingGradeLevel.PERFECT.getKey());
		} else if (rightTotal < (subjectMultiple * 50) && rightTotal >= subjectMultiple * 45) {
			currentTest.setGradeLevel(ExamingGradeLevel.SUCCESS.getKey());
		} else if (rightTotal < (subjectMultiple * 45)) {
			currentTest.setGradeLevel(ExamingGradeLevel.FAIL.getKey());
		} else {
			currentTest.setGradeLevel(ExamingGradeLevel.FAIL.getKey());
		}

		exmaingService.updateMyTest(currentTest);
	}

	/**
	 * Inflates the settings sheet and hides its auto-next and answer-expand rows. The dialog views
	 * must be bound before nightModeChange(…, true), which colours them. The window is then placed
	 * at the bottom at full width.
	 */
	private void showDialog() {
		View view = getLayoutInflater().inflate(R.layout.app_brightness_dialog, null);
		view.findViewById(R.id.auto_next).setVisibility(View.GONE);
		view.findViewById(R.id.expand_answer_layout).setVisibility(View.GONE);
		setting_layout_dialog = (LinearLayout) view.findViewById(R.id.setting_layout_dialog);
		text_size_small = (RadioButton) view.findViewById(R.id.text_size_small);
		text_size_middle = (RadioButton) view.findViewById(R.id.text_size_middle);
		text_size_large = (RadioButton) view.findViewById(R.id.text_size_large);
		app_night_mode = (CheckBox) view.findViewById(R.id.app_night_mode);

		// The checkbox is set before initDialogClickListener attaches its listener, so restoring
		// the state does not log an event or save the setting again.
		app_night_mode.setChecked(nightMode);
		nightModeChange(nightMode, true);
		initTextSizeButton(view);
		initDialogClickListener();

		Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置显示动画
		window.setWindowAnimations(R.style.practice_dialog_anim);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the screen height pushes the window to the bottom edge.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		// 以下这两句是为了保证按钮可以水平满屏
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围解散
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * 初始化字体大小按钮
	 * 
	 * @param view
	 */
	private void initTextSizeButton(View view) {
		// Maps the saved size 0/1/2 to the small, middle or large button. check runs before the
		// listener is attached, so the initial selection does not rewrite the preference or the
		// pages.
		RadioGroup group = (RadioGroup) view.findViewById(R.id.text_size);
		switch (getTextSize()) {
			case 0:
				group.check(R.id.text_size_small);
				break;
			case 1:
				group.check(R.id.text_size_middle);
				break;
			case 2:
				group.check(R.id.text_size_large);
				break;
		}
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each choice saves the size and applies it to the live pages at once.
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
				}
			}
		});
	}

	/**
	 * 对话框点击事件监听
	 */
	public void initDialogClickListener() {
		// Flips night mode, logs the change, recolours the screen and dialog, and saves the
		// setting.
		CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				switch (buttonView.getId()) {
					case R.id.app_night_mode:
						nightMode = isChecked;
						if (nightMode) {
							Mofang.onEvent(RealExamingActivity.this, "setup", "开启夜间模式");
						} else {
							Mofang.onEvent(RealExamingActivity.this, "setup", "关闭夜间模式");
						}
						nightModeChange(nightMode, true);
						SettingSaveUtil.setIsNightMode(RealExamingActivity.this, nightMode);
						break;
				}
			}
		};
		app_night_mode.setOnCheckedChangeListener(listener);
	}

	private int getTextSize() {
		// Defaults to 1, the middle size, when nothing has been saved.
		return PreferencesUtils.getPreference(this, PreferencesUtils.PREFERENCE_NAME, "text_size", 1);
	}

	private void setTextSize(int size) {
		PreferencesUtils.setPreferences(this, PreferencesUtils.PREFERENCE_NAME, "text_size", size);
	}

	/**
	 * 模式切换
	 * 
	 * @param isNightMode
	 */
	public void nightModeChange(boolean isNightMode, boolean isDialog) {
		// Expects the layout root inside the content frame to be a RelativeLayout, and gives each
		// of its direct children the mode background.
		FrameLayout frameLayout = (FrameLayout) findViewById(android.R.id.content);
		RelativeLayout layout = (RelativeLayout) frameLayout.getChildAt(0);
		for (int i = 0; i < layout.getChildCount(); i++) {
			View childAt = layout.getChildAt(i);
			childAt.setBackgroundColor(getResources().getColor(nightMode ? R.color.night_activity_background_color : R.color.day_activity_background_color));
		}

		backTv.setImageResource(nightMode ? R.mipmap.setting_back_night : R.mipmap.setting_back);
		titleTv.setTextColor(getResources().getColor(nightMode ? R.color.night_title_color : R.color.day_title_color));
		timeTv.setTextColor(getResources().getColor(nightMode ? R.color.night_title_color : R.color.day_title_color));
		// Rebuilds the wrong, right and unanswered summary. The same markup appears in
		// setExamingTitle, so a change to one should be mirrored in the other.
		StringBuilder builder = new StringBuilder();
		if (nightMode) {
			builder.append("<font color='#666666'>你答错</font><font color='#792727'>").append(wrongTotal).append("</font><font color='#666666'>题，答对</font><font color='#156437'>").append(rightTotal)
					.append("</font><font color='#666666'>题，未答").append(unDone).append("题</font>");
		} else {
			builder.append("<font color='#b0975b'>你答错</font><font color='#f24e4e'>").append(wrongTotal).append("</font><font color='#b0975b'>题，</font>")
					.append("<font color='#b0975b'>答对</font><font color='#2bc86e'>").append(rightTotal).append("</font><font color='#b0975b'>题，</font>")
					.append("<font color='#b0975b'>未答").append(unDone).append("题</font>");
		}

		testResultTv.setText(Html.fromHtml(builder.toString()));
		testResultTv.setBackgroundResource(nightMode ? R.mipmap.examing_up_night : R.mipmap.examing_up);
		mViewPager.setBackgroundResource(nightMode ? R.drawable.night_mode_fragment_bg : R.drawable.day_mode_fragment_bg);
		Drawable drawable = getResources().getDrawable(nightMode ? R.mipmap.exam_submit_night : R.mipmap.exam_submit);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		submitTv.setCompoundDrawables(null, drawable, null, null);
		submitTv.setTextColor(getResources().getColor(nightMode ? R.color.night_title_color : R.color.day_title_color));
		drawable = getResources().getDrawable(nightMode ? R.mipmap.question_position_night : R.mipmap.question_position);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		sheetTv.setCompoundDrawables(null, drawable, null, null);
		sheetTv.setTextColor(getResources().getColor(nightMode ? R.color.night_title_color : R.color.day_title_color));

		// Redraws the favourite icon in the new mode for the current question.
		initFavor();
		myFavorTv.setTextColor(getResources().getColor(nightMode ? R.color.night_title_color : R.color.day_title_color));
		drawable = getResources().getDrawable(nightMode ? R.mipmap.setting_night : R.mipmap.setting);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		page_setting.setCompoundDrawables(null, drawable, null, null);
		page_setting.setTextColor(getResources().getColor(!nightMode ? R.color.day_title_color : R.color.night_title_color));

		if (isDialog) {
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
	 * Looks up whether the question on the current page is a favourite for this driver type and
	 * sets the icon and label. It runs on each page change and each mode change.
	 */
	private void initFavor() {
		long questionId = testQuestions.get(currentPostion).getQuestionId();
		MyFavor myFavor = myFavorService.findMyFavorByQuestionId(questionId, Env.currentDriverType);
		if (myFavor == null) {
			Drawable drawable = getResources().getDrawable(nightMode ? R.mipmap.favor_night : R.mipmap.favor);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			myFavorTv.setCompoundDrawables(null, drawable, null, null);
			myFavorTv.setText("收藏");

		} else {
			Drawable drawable = getResources().getDrawable(nightMode ? R.mipmap.has_favor_night : R.mipmap.has_favor);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			myFavorTv.setCompoundDrawables(null, drawable, null, null);
			myFavorTv.setText("已收藏");
		}
	}

	// 改变页面的夜间模式
	private void changeFragmentNightMode(boolean isNightMode) {
		// Applies the mode to the current page and to its neighbours at ±1 when they are alive.
		// The bounds checks skip neighbours that cannot exist: at position 0 of 100, only pages 0
		// and 1 are touched.
		if (fragmentMap.size() >= 0) {
			if (fragmentMap.get(currentPostion) != null) {
				fragmentMap.get(currentPostion).changeNightMode(isNightMode);
			}

			if (currentPostion != testQuestions.size() - 1) {
				ExamingFragement fragment = fragmentMap.get(currentPostion + 1);
				if (fragment != null) {
					fragment.changeNightMode(isNightMode);
				}
			}

			if (currentPostion != 0) {
				ExamingFragement fragment = fragmentMap.get(currentPostion - 1);
				if (fragment != null) {
					fragment.changeNightMode(isNightMode);
				}
			}
		}
	}

	// 改变页面文字大小
	private void changeFragmentTextSize(int textSize) {
		// Same neighbour walk as changeFragmentNightMode, applied to text size.
		if (fragmentMap.size() >= 0) {
			if (fragmentMap.get(currentPostion) != null) {
				fragmentMap.get(currentPostion).changeTextSize(textSize);
			}

			if (currentPostion != testQuestions.size() - 1) {
				ExamingFragement fragment = fragmentMap.get(currentPostion + 1);
				if (fragment != null) {
					fragment.changeTextSize(textSize);
				}
			}

			if (currentPostion != 0) {
				ExamingFragement fragment = fragmentMap.get(currentPostion - 1);
				if (fragment != null) {
					fragment.changeTextSize(textSize);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with no data does nothing. Position -1 closes the exam without submitting; any
		// other position moves the pager there, which fires onPageSelected.
		if (data != null) {
			int position = data.getIntExtra("position", 0);
			if (position == -1) {
				if (timeDialog != null && timeDialog.isShowing()) {
					timeDialog.dismiss();
				}
				finish();
			} else {
				mViewPager.setCurrentItem(position);
			}
		}
	}

	@Override
	public void nextPage() {
		// Steps forward one page unless already on the last one. The bound comes from the same
		// list that getCount uses.
		if (undoExamingQuestions != null && undoExamingQuestions.size() > 0) {
			if (currentPostion < undoExamingQuestions.size() - 1) {
				mViewPager.setCurrentItem(currentPostion + 1);
			}
		} else {
			if (currentPostion < examingQuestions.size() - 1) {
				mViewPager.setCurrentItem(currentPostion + 1);
			}
		}
	}

	@Override
	public void setExamingTitle(Boolean isRight) {
		// A null isRight changes no counts but still saves the test and redraws the summary. A
		// non-null value uses up one open question.
		if (isRight != null) {
			unDone--;
			if (isRight) {
				rightTotal++;
			} else {
				wrongTotal++;
				if (isError == false) {
					isError = true;
				}
			}
		}

		// The running counts are saved after every answer, so the stored test matches the screen
		// before submission.
		currentTest.setWrongCount(wrongTotal);
		currentTest.setRightCount(rightTotal);
		exmaingService.updateMyTest(currentTest);// 修改

		StringBuilder builder = new StringBuilder();
		if (nightMode) {
			builder.append("<font color='#666666'>你答错</font><font color='#792727'>").append(wrongTotal).append("</font><font color='#666666'>题，答对</font><font color='#156437'>").append(rightTotal)
					.append("</font><font color='#666666'>题，未答").append(unDone).append("题</font>");
		} else {
			builder.append("<font color='#b0975b'>你答错</font><font color='#f24e4e'>").append(wrongTotal).append("</font><font color='#b0975b'>题，</font>")
					.append("<font color='#b0975b'>答对</font><font color='#2bc86e'>").append(rightTotal).append("</font><font color='#b0975b'>题，</font>")
					.append("<font color='#b0975b'>未答").append(unDone).append("题</font>");
		}

		testResultTv.setText(Html.fromHtml(builder.toString()));

		// Prompts submission once wrong answers exceed 5 * subjectMultiple: at the 11th wrong
		// answer for subject 1 and the 6th for subject 4. The wrong-answer check runs before the
		// all-done check, so a last answer that crosses the limit shows this prompt instead.
		if (wrongTotal > subjectMultiple * 5 + 0) {
			String message = "";
			if (nightMode) {
				message = "<font color='#666666'>当前的错题已经达到" + (subjectMultiple * 5 + 1) + "题，</font><br>" + "<font color='#666666'>系统自动提交试卷</font>";
			} else {
				message = "<font color='#121212'>当前的错题已经达到" + (subjectMultiple * 5 + 1) + "题，</font><font color='#ff0000'></font><br>" + "<font color='#121212'>系统自动提交试卷</font>";
			}

			autoDialog = showNormalDialogButtonColor(nightMode, message, "交卷", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					autoDialog.dismiss();
					submitTest();
					Mofang.onEvent(RealExamingActivity.this, "submit_examination", "-");
					Bundle bundle = new Bundle();
					bundle.putLong("testId", currentTest.getId());
					bundle.putString("title", "考试结果");
					bundle.putBoolean("isError", isError);
					bundle.putLong("subjectId", subjectId);
					bundle.putSerializable("moniTask", moniTask);
					IntentUtils.startActivity(RealExamingActivity.this, ResultExamingActivity.class, bundle);
					finish();
				}
			}, null, null);
		} else if (unDone == 0) {
			String message = "";
			if (nightMode) {
				message = "<font color='#666666'>考题已做完，确定交卷</font>";
			} else {
				message = "<font color='#121212'>考题已做完，确定交卷</font>";
			}
			autoDialog = showNormalDialog(nightMode, message, "交卷", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					autoDialog.dismiss();
					submitTest();
					Mofang.onEvent(RealExamingActivity.this, "submit_examination", "-");
					Bundle bundle = new Bundle();
					bundle.putLong("testId", currentTest.getId());
					bundle.putString("title", "考试结果");
					bundle.putLong("subjectId", subjectId);
					bundle.putBoolean("isError", isError);
					bundle.putSerializable("moniTask", moniTask);
					IntentUtils.startActivity(RealExamingActivity.this, ResultExamingActivity.class, bundle);
					finish();
				}
			}, null, null);
		}
	}

	@Override
	public MyTestQuestion getCurrentTestQuestion(int position) {
		return testQuestions.get(position);
	}

	/**
	 * Builds one page per slot from the rows in testQuestions.
	 */
	class QuestionViewPagerAdapter extends FragmentStatePagerAdapter {

		public QuestionViewPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public int getCount() {
			// Picks the driving list the same way initTestQuestion does, so the count matches the
			// saved rows.
			if (testType.equals(TestType.WRONG.getKey()) && undoExamingQuestions.size() > 0) {
				return undoExamingQuestions.size();
			} else {
				return examingQuestions.size();
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the entry before the page is torn down, so fragmentMap holds only live
			// pages.
			fragmentMap.remove(Integer.valueOf(position));
			super.destroyItem(container, position, object);

		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every page be rebuilt whenever the adapter is notified of a
			// change.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			// Each new page receives its saved row and position as arguments and is recorded in
			// fragmentMap. The fragement field ends up holding the most recently built page.
			fragement = new ExamingFragement();
			Bundle bundle = new Bundle();
			bundle.putSerializable("testQue", (Serializable) testQuestions.get(position));
			bundle.putInt("position", position);
			fragement.setArguments(bundle);
			fragmentMap.put(position, fragement);
			return fragement;
		}

	}

	class QusetionViewPagerScrollListner implements ExamingViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the previous position so a move backwards can be detected and logged.
			noslidePostion = currentPostion;
			currentPostion = position;
			if (currentPostion < noslidePostion) {
				Mofang.onEvent(RealExamingActivity.this, "slide_handover", "-");
			}
			// Counts a question view for subject 1 or 4; other subjects are not counted.
			if (subjectId == 1) {
				CountUtils.incCounterAsyn(Config.subOneQuestionCount);
			} else if (subjectId == 4) {
				CountUtils.incCounterAsyn(Config.subFourQuestionCount);
			}

			// The favourite icon must follow the page, since it reflects the question at
			// currentPostion.
			initFavor();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "试题页");
		if (subjectId == 1) {
			CountUtils.incCounterAsyn(Config.subOneQuestionCount);
		} else if (subjectId == 4) {
			CountUtils.incCounterAsyn(Config.subFourQuestionCount);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

}
