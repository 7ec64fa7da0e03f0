package cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
import cn.com.velbetia.android.browser.learndrivecar.credit.shake.ShakeActivity;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyFavorService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.db.DBUtil;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.scoreRank.RankListMainActivity;

/** J19 (study): 成绩排行 and 摇一摇 on the subject-one page; shaking asks a signed-out user to log in first. */
@RunWith(RobolectricTestRunner.class)
public class SubjectOneRankAndShakeTest {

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
		new DBUtil(RuntimeEnvironment.getApplication()).initDataBase();
	}

	@Test
	public void rankingOpensForTheSubjectAndSignedOutShakeGoesToLogin() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SubjectOneView page = new SubjectOneView(host, host, 1L);

		page.findViewById(R.id.ll_one_result).performClick();
		Intent rank = shadowOf(host).getNextStartedActivity();
		assertEquals(RankListMainActivity.class.getName(), rank.getComponent().getClassName());
		assertEquals("1", rank.getStringExtra("examId"));

		page.findViewById(R.id.ll_ksxz).performClick();
		Intent login = shadowOf(host).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(ShakeActivity.class, login.getSerializableExtra("class"));
		assertEquals(1L, login.getBundleExtra("bundle").getLong("subjectId"));
	}
}
