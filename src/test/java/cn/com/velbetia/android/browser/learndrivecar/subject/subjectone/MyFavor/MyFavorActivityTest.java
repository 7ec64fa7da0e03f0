package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.MyFavor;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyFavorService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.db.DBUtil;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.SubjectFourView;

/** 我的错题 / 我的收藏 (J11, J12) with nothing in them: the subject page opens this empty state. */
@RunWith(RobolectricTestRunner.class)
public class MyFavorActivityTest {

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

	private MyFavorActivity open(int tile) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new SubjectFourView(host, host, 4L).findViewById(tile).performClick();
		Intent entry = shadowOf(host).getNextStartedActivity();
		assertEquals(MyFavorActivity.class.getName(), entry.getComponent().getClassName());
		return Robolectric.buildActivity(MyFavorActivity.class, entry).setup().get();
	}

	@Test
	public void emptyWrongAnswersAndFavouritesSayWhatWillAppear() {
		MyFavorActivity wrong = open(R.id.layout_fail_exam);
		assertEquals("我的错题", ((TextView) wrong.findViewById(R.id.common_tv_title)).getText().toString());
		assertEquals("你做错的题目都会出现在这里~", ((TextView) wrong.findViewById(R.id.tv_myfavor)).getText().toString());
		assertEquals(View.VISIBLE, wrong.findViewById(R.id.none_content).getVisibility());
		assertEquals(View.GONE, wrong.findViewById(R.id.has_content).getVisibility());

		MyFavorActivity favourites = open(R.id.layout_my_collection);
		assertEquals("你收藏的题目都会出现在这里~", ((TextView) favourites.findViewById(R.id.tv_myfavor)).getText().toString());
	}
}
