package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.discount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carseries.QueryLowPriceAvtivity;
import stubserver.StubServer;

/** J10: a dealer's promotion detail in the current city; its call link dials the dealer, 我要优惠 asks for the offer. */
@RunWith(RobolectricTestRunner.class)
public class DiscountDealerDetailActivityTest {

	private static String link(String page, String prefix) {
		Matcher m = Pattern.compile("href=\"(" + Pattern.quote(prefix) + "[^\"]*)\"").matcher(page);
		assertTrue(page, m.find());
		return m.group(1);
	}

	@Test
	public void promotionPageCallsTheDealerAndAsksForTheOffer() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountDealerDetailActivity.class);
		intent.putExtra("id", "9001");
		intent.putExtra("modelId", "2001");
		intent.putExtra("isFromLocal", true);
		DiscountDealerDetailActivity activity = Robolectric.buildActivity(DiscountDealerDetailActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.webView);
		String url = shadowOf(web).getLastLoadedUrl();
		// Under Robolectric the WebView records this URL without fetching it, so the test reads
		// the page itself below.
		assertEquals("http://promo.example/xsp/s/auto/buy/sdk_v1.0/promotionDetail.xsp?marketId=9001&modelId=2001&areaId=1", url);

		String page;
		// The server is only needed for this fetch and is stopped right after it, whatever
		// happens.
		StubServer server = StubServer.start(Paths.get("stubs/server/data"));
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// read returns -1 at end of stream, which ends the copy.
			for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
			page = new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			server.stop();
		}
		assertTrue(page, page.contains("广州骏德大众") && page.contains("优惠价13.98万"));

		WebViewClient client = shadowOf(web).getWebViewClient();
		// The tel link opens a confirm dialog titled with the dealer's name. The call starts only
		// after confirming.
		client.shouldOverrideUrlLoading(web, link(page, "pcaction://webview_tel/"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("广州骏德大众", ((TextView) dialog.findViewById(R.id.textview_phone_title)).getText().toString());
		dialog.findViewById(R.id.button_comfirm).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:020-81234567", call.getDataString());

		// 我要优惠 opens the ask-price form as type 6, with the dealer from the page and the model
		// from this screen's intent.
		client.shouldOverrideUrlLoading(web, link(page, "pcautobuy://auto-get-promotion"));
		Intent ask = shadowOf(activity).getNextStartedActivity();
		assertEquals(QueryLowPriceAvtivity.class.getName(), ask.getComponent().getClassName());
		assertEquals(6, ask.getIntExtra("type", 0));
		assertEquals("501", ask.getStringExtra("dealerId"));
		assertEquals("2001", ask.getStringExtra("modelId"));
	}
}
