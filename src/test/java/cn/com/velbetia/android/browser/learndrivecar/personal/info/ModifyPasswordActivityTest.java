package cn.com.velbetia.android.browser.learndrivecar.personal.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J20: change the password with the old one and the captcha; a wrong old password is refused; social accounts have none here. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stop() {
		server.stop();
	}

	/** The code of the captcha the screen shows, once it shows another than before (the stand-in keeps the code). */
	private String captcha(ModifyPasswordActivity activity, Drawable before) throws Exception {
		final ImageView image = (ImageView) activity.findViewById(R.id.iv_yzm);
		// Waiting for a drawable other than the one before means a newly fetched captcha; null as
		// before accepts the first image.
		assertTrue(ForumTesting.await(() -> image.getDrawable() != null && image.getDrawable() != before));
		// Locked because server threads append to the list; its last entry is the captcha just
		// served.
		synchronized (server.store) {
			JsonArray list = server.store.list("captchas");
			return list.get(list.size() - 1).getAsJsonObject().get("code").getAsString();
		}
	}

	/**
	 * Fills the old password, new password and captcha, then presses submit without waiting.
	 */
	private void submit(ModifyPasswordActivity activity, String old, String fresh, String code) {
		((EditText) activity.findViewById(R.id.modyfypwd_editText_oldpwd)).setText(old);
		((EditText) activity.findViewById(R.id.modyfypwd_editText_newpwd)).setText(fresh);
		((EditText) activity.findViewById(R.id.modyfypwd_editText_yzm)).setText(code);
		activity.findViewById(R.id.tv_update_submit).performClick();
	}

	@Test
	public void theOldPasswordAndCaptchaChangeItAndLogOut() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		Account account = AccountUtils.getLoginAccount(RuntimeEnvironment.getApplication());
		// The user name lives on the saved account; the intent's "userName" extra is left empty.
		account.setUserName("xueyuan01");
		AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPasswordActivity.class)
				.putExtra("isPcLogin", true).putExtra("userName", "");
		final ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup().get();

		// No image was shown before, so any drawable will do.
		String code = captcha(activity, null);
		// Remembered so the next captcha() waits for the image fetched after the failed attempt.
		Drawable shown = ((ImageView) activity.findViewById(R.id.iv_yzm)).getDrawable();
		submit(activity, "wrong-pass", "xc12345678", code);
		final TextView top = (TextView) activity.findViewById(R.id.regist_result_tv);
		// A wrong old password shows in the result text rather than a toast, and the screen stays
		// open.
		assertTrue(ForumTesting.await(() -> "原密码错误".equals(top.getText().toString())));
		assertFalse(activity.isFinishing());

		submit(activity, "xc123456", "xc12345678", captcha(activity, shown));
		assertTrue(ForumTesting.await(() -> activity.isFinishing()));
		assertEquals("修改密码成功，请重新登陆", ShadowToast.getTextOfLatestToast());
		// The screen finishes with result code 11 for its caller.
		assertEquals(11, shadowOf(activity).getResultCode());
		// The server holds the new password for this account.
		assertEquals("xc12345678", server.store.find("accounts", "userId", "1001").get("password").getAsString());
		// Success also signs the user out locally, matching the toast that asks to log in again.
		assertFalse(AccountUtils.isLogin(RuntimeEnvironment.getApplication()));
	}

	/** J20: a social log-in has no password to change here: settings open a notice that closes the screen, no captcha is fetched. */
	@Test
	public void aSocialAccountIsToldItHasNoPasswordHere() throws Exception {
		// Saved straight into the app as a WeChat account; the server never sees a sign-in.
		Account account = new Account();
		account.setType(AccountUtils.WECHAT);
		account.setUserId("1001");
		account.setSessionId("wx-session");
		AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
		PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
		settings.findViewById(R.id.modify_pwd_ll).performClick();
		ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		// The notice's button closes the password screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_modify_notpc_dialog_btn).performClick();
		assertTrue(activity.isFinishing());
		// No captcha was ever requested for a social account.
		assertEquals(0, server.store.list("captchas").size());
	}
}
