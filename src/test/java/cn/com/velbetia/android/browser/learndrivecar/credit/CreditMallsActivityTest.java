package cn.com.velbetia.android.browser.learndrivecar.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;

/** J29: the mall page opened from the me tab: its address, the coloured bar titled 学分商城, back closes it;
 * with no mall address from the server the me tab only says so. */
@RunWith(RobolectricTestRunner.class)
public class CreditMallsActivityTest {

	@Test
	public void mallPageLoadsItsAddressUnderTheNavigationBar() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditMallsActivity.class);
		// Colours arrive as strings in the extras; navColor becomes the bar's background.
		intent.putExtra("navColor", "#3496E9");
		intent.putExtra("titleColor", "#ffffff");
		intent.putExtra("url", "http://gift.example/wap/gift/listGift.do");
		CreditMallsActivity mall = Robolectric.buildActivity(CreditMallsActivity.class, intent).setup().get();
		assertEquals("http://gift.example/wap/gift/listGift.do", shadowOf(mall.mWebView).getLastLoadedUrl());
		assertEquals("学分商城", mall.mTitle.getText().toString());
		// "#3496E9" is parsed with full alpha, hence the 0xFF prefix.
		assertEquals(0xFF3496E9, ((ColorDrawable) mall.mNavigationBar.getBackground()).getColor());
		// The share button is INVISIBLE rather than GONE, so it keeps its place in the bar.
		assertEquals(View.INVISIBLE, mall.mShare.getVisibility());
		mall.mBackView.performClick();
		assertTrue(mall.isFinishing());
	}

	@Test
	public void withoutTheMallAddressTheMeTabOpensNoMall() {
		// signed in, but the credit server is down: myScore.xsp gives no mall address
		Account account = new Account();
		// The account is saved directly and no stub server is started, so the credit request made
		// by the me tab fails.
		account.setType(AccountUtils.PASSPORT);
		account.setUserId("1001");
		account.setSessionId("mall-test");
		// The photo address is derived from the account as the app itself does.
		account.setPhotoUrl(AccountUtils.matchPhotoUrl(account));
		AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
		LearnDriverMainTabActivity main = Robolectric.buildActivity(LearnDriverMainTabActivity.class).setup().get();
		PersonalTesting.openMeTab(main);
		main.findViewById(R.id.rl_credit_mall).performClick();
		assertEquals("服务器异常，请稍后重试", ShadowToast.getTextOfLatestToast());
		// Null: with no mall address, only the toast is shown and nothing opens.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
