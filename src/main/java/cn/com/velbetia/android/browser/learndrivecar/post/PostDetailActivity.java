/*
 * Shows one forum topic in a pull-to-refresh web view and lets the user reply to it, like it and
 * share it. loadData first fetches the topic page over HTTP to detect a deleted topic and to read
 * share and paging metadata, then has the web view load the same URL. mWebViewClient intercepts
 * custom-scheme links tapped inside the page and routes them to liking, replying, photo viewing or
 * opening another topic. The replyState and praiseState fields guard reply and like requests: each
 * moves from unable to loading to able, so a second tap while a request is pending only shows a
 * toast. KeyboardManager switches the bottom bar between the like button and the input panels, and
 * logged-out users are sent to login, after which onActivityResult re-enables the input and
 * re-checks the like state.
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
import cn.com.velbetia.android.browser.learndrivecar.bean.Posts;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.personal.info.BindPhoneActivity;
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

/**
 * 帖子终端页详情
 */

public class PostDetailActivity extends BaseStartActivity {

	private static final String TAG = "NewPostDetailActivity";
	/**
	 * Prefix matched by getTopicIdByAppProtocol; it uses a different scheme from the in-page link
	 * prefixes below, which shouldOverrideUrlLoading matches with startsWith.
	 */
	public static final String PROTOCOL_POST = "pcautobrowser://bbs-topic";
	/**
	 * Links the page uses to ask the activity to act; each is matched by prefix, so the link
	 * carries its arguments in the path or query string after the prefix.
	 */
	private static final String PROTOCOL_POST_REPLY = "pcdrive://reply"; // 回复
	private static final String PROTOCOL_POST_INSIDE = "pcdrive://bbs-topic";
	private static final String PROTOCOL_POST_PRAISE = "pcdrive://praise"; // 赞
	private static final String PROTOCOL_POST_ENROLL = "pcdrive://enroll"; // 我要报名使用统计
	private static final String PROTOCOL_POST_SUBMITENROLL = "pcdrive://submitEnroll"; // 点击提交统计
	private static final String PROTOCOL_POST_REPORT = "pcdrive://report"; // 点击举报
	private static final String PROTOCOL_POST_PHOTO = "pcdrive://big-photo"; // 图片

	/**
	 * Reply target id meaning the topic itself rather than a floor; sendReply omits the qid
	 * parameter when curReplyId equals it.
	 */
	private static final String REPLY_MAIN_ID = "0";
	/**
	 * Three-step state shared by replyState and praiseState: UNABLE until the page or like status
	 * is known, LOADING while a request is in flight, ABLE when a tap may start a new request.
	 */
	private static final int STATE_UNABLE = -1;
	private static final int STATE_LOADING = 1;
	private static final int STATE_ABLE = 2;

	/**
	 * Wrapper that provides pull-to-refresh; mWebView is the inner web view taken from it in
	 * findViewById.
	 */
	private PullToRefreshWebView webView;
	private BaseWebView mWebView;
	private String mUrl;

	private ResizeLayout mRootLayout; // 键盘显示影响整个activtiy视图，
	private CustomException mExceptionView; // 加载异常，加载中
	private View mShareBtn; // 分享
	private ImageView mPraiseButton;// 点赞按钮
	private View mPraiseLayout, mPraiseProgressBar;
	private ImageView mExpressionButton; // 表情按钮
	private View mExpressionLayout; // 表情布局
	private TextView mSendButton; // 发送按钮
	private ProgressBar mSendProgressBar; // 发送按钮进度条
	private View mSendLayout; // 发送布局
	private EditText mEditText;// 回复文本
	private ViewPager mExpressionViewPager; // 表情ViewPager
	private ViewPagerPointIndicator mViewPagerIndicator; // 表情ViewPager表示器

	private String topicTitle; // 帖子标题
	private String topicId; // 帖子id
	/**
	 * Read from the isTerminal extra, defaulting to true; onResume combines it with type to pick
	 * the analytics page name.
	 */
	private boolean isTem;
	private String type;
	/**
	 * True only when the isBanner extra equals 261; parseMetaData reads the extra from the intent
	 * again instead of using this field.
	 */
	private boolean isBanner;
	/**
	 * Derived from the forum id in parseMetaData; 0 disables read counting both there and in
	 * loadData.
	 */
	private int countId; // 统计id
	/**
	 * Set after the first read count so that later metadata parses do not count the same view
	 * again.
	 */
	private boolean hasCounted = false; // 是否已统计阅读数
	private int replyState = STATE_UNABLE; // "回复"按钮显示的状态 -1：无法回复，1：回复发送中；2：可回复
	private int praiseState = STATE_UNABLE; // "点赞"按钮显示的状态 -1：不可点赞，1：点赞发送中；2：可点赞
	/**
	 * Picks the endpoint in onPraiseClick, cancel when true, and the icon shown; it flips only on
	 * a response with code 0.
	 */
	private boolean isPraised; // 是否已点赞
	private boolean isDel = false;// 是否已经被删除

	/**
	 * Goes into the pageNo query parameter of mUrl; a deleted-topic response resets it and
	 * totalPage to 1.
	 */
	private int currentPageNo = 1; // 当前加载页数
	private int totalPage = 1; // 总页数
	/**
	 * True from the start of loadData until its response or failure arrives; share() refuses to
	 * share while it is set.
	 */
	private boolean isWebViewLoading; // webView是否正在加载

	/**
	 * Filled from page metadata; while it is empty, each postType 0 load parses metadata again,
	 * and share() reports a load failure.
	 */
	private String mShareUrl; // 分享地址
	private String mShareTitle; // 分享标题
	private String mShareImageUrl; // 分享图片
	private TextView post_detail_title;

	/**
	 * Target of the next reply: REPLY_MAIN_ID with the topic-owner label by default, or a floor's
	 * postId and nickname taken from a reply link. onAllClose and a successful send reset the id.
	 */
	private String curReplyId = REPLY_MAIN_ID;
	private String curReplyName = "楼主";
	private PostWriteExpressionAdapter mExpressionAdapter;
	private List<PostExpression> mExpressions;

	private KeyboardManager mKeyboardManager; // 键盘，表情动画管理
	private Handler handler = new Handler();

	/**
	 * Opens the detail page for topicId with a fixed header title; a null or empty id only shows a
	 * not-found toast.
	 */
	public static void startActivity(final Activity activity, final String topicId, boolean isTem) {
		if (!TextUtils.isEmpty(topicId)) {
			Bundle bundle = new Bundle();
			bundle.putString("id", topicId);
			bundle.putString("title", "话题详情");
			bundle.putBoolean("isTerminal", isTem);
			IntentUtils.startActivity(activity, PostDetailActivity.class, bundle);
		} else {
			ToastUtils.show(activity, "帖子不存在");
		}
	}

	/**
	 * Delegates with isTem false; a null Posts object shows the same not-found toast.
	 */
	public static void startActivity(Activity activity, Posts posts) {
		if (posts != null) {
			startActivity(activity, posts.getTopicId(), false);
		} else {
			ToastUtils.show(activity, "帖子不存在");
		}
	}

	/**
	 * Builds the same bundle without isTerminal, so getIntentData falls back to true. The caller
	 * receives RESULT_OK if a like or unlike succeeds, because onPraiseClick calls setResult.
	 */
	public static void startActivityForResult(final Activity activity, final String topicId) {
		if (!TextUtils.isEmpty(topicId)) {
			Bundle bundle = new Bundle();
			bundle.putString("id", topicId);
			bundle.putString("title", "话题详情");
			IntentUtils.startActivityForResult(activity, PostDetailActivity.class, bundle);
		} else {
			ToastUtils.show(activity, "帖子不存在");
		}
	}

	public static void startActivityForResult(final Activity activity, final Posts posts) {
		if (posts != null) {
			startActivityForResult(activity, posts.getTopicId());
		} else {
			ToastUtils.show(activity, "帖子不存在");
		}
	}

	public static String getTopicIdByHttpUrl(String httpUrl) {
		String topicId = null;
		return topicId;
	}

	/**
	 * Extracts the topic id from a link that begins with PROTOCOL_POST by removing every slash
	 * from the URI path; for example a path of /12345 gives 12345. Null input, another prefix or a
	 * URI without a path returns null.
	 */
	public static String getTopicIdByAppProtocol(String protocol) {
		String topicId = null;
		if (protocol != null && protocol.startsWith(PostDetailActivity.PROTOCOL_POST)) {
			Uri uri = Uri.parse(protocol);
			if (uri.getPath() != null) {
				topicId = uri.getPath().replace("/", "");
			}
		}
		return topicId;
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.new_post_detail_activity);
	}

	/**
	 * Binds the views; the rest of the activity assumes these fields are set before setListener
	 * and init run.
	 */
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
		// Inner web view of the pull-to-refresh wrapper; cookies are synced and pages are loaded
		// on it.
		mWebView = webView.getLoadableView();

		// Logged-out users cannot focus the input by touch. A tap goes instead to clickListener,
		// whose edittext branch calls startReply and so opens login; onActivityResult undoes this
		// after a successful login.
		if (!AccountUtils.isLogin(this)) {
			mEditText.setFocusableInTouchMode(false);
			mEditText.setOnClickListener(clickListener);
		}

		// 初始化控件的显示状态
		mExceptionView.setVisibility(View.VISIBLE);
		// The send spinner stays hidden until a reply is actually being sent.
		mSendProgressBar.setVisibility(View.INVISIBLE);
		mSendProgressBar.setBackgroundColor(Color.WHITE);
		// Initial like area: a spinner stands in for the like button until checkPraise finishes,
		// and the expression toggle stays hidden until an input panel opens.
		mPraiseLayout.setVisibility(View.VISIBLE);
		mPraiseProgressBar.setVisibility(View.VISIBLE);
		mPraiseButton.setVisibility(View.INVISIBLE);
		mExpressionButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Routes every bar tap to one clickListener, and installs mWebViewClient on the inner web view
	 * so in-page scheme links reach this activity.
	 */
	@Override
	protected void setListener() {
		mExpressionButton.setOnClickListener(clickListener);
		mPraiseButton.setOnClickListener(clickListener);
		mSendButton.setOnClickListener(clickListener);
		mShareBtn.setOnClickListener(clickListener);
		findViewById(R.id.common_back_btn).setOnClickListener(clickListener);

		mEditText.addTextChangedListener(textWatcher);
		// Touching the page closes whichever input panel is open.
		webView.setOnTouchListener(onTouchListener);
		webView.getLoadableView().setWebViewClient(mWebViewClient);

		// 点击重新加载
		mExceptionView.setClickReLoadListener(new CustomException.LoadViewReloadListener() {
			@Override
			public void reLoad() {
				// Both the retry button and pull-to-refresh reload with postType 0, which reuses
				// the current currentPageNo.
				loadData(0);
			}
		});

		// 开启下拉刷新
		webView.setPullToRefreshEnabled(true);

		// 添加刷新监听
		webView.setOnRefreshListener(new PullToRefreshWebView.OnPageListener() {
			@Override
			public void initTitle(String curTime) {

			}

			@Override
			public void onPage(String onPageTab) {
				loadData(0);
			}
		});
	}

	@Override
	protected void init() {
		// Must run first, because loadData and checkPraise build their requests from topicId.
		getIntentData();
		if (topicTitle != null && !"".equals(topicTitle)) {
			post_detail_title.setText(topicTitle);
		}
		// 加载异常， 轮转动画
		mExceptionView.loading();
		loadData(0);
		// 判断是否已点赞
		checkPraise();

		// clickListener and onTouchListener both dereference this manager, so it has to be
		// assigned before they can fire.
		mKeyboardManager = new KeyboardManager(this, mRootLayout, mEditText, mExpressionLayout, new KeyboardManager.OnLayoutChangeLister() {
			@Override
			public void onLayoutChanged() {
				// The expression pager is built on the first layout change only, once the
				// soft-input height can be measured; a non-null mExpressionAdapter marks it as
				// built.
				if (mExpressionAdapter == null) {
					initBottomLayout();
				}
			}
			@Override
			public void onExpressionLayoutShow() {
				// Expression panel open: the like button is hidden and the toggle shows the
				// keyboard icon, so the next tap returns to the keyboard.
				mPraiseLayout.setVisibility(View.INVISIBLE);
				mExpressionButton.setVisibility(View.VISIBLE);
				mExpressionButton.setImageResource(R.mipmap.icon_keyboard);
			}
			@Override
			public void onSoftInputShow() {
				// Keyboard open: the toggle shows the expression icon, so the next tap switches to
				// the panel.
				mPraiseLayout.setVisibility(View.INVISIBLE);
				mExpressionButton.setVisibility(View.VISIBLE);
				mExpressionButton.setImageResource(R.mipmap.icon_expression_post_detail);
			}
			@Override
			public void onAllClose() {
				// Everything closed: restores the like button and drops the draft and the floor
				// target, so closing both panels discards the typed reply.
				mPraiseLayout.setVisibility(View.VISIBLE);
				mExpressionButton.setVisibility(View.INVISIBLE);
				curReplyId = REPLY_MAIN_ID;
				mEditText.setText("");
				mEditText.setHint("回复楼主");
			}
		});
	}

	/**
	 * Missing extras leave topicId and topicTitle null; isTem defaults to true, so launches
	 * without isTerminal count as terminal in onResume.
	 */
	private void getIntentData() {
		if (getIntent() != null) {
			topicId = getIntent().getStringExtra("id");
			topicTitle = getIntent().getStringExtra("title");
			isTem = getIntent().getBooleanExtra("isTerminal", true);
			type = getIntent().getStringExtra("type");
			isBanner = getIntent().getIntExtra("isBanner", 0) == 261;
		}
	}

	/**
	 * 加载数据
	 * @param postType 加载类型
	 */
	private void loadData(final int postType) {
		// Set before the request so that share() waits until this load answers.
		isWebViewLoading = true;
		// The same URL is fetched here as raw text and, if the body is not empty, loaded again by
		// the web view.
		mUrl = "http://api.example/s/xcbd/nocache/bbs/topicDetail.xsp?tid=" + topicId + "&desc=true" + "&pageNo=" + currentPageNo;
		// 同步cookie
		mWebView.syncCookie(this, mUrl);
		// 加载内容
		HttpUtils.getNetworkFirst(mUrl, "", null, null, new RequestCallBackHandler() {

			@Override
			public void onResponse(Object arg0, HttpManager.PCResponse pcr) {
				// Stops the loading animation and the refresh header before the response is
				// examined, so they also stop in the deleted case.
				String response = pcr.getResponse();
				isWebViewLoading = false;
				mExceptionView.loaded();
				//下拉刷新完成
				webView.onRefreshComplete(true);
			    // 贴子删除判断
				if(isPostDelete(response)){
					// A JSON status of -1 marks the topic deleted. The error view shows the
					// deletion message with reload disabled, share is hidden, share() returns
					// early from now on, and the web view is not loaded.
					isDel  = true;
					mExceptionView.setVisible(false,true);
					mExceptionView.getExcepitonHitTV().setText("抱歉，原帖已经被删除");
					mExceptionView.getExceptionIV().setImageResource(R.mipmap.post_delete_icon);
					mExceptionView.offClickReLoadListener();
					mShareBtn.setVisibility(View.INVISIBLE);
					totalPage = 1;
					currentPageNo = 1;
					return;
				}
				// An empty body leaves the web view untouched.
				if (!TextUtils.isEmpty(response)) {
					mWebView.loadUrl(mUrl);
					// Metadata is parsed only on a postType 0 load and only until mShareUrl is
					// set, so later refreshes keep the first share data and page count.
					if (postType == 0 && TextUtils.isEmpty(mShareUrl)) {
						parseMetaData(response);
					}else if(postType == 1){
						// postType 1 and 2 count another read each time instead of parsing
						// metadata.
						if(countId != 0)
							CountUtils.incCounterAsyn(countId, mUrl);
					}else if(postType == 2){
						if(countId != 0)
							CountUtils.incCounterAsyn(countId, mUrl);
					}
				}else {
					// 还原数据
					if(postType == 1){
						// Undoes a page step when the body is empty: postType 1 adds one back and
						// postType 2 subtracts one.
						currentPageNo++;
					}else if(postType == 2){
						currentPageNo--;
					}
				}
			}

			@Override
			public Object doInBackground(HttpManager.PCResponse pcr) {
				return null;
			}

			@Override
			public void onFailure(int arg0, Exception e) {
				// UnknownHostException and SocketTimeoutException show the network-error view; any
				// other exception shows the load-failure view. The reload listener stays attached,
				// so the user can retry.
				isWebViewLoading = false;
				mExceptionView.loaded();
				mExceptionView.setVisible(false,true);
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
		});
	}

	/**
	 * Returns false so the touch still reaches the web view for scrolling and link taps.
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

	private void initBottomLayout() {
		// Grid height is the soft-input height minus 50dp; for example, if the keyboard is 800px
		// tall and 50dp converts to 100px, the grid gets 700px.
		int gridHeight = mKeyboardManager.getSoftInputHeight() - UIUtils.dip2px(this, 50);
		mExpressions = ExpressionUtil.getExpressionList(this);
		mExpressionAdapter = new PostWriteExpressionAdapter(this, mExpressions, gridHeight);
		mExpressionViewPager.setAdapter(mExpressionAdapter);
		// One indicator dot per adapter page, starting on the first.
		mViewPagerIndicator.setCount(mExpressionAdapter.getCount());
		mViewPagerIndicator.setCurrentFocus(0);

		mExpressionAdapter.setOnExpressionClickListener(new PostWriteExpressionAdapter.OnExpressionClickListener() {
			@Override
			public void onExpressionClick(int position) {
				// Ignored unless the input has focus. The expression's text code is inserted at
				// the cursor, then the whole text is run through ExpressionUtil.replace and set
				// back. Setting the text moves the cursor, so the selection is restored after the
				// inserted code: a 4-character code at position 3 leaves the cursor at 7.
				if (mEditText.hasFocus()) {
					PostExpression expression = mExpressions.get(position);
					int cursorPosition = mEditText.getSelectionStart();
					Editable editable = mEditText.getEditableText();
					editable.insert(cursorPosition, expression.getExpressionText());
					mEditText.setText(ExpressionUtil.replace(PostDetailActivity.this, mEditText.getText()));
					mEditText.setSelection(cursorPosition + expression.getExpressionText().length());
				}
			}

			@Override
			public void onDeleteClick() {
				if (mEditText.hasFocus()) {
					// Sends a synthetic delete key so the EditText removes the character before
					// the cursor, as a hardware delete key would.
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
				// Keeps the indicator dot in step with the visible page.
				mViewPagerIndicator.setCurrentFocus(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * 根据状态判断帖子是否已被删除
	 */
	private boolean isPostDelete(String response) {
		// Only a parseable JSON object with status -1 counts as deleted. A missing status reads as
		// 0, and a non-JSON body such as HTML throws JSONException, which is swallowed and gives
		// false.
		boolean isDelete = false;
		try {
			JSONObject json = new JSONObject(response);
			int code = json.optInt("status",0);
			if(code == -1){
				isDelete  = true;
			}
		} catch (JSONException e) {
			
		}
		return isDelete;
	}
	
	/**
	 * 解析页面元数据
	 */
	private void parseMetaData(String response) {
		// Reads metadata embedded in the HTML response; a null or empty result leaves the share
		// fields, totalPage and countId unchanged.
		MetadataUtils.Metadata metaData = MetadataUtils.praseHtml(response);
		if (metaData != null && metaData.size() > 0) {
			// Missing keys fall back to empty strings, so share() treats a missing url as a failed
			// load.
			mShareTitle = metaData.getString("title", "");
			mShareUrl = metaData.getString("url", "");
			mShareImageUrl = metaData.getString("firstPic", "");
			String forumId = metaData.getString("forumId", "");

			// pageCount may arrive as a String or an Integer; a string is used only if it is all
			// digits, so "12" sets totalPage to 12 while "-1" fails the check and leaves it
			// unchanged.
			Object totalPageObject = metaData.get("pageCount");
			if (totalPageObject != null) {
				if (totalPageObject instanceof String) {
					String totalPageString = (String) totalPageObject;
					if (TextUtils.isDigitsOnly(totalPageString)) {
						totalPage = Integer.valueOf(totalPageString);
					}
				} else if (totalPageObject instanceof Integer) {
					totalPage = (Integer) totalPageObject;
				}
			}
			countId = Forum.getPostCountIdByForumId(forumId);
			//统计阅读数
			if(countId != 0 && !hasCounted){
				// The 261 launch extra selects the three-argument counter call; any other value
				// uses the two-argument one.
				if(getIntent().getIntExtra("isBanner", 0) == 261){
					CountUtils.incCounterAsyn(countId, mUrl, 261);
				}else{
					CountUtils.incCounterAsyn(countId, mUrl);
				}
				hasCounted = true;
			}
			
		}
	}

	/**
	 * 检查是否点过赞
	 */
	private void checkPraise() {
		// Only a logged-in user with an account queries the like status. Otherwise the button
		// simply appears, and praiseState keeps its previous value, UNABLE for a fresh activity.
		if (AccountUtils.isLogin(this) && AccountUtils.getLoginAccount(this) != null) {
			String pUserId = AccountUtils.getLoginAccount(this).getUserId();
			// LOADING makes a like tap during the check show the please-wait toast.
			praiseState = STATE_LOADING;
			String url = "http://app.example/appapi/1.0/topic/isPraiseByUserId.do";
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId",pUserId);
			params.put("topicIds", topicId);
			// Whatever the outcome (parsed, malformed JSON or network failure), the spinner gives
			// way to the button and praiseState becomes ABLE, so a failed check still allows
			// liking with isPraised unchanged.
			HttpUtils.get(url, "", null, params, new RequestCallBackHandler() {

				@Override
				public void onResponse(Object arg0, HttpManager.PCResponse pcr) {
					String response  = pcr.getResponse();
					try {
						JSONObject json = new JSONObject(response);
						mPraiseProgressBar.setVisibility(View.INVISIBLE);
						mPraiseButton.setVisibility(View.VISIBLE);
						praiseState = STATE_ABLE;
						if (json != null) {
							JSONArray jsonArray = json.optJSONArray("praiseList");
							// Only the first praiseList entry is read since a single topic id is
							// sent; isPraise equal to 1 sets isPraised, and a missing or empty
							// list leaves it unchanged.
							if (jsonArray != null && jsonArray.length() > 0) {
								json = jsonArray.optJSONObject(0);
								isPraised = json.optInt("isPraise", 0) == 1;
							}
						}
						if(isPraised){
							mPraiseButton.setImageResource(R.mipmap.post_detail_praise_yes);
						}else{
							mPraiseButton.setImageResource(R.mipmap.post_detail_praise_no);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						mPraiseProgressBar.setVisibility(View.INVISIBLE);
						mPraiseButton.setVisibility(View.VISIBLE);
						praiseState = STATE_ABLE;
					}
				}

				@Override
				public Object doInBackground(HttpManager.PCResponse pcr) {
					return null;
				}

				@Override
				public void onFailure(int arg0, Exception e) {
					mPraiseProgressBar.setVisibility(View.INVISIBLE);
					mPraiseButton.setVisibility(View.VISIBLE);
					praiseState = STATE_ABLE;
				}
			});
		} else {
			mPraiseProgressBar.setVisibility(View.INVISIBLE);
			mPraiseButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * One handler for every bottom-bar view, dispatched by view id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.post_detail_expression_button) {
				onExpressionButtonClick();

			} else if (v.getId() == R.id.common_back_btn) // 返回
			{
				if (mKeyboardManager.isSoftInputOpen()) {
					mKeyboardManager.closeSoftInput();
				}
				onBackPressed();

			} else if (v.getId() == R.id.post_detail_send_button) // 发送
			{
				sendReply();

			} else if (v.getId() == R.id.post_detail_share_btn) {
				share();
			} else if (v.getId() == R.id.post_detail_praise_button) { // 点赞
				onPraiseClick(topicId);

			} else if (v.getId() == R.id.post_detail_edittext) {
				// Reached only while logged out, because findViewById attaches this listener only
				// then and onActivityResult removes it after login.
				startReply(curReplyId, curReplyName);

			}
		}

	};

	/**
	 * Toggles the panels: when the expression panel is open it switches to the keyboard, otherwise
	 * it opens the panel.
	 */
	private void onExpressionButtonClick() {
		if (mKeyboardManager.isExpressionLayoutOpen()) {
			mKeyboardManager.openSoftInput();
		} else {
			mKeyboardManager.openExpressionLayout();
		}
	}

	/**
	 * Returning true from shouldOverrideUrlLoading keeps the web view from navigating to a
	 * recognised custom-scheme link; any other URL returns false and loads normally in the page.
	 */
	private WebViewClient mWebViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("xsd", url);
			boolean isPick = false;
			// A path after the praise prefix names the topic to like, with slashes removed;
			// without a path the current topic is used.
			if (url.startsWith(PROTOCOL_POST_PRAISE)) {// 点赞
				Uri uri = Uri.parse(url);
				if (uri.getPath() != null) {
					onPraiseClick(uri.getPath().replace("/", ""));
				} else {
					onPraiseClick(topicId);
				}
				isPick = true;

			} else if (url.startsWith(PROTOCOL_POST_REPLY)) {// 回复
				toStartReply(url);
				isPick = true;

			} else if (url.startsWith(PROTOCOL_POST_PHOTO)) {// 图片
				toPhotoActivity(url);
				isPick = true;

			} else if (url.startsWith(PROTOCOL_POST_INSIDE)) { //帖子跳转
				Uri uri = Uri.parse(url);
				if (uri.getPath() != null) {
					// Opens the linked topic as a new detail activity on top of this one; a link
					// without a path is still consumed.
					startActivity(PostDetailActivity.this, uri.getPath().replace("/", ""), false);
				}
				isPick = true;

			} else if (url.startsWith(PROTOCOL_POST_REPORT)) { // 举报
				// Report links are consumed with no further action.
				isPick = true;
			} else if (url.startsWith(PROTOCOL_POST_ENROLL)) {
				isPick = true;
				// Enroll links only record an analytics event.
				Mofang.onEvent(mContext, "enroll", "活动帖子终端页“我要报名”");
			} else if (url.startsWith(PROTOCOL_POST_SUBMITENROLL)) {
				isPick = true;
				Mofang.onEvent(mContext, "enroll", "点击“提交”");
			}

			return isPick;
		}

		// The reply link supplies the floor's postId and nickName as query parameters; either is
		// null if absent.
		private void toStartReply(String url) {
			Uri uri = Uri.parse(url);
			String replyId = uri.getQueryParameter("postId");
			String replyName = uri.getQueryParameter("nickName");
			startReply(replyId, replyName);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// replyState follows the page load: UNABLE from the start until onPageFinished and
			// after an error, so sendReply refuses while the page is not shown.
			replyState = STATE_UNABLE;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			replyState = STATE_ABLE;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			replyState = STATE_UNABLE;
			Log.v(TAG, "onReceivedError");
			mExceptionView.setVisible(false,true);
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
	 * Switching to a different target clears the draft, while repeating the same target keeps the
	 * typed text; a REPLY_MAIN_ID target always gets the topic-owner label whatever replyName is.
	 */
	private void startReply(String replyId, String replyName) {
		Mofang.onEvent(mContext, "reply_support", "点击回复");
		if (!TextUtils.isEmpty(curReplyId) && !curReplyId.equals(replyId)) {
			// 回复相应的人的id，名
			curReplyId = replyId;
			Log.v(TAG, "curReplyId=" + replyId);
			if (REPLY_MAIN_ID.equals(curReplyId)) {
				curReplyName = "楼主";
			} else {
				curReplyName = replyName;
			}
			mEditText.setText("");
		}

		// Gate order: login first, with request code 0x0A, which onActivityResult uses to resume
		// the reply; then phone binding when hadBind is 0; only then focus and keyboard.
		if (!AccountUtils.isLogin(mContext)) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivityForResult(intent, 0x0A);
		} else if (PcgroupBrowser.hadBind == 0) {
			Intent intent = new Intent(mContext, BindPhoneActivity.class);
			startActivity(intent);
		} else {
			// Hint becomes the reply prefix plus the name; an empty name gives an empty hint.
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
	 * The data query parameter is a JSON object with a photos array of URLs and a 1-based
	 * currentIndex, so currentIndex 3 opens the viewer at index 2. Without a photos array nothing
	 * opens, and malformed JSON is logged and ignored.
	 */
	private void toPhotoActivity(String url) {
		Uri uri = Uri.parse(url);
		String data = uri.getQueryParameter("data");
		JSONObject json;
		try {
			json = new JSONObject(data);
			ArrayList<ImageItem> imgList = new ArrayList<ImageItem>();
			JSONArray photoArray = json.optJSONArray("photos");
			if (photoArray != null) {
				for (int i = 0; i < photoArray.length(); i++) {
					ImageItem img = new ImageItem();
					String URL = photoArray.optString(i);
					img.setUrl(URL);
					imgList.add(img);
				}
				ImageShowActivity.startActivity(PostDetailActivity.this, imgList, (json.optInt("currentIndex")) - 1);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * One method for both like and unlike: isPraised picks the endpoint, and only a response with
	 * code 0 flips it. An empty id does nothing.
	 */
	private void onPraiseClick(final String topicId) {
		if (!TextUtils.isEmpty(topicId)) {
			Map<String, String> headers = new HashMap<String, String>();
			if (AccountUtils.isLogin(this) && AccountUtils.getLoginAccount(this) != null) {
				String sessionId = AccountUtils.getLoginAccount(this).getSessionId();
				// The session id travels in a Cookie header prefixed with
				// Env.COMMON_SESSION_ID_IN_COOKIE.
				headers.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + sessionId);
				// UNABLE until checkPraise finishes and LOADING while a check or toggle is pending
				// both only show a toast. ABLE proceeds and enters LOADING at once, so a second
				// tap is rejected.
				if (praiseState == STATE_UNABLE) {
					ToastUtils.show(PostDetailActivity.this, "内容加载中，请稍后");
				} else if (praiseState == STATE_LOADING) {
					ToastUtils.show(PostDetailActivity.this, "请求发送中，请稍后");
				} else {
					praiseState = STATE_LOADING;
					mPraiseProgressBar.setVisibility(View.VISIBLE);
					mPraiseButton.setVisibility(View.INVISIBLE);
					// 取消点赞
					String url = "";
					if (isPraised) {
						url = "http://app.example/appapi/2.0/topic/cancelPraise.do";
					} else {
						url = "http://app.example/appapi/2.0/topic/doPraise.do";
					}
					Map<String, String> params = new HashMap<String, String>();
					params.put("topicId", topicId);
					HttpUtils.post(url, "", headers, params, new RequestCallBackHandler() {

						@Override
						public void onResponse(Object arg0, HttpManager.PCResponse pcr) {
							try {
								
								String response = pcr.getResponse();
								JSONObject json = new JSONObject(response);
								praiseState = STATE_ABLE;
								mPraiseProgressBar.setVisibility(View.INVISIBLE);
								mPraiseButton.setVisibility(View.VISIBLE);
								// Chosen before isPraised flips, so the toast names the action
								// just attempted.
								String messageString = null;
								if(isPraised){
									messageString = "取消点赞";
								}else{
									messageString = "点赞";
								}
								if (json != null) {
									int code = json.optInt("code", -1);
									// The analytics event is sent for every parsed response,
									// whatever the code.
									Mofang.onEvent(mContext, "reply_support", "点赞");
									if (code == 0) {
										isPraised = !isPraised;
										if(isPraised){
											mPraiseButton.setImageResource(R.mipmap.post_detail_praise_yes);
										}else{
											mPraiseButton.setImageResource(R.mipmap.post_detail_praise_no);
										}
										ToastUtils.show(mContext, messageString + "成功");
										// Lets a caller that used startActivityForResult know the
										// like state changed.
										setResult(Activity.RESULT_OK);
									} else if (code == -3) {
									} else {
										ToastUtils.show(mContext, messageString + "失败");
									}
								} else {
									ToastUtils.show(mContext, messageString + "失败");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								praiseState = STATE_ABLE;
								mPraiseProgressBar.setVisibility(View.INVISIBLE);
								mPraiseButton.setVisibility(View.VISIBLE);
							}
						}

						@Override
						public Object doInBackground(HttpManager.PCResponse pcr) {
							return null;
						}

						@Override
						public void onFailure(int arg0, Exception e) {
							praiseState = STATE_ABLE;
							mPraiseProgressBar.setVisibility(View.INVISIBLE);
							mPraiseButton.setVisibility(View.VISIBLE);

							String messageString;
							if(isPraised){
								messageString = "取消点赞";
							}else{
								messageString = "点赞";
							}
							// Timeouts and unknown hosts get the network toast; other failures
							// name the attempted action.
							if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
								ToastUtils.showNetworkException(mContext);
							} else {
								ToastUtils.show(mContext, messageString + "失败");
							}
						}
					});
				}
			} else {
				// Logged out: opens login with request code 0x00. On RESULT_OK, onActivityResult
				// re-runs checkPraise but does not retry the like.
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivityForResult(intent, 0x00);
			}
		}
	}

	/**
	 * Any RESULT_OK makes the input touch-focusable again and drops the click redirect set in
	 * findViewById. The reply resumes when the request was the reply login (0x0A) or hadBind is 1,
	 * and checkPraise then refreshes the like state for the account.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			mEditText.setFocusable(true);
			mEditText.setFocusableInTouchMode(true);
			mEditText.setOnClickListener(null);
			if (requestCode == 0x0A || PcgroupBrowser.hadBind == 1) {
				startReply(curReplyId, curReplyName);
			}
			checkPraise();
		}
	}

	/**
	 * 发送回复
	 */
	private void sendReply() {
		// Checks run in this order: topic id, network, reply state, login, phone binding and
		// non-empty text; only when all pass is the request sent.
		if (TextUtils.isEmpty(topicId)) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showNetworkException(mContext);
		} else if (replyState == STATE_UNABLE) {
			ToastUtils.show(PostDetailActivity.this, "内容加载中，请稍后");
		} else if (replyState == STATE_LOADING) {
			ToastUtils.show(PostDetailActivity.this, "评论发送中，请稍后");
		} else {
			Map<String, String> headers = new HashMap<String, String>();
			if (AccountUtils.isLogin(this) && AccountUtils.getLoginAccount(this) != null) {
				String sessionId = AccountUtils.getLoginAccount(this).getSessionId();
				headers.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + sessionId);
				if (PcgroupBrowser.hadBind == 0) {
					IntentUtils.startActivity(PostDetailActivity.this, BindPhoneActivity.class, null);
				} else {
					// Read before the input panels close below, so the text to send is captured
					// first.
					final String content = mEditText.getText().toString();
					if (TextUtils.isEmpty(content)) {
						ToastUtils.show(PostDetailActivity.this, "回复内容不能为空");
					} else {
						// LOADING rejects further sends until the response or failure resets it to
						// ABLE.
						replyState = STATE_LOADING;
						mSendProgressBar.setVisibility(View.VISIBLE);
						mSendButton.setVisibility(View.INVISIBLE);
						mKeyboardManager.closeSoftInput();
						mKeyboardManager.closeExpressionLayout();

						String url = "http://forum.example/xcappapi/1/topic/postTopic.ajax";
						Map<String, String> params = new HashMap<String, String>();
						params.put("tid", topicId);
						// qid is sent only when replying to a floor; a reply to the topic sends
						// tid alone.
						if (curReplyId != null && !curReplyId.equals(REPLY_MAIN_ID)) {
							params.put("qid", curReplyId);
						}
						// Emoji are filtered out of the message before it is posted.
						params.put("message", EmojiFilter.filterEmoji(content));
						params.put("agent", "11");
						params.put("sendMsg", "true");
						HttpUtils.post(url, "", headers, params, new RequestCallBackHandler() {

							@Override
							public void onResponse(Object arg0, HttpManager.PCResponse pcr) {
								try {
									
									String response = pcr.getResponse();
									JSONObject json = new JSONObject(response);
									replyState = STATE_ABLE;
									mSendProgressBar.setVisibility(View.GONE);
									mSendButton.setVisibility(View.VISIBLE);
									if (json != null) {
										int status = json.optInt("status", -1);
										if (status == 0) // 回复成功
										{
											// On success the target resets to the topic owner and
											// loadData(0) reloads the page so the new reply
											// appears; mShareUrl is already set, so metadata is
											// not parsed again.
											curReplyId = REPLY_MAIN_ID;
											mEditText.setHint("回复楼主");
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

							@Override
							public Object doInBackground(HttpManager.PCResponse pcr) {
								return null;
							}

							@Override
							public void onFailure(int arg0, Exception e) {
								replyState = STATE_ABLE;
								mSendProgressBar.setVisibility(View.GONE);
								mSendButton.setVisibility(View.VISIBLE);
								if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
									ToastUtils.showNetworkException(mContext);
								} else {
									ToastUtils.show(mContext, "回复失败");
								}
							}
						});
					}
				}
			} else {
				IntentUtils.startActivity(PostDetailActivity.this, LoginActivity.class, null);
			}
		}

	}

	// 分享
	private void share() {

		// A deleted topic never shares. Otherwise the checks are network, a pending load and
		// missing metadata, in that order.
		if (isDel) {
			return;
		}
		
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			ToastUtils.showNetworkException(this);
		} else if (isWebViewLoading) {
			ToastUtils.show(this, "信息加载中，请稍后");
		} else if (TextUtils.isEmpty(mShareUrl)) {
			ToastUtils.show(this, "信息加载失败");
		} else {
			MFSnsShareContent shareContent = new MFSnsShareContent();
			shareContent.setTitle(mShareTitle);
			shareContent.setUrl(mShareUrl);
			shareContent.setWapUrl(mShareUrl);
			shareContent.setContent(mShareTitle);
			shareContent.setDescription("拿驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教学，助你快速拿驾照。");
			shareContent.setHideContent("#学车宝典客户端# " + mShareUrl);
			shareContent.setQqWeiboHideContent(" #学车宝典客户端# " + mShareUrl);
			// Falls back to a fixed logo image when the page supplied no firstPic.
			if (TextUtils.isEmpty(mShareImageUrl)) {
				shareContent.setImage("http://static.example/app/xclogo2.jpg");
			} else {
				shareContent.setImage(mShareImageUrl);
			}
			// Carries the analytics page name and event id for this share.
			MFSnsShareAdapterListener lisenter = new MFSnsShareAdapterListener("帖子分享页","topic_share");
			// 分享
			ShareUtils.shareOri(mContext, shareContent,lisenter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only non-terminal launches with type "2" get the distinct analytics page name; every
		// other launch uses the generic detail-page name.
		if(!isTem){
			if(type != null && type.equals("2")){
				Mofang.onResume(this, "学车头条帖子终端页");
			}else{
				Mofang.onResume(this, "帖子终端页");
			}

		}else{
			Mofang.onResume(this, "帖子终端页");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the analytics onResume call so page time is recorded.
		Mofang.onPause(this);
	}

	/**
	 * Only afterTextChanged acts: empty or whitespace-only text gives the send button its inactive
	 * color and anything else the active one. The color is only a hint, since sendReply does its
	 * own empty check.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		private int maxBlankPosition = -1;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String ss = s.toString();
			// Because matches() must cover the whole text, "\\s*" accepts "" and "  " but rejects
			// " a".
			Pattern p = Pattern.compile("\\s*");
			if (ss == null || p.matcher(s.toString()).matches()) {
				// 没事或都是空格
				mSendButton.setTextColor(Color.parseColor("#FFB0B0B0"));
			} else {
				mSendButton.setTextColor(Color.parseColor("#179FFF"));
			}
		}
	};
}
