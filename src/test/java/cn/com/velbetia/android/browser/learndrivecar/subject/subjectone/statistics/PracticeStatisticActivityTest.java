package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyQuestion;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.enums.LastState;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.ExerciseActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.StudyTesting;

/** 学习统计 (J13) and its 立即完成 into the undone questions (J5). */
@RunWith(RobolectricTestRunner.class)
public class PracticeStatisticActivityTest {

	private Context context;

	/**
	 * Each test starts from a freshly installed bundled database. The counts below rely on that:
	 * subject 1 holds 103 questions, all undone.
	 */
	@Before
	public void installBundledDatabase() throws Exception {
		PersonalTesting.freshDatabase();
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * The screen is reached through the study page's tap, as a user would reach it. The component
	 * check makes a rewired tab fail here rather than later.
	 */
	private PracticeStatisticActivity open() {
		Intent entry = StudyTesting.tap(1, R.id.layout_learn_statistics);
		assertEquals(PracticeStatisticActivity.class.getName(), entry.getComponent().getClassName());
		return Robolectric.buildActivity(PracticeStatisticActivity.class, entry).setup().get();
	}

	@Test
	public void theUndoneQuestionsAreCountedAndOpenedForPractice() {
		// one question answered wrong, as ExerciseFragment records it
		MyQuestionService myQuestionService = MyQuestionService.getService(context);
		// Setting doneCount to 1 and the last result to WRONG takes this question out of the
		// undone set, leaving 103 - 1 = 102.
		MyQuestion answered = myQuestionService.findMyQuestionByQuestionId(3, 1);
		answered.setDoneCount(1);
		answered.setLastAnswerResult(LastState.WRONG.getKey());
		myQuestionService.updateMyQuestion(answered);

		PracticeStatisticActivity statistics = open();
		assertEquals("还有102题未做，要多多练习哦~", ((TextView) statistics.findViewById(R.id.tips_tv)).getText().toString());

		statistics.findViewById(R.id.now_complete_tv).performClick();
		Intent practice = shadowOf(statistics).getNextStartedActivity();
		assertEquals(ExerciseActivity.class.getName(), practice.getComponent().getClassName());
		assertEquals("未做题", practice.getStringExtra("title"));
		// The exerciseId extra must resolve to exactly the undone questions. The -1 default would
		// find none and fail the size check.
		assertEquals(102, QuestionService.getService(context)
				.findMyTestQuestionsByExerciseId(practice.getLongExtra("exerciseId", -1)).size());
	}

	@Test
	public void withNothingLeftToDoNoPracticeOpens() {
		MyQuestionService myQuestionService = MyQuestionService.getService(context);
		// Every question still UNDO is marked done and right, so the undone count drops to zero.
		for (MyQuestion q : myQuestionService.findMyQuestionsByQuestionLastStateAndSubjectId(LastState.UNDO.getKey(), 1, 1)) {
			q.setDoneCount(1);
			q.setRightCount(1);
			q.setLastAnswerResult(LastState.RIGHT.getKey());
			myQuestionService.updateMyQuestion(q);
		}
		PracticeStatisticActivity statistics = open();
		assertEquals("还有0题未做，要多多练习哦~", ((TextView) statistics.findViewById(R.id.tips_tv)).getText().toString());
		statistics.findViewById(R.id.now_complete_tv).performClick();
		// With nothing undone, the click only shows a toast and starts no activity.
		assertNull(shadowOf(statistics).getNextStartedActivity());
		assertEquals("未做题数目为0", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFractionalShareOpensUnderACommaLocale() {
		MyQuestionService myQuestionService = MyQuestionService.getService(context);
		for (long id = 3; id <= 4; id++) {
			MyQuestion answered = myQuestionService.findMyQuestionByQuestionId(id, 1);
			answered.setDoneCount(1);
			answered.setLastAnswerResult(LastState.WRONG.getKey());
			myQuestionService.updateMyQuestion(answered);
		}
		// The default locale is process-wide, so it is restored in finally to keep later tests
		// from running under German.
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			// 2 of 103 wrong is 1.9 %, written "1,9" in German
			PracticeStatisticActivity statistics = open();
			assertEquals("还有101题未做，要多多练习哦~", ((TextView) statistics.findViewById(R.id.tips_tv)).getText().toString());
		} finally {
			Locale.setDefault(before);
		}
	}
}
