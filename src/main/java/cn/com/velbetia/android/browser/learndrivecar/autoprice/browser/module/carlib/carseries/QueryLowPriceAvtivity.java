package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carseries;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarModel;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carmodel.CarModelPriceListActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carmodel.CarModelService;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.CityLocationActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.SelectedConfig;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.post.widget.ResizeLayout;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.config.BusProvider;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseWebView;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.webview.BaseWebViewClient;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.strategy.CommonWebViewActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.AppUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.SharedPrefenrencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.URIUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UrlUtils;

import com.imofan.android.basic.Mofang;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements ResizeLayout.OnResizeListener so that large height changes of the root layout can be
 * treated as the soft keyboard opening or closing.
 */
public class QueryLowPriceAvtivity extends CustomActionBarActivity implements View.OnClickListener, ResizeLayout.OnResizeListener{
    private static final String TAG = "xsd";
    private ResizeLayout mRootLayout = null;
    private TextView mTitleTV = null;
    private Button mTopLeftBtn = null;
    private Button mTopRightBtn = null;
    private BaseWebView mWebView = null;
    private CustomException mExceptionView = null;
    private ProgressBar mProgressBar = null;
    /**
     * Rebuilt on every refreshWebView call. It also serves as the counter argument, the base URL
     * for fetched HTML and the URL passed to handUrl after a type 11 fetch.
     */
    private String mUrl = "";
    private String mCommentId = "";
    private String mDearId = "";
    private String mSeriesId = "";
    private String mModelId = "";
    private String mModelName = "";
    private String mImage = "";
    private String mAreaId = "";
    private String isMain = "0";
    private String mCarSeriesName = "";

    public static final String DIS_STRING = "disString";
    public static final String DEAR_ID = "dealerId";
    public static final String SERIES_ID = "seriesId";
    public static final String MODEL_ID = "modelId";
    /**
     * This key is used both to read the incoming model name and to pass the name on to
     * CarModelPriceListActivity.
     */
    public static final String MODEL_NALE = "modelName";
    public static final String IMAGE = "image";
    public static final String ISMAIN = "isMain";
    public static final String CURRENT_PRICE = "currentPrice";
    /**
     * Starts as the intent extra. For type 11 it is replaced by JSON extracted from the fetched
     * HTML. The choose-car link forwards it to the model list screen.
     */
    private String carModelPriceListJson;

    /**
     * Set by the WebView client's error callbacks and read in onPageFinished to decide whether the
     * exception view is shown. A retry click clears it.
     */
    private boolean isError = false;

    /**
     * Defaults to 1 when the extra is absent. Types 1, 3, 9 and 11 take the price-ask path and
     * every other value takes the discount path.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_activity_query_lowprice_layout);

        // findView must run before initData because initData's refreshWebView loads into mWebView,
        // and the type 11 fetch uses mProgressBar and mExceptionView.
        findView();

        initData();

        BusProvider.getEventBusInstance().register(this);
    }

    private void findView() {
        // actionBar is inherited from CustomActionBarActivity; its left button text is cleared
        // here.
        actionBar.getActionLeftIV().setText("");

        mTitleTV = (TextView) findViewById(R.id.titleTV);
        mTopLeftBtn = (Button) findViewById(R.id.actionLeftIV);
        mTopRightBtn = (Button) findViewById(R.id.actionRightIV);

        mTopLeftBtn.setVisibility(View.VISIBLE);

        if (getIntent() != null) {
            // type is read here as well as in initData because the title below depends on it
            // before initData runs.
            type = getIntent().getIntExtra("type", 1);
        }

        //询底价 || 我要优惠
        if(type == 1 || type == 3 || type == 9 || type == 11){
            // handUrl compares the title text with the discount title to choose which Mofang event
            // to send, so these two strings also steer that branch.
            mTitleTV.setText("询底价");
        }else {
            mTitleTV.setText("我要优惠");
        }

        mTopLeftBtn.setOnClickListener(this);
        mRootLayout = (ResizeLayout) findViewById(R.id.root_querylow);
        mRootLayout.setOnResizeListener(this);
        mWebView = (BaseWebView) findViewById(R.id.carseries_query_lowprice_webview);
        // The client must be attached before the first load so that link clicks are routed through
        // shouldOverrideUrlLoading.
        mWebView.setWebViewClient(mClient);
        // Same user agent that loadUrl sends as a header on its type 11 fetch.
        mWebView.getSettings().setUserAgentString(Env.DRIVER_AGENT);
        mExceptionView = (CustomException) findViewById(R.id.exception_view);
        mExceptionView.setExcepitonHitTV(getResources().getString(R.string.hit_load_failure));
        mExceptionView.setOnClickListener(this);
        mExceptionView.setVisibility(View.GONE);
        mProgressBar = (ProgressBar) findViewById(R.id.app_progressbar);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void initData() {
        Intent intent = getIntent();
        if(intent != null) {
            mDearId = intent.getStringExtra(DEAR_ID);
            mSeriesId =  intent.getStringExtra(SERIES_ID);
            mModelId = intent.getStringExtra(MODEL_ID);
            mModelName = intent.getStringExtra(MODEL_NALE);

            try {
                // The model name arrives URL-encoded. It is decoded here and encoded again when
                // the URL is built, e.g. "A%20B" becomes "A B", which URLEncoder turns into "A+B".
                mModelName = URLDecoder.decode(mModelName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            mImage = intent.getStringExtra(IMAGE);
            isMain = intent.getStringExtra(ISMAIN);
            type = intent.getIntExtra("type", 1);

            carModelPriceListJson = intent.getStringExtra("carModelPriceListJson");
            // A missing extra is stored as "" rather than null, so the equals check below can be
            // made safely.
            if (intent.hasExtra("carSeriesName")) {
                mCarSeriesName = intent.getStringExtra("carSeriesName");
            } else {
                mCarSeriesName = "";
            }

            // Prefixes the series name unless the model name already contains it. For example,
            // series "X5" with model "Pro" gives "X5 Pro", while "X5 Pro" is left unchanged.
            if (!mCarSeriesName.equals("") && !mModelName.contains(mCarSeriesName)) {
                mModelName = mCarSeriesName + " " + mModelName;
            }
        }

        // Kept so that onResume can notice a city change by comparing ids.
        mAreaId = SelectedConfig.getCurCity(getApplicationContext()).getId();

        // Builds mUrl and starts loading it. The counter call below depends on mUrl having been
        // built by this call.
        refreshWebView();

        //询底价 || 我要优惠
        if(type == 1 || type == 3 || type == 11 || type == 9){
            CountUtils.incCounterAsyn(Config.askfloorpriceCount, mUrl);
        }else{
            CountUtils.incCounterAsyn(Config.needfavorCount, mUrl);
        }
    }

    private void refreshWebView() {
        // Same type set as the title check. The price-ask endpoint is the only one that receives
        // isMain.
        if(type == 1 || type == 3 || type == 9 || type == 11){
            mUrl = "http://m.autoquote.example/buy/price/askprice"
                    + "?areaId=" + mAreaId
                    + "&dealerId=" + mDearId
                    + "&serialId=" + mSeriesId
                    + "&modelId=" + mModelId
                    + "&modelName=" + URLEncoder.encode(mModelName)
                    + "&image=" + mImage
                    + "&v=1.1.0"
                    + "&isMain=" + isMain;
        }else{
            mUrl = "http://m.autoquote.example/xsp/s/auto/buy/v1.2/getPromotion.xsp"
                    + "?areaId=" + mAreaId
                    + "&dealerId=" + mDearId
                    + "&serialId=" + mSeriesId
                    + "&modelId=" + mModelId
                    + "&modelName=" + URLEncoder.encode(mModelName)
                    + "&image=" + mImage
                    + "&v=1.1.0";
        }
        // Name and phone saved by saveNameAndTel after an earlier successful submission. They are
        // decoded and then appended without re-encoding, which pre-fills the form.
        String mName = SharedPrefenrencesUtils.load(getApplicationContext(), "submit_name", "");
        String mTel = SharedPrefenrencesUtils.load(getApplicationContext(), "submit_tel", "");
        try {
            mName = URLDecoder.decode(mName, "UTF-8");
            mTel = URLDecoder.decode(mTel, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Empty or missing values are skipped so that no blank name or tel parameter is sent.
        if (mName != null && !mName.equals("")) {
            mUrl += "&name=" + mName;
        }
        if (mTel != null && !mTel.equals("")) {
            mUrl += "&tel=" + mTel;
        }

        // The referer value is left open and the switch appends a suffix. For example, type 3 ends
        // with "&referer=m_sum", while type 9 falls to default and ends with "&referer=" followed
        // by nothing.
        mUrl += "&appKey=" + AppUtils.getAppKey(getApplicationContext())
                + "&chId=" + AppUtils.getAppChannel(getApplicationContext())
                + "&devId=" + Mofang.getDevId(getApplicationContext())
                + "&referer=";

        switch (type) {
            case 1:
                mUrl += "sg_sum";
                break;
            case 2:
                mUrl += "sg_discount";
                break;
            case 3:
                mUrl += "m_sum";
                break;
            case 4:
                mUrl += "m_discount";
                break;
            case 5:
                mUrl += "discount";
                break;
            case 6:
                mUrl += "discount_detail_top";
                break;
            case 7:
                mUrl += "discount_detail_more";
                break;

            case 11:
                mUrl += "sg_sum";
                break;
            default:
                break;
        }

        Log.i(TAG, "url built, type: " + type);

        if(mWebView != null) {
            // Type 11 fetches the HTML itself so the price-list JSON can be pulled out; every
            // other type lets the WebView fetch the URL.
            if (type == 11) {
                loadUrl();
            } else {
                mWebView.loadUrl(mUrl);
            }
        }
    }

    /**
     * Fetches mUrl with the app user agent as a header. On success it extracts the price-list
     * JSON, renders the HTML with mUrl as its base URL, and routes mUrl through handUrl. On
     * failure it shows the exception view.
     */
    protected void loadUrl() {
        mProgressBar.setVisibility(View.VISIBLE);
        if (mWebView != null) {
            Map<String, String> map = new HashMap<>();
            map.put("User-Agent", Env.DRIVER_AGENT);
            HttpUtils.getNetworkFirst(mUrl, "", map, null, new RequestCallBackHandler() {

                @Override
                public void onFailure(final int resultCode, Exception exception) {
                    mProgressBar.setVisibility(View.GONE);
                    mExceptionView.setVisibility(View.VISIBLE);
                    // Replaces the activity as the exception view's click listener. From then on a
                    // tap retries this fetch directly instead of going through onClick and
                    // refreshWebView.
                    mExceptionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadUrl();
                        }
                    });
                }

                @Override
                public void onResponse(Object handleResullt, final HttpManager.PCResponse response) {
                    String html = response.getResponse();
                    mProgressBar.setVisibility(View.GONE);
                    carModelPriceListJson = CarModelService.getJsonStrFromHtml(html);
                    Log.i(TAG, "carModelPriceListJson:" + carModelPriceListJson);
                    // Using mUrl as the base URL lets relative links and resources in the fetched
                    // page resolve against the original address.
                    mWebView.loadDataWithBaseURL(mUrl, html, "text/html", "UTF-8", null);
                    mProgressBar.setVisibility(View.GONE);
                    mExceptionView.setVisibility(View.GONE);
                    // Sends the requested URL through the same routing as link clicks. A ret= or
                    // pcaction marker in it triggers that action; otherwise it goes to
                    // URIUtils.dispatchByUrl.
                    handUrl(QueryLowPriceAvtivity.this, mWebView, mUrl);
                }

                @Override
                public Object doInBackground(HttpManager.PCResponse response) {
                    // No background step is done, so onResponse reads the raw response itself.
                    return null;
                }
            });
        }
    }


    @Override
    public void onResume(){
        super.onResume();
        //询底价 || 我要优惠
        if(type == 1 || type == 3 || type ==9){
            Mofang.onResume(this, "询底价页面");
        }else{
            Mofang.onResume(this, "我要优惠页面");
        }

        String currentAreaId = SelectedConfig.getCurCity(getApplicationContext()).getId();
        // When the selected city changed while the screen was hidden, the stored area id is
        // updated and the whole URL is rebuilt and reloaded.
        if(!mAreaId.equals(currentAreaId)) {
            mAreaId = SelectedConfig.getCurCity(getApplicationContext()).getId();
            loadCityJS();
        }
    }

    /**
     * Event-bus handler for a chosen model item. It applies the same series-name prefix rule as
     * initData and updates the model fields, so later rebuilds use them. setCar then updates the
     * open page without a reload.
     */
    public void onEvent(CarModel.CarModelItem item) {
        if (item != null) {
            mModelName = item.getTitle();
            if (!mCarSeriesName.equals("") && !mModelName.contains(mCarSeriesName)) {
                mModelName = mCarSeriesName + " " + mModelName;
            }
            mModelId = item.getId() + "";
            mImage = item.getPhoto();
            setCar(mModelId, mModelName, mImage);
        }
    }

    /**
     * The third argument receives the image in onEvent, despite its name. modelId is emitted
     * unquoted; for example, id 123 with name Foo and image img produces
     * javascript:setCar(123,"Foo","img"). String.valueOf turns a null argument into "null".
     */
    protected void setCar(String modelId, String modelName, String pprice) {
        StringBuilder builder = new StringBuilder("setCar(");
        builder.append(modelId);
        builder.append(",\"");
        builder.append(escapeJsString(String.valueOf(modelName)));
        builder.append("\",\"");
        builder.append(escapeJsString(String.valueOf(pprice)));
        builder.append("\")");
        mWebView.loadUrl("javascript:" + builder.toString());
    }

    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '%': sb.append("\\x25"); break;
                case '<': sb.append("\\x3c"); break;
                case '>': sb.append("\\x3e"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * A city change is applied by rebuilding and reloading the full page.
     */
    private void loadCityJS() {
        refreshWebView();
    }

    /**
     * Returns true when one of the markers below was handled. Otherwise it returns what
     * URIUtils.dispatchByUrl decides. Matching is by substring anywhere in the URL, and ret=0 is
     * tested before ret=1.
     */
    protected boolean handUrl(Activity mContext, WebView webView, String url) {
        boolean returnUrl = true;
        LogUtil.d(TAG, "url: " + url);
        if (url.contains("ret=0")) {
            //询底价 || 我要优惠
            if("我要优惠".equals(mTitleTV.getText().toString())){
                Mofang.onEvent(this, "get_favorable");
            }else{
                Mofang.onEvent(this, "get_the_price", "-");
            }
            // Saved before finish so that the next form opened from refreshWebView is pre-filled.
            saveNameAndTel(url);
            ToastUtils.show(getApplicationContext(), "提交成功");
            finish();
        } else if (url.contains("ret=1")) {
            ToastUtils.show(getApplicationContext(), "提交失败，请稍候重试");
        } else if (url.contains("pcaction://pcauto-model-choosecity")) {
            IntentUtils.startActivity(this, CityLocationActivity.class, null);
        } else if (url.contains("pcaction://choose-car/")) {
            // The model list screen receives the current model name, the price-list JSON and the
            // series name.
            Bundle bundle = new Bundle();
            bundle.putString(MODEL_NALE, mModelName);
            bundle.putString("jsonContent", carModelPriceListJson);
            bundle.putString("carSeriesName", mCarSeriesName);
            IntentUtils.startActivity(this, CarModelPriceListActivity.class, bundle);
        } else if(url.contains("pcaction://showtip/")) {
            ToastUtils.show(getApplicationContext(), "每次最多可选择三家经销商");
        }else {
            return URIUtils.dispatchByUrl(mContext, webView, url);
        }
        return returnUrl;
    }

    private void saveNameAndTel(String url) {
        try {
            // The whole URL is decoded before its parameters are parsed, so the stored name and
            // phone are in decoded form; refreshWebView decodes them once more before use.
            url = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = UrlUtils.getParams(url);
        if (map.containsKey("name")) {
            SharedPrefenrencesUtils.save(getApplicationContext(), "submit_name", map.get("name"));
        }
        if (map.containsKey("tel")) {
            SharedPrefenrencesUtils.save(getApplicationContext(), "submit_tel", map.get("tel"));
        }
    }


    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.actionLeftIV) {
            finish();
        } else if(v.getId() == R.id.exception_view) {
            // Clears the error flag so the next onPageFinished hides the exception view, unless a
            // new error occurs during the reload.
            isError = false;
            mProgressBar.setVisibility(View.VISIBLE);
            refreshWebView();
        }
    }

    private BaseWebViewClient mClient = new BaseWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean returnBool;
            // The statement link opens a fixed page in CommonWebViewActivity. Every other URL goes
            // through handUrl. Returning true stops the WebView from loading the URL itself.
            if (url.startsWith("pcaction://information-statement")) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "个人信息保护声明");
                bundle.putString("htmlUrl", "http://www.autoquote.example/zt/gz20171127/declare/app.html");
                bundle.putBoolean("isShare", false);
                IntentUtils.startActivity(QueryLowPriceAvtivity.this, CommonWebViewActivity.class, bundle);
                returnBool = true;
            } else {
                returnBool = handUrl(QueryLowPriceAvtivity.this, view, url);
            }

            return returnBool;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil.d(TAG, "onPageStarted: " + url );
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            LogUtil.d(TAG, "onLoadResource");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            LogUtil.e(TAG, "onReceivedError");
            view.stopLoading();
            view.clearView();
            // The error is only recorded here. The exception view is shown later, in
            // onPageFinished.
            isError = true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            LogUtil.e(TAG, "onReceivedSslError");
            view.stopLoading();
            view.clearView();
            isError = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.d(TAG, "onPageFinished: " + url);
            mProgressBar.setVisibility(View.GONE);
            // The exception view follows isError, so an error during a load reveals it once that
            // load finishes.
            if(isError) {
                LogUtil.d(TAG, "isError == true");
                mExceptionView.setVisibility(View.VISIBLE);
            } else {
                LogUtil.d(TAG, "isError == false");
                mExceptionView.setVisibility(View.GONE);
            }
        }
    };

    public void OnResize(int w, int h, int oldw, int oldh) {
        // A height change of more than 200 px is treated as the keyboard moving. For example, 1800
        // to 1100 gives oldh - h = 700 and requests addfix(1). Smaller changes do nothing.
        if (oldh - h > 200) {
            LogUtil.d(TAG, "OnResize openKeyBoard");
            String js = "javascript:addfix(1)";
            loadJS(js);
        } else if (h - oldh > 200) {
            LogUtil.d(TAG, "OnResize closekeyBoard");
            String js = "javascript:addfix(0)";
            loadJS(js);
        }
    }

    private void loadJS(String js)
    {
        if(mWebView != null) {
        }
    }

    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate, so this activity stops receiving CarModelItem
        // events after it is destroyed.
        BusProvider.getEventBusInstance().unregister(this);
    }
}
