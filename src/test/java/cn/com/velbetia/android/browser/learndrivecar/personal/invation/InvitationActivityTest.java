package cn.com.velbetia.android.browser.learndrivecar.personal.invation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J27: the me tab opens my invitation code; a friend's code is entered and credited to the friend; a failed load says so. */
@RunWith(RobolectricTestRunner.class)
public class InvitationActivityTest {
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
	public void myCodeIsShownAndAFriendsCodeIsAccepted() throws Exception {
		PersonalTesting.signInWithAvatar(server);
		InvitationActivity activity = open();
		final TextView mine = (TextView) activity.findViewById(R.id.tv_my_invitation);
		// The user's code loads in the background.
		assertTrue(ForumTesting.await(() -> "201001".equals(mine.getText().toString())));
		assertEquals("共获得0学分", ((TextView) activity.findViewById(R.id.tv_tolscore)).getText().toString());

		EditText code = (EditText) activity.findViewById(R.id.et_invitation);
		code.setText("201001");
		activity.findViewById(R.id.tv_yes).performClick();
		// A user's own code is refused at once with a toast.
		assertEquals("不能输入自己的邀请码", ShadowToast.getTextOfLatestToast());

		Thread.sleep(600); // the button ignores presses within 500 ms of the last
		code.setText("201002");
		activity.findViewById(R.id.tv_yes).performClick();
		assertTrue(ForumTesting.await(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast())));
		// The friend's record on the server holds the count after crediting.
		assertEquals(6, server.store.find("personal/invitations", "inviteId", "201002").get("totalInviteCount").getAsInt());
	}

	@Test
	public void loggedOutShowsNoCodeAndSharingAsksToLogIn() throws Exception {
		InvitationActivity activity = open();
		// "?" stands in the code field when no code is loaded.
		assertEquals("?", ((TextView) activity.findViewById(R.id.tv_my_invitation)).getText().toString());
		assertEquals("点击登录获取邀请码", ((TextView) activity.findViewById(R.id.tv_get_share)).getText().toString());
		// Sharing while logged out opens the login screen.
		activity.findViewById(R.id.ll_get_share).performClick();
		assertEquals("cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** J27: with the server down the page says so, shows no code and opens no blank mall. */
	@Test
	public void aFailedLoadSaysSoAndShowsNoCode() throws Exception {
		// Signed in first so the failure comes from the server, not from being logged out.
		ForumTesting.signIn(server, "1001", "学员小王");
		server.stop();
		InvitationActivity activity = open();
		assertTrue(ForumTesting.await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("?", ((TextView) activity.findViewById(R.id.tv_my_invitation)).getText().toString());
		// nor has the mall's address: 学分商城 says so and opens no blank page
		ForumTesting.tap(activity.getWindow().getDecorView(), "学分商城");
		assertEquals("服务器异常，请稍后重试", ShadowToast.getTextOfLatestToast());
		// No activity is started for the mall.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Opens the invitation page from the me tab as a user does. */
	private static InvitationActivity open() {
		// Goes through the main screen's me tab as a user does, checking that the row opens this
		// page.
		LearnDriverMainTabActivity main = Robolectric.buildActivity(LearnDriverMainTabActivity.class).setup().get();
		PersonalTesting.openMeTab(main).findViewById(R.id.rl_yqm).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(InvitationActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(InvitationActivity.class, intent).setup().get();
	}
}
