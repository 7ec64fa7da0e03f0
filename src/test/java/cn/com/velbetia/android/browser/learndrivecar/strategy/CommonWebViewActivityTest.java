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

/** J37: an article page shows its title and loads its address; without sharing the share button is hidden. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

	private static CommonWebViewActivity open(boolean share) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
		intent.putExtra("htmlUrl", "http://article.example/rules/subject1.html");
		intent.putExtra("title", "科目一考试规则");
		intent.putExtra("isShare", share);
		return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
	}

	@Test
	public void articleLoadsWithTitle() {
		CommonWebViewActivity page = open(true);
		assertEquals("科目一考试规则", ((TextView) page.findViewById(R.id.common_tv_title)).getText().toString());
		assertEquals("http://article.example/rules/subject1.html",
				shadowOf((WebView) page.findViewById(R.id.common_webview)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, page.findViewById(R.id.common_tv_opt).getVisibility());
		assertEquals(View.GONE, open(false).findViewById(R.id.common_tv_opt).getVisibility());
	}
}
