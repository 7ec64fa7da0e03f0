package cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.ImportantQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ImportantQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.ExerciseActivity;

/** 随机练习 (J4) and 精选难题 (J6) from the subject-four page. */
@RunWith(RobolectricTestRunner.class)
public class SubjectFourStudyPathsTest {

	private Context context;

	@Before
	public void installBundledDatabase() throws Exception {
		PersonalTesting.freshDatabase();
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * Reads the practice's questions back by its exerciseId extra. A set ignores order and
	 * duplicates, so comparisons check membership only.
	 */
	private Set<Long> questionsOf(Intent practice) {
		Set<Long> ids = new HashSet<Long>();
		for (MyTestQuestion q : QuestionService.getService(context)
				.findMyTestQuestionsByExerciseId(practice.getLongExtra("exerciseId", -1))) {
			ids.add(q.getQuestionId());
		}
		return ids;
	}

	@Test
	public void randomPracticeIsRebuiltOnEachStart() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SubjectFourView page = new SubjectFourView(host, host, 4L);

		// The order practice is opened only to learn the subject's full question set.
		page.findViewById(R.id.ll_sxlx).performClick();
		Set<Long> inOrder = questionsOf(shadowOf(host).getNextStartedActivity());
		page.findViewById(R.id.ll_sjlx).performClick();
		Intent first = shadowOf(host).getNextStartedActivity();
		assertEquals(ExerciseActivity.class.getName(), first.getComponent().getClassName());
		assertEquals("随机练习", first.getStringExtra("title"));
		assertTrue(inOrder.size() > 0);
		assertEquals("all of the subject's questions", inOrder, questionsOf(first));

		page.findViewById(R.id.ll_sjlx).performClick();
		Intent second = shadowOf(host).getNextStartedActivity();
		// Each start must make a new exercise, and the previous random one must no longer be
		// found.
		assertTrue(second.getLongExtra("exerciseId", -1) != first.getLongExtra("exerciseId", -1));
		assertNull("the previous random practice is gone", QuestionService.getService(context)
				.findMyExerciseByMyExerciseId(first.getLongExtra("exerciseId", -1), Env.currentDriverType));
	}

	@Test
	public void hardQuestionsAreTheSubjectsSelectedOnes() {
		Intent practice = StudyTesting.tap(4, R.id.ll_yctj);
		assertEquals(ExerciseActivity.class.getName(), practice.getComponent().getClassName());
		assertEquals("精选难题", practice.getStringExtra("title"));
		Set<Long> selected = new HashSet<Long>();
		for (ImportantQuestion q : ImportantQuestionService.getService(context).findImportantQuestionBySubjectId(4L)) {
			selected.add(q.getQuestionId());
		}
		// The bundled data holds ten selected questions for subject four. Set equality then proves
		// the practice has none missing and none extra.
		assertEquals(10, selected.size());
		assertEquals(selected, questionsOf(practice));
	}
}
