package cn.com.velbetia.android.browser.learndrivecar.personal.learnprocess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.LearningProcessService;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;

/** J25: the me tab opens my learning progress, counted from the local database. */
@RunWith(RobolectricTestRunner.class)
public class LearningProcessActivityTest {

	@Before
	public void database() throws Exception {
		// Each test starts from a fresh database, so the sub-three count, which this test never
		// sets, must read 0次.
		PersonalTesting.freshDatabase();
	}

	@Test
	public void progressShowsTheAccountAndTheWatchedVideos() throws Exception {
		// The count is written before the page opens, so the page has it at creation; 3L shows as
		// "3次".
		LearningProcessService.getService(RuntimeEnvironment.getApplication()).update("videoSubtwoCount", 3L);
		Account account = new Account();
		account.setType(AccountUtils.PASSPORT);
		account.setUserId("1001");
		account.setNickName("学员小王");
		account.setSessionId("progress-test");
		account.setPhotoUrl("http://static.example/avatar/1001.jpg");
		AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);

		LearningProcessActivity activity = open();
		assertEquals("学员小王", text(activity, R.id.process_nickname));
		assertEquals("3次", text(activity, R.id.process_sub_two_videocount));
		assertEquals("0次", text(activity, R.id.process_sub_three_videocount));
		assertEquals("学车宝典已经与你相伴1天啦，\n好好学习，天天向上！", text(activity, R.id.process_days));
	}

	@Test
	public void loggedOutTheNicknameOpensLogin() throws Exception {
		// No account is saved in this test, so the nickname shows the log-in prompt instead of a
		// name.
		LearningProcessActivity activity = open();
		assertEquals("点击登录", text(activity, R.id.process_nickname));
		activity.findViewById(R.id.process_nickname).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** Opens the progress page from the me tab as a user does. */
	private static LearningProcessActivity open() {
		// The page is reached through the me tab, so the test uses the intent the app builds, not
		// one of its own.
		LearnDriverMainTabActivity main = Robolectric.buildActivity(LearnDriverMainTabActivity.class).setup().get();
		PersonalTesting.openMeTab(main).findViewById(R.id.personal_learning_process).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// This fails if the learning-process item starts any other page.
		assertEquals(LearningProcessActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LearningProcessActivity.class, intent).setup().get();
	}

	private static String text(LearningProcessActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
