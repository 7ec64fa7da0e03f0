package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carseries;

import static cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.utils.SharedPrefenrencesUtils;
import stubserver.StubServer;

/** J7: ask a dealer's lowest price for a model (the web form); the form's answer is handled. */
@RunWith(RobolectricTestRunner.class)
public class QueryLowPriceAvtivityTest {

	private StubServer server;

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	private QueryLowPriceAvtivity open(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), QueryLowPriceAvtivity.class);
		intent.putExtra("dealerId", "0");
		intent.putExtra("seriesId", "101");
		intent.putExtra("modelId", "2001");
		intent.putExtra("modelName", "2016款 1.4TSI 自动舒适型");
		intent.putExtra("image", "");
		intent.putExtra("type", type);
		intent.putExtra("carSeriesName", "速腾");
		return Robolectric.buildActivity(QueryLowPriceAvtivity.class, intent).setup().get();
	}

	/** A series row's 询底价 (type 11): the app fetches the form itself, shows it and hands its address on. */
	@Test
	public void seriesRowFormIsFetchedAndShown() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		QueryLowPriceAvtivity activity = open(11);
		assertEquals("询底价", ((TextView) activity.findViewById(R.id.titleTV)).getText().toString());
		WebView web = (WebView) activity.findViewById(R.id.carseries_query_lowprice_webview);
		assertTrue(await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<form>"));
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://m.autoquote.example/buy/price/askprice?areaId=1&dealerId=0&serialId=101&modelId=2001&"));
		assertTrue(url, url.endsWith("&referer=sg_sum"));
		assertEquals(View.GONE, activity.findViewById(R.id.app_progressbar).getVisibility());
	}

	@Test
	public void formLoadsForTheModelAndASentFormKeepsNameAndPhone() {
		QueryLowPriceAvtivity activity = open(3);
		WebView web = (WebView) activity.findViewById(R.id.carseries_query_lowprice_webview);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://m.autoquote.example/buy/price/askprice?areaId=1&dealerId=0&serialId=101&modelId=2001&modelName="));
		assertTrue(url, url.contains("%E9%80%9F%E8%85%BE+2016%E6%AC%BE")); // 速腾 2016款
		assertTrue(url, url.endsWith("&referer=m_sum"));

		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"http://m.autoquote.example/buy/price/askprice?ret=0&name=%E5%BC%A0%E4%B8%89&tel=13800138000"));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("张三", SharedPrefenrencesUtils.load(activity, "submit_name", ""));
		assertEquals("13800138000", SharedPrefenrencesUtils.load(activity, "submit_tel", ""));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aRefusedFormSaysSoAndStays() {
		QueryLowPriceAvtivity activity = open(3);
		WebView web = (WebView) activity.findViewById(R.id.carseries_query_lowprice_webview);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://m.autoquote.example/buy/price/askprice?ret=1");
		assertEquals("提交失败，请稍候重试", ShadowToast.getTextOfLatestToast());
		assertEquals("", SharedPrefenrencesUtils.load(activity, "submit_name", ""));
		assertFalse(activity.isFinishing());
	}
}
