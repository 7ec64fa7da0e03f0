/*
 * Shows one article in a WebView and lets the user share it. init reads the article id, title and
 * share link from the launching intent, installs a WebViewClient that opens its own screens for
 * custom pcdrive links, then fetches the article page. When the fetched page reports a resource
 * version equal to the local one, its HTML is rendered against local resource files; otherwise the
 * remote URL is loaded. The isWebViewLoading flag and the shareImgUrl read from the response are
 * shared with share, which refuses to run while a fetch is pending.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.common;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseWebView;
import cn.com.velbetia.android.browser.learndrivecar.bean.FivePics;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.CarNewsDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.activity.PicShowActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.subjectunit.GameWebViewActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JsUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JsonUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UrlUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ArticleActivity extends BaseStartActivity{
	/**
	 * Article id from the intent extra articleId, 1 when absent; sent as the id request parameter
	 * and passed to the photo viewer as roomId.
	 */
	private int id;
	/**
	 * Full article address with query string, built by refreshWebView; loaded directly whenever
	 * the local resources cannot be used.
	 */
	private String url;
	private String mShareTitle;
	private String shareUrl;
	/**
	 * Sent as the type request parameter; nothing in this class changes it from 1.
	 */
	private int type = 1;
	private String json;
	/**
	 * firstImg from the article JSON; share falls back to a fixed logo when it is empty.
	 */
	private String shareImgUrl;
	private TextView common_tv_title, common_tv_opt;
	private ImageView common_back_btn;
	private BaseWebView webView;
	private LinearLayout network_error;
	private ProgressBar loading_progress;
	private FivePics fivePics;
	/**
	 * Time of the last accepted big-photo tap, used to drop taps that come less than 500 ms later.
	 */
	private long lastClickTime;
    /**
     * True from the start of a fetch until its response or failure arrives; share checks it.
     */
    private boolean isWebViewLoading;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.app_article_activity);
	}

	@Override
	protected void findViewById() {
		common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
		common_tv_title = (TextView) findViewById(R.id.common_tv_title);
		common_tv_opt = (TextView) findViewById(R.id.common_tv_opt);
		webView = (BaseWebView) findViewById(R.id.article_webview);
		network_error = (LinearLayout) findViewById(R.id.network_error);
		loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
	}

	@Override
	protected void setListener() {
		common_back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		common_tv_opt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	@Override
	protected void init() {
		// Uses the views bound in findViewById, so that must have run first; the intent data is
		// read before anything else so the title and id are set before the page request is built.
		getIntentData();

		// The spinner is hidden only in onPageFinished, so it covers both the fetch and the page
		// render.
		loading_progress.setVisibility(View.VISIBLE);
		common_tv_title.setText(mShareTitle);
		common_tv_opt.setVisibility(View.VISIBLE);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps the WebView from navigating to the custom link itself; URLs
				// that match no branch return false and load normally.
				boolean isDeal = false;
				// Decoded first so that encoded links still match the contains checks and
				// UrlUtils.getParams sees plain values.
				url = URLDecoder.decode(url);
				if (url.contains("pcdrive://game")){
					isDeal = true;
					Mofang.onEvent(mContext, "game_play", "点击互动教学");
					Bundle bundle = new Bundle();
					bundle.putString("htmlUrl", "http://www1.app-site.example/magazine/wechat/201509/xueche/index.html");
					bundle.putBoolean("fullscreen", true);
					IntentUtils.startActivity(ArticleActivity.this, GameWebViewActivity.class, bundle);
				} else if (url.contains("pcdrive://big-photo")) {
					isDeal = true;
					// ignore repeated taps within 500 ms
					long currentTime = System.currentTimeMillis();
					// Example: a tap at 1000 ms followed by one at 1300 ms gives 300 < 500, so the
					// second returns true without opening anything and lastClickTime stays 1000.
					if (currentTime - lastClickTime < 500) {
						return true;
					}
					lastClickTime = currentTime;
					// The image address comes from the url query parameter; without it bigImg
					// stays empty and the viewer is still started.
					Map<String, String> map = UrlUtils.getParams(url);
					String bigImg = "";
					if (map.containsKey("url")) {
						bigImg = map.get("url");
					}

					Intent intent = new Intent(mContext,
							PicShowActivity.class);
					Bundle b = new Bundle();
					// The single image is packed as a one-photo FivePics set, with the same
					// address as cover and as its only photo, and handed over in the pics extra.
					fivePics = new FivePics();
					fivePics.setCover(bigImg);
					fivePics.setDesc("");
					fivePics.setName("");
					fivePics.setNumber(1);
					ArrayList<FivePics.Photos> data = new ArrayList<FivePics.Photos>();
					data.add(new FivePics.Photos("", "", 0, bigImg, ""));
					fivePics.setData(data);
					b.putSerializable("pics", fivePics);
					b.putInt("roomId", id);
					b.putSerializable("downFile", null);
					intent.putExtras(b);
					mContext.startActivity(intent);
				} else if (url.contains("pcautobrowser://information-article")) {


					isDeal = true;

				}else if(url.contains("pcdrive://info-articles/")){
					isDeal = true;
					String[] split = url.split("\\/");
					String id = split[split.length-1];
					Intent intent = new Intent(ArticleActivity.this,CarNewsDetailActivity.class);
					intent.putExtra("topicId", id);
					startActivity(intent);
				}
				return isDeal;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loading_progress.setVisibility(View.GONE);
			}

		});
		refreshWebView();
	}



	private void getIntentData() {
		Bundle b = getIntent().getExtras();
		// Extras are read with defaults: article 1, empty title and empty share link; an empty
		// share link makes share stop with a toast later.
		id = b.getInt("articleId", 1);
		mShareTitle = b.getString("title", "");
		shareUrl = b.getString("shareUrl", "");
	}

	private void refreshWebView() {
		 // Example with id 42: articles.xsp?id=42&allText=1&resVer= followed by Env.resver, then
		 // &platform=android&type=1.
		 url = "http://mrobot.app-site.example/s/xcbd/cms/articles.xsp?id="
				+ id
				+ "&allText=1"
				+ "&resVer="
				+ Env.resver
				+ "&platform=android" + "&type=" + type;
		loadUrl(url);
	}

    private void loadUrl(final String url) {
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // These two setters exist only from API 16, hence the version check; they stop scripts in
        // file-scheme pages from reading other files or other origins, which matters because the
        // page may be rendered with a local base path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        isWebViewLoading = true;
        // The same parameters as the query string in refreshWebView, sent separately to the bare
        // endpoint.
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("id", id+"");
        bodyMap.put("allText", "1");
        bodyMap.put("resVer", Env.resver+"");
        bodyMap.put("platform", "android");
        bodyMap.put("type", type+"");


        String requestUrl = "http://mrobot.app-site.example/s/xcbd/cms/articles.xsp";
        HttpUtils.getNetworkFirst(requestUrl, "", null, bodyMap, new RequestCallBackHandler() {

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return null;
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse response) {
                isWebViewLoading = false;
                try {
                    // JSON embedded in the returned HTML carries the page's resource version and
                    // first image.
                    json = JsonUtil.getJsonStrFromHtml(response.getResponse());
                    network_error.setVisibility(View.GONE);
                    // The local resource version is turned into a string so it can be compared
                    // with the resVer string from the JSON.
                    String verstion = JsUtils.getVerstion(mContext) + "";
                    if (json != null && !"".equals(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String resVer = jsonObject.optString("resVer");
                        shareImgUrl = jsonObject.optString("firstImg");
                        // render with local resources only when their version matches the page
                        if (resVer != null && !"".equals(resVer)) {
                            if (resVer.equals(verstion)) {
                                // Renders the already fetched HTML with the local articles_res
                                // directory as base, so relative links resolve to local files
                                // instead of a second network load.
                                webView.loadDataWithBaseURL(
                                        JsUtils.PATH + "articles_res/",
                                        response.getResponse(), "text/html", "UTF-8", null);
                            } else {
                                webView.loadUrl(url);
                            }
                        } else {
                            webView.loadUrl(url);
                        }
                    } else {
                        webView.loadUrl(url);
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, and neither load call is made.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorNo, Exception e) {
                isWebViewLoading = false;
                network_error.setVisibility(View.VISIBLE);
                // Tapping the error view repeats the same fetch with the same URL; each failure
                // installs a fresh listener.
                network_error.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        loadUrl(url);
                    }
                });
            }
        });

    }

	public void share() {

		// Checks run in order: network, pending fetch, then a share link from the intent; the
		// first one that fails shows a toast and returns.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			ToastUtils.showNetworkException(mContext);
			return;
		}
		if (isWebViewLoading) {
			ToastUtils.show(mContext,"信息加载中，请稍后");
			return;
		}
		if (TextUtils.isEmpty(shareUrl)) {
			ToastUtils.show(mContext, "信息加载失败");
			return;
		}

		MFSnsShareContent shareContent = new MFSnsShareContent();
		shareContent.setTitle(mShareTitle);
		shareContent.setUrl(shareUrl);
		shareContent.setWapUrl(shareUrl);
		shareContent.setContent(mShareTitle);
		shareContent
				.setDescription("拿驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教学，助你快速拿驾照。");
		// Hidden content is the hashtag followed by the share link, used for both the general and
		// the QQ Weibo variant.
		shareContent.setHideContent(" #学车宝典客户端#" + shareUrl);
		shareContent.setQqWeiboHideContent(" #学车宝典客户端#" + shareUrl);
		// The article's first image is used when the response gave one; otherwise the fixed logo
		// address.
		if (!TextUtils.isEmpty(shareImgUrl)) {
			shareContent.setImage(shareImgUrl);
		} else {
			shareContent.setImage("http://www1.app-site.example/app/xclogo2.jpg");
		}

		MFSnsShareAdapterListener lisenter = new MFSnsShareAdapterListener(
				"分享难点攻克", "subject_lv2_share");
		ShareUtils.shareOri(mContext, shareContent, lisenter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards the lifecycle to the WebView so its page resumes and pauses together with the
		// activity.
		webView.onResume();
		Mofang.onResume(ArticleActivity.this, "文章页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
		Mofang.onPause(ArticleActivity.this);
	}

	@Override
	protected void onDestroy() {
		// The WebView is released before the base class teardown runs.
		webView.destroy();
		super.onDestroy();
	}

}
