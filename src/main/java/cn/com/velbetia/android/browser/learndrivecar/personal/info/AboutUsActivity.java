/*
 * Shows an about-us screen: a fixed title over a WebView that loads Config.about_us, and a back
 * button that closes the screen. init relies on findViewById having already set mTitleTv and
 * about_us_webview. onResume and onPause forward this screen and its label to Mofang.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.info;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;

import com.imofan.android.basic.Mofang;

public class AboutUsActivity extends BaseStartActivity implements
		View.OnClickListener {
	
	/** 标题View */
	private TextView mTitleTv;
	
	/** 返回按钮 */
	private ImageView mBackTv;
	
	private WebView about_us_webview;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.aboutus_activity);
		// Clears the window's own background drawable, so only the layout draws behind the
		// content.
		getWindow().setBackgroundDrawable(null);  
	}

	@Override
	protected void findViewById() {
		mBackTv = (ImageView) this.findViewById(R.id.common_back_btn);
		mTitleTv = (TextView) this.findViewById(R.id.common_tv_title);
		about_us_webview = (WebView) this.findViewById(R.id.about_us_webview);
		
	}

	@Override
	protected void setListener() {
		mBackTv.setOnClickListener(this);
	}

	@Override
	protected void init() {
		mTitleTv.setText("关于我们");
		
		// Any exception from configuring or loading the WebView is printed and swallowed, so the
		// interface removals and the client setup below still run.
		try {
			about_us_webview.getSettings().setJavaScriptEnabled(true);
			about_us_webview.getSettings().setDefaultTextEncodingName("UTF-8");
			about_us_webview.loadUrl(Config.about_us);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Drops these three named JavaScript interfaces from the WebView, so page script run with
		// JavaScript enabled cannot call them.
		about_us_webview.removeJavascriptInterface("accessibility");
		about_us_webview.removeJavascriptInterface("accessibilityTraversal");
		about_us_webview.removeJavascriptInterface("searchBoxJavaBridge_");
		
		// Every link the page follows loads in this same view instead of being handed to another
		// app.
		about_us_webview.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// 加载需要显示的网页
				view.loadUrl(url);
				// 记得消耗掉这个事件
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back_btn:
			AboutUsActivity.this.finish();
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "关于我们");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
}
