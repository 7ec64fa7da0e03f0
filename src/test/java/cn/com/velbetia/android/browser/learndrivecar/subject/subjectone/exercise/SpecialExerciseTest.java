package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.MyTestQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.ImageShowActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise.SpecialExercise.SpecialExerciseListActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.StudyTesting;

/** 专项练习 (J7): a question type opens a practice of that type's questions. */
@RunWith(RobolectricTestRunner.class)
public class SpecialExerciseTest {

	private Context context;

	@Before
	public void installBundledDatabase() throws Exception {
		PersonalTesting.freshDatabase();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void aQuestionTypeOpensItsOwnPractice() {
		Intent entry = StudyTesting.tap(1, R.id.ll_zxlx);
		SpecialExerciseListActivity list = Robolectric.buildActivity(SpecialExerciseListActivity.class, entry).setup().get();
		GridView types = (GridView) list.findViewById(R.id.content_practise_gridView);
		assertTrue(types.getAdapter().getCount() > 0);
		// Opens the first question type in the grid.
		types.performItemClick(null, 0, 0);
		Intent practice = shadowOf(list).getNextStartedActivity();
		assertEquals(ExerciseActivity.class.getName(), practice.getComponent().getClassName());

		ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class, practice).setup().get();
		ShadowLooper.idleMainLooper();
		// -1 is returned only when the intent lacks the extra, and then no exercise's questions
		// are found.
		long exerciseId = practice.getLongExtra("exerciseId", -1);
		MyTestQuestion first = QuestionService.getService(context).findMyTestQuestionsByExerciseId(exerciseId).get(0);
		Question question = QuestionService.getService(context).findQuestionByQuestionId(first.getQuestionId());
		// The first two questions share one type, which shows the practice holds only the chosen
		// type. This needs at least two questions.
		assertEquals(question.getQuestionTypeId(), QuestionService.getService(context).findQuestionByQuestionId(
				QuestionService.getService(context).findMyTestQuestionsByExerciseId(exerciseId).get(1).getQuestionId()).getQuestionTypeId());
		View page = StudyTesting.pageShowing(exercise, question.getContent());
		assertNotNull("the first question is shown", page);
	}

	@Test
	public void aPictureQuestionsPictureIsEnlarged() {
		Intent entry = StudyTesting.tap(1, R.id.ll_zxlx);
		SpecialExerciseListActivity list = Robolectric.buildActivity(SpecialExerciseListActivity.class, entry).setup().get();
		// 判断题, 单选题, 文字题, 图片题
		((GridView) list.findViewById(R.id.content_practise_gridView)).performItemClick(null, 3, 3);
		Intent practice = shadowOf(list).getNextStartedActivity();
		ExerciseActivity exercise = Robolectric.buildActivity(ExerciseActivity.class, practice).setup().get();
		ShadowLooper.idleMainLooper();
		MyTestQuestion first = QuestionService.getService(context)
				.findMyTestQuestionsByExerciseId(practice.getLongExtra("exerciseId", -1)).get(0);
		Question question = QuestionService.getService(context).findQuestionByQuestionId(first.getQuestionId());
		// The bundled database gives the picture question this media path.
		assertEquals("/question/circle-red.png", question.getMedia());
		ImageView picture = (ImageView) StudyTesting.pageShowing(exercise, question.getContent()).findViewById(R.id.iv_que_content);
		assertEquals(View.VISIBLE, picture.getVisibility());
		assertNotNull(picture.getDrawable());

		picture.performClick();
		Intent enlarge = shadowOf(exercise).getNextStartedActivity();
		assertEquals(ImageShowActivity.class.getName(), enlarge.getComponent().getClassName());
		ImageShowActivity shown = Robolectric.buildActivity(ImageShowActivity.class, enlarge).setup().get();
		// The enlarged image is the first child of the activity's content view.
		ImageView big = (ImageView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap bitmap = ((BitmapDrawable) big.getDrawable()).getBitmap();
		// (80, 80) is the centre of the 160-pixel-wide image. Reading its colour checks the
		// decoded picture's content and not only that a drawable is present.
		assertEquals(160, bitmap.getWidth());
		assertEquals(Color.rgb(214, 40, 40), bitmap.getPixel(80, 80));
	}
}
