package cn.com.velbetia.android.browser.learndrivecar.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J29: the mall page opened from the me tab: its address, the coloured bar titled 学分商城, back closes it. */
@RunWith(RobolectricTestRunner.class)
public class CreditMallsActivityTest {

	@Test
	public void mallPageLoadsItsAddressUnderTheNavigationBar() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditMallsActivity.class);
		intent.putExtra("navColor", "#3496E9");
		intent.putExtra("titleColor", "#ffffff");
		intent.putExtra("url", "http://gift.example/wap/gift/listGift.do");
		CreditMallsActivity mall = Robolectric.buildActivity(CreditMallsActivity.class, intent).setup().get();
		assertEquals("http://gift.example/wap/gift/listGift.do", shadowOf(mall.mWebView).getLastLoadedUrl());
		assertEquals("学分商城", mall.mTitle.getText().toString());
		assertEquals(0xFF3496E9, ((ColorDrawable) mall.mNavigationBar.getBackground()).getColor());
		assertEquals(View.INVISIBLE, mall.mShare.getVisibility());
		mall.mBackView.performClick();
		assertTrue(mall.isFinishing());
	}
}
