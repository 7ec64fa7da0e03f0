package cn.com.velbetia.android.browser.learndrivecar.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.info.PersonInfoActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import stubserver.StubServer;

/** J12: the me tab shows the logged-out and the logged-in user and opens login or the profile. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void theMeTabShowsWhoIsLoggedInAndOpensLoginOrProfile() throws Exception {
		LearnDriverMainTabActivity activity = Robolectric.buildActivity(LearnDriverMainTabActivity.class).setup().get();
		ViewGroup bar = (ViewGroup) activity.findViewById(android.R.id.tabs);
		assertEquals("我的", ((TextView) bar.getChildAt(3)).getText().toString());
		bar.getChildAt(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Fragment me = activity.getSupportFragmentManager().findFragmentByTag(PersonalFragment.class.getName());
		View page = me.getView();

		assertEquals("点击登录", text(page, R.id.rl_login_nickname));
		assertEquals("未选择驾校", text(page, R.id.r1_jx_school));
		page.findViewById(R.id.rl_login).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		Account account = new Account();
		account.setType(AccountUtils.PASSPORT);
		account.setUserId("1001");
		account.setNickName("学员小王");
		account.setDrivingSchool("城东驾校");
		account.setSessionId("me-tab-test");
		account.setPhotoUrl("http://static.example/avatar/1001.jpg");
		AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
		android.support.v4.content.LocalBroadcastManager.getInstance(activity)
				.sendBroadcast(new android.content.Intent("ACTION_LOG_REFRESH"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("学员小王", text(page, R.id.rl_login_nickname));
		assertEquals("城东驾校", text(page, R.id.r1_jx_school));
		page.findViewById(R.id.rl_login).performClick();
		assertEquals(PersonInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}
}
