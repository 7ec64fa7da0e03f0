package cn.com.velbetia.android.browser.learndrivecar.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.UpdateInfoService;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;

/** J23: the me tab changes the question bank's licence type; the study tab follows. */
@RunWith(RobolectricTestRunner.class)
public class DriverTypeChangeActivityTest {

	/**
	 * Env.currentDriverType is static and lasts from one test to the next, so each test starts
	 * again from the bundled database and type 1.
	 */
	@Before
	public void database() throws Exception {
		PersonalTesting.freshDatabase();
		Env.currentDriverType = 1;
	}

	@Test
	public void theMeTabChangesTheTypeAndTheStudyTabFollows() throws Exception {
		// carOnly is kept from before the change, so the check at the end shows the same live view
		// is hidden without a rebuild.
		LearnDriverMainTabActivity main = Robolectric.buildActivity(LearnDriverMainTabActivity.class).setup().get();
		// subject two's page: the exam-room videos of the car licence
		View carOnly = main.findViewById(R.id.type_container);
		assertEquals(View.VISIBLE, carOnly.getVisibility());
		PersonalTesting.openMeTab(main);
		main.findViewById(R.id.rl_tk).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();

		final DriverTypeChangeActivity activity = Robolectric.buildActivity(DriverTypeChangeActivity.class, open).setup().get();
		assertTrue(((TextView) activity.findViewById(R.id.driver_type_questionC)).getText().toString().startsWith("科目一"));
		// Picking the third row selects type 3; it is saved only on confirm.
		activity.findViewById(R.id.driver_type_container3).performClick();
		activity.findViewById(R.id.driver_type_confirm).performClick();

		assertEquals(3, Env.currentDriverType);
		assertEquals(3, UpdateInfoService.getService(activity).getDriverType());
		assertTrue(ForumTesting.await(() -> activity.isFinishing()));
		assertEquals(View.GONE, carOnly.getVisibility());
	}

	@Test
	public void cancelRestoresTheFormerType() {
		DriverTypeChangeActivity activity = Robolectric.buildActivity(DriverTypeChangeActivity.class).setup().get();
		// Picking a row sets Env.currentDriverType at once. Cancel then puts back the type that
		// was set when the screen opened.
		activity.findViewById(R.id.driver_type_container2).performClick();
		assertEquals(2, Env.currentDriverType);
		activity.findViewById(R.id.driver_type_cancel).performClick();
		assertEquals(1, Env.currentDriverType);
		assertTrue(activity.isFinishing());
	}
}
