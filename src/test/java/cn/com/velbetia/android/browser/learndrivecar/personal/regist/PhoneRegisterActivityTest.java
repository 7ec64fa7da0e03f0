package cn.com.velbetia.android.browser.learndrivecar.personal.regist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J16: register by phone with the code the server texted. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterActivityTest {
	private static final String MOBILE = "13900001234";
	private StubServer server;
	private PhoneRegisterActivity activity;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		// Seeds the code the server would have texted, stamped with the current time as if just
		// sent.
		synchronized (server.store) {
			server.store.list("smsCodes").add(StubServer.obj("mobile", MOBILE, "code", "246810",
					"time", System.currentTimeMillis()));
		}
		// isRegist is static and carries over between tests, so it is reset before each one.
		RegisterService.isRegist = false;
		activity = Robolectric.buildActivity(PhoneRegisterActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	private void fill(String code) {
		((EditText) activity.findViewById(R.id.id_et)).setText(MOBILE);
		((EditText) activity.findViewById(R.id.passwd_et)).setText("abc12345");
		((EditText) activity.findViewById(R.id.captcha_et)).setText(code);
	}

	@Test
	public void phoneCodeAndPasswordRegisterTheAccount() throws Exception {
		fill("246810");
		((CheckBox) activity.findViewById(R.id.regist_cb)).setChecked(true);
		activity.findViewById(R.id.regist_btn).performClick();
		// The registration reply arrives asynchronously, so the test waits for the flag.
		assertTrue(ForumTesting.await(() -> RegisterService.isRegist));
		assertEquals(MOBILE, RegisterService.userName);
		assertEquals("abc12345", RegisterService.passwd);
		// The new account is stored under its mobile number.
		assertNotNull(server.store.find("accounts", "mobile", MOBILE));
	}

	@Test
	public void wrongCodeOrUnacceptedTermsRegisterNobody() throws Exception {
		fill("000000");
		((CheckBox) activity.findViewById(R.id.regist_cb)).setChecked(false);
		activity.findViewById(R.id.regist_btn).performClick();
		// Unaccepted terms are refused locally, so this toast is there at once and no request is
		// sent.
		assertEquals("请阅读并同意服务条款", ShadowToast.getTextOfLatestToast());
		((CheckBox) activity.findViewById(R.id.regist_cb)).setChecked(true);
		activity.findViewById(R.id.regist_btn).performClick();
		// With the terms accepted, the wrong code reaches the server and is refused there.
		assertTrue(ForumTesting.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(server.store.find("accounts", "mobile", MOBILE));
	}

	@Test
	public void aRegisteredMobileIsRefusedBeforeAnyCode() throws Exception {
		((EditText) activity.findViewById(R.id.id_et)).setText("13800000001");
		activity.findViewById(R.id.get_captcha).performClick();
		assertTrue(ForumTesting.await(() -> "该手机号已被注册".equals(ShadowToast.getTextOfLatestToast())));
	}
}
