package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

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

/** J11: a group-buy activity in the current city; signing up keeps name and phone; a closed one says so. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
	private StubServer server;

	/**
	 * Tests that never start a server leave this field null, so stop() checks for null first.
	 */
	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * All three ids are fixed here, so the loaded address below can be checked verbatim.
	 */
	private DetailActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
		intent.putExtra("id", "77");
		intent.putExtra("serialId", "101");
		intent.putExtra("modelId", "2001");
		return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	/** The sign-up form sent to the stand-in: without a name it is incomplete (204); with one it is kept (200). */
	@Test
	public void signingUpKeepsNameAndPhoneAndCloses() throws Exception {
		server = StubServer.start(Paths.get("stubs/server/data"));
		DetailActivity activity = open();
		WebView web = (WebView) activity.findViewById(R.id.contentWV);
		String url = shadowOf(web).getLastLoadedUrl();
		// Checks only the prefix, because the dId value at the end is not fixed by this test.
		assertTrue(url, url.startsWith("http://mrobot.autosite.example/buy/price/activityDetailv11/77?modelId=2001&serialId=101&areaId=1&dId="));
		// The loaded address must not carry the literal key placeholder text.
		assertFalse(url, url.contains("YOUR_APP_KEY"));

		// An empty name gets the incomplete-form answer. The screen shows the refusal and stays
		// open so the user can fill it in.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ForumTesting.submit(url, "name", "", "tel", "13800138000"));
		assertEquals("表单必填参数不完整", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());

		// Only a complete form is kept. After it the screen stores name and phone and finishes.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ForumTesting.submit(url, "name", "张三", "tel", "13800138000"));
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		assertEquals("张三", SharedPrefenrencesUtils.load(activity, "submit_name", ""));
		assertEquals("13800138000", SharedPrefenrencesUtils.load(activity, "submit_tel", ""));
		assertTrue(activity.isFinishing());
		// Exactly one request is kept, which shows the refused first submit never reached the
		// store.
		assertEquals(1, server.store.list("autoprice/requests").size());
		JsonObject kept = ForumTesting.find(server, "autoprice/requests", "path", "/buy/price/activityDetailv11/77");
		assertEquals("张三", kept.get("name").getAsString());
		// The kept request carries the serialId passed in the intent, not the one in the
		// activity's own id.
		assertEquals("101", kept.get("serialId").getAsString());
	}

	@Test
	public void aClosedActivityRefusesTheSignUp() {
		// No server is started: the client must act on the code carried in the result address
		// alone.
		DetailActivity activity = open();
		WebView web = (WebView) activity.findViewById(R.id.contentWV);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"pcaction://tuan-detail-click-result?name=%E5%BC%A0%E4%B8%89&tel=13800138000&code=205");
		assertEquals("活动结束，不能报名", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
