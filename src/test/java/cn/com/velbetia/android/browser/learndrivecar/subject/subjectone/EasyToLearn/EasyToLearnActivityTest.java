package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.EasyToLearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.GreenDao;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.EasyLearningService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyFavorService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.db.DBUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.AppUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;

/** 轻松学 (J15): the error-prone points of subject one, one opened for practice. */
@RunWith(RobolectricTestRunner.class)
public class EasyToLearnActivityTest {

	private Context context;

	@Before
	public void installBundledDatabase() throws Exception {
		for (Class<?> c : new Class<?>[] { GreenDao.class, QuestionService.class, ExamingService.class,
				MyQuestionService.class, MyFavorService.class, EasyLearningService.class }) {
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
	public void aPointOpensItsExercise() {
		// the first-visit guide was seen before
		PreferencesUtils.setPreferences(context, AppUtils.APP_FIRST_IN, "easy_first_in", false);
		// SubjectOneView's 轻松学 tile
		Intent entry = new Intent(context, EasyToLearnActivity.class).putExtra("subjectId", 1L);
		EasyToLearnActivity easy = Robolectric.buildActivity(EasyToLearnActivity.class, entry).setup().get();
		GridView points = (GridView) easy.findViewById(R.id.count_gridview);
		int count = points.getAdapter().getCount();
		assertTrue(count > 0);
		assertEquals(count, EasyLearningService.getService(context).findEasyPointDriverTypeByDriverTypeIdAndSubjectId(1L, 1L).size());

		points.performItemClick(null, 0, 0);
		Intent exercise = shadowOf(easy).getNextStartedActivity();
		assertEquals(EasyToLearnExerciseActivity.class.getName(), exercise.getComponent().getClassName());
		String name = EasyLearningService.getService(context)
				.findEasyPointByEasyPointId(exercise.getLongExtra("easyPointId", -1)).getName();
		assertEquals(name, exercise.getStringExtra("title"));

		EasyToLearnExerciseActivity practice = Robolectric.buildActivity(EasyToLearnExerciseActivity.class, exercise).setup().get();
		assertEquals(name, ((TextView) practice.findViewById(R.id.common_tv_title)).getText().toString());
	}
}
