/*
 * Shows one promotion's detail page in a WebView. The page address is built from the id and
 * modelId extras plus the current city's id. onCreate reads the extras, wires the action bar and
 * views, then either shows the error view (no network) or loads the page. Every link the page
 * follows passes through parseUrl: custom-scheme links open a call dialog or a low-price query
 * screen, and other links load in the same WebView. The error callbacks set isError, and
 * onPageFinished reads it to show either the page or the error view; tapping the error view clears
 * the flag and reloads.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.discount;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.main.AutoLibMainActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.SelectedConfig;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.webview.BaseWebViewClient;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.DialogUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JumpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.StringUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UrlUtils;

import com.imofan.android.basic.Mofang;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class DiscountDealerDetailActivity extends CustomActionBarActivity {
	private WebView webView;
	private ProgressBar mProgressBar;
	private CustomException exception_view;
	//加载是否出错
	private boolean isError = false;
	//判断是否从后台跳转的详情
	private boolean isFromLocal = false;
	private String newsId;
	private String modelId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.auto_discount_dealer_datail_layout);
		// Must run before initViews, because initViews reads isFromLocal to decide whether the
		// right button appears.
		initIntents();
		initViews();
		if (!NetworkUtils.isNetworkAvailable(this)) {
			exception_view.setExcepitonHitTV(getResources().getString(R.string.hit_load_failure));
			exception_view.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
		}else {
			loadUrl();
			// Counts the view with the same URL that was just loaded; it runs only on the online
			// path.
			CountUtils.incCounterAsyn(Config.favordetailCount, getUrl());
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Mofang.onResume(this, "优惠详情页");
	}
	private void initIntents() {
		// Expects extras carrying id and modelId. getBoolean gives false when isFromLocal is
		// absent.
		Bundle bundle = this.getIntent().getExtras();
		newsId = bundle.getString("id");
		modelId = bundle.getString("modelId");
		isFromLocal = bundle.getBoolean("isFromLocal");
	}

	private void initViews() {
		actionBar.getTitleTV().setText("优惠详情");
		actionBar.getActionLeftIV().setText("返回");
		actionBar.getActionLeftIV().setVisibility(View.VISIBLE);
		actionBar.getActionLeftIV().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		if (!isFromLocal) {
			actionBar.getActionRightIV().setText(getResources().getString(R.string.entire));
			actionBar.getActionRightIV().setTextColor(getResources().getColor(R.color.discount_entire_button));
			actionBar.getActionRightIV().setVisibility(View.VISIBLE);
			// Opens the main activity on its discount tab and closes this screen, so Back does not
			// return to this detail page.
			actionBar.getActionRightIV().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putBoolean("isShowDiscountFragment", true);
					IntentUtils.startActivity(DiscountDealerDetailActivity.this, AutoLibMainActivity.class, bundle);
					finish();
				}
			});
		}
		exception_view = (CustomException) findViewById(R.id.exception_view);
		// Retry: clears the error flag, shows only the progress bar, and reloads; onPageFinished
		// then picks which view to show.
		exception_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isError = false;
				mProgressBar.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				exception_view.setVisibility(View.GONE);
				loadUrl();
			}
		});
		webView = (WebView) findViewById(R.id.webView);
		mProgressBar = (ProgressBar) findViewById(R.id.app_progressbar);
		// mClient is a field initializer, so it already exists when onCreate reaches this line.
		webView.setWebViewClient(mClient);
	}
	
	//获取URL
  	private String getUrl(){
    	// The values are joined in without encoding. For example, newsId 12, modelId 34 and city
    	// id 1 give ...?marketId=12&modelId=34&areaId=1. An extra that is missing appears as the
    	// text null.
    	String cityId = SelectedConfig.getCurCity(this).getId();
		String url = "http://promo.example/xsp/s/auto/buy/sdk_v1.0/promotionDetail.xsp?marketId=" + newsId
				+ "&modelId=" + modelId + "&areaId=" + cityId;
  		return url;
    }
	
  	protected void loadUrl(){
    	// Guards against a call made before initViews has found the WebView.
    	if (webView!=null) {
    		webView.loadUrl(getUrl());
		}
    }
  	
    //webview客户端
  	private BaseWebViewClient mClient = new BaseWebViewClient(){
  		@Override
  		public boolean shouldOverrideUrlLoading(WebView view, String url) {
  			// Always returns true, so the WebView never navigates by itself. URLs that parseUrl
  			// does not handle are loaded here explicitly, in the same view.
  			try {
  				if (!parseUrl(url)){
					view.loadUrl(url);
				}
  			} catch (UnsupportedEncodingException e) {
  				e.printStackTrace();
  			}

  			return true;
  		}
  		@Override
  		public void onLoadResource(WebView view, String url) {
  			super.onLoadResource(view, url);
  			LogUtil.d(TAG,"onLoadResource: "+url);
  		}
  		@Override
  		public void onPageFinished(WebView view, String url) {
  			super.onPageFinished(view, url);
  			LogUtil.d(TAG,"onPageFinished: "+url);
  			mProgressBar.setVisibility(View.GONE);
  			// Also runs after a failed load, so this is the single place where the error view or
  			// the page is chosen.
  			if (isError ) {
				exception_view.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
			}else {
				exception_view.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			}
  		}
  		@Override
  		public void onPageStarted(WebView view, String url, Bitmap favicon) {
  			super.onPageStarted(view, url, favicon);
  			mProgressBar.setVisibility(View.VISIBLE);
  		}
  		
  		@Override
  		public void onReceivedError(WebView view, int errorCode,
  				String description, String failingUrl) {
  			// Only marks the failure. The views are switched later, in onPageFinished.
  			view.stopLoading();
  			view.clearView();
  			isError = true;
  		}
  		
  		@Override
  		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
  			view.stopLoading();
  			view.clearView();
  			isError = true;
  		}
      };

	/**
	 * 处理页面中的自定义协议链接
	 * @param string
	 * @return 是否已处理
	 * @throws UnsupportedEncodingException 
	 */
	private boolean parseUrl(String string) throws UnsupportedEncodingException {
		// Starts as true and becomes false only in the final else, so any scheme matched above
		// counts as handled.
		boolean have_pcaction = true;
		Log.i("dev", "parseUrl=="+string);
		if (string.contains("pcaction://webview_tel/")){
			//形如 .../webview_tel/<号码>,<分机>?typeName=<名称>
			String num_str = string.split("//")[1].split("/")[1].split("[?]")[0];
			String storeName = URLDecoder.decode(string.split("//")[1].split("/")[1].split("[?]")[1].split("=")[1], "UTF-8");
			// Commas in the name become 转, so A,B turns into A转B.
			storeName = storeName.replace(",", "转");
			// Only the part before the first comma is passed on, so 123,45 yields 123 and the
			// extension is left out.
			showTelDialog(storeName,StringUtils.utf8Decode(num_str.split(",")[0], num_str.split(",")[0]));
		}else if (string.contains("pcautobuy://auto-get-promotion")){
			//pcautobuy://auto-get-promotion 后接 JSON 参数(modelId、styleId、dealerId 等)
			LogUtil.d(TAG,"url: "+string);
			Mofang.onEvent(this, "want_to_discount", "-");
			// The link's parameters are handed as a map to the low-price query screen.
			Map<String, String> maps = UrlUtils.getParams(string);
			int insertTag = 6;
			JumpUtils.jump2QueryLowPriceActivity(this, maps, insertTag, "", "");
		}else if (string.contains("pcautobuy://dealer-map/")) {

		}else{
			have_pcaction = false;
		}
		return have_pcaction;
	}
	
	/**
	 * @param storeName 经销商名
	 * @param phoneNum TEL号码
	 */
	private void showTelDialog(String storeName, final String phoneNum) {
		// An empty or null number shows no dialog.
		if (!TextUtils.isEmpty(phoneNum)) {
			View phone_dlg_view = getLayoutInflater().inflate(
					R.layout.auto_dialog_carsersum_tel_layout, null);
			final Dialog dialog = DialogUtils.showCustomDialogNoTitle(DiscountDealerDetailActivity.this, phone_dlg_view);
			TextView textview_phone_title = (TextView) phone_dlg_view.findViewById(R.id.textview_phone_title);
			TextView textview_phone_num = (TextView) phone_dlg_view.findViewById(R.id.textview_phone_num);
			Button button_comfirm = (Button) phone_dlg_view.findViewById(R.id.button_comfirm);
			Button button_cancel = (Button) phone_dlg_view.findViewById(R.id.button_cancel);
			textview_phone_title.setText(storeName);
			textview_phone_num.setText(phoneNum);
			button_comfirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Turns any 转 back into a comma inside the tel: URI. ACTION_CALL places the
					// call directly rather than opening the dialer.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ phoneNum.replace("转", ",")));
					startActivity(intent);
					Mofang.onEvent(DiscountDealerDetailActivity.this, "call");
					if (dialog != null) {
						dialog.dismiss();
					}

				}
			});
			button_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (dialog != null) {
						dialog.dismiss();
					}
				}
			});
			// The dialog helper's result is null-checked here and in both button handlers before
			// use.
			if (dialog != null) {
				dialog.show();
			}
		}
	}
}
