package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.hotsalelist;

import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carseries.CarseriesSummarizeActivity;
import stubserver.StubServer;

/** J2: the sales ranking, first tab (微型车) by sales; a row opens its series. */
@RunWith(RobolectricTestRunner.class)
public class HotSaleActivityTest {
	private StubServer server;

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void firstTabRanksBySalesAndOpensASeries() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		HotSaleActivity activity = Robolectric.setupActivity(HotSaleActivity.class);
		assertEquals("销售排行榜", ((TextView) activity.findViewById(R.id.titleTV)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.hotsale_listview);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		int first = list.getHeaderViewsCount();
		assertEquals(3, list.getAdapter().getCount() - first - list.getFooterViewsCount());
		View row = list.getAdapter().getView(first, null, list);
		assertEquals("长安奔奔", ((TextView) row.findViewById(R.id.carNameTV)).getText().toString());
		assertEquals("最近1个月销量：9300辆", ((TextView) row.findViewById(R.id.salesTV)).getText().toString());

		list.performItemClick(row, first, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CarseriesSummarizeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("402", next.getStringExtra("carSerialId"));
	}
}
