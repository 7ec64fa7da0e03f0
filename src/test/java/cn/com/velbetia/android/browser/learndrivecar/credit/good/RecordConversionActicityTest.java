package cn.com.velbetia.android.browser.learndrivecar.credit.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.RecordConversionModel;
import cn.com.velbetia.android.browser.learndrivecar.credit.CreditMallActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J31: my exchange records, opened from the mall's 兑换记录 link; a record opens its detail page. */
@RunWith(RobolectricTestRunner.class)
public class RecordConversionActicityTest {
	/**
	 * A new stub server per test.
	 */
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stop() {
		server.stop();
	}

	/** The mall's 兑换记录 link, as the mall page gives it to the signed-in user. */
	private static RecordConversionActicity openRecords(String userId) {
		CreditMallActivity mall = Robolectric.buildActivity(CreditMallActivity.class).setup().get();
		WebView web = (WebView) mall.findViewById(R.id.common_webview);
		// accountId carries the signed-in user's id; empty means logged out (see the mall tests).
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pcdrivebrowser://exchange-record?accountId=" + userId);
		Intent records = shadowOf(mall).getNextStartedActivity();
		assertEquals(RecordConversionActicity.class.getName(), records.getComponent().getClassName());
		return Robolectric.buildActivity(RecordConversionActicity.class, records).setup().get();
	}

	@Test
	public void myExchangeRecordsAreListed() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		RecordConversionActicity activity = openRecords("1001");
		final ListView list = (ListView) activity.findViewById(R.id.record_listview);
		// The list fills after setup and may hold items other than records; the matching row is
		// clicked inside the wait, so the wait ends the moment it appears.
		assertTrue(ForumTesting.await(() -> {
			ListAdapter a = list.getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++) {
				Object item = a.getItem(i);
				if (item instanceof RecordConversionModel.Record && "车载手机支架".equals(((RecordConversionModel.Record) item).getName())) {
					// re_list_item_record is the tappable part of the row.
					a.getView(i, null, list).findViewById(R.id.re_list_item_record).performClick();
					return true;
				}
			}
			return false;
		}));
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecordConversionSuccessActivity.class.getName(), detail.getComponent().getClassName());
		// 5000 is the stub data's id for this exchange of 车载手机支架.
		assertEquals("5000", detail.getStringExtra("conversionId"));
		// RECORD_DETAIL tells the shared detail page it shows an exchange, not a prize
		// (PRICE_DETAIL); 0 would mean the extra is missing.
		assertEquals(RecordConversionSuccessActivity.RECORD_DETAIL, detail.getIntExtra("type", 0));
		// the detail page names the gift and where it is sent
		RecordConversionSuccessActivity page = Robolectric.buildActivity(RecordConversionSuccessActivity.class, detail).setup().get();
		// The detail page's loaded address is fetched to check what it names.
		String html = ForumTesting.fetch(shadowOf((WebView) page.findViewById(R.id.common_webview)).getLastLoadedUrl());
		assertTrue(html, html.contains("兑换详情：车载手机支架 x1") && html.contains("天河路1号"));
	}

	@Test
	public void noRecordsSaysSo() throws Exception {
		// User 1002 has no exchange records in the stub data.
		ForumTesting.signIn(server, "1002", "学员小李");
		RecordConversionActicity activity = openRecords("1002");
		final TextView hint = (TextView) activity.findViewById(R.id.excetion_hint);
		assertTrue(ForumTesting.await(() -> "暂无兑换记录".equals(hint.getText().toString())));
		// With nothing to list, the list is hidden and only the hint shows.
		assertEquals(View.GONE, activity.findViewById(R.id.record_listview).getVisibility());
	}
}
