package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.EasyToLearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointDriverType;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.EasyPointState;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.EasyLearningService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.StudyTesting;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.EasyLearnDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.AppUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;

import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.activity.MFSnsSelectPlatformNewActivity;

/** 轻松学 (J15): the error-prone points of subject one, practice, settings, skin, share and the reminder. */
@RunWith(RobolectricTestRunner.class)
public class EasyToLearnActivityTest {

	/**
	 * These are indexed by the answer digit minus '1'. For example, an answer of "3" gives index
	 * 2, which is select_c_layout. Only the first character of the answer is used.
	 */
	private static final int[] OPTIONS = { R.id.select_a_layout, R.id.select_b_layout, R.id.select_c_layout, R.id.select_d_layout };

	private Context context;

	@Before
	public void installBundledDatabase() throws Exception {
		// Answers and point states are written to the database, so each test starts from a fresh
		// copy.
		PersonalTesting.freshDatabase();
		context = RuntimeEnvironment.getApplication();
		// the first-visit guide was seen before
		PreferencesUtils.setPreferences(context, AppUtils.APP_FIRST_IN, "easy_first_in", false);
	}

	private EasyToLearnActivity open() {
		Intent entry = StudyTesting.tap(1, R.id.easy_learn_layout);
		return Robolectric.buildActivity(EasyToLearnActivity.class, entry).setup().get();
	}

	@Test
	public void aPointOpensItsExercise() {
		EasyToLearnActivity easy = open();
		GridView points = (GridView) easy.findViewById(R.id.count_gridview);
		int count = points.getAdapter().getCount();
		assertTrue(count > 0);
		// The grid shows exactly the points for driver type 1 and subject 1.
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

	@Test
	public void settingsTurnTheReminderOffAndChangeTheSkin() {
		EasyToLearnActivity easy = open();
		easy.findViewById(R.id.common_iv_right).performClick();
		Intent next = shadowOf(easy).getNextStartedActivity();
		assertEquals(EasyToLearnSettingActivity.class.getName(), next.getComponent().getClassName());
		Activity settings = Robolectric.buildActivity(EasyToLearnSettingActivity.class, next).setup().get();

		CheckBox remind = (CheckBox) settings.findViewById(R.id.remind_to_learn_checkbox);
		assertTrue("the reminder is on until switched off", remind.isChecked());
		settings.findViewById(R.id.remind_to_learn_layout).performClick();
		assertFalse(remind.isChecked());
		// The read defaults to true, so false proves the tap wrote the preference.
		assertFalse(PreferencesUtils.getPreference(context, "easy_remind", "isRemind", true));

		settings.findViewById(R.id.setting_skin_layout).performClick();
		next = shadowOf(settings).getNextStartedActivity();
		assertEquals(EasyToLearnChangeSkinActivity.class.getName(), next.getComponent().getClassName());
		Activity skins = Robolectric.buildActivity(EasyToLearnChangeSkinActivity.class, next).setup().get();
		GridView grid = (GridView) skins.findViewById(R.id.skin_grid_view);
		assertEquals(4, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		// The read defaults to 2, so getting 1 back shows the tap stored the tapped position.
		assertEquals(1, PreferencesUtils.getPreference(context, "app_skin", "easy_skin_type", 2));
		View sea = grid.getAdapter().getView(1, null, grid);
		assertEquals("深海", ((TextView) sea.findViewById(R.id.skin_name)).getText().toString());
		assertEquals(View.VISIBLE, sea.findViewById(R.id.skin_select).getVisibility());
	}

	@Test
	public void passingTwelvePointsOffersTheShareOnce() throws Exception {
		// eleven of subject one's points passed before: each of their questions answered right
		EasyLearningService service = EasyLearningService.getService(context);
		List<EasyPointDriverType> subjectOne = service.findEasyPointDriverTypeByDriverTypeIdAndSubjectId(1L, 1L);
		// This takes the first eleven of subject one's points, so at least thirteen must exist to
		// match the 11/13 below.
		for (EasyPointDriverType point : subjectOne.subList(0, 11)) {
			for (EasyPointQuestion q : service.findEasyPointQuestionByKnowledgeId(point.getEasyPointId(), 1L)) {
				EasyPointState state = service.findEasyPointStateByQuestionId(q.getQuestionId(), 1L);
				state.setLastState(3);
				service.updateEasyPointState(state);
			}
		}

		EasyToLearnActivity easy = open();
		GridView points = (GridView) easy.findViewById(R.id.count_gridview);
		assertEquals("11/13", ((TextView) easy.findViewById(R.id.completion_degree_tv)).getText().toString());
		// the twelfth: each question answered right, then 完成 and the pass dialog's 确定
		points.performItemClick(null, 11, 11);
		Intent exercise = shadowOf(easy).getNextStartedActivity();
		EasyToLearnExerciseActivity practice = Robolectric.buildActivity(EasyToLearnExerciseActivity.class, exercise).setup().get();
		ViewGroup pager = (ViewGroup) practice.findViewById(R.id.easy_view_pager);
		for (EasyPointQuestion q : service.findEasyPointQuestionByKnowledgeId(subjectOne.get(11).getEasyPointId(), 1L)) {
			Question question = QuestionService.getService(context).findQuestionByQuestionId(q.getQuestionId());
			View page = null;
			// The question's page is found by matching its title among the pager's current
			// children, not by its position. A question with no matching page leaves page null.
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (question.getContent().equals(((TextView) pager.getChildAt(i).findViewById(R.id.question_title)).getText().toString())) {
					page = pager.getChildAt(i);
				}
			}
			page.findViewById(OPTIONS[question.getRightAnswers().charAt(0) - '1']).performClick();
			// a right answer moves on to the next question
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		ForumTesting.tap(practice.getWindow().getDecorView(), "完成");
		assertTrue(ForumTesting.await(() -> ShadowDialog.getLatestDialog() instanceof EasyLearnDialog));
		ForumTesting.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertTrue(practice.isFinishing());
		// The finished exercise's result is not delivered on its own, so it is handed to the list
		// screen here with result code 200.
		shadowOf(easy).receiveResult(exercise, 200, null);
		Intent next = shadowOf(easy).getNextStartedActivity();
		assertEquals(EasyToLearnShareActivity.class.getName(), next.getComponent().getClassName());
		// but only the first time
		points.performItemClick(null, 0, 0);
		// A second exercise returning RESULT_OK must not start the share again.
		shadowOf(easy).receiveResult(shadowOf(easy).getNextStartedActivity(), Activity.RESULT_OK, null);
		assertNull(shadowOf(easy).getNextStartedActivity());

		// The share screen is built from the intent captured after the twelfth pass.
		Activity share = Robolectric.buildActivity(EasyToLearnShareActivity.class, next).setup().get();
		// 12 of 13 points passed
		assertEquals("92%", ((TextView) share.findViewById(R.id.easy_score_rate)).getText().toString());
		assertEquals("您用轻松学学习已经有1天", ((TextView) share.findViewById(R.id.easy_time)).getText().toString());
		share.findViewById(R.id.easy_share_btn).performClick();
		Intent sheet = shadowOf(share).getNextStartedActivity();
		assertEquals(MFSnsSelectPlatformNewActivity.class.getName(), sheet.getComponent().getClassName());
		// The percentage and day match the two texts above; the address parameter is empty here.
		assertEquals("http://share.example/s/xcbd/xueche/easyLearnShare.xsp?percentage=92&day=1&address=",
				((MFSnsShareContent) sheet.getSerializableExtra("content")).getWapUrl());
	}

	@Test
	public void aTappedReminderOpensItsScreenOverTheMainTabs() {
		Intent target = new Intent(context, EasyToLearnActivity.class).putExtra("subjectId", 1L);
		// the receiver is declared in the manifest; a reminder tap reaches it with the screen to open
		Intent tap = new Intent(context, EasyRemindReceiver.class).putExtra("realIntent", target);

		// ignored while 轻松学 is open
		Config.isEasyToLearn = true;
		// The broadcast is delivered only when the main looper is idled.
		context.sendBroadcast(tap);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// isEasyToLearn is static, so it persists across tests in the same process; this test
		// leaves it false.
		Config.isEasyToLearn = false;
		context.sendBroadcast(tap);
		shadowOf(Looper.getMainLooper()).idle();
		Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LearnDriverMainTabActivity.class.getName(), first.getComponent().getClassName());
		// The reminder opens the main tabs first and passes the target screen along as the
		// "realIntent" extra.
		Intent real = first.getParcelableExtra("realIntent");
		assertEquals(EasyToLearnActivity.class.getName(), real.getComponent().getClassName());
	}
}
