package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.hotsalelist;

import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.AutopriceFragment;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carseries.CarseriesSummarizeActivity;
import stubserver.StubServer;

/** J2: the 车价 tab's ranking slider (three rankings, turning by itself); 更多: the sales ranking, first tab (微型车) by sales; a row opens its series. */
@RunWith(RobolectricTestRunner.class)
public class HotSaleActivityTest {
	private StubServer server;

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	/** The names a ranking page's grid shows. */
	private static List<String> names(GridView grid) {
		List<String> out = new ArrayList<String>();
		// The null check covers a grid whose adapter is not set yet. It yields an empty list, so
		// the caller's wait retries.
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
			out.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_gv_car_brand_tab_rank)).getText().toString());
		}
		return out;
	}

	@Test
	public void sliderTurnsItsRankingsAndMoreRanksBySalesAndOpensASeries() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		// 车价 tab 头部的排行：紧凑车、SUV、中型车三页，各前三名，定时翻页
		FragmentActivity tab = Robolectric.setupActivity(FragmentActivity.class);
		tab.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AutopriceFragment()).commit();
		assertTrue(await(() -> tab.findViewById(R.id.vp_ranking_list_touch_pager) != null));
		ViewPager slider = (ViewPager) tab.findViewById(R.id.vp_ranking_list_touch_pager);
		TextView title = (TextView) tab.findViewById(R.id.ranking_list_title);
		// The slider starts at item 720 of a long run of pages, so it can turn either way. Page is
		// item % 3: 720 gives 紧凑车, 721 gives SUV, 719 gives 中型车.
		assertEquals(720, slider.getCurrentItem());
		assertEquals("紧凑车排行", title.getText().toString());
		final List<List<String>> pages = new ArrayList<List<String>>();
		// Pages fill asynchronously. Collect all visible pages until each shows three names.
		assertTrue(await(() -> {
			pages.clear();
			for (int i = 0; i < slider.getChildCount(); i++) {
				pages.add(names((GridView) slider.getChildAt(i).findViewById(R.id.gv_car_brand_tab_rank)));
			}
			return pages.size() == 3 && pages.get(0).size() == 3 && pages.get(1).size() == 3 && pages.get(2).size() == 3;
		}));
		assertTrue(pages.toString(), pages.contains(Arrays.asList("速腾", "卡罗拉", "朗逸")));
		assertTrue(pages.toString(), pages.contains(Arrays.asList("途观", "RAV4荣放", "奥迪Q5")));
		assertTrue(pages.toString(), pages.contains(Arrays.asList("帕萨特", "凯美瑞", "奥迪A4L")));
		// Waits for the slider's own timer to turn to the next ranking.
		assertTrue(await(() -> slider.getCurrentItem() == 721));
		assertEquals("SUV排行", title.getText().toString());
		// Turning back from 720 must wrap to the last ranking, not stop at the first.
		slider.setCurrentItem(719); // 往回翻过第一页：中型车
		assertEquals("中型车排行", title.getText().toString());
		// The slider keeps three pages alive, whichever way it turns.
		assertEquals(3, slider.getChildCount());

		tab.findViewById(R.id.ranking_more).performClick();
		// 更多 must start the sales ranking. The test opens the intent it fired.
		HotSaleActivity activity = Robolectric.buildActivity(HotSaleActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		assertEquals("销售排行榜", ((TextView) activity.findViewById(R.id.titleTV)).getText().toString());
		ListView list = (ListView) activity.findViewById(R.id.hotsale_listview);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// Data rows start after the header views, so positions are offset by the header count.
		int first = list.getHeaderViewsCount();
		assertEquals(3, list.getAdapter().getCount() - first - list.getFooterViewsCount());
		View row = list.getAdapter().getView(first, null, list);
		assertEquals("长安奔奔", ((TextView) row.findViewById(R.id.carNameTV)).getText().toString());
		assertEquals("最近1个月销量：9300辆", ((TextView) row.findViewById(R.id.salesTV)).getText().toString());

		list.performItemClick(row, first, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CarseriesSummarizeActivity.class.getName(), next.getComponent().getClassName());
		// The row passes its series id under carSerialId, the name the series page reads.
		assertEquals("402", next.getStringExtra("carSerialId"));
	}
}
