/*
 * Shows an exam-explanation article in a WebView by article id. init reads the id, installs a
 * WebViewClient that turns big-photo links into a one-picture PicShowActivity launch, then
 * refreshWebView builds the page URL and loadUrl fetches the page. The response decides whether
 * the fetched HTML is rendered against local resources or the online URL is loaded instead, and a
 * failure shows a tap-to-retry error view. isWebViewLoading is shared between loadUrl and share so
 * sharing is refused while a request is in flight.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.examintro;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import cn.com.velbetia.android.browser.learndrivecar.subject.common.activity.PicShowActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JsUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JsonUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UrlUtils;

import com.imofan.android.develop.sns.MFSnsShareContent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 考试说明文章页
 */
public class ExamIntroActivity extends BaseStartActivity {
    private final static String TAG = "ExamroomDetailActivity";
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvOpt;
    private ProgressBar loading_progress;
    private LinearLayout network_error;
    private String json;
    private BaseWebView webView;
    /**
     * From the "id" extra, 0 when absent; used both in the page URL and in the request parameters.
     */
    private int id;
    private String url;
    private String shareUrl;
    private String shareImgUrl;
    private  int type = 1;
    private FivePics fivePics;
    private String mShareTitle;
    /**
     * True from the start of a request until onResponse or onFailure clears it.
     */
    private boolean isWebViewLoading;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.app_article_end_web);
    }

    @Override
    protected void findViewById() {
        webView = (BaseWebView) findViewById(R.id.article_webview);
        network_error = (LinearLayout) this.findViewById(R.id.network_error);
        loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
        ivBack = (ImageView) findViewById(R.id.common_back_btn);
        tvTitle = (TextView) findViewById(R.id.common_tv_title);
        tvOpt = (TextView) findViewById(R.id.common_tv_opt);
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(clickListener);
        tvOpt.setOnClickListener(clickListener);
    }

    @Override
    protected void init() {
        tvTitle.setText("考试说明");
        obtainIntent();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ishandle = false;
                // Decoded first so the scheme and the "url" parameter are matched in plain form.
                String decodeUrl = URLDecoder.decode(url);
                LogUtil.i(TAG, "handleUrl: " + decodeUrl);
                if (decodeUrl.contains("pcdrive://big-photo")) {
                    Map<String, String> map = UrlUtils.getParams(decodeUrl);
                    String bigImg = "";
                    if (map.containsKey("url")) {
                        bigImg = map.get("url");
                    }
                    Intent intentPicShow = new Intent(ExamIntroActivity.this, PicShowActivity.class);
                    Bundle bundle = new Bundle();
                    // Wraps the single image as a set of one (number 1, one Photos entry) for
                    // PicShowActivity.
                    fivePics = new FivePics();
                    fivePics.setCover(bigImg);
                    fivePics.setDesc("");
                    fivePics.setName("");
                    fivePics.setNumber(1);
                    ArrayList<FivePics.Photos> photos = new ArrayList<FivePics.Photos>();
                    photos.add(new FivePics.Photos("", "", 0, bigImg, ""));
                    fivePics.setData(photos);
                    bundle.putSerializable("pics", fivePics);
                    bundle.putSerializable("downFile", null);
                    intentPicShow.putExtras(bundle);
                    startActivity(intentPicShow);
                    ishandle = true;
                }

                // True stops the WebView from loading the intercepted link; every other link
                // returns false and loads normally.
                return ishandle;
            }
        });
        refreshWebView();
    }

    private void obtainIntent() {
        id = getIntent().getIntExtra("id", 0);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only the back button id has a case here.
                case R.id.common_back_btn:
                    finish();
                    break;
            }
        }
    };

    private void refreshWebView() {
        // Kept in a field and passed on: loadUrl uses it as the online fallback and for retries.
        url = "http://mobile-api.example/s/xcbd/cms/articles.xsp?id=" + id + "&resVer=" + Env.resver + "&isShare=0&platform=android";
        loadUrl(url);
    }

    private void loadUrl(final String url) {
        isWebViewLoading = true;
        // The request sends the same id, resVer, isShare and platform values as the page URL, as a
        // parameter map.
        Map<String, String> bodyMap = new HashMap();
        bodyMap.put("id", "" + id);
        bodyMap.put("resVer", "" + Env.resver);
        bodyMap.put("isShare", "0");
        bodyMap.put("platform", "android");
        HttpUtils.get("http://mobile-api.example/s/xcbd/cms/articles.xsp", "", null, bodyMap, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return null;
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse response) {
                isWebViewLoading = false;
                try {
                    // Pulls a JSON string embedded in the returned HTML; the progress and error
                    // views are hidden before any checks.
                    json = JsonUtil.getJsonStrFromHtml(response.getResponse());
                    loading_progress.setVisibility(View.GONE);
                    network_error.setVisibility(View.GONE);
                    String version = JsUtils.getVerstion(ExamIntroActivity.this) + "";
                    // 本地资源版本与页面一致时直接加载返回的页面，否则加载线上地址
                    if (json != null && !"".equals(json)) {
                        JSONObject jsonObject = new JSONObject(json);
                        String resVer = jsonObject.optString("resVer");
                        if (resVer != null && !"".equals(resVer)) {
                            if (resVer.equals(version)) {
                                webView.loadDataWithBaseURL(JsUtils.PATH, response.getResponse(), "text/html", "UTF-8", null);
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
                    // An exception after the views are hidden leaves a blank page with neither
                    // progress nor error view.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                isWebViewLoading = false;
                loading_progress.setVisibility(View.GONE);
                network_error.setVisibility(View.VISIBLE);
                // Each failure sets a fresh listener that retries with the same url, replacing the
                // previous one.
                network_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadUrl(url);
                    }
                });
            }
        });
    }

    /**
     * 分享
     */
    public void share() {
        // Checks run in order (network, in-flight request, share URL); the first that fails shows
        // its toast and stops the share.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkException(this);
            return;
        }
        if (isWebViewLoading) {
            ToastUtils.show(this, "信息加载中，请稍后");
            return;
        }

        if (TextUtils.isEmpty(shareUrl)){
            ToastUtils.show(this, "信息加载失败");
            return;
        }
        MFSnsShareContent content = new MFSnsShareContent();

        mShareTitle = "科目二的考场原来长这样啊，你也来学车宝典看看吧";
        content.setTitle(mShareTitle);
        content.setUrl(shareUrl);
        content.setWapUrl(shareUrl);
        content.setContent(mShareTitle);

        // The hidden text is the app tag followed by the share URL.
        content.setHideContent(" #学车宝典客户端#"+shareUrl);
        content.setQqWeiboHideContent(" #学车宝典客户端#" + shareUrl);

        // An empty image URL falls back to the fixed default logo image.
        if (TextUtils.isEmpty(shareImgUrl)) {
            content.setImage("http://static-assets.example/app/xclogo2.jpg");
        } else {
            content.setImage(shareImgUrl);
        }


        // Carries the page name and event key reported with the share.
        MFSnsShareAdapterListener lisenter = new MFSnsShareAdapterListener("帖子分享页",
                "topic_share");
        ShareUtils.shareOri(this, content, lisenter);
    }
}
