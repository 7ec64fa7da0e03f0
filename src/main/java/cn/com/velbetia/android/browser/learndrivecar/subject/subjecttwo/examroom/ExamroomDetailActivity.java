/*
 * An activity that shows one exam venue's web page in a WebView, opening tapped photos full
 * screen, sharing the venue and letting the user pick another venue. The intent's htmlUrl, id,
 * name and subjectId extras drive everything, and subjectId (2 or 3) picks the analytics labels,
 * share title and whether the picker icon shows. Page HTML is fetched first through HttpUtils; the
 * WebView either renders that HTML against a local base path or loads the URL itself. init uses
 * the views that findViewById looked up and the listener that setListener attached, so it must run
 * after both.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.examroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.activity.PicShowActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JsSubjectUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.JsonUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UrlUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class ExamroomDetailActivity extends BaseStartActivity {

    /**
     * Log tag for this activity; the click listeners, URL handling and preference writes below all
     * use the fields that follow.
     */
    private static final String TAG = "ExamroomDetailActivity";

    private String mShareTitle;

    /**
     * Preference file and key names under which the last viewed venue's id and display name are
     * stored.
     */
    public static final String FILE_SCAN_NAME = "last_filename";
    public static final String LAST_SCAN_ID = "last_examroom_detail_id";
    public static final String LAST_SCAN_NAME = "last_examroom_detail_name";
    public static final String EXAMROOM_NAME = "examroom_name";

    private BaseWebView webView;
    private LinearLayout network_error;
    private ProgressBar loading_progress;

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvOpt;
    private ImageView ivRight;

    /**
     * URL of the venue page, first from the intent and later replaced by a venue picked in
     * ExamroomMainActivity.
     */
    private String url;
    private String json;

    /**
     * True from the start of loadUrl until its HTTP callback fires; share refuses to run while it
     * is set.
     */
    private boolean isWebViewLoading;
    private String shareUrl;

    private String shareImgUrl;
    private FivePics fivePics;
    /**
     * Request code for opening the venue picker, and the result code that onActivityResult treats
     * as "a venue was chosen".
     */
    public static int selectrequestCode = 520;
    public static int selectResultCode = 521;
    /**
     * Venue id from the intent, defaulting to -1; it is saved to preferences and appended to the
     * share URL.
     */
    private int id = -1;
    private String examName;
    private long subjectId;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.article_end_layout);
    }

    @Override
    protected void findViewById() {
        webView = (BaseWebView) findViewById(R.id.article_webview);
        network_error = (LinearLayout) findViewById(R.id.network_error);
        loading_progress = (ProgressBar) findViewById(R.id.load_progress);

        ivBack = (ImageView) findViewById(R.id.common_back_btn);
        tvTitle = (TextView) findViewById(R.id.common_tv_title);
        tvOpt = (TextView) findViewById(R.id.common_tv_opt);
        ivRight = (ImageView) findViewById(R.id.common_iv_right);

        // These two lookups replace the earlier ones, so the progress bar every later step toggles
        // is R.id.loading_progress.
        loading_progress = (ProgressBar) findViewById(R.id.loading_progress);
        network_error = (LinearLayout) findViewById(R.id.network_error);
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(clickListener);
        tvOpt.setOnClickListener(clickListener);
        ivRight.setOnClickListener(clickListener);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        id = intent.getIntExtra("id", -1);
        examName = intent.getStringExtra("name");
        subjectId = intent.getLongExtra("subjectId", -2);
        if(subjectId == 2) { // 保存最近查看的考场
            saveLastSanrecord();
        }

        tvTitle.setText("考场实拍");
        tvOpt.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setBackgroundResource(R.mipmap.city_position);
        loading_progress.setVisibility(View.VISIBLE);
        network_error.setVisibility(View.GONE);

        url = intent.getStringExtra("htmlUrl");

        subjectId = intent.getLongExtra("subjectId", 0);
        // Subject 3 venues hide the picker icon, so only subject 2 users can switch venues from
        // this page.
        if(subjectId == 3) {
            ivRight.setVisibility(View.GONE);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handleUri = false;
                // The link is decoded before matching, so an encoded url parameter inside the
                // big-photo link can be parsed from the plain string.
                String handleUrl = URLDecoder.decode(url);
                LogUtil.i(TAG, "handleUrl: " + handleUrl);
                String jumpHead;
                // 查看大图
                jumpHead = "pcdrive://big-photo";
                // A big-photo link becomes a one-photo gallery: the url parameter (or an empty
                // string if absent) serves as both cover and the single photo, and PicShowActivity
                // receives it along with the current venue id.
                if (handleUrl.contains(jumpHead)) {
                    Map<String, String> maps = UrlUtils.getParams(handleUrl);
                    String bigUrl = "";
                    if (maps.containsKey("url")) {
                        bigUrl = maps.get("url");
                    }
                    Intent intent1 = new Intent(ExamroomDetailActivity.this, PicShowActivity.class);
                    Bundle bundle = new Bundle();
                    fivePics = new FivePics();
                    fivePics.setCover(bigUrl);
                    fivePics.setDesc("");
                    fivePics.setName("");
                    fivePics.setNumber(1);
                    ArrayList<FivePics.Photos> data = new ArrayList<FivePics.Photos>();
                    data.add(new FivePics.Photos("", "", 0, bigUrl, ""));
                    fivePics.setData(data);
                    bundle.putSerializable("pics", fivePics);
                    bundle.putInt("roomId", id);
                    bundle.putSerializable("downFile", null);
                    intent1.putExtras(bundle);
                    startActivity(intent1);

                    // Returning true keeps the WebView from trying to load the custom scheme;
                    // every other link returns false and loads normally.
                    handleUri = true;
                }
                return handleUri;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The spinner hides only when a page finishes in the WebView, which covers the
                // path where the WebView loads the URL itself.
                loading_progress.setVisibility(View.GONE);
            }
        });

        refreshWebView();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning from the photo viewer or venue picker also counts a
        // view.
        CountUtils.incCounterAsyn(Config.examroomdetailCount);
        if(subjectId == 2) {
            Mofang.onResume(this, "科目二考场终端页");
        } else if(subjectId == 3) {
            Mofang.onResume(this, "科目三考场终端页");
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        Mofang.onPause(this);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press out of the picker can deliver no data, and then the current venue stays.
        if (data == null) {
            return;
        }
        if (resultCode == selectResultCode) {
            url = data.getStringExtra("htmlUrl");
            id = data.getIntExtra("id", -1);
            examName = data.getStringExtra("name");
            if(subjectId == 2) { // 保存最近查看的考场
                saveLastSanrecord();
            }
            refreshWebView();
        }
    }

    private void refreshWebView() {
        // The log line runs right after the asynchronous request is started, before any response.
        loadUrl(url);
        Log.d("url", "url:" + url);
    }

    private void loadUrl(String url) {
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        isWebViewLoading = true;
        // The HTML is fetched first so its embedded JSON can be checked against the locally
        // bundled resource version before choosing how to display it.
        HttpUtils.getNetworkFirst(url,"", null, null, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {

                return null;
            }

            @Override
            public void onFailure(int i, Exception e) {
                isWebViewLoading = false;
                loading_progress.setVisibility(View.GONE);
                network_error.setVisibility(View.VISIBLE);
                // The retry listener reuses this call's url, so tapping the error view refetches
                // the same page even if a new venue was picked meanwhile.
                network_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadUrl(url);
                    }
                });
            }

            @Override
            public void onResponse(Object obj, HttpManager.PCResponse pcResponse) {
                isWebViewLoading = false;
                String content = pcResponse.getResponse();
                // The JSON block embedded in the HTML is extracted into the json field and
                // extracted again below for parsing.
                json = JsonUtil.getJsonStrFromHtml(content);
                try {
                    loading_progress.setVisibility(View.GONE);
                    network_error.setVisibility(View.GONE);
                    String jsonHtmlString  = JsonUtil.getJsonStrFromHtml(content);
                    String resVerCode  = "" + JsSubjectUtils.getVerstion(ExamroomDetailActivity.this);
                    // No embedded JSON means the version cannot be checked, so the WebView loads
                    // the URL directly.
                    if (jsonHtmlString == null || "".equals(jsonHtmlString)) {
                        webView.loadUrl(url);
                    } else {
                        JSONObject jsonObject  = new JSONObject(jsonHtmlString);
                        String versionCode = jsonObject.optString("resVer");
                        jsonObject.optString("shareUrl");
                        // firstImg becomes the share image; an empty value makes share fall back
                        // to a fixed logo.
                        shareImgUrl = jsonObject.optString("firstImg");
                        if(versionCode == null || "".equals(versionCode)) {
                            webView.loadUrl(url);
                        }else {
                            // Rendering the fetched HTML with base JsSubjectUtils.PATH is used
                            // only when versions match exactly, e.g. resVer "21004" and a local
                            // version of 21004 give "21004" equals "21004"; any other value
                            // reloads the URL from the network.
                            if(versionCode.equals(resVerCode)) {
                                webView.loadDataWithBaseURL(JsSubjectUtils.PATH, content, "text/html", "UTF-8", null);
                            }else {
                                webView.loadUrl(url);
                            }
                        }
                    }
                }catch (Exception e) {
                    // If the JSON does not parse, nothing new is loaded into the WebView and both
                    // the spinner and the error view stay hidden.
                    e.printStackTrace();
                    loading_progress.setVisibility(View.GONE);
                    network_error.setVisibility(View.GONE);

                }
                loading_progress.setVisibility(View.GONE);
                network_error.setVisibility(View.GONE);
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.common_back_btn:
                    finish();
                    break;
                case R.id.common_tv_opt:
                    if(subjectId == 2) {
                        // The share event name depends on the subject; for other subjectId values
                        // no event is sent but sharing still proceeds.
                        Mofang.onEvent(ExamroomDetailActivity.this,"examination_choose", "考场分享");
                    } else if(subjectId == 3) {
                        Mofang.onEvent(ExamroomDetailActivity.this,"exam_choose_k3", "考场分享");
                    }

                    share();
                    break;
                case R.id.common_iv_right:
                    Intent intent = new Intent(ExamroomDetailActivity.this, ExamroomMainActivity.class);
                    // isDetailIn tells the picker it was opened from a detail page; its choice
                    // comes back through onActivityResult.
                    intent.putExtra("isDetailIn", true);
                    startActivityForResult(intent, selectrequestCode);
                    break;
            }
        }
    };

    public void share() {
        // The share link is rebuilt from the current id on every call, so it follows a venue
        // picked later; with the default id the link ends in -1.
        shareUrl ="http://mrobot.drivingguide.example/s/xcbd/xueche/examAreaDetail.xsp?resVer=21004&platform=android&isShare=1&id=" + id;


        if(!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkException(this);
            return;
        }
        // Sharing waits for the page fetch so that shareImgUrl has been read from the page's JSON.
        if(isWebViewLoading) {
            ToastUtils.show(this, "信息加载中，请稍后");
            return;
        }
        if(TextUtils.isEmpty(shareUrl)) {
            ToastUtils.show(this, "信息加载失败");
            return;
        }

        MFSnsShareContent mfSnsShareContent = new MFSnsShareContent();
        // Title and share listener are set only for subjects 2 and 3; otherwise mShareTitle keeps
        // its previous value and a null listener is passed to ShareUtils.
        if(subjectId == 2) {
            mShareTitle = "科目二的考场原来长这样啊，你也来学车宝典看看吧";
        } else if(subjectId == 3) {
            mShareTitle = "科目三的考场原来长这样啊，你也来学车宝典看看吧";
        }
        mfSnsShareContent.setTitle(mShareTitle);
        mfSnsShareContent.setUrl(shareUrl);
        mfSnsShareContent.setWapUrl(shareUrl);
        mfSnsShareContent.setContent(mShareTitle);
        // The hidden content appends the link after a client hashtag, and the Tencent Weibo
        // variant is set to the same text.
        mfSnsShareContent.setHideContent(" #学车宝典客户端#"+shareUrl);
        mfSnsShareContent.setQqWeiboHideContent(" #学车宝典客户端#"+shareUrl);//腾讯微博
        if(TextUtils.isEmpty(shareImgUrl)) {
            mfSnsShareContent.setImage("http://www1.drivingguide.example/app/xclogo2.jpg");

        }else {
            mfSnsShareContent.setImage(shareImgUrl);
        }

        MFSnsShareAdapterListener mfSnsShareAdapterListener = null;
        if(subjectId == 2) {
            mfSnsShareAdapterListener = new MFSnsShareAdapterListener("考场分享", "examination_choose");
        } else if(subjectId == 3) {
            mfSnsShareAdapterListener = new MFSnsShareAdapterListener("考场分享", "exam_choose_k3");
        }
        ShareUtils.shareOri(this, mfSnsShareContent, mfSnsShareAdapterListener);
    }

    private void saveLastSanrecord() {

        Log.d(TAG, "id:"+ id);
        // The id goes to one preference file and the name to another, both read back as the last
        // viewed venue.
        PreferencesUtils.setPreferences(this, FILE_SCAN_NAME, LAST_SCAN_ID, id);
        // An empty or missing venue name is saved as a fixed label instead, so a blank name is
        // never stored.
        if(examName == null || examName.equals("")) {
            PreferencesUtils.setPreferences(this, EXAMROOM_NAME, LAST_SCAN_NAME, "流程/详情");
        }else {
            PreferencesUtils.setPreferences(this, EXAMROOM_NAME, LAST_SCAN_NAME, examName);
        }
    }
}
