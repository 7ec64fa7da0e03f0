package cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.List;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.enums.LastState;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.MyFavor.MyFavorExerciseActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.ExerciseActivity;
import stubserver.StubServer;

/** 顺序练习 (J3) from the subject-one page and resumed, then the wrong answer under 我的错题 (J11); 未做题 (J5). */
@RunWith(RobolectricTestRunner.class)
public class SubjectOneStudyPathsTest {

	private Context context;
	private StubServer server;

	@Before
	public void installBundledDatabase() throws Exception {
		PersonalTesting.freshDatabase();
		context = RuntimeEnvironment.getApplication();
		// The path is relative to the working directory of the test run.
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stopServer() {
		// Stopped after every test because each test starts its own server.
		server.stop();
	}

	@Test
	public void practiceInOrderThenTheWrongAnswerIsInMyWrongAnswers() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SubjectOneView page = new SubjectOneView(host, host, 1L);

		page.findViewById(R.id.ll_sxlx).performClick();
		Intent practice = shadowOf(host).getNextStartedActivity();
		assertEquals(ExerciseActivity.class.getName(), practice.getComponent().getClassName());
		assertEquals("顺序练习", practice.getStringExtra("title"));
		List<MyTestQuestion> questions = QuestionService.getService(context)
				.findMyTestQuestionsByExerciseId(practice.getLongExtra("exerciseId", -1));
		// 103 is the number of questions the bundled database gives subject one's order practice,
		// so this count moves with the database.
		assertEquals(103, questions.size());

		ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class, practice).setup().get();
		// Work posted to the main looper runs only when the test idles it, so the pages are not
		// there before this.
		shadowOf(Looper.getMainLooper()).idle();
		Question first = QuestionService.getService(context).findQuestionByQuestionId(questions.get(0).getQuestionId());
		View shown = StudyTesting.pageShowing(exercise, first.getContent());
		assertNotNull("the first question is shown", shown);
		// Index 0 is tapped unless "1" is among the right answers, in which case index 1 is
		// tapped; the tap must be wrong for the question to reach 我的错题.
		int wrong = first.getRightAnswers().contains("1") ? 1 : 0;
		ListView options = (ListView) shown.findViewById(R.id.choose_listview);
		// The row is built outside the list, and clicking its item layout runs that option's own
		// click handler.
		options.getAdapter().getView(wrong, null, options).findViewById(R.id.choose_item_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		page.findViewById(R.id.layout_fail_exam).performClick();
		Intent wrongAnswers = shadowOf(host).getNextStartedActivity();
		assertEquals(MyFavorExerciseActivity.class.getName(), wrongAnswers.getComponent().getClassName());
		assertEquals("我的错题", wrongAnswers.getStringExtra("title"));
		List<MyTestQuestion> wrongOnes = QuestionService.getService(context)
				.findMyTestQuestionsByExerciseId(wrongAnswers.getLongExtra("exerciseId", -1));
		// Exactly one question, since only the first was answered, and answered wrongly.
		assertEquals(1, wrongOnes.size());
		assertEquals(first.getId(), wrongOnes.get(0).getQuestionId());

		MyFavorExerciseActivity review = Robolectric.buildActivity(MyFavorExerciseActivity.class, wrongAnswers).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull("the wrong question is shown", StudyTesting.pageShowing(review, first.getContent()));
	}

	@Test
	public void orderPracticeResumesAtTheLastQuestionSeen() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SubjectOneView page = new SubjectOneView(host, host, 1L);
		page.findViewById(R.id.ll_sxlx).performClick();
		Intent first = shadowOf(host).getNextStartedActivity();
		ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class, first).setup().get();
		((ViewPager) exercise.findViewById(R.id.answer_pager)).setCurrentItem(3);

		// Tapping 顺序练习 again must reuse the same exercise and start at page 3, where the pager was
		// left.
		page.findViewById(R.id.ll_sxlx).performClick();
		Intent again = shadowOf(host).getNextStartedActivity();
		assertEquals(first.getLongExtra("exerciseId", -1), again.getLongExtra("exerciseId", -2));
		assertEquals(3, again.getIntExtra("position", -1));
	}

	@Test
	public void undoneQuestionsArePractisedUntilNoneAreLeft() {
		MyQuestionService myQuestions = MyQuestionService.getService(context);
		List<MyQuestion> undone = myQuestions.findMyQuestionsByQuestionLastStateAndSubjectId(LastState.UNDO.getKey(), 1, 1);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SubjectOneView page = new SubjectOneView(host, host, 1L);

		page.findViewById(R.id.ll_not_problem).performClick();
		Intent practice = shadowOf(host).getNextStartedActivity();
		assertEquals(ExerciseActivity.class.getName(), practice.getComponent().getClassName());
		assertEquals("未做题", practice.getStringExtra("title"));
		// The practice holds as many questions as were undone before the tap.
		assertEquals(undone.size(), QuestionService.getService(context)
				.findMyTestQuestionsByExerciseId(practice.getLongExtra("exerciseId", -1)).size());

		// Once every undone question is marked done and right, none are left, so the next tap
		// starts nothing and shows a toast.
		for (MyQuestion q : undone) {
			q.setDoneCount(1);
			q.setLastAnswerResult(LastState.RIGHT.getKey());
			myQuestions.updateMyQuestion(q);
		}
		page.findViewById(R.id.ll_not_problem).performClick();
		assertNull(shadowOf(host).getNextStartedActivity());
		assertEquals("未做题数目为0", ShadowToast.getTextOfLatestToast());
	}
}
