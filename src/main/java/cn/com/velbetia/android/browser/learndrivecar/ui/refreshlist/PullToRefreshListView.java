package cn.com.velbetia.android.browser.learndrivecar.ui.refreshlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.com.velbetia.android.browser.R;

/**
 * ListView with pull-down refresh and load-more at the end.
 * <p>
 * Pulling the first row down past the header's height and letting go refreshes: the header
 * shows the progress and PullAndRefreshListViewListener.onRefresh is called; stopRefresh hides
 * the header again. Reaching the last row (or tapping the footer) loads more: onLoadMore is
 * called and stopLoadMore puts the footer back. noMoreData shows a text in the footer and stops
 * loading more until setPullLoadEnable(true). The time of the last refresh is kept per
 * setTimeTag and shown in the header.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface PullAndRefreshListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;
	/**
	 * The header grows by the drag divided by 1.8. A 90 px drag adds 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int SCROLL_DURATION = 400;
	private static final String PREF_NAME = "pull_to_refresh_time";

	private PullAndRefreshListViewListener mListener;
	private OnScrollListener mScrollListener;
	private final Scroller mScroller;
	/**
	 * -1 means no gesture is being tracked. onTouchEvent then starts from the first event it gets,
	 * even without a down.
	 */
	private float mLastY = -1;

	private LinearLayout mHeaderView;
	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private int mHeaderHeight;
	private int mHeaderState = STATE_NORMAL;
	private boolean mEnablePullRefresh = true;
	private boolean mRefreshing;
	private String mTimeTag;

	private View mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mLoading;
	private boolean mNoMoreData;
	private boolean mFooterAdded;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		// The public setOnScrollListener is overridden to store the caller's listener. This view
		// stays the real listener so the load-more check keeps running, and it forwards both
		// callbacks.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderView = (LinearLayout) inflater.inflate(R.layout.app_pull_listview_header, null);
		mHeaderContent = mHeaderView.findViewById(R.id.pull_listview_header_content);
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.pull_listview_header_arrow);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.pull_listview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.pull_listview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.pull_listview_header_time);
		// mHeaderHeight is the content's full unconstrained height. The visible height then starts
		// at 0.
		mHeaderContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderHeight = mHeaderContent.getMeasuredHeight();
		setHeaderHeight(0);
		setHeaderState(STATE_NORMAL);
		addHeaderView(mHeaderView, null, false);

		mFooterView = inflater.inflate(R.layout.app_pull_listview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.pull_listview_footer_content);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.pull_listview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.pull_listview_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer stays hidden until setPullLoadEnable(true) or noMoreData.
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the adapter, so it stays the last row.
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullAndRefreshListViewListener(PullAndRefreshListViewListener listener) {
		mListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Either call clears the no-more-data and loading flags. A load still in progress is no
		// longer tracked.
		mNoMoreData = false;
		mLoading = false;
		if (enable) {
			mFooterContent.setVisibility(View.VISIBLE);
			mFooterContent.setEnabled(true);
			setFooterNormal();
		} else {
			mFooterContent.setVisibility(View.GONE);
		}
	}

	/**
	 * Key under which the last refresh time of this list is kept (one per list).
	 */
	public void setTimeTag(String timeTag) {
		mTimeTag = timeTag;
		showRefreshTime();
	}

	public void stopRefresh() {
		// Only an active refresh saves a time. Repeated or stray calls do nothing.
		if (mRefreshing) {
			mRefreshing = false;
			// The time is saved on every stop. Success and failure are not told apart.
			saveRefreshTime();
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mLoading) {
			mLoading = false;
			setFooterNormal();
		}
	}

	/**
	 * Shows message in the footer instead of the load-more hint; no more loading is started.
	 */
	public void noMoreData(String message) {
		mLoading = false;
		mNoMoreData = true;
		mFooterContent.setVisibility(View.VISIBLE);
		mFooterContent.setEnabled(false);
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setVisibility(View.VISIBLE);
		mFooterHint.setText(message);
	}

	/**
	 * Opens the header in its refreshing state and calls onRefresh, as a pull would.
	 */
	public void showHeaderAndRefresh() {
		// The list is scrolled to the header row first so the opened header is seen.
		setSelection(0);
		setHeaderHeight(mHeaderHeight);
		startRefresh();
	}

	private void startRefresh() {
		if (mRefreshing) {
			return;
		}
		mRefreshing = true;
		setHeaderState(STATE_REFRESHING);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// No load starts while refreshing, while already loading, after noMoreData, or while
		// loading is disabled. Loading is disabled by default.
		if (!mEnablePullLoad || mLoading || mNoMoreData || mRefreshing) {
			return;
		}
		mLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.xlistview_header_hint_loading);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setFooterNormal() {
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	private void setHeaderState(int state) {
		mHeaderState = state;
		if (state == STATE_REFRESHING) {
			mHeaderArrow.setVisibility(View.GONE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
			mHeaderHint.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready : R.string.pull_to_refresh_label);
		}
	}

	private SharedPreferences prefs() {
		return getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	private void saveRefreshTime() {
		if (mTimeTag != null) {
			// commit writes synchronously, on the calling thread.
			prefs().edit().putLong(mTimeTag, System.currentTimeMillis()).commit();
		}
		showRefreshTime();
	}

	private void showRefreshTime() {
		// 0 means this tag was never saved, or no tag is set. In both cases the time is hidden.
		long time = mTimeTag != null ? prefs().getLong(mTimeTag, 0) : 0;
		if (time > 0) {
			mHeaderTime.setVisibility(View.VISIBLE);
			mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time)
					+ new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
		} else {
			mHeaderTime.setVisibility(View.GONE);
		}
	}

	private int getHeaderVisibleHeight() {
		// This is the height set in the layout params, not the measured one. It is what
		// setHeaderHeight last set.
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Negative heights, for example from an upward drag, are clamped to 0.
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
	}

	/**
	 * Scrolls the header back: fully closed, or to its own height while refreshing.
	 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		int target = mRefreshing ? mHeaderHeight : 0;
		// There is nothing to animate when the header is closed. While refreshing, a header no
		// taller than its full height is left as is and is not grown.
		if (height == 0 || (mRefreshing && height <= mHeaderHeight)) {
			if (!mRefreshing) {
				setHeaderHeight(0);
			}
			return;
		}
		// The Scroller carries the height from its current value to the target over 400 ms.
		// computeScroll applies each step.
		mScroller.startScroll(0, height, 0, target - height, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Each frame sets the height from the Scroller and asks for another frame until the scroll
		// finishes.
		if (mScroller.computeScrollOffset()) {
			setHeaderHeight(mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// An upward move with the header open also goes here. The header shrinks before the
			// list itself scrolls.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				setHeaderHeight((int) (getHeaderVisibleHeight() + deltaY / OFFSET_RADIO));
				if (!mRefreshing) {
					// While refreshing, the header state stays refreshing however far it is
					// dragged.
					setHeaderState(getHeaderVisibleHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
				}
				// This keeps the header row pinned at the top while it resizes. Returning true
				// stops the list from scrolling too.
				setSelection(0);
				return true;
			}
			break;
		default:
			// Every other action, including up and cancel, ends the gesture.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {
				// A refresh starts only if the header was past its full height on release.
				// resetHeaderHeight then settles the header at its full height while refreshing,
				// or at 0 otherwise.
				if (mEnablePullRefresh && mHeaderState == STATE_READY) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The list needs at least one row besides the header and footer. It must be idle with its
		// last position, the footer, in view.
		if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() >= getCount() - 1) {
			startLoadMore();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
