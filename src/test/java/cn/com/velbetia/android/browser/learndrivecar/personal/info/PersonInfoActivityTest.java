package cn.com.velbetia.android.browser.learndrivecar.personal.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J18: the profile changes the gender; nickname waits for a bound phone. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {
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
	public void genderIsChangedAndNicknameNeedsABoundPhone() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		// as a log-in leaves it: with the avatar's address
		Account account = AccountUtils.getLoginAccount(RuntimeEnvironment.getApplication());
		account.setPhotoUrl("http://static.example/avatar/1001.jpg");
		AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);
		PcgroupBrowser.hadBind = 0;
		final PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
		final TextView gender = (TextView) activity.findViewById(R.id.rl_sex_text);
		assertEquals("请选择性别", gender.getText().toString());

		activity.findViewById(R.id.rl_sex).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.option2).performClick();
		assertTrue(ForumTesting.await(() -> "女".equals(gender.getText().toString())));
		assertEquals("2", server.store.find("accounts", "userId", "1001").get("gender").getAsString());
		assertEquals(2, AccountUtils.getLoginAccount(activity).getGender());

		activity.findViewById(R.id.rl_nickname).performClick();
		assertEquals(BindPhoneActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
