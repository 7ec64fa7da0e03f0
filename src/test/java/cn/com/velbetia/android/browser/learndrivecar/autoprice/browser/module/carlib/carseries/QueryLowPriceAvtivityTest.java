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

import com.google.gson.JsonObject;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import cn.com.velbetia.android.browser.learndrivecar.utils.SharedPrefenrencesUtils;
import stubserver.StubServer;

/** J7: ask a dealer's lowest price for a model (the web form); the stand-in keeps it and the screen reads its answer. */
@RunWith(RobolectricTestRunner.class)
public class QueryLowPriceAvtivityTest {

	private StubServer server;

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * dealerId "0" and an empty image are fixed for every test. Only the type varies between
	 * flows.
	 */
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

	/**
	 * A series row's 询底价 (type 11) after an earlier request: the app fetches the form itself (the
	 * saved Chinese name sent percent-encoded), shows it prefilled and hands its address on.
	 */
	@Test
	public void seriesRowFormIsFetchedAndShown() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		// Saved name and phone are what the type 11 form is prefilled with.
		SharedPrefenrencesUtils.save(RuntimeEnvironment.getApplication(), "submit_name", "张三");
		SharedPrefenrencesUtils.save(RuntimeEnvironment.getApplication(), "submit_tel", "13800138000");
		QueryLowPriceAvtivity activity = open(11);
		assertEquals("询底价", ((TextView) activity.findViewById(R.id.titleTV)).getText().toString());
		WebView web = (WebView) activity.findViewById(R.id.carseries_query_lowprice_webview);
		// For type 11 the app fetches the form and loads it as data, so wait for that load.
		assertTrue(await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<form method=\"post\""));
		assertTrue(page, page.contains("<input name=\"name\" value=\"张三\"/>"));
		assertTrue(page, page.contains("<input name=\"tel\" value=\"13800138000\"/>"));
		String url = shadowOf(web).getLastLoadedUrl();
		// Type 11 reports referer sg_sum; type 3 below reports m_sum.
		assertTrue(url, url.startsWith("http://m.autoquote.example/buy/price/askprice?areaId=1&dealerId=0&serialId=101&modelId=2001&"));
		assertTrue(url, url.endsWith("&referer=sg_sum"));
		// Once the fetched form is shown, the spinner must be gone.
		assertEquals(View.GONE, activity.findViewById(R.id.app_progressbar).getVisibility());
	}

	/** The form sent to the stand-in, which keeps the request; its answer's address closes the screen. */
	@Test
	public void formLoadsForTheModelAndASentFormKeepsNameAndPhone() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		QueryLowPriceAvtivity activity = open(3);
		WebView web = (WebView) activity.findViewById(R.id.carseries_query_lowprice_webview);
		String url = shadowOf(web).getLastLoadedUrl();
		// Type 3 loads the form address directly, with the series and model name appended as
		// modelName.
		assertTrue(url, url.startsWith("http://m.autoquote.example/buy/price/askprice?areaId=1&dealerId=0&serialId=101&modelId=2001&modelName="));
		assertTrue(url, url.contains("%E9%80%9F%E8%85%BE+2016%E6%AC%BE")); // 速腾 2016款
		assertTrue(url, url.endsWith("&referer=m_sum"));

		String answer = ForumTesting.submit(url, "name", "张三", "tel", "13800138000");
		// The submit answer address must be handled by the app (true), not loaded in the WebView.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, answer));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("张三", SharedPrefenrencesUtils.load(activity, "submit_name", ""));
		assertEquals("13800138000", SharedPrefenrencesUtils.load(activity, "submit_tel", ""));
		// A successful submit stores name and phone for the next form, then closes the screen.
		assertTrue(activity.isFinishing());
		JsonObject kept = ForumTesting.find(server, "autoprice/requests", "tel", "13800138000");
		assertEquals("张三", kept.get("name").getAsString());
		assertEquals("2001", kept.get("modelId").getAsString());
		assertEquals("101", kept.get("serialId").getAsString());
	}

	@Test
	public void aFormWithoutAPhoneIsRefusedAndTheScreenStays() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		QueryLowPriceAvtivity activity = open(3);
		WebView web = (WebView) activity.findViewById(R.id.carseries_query_lowprice_webview);
		String answer = ForumTesting.submit(shadowOf(web).getLastLoadedUrl(), "name", "张三", "tel", "");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, answer);
		// A missing phone gets the failure toast. Nothing is saved, the screen stays open, and no
		// request is kept.
		assertEquals("提交失败，请稍候重试", ShadowToast.getTextOfLatestToast());
		// The empty result relies on preferences starting empty in each test, since the earlier
		// test saved a name.
		assertEquals("", SharedPrefenrencesUtils.load(activity, "submit_name", ""));
		assertFalse(activity.isFinishing());
		assertEquals(0, server.store.list("autoprice/requests").size());
	}
}
