/*
 * Shows one forum topic in a pull-to-refresh web view, with a bottom bar for replying, inserting
 * expressions, praising and sharing. init reads the topic id from the intent, then loadData
 * fetches the topic page over HTTP. A deleted-topic status switches the exception view to a
 * deleted message; a non-empty body makes the web view load the same URL and feeds the HTML to
 * parseMetaData for share data and counters. Links in the page that use the custom schemes are
 * caught by the WebViewClient and turned into praise, reply-to-floor, photo viewer or nested topic
 * actions. replyState and praiseState gate sendReply and onPraiseClick so only one request of each
 * kind runs at a time, and the views must be bound before init because init uses them.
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
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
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
 * Post detail
 */
public class PostDetailActivitys extends BaseStartActivity {
	/**
	 * Used only as the tag for Log.v calls.
	 */
	private static final String TAG = "NewPostDetailActivity";
	public static final String PROTOCOL_POST = "pcautobrowser://bbs-topic";
	/**
	 * Links with this prefix inside the page open another topic in a new screen instead of
	 * navigating the web view.
	 */
	private static final String PROTOCOL_POST_INSIDE = "pcdrive://bbs-topic";

	/**
	 * Praise links carry the topic id in the path; when the path is null the current topicId is
	 * praised.
	 */
	private static final String PROTOCOL_POST_PRAISE = "pcdrive://praise";

	/**
	 * Reply links carry the target floor in the postId query parameter and the display name in
	 * nickName.
	 */
	private static final String PROTOCOL_POST_REPLY = "pcdrive://reply";

	/**
	 * Report links are consumed by shouldOverrideUrlLoading with no action, so the web view does
	 * not try to load them.
	 */
	private static final String PROTOCOL_POST_REPORT = "pcdrive://report";

	/**
	 * Photo links carry a JSON payload in the data query parameter, read by toPhotoActivity.
	 */
	private static final String PROTOCOL_POST_PHOTO = "pcdrive://big-photo";

	/**
	 * Floor id meaning a reply to the topic itself; sendReply leaves out the qid parameter for it
	 * and startReply resets the name to the original-poster label.
	 */
	private static final String REPLY_MAIN_ID = "0";

	/**
	 * STATE_UNABLE while the page loads or after a load error, STATE_ABLE once onPageFinished
	 * runs, STATE_LOADING while a reply is being posted; sendReply proceeds only in STATE_ABLE.
	 */
	private int replyState = STATE_UNABLE;
	/**
	 * Stays STATE_UNABLE until checkPraise finishes a request; when the user is not logged in
	 * checkPraise leaves it unchanged, but onPraiseClick sends them to login before it is checked.
	 */
	private int praiseState = STATE_UNABLE;
	/**
	 * Set once the server reports the topic as deleted; share then does nothing.
	 */
	private boolean isDel = false;
	/**
	 * Page number placed into the topic URL on every loadData call; totalPage is filled from the
	 * page metadata.
	 */
	private int currentPageNo = 1;
	private int totalPage = 1;
	/**
	 * Target of the next reply; onAllClose and a successful send both reset it to REPLY_MAIN_ID.
	 */
	private String curReplyId = REPLY_MAIN_ID;
	private String curReplyName = "楼主";

	private ImageView mPraiseButton;
	private View mPraiseLayout;
	private View mPraiseProgressBar;
	/**
	 * Filled from the server by checkPraise and flipped after a successful praise request; drives
	 * the praise icon.
	 */
	private boolean isPraised;
	private View mShareBtn;
	private BaseWebView mWebView;
	private PullToRefreshWebView webView;
	private EditText mEditText;
	private TextView mSendButton;
	private ProgressBar mSendProgressBar;
	private ImageView mExpressionButton;
	private View mSendLayout;
	private ResizeLayout mRootLayout;
	private View mExpressionLayout;
	private ViewPager mExpressionViewPager;
	private ViewPagerPointIndicator mViewPagerIndicator;
	private PostWriteExpressionAdapter mExpressionAdapter;
	private KeyboardManager mKeyboardManager;
	private List<PostExpression> mExpressions;
	private TextView post_detail_title;
	private String topicTitle;
	private String topicId;
	private CustomException mExceptionView;
	private String mShareTitle;
	private String mShareUrl;
	private String mShareImageUrl;
	/**
	 * True from the start of loadData until its callback fires; share refuses to run meanwhile.
	 */
	private boolean isWebViewLoading;
	/**
	 * Counter id looked up from the forum id in parseMetaData; 0 means no counter is incremented.
	 */
	private int countId;
	/**
	 * Keeps the first-load counter in parseMetaData to one increment per activity instance.
	 */
	private boolean hasCounted = false;
	/**
	 * Last URL built by loadData, reused for the web view load and for the counters.
	 */
	private String mUrl;
	// 用于区分学车头条的统计，学车头条帖子为 "2"
	private String type;
	/**
	 * fromNotify 从推送通知打开时为 true
	 **/
	private boolean fromNotify;
	/**
	 * Read from the isTerminal extra with a default of true when absent; only onResume uses it.
	 */
	private boolean isTem;

	private Handler handler = new Handler();

	/**
	 * Any touch on the web view hides the soft keyboard and the expression panel; returning false
	 * lets the web view still receive the touch for scrolling and taps.
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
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
	 * Colours the send button blue when the draft holds any non-whitespace character and grey
	 * otherwise.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		private int maxBlankPosition = -1;

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable s) {

			String text = s.toString();
			// matches() needs the whole text to fit, so "  " or "" match and turn the button grey,
			// while " a" fails and turns it blue.
			Pattern pattern = Pattern.compile("\\s*");

			if (text != null && !pattern.matcher(s.toString()).matches()) {
				mSendButton.setTextColor(Color.parseColor("#179FFF"));
			} else {
				mSendButton.setTextColor(Color.parseColor("#FFB0B0B0"));
			}
		}
	};

	/**
	 * Shared by several views and dispatched on view id; the edit text gets it only when the user
	 * is not logged in, so a tap there goes through startReply to the login screen.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View view) {

			int id = view.getId();
			if (id == R.id.post_detail_expression_button) {
				onExpressionButtonClick();
			} else if (id == R.id.common_back_btn) {
				// The keyboard is closed first so it does not stay open over the previous screen.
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
			} else if (id == R.id.post_detail_edittext) {
				startReply(curReplyId, curReplyName);
			}
		}
	};

	/**
	 * Returning true from shouldOverrideUrlLoading keeps the web view from navigating to a
	 * custom-scheme link; any other URL returns false and loads normally inside the web view.
	 */
	private WebViewClient mWebViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result = true;
			if (url.startsWith(PROTOCOL_POST_PRAISE)) {
				Uri uri = Uri.parse(url);
				if (uri.getPath() != null) {
					// Slashes are removed from the path, so "/123" becomes the topic id "123".
					onPraiseClick(uri.getPath().replace("/", ""));
				} else {
					onPraiseClick(topicId);
				}

			} else if (url.startsWith(PROTOCOL_POST_REPLY)) {

				toStartReply(url);

			} else if (url.startsWith(PROTOCOL_POST_PHOTO)) {
				toPhotoActivity(url);
			} else if (url.startsWith(PROTOCOL_POST_INSIDE)) {
				Uri uri = Uri.parse(url);
				if (uri.getPath() != null) {
					startActivity(PostDetailActivitys.this, uri.getPath()
							.replace("/", ""), false);
				}
			} else if (url.startsWith(PROTOCOL_POST_REPORT)) {

			} else {
				result = false;
			}
			return result;
		}

		private void toStartReply(String url) {
			Uri uri = Uri.parse(url);
			// A missing postId or nickName query parameter arrives as null in startReply.
			startReply(uri.getQueryParameter("postId"),
					uri.getQueryParameter("nickName"));
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Replies are blocked while a page is loading, since onPageFinished is what enables
			// them again.
			replyState = STATE_UNABLE;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			replyState = STATE_ABLE;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			replyState = STATE_UNABLE;
			Log.v(TAG, "onReceivedError");
			// The exception view text depends on connectivity: no network gives the network
			// message, otherwise the load-failure message.
			mExceptionView.setVisible(false, true);
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				mExceptionView.setNetworkException();
			} else {
				mExceptionView.setLoadFaileException();
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Keeps the default WebViewClient handling, which cancels the load on an SSL error.
			super.onReceivedSslError(view, handler, error);
		}
	};

	private static final int STATE_LOADING = 1;
	private static final int STATE_ABLE = 2;
	private static final int STATE_UNABLE = -1;

	/**
	 * An empty id only shows a not-found toast; otherwise the bundle uses the keys id, title and
	 * isTerminal and starts PostDetailActivity with a fixed title.
	 */
	public static void startActivity(Activity activity, String topicId,
			boolean isTerminal) {
		if (!TextUtils.isEmpty(topicId)) {
			Bundle bundle = new Bundle();
			bundle.putString("id", topicId);
			bundle.putString("title", "话题详情");
			bundle.putBoolean("isTerminal", isTerminal);
			IntentUtils.startActivity(activity, PostDetailActivity.class,
					bundle);
		} else {
			ToastUtils.show(activity, "帖子不存在");
		}
	}

	/**
	 * A null post only shows the not-found toast; otherwise it delegates with isTerminal false.
	 */
	public static void startActivity(Activity activity, Posts post) {
		if (post != null) {
			startActivity(activity, post.getTopicId(), false);
		} else {
			ToastUtils.show(activity, "帖子不存在");
		}
	}

	/**
	 * Same bundle as startActivity but without the isTerminal key, started for a result.
	 */
	public static void startActivityForResult(Activity activity, String topicId) {
		if (!TextUtils.isEmpty(topicId)) {
			Bundle bundle = new Bundle();
			bundle.putString("id", topicId);
			bundle.putString("title", "话题详情");
			IntentUtils.startActivityForResult(activity,
					PostDetailActivity.class, bundle);
		} else {
			ToastUtils.show(activity, "帖子不存在");
		}
	}

	public static void startActivityForResult(Activity activity, Posts post) {
		if (post != null) {
			startActivityForResult(activity, post.getTopicId());
		} else {
			ToastUtils.show(activity, "帖子不存在");
		}
	}

	protected void loadViewLayout() {
		setContentView(R.layout.new_post_detail_activity);
	}

	/**
	 * Binds the views and sets their starting visibility: the exception view covers the page while
	 * loading, the praise spinner stays until checkPraise resolves, and the expression button
	 * stays hidden until the keyboard or panel opens.
	 */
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

		// The inner web view of the pull-to-refresh wrapper is the one loadData syncs cookies for
		// and loads URLs into.
		mWebView = webView.getLoadableView();
		// Logged-out users cannot focus the edit text by touch; onActivityResult restores
		// focusability after a successful login.
		if (!AccountUtils.isLogin(this)) {
			mEditText.setFocusableInTouchMode(false);
			mEditText.setOnClickListener(clickListener);
		}

		mExceptionView.setVisibility(View.VISIBLE);
		mSendProgressBar.setVisibility(View.INVISIBLE);
		mSendProgressBar.setBackgroundColor(Color.WHITE);
		mPraiseLayout.setVisibility(View.VISIBLE);
		mPraiseProgressBar.setVisibility(View.VISIBLE);
		mPraiseButton.setVisibility(View.INVISIBLE);
		mExpressionButton.setVisibility(View.INVISIBLE);
	}

	protected void setListener() {
		mExpressionButton.setOnClickListener(clickListener);
		mPraiseButton.setOnClickListener(clickListener);
		mSendButton.setOnClickListener(clickListener);
		mShareBtn.setOnClickListener(clickListener);
		findViewById(R.id.common_back_btn).setOnClickListener(clickListener);

		mEditText.addTextChangedListener(textWatcher);
		webView.setOnTouchListener(onTouchListener);

		// The client has to be in place before loadData calls loadUrl, or custom-scheme links
		// would not be intercepted.
		webView.getLoadableView().setWebViewClient(mWebViewClient);

		// The retry button and pull-to-refresh both reload with loadData(0), which re-parses share
		// data only while mShareUrl is still empty.
		mExceptionView
				.setClickReLoadListener(new CustomException.LoadViewReloadListener() {

					public void reLoad() {
						loadData(0);
					}
				});

		webView.setPullToRefreshEnabled(true);
		webView.setOnRefreshListener(new PullToRefreshWebView.OnPageListener() {

			@Override
			public void onPage(String pullType) {
				loadData(0);
			}

			@Override
			public void initTitle(String type) {

			}
		});
	}

	/**
	 * getIntentData runs first because loadData and checkPraise both read topicId.
	 */
	protected void init() {
		getIntentData();

		if (topicTitle != null && !"".equals(topicTitle))
			post_detail_title.setText(topicTitle);
		mExceptionView.loading();
		loadData(0);
		checkPraise();

		// KeyboardManager switches the bottom bar between keyboard, expression panel and closed;
		// its callbacks swap the praise area for the expression button.
		mKeyboardManager = new KeyboardManager(this, mRootLayout, mEditText,
				mExpressionLayout, new KeyboardManager.OnLayoutChangeLister() {
					public void onLayoutChanged() {
						// The expression pages are built on the first layout change only, because
						// their height comes from the measured soft keyboard height.
						if (null == mExpressionAdapter) {
							initBottomLayout();
						}
					}

					public void onSoftInputShow() {
						mPraiseLayout.setVisibility(View.INVISIBLE);
						mExpressionButton.setVisibility(View.VISIBLE);
						mExpressionButton
								.setImageResource(R.mipmap.icon_expression_post_detail);
					}

					public void onExpressionLayoutShow() {
						mPraiseLayout.setVisibility(View.INVISIBLE);
						mExpressionButton.setVisibility(View.VISIBLE);
						mExpressionButton
								.setImageResource(R.mipmap.icon_keyboard);
					}

					// Closing both keyboard and panel throws away the draft and points the next
					// reply back at the topic.
					public void onAllClose() {
						mPraiseLayout.setVisibility(View.VISIBLE);
						mExpressionButton.setVisibility(View.INVISIBLE);
						curReplyId = REPLY_MAIN_ID;
						mEditText.setText("");
						mEditText.setHint("回复楼主");
					}
				});
	}

	private void getIntentData() {
		if (getIntent() != null) {
			topicId = getIntent().getStringExtra("id");
			topicTitle = getIntent().getStringExtra("title");
			// Missing isTerminal counts as true, which makes onResume use the generic page name.
			isTem = getIntent().getBooleanExtra("isTerminal", true);
			type = getIntent().getStringExtra("type");
			fromNotify = getIntent().getBooleanExtra("fromNotify", false);
			getIntent().getStringExtra("push_id");
			String nofyId = getIntent().getStringExtra("notifyId");
			// The notification click is reported only when the screen was opened from a push and
			// carries a notifyId.
			if (fromNotify && nofyId != null) {
				/** 推送点击统计 **/
				Mofang.onNotificationClick(this, nofyId);
			}
		}
	}

	/**
	 * type 0 is the first or reload case, 1 and 2 adjust paging and counters; the response body is
	 * checked first and only then is the same URL loaded into the web view.
	 */
	private void loadData(final int type) {
		isWebViewLoading = true;
		mUrl = "http://mrobot.example/s/xcbd/nocache/bbs/topicDetail.xsp?tid=" + topicId + "&desc=true&pageNo="
				+ currentPageNo;
		// Cookies are synced before the load so the web view request carries the login session.
		mWebView.syncCookie(this, mUrl);
		HttpUtils
				.getNetworkFirst(mUrl, "", null, null,
						new RequestCallBackHandler() {

							@Override
							public Object doInBackground(HttpManager.PCResponse pcResponse) {
								// No background parsing; onResponse reads the raw body from
								// pcResponse.
								return null;
							}

							@Override
							public void onFailure(int errorCode, Exception e) {
								isWebViewLoading = false;
								mExceptionView.loaded();
								mExceptionView.setVisible(false, true);
								// Unknown host and timeout both show the network exception view
								// but with different toasts; other errors show the load-failure
								// view.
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
							public void onResponse(Object object,
									HttpManager.PCResponse pcResponse) {
								String str = pcResponse.getResponse();
								isWebViewLoading = false;
								mExceptionView.loaded();
								webView.onRefreshComplete(true);
								// On a deleted topic the exception view shows the deleted message
								// with reload disabled, sharing is hidden and paging is reset to
								// page 1.
								if (isPostDelete(str)) {
									isDel = true;
									mExceptionView.setVisible(false, true);
									mExceptionView.getExcepitonHitTV().setText(
											"抱歉，原帖已经被删除");
									mExceptionView.getExceptionIV()
											.setImageResource(
													R.mipmap.post_delete_icon);
									mExceptionView.offClickReLoadListener();
									mShareBtn.setVisibility(View.INVISIBLE);
									totalPage = 1;
									currentPageNo = 1;
								} else if (!TextUtils.isEmpty(str)) {
									mWebView.loadUrl(mUrl);
									// Share data is parsed only on a type 0 load while mShareUrl
									// is still empty, so reloads after a reply do not parse or
									// count again.
									if (type == 0
											&& TextUtils.isEmpty(mShareUrl)) {
										// 首次加载抓取分享数据
										parseMetaData(str);
									} else if (type == 1) {
										if (countId != 0) {
											CountUtils.incCounterAsyn(countId,
													mUrl);
										}
									} else if (type == 2) {
										if (countId != 0) {
											CountUtils.incCounterAsyn(countId,
													mUrl);
										}
									}
								} else {
									// With an empty body, type 1 adds one to currentPageNo and
									// type 2 subtracts one.
									if (type == 1) {
										currentPageNo++;
									} else if (type == 2) {
										currentPageNo--;
									}
								}
							}
						});
	}

	/**
	 * Panel height is the keyboard height minus 50dp in pixels, for example an 800px keyboard at
	 * density 2 gives 800 - 100 = 700.
	 */
	private void initBottomLayout() {
		int height = mKeyboardManager.getSoftInputHeight()
				- UIUtils.dip2px(this, 50);
		mExpressions = ExpressionUtil.getExpressionList(this);
		mExpressionAdapter = new PostWriteExpressionAdapter(this, mExpressions,
				height);
		mExpressionViewPager.setAdapter(mExpressionAdapter);

		// The indicator gets one point per adapter page and starts on the first.
		mViewPagerIndicator.setCount(mExpressionAdapter.getCount());
		mViewPagerIndicator.setCurrentFocus(0);

		mExpressionAdapter
				.setOnExpressionClickListener(new PostWriteExpressionAdapter.OnExpressionClickListener() {
					public void onExpressionClick(int position) {
						// Expressions are inserted only while the edit text has focus.
						if (mEditText.hasFocus()) {
							PostExpression expression = mExpressions
									.get(position);
							int start = mEditText.getSelectionStart();
							Editable editable = mEditText.getEditableText();
							editable.insert(start,
									expression.getExpressionText());
							// The text is rebuilt through ExpressionUtil.replace, and because
							// setText moves the cursor it is placed back after the inserted code,
							// for example start 3 with a 4-character code gives 7.
							mEditText.setText(ExpressionUtil.replace(
									PostDetailActivitys.this,
									mEditText.getText()));
							mEditText.setSelection(start
									+ expression.getExpressionText().length());
						}
					}

					public void onDeleteClick() {
						if (mEditText.hasFocus()) {
							// The delete key is fed through the edit text's own key handling
							// instead of editing the text directly.
							mEditText.onKeyDown(KeyEvent.KEYCODE_DEL,
									new KeyEvent(KeyEvent.ACTION_DOWN,
											KeyEvent.KEYCODE_DEL));

						}
					}
				});

		mExpressionViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					public void onPageSelected(int position) {
						mViewPagerIndicator.setCurrentFocus(position);
					}

					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					public void onPageScrollStateChanged(int state) {

					}
				});
	}

	@Override
	public void onBackPressed() {
		// Opened from a notification while the app was not running, the main tab screen is started
		// first so going back lands inside the app.
		if (!Env.appRunning && fromNotify) {
			Intent intent = new Intent(mContext,
					LearnDriverMainTabActivity.class);
			startActivity(intent);
		}
		super.onBackPressed();

	}

	/**
	 * A body that is not JSON, such as the HTML page, throws JSONException and counts as not
	 * deleted; a missing status defaults to 0, also not deleted.
	 */
	private boolean isPostDelete(String response) {
		boolean result = false;
		try {
			JSONObject json = new JSONObject(response);
			if (json.optInt("status", 0) == -1) {
				result = true;
			}
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Reads share title, URL and image, the forum id and the page count from the page HTML;
	 * nothing changes when the metadata is null or empty.
	 */
	private void parseMetaData(String html) {
		MetadataUtils.Metadata metadata = MetadataUtils.praseHtml(html);
		if (metadata != null && metadata.size() > 0) {
			mShareTitle = metadata.getString("title", "");
			mShareUrl = metadata.getString("url", "");
			mShareImageUrl = metadata.getString("firstPic", "");
			String forumId = metadata.getString("forumId", "");
			// pageCount may come back as a string or an integer; a digit-only string such as "5"
			// sets totalPage to 5.
			Object pageCount = metadata.get("pageCount");
			if (pageCount != null) {
				if (pageCount instanceof String) {
					String countString = (String) pageCount;
					if (TextUtils.isDigitsOnly(countString)) {
						totalPage = Integer.valueOf(countString);
					}
				} else if (pageCount instanceof Integer) {
					totalPage = ((Integer) pageCount).intValue();
				}
			}

			countId = Forum.getPostCountIdByForumId(forumId);
			if (countId != 0 && !hasCounted) {
				// When the isBanner extra equals 271 that value is passed on as an extra counter
				// argument; otherwise the plain counter call is used.
				if (getIntent().getIntExtra("isBanner", 0) == 271) {
					CountUtils.incCounterAsyn(countId, mUrl, (getIntent()
							.getIntExtra("isBanner", 0)));
				} else {
					CountUtils.incCounterAsyn(countId, mUrl);
				}
				hasCounted = true;
			}
		}
	}

	/**
	 * Runs only for a logged-in account; the praise flag comes from praiseList[0].isPraise, where
	 * 1 means praised.
	 */
	private void checkPraise() {
		if (AccountUtils.isLogin(this)
				&& AccountUtils.getLoginAccount(this) != null) {
			String userId = AccountUtils.getLoginAccount(this).getUserId();
			praiseState = STATE_LOADING;
			Map<String, String> bodyParams = new HashMap<String, String>();
			bodyParams.put("userId", userId);
			bodyParams.put("topicIds", topicId);
			HttpUtils.get("http://xueche.example/appapi/1.0/topic/isPraiseByUserId.do", "", null, bodyParams,
					new RequestCallBackHandler() {

						@Override
						public Object doInBackground(HttpManager.PCResponse pcResponse) {
							return null;
						}

						@Override
						public void onFailure(int errorCode, Exception e) {
							mPraiseProgressBar.setVisibility(View.INVISIBLE);
							mPraiseButton.setVisibility(View.VISIBLE);
							praiseState = STATE_ABLE;
						}

						@Override
						public void onResponse(Object object,
								HttpManager.PCResponse pcResponse) {
							try {
								JSONObject json = new JSONObject(pcResponse
										.getResponse());
								// Spinner, button and praiseState are restored on success, failure
								// and JSON errors alike so the button never stays hidden.
								mPraiseProgressBar.setVisibility(View.INVISIBLE);
								mPraiseButton.setVisibility(View.VISIBLE);
								praiseState = STATE_ABLE;
								if (json != null) {
									JSONArray array = json
											.optJSONArray("praiseList");
									// An empty or missing praiseList leaves isPraised unchanged,
									// so the icon reflects its earlier value.
									if (array != null && array.length() > 0) {
										json = array.optJSONObject(0);
										isPraised = json.optInt("isPraise", 0) == 1;
									}
								}
								if (isPraised) {
									mPraiseButton
											.setImageResource(R.mipmap.post_detail_praise_yes);
								} else {
									mPraiseButton
											.setImageResource(R.mipmap.post_detail_praise_no);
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
			// Logged out: the button is shown at once and praiseState keeps its current value.
			mPraiseProgressBar.setVisibility(View.INVISIBLE);
			mPraiseButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The button toggles: with the panel open it brings the keyboard back, otherwise it opens the
	 * panel.
	 */
	private void onExpressionButtonClick() {
		if (mKeyboardManager.isExpressionLayoutOpen()) {
			mKeyboardManager.openSoftInput();
		} else {
			mKeyboardManager.openExpressionLayout();
		}
	}

	/**
	 * The draft is cleared only when the target floor changes, so tapping the same floor again
	 * keeps the text; for example switching from "0" to floor "55" named by nickName sets
	 * curReplyId to "55" and later the hint to reply to that name.
	 */
	private void startReply(String floorId, String replyName) {
		Mofang.onEvent(mContext, "reply_support", "点击回复");
		if (!TextUtils.isEmpty(curReplyId) && !curReplyId.equals(floorId)) {
			curReplyId = floorId;
			Log.v(TAG, "curReplyId=" + floorId + ", lenght="
					+ floorId.length());
			if (REPLY_MAIN_ID.equals(curReplyId)) {
				curReplyName = "楼主";
			} else {
				curReplyName = replyName;
			}
			mEditText.setText("");
		}

		// Request code 10 lets onActivityResult resume this reply after login.
		if (!AccountUtils.isLogin(mContext)) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivityForResult(intent, 10);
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
	 * Checks run in order: topic id, network, replyState, login, empty content; only then is the
	 * reply posted with the session cookie.
	 */
	private void sendReply() {
		if (!TextUtils.isEmpty(topicId)) {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtils.showNetworkException(mContext);
				return;
			}

			// STATE_UNABLE means the page is not ready yet, STATE_LOADING means an earlier reply
			// is still being sent.
			if (replyState == STATE_UNABLE) {
				ToastUtils.show(this, "内容加载中，请稍后");
				return;
			} else if (replyState == STATE_LOADING) {
				ToastUtils.show(this, "评论发送中，请稍后");
				return;
			}

			Map<String, String> header = new HashMap<String, String>();
			if (AccountUtils.isLogin(this)
					&& AccountUtils.getLoginAccount(this) != null) {
				header.put(
						"Cookie",
						Env.COMMON_SESSION_ID_IN_COOKIE
								+ AccountUtils.getLoginAccount(this)
										.getSessionId());

				String content = mEditText.getText().toString();
				if (TextUtils.isEmpty(content)) {
					ToastUtils.show(this, "回复内容不能为空");
				} else {
					// The state is set before the request so a second tap is rejected while it
					// runs.
					replyState = STATE_LOADING;
					mSendProgressBar.setVisibility(View.VISIBLE);
					mSendButton.setVisibility(View.INVISIBLE);
					mKeyboardManager.closeSoftInput();
					mKeyboardManager.closeExpressionLayout();

					Map<String, String> bodyParams = new HashMap<String, String>();
					bodyParams.put("tid", topicId);
					// qid is sent only for a floor reply; a null or main id posts against the
					// topic.
					if (!(curReplyId == null || curReplyId
							.equals(REPLY_MAIN_ID))) {
						bodyParams.put("qid", curReplyId);
					}
					bodyParams
							.put("message", EmojiFilter.filterEmoji(content));
					bodyParams.put("agent", "11");
					bodyParams.put("sendMsg", "true");
					HttpUtils.post("http://bbs.example/xcappapi/1/topic/postTopic.ajax", "", header, bodyParams,
							new RequestCallBackHandler() {

								@Override
								public Object doInBackground(
										HttpManager.PCResponse pcResponse) {
									return null;
								}

								@Override
								public void onFailure(int errorCode, Exception e) {
									replyState = STATE_ABLE;
									mSendProgressBar.setVisibility(View.GONE);
									mSendButton.setVisibility(View.VISIBLE);

									if ((e instanceof SocketTimeoutException)
											|| e instanceof UnknownHostException) {
										ToastUtils
												.showNetworkException(mContext);
									} else {
										ToastUtils.show(mContext, "回复失败");
									}
								}

								public void onResponse(Object object,
										HttpManager.PCResponse pcResponse) {
									JSONObject json = null;
									try {
										json = new JSONObject(pcResponse
												.getResponse());
										// The send button and state come back whatever the status,
										// so a failed reply can be retried.
										replyState = STATE_ABLE;
										mSendProgressBar.setVisibility(View.GONE);
										mSendButton.setVisibility(View.VISIBLE);

										if (json != null) {
											int result = json.optInt("status",
													-1);

											// Status 0 means success: the target goes back to the
											// topic and the page is reloaded to show the new
											// reply.
											if (result == 0) {
												curReplyId = REPLY_MAIN_ID;
												mEditText.setHint("回复楼主");
												mEditText.setText("");
												ToastUtils.show(mContext,
														"回复成功");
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

			} else {
				// Logged out here, login opens without a request code, so the reply is not resumed
				// afterwards.
				IntentUtils.startActivity(this, LoginActivity.class, null);
			}
		}
	}

	/**
	 * Shares only after a load has finished and share metadata exists; without firstPic a fixed
	 * logo image is used.
	 */
	private void share() {
		if (!isDel) {
			if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
				ToastUtils.showNetworkException(this);
				return;
			}

			if (isWebViewLoading) {
				ToastUtils.show(this, "信息加载中，请稍后");
				return;
			}

			if (TextUtils.isEmpty(mShareUrl)) {
				ToastUtils.show(this, "信息加载失败");
				return;
			}

			MFSnsShareContent fullShareContent = new MFSnsShareContent();
			fullShareContent.setTitle(mShareTitle);
			fullShareContent.setUrl(mShareUrl);
			fullShareContent.setWapUrl(mShareUrl);

			fullShareContent.setContent(mShareTitle);
			fullShareContent.setHideContent(mShareUrl + " #学车宝典客户端#");
			fullShareContent.setQqWeiboHideContent(mShareUrl
					+ " #学车宝典客户端#");
			if (TextUtils.isEmpty(mShareImageUrl)) {
				fullShareContent.setImage("http://www1.example/app/xclogo2.jpg");
			} else {
				fullShareContent.setImage(mShareImageUrl);
			}

			MFSnsShareAdapterListener lisenter = new MFSnsShareAdapterListener(
					"帖子分享页", "topic_share");
			ShareUtils.shareOri(mContext, fullShareContent, lisenter);
		}
	}

	/**
	 * Returns early for an empty id or a topic already praised, so from this screen praise can
	 * only be added.
	 */
	private void onPraiseClick(String topicId) {
		if (TextUtils.isEmpty(topicId) || isPraised) {
			return;
		}

		Map<String, String> header = new HashMap<String, String>();
		// Login is checked before praiseState, so a logged-out tap always opens login with request
		// code 0 and onActivityResult then reruns checkPraise.
		if (AccountUtils.isLogin(this)
				&& AccountUtils.getLoginAccount(this) != null) {
			header.put(
					"Cookie",
					Env.COMMON_SESSION_ID_IN_COOKIE
							+ AccountUtils.getLoginAccount(this)
									.getSessionId());
		} else {
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivityForResult(intent, 0);
			return;
		}

		if (praiseState == STATE_UNABLE) {
			ToastUtils.show(this, "内容加载中，请稍后");
			return;
		} else if (praiseState == STATE_LOADING) {
			ToastUtils.show(this, "请求发送中，请稍后");
			return;
		} else {
			// Entering STATE_LOADING here rejects repeated taps until the callback restores
			// STATE_ABLE.
			praiseState = STATE_LOADING;
			mPraiseProgressBar.setVisibility(View.VISIBLE);
			mPraiseButton.setVisibility(View.INVISIBLE);
		}

		String url;
		if (isPraised) {
			// 取消点赞
			url = "http://xueche.example/appapi/2.0/topic/cancelPraise.do";
		} else {
			// 点赞
			url = "http://xueche.example/appapi/2.0/topic/doPraise.do";
		}
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("topicId", topicId);
		HttpUtils.post(url, "", header, bodyParams,
				new RequestCallBackHandler() {

					@Override
					public Object doInBackground(HttpManager.PCResponse pcResponse) {
						return null;
					}

					@Override
					public void onFailure(int errorCode, Exception e) {
						// Network errors show the network toast; other failures show a
						// praise-failed toast worded by isPraised.
						praiseState = STATE_ABLE;
						mPraiseProgressBar.setVisibility(View.INVISIBLE);
						mPraiseButton.setVisibility(View.VISIBLE);

						if ((e instanceof SocketTimeoutException)
								|| e instanceof UnknownHostException) {
							ToastUtils.showNetworkException(mContext);
						} else {
							if (isPraised) {
								ToastUtils.show(mContext, "取消点赞失败");
							} else {
								ToastUtils.show(mContext, "点赞失败");
							}
						}

					}

					public void onResponse(Object object, HttpManager.PCResponse pcResponse) {
						try {
							JSONObject json = new JSONObject(
									pcResponse.getResponse());
							praiseState = STATE_ABLE;
							mPraiseProgressBar.setVisibility(View.INVISIBLE);
							mPraiseButton.setVisibility(View.VISIBLE);
							String toastString;
							if (isPraised) {
								toastString = "取消点赞";
							} else {
								toastString = "点赞";
							}
							if (json != null) {
								// This endpoint reports its result in code, not status; a missing
								// code defaults to -1 and counts as failure.
								int result = json.optInt("code", -1);
								Mofang.onEvent(mContext, "reply_support", "点赞");
								// On success the flag flips, the icon follows it and RESULT_OK is
								// set so a caller that started this screen for a result sees the
								// change.
								if (result == 0) {
									isPraised = !isPraised;
									if (isPraised) {// 点赞
										mPraiseButton
												.setImageResource(R.mipmap.post_detail_praise_yes);
									} else {// 取消点赞
										mPraiseButton
												.setImageResource(R.mipmap.post_detail_praise_no);
									}
									ToastUtils.show(mContext, toastString
											+ "成功");
									PostDetailActivitys.this.setResult(RESULT_OK);
								} else if (result != -3) {
									ToastUtils.show(mContext, toastString
											+ "失败");
								}
							} else {
								ToastUtils.show(mContext, toastString
										+ "失败");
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

	public static String getTopicIdByHttpUrl(String httpUrl) {
		return null;
	}

	/**
	 * Returns null for a null string, a different prefix or a null path; otherwise the path with
	 * slashes removed.
	 */
	public static String getTopicIdByAppProtocol(String protocol) {
		String tid = null;
		if (protocol != null && protocol.startsWith(PROTOCOL_POST)) {
			Uri uri = Uri.parse(protocol);
			if (uri.getPath() != null) {
				tid = uri.getPath().replace("/", "");
			}
		}
		return tid;
	}

	/**
	 * Expects data as JSON with a photos array of URLs and a 1-based currentIndex, for example
	 * currentIndex 3 opens index 2; a missing photos array opens nothing.
	 */
	private void toPhotoActivity(String url) {
		String data = Uri.parse(url).getQueryParameter("data");
		try {
			JSONObject json = new JSONObject(data);
			ArrayList<ImageItem> list = new ArrayList<ImageItem>();
			JSONArray array = json.optJSONArray("photos");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					ImageItem item = new ImageItem();
					item.setUrl(array.optString(i));
					list.add(item);
				}
				ImageShowActivity.startActivity(this, list,
						json.optInt("currentIndex") - 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any RESULT_OK is taken as a finished login: the edit text becomes editable again, request 10
	 * resumes the pending reply and the praise state is fetched again.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			mEditText.setFocusable(true);
			mEditText.setFocusableInTouchMode(true);
			mEditText.setOnClickListener(null);

			if (requestCode == 10) {
				startReply(curReplyId, curReplyName);
			}
			checkPraise();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 终端页停留事件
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

	/**
	 * Ends the page-stay event opened in onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// 终端页停留事件
		Mofang.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
