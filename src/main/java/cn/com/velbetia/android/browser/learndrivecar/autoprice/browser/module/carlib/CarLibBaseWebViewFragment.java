/*
 * Hosts a `WebView` in a fragment, with a progress bar and a retry view. Subclasses supply the
 * page address through `pieceUrl` and decide link handling through `handleUrl`. `onCreateView`
 * inflates the layout once and wires the views in `findView`, then starts loading via `initData`
 * and `loadUrl`. The shared client shows the progress bar when a page starts and records load or
 * SSL errors in `isError`. When the page finishes it hides the bar and shows or hides the
 * exception view from that flag. A tap on the exception view clears the flag and loads again.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseAutopriceFragment;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseWebView;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.common.webview.BaseWebViewClient;
import cn.com.velbetia.android.browser.learndrivecar.utils.LogUtil;

public abstract class CarLibBaseWebViewFragment extends BaseAutopriceFragment implements View.OnClickListener {

	private static final String TAG = CarLibBaseWebViewFragment.class.getSimpleName();
	
	private View view;
	
	/** 浏览器组件 */
	public BaseWebView mWebView = null;
	
	/** 进度条 */
	protected ProgressBar mProgressBar = null;
	
	/**
	 * Holds the last address built by `pieceUrl`; the empty start value keeps `equals` in
	 * `loadUrl` from failing before the first load.
	 */
	protected String mUrl = "";
	
	/** 异常视图 */
	protected CustomException exceptionTV;
	
	/** 是否出错。true为出错，false为正常 */
	private boolean isError = false;
	
	/**
	 * One client instance is shared for the fragment's lifetime; it reads and writes `isError`,
	 * `mProgressBar` and `exceptionTV`.
	 */
	private BaseWebViewClient mClient = new BaseWebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.d(TAG, "shouldOverrideUrlLoading: " + url);
			// Returning true stops the `WebView` from loading the URL itself, so the subclass has
			// taken over that navigation.
			boolean isOver = handleUrl(url);
			return isOver;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			LogUtil.d(TAG, "onPageStarted: " + url);
			mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			LogUtil.d(TAG, "onLoadResource: ");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			LogUtil.e(TAG, "onReceivedError " + errorCode);			
			view.stopLoading();
			view.clearView();
			// The flag is only read in `onPageFinished`, so the exception view appears once the
			// aborted page reports finishing.
			isError = true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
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
			// `isError` is cleared only by the retry click, so after any error the exception view
			// stays visible on later page finishes until the user taps it.
			if (isError) {
				LogUtil.e(TAG, "isError == true");
				exceptionTV.setVisibility(View.VISIBLE);				
			} else {
				LogUtil.e(TAG, "isError == false");
				exceptionTV.setVisibility(View.GONE);
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * url组串方法
	 * @return
	 */
	public abstract String pieceUrl();
	
	/**
	 * shouldOverrideUrlLoading回调
	 * @param url
	 * @return
	 */
	protected abstract boolean handleUrl(String url);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = null;
		// With no container this returns null and nothing is inflated or loaded.
		if (container != null) {
			if (view == null) {
				view = inflater.inflate(R.layout.auto_fragment_carseries_webview_layout, null);
				findView(view);
				initData();
			} else {
				// A cached view is reused on later calls; its old parent has all its children
				// removed so the view can be attached to the new container without an
				// already-has-parent error.
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null) {
					parent.removeAllViewsInLayout();
				}
			}
			fragmentView = view;
		}
		return fragmentView;
	}

	/**
	 * Subclasses can override this to run extra setup, but loading happens only through this call
	 * on first inflation.
	 */
	protected void initData() {
		loadUrl();
	}

	@Override
	@SuppressLint("NewApi")
	public void onPause() {
		super.onPause();
		mWebView.onPause();		
	}

	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		// Children are removed, and the view is paused and its loading stopped, before the
		// fragment is destroyed.
		mWebView.removeAllViews();
		mWebView.onPause();
		mWebView.stopLoading();
		super.onDestroy();
	}
	
	/**
	 * 刷新URL
	 */
	protected void loadUrl() {
		// Both views may still be null if this runs before `onCreateView` has inflated the layout,
		// so each is checked first.
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.VISIBLE);
		}
		mUrl = pieceUrl();
		if (mWebView != null) {
			String oldUrl = mWebView.getUrl();
			// If `pieceUrl` yields the page already shown, the page is reloaded instead of loaded
			// again as a new address. `pieceUrl` must not return null, since `equals` is called on
			// it.
			if (mUrl.equals(oldUrl)) {
				mWebView.reload();
			} else {
				mWebView.loadUrl(mUrl);
			}
		}		
	}
	
	/**
	 * 加载js方法
	 */
	protected void loadJSFunction(String js) {
		LogUtil.d(TAG, "js: " + js);
		if (mWebView != null) {
			// The string goes straight to `loadUrl`, so it must be a `javascript:` URL for the
			// script to run in the current page.
			mWebView.loadUrl(js);
		}		
	}

	private void findView(View view) {
		mWebView = (BaseWebView) view.findViewById(R.id.carseries_webview);
		// The client must be set here, before `initData` starts the first load, so that load's
		// callbacks reach `handleUrl` and the error tracking.
		mWebView.setWebViewClient(mClient);
		
		exceptionTV = (CustomException) view.findViewById(R.id.exception_view);
		exceptionTV.setOnClickListener(this);
		exceptionTV.setExcepitonHitTV(getResources().getString(R.string.hit_load_failure));
		
		mProgressBar = (ProgressBar) view.findViewById(R.id.app_progressbar);
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exception_view:
			// The error flag is reset before reloading so that a successful retry hides the
			// exception view in `onPageFinished`.
			isError = false;
			mProgressBar.setVisibility(View.VISIBLE);
			loadUrl();
			break;
		default:
			break;
		}
	}
}
