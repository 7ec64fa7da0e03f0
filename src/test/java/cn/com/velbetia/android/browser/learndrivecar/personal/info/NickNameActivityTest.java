package cn.com.velbetia.android.browser.learndrivecar.personal.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J19: change the nickname of the signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class NickNameActivityTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Opens the screen showing the current nickname 学员小王, types the new one and presses save
	 * without waiting.
	 */
	private NickNameActivity open(String typed) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NickNameActivity.class)
				.putExtra("title", "修改昵称").putExtra("nickName", "学员小王");
		NickNameActivity activity = Robolectric.buildActivity(NickNameActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.et_nickname)).setText(typed);
		activity.findViewById(R.id.common_tv_opt).performClick();
		return activity;
	}

	@Test
	public void aNewNicknameIsSavedOnTheServerAndInTheApp() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		final NickNameActivity activity = open("王同学");
		// Finishing is the sign the save went through.
		assertTrue(ForumTesting.await(() -> activity.isFinishing()));
		assertEquals("王同学", server.store.find("accounts", "userId", "1001").get("nickName").getAsString());
		Account account = AccountUtils.getLoginAccount(activity);
		assertEquals("王同学", account.getNickName());
	}

	@Test
	public void badOrUnsavedNicknamesStayOnTheScreen() throws Exception {
		// Not signed in yet; a space and a '!' make the name refused with a toast, and the screen
		// stays.
		assertEquals("昵称不合要求", toastAfter(open("王 同学!")));
		// signed out: the server refuses the change
		ForumTesting.signIn(server, "1001", "学员小王");
		Account account = AccountUtils.getLoginAccount(RuntimeEnvironment.getApplication());
		// A session the server does not know, while the app still counts the user as signed in.
		account.setSessionId("expired");
		AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
		final NickNameActivity activity = open("王同学");
		assertTrue(ForumTesting.await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(activity.isFinishing());
		// The server record keeps the old nickname.
		assertEquals("学员小王", server.store.find("accounts", "userId", "1001").get("nickName").getAsString());
	}

	/**
	 * Asserts the screen stayed open, then returns the latest toast.
	 */
	private static String toastAfter(NickNameActivity activity) {
		assertFalse(activity.isFinishing());
		return ShadowToast.getTextOfLatestToast();
	}
}
