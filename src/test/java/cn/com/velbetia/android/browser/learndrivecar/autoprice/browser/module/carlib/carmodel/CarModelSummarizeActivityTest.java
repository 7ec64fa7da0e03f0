package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carseries.QueryLowPriceAvtivity;
import stubserver.StubServer;

/** J4/J5: a model's page; its links open the model's parameter sheet and the ask-price form. */
@RunWith(RobolectricTestRunner.class)
public class CarModelSummarizeActivityTest {
	private StubServer server;

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void modelPageOpensParamsAndAskPrice() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarModelSummarizeActivity.class);
		intent.putExtra("carSeriesId", "101");
		intent.putExtra("carSeriesName", "速腾");
		intent.putExtra("carModelId", "2001");
		intent.putExtra("carModelTitle", "2016款 1.4TSI 自动舒适型");
		CarModelSummarizeActivity activity = Robolectric.buildActivity(CarModelSummarizeActivity.class, intent).setup().get();
		// Run the posted main-thread work so the title and city are set before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2016款 1.4TSI 自动舒适型", ((TextView) activity.findViewById(R.id.titleTV)).getText().toString());
		assertEquals("广州", ((TextView) activity.findViewById(R.id.actionRightIV)).getText().toString());

		WebView web = (WebView) activity.findViewById(R.id.carseries_webview);
		// The modelDetail link must open the parameter sheet, not another model page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pcautobuy://model-modelDetail?modelId=2001");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CarModelParamsActivity.class.getName(), next.getComponent().getClassName());
		// 参配页的 carSeriesId 里放的是车型 id，参配页也按车型 id 读
		assertEquals("2001", next.getStringExtra("carSeriesId"));

		// The model page opens the ask-price form as type 3, the same type the form's own test
		// uses for a model.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pcautobuy://auto-ask-price?modelId=2001&dealerId=0");
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(QueryLowPriceAvtivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("type", -1));
	}
}
