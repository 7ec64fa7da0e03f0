package cn.com.velbetia.android.browser.learndrivecar.ui.refreshlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseWebView;

/**
 * A BaseWebView (getLoadableView) under a pull-down header: with the page scrolled to its top,
 * pulling down and letting go far enough shows the header refreshing and calls
 * OnPageListener.initTitle with the time and then onPage; onRefreshComplete closes the header (and
 * after a success shows that time as the last update). A touch listener set on this view gets the
 * touches on the page.
 */
public class PullToRefreshWebView extends LinearLayout {

	public interface OnPageListener {
		void initTitle(String curTime);

		void onPage(String onPageTab);
	}

	/** Passed to onPage for a pull-down refresh. */
	public static final String PAGE_REFRESH = "refresh";
	/**
	 * The header moves half the finger distance. A 100 px drag moves it 50 px.
	 */
	private static final float FRICTION = 0.5f;

	private final View mHeaderView;
	private final ImageView mArrow;
	private final ProgressBar mProgress;
	private final TextView mTips;
	private final TextView mLastUpdated;
	private final int mHeaderHeight;
	private final BaseWebView mWebView;
	private OnPageListener mListener;
	private boolean mPullEnabled;
	private boolean mPulling;
	private boolean mRefreshing;
	private float mLastY;
	private String mRefreshTime;

	public PullToRefreshWebView(Context context) {
		this(context, null);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeaderView = LayoutInflater.from(context).inflate(R.layout.app_pulltorefresh_head, this, false);
		mArrow = (ImageView) mHeaderView.findViewById(R.id.head_arrowImageView);
		mProgress = (ProgressBar) mHeaderView.findViewById(R.id.head_progressBar);
		mTips = (TextView) mHeaderView.findViewById(R.id.head_tipsTextView);
		mLastUpdated = (TextView) mHeaderView.findViewById(R.id.head_lastUpdatedTextView);
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderHeight = mHeaderView.getMeasuredHeight();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		// The negative top margin hides the header above the page until it is pulled.
		lp.topMargin = -mHeaderHeight;
		addView(mHeaderView, lp);
		mWebView = new BaseWebView(context);
		addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public BaseWebView getLoadableView() {
		return mWebView;
	}

	public void setPullToRefreshEnabled(boolean enabled) {
		mPullEnabled = enabled;
	}

	public void setOnRefreshListener(OnPageListener listener) {
		mListener = listener;
	}

	@Override
	public void setOnTouchListener(OnTouchListener l) {
		mWebView.setOnTouchListener(l);
	}

	/**
	 * Ends the refresh started by a pull; success makes its start time the last update shown.
	 */
	public void onRefreshComplete(boolean success) {
		mRefreshing = false;
		// The time is shown only after a success. After a failure the earlier text stays.
		if (success && mRefreshTime != null) {
			mLastUpdated.setVisibility(View.VISIBLE);
			mLastUpdated.setText(getContext().getString(R.string.xlistview_header_last_time) + mRefreshTime);
		}
		mArrow.setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.GONE);
		mTips.setText(R.string.pull_to_refresh_label);
		setHeaderTopMargin(-mHeaderHeight);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		lp.topMargin = topMargin;
		mHeaderView.setLayoutParams(lp);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - mLastY;
			// A pull starts only downward by more than 8 px, with the page at its top and no
			// refresh running. mPullEnabled is false until setPullToRefreshEnabled(true).
			if (mPullEnabled && !mRefreshing && dy > 8 && mWebView.getScrollY() <= 0) {
				mPulling = true;
				// The start point is reset so the first 8 px are not applied to the header.
				mLastY = ev.getRawY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches that are not part of a pull go to LinearLayout.
		if (!mPulling) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Half the drag is applied. The header is never pushed above its hidden position.
			int top = Math.max(getHeaderTopMargin() + (int) ((ev.getRawY() - mLastY) * FRICTION), -mHeaderHeight);
			mLastY = ev.getRawY();
			setHeaderTopMargin(top);
			mTips.setText(top >= 0 ? R.string.release_to_refresh_label : R.string.pull_to_refresh_label);
			mArrow.setRotation(top >= 0 ? 180 : 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPulling = false;
			// A margin of 0 or more means the whole header was in view on release.
			if (getHeaderTopMargin() >= 0) {
				mRefreshing = true;
				// The header is snapped to exactly fully open for as long as the refresh runs.
				setHeaderTopMargin(0);
				mArrow.setRotation(0);
				mArrow.setVisibility(View.GONE);
				mProgress.setVisibility(View.VISIBLE);
				mTips.setText(R.string.pull_to_refreshing_label);
				// This is the start time of the refresh. onRefreshComplete(true) shows it as the
				// last update.
				mRefreshTime = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
				if (mListener != null) {
					// initTitle always comes before onPage. Neither is called when no listener is
					// set.
					mListener.initTitle(mRefreshTime);
					mListener.onPage(PAGE_REFRESH);
				}
			} else {
				setHeaderTopMargin(-mHeaderHeight);
			}
			break;
		}
		return true;
	}
}
