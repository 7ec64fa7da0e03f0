package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city;

import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.buyAuto.gps.City;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.event.CityChangedEvent;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config.BusProvider;

/** J12: choose the city from the list (asset city.config); the choice is kept and announced. */
@RunWith(RobolectricTestRunner.class)
public class CityLocationActivityTest {
	/**
	 * Counts the CityChangedEvent deliveries received while this test object is registered on the
	 * bus.
	 */
	private int changed;

	/**
	 * The event bus delivers to this method by its name and parameter type; it is only called
	 * between register and unregister below.
	 */
	public void onEvent(CityChangedEvent event) {
		changed++;
	}

	@Test
	public void pickingACityKeepsItAndPostsTheChange() throws Exception {
		// The stored city starts as 广州, so reading 深圳 afterwards can only come from the click.
		assertEquals("广州", SelectedConfig.getCurCity(org.robolectric.RuntimeEnvironment.getApplication()).getName());
		CityLocationActivity activity = Robolectric.setupActivity(CityLocationActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.city_switch_listView);
		// The adapter is filled after setup returns, so wait until rows exist before counting
		// them.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals(12, list.getAdapter().getCount());
		int shenzhen = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.sort_name);
			// A row reads as the initial letter, four spaces, then the name, so only the exact
			// string matches.
			if (row.getText().toString().equals("S    深圳")) {
				shenzhen = i;
			}
		}
		// 按拼音排序：北京 在 深圳 之前
		assertTrue(shenzhen > 0);

		// Registered only around the click so that only the event it posts is counted; finally
		// unregisters even when the click throws, so the bus keeps no reference to this test.
		BusProvider.getEventBusInstance().register(this);
		try {
			list.performItemClick(list, shenzhen, 0);
		} finally {
			BusProvider.getEventBusInstance().unregister(this);
		}
		City city = SelectedConfig.getCurCity(activity);
		assertEquals("深圳", city.getName());
		assertEquals("2", city.getId());
		// Exactly one event: picking posts the change once, not once per listener or per save.
		assertEquals(1, changed);
		assertTrue(activity.isFinishing());
	}
}
