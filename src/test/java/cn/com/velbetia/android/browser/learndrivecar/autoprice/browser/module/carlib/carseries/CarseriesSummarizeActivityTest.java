package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carseries;

import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carmodel.CarModelSummarizeActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carphotos.CarPhotoActivity;
import stubserver.StubServer;

/** J3: a series page in the chosen city (广州); its links open a model, the photos and 询底价. */
@RunWith(RobolectricTestRunner.class)
public class CarseriesSummarizeActivityTest {
	private StubServer server;

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void seriesPageShowsItsModelsAndOpensAModelAndPhotos() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarseriesSummarizeActivity.class);
		intent.putExtra("carSerialId", "101");
		intent.putExtra("carSerialName", "速腾");
		// The series extras are named carSerialId/carSerialName here, unlike the carSeriesId used
		// by the model screens.
		CarseriesSummarizeActivity activity = Robolectric.buildActivity(CarseriesSummarizeActivity.class, intent).setup().get();
		assertEquals("速腾", ((TextView) activity.findViewById(R.id.titleTV)).getText().toString());
		assertEquals("广州", ((TextView) activity.findViewById(R.id.actionRightIV)).getText().toString());

		WebView web = (WebView) activity.findViewById(R.id.carseries_webview);
		ShadowWebView shadow = shadowOf(web);
		// The page is fetched by the app and handed to loadDataWithBaseURL, so wait for that call
		// rather than a loaded URL.
		await(() -> shadow.getLastLoadDataWithBaseURL() != null);
		String page = shadow.getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("2016款 1.4TSI 自动舒适型"));

		// 点页面里的车型链接
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "pcautobuy://model?modelId=2003&modelName=2016款 1.6L 自动时尚型"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CarModelSummarizeActivity.class.getName(), next.getComponent().getClassName());
		// The model page receives the series id from this screen together with the model id from
		// the link.
		assertEquals("101", next.getStringExtra("carSeriesId"));
		assertEquals("2003", next.getStringExtra("carModelId"));
		// 图片
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "pcautobuy://serial-photo"));
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CarPhotoActivity.class.getName(), next.getComponent().getClassName());
		// 询底价: the page's own link opens the ask-price form for the series
		Matcher ask = Pattern.compile("href=\"([^\"]*)\">询底价<").matcher(page);
		assertTrue(page, ask.find());
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, ask.group(1)));
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(QueryLowPriceAvtivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("seriesId"));
		// Asking from the series page uses type 1, with the series id passed on.
		assertEquals(1, next.getIntExtra("type", 0));
	}
}
