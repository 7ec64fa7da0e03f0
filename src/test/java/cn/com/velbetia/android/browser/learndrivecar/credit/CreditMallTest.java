package cn.com.velbetia.android.browser.learndrivecar.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.credit.common.RecordProActivity;
import cn.com.velbetia.android.browser.learndrivecar.credit.good.RecordConversionSuccessActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.info.ProductDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J29/J30: the credit mall opens a gift, whose exchange deducts credits, or is refused when too few. */
@RunWith(RobolectricTestRunner.class)
public class CreditMallTest {
	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
	}

	@After
	public void stop() {
		server.stop();
	}

	private int score(String userId) {
		return server.store.find("credit/scores", "userId", userId).get("score").getAsInt();
	}

	/** The mall page with the user's credits; its gift link opens the gift's detail. */
	private Intent openGift(String userId) throws Exception {
		CreditMallActivity mall = Robolectric.buildActivity(CreditMallActivity.class).setup().get();
		final WebView web = (WebView) mall.findViewById(R.id.common_webview);
		assertTrue(ForumTesting.await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("score=" + score(userId))));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pcdrivebrowser://gitf-detail?id=301");
		Intent detail = shadowOf(mall).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		return detail;
	}

	@Test
	public void exchangeGiftDeductsCredits() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, openGift("1001")).setup().get();
		final TextView button = (TextView) detail.findViewById(R.id.tv_duihuan);
		assertTrue(ForumTesting.await(() -> "马上兑换".equals(button.getText().toString())));
		assertEquals("驾考专用笔记本", ((TextView) detail.findViewById(R.id.tv_proname)).getText().toString());

		detail.findViewById(R.id.re_duihuan).performClick();
		assertTrue(ForumTesting.await(() -> shadowOf(detail).peekNextStartedActivity() != null));
		Intent form = shadowOf(detail).getNextStartedActivity();
		assertEquals(RecordProActivity.class.getName(), form.getComponent().getClassName());

		RecordProActivity pro = Robolectric.buildActivity(RecordProActivity.class, form).setup().get();
		((EditText) pro.findViewById(R.id.et_name)).setText("王小明");
		((EditText) pro.findViewById(R.id.et_phone)).setText("13800000001");
		((TextView) pro.findViewById(R.id.tv_diqu)).setText("广东 广州");
		((EditText) pro.findViewById(R.id.et_address)).setText("天河路1号");
		((EditText) pro.findViewById(R.id.et_no)).setText("510000");
		pro.findViewById(R.id.tv_duihuan).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.tv_convert).performClick();
		assertTrue(ForumTesting.await(() -> shadowOf(pro).peekNextStartedActivity() != null));
		assertEquals(RecordConversionSuccessActivity.class.getName(), shadowOf(pro).getNextStartedActivity().getComponent().getClassName());
		assertEquals(400, score("1001"));
		assertEquals(19, server.store.find("credit/gifts", "giftId", "301").get("curNum").getAsInt());
	}

	@Test
	public void tooFewCreditsRefusesExchange() throws Exception {
		ForumTesting.signIn(server, "1002", "学员小李");
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, openGift("1002")).setup().get();
		final TextView button = (TextView) detail.findViewById(R.id.tv_duihuan);
		assertTrue(ForumTesting.await(() -> "学分不足".equals(button.getText().toString())));
		assertFalse(detail.findViewById(R.id.re_duihuan).isEnabled());
		assertEquals(20, score("1002"));
		assertEquals(1, server.store.list("credit/conversions").size());
	}
}
