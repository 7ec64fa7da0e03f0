package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.GreenDao;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyFavorService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionPointService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.db.DBUtil;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.SpecialExercise.SpecialExerciseListActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.SubjectOneView;

/** 专项练习 (J7): a question type opens a practice of that type's questions. */
@RunWith(RobolectricTestRunner.class)
public class SpecialExerciseTest {

	private Context context;

	@Before
	public void installBundledDatabase() throws Exception {
		for (Class<?> c : new Class<?>[] { GreenDao.class, QuestionService.class, ExamingService.class,
				MyQuestionService.class, MyFavorService.class, QuestionPointService.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		context = RuntimeEnvironment.getApplication();
		new DBUtil(context).initDataBase();
	}

	@Test
	public void aQuestionTypeOpensItsOwnPractice() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new SubjectOneView(host, host, 1L).findViewById(R.id.ll_zxlx).performClick();
		Intent entry = shadowOf(host).getNextStartedActivity();
		SpecialExerciseListActivity list = Robolectric.buildActivity(SpecialExerciseListActivity.class, entry).setup().get();
		GridView types = (GridView) list.findViewById(R.id.content_practise_gridView);
		assertTrue(types.getAdapter().getCount() > 0);
		types.performItemClick(null, 0, 0);
		Intent practice = shadowOf(list).getNextStartedActivity();
		assertEquals(ExerciseActivity.class.getName(), practice.getComponent().getClassName());

		ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class, practice).setup().get();
		ShadowLooper.idleMainLooper();
		long exerciseId = practice.getLongExtra("exerciseId", -1);
		MyTestQuestion first = QuestionService.getService(context).findMyTestQuestionsByExerciseId(exerciseId).get(0);
		Question question = QuestionService.getService(context).findQuestionByQuestionId(first.getQuestionId());
		assertEquals(question.getQuestionTypeId(), QuestionService.getService(context).findQuestionByQuestionId(
				QuestionService.getService(context).findMyTestQuestionsByExerciseId(exerciseId).get(1).getQuestionId()).getQuestionTypeId());
		View page = pageShowing(exercise, question.getContent());
		assertNotNull("the first question is shown", page);
	}

	private static View pageShowing(ExerciseActivity activity, String content) {
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.answer_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView title = (TextView) pager.getChildAt(i).findViewById(R.id.tv_que_title);
			if (title != null && title.getText().toString().trim().equals(content.trim())) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}
}
