package cn.com.velbetia.android.browser.learndrivecar.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.UpdateInfoService;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;

/** J23: change the question bank's licence type; the study tab hears of it. */
@RunWith(RobolectricTestRunner.class)
public class DriverTypeChangeActivityTest {

	@Before
	public void database() throws Exception {
		PersonalTesting.freshDatabase();
		Env.currentDriverType = 1;
	}

	@Test
	public void confirmSavesTheNewTypeAndTellsTheStudyTab() throws Exception {
		final List<Intent> heard = new ArrayList<Intent>();
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				heard.add(intent);
			}
		}, new IntentFilter("com.ouyang.multithreadeddownlod.RefashListView"));

		final DriverTypeChangeActivity activity = Robolectric.buildActivity(DriverTypeChangeActivity.class).setup().get();
		assertTrue(((TextView) activity.findViewById(R.id.driver_type_questionC)).getText().toString().startsWith("科目一"));
		activity.findViewById(R.id.driver_type_container3).performClick();
		activity.findViewById(R.id.driver_type_confirm).performClick();

		assertEquals(3, Env.currentDriverType);
		assertEquals(3, UpdateInfoService.getService(activity).getDriverType());
		assertTrue(ForumTesting.await(() -> activity.isFinishing()));
		assertEquals(1, heard.size());
		assertEquals(4, heard.get(0).getIntExtra("type", 0));
	}

	@Test
	public void cancelRestoresTheFormerType() {
		DriverTypeChangeActivity activity = Robolectric.buildActivity(DriverTypeChangeActivity.class).setup().get();
		activity.findViewById(R.id.driver_type_container2).performClick();
		assertEquals(2, Env.currentDriverType);
		activity.findViewById(R.id.driver_type_cancel).performClick();
		assertEquals(1, Env.currentDriverType);
		assertTrue(activity.isFinishing());
	}
}
