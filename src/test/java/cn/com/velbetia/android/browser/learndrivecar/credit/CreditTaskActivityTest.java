package cn.com.velbetia.android.browser.learndrivecar.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J34: credit tasks, with the signed-in user's progress, or a tip row leading to login. */
@RunWith(RobolectricTestRunner.class)
public class CreditTaskActivityTest {
	/**
	 * A new stub server per test, so progress data is the same for each test.
	 */
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stop() {
		server.stop();
	}

	/** The me tab's 学分任务 row, as the user taps it. */
	private static CreditTaskActivity openFromMeTab() {
		LearnDriverMainTabActivity main = Robolectric.buildActivity(LearnDriverMainTabActivity.class).setup().get();
		PersonalTesting.openMeTab(main);
		// The me tab starts the task screen by intent; building from that intent gives it the same
		// extras the app passes.
		main.findViewById(R.id.rl_credit_task).performClick();
		Intent tasks = shadowOf(main).getNextStartedActivity();
		assertEquals(CreditTaskActivity.class.getName(), tasks.getComponent().getClassName());
		return Robolectric.buildActivity(CreditTaskActivity.class, tasks).setup().get();
	}

	/**
	 * A new view per call (no convertView), so each row reflects the adapter's current data.
	 */
	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, (ViewGroup) list);
	}

	@Test
	public void signedInUserSeesTasksWithProgress() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		CreditTaskActivity activity = openFromMeTab();
		final ListView list = (ListView) activity.findViewById(R.id.lv_creait_task);
		// Signed in there are three task rows and no tip row.
		assertTrue(ForumTesting.await(() -> list.getAdapter().getCount() == 3));
		// 500 is user 1001's score in the stub data.
		assertEquals("你现在有500学分", ((TextView) activity.findViewById(R.id.tv_credit_task_tip_login)).getText().toString());
		assertEquals("未完成", ((TextView) row(list, 0).findViewById(R.id.credit_task_item_tip)).getText().toString());
		assertEquals("完成", ((TextView) row(list, 1).findViewById(R.id.credit_task_item_tip)).getText().toString());
		// The third task can be done repeatedly and shows how often it was.
		assertEquals("完成3次", ((TextView) row(list, 2).findViewById(R.id.credit_task_item_tip)).getText().toString());
	}

	@Test
	public void loggedOutTipRowLeadsToLogin() throws Exception {
		CreditTaskActivity activity = Robolectric.buildActivity(CreditTaskActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.lv_creait_task);
		// Logged out there are four rows: the login tip at position 0, then the three tasks.
		assertTrue(ForumTesting.await(() -> list.getAdapter().getCount() == 4));
		View tipRow = row(list, 0);
		TextView tip = (TextView) tipRow.findViewById(R.id.tv_credit_task_tip);
		// bound twice, the tip is still shown once
		list.getAdapter().getView(0, tipRow, list);
		assertEquals("登录后完成任务可以获得学分，点击登录", tip.getText().toString());
		// Logged out, task rows hide their progress text.
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.credit_task_item_tip).getVisibility());
		tip.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
