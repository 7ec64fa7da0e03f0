package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.utils.SharedPrefenrencesUtils;

/** J11: a group-buy activity in the current city; signing up keeps name and phone; a closed one says so. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	private DetailActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
		intent.putExtra("id", "77");
		intent.putExtra("serialId", "101");
		intent.putExtra("modelId", "2001");
		return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	@Test
	public void signingUpKeepsNameAndPhoneAndCloses() {
		DetailActivity activity = open();
		WebView web = (WebView) activity.findViewById(R.id.contentWV);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://mrobot.autosite.example/buy/price/activityDetailv11/77?modelId=2001&serialId=101&areaId=1&dId="));
		assertFalse(url, url.contains("YOUR_APP_KEY"));

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"pcaction://tuan-detail-click-result?name=%E5%BC%A0%E4%B8%89&tel=13800138000&code=200");
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		assertEquals("张三", SharedPrefenrencesUtils.load(activity, "submit_name", ""));
		assertEquals("13800138000", SharedPrefenrencesUtils.load(activity, "submit_tel", ""));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aClosedActivityRefusesTheSignUp() {
		DetailActivity activity = open();
		WebView web = (WebView) activity.findViewById(R.id.contentWV);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"pcaction://tuan-detail-click-result?name=%E5%BC%A0%E4%B8%89&tel=13800138000&code=205");
		assertEquals("活动结束，不能报名", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
