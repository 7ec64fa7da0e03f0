package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.MyFavor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;

/** 我的错题 / 我的收藏 (J11, J12) with nothing in them: SubjectOneView opens this empty state. */
@RunWith(RobolectricTestRunner.class)
public class MyFavorActivityTest {

	private MyFavorActivity open(String title, int mode) {
		Intent entry = new Intent(RuntimeEnvironment.getApplication(), MyFavorActivity.class)
				.putExtra("count", 1205).putExtra("title", title).putExtra("mode", mode).putExtra("subjectId", 1L);
		return Robolectric.buildActivity(MyFavorActivity.class, entry).setup().get();
	}

	@Test
	public void emptyWrongAnswersAndFavouritesSayWhatWillAppear() {
		MyFavorActivity wrong = open("我的错题", 0);
		assertEquals("我的错题", ((TextView) wrong.findViewById(R.id.common_tv_title)).getText().toString());
		assertEquals("你做错的题目都会出现在这里~", ((TextView) wrong.findViewById(R.id.tv_myfavor)).getText().toString());
		assertEquals(View.VISIBLE, wrong.findViewById(R.id.none_content).getVisibility());
		assertEquals(View.GONE, wrong.findViewById(R.id.has_content).getVisibility());

		MyFavorActivity favourites = open("我的收藏", 1);
		assertEquals("你收藏的题目都会出现在这里~", ((TextView) favourites.findViewById(R.id.tv_myfavor)).getText().toString());
	}
}
