package cn.com.velbetia.android.browser.learndrivecar.strategy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.activity.MFSnsSelectPlatformNewActivity;

/** J37: an article page shows its title and loads its address; it shares the article's web address, without sharing
 * the share button is hidden; a page that fails to load offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

	/**
	 * Two different addresses go in: "htmlUrl" is what the web view loads and "url" is what the
	 * share carries, so each assertion shows which extra was used.
	 */
	private static CommonWebViewActivity open(boolean share) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
		intent.putExtra("htmlUrl", "http://article.example/rules/subject1.html");
		intent.putExtra("url", "http://www.article.example/rules/subject1");
		intent.putExtra("title", "科目一考试规则");
		intent.putExtra("isShare", share);
		return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
	}

	@Test
	public void articleLoadsWithTitleAndSharesItsWebAddress() {
		CommonWebViewActivity page = open(true);
		assertEquals("科目一考试规则", ((TextView) page.findViewById(R.id.common_tv_title)).getText().toString());
		assertEquals("http://article.example/rules/subject1.html",
				shadowOf((WebView) page.findViewById(R.id.common_webview)).getLastLoadedUrl());
		page.findViewById(R.id.common_tv_opt).performClick();
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals(MFSnsSelectPlatformNewActivity.class.getName(), share.getComponent().getClassName());
		MFSnsShareContent content = (MFSnsShareContent) share.getSerializableExtra("content");
		assertEquals("http://www.article.example/rules/subject1", content.getWapUrl());
		assertEquals("科目一考试规则", content.getTitle());
		// A second screen is opened with sharing off; only the share button's visibility is
		// checked on it.
		assertEquals(View.GONE, open(false).findViewById(R.id.common_tv_opt).getVisibility());
	}

	@Test
	public void aPageThatFailsOffersARetry() {
		CommonWebViewActivity page = open(false);
		WebView web = (WebView) page.findViewById(R.id.common_webview);
		// -2 is WebViewClient.ERROR_HOST_LOOKUP, matching the description. It is called on the
		// client directly because the shadow web view never fails a load by itself.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "http://article.example/rules/subject1.html");
		View retry = page.findViewById(R.id.network_error);
		assertEquals(View.VISIBLE, retry.getVisibility());
		// Loading another page first means the last loaded address can only be the article again
		// if the retry reloaded it.
		web.loadUrl("about:blank");
		retry.performClick();
		assertEquals(View.GONE, retry.getVisibility());
		assertEquals("http://article.example/rules/subject1.html", shadowOf(web).getLastLoadedUrl());
	}
}
