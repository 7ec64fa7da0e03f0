package cn.com.velbetia.android.browser.learndrivecar.personal.carnews;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.util.HashMap;
import java.util.Map;

/**
 * 汽车资讯Activity
 */
public class CarNewsDetailActivity extends BaseStartActivity {

	private TextView titleView;
	private ImageView backView;
	/**
	 * Article id appended to the fetch path; it comes from the topicId extra or from a tapped
	 * article link.
	 */
	private String topicId;
	private WebView newsDetail;
	private RelativeLayout noInternetView;
	/**
	 * Assigned in loadData() before the request starts; used as the WebView base URL and as the
	 * counter key in init's topic-id branch.
	 */
	private String url;
	/**
	 * True when the isBanner extra equals 261; onResume and onPause then skip the Mofang page
	 * reports.
	 */
	private boolean isBanner;
	private boolean fromNotify;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.car_news_detail_activity);
	}

	@Override
	protected void findViewById() {
		titleView = (TextView) findViewById(R.id.common_tv_title);
		backView = (ImageView) findViewById(R.id.common_back_btn);
		newsDetail = (WebView) findViewById(R.id.car_news_detail_webview);
		noInternetView = (RelativeLayout) findViewById(R.id.carnews_detail_no_internet);
	}

	@Override
	protected void setListener() {
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When launched from a notification while Env.appRunning is false, the main tab
				// screen is started before this one finishes.
				if(!Env.appRunning && fromNotify){
					Intent intent = new Intent(mContext,LearnDriverMainTabActivity.class);
					startActivity(intent);
				}
				finish();
			}
		});
		noInternetView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A retry always goes through the topic-id fetch.
				loadData();
			}
		});
	}

	@Override
	protected void init() {
		// Requires extras on the intent, because the title, topicId and isBanner all come from
		// this bundle.
		Bundle b = getIntent().getExtras();
		setMyTitle(b);
		topicId = b.getString("topicId");
		isBanner = b.getInt("isBanner", 0) == 261;
		fromNotify = getIntent().getBooleanExtra("fromNotify",false);
       String notifyId = getIntent().getStringExtra("notifyId");
		getIntent().getStringExtra("push_id");
		// A notification click is reported only when a notifyId came with it.
		if(fromNotify && notifyId != null){
			Mofang.onNotificationClick(this,notifyId);
		}
		// Shows the WebView before any load; the failure callback in loadData() switches to the
		// no-network view.
		loadView(true);
		newsDetail.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(url.contains("pcdrive://info-articles/")){
					String id = "";
					if(url.contains("?")){
						String[] array = url.split("\\?");
						String temurl = array[0];
						String[] arraysecond = temurl.split("/");
						id = arraysecond[arraysecond.length - 1];
					}else{
						String[] temarray = url.split("/");
						id = temarray[temarray.length - 1];
					}
					Intent intent = new Intent(CarNewsDetailActivity.this,CarNewsDetailActivity.class);
					intent.putExtra("topicId", id);
					startActivity(intent);
				}
                // Returning true for every URL stops the WebView from navigating by itself, so
                // links of any other form do nothing.
                return true;
			}
		});
		newsDetail.getSettings().setJavaScriptEnabled(true);
		newsDetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		newsDetail.getSettings().setDatabaseEnabled(true);
		newsDetail.getSettings().setLoadWithOverviewMode(true);  //设置图片和html自适应屏幕
		newsDetail.getSettings().setDomStorageEnabled(true);
        newsDetail.getSettings().setUseWideViewPort(true);  //缩放至屏宽
		newsDetail.setVerticalScrollBarEnabled(false);
		newsDetail.setHorizontalScrollBarEnabled(false);

		String urls = getIntent().getStringExtra("url");
		// The direct path needs a non-empty http/https URL with a host that is not an article deep
		// link. Anything else falls back to the topic-id fetch.
		if (!TextUtils.isEmpty(urls) && isWebUrl(urls) &&  !urls.contains("pcautodrive://info-articles/")&& !urls.contains("pcdrive://info-articles/")){
			if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
                newsDetail.getSettings().setUserAgentString("AppleWebKit/534.30");

			}
			loadData(urls);
			int isBanner = getIntent().getIntExtra("isBanner", 0);
			if (isBanner == 261){
				CountUtils.incCounterAsyn(Config.subjectOneCount,urls,261);
			}
		}else {
			loadData();
			int isBanner = getIntent().getIntExtra("isBanner", 0);
			if (isBanner == 261){
				// Here url is the field assigned synchronously by loadData() just above, so the
				// counter receives the built article URL.
				CountUtils.incCounterAsyn(Config.subjectOneCount,url,261);
			}
		}

	}
	@Override
	public void onBackPressed() {
		if(!Env.appRunning && fromNotify){
			Intent intent = new Intent(mContext,LearnDriverMainTabActivity.class);
			startActivity(intent);
		}
		super.onBackPressed();
	}
	/**
	 * Uses the title extra when its key is present, otherwise a default title.
	 */
	private void setMyTitle(Bundle b){
		if(b.containsKey("title")){
			titleView.setText(b.getString("title"));
		}
		else{
			titleView.setText("资讯详情");
		}
	}

	private void loadData() {
		Map<String, String> header = new HashMap<String, String>();
		header.put("App", Env.App);
		header.put("Version", Env.versionName);
		header.put("User-Agent", Env.USER_AGENT);
		header.put("Appsession", Env.Appsession);
		Map<String, String> data = new HashMap<String, String>();
		data.put("articleTemplate","4.5.0");
		data.put("size","18");
		data.put("app","YOUR_APP_ID");
		data.put("picRule", "2");
		data.put("channelId","");
		data.put("serialId","0");
		data.put("pageNo","1");
		url = "http://articles.example/v3/cms/articles_xueche/" + topicId + "?articleTemplate=4.5.0&size=18&app=YOUR_APP_ID&picRule=2&channelId=&serialId=0&pageNo=1";

		// The request gets the bare path plus the data map, while url above carries the same query
		// pairs inline for use as the base URL.
		HttpUtils.getNetworkFirst("http://articles.example/v3/cms/articles_xueche/" + topicId, "",header, data, new RequestCallBackHandler() {
			@Override
			public void onFailure(int statusCode, Exception e) {
				loadView(false);
				ToastUtils.show(CarNewsDetailActivity.this, "网络异常");
			}

			public void onResponse(Object obj, HttpManager.PCResponse response) {
				loadView(true);
				String data = response.getResponse();
				// The response body is rendered as HTML with url as its base, so relative links
				// and resources resolve against the article address.
				newsDetail.loadDataWithBaseURL(url,data, "text/html", "UTF-8", null);
			}

			public Object doInBackground(HttpManager.PCResponse response) {
			 	return null;
			}
		});

	}

	private void loadData(String url){
		newsDetail.loadUrl(url);
		// This client replaces the one set in init, so article deep links are no longer
		// intercepted. http and https links load in place, and every other scheme is ignored.
		newsDetail.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isWebUrl(url)) {
					view.loadUrl(url);
				}
				return true;
			}
		});

			}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url.trim());
		String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& !TextUtils.isEmpty(uri.getHost());
	}
	private void loadView(boolean availNet) {
		if (availNet) {
			newsDetail.setVisibility(View.VISIBLE);
			noInternetView.setVisibility(View.GONE);
		}
		else {
			newsDetail.setVisibility(View.GONE);
			noInternetView.setVisibility(View.VISIBLE);
		}
	
	}

	@Override
	protected void onResume() {
		super.onResume();
		Bundle b = getIntent().getExtras();
		// Only non-banner launches report a page name. The type extra is a string that gets
		// parsed, so "7" selects the skills-article name; a type other than 1, 3, 4 or 7 reports
		// nothing.
		if (!isBanner){
			if (b.containsKey("type")){
				String type = getIntent().getStringExtra("type");
				int types = Integer.valueOf(type);
				switch (types){
					case 1:
						Mofang.onResume(this,"学车头条文章页");
						break;
					case 3:
						Mofang.onResume(this,"学车头条专题页");
						break;
					case 4:
						Mofang.onResume(this,"学车头条游戏页");
						break;
					case 7:
						Mofang.onResume(this,"学车技巧文章页");
						break;
				}
			}else {
				Mofang.onResume(this,"资讯详情页");
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!isBanner){
			Mofang.onPause(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView together with the activity.
		if(newsDetail!=null){
			newsDetail.destroy();
		}
	}
}
