package cn.com.velbetia.android.browser.learndrivecar.main.cityandschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
		// The database is installed afresh for each test, so the licence type saved here starts
		// from the bundled value.
		PersonalTesting.freshDatabase();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void licenceCityAndSchoolAreChosenAndKept() throws Exception {
		FirstPageActivity first = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
		// the truck licence is chosen by tapping the words of its row, as a user does
		String truckRow = ((TextView) first.findViewById(R.id.driver_type_questionB)).getText().toString();
		// The row is found by its own label, so a change of wording in the layout does not break
		// the tap.
		ForumTesting.tap(first.getWindow().getDecorView(), truckRow);
		// The truck row stands for driver type 2.
		assertEquals(2, Env.currentDriverType);

		first.findViewById(R.id.entrance).performClick();
		ShadowActivity.IntentForResult toCity = shadowOf(first).getNextStartedActivityForResult();
		assertEquals(SelectCityActivity.class.getName(), toCity.intent.getComponent().getClassName());
		// An extra of 1 tells the city screen to go on to the school screen after a city is
		// picked.
		assertEquals(1, toCity.intent.getIntExtra(FirstPageActivity.isNeedToSelectSchool, 0));

		// the city screen lists the cities by initial (G, S, B, F); 广州 opens its schools
		SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, toCity.intent).setup().get();
		final ExpandableListView cityList = (ExpandableListView) cities.findViewById(R.id.list_city);
		// The cities come from the server, so the test waits until the first group has loaded and
		// is expanded.
		assertTrue(ForumTesting.await(() -> cityList.isGroupExpanded(0)));
		// Flat position 0 is the header of group G, so position 1 is its first city, 广州, whose id
		// is 440100.
		cityList.performItemClick(null, 1, 0);
		ShadowActivity.IntentForResult toSchool = shadowOf(cities).getNextStartedActivityForResult();
		assertEquals("440100", toSchool.intent.getStringExtra("cityId"));
		SelectSchoolActivity schools = Robolectric.buildActivity(SelectSchoolActivity.class, toSchool.intent).setup().get();
		final ListView list = (ListView) schools.findViewById(R.id.list_school);
		// The stub server lists three schools for this city.
		assertTrue(ForumTesting.await(() -> list.getAdapter().getCount() == 3));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Result code 1 means a school was chosen.
		assertEquals(1, shadowOf(schools).getResultCode());
		// logged out: the school is kept on the device
		assertEquals("城东驾校", SchoolData.getSchoolData(schools).getSchool());

		// Robolectric does not hand results back between activities, so each result is delivered
		// by hand: first from the school screen to the city screen, then from the city screen to
		// the first page.
		shadowOf(cities).receiveResult(toSchool.intent, 1, shadowOf(schools).getResultIntent());
		assertTrue(cities.isFinishing());
		shadowOf(first).receiveResult(toCity.intent, 1, shadowOf(cities).getResultIntent());
		assertEquals("城东驾校", ((TextView) first.findViewById(R.id.city_and_school)).getText().toString());

		first.findViewById(R.id.OK).performClick();
		Intent main = shadowOf(first).getNextStartedActivity();
		assertEquals(LearnDriverMainTabActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("select_school", false));
		assertEquals(2, UpdateInfoService.getService(first).getDriverType());
		// the main screen takes the licence type from the database, as at every later start
		Env.currentDriverType = 1;
		Robolectric.buildActivity(LearnDriverMainTabActivity.class, main).setup();
		assertEquals(2, Env.currentDriverType);
	}

	/** J1: with the server down the city screen shows the network error; tapping it loads the cities once the server is back. */
	@Test
	public void theCityScreenLoadsAgainAfterAFailure() throws Exception {
		// The server is stopped before the screen is built, so its first load fails.
		server.stop();
		SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
		final View retry = cities.findViewById(R.id.network_error);
		assertTrue(ForumTesting.await(() -> retry.getVisibility() == View.VISIBLE));

		// A new server is started on the same data, and the field points at it so that @After
		// stops it.
		server = StubServer.start(Paths.get("stubs/server/data"));
		retry.performClick();
		assertTrue(ForumTesting.await(() -> retry.getVisibility() == View.GONE));
		// The four groups are the initials G, S, B and F.
		assertEquals(4, ((ExpandableListView) cities.findViewById(R.id.list_city)).getExpandableListAdapter().getGroupCount());
	}
}
