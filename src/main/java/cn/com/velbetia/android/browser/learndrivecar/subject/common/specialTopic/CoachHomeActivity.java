/*
 * Shows a coach's home page in a web view and lets the user share it. init reads the
 * "coachHomeUrl" extra, takes the numeric id from its query, appends device and app parameters,
 * then loads the page and separately fetches the same URL to read the share title, description and
 * photo from JSON embedded in the returned HTML. The web view client acts only on call-Mobile
 * links, passing their phone parameter to CallMobileUtils. share reads the fields filled by that
 * asynchronous fetch, so tapping it before the response arrives leaves the title and description
 * null and uses the default image.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Map;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseWebView;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.utils.CallMobileUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JsonUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UrlUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CoachHomeActivity extends BaseActivity implements View.OnClickListener{

	private BaseWebView coach_home_webview;
	private ImageView back_btn,iv_right_share;
	private LinearLayout network_error;
	private String coachHomeUrl;
	private String coachName,shareText,shareTitle,shareImage;
	private String shareUrl;
	private int coachId;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_coach_home);
	}

	@Override
	protected void findViewById() {
		back_btn = (ImageView) findViewById(R.id.back_btn);
		iv_right_share = (ImageView) findViewById(R.id.iv_right_share);
		coach_home_webview = (BaseWebView) findViewById(R.id.coach_home_webview);
		network_error = (LinearLayout) findViewById(R.id.network_error);
	}

	@Override
	protected void setListener() {
		back_btn.setOnClickListener(this);
		iv_right_share.setOnClickListener(this);
		network_error.setOnClickListener(this);
		coach_home_webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url!=null && url.contains("pcdrivebrowser://call-Mobile?phone=")) {
					Map<String, String> params = UrlUtils.getParams(url);
					String phoneNumber = params.get("phone");
					CallMobileUtils.call(CoachHomeActivity.this, phoneNumber);
				}
				// Returning true for every URL stops the web view from navigating anywhere, so any
				// link other than the call scheme does nothing.
				return true;
			}
						
		});
		
	}

	@Override
	protected void init() {
		//教练主页计数
		CountUtils.incCounterAsyn(this, Config.coachHomeCount);
		coachHomeUrl=getIntent().getStringExtra("coachHomeUrl");
		Map<String, String> params = UrlUtils.getParams(coachHomeUrl);
		// Integer.valueOf throws NumberFormatException when the id parameter is missing or not
		// numeric, so a URL without a numeric id makes init fail here.
		coachId=Integer.valueOf(params.get("id"));
		// Parameters are joined with "&" because the URL already has a query (the id was just read
		// from it); for example "...?id=12" becomes "...?id=12&devId=...&appKey=...&appVer=...".
		coachHomeUrl=coachHomeUrl+"&devId="+Mofang.getDevId(this)+"&appKey="+Env.mofang_appkey+"&appVer="+Env.versionName;
		// The shared link is built from the id alone, so id 12 gives ".../jiaolian/12",
		// independent of the page that was loaded.
		shareUrl="http://xueche.example/xueche/jiaxiao/jiaolian/"+coachId;
		loadWebView();
		initShareDate();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.iv_right_share:
			share();
			break;
		case R.id.network_error:
			// loadWebView shows the error view only for a null or empty URL, so this retry
			// re-issues the same load.
			loadWebView();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "教练主页");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
	
	/**
	 * 通过coachHomeUrl加载webview
	 */
	private void loadWebView() {
		// The error view is hidden as soon as the load starts, before it is known whether the page
		// loads.
		if (coachHomeUrl==null || coachHomeUrl.equals("")) {
			network_error.setVisibility(View.VISIBLE);
		}else {
			coach_home_webview.loadUrl(coachHomeUrl);
			network_error.setVisibility(View.GONE);
		}
				
	}
	/**
	 * 获取教练详情页教练姓名和推荐语
	 */
	private void initShareDate() {
		if (coachHomeUrl!=null && !coachHomeUrl.equals("")) {
			// Failures are ignored, leaving the share fields unset; share then falls back to the
			// default logo.
			HttpUtils.get(coachHomeUrl, "", null, null, new RequestCallBackHandler() {

				@Override
				public void onFailure(int errorCode, Exception e) {
					
				}

				@Override
				public Object doInBackground(HttpManager.PCResponse pcResponse) {
					return null;
				}

				@Override
				public void onResponse(Object data, HttpManager.PCResponse pcResponse) {
					String res = pcResponse.getResponse();
					if (res != null && !res.equals("")) {
						try {
							// JsonUtil pulls the JSON out of the HTML body; when it finds none, no
							// share field changes.
							String jsonStr = JsonUtil.getJsonStrFromHtml(pcResponse.getResponse());
							if(!TextUtils.isEmpty(jsonStr)){													
								JSONObject jsonData = new JSONObject(jsonStr);
								// getString throws JSONException on a missing key, caught below,
								// and fields assigned before the failing key keep their values:
								// with coachName present but coachDesc missing, the title is set
								// while the text and image stay null.
								coachName=jsonData.getString("coachName");
								// Names that already contain the word for coach get no extra
								// suffix, so it is not repeated in the title.
								if (coachName.contains("教练")) {
									shareTitle="学车宝典|我推荐"+coachName;
								}else {
									shareTitle="学车宝典|我推荐"+coachName+"教练";
								}
								shareText=jsonData.getString("coachDesc");
								shareImage=jsonData.getString("coachPhoto");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			
				
				
			});
			
		}
	}
	/**
	 * 分享
	 */
	private void share() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.show(this, "未找到网络连接！");
		} else if (TextUtils.isEmpty(shareUrl)) {
			ToastUtils.show(this, "信息加载失败");
		} else {
			MFSnsShareContent content = new MFSnsShareContent();
			content.setTitle(shareTitle);
			content.setUrl(shareUrl);
			content.setWapUrl(shareUrl);
			content.setDescription(shareText);
			content.setContent(shareTitle);
			content.setHideContent(" #学车宝典客户端#" + shareUrl);
			content.setQqWeiboHideContent(" #学车宝典客户端#" + shareUrl);
			// A missing photo falls back to the fixed app logo.
			if (TextUtils.isEmpty(shareImage)) {
				content.setImage("http://static.example/app/xclogo2.jpg");
			}else {
				content.setImage(shareImage);
			}
			MFSnsShareListener lisenter = new MFSnsShareAdapterListener(
					"教练分享页", "-");
			ShareUtils.shareOri(this, content, lisenter);
		}
	}
}
