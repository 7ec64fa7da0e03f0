package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.subjectunit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.com.velbetia.android.browser.learndrivecar.base.BaseMainFragment;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseWebView;
import cn.com.velbetia.android.browser.learndrivecar.bean.FivePics;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.activity.PicShowActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JsUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JsonUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UrlUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class ArticleFragment extends BaseMainFragment {
    private String shareUrl;
    private String shareImgUrl;
    /**
     * Starts at 1. When arguments exist, onCreate replaces it with getInt("type"), which gives 0
     * if the key is absent. It goes into the request URL, and share reassigns it per fileName.
     */
    private int type = 1;

    /**
     * Set to true when a request starts and cleared on failure or response; share checks it to
     * reject sharing mid-load.
     */
    private boolean isWebViewLoading;
    private boolean isDifficultIn = false;
    private String url;
    private LinearLayout network_error;
    private ProgressBar loading_progress;
    private ImageView ivBack;
    private BaseWebView webView;
    private String json;
    private int id;
    private TextView tvOpt;
    private TextView tvTitle;
    private FivePics fivePics;
    private String mShareTitle;
    private String mSHareDecs;

    private String fileName;
    public static final int SUBJECTTWO_JICHUCAOZUO = 6503571;
    public static final int SUBJECTTHREE_JICHUCAOZUO = 6504120;
    public static final int BODIAN = 6948387;
    public static final int CEFANGTINGCHE = 6948388;
    public static final int QUXIANXINGSHI = 6948389;
    public static final int ZHIJIEZHUANWAN = 6948390;
    public static final int DAOCHERUKU = 6948391;
    private int subjectId;

    private static final String TAG = "ArticleFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            fileName = getArguments().getString("fileName");
            id = getArguments().getInt("id");
            isDifficultIn = getArguments().getBoolean("isDifficultIn");
            subjectId = getArguments().getInt("subjectId");
        }
    }

    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.app_article_end_web, null);
    }

    @Override
    protected void findViewById() {
        webView = (BaseWebView) findViewById(R.id.article_webview);
        network_error = (LinearLayout) findViewById(R.id.network_error);
        loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void onResume() {
        // Matches fileName exactly against five article names; each match bumps its own counter
        // and reports a named page to Mofang. Any other name does neither.
        switch (fileName) {
            case "倒车入库":
                CountUtils.incCounterAsyn(Config.backoffpassCount);
                Mofang.onResume(mActivity, "倒车入库必过版首页");
                break;
            case "直角转弯":
                CountUtils.incCounterAsyn(Config.trunpassCount);
                Mofang.onResume(mActivity, "直角转弯必过版首页");
                break;
            case "侧方停车":
                CountUtils.incCounterAsyn(Config.flankstoppassCount);
                Mofang.onResume(mActivity, "侧方停车必过版首页");
                break;
            case "坡道定点停车和起步":
                CountUtils.incCounterAsyn(Config.ramppassCount);
                Mofang.onResume(mActivity, "坡道定点停车和起步必过版首页");
                break;
            case "曲线行驶":
                CountUtils.incCounterAsyn(Config.curvepassCount);
                Mofang.onResume(mActivity, "曲线行驶必过版首页");
                break;
            default:
                break;
        }
        // The counting and page reporting run before the base onResume.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void init() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String handleUrl = URLDecoder.decode(url);
                LogUtil.i(TAG, "handleUrl: " + handleUrl);
                // contains, not startsWith, so the marker is matched anywhere in the decoded URL.
                // Returning true stops the WebView from navigating; returning false lets it load
                // the URL normally.
                if (handleUrl.contains("pcdrive://game")) {
                    Mofang.onEvent(mActivity, "game_play", "点击互动教学");
                    Bundle bundle = new Bundle();
                    bundle.putString("htmlUrl", "http://www1.learncar.example/magazine/wechat/201509/xueche/index.html");
                    bundle.putBoolean("fullscreen", true);
                    IntentUtils.startActivity(mActivity, GameWebViewActivity.class, bundle);
                    return true;
                } else if (handleUrl.contains("pcdrive://big-photo")) {
                    // The image URL comes from the link's url query parameter; without one, bigImg
                    // stays the empty string.
                    Map<String, String> map = UrlUtils.getParams(handleUrl);
                    String bigImg = "";
                    if (map.containsKey("url")) {
                        bigImg = map.get("url");
                    }
                    Intent intent = new Intent(mActivity, PicShowActivity.class);
                    Bundle bundle = new Bundle();
                    // Wraps the single tapped image as a one-photo FivePics with number 1, so
                    // PicShowActivity can show it like a gallery. The field is replaced on every
                    // tap.
                    fivePics = new FivePics();
                    fivePics.setCover(bigImg);
                    fivePics.setDesc("");
                    fivePics.setName("");
                    fivePics.setNumber(1);
                    ArrayList<FivePics.Photos> arrayList = new ArrayList<FivePics.Photos>();
                    FivePics.Photos photos = new FivePics.Photos("", "", 0, bigImg, "");
                    arrayList.add(photos);
                    fivePics.setData(arrayList);
                    bundle.putSerializable("pics", fivePics);
                    // The article id is passed as roomId.
                    bundle.putInt("roomId", id);
                    bundle.putSerializable("downFile", null);
                    intent.putExtras(bundle);
                    mActivity.startActivity(intent);
                    return true;
                }

                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loading_progress.setVisibility(View.GONE);
            }
        });
        // Called after the client is installed, so the first page load is already intercepted.
        refreshWebView();
    }

    /**
     * 刷新webView加载的页面
     */
    private void refreshWebView() {
        // isTarget=1 is appended only when type is 2 and isDifficultIn is set. For example, id 5
        // and type 2 give
        // ...articles.xsp?id=5&allText=1&resVer=<Env.resver>&platform=android&type=2&isTarget=1.
        if (type == 2 && isDifficultIn) {
            url = "http://mrobot.learncar.example/s/xcbd/cms/articles.xsp?id=" + id + "&allText=1&resVer=" + Env.resver
                    + "&platform=android&type=" + type + "&isTarget=1";
        } else {
            url = "http://mrobot.learncar.example/s/xcbd/cms/articles.xsp?id=" + id + "&allText=1&resVer=" + Env.resver
                    + "&platform=android&type=" + type;
        }
        loadUrl(url);
    }

    private void loadUrl(String url) {
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Raised before the request so share rejects sharing until a callback clears it.
        isWebViewLoading = true;
        HttpUtils.getNetworkFirst(url, "", null, null, new RequestCallBackHandler() {
            @Override
            public void onFailure(int errorCode, Exception exp) {
                // On failure the progress bar hides and the error view appears. Tapping the error
                // view retries with the same url; each failure installs a fresh listener that
                // replaces the previous one.
                isWebViewLoading = false;
                loading_progress.setVisibility(View.GONE);
                network_error.setVisibility(View.VISIBLE);
                network_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadUrl(url);
                    }
                });
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse rep) {
                // Nothing is parsed in the background; onResponse reads the raw text from rep
                // instead.
                return null;
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse rep) {
                String response = rep.getResponse();
                isWebViewLoading = false;
                try {
                    // The article JSON is pulled out of the returned HTML; the full HTML is still
                    // kept in response for rendering.
                    json = JsonUtil.getJsonStrFromHtml(response);
                    loading_progress.setVisibility(View.GONE);
                    network_error.setVisibility(View.GONE);

                    // Appending "" turns the app's numeric resource version into a string, so it
                    // can be compared with the page's resVer.
                    String version = JsUtils.getVerstion(mActivity) + "";

                    // Renders the fetched HTML in place only when JSON exists, its resVer is
                    // non-empty and it equals the app version. For example, resVer "12" with
                    // version 12 renders locally; a missing or different version makes the WebView
                    // load url itself.
                    if (json != null && !"".equals(json)) {
                        JSONObject localJson = new JSONObject(json);
                        String currentJsonVersion = localJson.optString("resVer");
                        // optString returns "" when the key is missing, so share then reports
                        // 信息加载失败. shareUrl is only set here, on a non-empty JSON.
                        shareUrl = localJson.optString("shareUrl");
                        shareImgUrl = localJson.optString("firstImg");
                        if (currentJsonVersion != null && !"".equals(currentJsonVersion)) {
                            if (currentJsonVersion.equals(version)) {
                                // JsUtils.PATH is the base URL, so relative references in the
                                // fetched HTML resolve against it.
                                webView.loadDataWithBaseURL(JsUtils.PATH, response, "text/html", "UTF-8", null);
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
                    // Parse errors are only printed. Because the progress and error views were
                    // already hidden at that point, the page stays blank.
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Checks run in order: network first, then loading state, then shareUrl. Only when all three
     * pass is a share built.
     */
    public void share(String fileName) {
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.showNetworkException(mActivity);
        } else if (isWebViewLoading) {
            ToastUtils.show(mActivity, "信息加载中，请稍后");
        } else if (TextUtils.isEmpty(shareUrl)) {
            ToastUtils.show(mActivity, "信息加载失败");
        } else {
            MFSnsShareContent content = new MFSnsShareContent();
            // Title and description are kept in fields, so a name that sets only one of them, or
            // no name at all, reuses whatever an earlier call left there, or null. For example,
            // 考场详情 sets only the title, and 考试说明 sets nothing unless subjectId matches one of the
            // two listed ids.
            if (fileName != null) {
                if (fileName.equals("倒车入库")) {
                    type = 2;
                    mShareTitle = "我已经掌握了倒车入库的必过技巧了，你也来学车宝典看看吧";
                    mSHareDecs = "教程将详细解析倒车入库如何看点看线，保持后车轮与库角的距离，实现顺利入库。";
                } else if (fileName.equals("考场详情")) {
                    mShareTitle = "科目二的考场原来长这样啊，你也来学车宝典看看吧";
                    type = 1;
                } else if (fileName.equals("考试说明")) {
                    if (subjectId == 22505) {
                        mShareTitle = "考试说明";
                        mSHareDecs = "驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教学，助你快速拿驾照。";
                    } else if (subjectId == 22487) {
                        mShareTitle = "考试说明";
                        mSHareDecs = "驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教学，助你快速拿驾照。";
                    }
                } else if (fileName.equals("直角转弯")) {
                    mShareTitle = "我已经掌握了直角转弯的必过技巧了，你也来学车宝典看看吧";
                    mSHareDecs = "在转弯时车轮不能压到路边线突出点，把握打方向盘的时机点，实现转弯一把过。";
                    type = 3;
                } else if (fileName.equals("侧方停车")) {
                    mShareTitle = "我已经掌握了侧方停车的必过技巧了，你也来学车宝典看看吧";
                    mSHareDecs = "解析如何控制车辆在坡上实现精准停车，并且在起步时避免熄火和后溜。";
                    type = 3;
                } else if (fileName.equals("坡道定点停车和起步")) {
                    mShareTitle = "我已经掌握了坡道定点停车和起步的必过技巧了，你也来学车宝典看看吧";
                    mSHareDecs = "解析如何控制车辆在坡上实现精准停车，并且在起步时避免熄火和后溜。";
                    type = 3;
                } else if (fileName.equals("曲线行驶")) {
                    mShareTitle = "我已经掌握了曲线行驶的必过技巧了，你也来学车宝典看看吧";
                    mSHareDecs = "介绍车辆通过S型路面需要引擎盖对的点及注意事项，保证左右车轮不压到路边线。";
                    type = 3;
                }
            }
            content.setTitle(mShareTitle);
            content.setUrl(shareUrl);
            content.setWapUrl(shareUrl);
            content.setDescription(mSHareDecs);
            // The title doubles as the share body text.
            content.setContent(mShareTitle);
            // Appends the hashtag plus the link as hidden content for platforms that show it.
            content.setHideContent(" #学车宝典客户端#" + shareUrl);
            content.setQqWeiboHideContent(" #学车宝典客户端#" + shareUrl);
            content.setImage("http://www1.learncar.example/app/xclogo2.jpg");

            // The two strings label this share for the listener: a display name and an event id.
            MFSnsShareAdapterListener lisenter = new MFSnsShareAdapterListener("分享难点攻克", "subject_lv2_share");
            ShareUtils.shareOri(mActivity, content, lisenter);
        }
    }

}
