package cn.com.velbetia.android.browser.learndrivecar.personal.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.SeekBar;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J17: bind a new phone number to the signed-in account with the code texted to it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
	/**
	 * The number without the spaces the screen shows; the server's code and account records hold
	 * it in this form.
	 */
	private static final String MOBILE = "13900005678";
	private StubServer server;
	private BindPhoneActivity activity;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		ForumTesting.signIn(server, "1002", "学员小李");
		// Static, so it outlives a test in this process; reset so an earlier bind cannot pass for
		// this one.
		PcgroupBrowser.hadBind = 0;
		activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
	}

	@After
	public void stop() {
		// Null when a test has already stopped the server itself.
		if (server != null) {
			server.stop();
		}
	}

	/** Types the number as the screen groups it (3-4-4) and asks for a code. */
	private void askForCode(String grouped) {
		((EditText) activity.findViewById(R.id.id_et)).setText(grouped);
		activity.findViewById(R.id.get_captcha).performClick();
	}

	private String mobileOf1002() {
		return server.store.find("accounts", "userId", "1002").get("mobile").getAsString();
	}

	@Test
	public void theCodeTextedToTheNewNumberBindsIt() throws Exception {
		askForCode("139 0000 5678");
		// the slide captcha comes first: the piece is slid into the picture's gap
		final SeekBar slider = (SeekBar) activity.findViewById(R.id.load_bar);
		assertTrue(ForumTesting.await(() -> slider.isEnabled() && server.store.list("slideCaptchas").size() == 1));
		// The slider is set to the gap's x the server stored; only the stop-tracking callback
		// submits it, since setProgress fires no touch events.
		slider.setProgress(server.store.list("slideCaptchas").get(0).getAsJsonObject().get("x").getAsInt());
		shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
		assertTrue(ForumTesting.await(() -> "验证码已发送，请留意短信".equals(ShadowToast.getTextOfLatestToast())));

		// The code the server generated for this number, read back as if from the text message.
		String code = server.store.find("smsCodes", "mobile", MOBILE).get("code").getAsString();
		((EditText) activity.findViewById(R.id.captcha_et)).setText(code);
		activity.findViewById(R.id.regist_btn).performClick();
		assertTrue(ForumTesting.await(() -> activity.isFinishing()));
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, PcgroupBrowser.hadBind);
		// Kept masked, the middle four digits as stars: 13900005678 becomes 139****5678.
		assertEquals("139****5678", PcgroupBrowser.bindPhoneNum);
		assertEquals(MOBILE, mobileOf1002());
	}

	@Test
	public void noNumberABadNumberOrAWrongCodeBindsNothing() throws Exception {
		// With the number field empty the code button starts disabled.
		assertFalse(activity.findViewById(R.id.get_captcha).isEnabled());
		// A number starting with 2 is refused with a toast.
		askForCode("239 0000 5678");
		assertEquals("手机号码错误，请输入有效的手机号", ShadowToast.getTextOfLatestToast());

		synchronized (server.store) {
			// A valid code is put into the store directly, so the wrong code has a real one to
			// fail against; the lock guards against server threads using the store.
			server.store.list("smsCodes").add(StubServer.obj("mobile", MOBILE, "code", "135790",
					"time", System.currentTimeMillis()));
		}
		askForCode("139 0000 5678");
		((EditText) activity.findViewById(R.id.captcha_et)).setText("000000");
		activity.findViewById(R.id.regist_btn).performClick();
		assertTrue(ForumTesting.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(activity.isFinishing());
		assertEquals(0, PcgroupBrowser.hadBind);
		// The account keeps the mobile it started with.
		assertEquals("13800000002", mobileOf1002());
	}

	@Test
	public void aFailedNumberCheckAsksToTryAgain() throws Exception {
		// Stopped before asking so the number check fails; null makes @After skip a second stop.
		server.stop();
		server = null;
		askForCode("139 0000 5678");
		assertTrue(ForumTesting.await(() -> "网络连接失败，请重试".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(activity.isFinishing());
	}
}
