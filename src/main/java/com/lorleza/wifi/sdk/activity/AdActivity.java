/*
 * Shows a web page in a WebView under the title bar set up by BaseActivity. launch passes the URL
 * as an intent extra, and onCreate reads it back and loads it. The title comes from a stored
 * preference, with the app name as fallback, and a stored flag can lock the screen to landscape. A
 * back press first steps back through the WebView history; only when there is no earlier page does
 * it fall through to BaseActivity, which closes the page.
 */
package com.lorleza.wifi.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.util.PreferenceUtil;

/**
 * 广告展示页
 * 
 * @desc 广告的展示
 */
public class AdActivity extends BaseActivity {

	private WebView webView;

	/**
	 * 启动广告页
	 * 
	 * @param activity
	 * @param url
	 */
	public static void launch(Activity activity, String url) {
		// Nothing is started when either argument is null, so this entry point never opens the
		// page without a URL.
		if (activity != null && url != null) {
			Intent intent = new Intent(activity, AdActivity.class);
			intent.putExtra("sd3235204943", url);
			activity.startActivity(intent);
		}
	}

	/**
	 * 获取Title，默认显示APPName
	 */
	@Override
	protected final String getTitleText() {
		// When the preference has no value, the SDK name string resource becomes the title.
		return PreferenceUtil.getString(getApplication(),
				"sd5140514336", getString(R.string.lorleza_sdk_name));
	}

	/**
	 * 获取布局ID
	 */
	@Override
	protected final int getLayoutId() {
		return R.layout.lorleza_sdk_activity_wifi_online_ad;
	}

	/**
	 * 初始化WebView，获取传递来的URL，加载显示
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 锁定横屏
		boolean lockLandscape = PreferenceUtil.getBoolean(
				getApplicationContext(),
				"sd47323512463536", false);
		if (lockLandscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		// This runs after super.onCreate, because BaseActivity calls setContentView with
		// getLayoutId there; looking the view up any earlier would return null.
		webView = (WebView) findViewById(R.id.webview_ad_content);
		
		WebSettings settings = webView.getSettings();
		
		// 开启JavaScript支持
		settings.setJavaScriptEnabled(true);
		// 设置字符编码
		settings.setDefaultTextEncodingName("UTF-8"); 
		// 设置WebViewClient
		webView.setWebViewClient(new AdWebViewClient(this, this));

		Intent intent = getIntent();
		if (intent != null) {
			String url = intent.getStringExtra("sd3235204943");
			// getStringExtra returns null when the extra is absent, for example if the page was
			// started without launch.
			webView.loadUrl(url);
		}
	}

	/**
	 * 按下返回键时，如果WebView可以后退则返回上一页并消费事件；否则默认处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回键按下时先交给WebView后退，再交给默认分发
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN is intercepted. When the WebView cannot go back, super passes the event
		// to BaseActivity.dispatchKeyEvent, which finishes the activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

}
