package cn.com.velbetia.android.browser.learndrivecar.personal.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J26: the me tab opens the activities, newest first; a game activity opens in the local web page; a failed load says so. */
@RunWith(RobolectricTestRunner.class)
public class ActiveActivityTest {

	@Test
	public void activitiesAreListedAndAGameOpensLocally() throws Exception {
		// Only this test starts a server; the other test runs with none, so its load fails.
		StubServer server = StubServer.start(Paths.get("stubs/server/data"));
		try {
			LearnDriverMainTabActivity main = Robolectric.buildActivity(LearnDriverMainTabActivity.class).setup().get();
			View me = PersonalTesting.openMeTab(main);
			// The flag is set first, so the assert below shows that opening the list clears it.
			Env.hasNewActive = true;
			me.findViewById(R.id.personal_active).performClick();
			assertFalse(Env.hasNewActive);
			Intent open = shadowOf(main).getNextStartedActivity();
			assertEquals(ActiveActivity.class.getName(), open.getComponent().getClassName());

			ActiveActivity activity = Robolectric.buildActivity(ActiveActivity.class, open).setup().get();
			final ListView list = (ListView) activity.findViewById(R.id.active_listview);
			// header row + two activities
			assertTrue(ForumTesting.await(() -> list.getAdapter().getCount() >= 3));
			// Position 1 is the first activity, which is the newest.
			Active first = (Active) list.getAdapter().getItem(1);
			assertEquals("科目一模拟考挑战赛", first.getTitle());
			ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
			assertEquals("活动截止时间   2027-01-15", ((TextView) row.findViewById(R.id.active_item_time)).getText().toString());
			// Clicking a game activity opens ActiveGameActivity with its page address, not a
			// browser.
			list.performItemClick(null, 1, 0);
			Intent game = shadowOf(activity).getNextStartedActivity();
			assertEquals(ActiveGameActivity.class.getName(), game.getComponent().getClassName());
			assertEquals("http://activity.carsite.example/xueche/kemu1.html", game.getStringExtra("activeGameUrl"));
		} finally {
			// The server is stopped even when an assert fails, so it cannot still be running when
			// another test starts.
			server.stop();
		}
	}

	/** J26: with the server down the page says so and offers a reload. */
	@Test
	public void aFailedLoadShowsTheNetworkError() throws Exception {
		// No server is running here, so the load fails and the no-data view shows the network
		// error.
		ActiveActivity activity = Robolectric.buildActivity(ActiveActivity.class).setup().get();
		final TextView none = (TextView) activity.findViewById(R.id.active_no_data_txt);
		// The message spans two lines, joined by "\n"; the whole text must match exactly.
		assertTrue(ForumTesting.await(() -> "网络异常\n点击屏幕，重新加载".equals(none.getText().toString())));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.active_no_data).getVisibility());
	}
}
