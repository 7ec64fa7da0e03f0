package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.MyFavor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.StudyTesting;

/** 我的错题 / 我的收藏 (J11, J12) with nothing in them: the subject page opens this empty state. */
@RunWith(RobolectricTestRunner.class)
public class MyFavorActivityTest {

	@Before
	public void installBundledDatabase() throws Exception {
		// A fresh database has no wrong answers and no favourites, which is the empty state under
		// test.
		PersonalTesting.freshDatabase();
	}

	private MyFavorActivity open(int tile) {
		Intent entry = StudyTesting.tap(4, tile);
		// Both tiles open the same activity; the tapped tile decides whether it shows wrong
		// answers or favourites.
		assertEquals(MyFavorActivity.class.getName(), entry.getComponent().getClassName());
		return Robolectric.buildActivity(MyFavorActivity.class, entry).setup().get();
	}

	@Test
	public void emptyWrongAnswersAndFavouritesSayWhatWillAppear() {
		MyFavorActivity wrong = open(R.id.layout_fail_exam);
		assertEquals("我的错题", ((TextView) wrong.findViewById(R.id.common_tv_title)).getText().toString());
		assertEquals("你做错的题目都会出现在这里~", ((TextView) wrong.findViewById(R.id.tv_myfavor)).getText().toString());
		assertEquals(View.VISIBLE, wrong.findViewById(R.id.none_content).getVisibility());
		// The empty state shows in place of the content area, never next to it.
		assertEquals(View.GONE, wrong.findViewById(R.id.has_content).getVisibility());

		MyFavorActivity favourites = open(R.id.layout_my_collection);
		assertEquals("你收藏的题目都会出现在这里~", ((TextView) favourites.findViewById(R.id.tv_myfavor)).getText().toString());
	}
}
