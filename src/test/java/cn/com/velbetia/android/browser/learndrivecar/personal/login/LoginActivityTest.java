package cn.com.velbetia.android.browser.learndrivecar.personal.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J13: log in with account and password (captcha after failures); J14: a social log-in signs no one in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private StubServer server;
	private LoginActivity activity;

	@Before
	public void start() throws Exception {
		// The server starts before the activity, so the page's first requests find it.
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
		// Finishing is the sign of success; the reply arrives asynchronously, so the test waits
		// for it.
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
		// An empty field is refused before any request, so the toast is checked at once without
		// waiting.
		assertEquals("用户名或密码不能为空！", ShadowToast.getTextOfLatestToast());
		login("xueyuan02", "wrong-pass");
		assertTrue(ForumTesting.await(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(activity.isFinishing());
		assertFalse(AccountUtils.isLogin(RuntimeEnvironment.getApplication()));
	}

	/** J13: after two wrong passwords in a row the log-in asks for the captcha, and passes with it. */
	@Test
	public void twoWrongPasswordsBringTheCaptcha() throws Exception {
		// Each round waits for its own toast (count 1, then 2), so both failures are counted
		// before the next try.
		for (int i = 1; i <= 2; i++) {
			login("xueyuan01", "wrong-pass");
			final int shown = i;
			assertTrue(ForumTesting.await(() -> ShadowToast.shownToastCount() == shown));
		}
		// The right password on the third try is held for the captcha: a dialog shows instead of
		// the page finishing.
		login("xueyuan01", "xc123456");
		Dialog dialog = ShadowDialog.getLatestDialog();
		final ImageView image = (ImageView) dialog.findViewById(R.id.captcha_img);
		// The image is present once the captcha has been fetched, so by then its code is in the
		// store.
		assertTrue(ForumTesting.await(() -> image.getDrawable() != null));
		String code;
		// The server thread writes the store, so the read takes the same lock; the last entry is
		// the captcha just issued.
		synchronized (server.store) {
			JsonArray list = server.store.list("captchas");
			code = list.get(list.size() - 1).getAsJsonObject().get("code").getAsString();
		}
		((EditText) dialog.findViewById(R.id.captcha_et)).setText(code);
		dialog.findViewById(R.id.confirm_btn).performClick();
		assertTrue(ForumTesting.await(() -> activity.isFinishing()));
		assertTrue(AccountUtils.isLogin(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void socialLogInSignsNoOneIn() {
		activity.findViewById(R.id.textView_login_wechat).performClick();
		assertEquals("未安装该应用程序", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.textView_login_tencent).performClick();
		// Each social button gives one toast, so there are two after the second tap.
		assertEquals(2, ShadowToast.shownToastCount());
		activity.findViewById(R.id.textView_login_sina).performClick();
		assertFalse(activity.isFinishing());
		assertFalse(AccountUtils.isLogin(RuntimeEnvironment.getApplication()));
	}
}
