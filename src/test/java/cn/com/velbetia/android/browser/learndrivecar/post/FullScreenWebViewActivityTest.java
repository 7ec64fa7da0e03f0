package cn.com.velbetia.android.browser.learndrivecar.post;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.velbetia.android.browser.R;

/** J8: a recommended H5 page of the feed opens full screen. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenWebViewActivityTest {
	private static final String URL = "http://www.example/activity/spring.html";

	private FullScreenWebViewActivity open() {
		Activity from = Robolectric.setupActivity(Activity.class);
		// Starting through the activity's own helper means the test reads the extras the activity
		// itself writes.
		FullScreenWebViewActivity.startActivity(from, URL);
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(FullScreenWebViewActivity.class, intent).setup().get();
	}

	@Test
	public void pageLoadsItsUrl() {
		FullScreenWebViewActivity activity = open();
		WebView web = (WebView) activity.findViewById(R.id.webview);
		assertEquals(URL, shadowOf(web).getLastLoadedUrl());
		// When online, the no-network view stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.no_internet).getVisibility());
	}

	@Test
	public void offlineShowsTheNoNetworkView() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is removed before the page opens, because the page checks it when it is
		// created.
		shadowOf(cm).setActiveNetworkInfo(null);
		FullScreenWebViewActivity activity = open();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet).getVisibility());
		// Going offline also shows the page-error toast.
		assertEquals("加载网页出错!", ShadowToast.getTextOfLatestToast());
	}
}
