package cn.com.velbetia.android.browser.learndrivecar.buyCar;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.imofan.android.basic.Mofang;

/**
 * 汽车贷款网页：extras title、htmlUrl、onResumeStr（统计页名）
 */
public class CarLoanWebViewActivity extends Activity {
	private String onResumeStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		WebView webView = new WebView(this);
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to a browser app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		// With no extras, nothing loads and onResumeStr stays null, which is still passed to
		// Mofang.onResume.
		if (bundle != null) {
			setTitle(bundle.getString("title"));
			onResumeStr = bundle.getString("onResumeStr");
			webView.loadUrl(bundle.getString("htmlUrl"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with Mofang.onPause below, so the page time is counted per visit.
		Mofang.onResume(this, onResumeStr);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
}
