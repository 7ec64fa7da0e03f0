package cn.com.velbetia.android.browser.learndrivecar.main.cityandschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.UpdateInfoService;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalTesting;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J1: first run, choose licence type, then city and school, then go to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstPageActivityTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		PersonalTesting.freshDatabase();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void licenceCityAndSchoolAreChosenAndKept() throws Exception {
		FirstPageActivity first = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
		first.findViewById(R.id.driver_type_container2).performClick();
		assertEquals(2, Env.currentDriverType);

		first.findViewById(R.id.entrance).performClick();
		ShadowActivity.IntentForResult toCity = shadowOf(first).getNextStartedActivityForResult();
		assertEquals(SelectCityActivity.class.getName(), toCity.intent.getComponent().getClassName());
		assertEquals(1, toCity.intent.getIntExtra(FirstPageActivity.isNeedToSelectSchool, 0));

		// the city screen opens the schools of 广州
		Intent toSchool = new Intent(RuntimeEnvironment.getApplication(), SelectSchoolActivity.class)
				.putExtra("city", "广州").putExtra("cityId", "440100").putExtra("type", "2");
		SelectSchoolActivity schools = Robolectric.buildActivity(SelectSchoolActivity.class, toSchool).setup().get();
		final ListView list = (ListView) schools.findViewById(R.id.list_school);
		assertTrue(ForumTesting.await(() -> list.getAdapter().getCount() == 3));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals(1, shadowOf(schools).getResultCode());
		assertEquals("城东驾校", shadowOf(schools).getResultIntent().getStringExtra("school"));
		// logged out: the school is kept on the device
		assertEquals("城东驾校", SchoolData.getSchoolData(schools).getSchool());

		shadowOf(first).receiveResult(toCity.intent, 1, shadowOf(schools).getResultIntent());
		assertEquals("城东驾校", ((TextView) first.findViewById(R.id.city_and_school)).getText().toString());

		first.findViewById(R.id.OK).performClick();
		Intent main = shadowOf(first).getNextStartedActivity();
		assertEquals(LearnDriverMainTabActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("select_school", false));
		assertEquals(2, UpdateInfoService.getService(first).getDriverType());
	}
}
