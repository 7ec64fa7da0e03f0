package cn.com.velbetia.android.browser.learndrivecar.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.ForumTesting;
import stubserver.StubServer;

/** J29/J30: the credit mall opens a gift, whose exchange deducts credits, or is refused (too few credits, sold out,
 * an incomplete form, logged out). */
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
		// the page that is handed the session cookie comes over https
		assertTrue(String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("https://"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pcdrivebrowser://gitf-detail?id=301");
		Intent detail = shadowOf(mall).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
		return detail;
	}

	/** The gift's detail page once it shows it can be exchanged. */
	private ProductDetailActivity detail(String userId) throws Exception {
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, openGift(userId)).setup().get();
		final TextView button = (TextView) detail.findViewById(R.id.tv_duihuan);
		assertTrue(ForumTesting.await(() -> "马上兑换".equals(button.getText().toString())));
		return detail;
	}

	/** 马上兑换 on the detail page: the delivery form, filled in with the given name and phone. */
	private static RecordProActivity form(ProductDetailActivity detail, String name, String phone) throws Exception {
		detail.findViewById(R.id.re_duihuan).performClick();
		assertTrue(ForumTesting.await(() -> shadowOf(detail).peekNextStartedActivity() != null));
		Intent form = shadowOf(detail).getNextStartedActivity();
		assertEquals(RecordProActivity.class.getName(), form.getComponent().getClassName());
		RecordProActivity pro = Robolectric.buildActivity(RecordProActivity.class, form).setup().get();
		((EditText) pro.findViewById(R.id.et_name)).setText(name);
		((EditText) pro.findViewById(R.id.et_phone)).setText(phone);
		((TextView) pro.findViewById(R.id.tv_diqu)).setText("广东 广州");
		((EditText) pro.findViewById(R.id.et_address)).setText("天河路1号");
		((EditText) pro.findViewById(R.id.et_no)).setText("510000");
		return pro;
	}

	@Test
	public void exchangeGiftDeductsCredits() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		ProductDetailActivity detail = detail("1001");
		assertEquals("驾考专用笔记本", ((TextView) detail.findViewById(R.id.tv_proname)).getText().toString());
		final RecordProActivity pro = form(detail, "王小明", "13800000001");
		pro.findViewById(R.id.tv_duihuan).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.tv_convert).performClick();
		assertTrue(ForumTesting.await(() -> shadowOf(pro).peekNextStartedActivity() != null));
		assertEquals(RecordConversionSuccessActivity.class.getName(), shadowOf(pro).getNextStartedActivity().getComponent().getClassName());
		assertEquals(400, score("1001"));
		assertEquals(19, server.store.find("credit/gifts", "giftId", "301").get("curNum").getAsInt());
	}

	/** A form with a missing name or a wrong phone number says what is wrong and asks nothing of the server. */
	@Test
	public void incompleteFormIsNotSent() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		RecordProActivity pro = form(detail("1001"), "", "13800000001");
		pro.findViewById(R.id.tv_duihuan).performClick();
		assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
		((EditText) pro.findViewById(R.id.et_name)).setText("王小明");
		((EditText) pro.findViewById(R.id.et_phone)).setText("1380000");
		pro.findViewById(R.id.tv_duihuan).performClick();
		assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(500, score("1001"));
	}

	/** Sold out after the page was shown: 马上兑换 re-checks, says so and opens no form. */
	@Test
	public void soldOutMeanwhileOpensNoForm() throws Exception {
		ForumTesting.signIn(server, "1001", "学员小王");
		ProductDetailActivity detail = detail("1001");
		server.store.find("credit/gifts", "giftId", "301").addProperty("curNum", 0);
		detail.findViewById(R.id.re_duihuan).performClick();
		assertTrue(ForumTesting.await(() -> "该商品已被抢光".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	/** Logged out, the mall's exchange records and a gift's 马上兑换 lead to login. */
	@Test
	public void loggedOutRecordsAndExchangeLeadToLogin() throws Exception {
		CreditMallActivity mall = Robolectric.buildActivity(CreditMallActivity.class).setup().get();
		WebView web = (WebView) mall.findViewById(R.id.common_webview);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pcdrivebrowser://exchange-record?accountId=");
		assertEquals(LoginActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pcdrivebrowser://gitf-detail?id=301");
		ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(mall).getNextStartedActivity()).setup().get();
		final TextView button = (TextView) detail.findViewById(R.id.tv_duihuan);
		assertTrue(ForumTesting.await(() -> "马上兑换".equals(button.getText().toString())));
		detail.findViewById(R.id.re_duihuan).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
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
