package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing;

import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.await;
import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTest;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.enums.ExamingGradeLevel;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.StudyTesting;
import stubserver.StubServer;

/** 模拟考试 (J8): start the full mock exam, answer one question wrong, hand in, read the score. */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {

	private Context context;
	private StubServer server;

	@Before
	public void installBundledDatabase() throws Exception {
		PersonalTesting.freshDatabase();
		context = RuntimeEnvironment.getApplication();
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void aHandedInExamIsScoredAndRankedByTheServer() throws Exception {
		Intent entry = StudyTesting.tap(1, R.id.tv_mnks);
		ExamingActivity start = Robolectric.buildActivity(ExamingActivity.class, entry).setup().get();
		start.findViewById(R.id.qzmnks_btn).performClick();
		// the first time a dialog explains the rules; its button starts the exam
		Dialog rules = ShadowDialog.getLatestDialog();
		// Runs the pending main-thread work before the rules dialog's button is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		tap(rules.getWindow().getDecorView(), "我知道了");
		Intent examIntent = shadowOf(start).getNextStartedActivity();
		assertEquals(RealExamingActivity.class.getName(), examIntent.getComponent().getClassName());

		RealExamingActivity exam = Robolectric.buildActivity(RealExamingActivity.class, examIntent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The exam row is written when RealExamingActivity starts, and a subject-one mock exam
		// holds 100 questions.
		MyTest test = ExamingService.getService(context).findMyTestsBySubjectId(1, 1).get(0);
		assertEquals(Integer.valueOf(100), test.getTotal());
		MyTestQuestion first = QuestionService.getService(context).findMyTestQuestionsByTestId(test.getId()).get(0);
		Question question = QuestionService.getService(context).findQuestionByQuestionId(first.getQuestionId());

		View page = StudyTesting.pageShowing(exam, question.getContent());
		assertNotNull("the first question is shown", page);
		// Option position i is taken to carry answer key i+1. When key "1" is right, position 1 is
		// picked, otherwise position 0, so the pick avoids key 1 whenever key 1 is right.
		int wrong = question.getRightAnswers().contains("1") ? 1 : 0;
		ListView options = (ListView) page.findViewById(R.id.choose_listview);
		options.getAdapter().getView(wrong, null, options).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// hand in with 99 left: confirm 交卷
		tap(exam.getWindow().getDecorView(), "交卷");
		Dialog confirm = ShadowDialog.getLatestDialog();
		TextView handIn = (TextView) confirm.findViewById(R.id.dialog_confirm_cancel);
		assertEquals("交卷", handIn.getText().toString());
		handIn.performClick();
		Intent resultIntent = shadowOf(exam).getNextStartedActivity();
		assertEquals(ResultExamingActivity.class.getName(), resultIntent.getComponent().getClassName());

		MyTest handedIn = ExamingService.getService(context).findMyTestById(test.getId());
		// One wrong answer and 99 unanswered give a score of 0, which grades as FAIL.
		assertEquals(Integer.valueOf(0), handedIn.getScore());
		assertEquals(ExamingGradeLevel.FAIL.getKey(), handedIn.getGradeLevel());

		ResultExamingActivity result = Robolectric.buildActivity(ResultExamingActivity.class, resultIntent).setup().get();
		assertEquals("0", ((TextView) result.findViewById(R.id.test_score)).getText().toString());
		final TextView beat = (TextView) result.findViewById(R.id.beat_percentage_tv);
		// data/rank/results.json holds three subject-one results, all better than 0
		assertTrue(await(() -> beat.getText().length() > 0));
		assertEquals(View.VISIBLE, beat.getVisibility());
		assertEquals("击败了0%的用户", beat.getText().toString());
		assertEquals(5, server.store.list("rank/results").size());

		// 查看答案 (J9): the answer sheet of the wrong answers, then the review
		result.findViewById(R.id.check_answer).performClick();
		Intent checkIntent = shadowOf(result).getNextStartedActivity();
		CheckResultExamingActivity check = Robolectric.buildActivity(CheckResultExamingActivity.class, checkIntent).setup().get();
		android.widget.GridView sheet = (android.widget.GridView) check.findViewById(R.id.sheet_grid);
		// The 错题 tab starts chosen and shows only the one wrong answer.
		assertEquals(1, sheet.getAdapter().getCount());
		TextView header = (TextView) check.findViewById(R.id.wrong_count);
		assertEquals("你答错1题", header.getText().toString());
		// the 错题 / 全部 switch; both words read on their tabs, the chosen one and the other
		RadioButton all = (RadioButton) check.findViewById(R.id.check_all);
		assertEquals("全部", all.getText().toString());
		RadioButton wrongOnes = (RadioButton) check.findViewById(R.id.check_error);
		// The contrast is checked both before and after the switch, so each tab is checked in its
		// chosen look and in its unchosen look.
		assertTabsRead(wrongOnes, all);
		all.performClick();
		assertTabsRead(wrongOnes, all);
		assertEquals(100, sheet.getAdapter().getCount());
		// 1 wrong, 0 right and 99 unanswered add up to the exam's 100 questions.
		assertEquals("你答错1题，答对0题，未答99题", header.getText().toString());
		assertEquals("错题", wrongOnes.getText().toString());
		wrongOnes.performClick();
		assertEquals(1, sheet.getAdapter().getCount());
		// Position 0 is the only wrong answer, and its review must show the same question.
		sheet.performItemClick(null, 0, 0);
		Intent reviewIntent = shadowOf(check).getNextStartedActivity();
		assertEquals(ReviewExamingActivity.class.getName(), reviewIntent.getComponent().getClassName());
		ReviewExamingActivity review = Robolectric.buildActivity(ReviewExamingActivity.class, reviewIntent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull("the reviewed question is shown", StudyTesting.pageShowing(review, question.getContent()));
	}

	/** Each tab's word and its background's current colour stand at least 3:1 apart in contrast. */
	private static void assertTabsRead(RadioButton... tabs) {
		for (RadioButton tab : tabs) {
			float word = Color.luminance(tab.getCurrentTextColor());
			// getCurrent picks the drawable for the tab's present checked state, and
			// getDefaultColor takes that drawable's colour without regard to state.
			float back = Color.luminance(((GradientDrawable) tab.getBackground().getCurrent()).getColor().getDefaultColor());
			double contrast = (Math.max(word, back) + 0.05) / (Math.min(word, back) + 0.05);
			assertTrue(tab.getText() + " reads on its tab: " + contrast, contrast >= 3);
		}
	}

	@Test
	public void subjectFoursStartPageShowsItsQuestionCountAndTime() {
		ExamingActivity start = Robolectric.buildActivity(ExamingActivity.class, StudyTesting.tap(4, R.id.tv_mnks)).setup().get();
		// Subject four's exam has 50 questions in 30 minutes, against subject one's 100.
		assertEquals("50 题", ((TextView) start.findViewById(R.id.ktsl_tm)).getText().toString());
		assertEquals("30 分钟", ((TextView) start.findViewById(R.id.kssj_fz)).getText().toString());
	}

}
