package cn.com.velbetia.android.browser.learndrivecar.personal.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J13: log in with account and password; J14: a social log-in signs no one in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private StubServer server;
	private LoginActivity activity;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	private void login(String user, String password) {
		((EditText) activity.findViewById(R.id.login_editText_account)).setText(user);
		((EditText) activity.findViewById(R.id.login_editText_password)).setText(password);
		activity.findViewById(R.id.button_login).performClick();
	}

	@Test
	public void accountAndPasswordLogInAndFetchTheProfile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		login("xueyuan01", "xc123456");
		assertTrue(ForumTesting.await(() -> activity.isFinishing()));
		assertTrue(AccountUtils.isLogin(app));
		Account account = AccountUtils.getLoginAccount(app);
		assertEquals("1001", account.getUserId());
		assertEquals("学员小王", account.getNickName());
		assertEquals("城东驾校", account.getDrivingSchool());
	}

	@Test
	public void wrongPasswordOrEmptyFieldKeepsTheUserLoggedOut() throws Exception {
		login("xueyuan02", "");
		assertEquals("用户名或密码不能为空！", ShadowToast.getTextOfLatestToast());
		login("xueyuan02", "wrong-pass");
		assertTrue(ForumTesting.await(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(activity.isFinishing());
		assertFalse(AccountUtils.isLogin(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void socialLogInSignsNoOneIn() {
		activity.findViewById(R.id.textView_login_wechat).performClick();
		assertEquals("未安装该应用程序", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.textView_login_tencent).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		activity.findViewById(R.id.textView_login_sina).performClick();
		assertFalse(activity.isFinishing());
		assertFalse(AccountUtils.isLogin(RuntimeEnvironment.getApplication()));
	}
}
