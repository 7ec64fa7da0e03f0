/*
 * Shows a recommended-apps page in a WebView, with a back button and a network error panel.
 * showData decides which of the two is visible. With a connection it loads
 * URLConfig.APP_RECOMMEND; without one it shows the error panel, and tapping the panel retries.
 * Downloads the page starts go to MyWebViewDownLoadListener, which hands them to another app.
 * onResume and onPause forward this screen and its label to Mofang.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.info;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.URLConfig;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;

import com.imofan.android.basic.Mofang;

public class AppRecommendActivity extends BaseStartActivity {
    private WebView recommendView;
    private TextView titleView;
    private ImageView common_back_btn;
    private LinearLayout network_error;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.personal_app_recommend);
    }

    @Override
    protected void findViewById() {
        recommendView = (WebView) findViewById(R.id.app_recomment_webview);
        titleView = (TextView) findViewById(R.id.common_tv_title);
        common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
        network_error = (LinearLayout) findViewById(R.id.network_error);
    }

    @Override
    protected void setListener() {
        common_back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppRecommendActivity.this.finish();
            }
        });
        
        // Tapping the error panel reruns the network check, so the page loads once a connection is
        // back.
        network_error.setOnClickListener(new View.OnClickListener()
        {
			@Override
			public void onClick(View v)
			{
				showData();
			}
		});
        
        recommendView.setDownloadListener(new MyWebViewDownLoadListener());
    }

    @Override
    protected void init() {
        titleView.setText("应用推荐");
        showData();
        
        WebSettings setting = recommendView.getSettings();
        // DOM storage and JavaScript are turned on for the recommendation page's script.
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptEnabled(true);
    }
    
    private void showData() {
    	// Connectivity is checked on each call, and the WebView and the error panel are always
    	// given opposite visibility.
    	if(NetworkUtils.isNetworkAvailable(this))
    	{
    		network_error.setVisibility(View.GONE);
    		recommendView.setVisibility(View.VISIBLE);
    		// A plain WebViewClient keeps links the page follows inside this WebView.
    		recommendView.setWebViewClient(new WebViewClient());
            recommendView.loadUrl(URLConfig.APP_RECOMMEND);
    	}else
    	{
    		network_error.setVisibility(View.VISIBLE);
    		recommendView.setVisibility(View.GONE);
    	}
    }

    /** 下载链接交给外部应用打开 */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Only the URL is used: it becomes an ACTION_VIEW intent, so an app outside this
            // WebView handles the file.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "精品应用推荐");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
}
