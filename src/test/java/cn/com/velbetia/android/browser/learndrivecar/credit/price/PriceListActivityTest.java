package cn.com.velbetia.android.browser.learndrivecar.credit.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.PriceWin;
import cn.com.velbetia.android.browser.learndrivecar.credit.common.RecordProActivity;
import cn.com.velbetia.android.browser.learndrivecar.credit.good.RecordConversionSuccessActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J33: my prizes are listed; claiming an unclaimed one stores the delivery address and marks it claimed. */
@RunWith(RobolectricTestRunner.class)
public class PriceListActivityTest {
	/**
	 * A new stub server per test, so the claimed prize is unclaimed again in each.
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

	/** The row of the first prize shown, or null while the list is empty. */
	private static View firstRow(ListView list) {
		// Before loading the adapter is null; only PriceWin.Win items are prize rows, any others
		// are skipped.
		ListAdapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (a.getItem(i) instanceof PriceWin.Win) return a.getView(i, null, list);
		return null;
	}

	@Test
	public void claimPrizeStoresAddress() throws Exception {
		// User 1002 owns prize 7000, which starts unclaimed.
		ForumTesting.signIn(server, "1002", "学员小李");
		PriceListActivity prizes = Robolectric.buildActivity(PriceListActivity.class).setup().get();
		final ListView list = (ListView) prizes.findViewById(R.id.record_listview);
		assertTrue(ForumTesting.await(() -> firstRow(list) != null));
		View row = firstRow(list);
		assertEquals("汽车钥匙扣", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		assertEquals("未领奖", ((TextView) row.findViewById(R.id.tv_price_status)).getText().toString());

		// An unclaimed prize opens the delivery form.
		row.findViewById(R.id.re_list_item).performClick();
		Intent form = shadowOf(prizes).getNextStartedActivity();
		assertEquals(RecordProActivity.class.getName(), form.getComponent().getClassName());
		final RecordProActivity pro = Robolectric.buildActivity(RecordProActivity.class, form).setup().get();
		((EditText) pro.findViewById(R.id.et_name)).setText("李小华");
		((EditText) pro.findViewById(R.id.et_phone)).setText("13800000002");
		((TextView) pro.findViewById(R.id.tv_diqu)).setText("广东 深圳");
		((EditText) pro.findViewById(R.id.et_address)).setText("深南大道2号");
		((EditText) pro.findViewById(R.id.et_no)).setText("518000");
		pro.findViewById(R.id.tv_duihuan).performClick();
		// The form closes itself once the server has accepted the claim.
		assertTrue(ForumTesting.await(pro::isFinishing));
		// 202 is the result the prize list waits for before reloading.
		assertEquals(202, shadowOf(pro).getResultCode());
		JsonObject stored = server.store.find("credit/prizes", "awardLogId", "7000");
		assertEquals(1, stored.get("prizeStatus").getAsInt());
		assertEquals("深南大道2号", stored.get("address").getAsString());
		assertEquals("广东 深圳", stored.get("area").getAsString());

		// Robolectric does not pass the result back on its own; receiveResult hands it to the
		// list, which reloads from the server.
		shadowOf(prizes).receiveResult(form, 202, null);
		row = firstRow(list);
		// A claimed prize shows no status text, and tapping it opens its detail instead of the
		// form.
		assertEquals("", ((TextView) row.findViewById(R.id.tv_price_status)).getText().toString());
		row.findViewById(R.id.re_list_item).performClick();
		Intent detail = shadowOf(prizes).getNextStartedActivity();
		assertEquals(RecordConversionSuccessActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("7000", detail.getExtras().getString("conversionId"));
		// PRICE_DETAIL tells the shared detail page it shows a prize, not an exchange.
		assertEquals(RecordConversionSuccessActivity.PRICE_DETAIL, detail.getExtras().getInt("type"));
	}

	@Test
	public void loggedOutAsksToSignInAndNoPrizeSaysSo() throws Exception {
		PriceListActivity prizes = Robolectric.buildActivity(PriceListActivity.class).setup().get();
		final TextView hint = (TextView) prizes.findViewById(R.id.excetion_hint);
		// Logged out, the list asks for sign-in before loading anything.
		assertTrue(ForumTesting.await(() -> "请登陆后查看中奖记录".equals(hint.getText().toString())));

		// The stub's only prize belongs to 1002, so 1001 has none.
		ForumTesting.signIn(server, "1001", "学员小王");
		PriceListActivity none = Robolectric.buildActivity(PriceListActivity.class).setup().get();
		final TextView noneHint = (TextView) none.findViewById(R.id.excetion_hint);
		assertTrue(ForumTesting.await(() -> "你还没抽中任何奖".equals(noneHint.getText().toString())));
	}
}
