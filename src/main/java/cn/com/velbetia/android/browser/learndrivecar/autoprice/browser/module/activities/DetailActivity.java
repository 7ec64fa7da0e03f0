/*
 * Shows a single activity detail page in a WebView. Its URL is built from intent extras, the
 * selected city, device and app ids, and a name and phone saved from the last form submission.
 * Page navigations are intercepted: pcaction links for the form result, a phone call and a
 * statement page are handled in Java, and every other link is swallowed. The error callbacks set
 * isError, and onPageFinished reads it to show either the page or the retry view. Tapping the
 * retry view clears the flag and reloads.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.SelectedConfig;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseWebView;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.webview.BaseWebViewClient;
import cn.com.velbetia.android.browser.learndrivecar.strategy.CommonWebViewActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.AppUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.DialogUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SharedPrefenrencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DetailActivity extends CustomActionBarActivity {
	/**
	 * Set to a fixed string in onCreate, so subclasses see it only once super.onCreate has run.
	 */
	protected String TAG;
	
	private Context mContext;
	
	private ProgressBar progressBar;
	private BaseWebView contentWV;
	private CustomException exceptionTV;
	
	/**
	 * "0" is the value sent in the URL when the intent gives no model or serial id.
	 */
	private String modelId = "0";
	private String serialId = "0";
	private String id = "0";
	private String userName;
	private String userPhone;
	
	/**
	 * Set by the error callbacks and read in onPageFinished. It stays true until the retry click
	 * clears it, so every later page finish would show the error view.
	 */
	private boolean isError = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_activitys_detail_activity);
		TAG = "xsd";
		mContext = this;
		
		// Loaded once per activity; values saved after a submit reach the URL only in a new
		// activity instance.
		userName = SharedPrefenrencesUtils.load(mContext, "submit_name", "");
		userPhone = SharedPrefenrencesUtils.load(mContext, "submit_tel", "");
		
		initActionBar();
		initialize();
	}
	
	private void initActionBar() {
		actionBar.getTitleTV().setText("活动详情");
		
		actionBar.getActionLeftIV().setVisibility(View.VISIBLE);
		actionBar.getActionLeftIV().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	private void initialize() {
		progressBar = (ProgressBar) findViewById(R.id.progressPB);
		contentWV = (BaseWebView) findViewById(R.id.contentWV);
		exceptionTV = (CustomException) findViewById(R.id.exceptionTV);
		exceptionTV.setExcepitonIV(R.drawable.auto_app_excepiton_img);
		exceptionTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag must be cleared before reloading, or the next onPageFinished would show
				// the error view again.
				isError = false;
				progressBar.setVisibility(View.VISIBLE);
				contentWV.setVisibility(View.GONE);
				exceptionTV.setVisibility(View.GONE);
				contentWV.loadUrl(getUrl());
			}
		});
		
		contentWV.setWebViewClient(new BaseWebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Form result callback. The query is parsed by position, not by key names.
				if(url.contains("pcaction://tuan-detail-click-result")){
					String submitName ="";
					String submitPhone ="";
					String mCallback ="";
					
					// form表单提交后的 code 值
					int returnCode;
					// 把字符串转换为数组
					String[] array = url.split("=");
					
					// 重置缓存信息，把这些信息传给下次补齐
					if (array.length > 3) {
						// Example: "...?n=Tom&t=138&c=200" splits on "=" into ["...?n", "Tom&t",
						// "138&c", "200"]. The name is "Tom", the phone is "138" and mCallback is
						// "200". With three pieces or fewer, all three stay empty.
						if (array[1].split("&").length > 1) {
							// 记住姓名，下次进入时预填
							submitName = array[1].split("&")[0];
							try {
								// Only the name is URL-decoded; the phone is stored exactly as it
								// appears in the URL.
								submitName = URLDecoder.decode(submitName,"utf-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
						
						if (array[2].split("&").length > 1) {
							// 记住手机号，同上
							submitPhone = array[2].split("&")[0];
						}
						
						// 提交结果的返回码
						mCallback = array[3];
					}
					
					// An empty callback means the URL had too few parts, so no toast is shown.
					if (mCallback.length() > 0) {
						returnCode = Integer.parseInt(mCallback);
						switch (returnCode) {
							// On success the cache is cleared and the activity closes. No other
							// code closes the page.
							case 200:
								// 提交成功
								Mofang.onEvent(DetailActivity.this, "submit_information", "-");
								ToastUtils.show(mContext, "报名成功");
								if (contentWV != null)
									contentWV.clearCache(true);
								finish();
								break;
							case 204:
								// 表单必填参数不完整
								ToastUtils.show(mContext, "表单必填参数不完整");
								break;
							case 205:
								// 活动结束，不能报名
								ToastUtils.show(mContext, "活动结束，不能报名");
								break;
							case 206:
								// 活动未审核，不能报名
								ToastUtils.show(mContext, "活动未审核，不能报名");
								break;
							case 207:
								// 活动审核失败，不能报名
								ToastUtils.show(mContext, "活动审核失败，不能报名");
								break;
							case 208:
								// 用户信息重复提交
								ToastUtils.show(mContext, "用户信息重复提交");
								break;
							case 500:
								// 系统错误
								ToastUtils.show(mContext, "系统错误");
								break;
						}
					}
					
					// 保存
					SharedPrefenrencesUtils.save(mContext, "submit_name", submitName);
					// Both values are written even when parsing found nothing, in which case the
					// saved name and phone become empty strings.
					SharedPrefenrencesUtils.save(mContext, "submit_tel", submitPhone);
				}else if (url.contains("pcaction://webview_tel/")) {
					Log.i("slz", "tel url:"+url);
					String[] comphone = url.replace("pcaction://webview_tel/", "").split("\\?");
					String phone = comphone[0];
					String name = "";
					if (comphone.length > 1) {
						name = comphone[1];
					}
					
					try {
						showTelDialog(name,phone);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else if (url.startsWith("pcaction://information-statement")){
	                Bundle bundle = new Bundle();
	                bundle.putString("title", "个人信息保护声明");
	                bundle.putString("htmlUrl","http://www1.autosite.example/zt/gz20171127/declare/app.html");
	                bundle.putBoolean("isShare", false);
	                IntentUtils.startActivity(DetailActivity.this, CommonWebViewActivity.class,bundle);
	            }
				// Returning true for every URL stops the WebView from loading any clicked link
				// itself; pages arrive only through loadUrl.
				return true;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				view.stopLoading();
				view.clearView();
				
				isError = true;
			}
			
			@Override
			public void onReceivedSslError(WebView view,SslErrorHandler handler, SslError error) {
				view.stopLoading();
				view.clearView();
				
				isError = true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				progressBar.setVisibility(View.GONE);
				
				if (isError) {
					exceptionTV.setVisibility(View.VISIBLE);
					contentWV.setVisibility(View.GONE);
				} else {
					exceptionTV.setVisibility(View.GONE);
					contentWV.setVisibility(View.VISIBLE);
				}
			}
		});
		
		contentWV.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				
				// Focus is requested only while the page is on screen, not while the spinner or
				// error view covers it.
				if (contentWV.getVisibility() == View.VISIBLE)
					view.requestFocus();
			}
		});
		
		// The reset to "0" covers the no-intent case. Inside the branch, modelId and serialId fall
		// back to "0" when missing or empty, but id is taken as given.
		Intent intent = this.getIntent();
		modelId = "0";
		id = "0";
		if (intent != null) {
			modelId = intent.getStringExtra("modelId");
			serialId = intent.getStringExtra("serialId");
			if(modelId == null || "".equals(modelId)){
				modelId = "0";
			}
			if(serialId == null || serialId.length() <= 0){
				serialId = "0";
			}
			id = intent.getStringExtra("id");
		}else{
			Toast.makeText(this, "数据获取异常", Toast.LENGTH_SHORT).show();
		}
		
		contentWV.loadUrl(getUrl());
	}
	
	/**
	 * Id, model, serial, name and phone pass through Uri.encode; the area, device, app key and
	 * channel values are appended as they are.
	 */
	private String getUrl() {
		return "http://mrobot.autosite.example/buy/price/activityDetailv11/" + Uri.encode(id) + "?modelId=" + Uri.encode(modelId) + "&serialId=" + Uri.encode(serialId) + "&areaId=" + SelectedConfig.getCurCity(this).getId() + "&dId=" + Mofang.getDevId(this) + "&appKey=" + AppUtils.getAppKey(this) + "&chId=" + AppUtils.getAppChannel(this) + "&name=" + Uri.encode(userName) + "&tel=" + Uri.encode(userPhone);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Mofang.onResume(this, "去团购页面");
	}
	
	/**
	 * Does nothing for an empty phone. The optional title is URL-decoded, and commas in the number
	 * are shown as "转".
	 */
	private void showTelDialog(String name,String phone) throws UnsupportedEncodingException {
		final String phoneNum = phone;
		
		if (!TextUtils.isEmpty(phoneNum)) {
			View layout = getLayoutInflater().inflate(R.layout.auto_dialog_carsersum_tel_layout, null);
			final Dialog dialog = DialogUtils.showCustomDialogNoTitle(DetailActivity.this, layout);
			
			TextView phoneTitleTV = (TextView) layout.findViewById(R.id.textview_phone_title);
			TextView phoneTV = (TextView) layout.findViewById(R.id.textview_phone_num);
			Button sureBtn = (Button) layout.findViewById(R.id.button_comfirm);
			Button cancelBtn = (Button) layout.findViewById(R.id.button_cancel);
			
			if (name != null && name.length() >0) {
				phoneTitleTV.setVisibility(View.VISIBLE);
				phoneTitleTV.setText(URLDecoder.decode(name, "utf-8").replace("name=", ""));
			}else {
				phoneTitleTV.setVisibility(View.GONE);
			}
			
			phoneTV.setText(phoneNum.replace(",", "转"));
			sureBtn.setText("确定拨打");
			
			sureBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_CALL dials at once without the dialer's confirm screen, which
					// requires the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
					startActivity(intent);
					if(dialog != null){
						dialog.dismiss();
					}
				}
			});
			
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(dialog != null){
						dialog.dismiss();
					}
				}
			});
			
			// The dialog helper may return null, so both the buttons and this show guard against
			// it.
			if(dialog != null){
				dialog.show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (contentWV != null)
			contentWV.clearCache(true);
		super.onBackPressed();
	}
}
