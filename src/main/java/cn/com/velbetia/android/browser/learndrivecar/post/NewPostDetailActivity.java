/*
 * Shows one forum topic by fetching its HTML page and rendering it in a pull-to-refresh WebView,
 * with a bottom bar for replying, praising and sharing. The rendered page asks for native actions
 * through custom scheme links, which shouldOverrideUrlLoading sends to praise, reply, photo
 * viewer, nested topic or full-screen web handlers. Shared flags gate the actions: replyState
 * follows the WebView page lifecycle and gates sendReply, praiseState gates onPraiseClick until
 * checkPraise has answered, and isWebViewLoading with mShareUrl gates share. KeyboardManager
 * switches the bottom bar between the praise controls, the soft keyboard and an expression panel,
 * and the expression pager is built the first time the layout changes. Replying and praising need
 * a login, and returning from LoginActivity re-enables the input and checks the praise state
 * again.
 */
package cn.com.velbetia.android.browser.learndrivecar.post;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.utils.network.MetadataUtils;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.Forum;
import cn.com.velbetia.android.browser.learndrivecar.bean.ImageItem;
import cn.com.velbetia.android.browser.learndrivecar.bean.PostExpression;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.adapter.PostWriteExpressionAdapter;
import cn.com.velbetia.android.browser.learndrivecar.post.util.ExpressionUtil;
import cn.com.velbetia.android.browser.learndrivecar.post.util.KeyboardManager;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseWebView;
import cn.com.velbetia.android.browser.learndrivecar.post.widget.ResizeLayout;
import cn.com.velbetia.android.browser.learndrivecar.post.widget.ViewPagerPointIndicator;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshlist.PullToRefreshWebView;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.EmojiFilter;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPostDetailActivity extends BaseStartActivity {
    private static final String TAG = "NewPostDetailActivity";

    /**
     * Reply id that stands for the topic's main post; while curReplyId holds it, sendReply sends
     * no qid and the input hint names the topic starter.
     */
    private static final String REPLY_MAIN_ID = "0";
    /**
     * Link prefixes the rendered page uses to request native actions; shouldOverrideUrlLoading
     * compares URLs against them with startsWith.
     */
    private static final String PROTOCOL_POST_PRAISE = "pcdrive://praise";
    private static final String PROTOCOL_POST_REPLY = "pcdrive://reply";
    private static final String PROTOCOL_POST_PHOTO = "pcdrive://big-photo";
    /**
     * Public prefix that is not matched in this class; links to other topics inside the page
     * arrive with PROTOCOL_POST_INSIDE.
     */
    public static final String PROTOCOL_POST = "pcautobrowser://bbs-topic";
    private static final String PROTOCOL_POST_INSIDE = "pcdrive://bbs-topic";
    private static final String PROTOCOL_POST_REPORT = "pcdrive://report";
    /**
     * States shared by replyState and praiseState: UNABLE until the content or praise status is
     * ready, LOADING while a page load or request runs, and ABLE when a new action may start.
     */
    private static final int STATE_UNABLE = -1;
    private static final int STATE_LOADING = 1;
    private static final int STATE_ABLE = 2;
	/**
	 * Whether the logged-in user has praised this topic; checkPraise sets it and a successful
	 * praise request flips it, and while it is true onPraiseClick does nothing.
	 */
	private boolean isPraised;
	
	private ResizeLayout mRootLayout;
    private EditText mEditText;
    private ImageView mPraiseButton;
    private View mSendLayout;
    private TextView mSendButton;
    private ProgressBar mSendProgressBar;
    private ImageView mExpressionButton;
    private View mExpressionLayout;
    private ViewPager mExpressionViewPager;
    private CustomException mExceptionView;
    private View mPraiseLayout;
    private View mPraiseProgressBar;
	private PostWriteExpressionAdapter mExpressionAdapter;
	private List<PostExpression> mExpressions;
	private ViewPagerPointIndicator mViewPagerIndicator;
    private KeyboardManager mKeyboardManager;

    private TextView post_detail_title;
	
	private String topicId;
	private String topicTitle;
	private String type;
	/**
	 * Moved by the WebView page lifecycle and by sendReply; sendReply only posts while it is
	 * STATE_ABLE.
	 */
	private int replyState = STATE_UNABLE;
	private int praiseState = STATE_UNABLE;
	private boolean isDel = false;
	private boolean isTem;
	/**
	 * currentPageNo is sent with every page request and built into mUrl; totalPage is read from
	 * the page metadata.
	 */
	private int currentPageNo = 1;
	private int totalPage = 1;
	/**
	 * Target of the next reply: REPLY_MAIN_ID for the topic itself, otherwise a post id taken from
	 * a reply link; curReplyName supplies the input hint.
	 */
	private String curReplyId = REPLY_MAIN_ID;
    private String curReplyName = "楼主";
    private BaseWebView mWebView;
    /**
     * Page URL built in loadData; it is also the base URL for the loaded HTML, the URL cookies are
     * synced for and the URL reported to the counter.
     */
    private String mUrl;
    private boolean isWebViewLoading;
    /**
     * Share fields filled by parseMetaData; while mShareUrl is empty, share refuses to run and the
     * next type-0 load parses the metadata again.
     */
    private String mShareUrl;
    private String mShareTitle;
    private String mShareImageUrl;
    /**
     * Counter id looked up from the topic's forum, where 0 means nothing is counted; hasCounted
     * lets parseMetaData count at most once per activity instance.
     */
    private int countId;
    private boolean hasCounted = false;
    /**
     * Pull-to-refresh wrapper; mWebView is the BaseWebView it contains.
     */
    private PullToRefreshWebView webView;
    private Handler handler = new Handler();
    private View mShareBtn;

    /**
     * Opens the detail page for a topic id, putting the id, a fixed title and the terminal flag
     * under the keys getIntentData reads; an empty id only shows a toast.
     */
    public static void startActivity(Activity activity, String topicId,boolean isTemp) {
        if (!TextUtils.isEmpty(topicId)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", topicId);
            bundle.putString("title", "话题详情");
            bundle.putBoolean("isTerminal",isTemp);
            IntentUtils.startActivity(activity, NewPostDetailActivity.class, bundle);
        } else {
            ToastUtils.show(activity, "帖子不存在");
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.new_post_detail_activity);
    }

    @Override
    protected void findViewById() {
        webView = (PullToRefreshWebView) findViewById(R.id.post_detail_web_layout);
        post_detail_title = (TextView) findViewById(R.id.post_detail_title);
        mRootLayout = (ResizeLayout) findViewById(R.id.post_detail_root_layout);
        mExceptionView = (CustomException) findViewById(R.id.post_detail_exception);
        mShareBtn = findViewById(R.id.post_detail_share_btn);
        mPraiseButton = (ImageView) findViewById(R.id.post_detail_praise_button);
        mPraiseLayout = findViewById(R.id.post_detail_praise_layout);
        mPraiseProgressBar = findViewById(R.id.post_detail_praise_progressbar);
        mExpressionButton = (ImageView) findViewById(R.id.post_detail_expression_button);
        mExpressionLayout = findViewById(R.id.post_detail_bottom_layout);
        mExpressionViewPager = (ViewPager) findViewById(R.id.post_detail_expression_viewpager);
        mViewPagerIndicator = (ViewPagerPointIndicator) findViewById(R.id.post_detail_viewpager_indicator);
        mSendLayout = findViewById(R.id.post_detail_send_layout);
        mSendButton = (TextView) findViewById(R.id.post_detail_send_button);
        mSendProgressBar = (ProgressBar) findViewById(R.id.post_detail_send_progressbar);
        mEditText = (EditText) findViewById(R.id.post_detail_edittext);
        mEditText.setHint("回复楼主");
        // The title bar text is replaced only when a non-empty title is present.
        if(topicTitle!=null && !"".equals(topicTitle)){
            post_detail_title.setText(topicTitle);
        }
        mWebView = webView.getLoadableView();
        // Logged-out users can't focus the input by touch, so a tap reaches clickListener, whose
        // startReply sends them to login; onActivityResult makes the input focusable again after a
        // successful login.
        if (!AccountUtils.isLogin(this)) {
            mEditText.setFocusableInTouchMode(false);
            mEditText.setOnClickListener(clickListener);
        }
        // Starting state: the exception view covers the content while loading, and the praise
        // spinner stays up until checkPraise settles the button.
        mExceptionView.setVisibility(View.VISIBLE);
        mSendProgressBar.setVisibility(View.INVISIBLE);
        mSendProgressBar.setBackgroundColor(Color.WHITE);
        mPraiseLayout.setVisibility(View.VISIBLE);
        mPraiseProgressBar.setVisibility(View.VISIBLE);
        mPraiseButton.setVisibility(View.INVISIBLE);
        mExpressionButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setListener() {
        mExpressionButton.setOnClickListener(clickListener);
        mPraiseButton.setOnClickListener(clickListener);
        mSendButton.setOnClickListener(clickListener);
        mShareBtn.setOnClickListener(clickListener);
        findViewById(R.id.common_back_btn).setOnClickListener(clickListener);
        mEditText.addTextChangedListener(textWatcher);
        // Touches on the page close the keyboard and the expression panel before the WebView
        // handles them.
        webView.setOnTouchListener(onTouchListener);
        webView.getLoadableView().setWebViewClient(mWebViewClient);
        // Retry from the exception view and pull-to-refresh both reload the current page as a
        // type-0 load.
        mExceptionView.setClickReLoadListener(new CustomException.LoadViewReloadListener() {
            @Override
            public void reLoad() {
               loadData(0);
            }
        });
        webView.setPullToRefreshEnabled(true);
        webView.setOnRefreshListener(new PullToRefreshWebView.OnPageListener() {
            @Override
            public void initTitle(String type) {

            }

            @Override
            public void onPage(String pullType) {
                    loadData(0);
            }
        });
    }

    @Override
    protected void init() {
        // The intent data has to be read first, because loadData and checkPraise both send
        // topicId.
        getIntentData();
        mExceptionView.loading();
        loadData(0);
        checkPraise();
        // The callbacks swap the bottom bar: the praise controls show when both panels are closed,
        // otherwise the expression toggle shows, with an icon for the panel its next tap opens.
        // The expression pager is built on the first layout change, because initBottomLayout sizes
        // it from the soft input height.
        mKeyboardManager = new KeyboardManager(this, mRootLayout, mEditText, mExpressionLayout, new KeyboardManager.OnLayoutChangeLister() {
            @Override
            public void onLayoutChanged() {
                if (mExpressionAdapter == null) {
                    initBottomLayout();
                }
            }

            @Override
            public void onExpressionLayoutShow() {
                mPraiseLayout.setVisibility(View.INVISIBLE);
                mExpressionButton.setVisibility(View.VISIBLE);
                mExpressionButton.setImageResource(R.mipmap.icon_keyboard);
            }

            @Override
            public void onSoftInputShow() {
                mPraiseLayout.setVisibility(View.INVISIBLE);
                mExpressionButton.setVisibility(View.VISIBLE);
                mExpressionButton.setImageResource(R.mipmap.icon_expression_post_detail);
            }

            @Override
            public void onAllClose() {
                mPraiseLayout.setVisibility(View.VISIBLE);
                mExpressionButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Returning false leaves the event to the WebView, so scrolling and link taps still work after
     * the panels close.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mKeyboardManager.isSoftInputOpen()) {
                mKeyboardManager.closeSoftInput();
            }
            if (mKeyboardManager.isExpressionLayoutOpen()) {
                mKeyboardManager.closeExpressionLayout();
            }
            return false;
        }
    };

    /**
     * Colours the send button by whether the input holds any non-whitespace character; the colour
     * is only a hint, since sendReply does its own empty check.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private int maxBlankPosition = -1;

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // \s* matches an empty or all-blank string, so "  " keeps the inactive colour while "
            // a" gets the active one.
            Pattern p = Pattern.compile("\\s*");
            if (text != null && !p.matcher(s.toString()).matches()) {
                mSendButton.setTextColor(Color.parseColor("#179FFF"));
            } else {
                mSendButton.setTextColor(Color.parseColor("#FFB0B0B0"));
            }
        }
    };

    private void getIntentData() {
        if (getIntent() != null) {
            topicId = getIntent().getStringExtra("id");
            topicTitle = getIntent().getStringExtra("title");
            // isTerminal defaults to true when absent; startActivity here never sets type, which
            // onResume uses to pick the analytics page name.
            isTem = getIntent().getBooleanExtra("isTerminal",true);
            type = getIntent().getStringExtra("type");
        }
    }


    /**
     * Fetches the topic page with the same tid, desc and pageNo values that go into mUrl, then
     * renders the returned HTML under mUrl as base URL. A type-0 load may parse share metadata;
     * types 1 and 2 report a counter hit when a page arrives and, when the body is empty, step
     * currentPageNo up or down.
     */
    private void loadData(final int type) {
        isWebViewLoading = true;
        mUrl="http://content.forum.example/s/xcbd/nocache/bbs/topicDetail.xsp?tid="+topicId+"&desc=true&pageNo="+currentPageNo;
        // Cookies are synced for mUrl, the base URL the returned HTML is later loaded under.
        mWebView.syncCookie(this, mUrl);
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("tid", topicId);
        bodyMap.put("desc", "true");
        bodyMap.put("pageNo", "" + currentPageNo);
        HttpUtils.get("http://content.forum.example/s/xcbd/nocache/bbs/topicDetail.xsp", "", null, bodyMap, new RequestCallBackHandler() {
            @Override
            public void onFailure(int i, Exception e) {
                isWebViewLoading = false;
                mExceptionView.loaded();
                mExceptionView.setVisible(false, true);
                if (e instanceof UnknownHostException) {
                    ToastUtils.showNetworkException(mContext);
                    mExceptionView.setNetworkException();
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtils.show(mContext, "网络连接超时");
                    mExceptionView.setNetworkException();
                } else {
                    ToastUtils.showLoadFailure(mContext);
                    mExceptionView.setLoadFaileException();
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                String str=pcResponse.getResponse();
                isWebViewLoading = false;
                mExceptionView.loaded();
                webView.onRefreshComplete(true);
                // A JSON body with status -1 marks the topic as deleted: a fixed notice and image
                // replace the page, retry and share are turned off, and paging is reset to a
                // single page.
                if(isPostDelete(str)) {
                    isDel=true;
                    mExceptionView.setVisible(false, true);
                    mExceptionView.getExcepitonHitTV().setText("抱歉，原帖已经被删除");
                    mExceptionView.getExceptionIV().setImageResource(R.mipmap.post_delete_icon);
                    mExceptionView.offClickReLoadListener();
                    mShareBtn.setVisibility(View.INVISIBLE);
                    totalPage = 1;
                    currentPageNo = 1;
                } else if (!TextUtils.isEmpty(str)) {
                    mWebView.loadDataWithBaseURL(mUrl, str, "text/html", "UTF-8", mUrl);
                    // Metadata is parsed only on a type-0 load while no share URL is known, so
                    // refreshes after a successful parse skip it and cannot count twice.
                    if (type == 0 && TextUtils.isEmpty(mShareUrl)) {
                        parseMetaData(str);
                    } else {
                        if (type == 1) {
                            if(countId!=0){
                                CountUtils.incCounterAsyn(countId, mUrl);
                            }
                        } else if(type == 2) {
                            if(countId!=0){
                                CountUtils.incCounterAsyn(countId, mUrl);
                            }
                        }
                    }
                } else {//没数据了
                    // An empty body moves currentPageNo by one in the direction given by type; a
                    // type-0 load leaves it unchanged.
                    if (type == 1) {
                        currentPageNo++;
                    } else if(type == 2) {
                        currentPageNo--;
                    }
                }
            }
        });
    }


    /**
     * Intercepts links from the rendered topic page and turns the custom schemes into native
     * actions.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // true tells the WebView the URL was handled here and must not be loaded; only URLs
            // that match no branch are left to the WebView.
            boolean loaded = true;
                if (url.startsWith(PROTOCOL_POST_PRAISE)) {
                   // The topic id comes from the URI path with its slashes removed, so a praise
                   // link with path /456 praises topic 456; topicId is used when the path is null.
                   final Uri uri= Uri.parse(url);
                    if(uri.getPath()!=null){
                        onPraiseClick(uri.getPath().replace("/", ""));
                    }else{
                        onPraiseClick(topicId);
                    }
                } else if (url.startsWith(PROTOCOL_POST_REPLY)) {
                    toStartReply(url);
                } else if (url.startsWith(PROTOCOL_POST_PHOTO)) {
                    toPhotoActivity(url);
                }else if (url.startsWith(PROTOCOL_POST_INSIDE)) {
                    Uri uri=Uri.parse(url);
                    if(uri.getPath()!=null){
                        // Opens another detail activity for the id in the link path, flagged
                        // non-terminal so that onResume reports it under a type-based page name.
                        startActivity(NewPostDetailActivity.this, uri.getPath().replace("/", ""),false);
                    }
                }else if (url.startsWith(PROTOCOL_POST_REPORT)) {

                } else if (url.startsWith("http")) {
                    // Ordinary web links open in a separate full-screen web activity instead of
                    // replacing the topic page.
                    FullScreenWebViewActivity.startActivity(NewPostDetailActivity.this, url);
                } else {
                    loaded = false;
                }

            return loaded;
        }

        // Reads the postId and nickName query parameters; a reply link with postId=123 and
        // nickName=Bob makes post 123 by Bob the reply target.
        private void toStartReply(String url) {
            Uri uri=Uri.parse(url);
            startReply(uri.getQueryParameter("postId"),uri.getQueryParameter("nickName"));
        }

        // Replies are refused while a page is loading and allowed once onPageFinished sets
        // STATE_ABLE.
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            replyState = STATE_LOADING;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            replyState = STATE_ABLE;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            replyState = STATE_UNABLE;
            Log.v(TAG, "onReceivedError");
            mExceptionView.setVisible(false, true);
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                mExceptionView.setNetworkException();
            } else {
                mExceptionView.setLoadFaileException();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    };

    /**
     * Builds the expression pager once, sized from the soft input height minus 50dp, and keeps the
     * point indicator in step with the selected page.
     */
    private void initBottomLayout() {
        int height = mKeyboardManager.getSoftInputHeight() - UIUtils.dip2px(this, 50.0f);
        mExpressions = ExpressionUtil.getExpressionList(this);
        mExpressionAdapter = new PostWriteExpressionAdapter(this, mExpressions, height);
        mExpressionViewPager.setAdapter(mExpressionAdapter);
        mViewPagerIndicator.setCount(mExpressionAdapter.getCount());
        mViewPagerIndicator.setCurrentFocus(0);
        mExpressionAdapter.setOnExpressionClickListener(new PostWriteExpressionAdapter.OnExpressionClickListener() {
            @Override
            public void onExpressionClick(int position) {
                // Expressions are inserted only while the input has focus; other taps are ignored.
                if (mEditText.hasFocus()) {
                    PostExpression expression = mExpressions.get(position);
                    int index = mEditText.getSelectionStart();
                    Editable editable = mEditText.getEditableText();
                    // The expression's text goes in at the cursor, and ExpressionUtil.replace then
                    // reprocesses the whole input.
                    editable.insert(index, expression.getExpressionText());
                    CharSequence contentText = mEditText.getText();
                    CharSequence finalText = ExpressionUtil.replace(NewPostDetailActivity.this, contentText);
                    // setText resets the cursor, so it is placed after the inserted text again:
                    // with the cursor at 5 and a 4-character expression it lands at 9.
                    mEditText.setText(finalText);
                    mEditText.setSelection(index + expression.getExpressionText().length());
                }
            }

            @Override
            public void onDeleteClick() {
                if (mEditText.hasFocus()) {
                    // Deletion is sent as a DEL key press so the EditText removes the character
                    // before the cursor the same way the keyboard would.
                    mEditText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            }
        });
        mExpressionViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mViewPagerIndicator.setCurrentFocus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    
    
    /**
     * One listener for the bar buttons, the back button and, for logged-out users, the input; the
     * back button closes the keyboard before leaving.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.post_detail_expression_button) {
                onExpressionButtonClick();
            } else if (id == R.id.common_back_btn) {
                if (mKeyboardManager.isSoftInputOpen()) {
                    mKeyboardManager.closeSoftInput();
                }
                onBackPressed();
            } else if (id == R.id.post_detail_send_button) {
                sendReply();
            } else if (id == R.id.post_detail_share_btn) {
                share();
            } else if (id == R.id.post_detail_praise_button) {
                onPraiseClick(topicId);
            } else if(id == R.id.post_detail_edittext){
                // A tap on the input keeps the current reply target and goes through startReply,
                // which leads to login.
                startReply(curReplyId,curReplyName);
            }

        }
    };

    /**
     * Only a body that parses as JSON with status -1 counts as deleted; an HTML page throws
     * JSONException and returns false, as does JSON without a status field.
     */
    private boolean isPostDelete(String backString) {
        boolean checkPass = false;
        try {
            if(new JSONObject(backString).optInt("status",0) == -1){
                checkPass=true;
            }
        } catch (JSONException e) {

        }
        return  checkPass;
    }

    /**
     * Reads share title, URL, first picture, forum id and page count from the page's metadata, and
     * sends the view count once when the forum has a counter id.
     */
    private void parseMetaData(String backString) {
        MetadataUtils.Metadata metadata =MetadataUtils.praseHtml(backString);
        if (metadata != null && metadata.size() > 0) {
            mShareTitle = metadata.getString("title", "");
            mShareUrl = metadata.getString("url", "");
            mShareImageUrl = metadata.getString("firstPic", "");
            String forumId = metadata.getString("forumId", "");
            // pageCount may arrive as a string or an integer: "12" and 12 both set totalPage to
            // 12, while any other type leaves it unchanged.
            Object pageCountObject = metadata.get("pageCount");
            if (pageCountObject != null) {
                if (pageCountObject instanceof String) {
                    String pageCountStr = (String) pageCountObject;
                    if (TextUtils.isDigitsOnly(pageCountStr)) {
                        totalPage = Integer.valueOf(pageCountStr);
                    }
                } else if (pageCountObject instanceof Integer) {
                    totalPage = (Integer) pageCountObject;
                }
            }
            countId = Forum.getPostCountIdByForumId(forumId);
            if (countId != 0 && !hasCounted) {
                // The isBanner extra is passed to the counter only when it equals 271; any other
                // value sends the plain count.
                if (getIntent().getIntExtra("isBanner",0)==271) {
                    CountUtils.incCounterAsyn(countId, mUrl, getIntent().getIntExtra("isBanner", 0));
                } else {
                    CountUtils.incCounterAsyn(countId, mUrl);
                }
                hasCounted = true;
            }
        }
    }

    /**
     * One button toggles between panels: with the expression panel open it brings back the
     * keyboard, otherwise it opens the panel.
     */
    private void onExpressionButtonClick() {
        if (mKeyboardManager.isExpressionLayoutOpen()) {
            mKeyboardManager.openSoftInput();
        } else {
            mKeyboardManager.openExpressionLayout();
        }
    }

    /**
     * Sets the reply target and opens the keyboard, or sends a logged-out user to login.
     */
    private void startReply(String replyId, String replyName) {
        Mofang.onEvent(mContext, "reply_support", "点击回复");
        // A new target clears the input: from the main post, startReply("123", "Bob") sets the
        // target to 123 and the hint to reply Bob, while calling it again with the same id keeps
        // the draft text.
        if (!TextUtils.isEmpty(curReplyId) && !curReplyId.equals(replyId)) {
            curReplyId = replyId;
            Log.v(TAG,"curReplyId="+replyId+", lenght="+replyId.length());
            if (REPLY_MAIN_ID.equals(curReplyId)) {
                curReplyName = "楼主";
            } else {
                curReplyName = replyName;
            }
            mEditText.setText("");
        }
        // Request code 10 lets onActivityResult resume this reply after the login succeeds.
        if (!AccountUtils.isLogin(mContext)) {
            startActivityForResult(new Intent(mContext, LoginActivity.class), 10);
        } else {
            if (!TextUtils.isEmpty(curReplyName)) {
                mEditText.setHint("回复" + curReplyName);
            } else {
                mEditText.setHint("");
            }
            mEditText.requestFocus();
            mKeyboardManager.openSoftInput();
        }
    }

    /**
     * Posts the input as a reply to the topic, or to the post curReplyId names, after checking
     * topic id, network, page state, login and empty text in that order.
     */
    private void sendReply() {
        if (!TextUtils.isEmpty(topicId)) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showNetworkException(mContext);
                return;
            } else if (replyState == STATE_UNABLE) {
                ToastUtils.show(this, "内容加载中，请稍后");
            } else if (replyState == STATE_LOADING) {
                ToastUtils.show(this, "评论发送中，请稍后");
            } else {
                Map<String, String> header = new HashMap<>();
                if (AccountUtils.isLogin(this) && AccountUtils.getLoginAccount(this) != null) {
                    // The session id is sent in a Cookie header so the server can tell who is
                    // posting.
                    header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + AccountUtils.getLoginAccount(this).getSessionId());
                } else {
                    IntentUtils.startActivity(this, LoginActivity.class, null);
                    return;
                }
                String content = mEditText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(this, "回复内容不能为空");
                } else {
                    // Setting STATE_LOADING blocks a second send until the response or the failure
                    // sets it back to STATE_ABLE.
                    replyState = STATE_LOADING;
                    mSendProgressBar.setVisibility(View.VISIBLE);
                    mSendButton.setVisibility(View.INVISIBLE);
                    mKeyboardManager.closeSoftInput();
                    mKeyboardManager.closeExpressionLayout();
                    Map<String, String> params = new HashMap<>();
                    params.put("tid", topicId);
                    // qid is sent only for replies to a specific post; a reply to the main post
                    // carries just tid.
                    if (curReplyId != null && !curReplyId.equals(REPLY_MAIN_ID)) {
                        params.put("qid", curReplyId);
                    }
                    // Emoji are filtered out of the message before it is sent.
                    params.put("message", EmojiFilter.filterEmoji(content));
                    params.put("agent", "11");
                    params.put("sendMsg", "true");
                    HttpUtils.post("http://bbs.forum.example/xcappapi/1/topic/postTopic.ajax", "", header, params, new RequestCallBackHandler() {
                        @Override
                        public void onFailure(int i, Exception e) {
                            replyState = STATE_ABLE;
                            mSendProgressBar.setVisibility(View.GONE);
                            mSendButton.setVisibility(View.VISIBLE);
                            if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                                ToastUtils.showNetworkException(mContext);
                            } else {
                                ToastUtils.show(mContext, "回复失败");
                            }
                        }

                        @Override
                        public Object doInBackground(HttpManager.PCResponse pcResponse) {
                            return null;
                        }

                        @Override
                        public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(pcResponse.getResponse());
                                replyState = STATE_ABLE;
                                mSendProgressBar.setVisibility(View.GONE);
                                mSendButton.setVisibility(View.VISIBLE);
                                if (jsonObject != null) {
                                    int status = jsonObject.optInt("status", -1);
                                    if (status == 0) {
                                        mEditText.setText("");
                                        ToastUtils.show(mContext, "回复成功");
                                        loadData(0);
                                    } else {
                                        ToastUtils.show(mContext, "回复失败");
                                    }
                                } else {
                                    ToastUtils.show(mContext, "回复失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                replyState = STATE_ABLE;
                                mSendProgressBar.setVisibility(View.GONE);
                                mSendButton.setVisibility(View.VISIBLE);
                                ToastUtils.show(mContext, "回复失败");
                            }
                        }
                    });
                }
            }
        }
    }


    /**
     * Shares the topic only when it isn't deleted, the network is up, no load is running and the
     * metadata gave a share URL.
     */
    private void share() {
        if(!isDel) {
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                ToastUtils.showNetworkException(this);
            } else if (isWebViewLoading) {
                ToastUtils.show(this, "信息加载中，请稍后");
            } else {
                if (TextUtils.isEmpty(mShareUrl)) {
                    ToastUtils.show(this, "信息加载失败");
                } else {
                    final MFSnsShareContent content = new MFSnsShareContent();
                    content.setTitle(mShareTitle);
                    content.setUrl(mShareUrl);
                    content.setWapUrl(mShareUrl);
                    content.setContent(mShareTitle);
                    content.setHideContent(mShareUrl + " #学车宝典客户端#");
                    content.setQqWeiboHideContent(mShareUrl + " #学车宝典客户端#");
                    // Uses a fixed logo image when the page had no first picture.
                    if (TextUtils.isEmpty(mShareImageUrl)) {
                        content.setImage("http://static.forum.example/app/xclogo2.jpg");
                    } else {
                        content.setImage(mShareImageUrl);
                    }
                    final MFSnsShareAdapterListener lisenter = new MFSnsShareAdapterListener("帖子分享页", "topic_share");
                    ShareUtils.shareOri(mContext, content, lisenter);
                }
            }
        }
    }

    /**
     * Asks the server whether the logged-in user has praised this topic and sets the praise icon
     * from the answer; any outcome makes the button visible and praiseState ABLE.
     */
    private void checkPraise() {
        if (AccountUtils.isLogin(this) && AccountUtils.getLoginAccount(this) != null) {
            String userId = AccountUtils.getLoginAccount(this).getUserId();
            praiseState = STATE_LOADING;
            Map<String, String> bodyMap = new HashMap<>();
            bodyMap.put("userId", userId);
            bodyMap.put("topicIds", topicId);
            HttpUtils.get("http://app.forum.example/appapi/1.0/topic/isPraiseByUserId.do", "", null, bodyMap, new RequestCallBackHandler() {
                @Override
                public void onFailure(int i, Exception e) {
                    mPraiseProgressBar.setVisibility(View.INVISIBLE);
                    mPraiseButton.setVisibility(View.VISIBLE);
                    praiseState = STATE_ABLE;
                }

                @Override
                public Object doInBackground(HttpManager.PCResponse pcResponse) {
                    return null;
                }

                @Override
                public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                    try {
                        JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                        mPraiseProgressBar.setVisibility(View.INVISIBLE);
                        mPraiseButton.setVisibility(View.VISIBLE);
                        praiseState = STATE_ABLE;
                        if (jsonObject != null) {
                            JSONArray dataArray = jsonObject.optJSONArray("praiseList");
                            // Only the first praiseList entry is read, as a single topic id was
                            // sent; isPraise 1 means praised, and without a list isPraised keeps
                            // its value.
                            if (dataArray != null && dataArray.length() > 0) {
                                JSONObject dataObject = dataArray.optJSONObject(0);
                                isPraised = dataObject.optInt("isPraise", 0) == 1 ? true : false;
                            }
                        }
                        if (isPraised) {
                            mPraiseButton.setImageResource(R.mipmap.post_detail_praise_yes);
                        } else {
                            mPraiseButton.setImageResource(R.mipmap.post_detail_praise_no);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mPraiseProgressBar.setVisibility(View.INVISIBLE);
                        mPraiseButton.setVisibility(View.VISIBLE);
                        praiseState = STATE_ABLE;
                    }
                }
            });
        } else {
            // Logged-out users see the button without a check; praiseState stays UNABLE, but
            // onPraiseClick sends them to login before it reads that state.
            mPraiseProgressBar.setVisibility(View.INVISIBLE);
            mPraiseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a praise for the given topic id when it is non-empty and not yet praised, after the
     * login and praiseState checks.
     */
    private void onPraiseClick(final String praiseId) {
        if(!TextUtils.isEmpty(praiseId) && !isPraised){
            Map<String, String> header = new HashMap<>();
            if (AccountUtils.isLogin(this) && AccountUtils.getLoginAccount(this) != null) {
                header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + AccountUtils.getLoginAccount(this).getSessionId());
            } else {
                // Request code 0 only makes onActivityResult check the praise state again after
                // the login.
                startActivityForResult(new Intent(mContext, LoginActivity.class), 0);
                return;
            }
            if (praiseState == STATE_UNABLE) {
                ToastUtils.show(this, "内容加载中，请稍后");
            } else if (praiseState == STATE_LOADING) {
                ToastUtils.show(this, "请求发送中，请稍后");
            } else {
                praiseState = STATE_LOADING;
                mPraiseProgressBar.setVisibility(View.VISIBLE);
                mPraiseButton.setVisibility(View.INVISIBLE);
                String url;
                // The endpoint follows isPraised: cancel when already praised, praise otherwise.
                if (isPraised) {
                    url = "http://app.forum.example/appapi/2.0/topic/cancelPraise.do";
                } else {
                    url = "http://app.forum.example/appapi/2.0/topic/doPraise.do";
                }
                Map<String, String> params = new HashMap<>();
                params.put("topicId", praiseId);
                HttpUtils.post(url, "", header, params, new RequestCallBackHandler() {
                    @Override
                    public void onFailure(int i, Exception e) {
                        praiseState = STATE_ABLE;
                        mPraiseProgressBar.setVisibility(View.INVISIBLE);
                        mPraiseButton.setVisibility(View.VISIBLE);
                        if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                            ToastUtils.showNetworkException(mContext);
                        } else {
                            if (isPraised) {
                                ToastUtils.show(mContext, "取消点赞失败");
                            } else {
                                ToastUtils.show(mContext, "点赞失败");
                            }
                        }
                    }

                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        return null;
                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                        try {
                            JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                            praiseState = STATE_ABLE;
                            mPraiseProgressBar.setVisibility(View.INVISIBLE);
                            mPraiseButton.setVisibility(View.VISIBLE);
                            String toastString;
                            if (isPraised) {
                                toastString = "取消点赞";
                            } else {
                                toastString = "点赞";
                            }
                            if (jsonObject != null) {
                                // Code 0 flips isPraised and the icon; code -3 fails without a
                                // toast, and any other code shows a failure toast.
                                int code = jsonObject.optInt("code", -1);
                                Mofang.onEvent(mContext, "reply_support", "点赞");
                                if (code == 0) {
                                    isPraised = !isPraised ? true : false;
                                    if (isPraised) {
                                        mPraiseButton.setImageResource(R.mipmap.post_detail_praise_yes);
                                    } else {
                                        mPraiseButton.setImageResource(R.mipmap.post_detail_praise_no);
                                    }
                                    ToastUtils.show(mContext, toastString + "成功");
                                    // RESULT_OK lets the opening screen know a praise changed.
                                    setResult(RESULT_OK);
                                } else if(code != -3){
                                    ToastUtils.show(mContext, toastString + "失败");
                                }
                            } else {
                                ToastUtils.show(mContext, toastString + "失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            praiseState = STATE_ABLE;
                            mPraiseProgressBar.setVisibility(View.INVISIBLE);
                            mPraiseButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens the image viewer from the JSON in the link's data parameter, which holds a photos
     * array of URLs and a currentIndex.
     */
    private void toPhotoActivity(String url) {
        Uri uri = Uri.parse(url);
        String data = uri.getQueryParameter("data");
        try {
            JSONObject jsonObject = new JSONObject(data);
            ArrayList<ImageItem> imageItems = new ArrayList<>();
            JSONArray photoArray = jsonObject.optJSONArray("photos");
            if (photoArray != null) {
                for (int i = 0; i < photoArray.length(); i++) {
                    ImageItem item = new ImageItem();
                    item.setUrl(photoArray.optString(i));
                    imageItems.add(item);
                }
                // currentIndex counts from 1, so 3 opens the third photo at index 2; a missing
                // index gives 0 and so -1.
                ImageShowActivity.startActivity(this, imageItems, jsonObject.optInt("currentIndex")-1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.setOnClickListener(null);
            if (requestCode == 10) {
                startReply(curReplyId,curReplyName);
            }
            checkPraise();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!isTem) {
            if (type!=null&&type.equals("2")) {
                Mofang.onResume(this, "学车头条帖子终端页");
            } else {
                Mofang.onResume(this, "教练解答帖子终端页");
            }
        }else{
            Mofang.onResume(this, "帖子终端页");
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
