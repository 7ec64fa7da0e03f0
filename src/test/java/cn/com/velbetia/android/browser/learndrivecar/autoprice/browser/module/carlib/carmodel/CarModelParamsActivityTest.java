package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J5: a model's parameter sheet, grouped, with the groups in the 参配导航 layer. */
@RunWith(RobolectricTestRunner.class)
public class CarModelParamsActivityTest {
	private StubServer server;

	@After
	public void stop() {
		// No null check here, so every test in this class has to start the server.
		server.stop();
	}

	@Test
	public void sheetShowsTheModelsParametersByGroup() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarModelParamsActivity.class);
		// The extra is named carSeriesId but holds the model id. The sheet reads it as a model id.
		intent.putExtra("carSeriesId", "2001"); // the model id, as CarModelSummarizeFragment sends it
		intent.putExtra("carSeriesName", "2016款 1.4TSI 自动舒适型");
		CarModelParamsActivity activity = Robolectric.buildActivity(CarModelParamsActivity.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.pinnedheader_listview);
		// Nine rows is the whole fixture sheet. The wait covers the asynchronous fetch that fills
		// the adapter.
		assertTrue(ForumTesting.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 9));

		// Row 3 opens the 车身 group, so it is the row that shows that group's header.
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("车身", ((TextView) row.findViewById(R.id.pinnedheaderlistview_header)).getText().toString());
		assertEquals("长*宽*高(mm)", ((TextView) row.findViewById(R.id.carseries_params_discribe)).getText().toString());
		// The first child of the scrolling content holds one cell per model column. This fixture's
		// value sits in cell 0.
		ViewGroup cells = (ViewGroup) ((ViewGroup) row.findViewById(R.id.carserise_params_content_sv)).getChildAt(0);
		assertEquals("4644*1778*1482", ((TextView) cells.getChildAt(0)).getText().toString());
		// Three groups in the fixture, so the 参配导航 grid lists three entries.
		assertEquals(3, ((GridView) activity.findViewById(R.id.gridview)).getAdapter().getCount());
	}
}
