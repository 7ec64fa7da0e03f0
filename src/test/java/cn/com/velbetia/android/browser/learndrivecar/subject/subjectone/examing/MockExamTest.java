package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.examing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.GreenDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTest;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyFavorService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.db.DBUtil;
import cn.com.velbetia.android.browser.learndrivecar.enums.ExamingGradeLevel;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.SubjectOneView;
import stubserver.StubServer;

/** 模拟考试 (J8): start the full mock exam, answer one question wrong, hand in, read the score. */
@RunWith(RobolectricTestRunner.class)
public class MockExamTest {

	private Context context;
	private StubServer server;

	@Before
	public void installBundledDatabase() throws Exception {
		for (Class<?> c : new Class<?>[] { GreenDao.class, QuestionService.class, ExamingService.class,
				MyQuestionService.class, MyFavorService.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		context = RuntimeEnvironment.getApplication();
		new DBUtil(context).initDataBase();
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static boolean await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return condition.call();
	}

	@Test
	public void aHandedInExamIsScoredAndRankedByTheServer() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new SubjectOneView(host, host, 1L).findViewById(R.id.tv_mnks).performClick();
		Intent entry = shadowOf(host).getNextStartedActivity();
		ExamingActivity start = Robolectric.buildActivity(ExamingActivity.class, entry).setup().get();
		start.findViewById(R.id.qzmnks_btn).performClick();
		// the first time a dialog explains the rules
		Dialog rules = ShadowDialog.getLatestDialog();
		rules.findViewById(R.id.tv_commit).performClick();
		Intent examIntent = shadowOf(start).getNextStartedActivity();
		assertEquals(RealExamingActivity.class.getName(), examIntent.getComponent().getClassName());

		RealExamingActivity exam = Robolectric.buildActivity(RealExamingActivity.class, examIntent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		MyTest test = ExamingService.getService(context).findMyTestsBySubjectId(1, 1).get(0);
		assertEquals(Integer.valueOf(100), test.getTotal());
		MyTestQuestion first = QuestionService.getService(context).findMyTestQuestionsByTestId(test.getId()).get(0);
		Question question = QuestionService.getService(context).findQuestionByQuestionId(first.getQuestionId());

		View page = pageShowing((ViewGroup) exam.findViewById(R.id.answer_pager), question.getContent());
		assertNotNull("the first question is shown", page);
		int wrong = question.getRightAnswers().contains("1") ? 1 : 0;
		ListView options = (ListView) page.findViewById(R.id.choose_listview);
		options.getAdapter().getView(wrong, null, options).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// hand in with 99 left: confirm 交卷
		exam.findViewById(R.id.submit_exam).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		TextView handIn = (TextView) confirm.findViewById(R.id.dialog_confirm_cancel);
		assertEquals("交卷", handIn.getText().toString());
		handIn.performClick();
		Intent resultIntent = shadowOf(exam).getNextStartedActivity();
		assertEquals(ResultExamingActivity.class.getName(), resultIntent.getComponent().getClassName());

		MyTest handedIn = ExamingService.getService(context).findMyTestById(test.getId());
		assertEquals(Integer.valueOf(0), handedIn.getScore());
		assertEquals(ExamingGradeLevel.FAIL.getKey(), handedIn.getGradeLevel());

		ResultExamingActivity result = Robolectric.buildActivity(ResultExamingActivity.class, resultIntent).setup().get();
		assertEquals("0", ((TextView) result.findViewById(R.id.test_score)).getText().toString());
		final TextView beat = (TextView) result.findViewById(R.id.beat_percentage_tv);
		// data/study/examResults.json holds three subject-one results, all better than 0
		assertTrue(await(() -> beat.getText().length() > 0));
		assertEquals(View.VISIBLE, beat.getVisibility());
		assertEquals("击败了0%的用户", beat.getText().toString());
		assertEquals(5, server.store.list("study/examResults").size());

		// 查看答案 (J9): the answer sheet of the wrong answers, then the review
		result.findViewById(R.id.check_answer).performClick();
		Intent checkIntent = shadowOf(result).getNextStartedActivity();
		CheckResultExamingActivity check = Robolectric.buildActivity(CheckResultExamingActivity.class, checkIntent).setup().get();
		android.widget.GridView sheet = (android.widget.GridView) check.findViewById(R.id.sheet_grid);
		assertEquals(1, sheet.getAdapter().getCount());
		sheet.performItemClick(null, 0, 0);
		Intent reviewIntent = shadowOf(check).getNextStartedActivity();
		assertEquals(ReviewExamingActivity.class.getName(), reviewIntent.getComponent().getClassName());
		ReviewExamingActivity review = Robolectric.buildActivity(ReviewExamingActivity.class, reviewIntent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull("the reviewed question is shown", pageShowing((ViewGroup) review.findViewById(R.id.answer_pager), question.getContent()));
	}

	private static View pageShowing(ViewGroup pager, String content) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView title = (TextView) pager.getChildAt(i).findViewById(R.id.tv_que_title);
			if (title != null && title.getText().toString().trim().endsWith(content.trim())) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}
}
