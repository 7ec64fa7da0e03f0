package cn.com.velbetia.android.browser.learndrivecar.ui.refreshgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;

/**
 * Vertical layout around one scrolling child (the sign grid): when the child is at its top,
 * pulling down shows the header and, let go far enough, calls OnHeaderRefreshListener (the header
 * then closes); when it is at its bottom, pulling up shows the footer and, let go far enough,
 * keeps it loading and calls OnFooterRefreshListener until onFooterRefreshComplete.
 * setIsLoadMore(false) turns pulling up off.
 */
public class PullToRefreshViewHaveGridview extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshViewHaveGridview view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshViewHaveGridview view);
	}

	/**
	 * Which way the current gesture pulls. It is set only once a move is intercepted, and is reset
	 * on down, up and cancel.
	 */
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;
	/**
	 * The header moves half the finger distance. A 100 px drag moves the margin by 50 px.
	 */
	private static final float FRICTION = 0.5f;

	private View mHeaderView;
	private ImageView mHeaderImage;
	private TextView mHeaderText;
	private TextView mHeaderUpdated;
	private View mFooterView;
	private ProgressBar mFooterProgress;
	private TextView mFooterText;
	/**
	 * Both header and footer are placed only through the header's top margin. -mHeaderHeight is
	 * the rest position, 0 or more shows the whole header, and -mHeaderHeight - mFooterHeight or
	 * less shows the whole footer.
	 */
	private int mHeaderHeight;
	private int mFooterHeight;
	private View mContent;

	private int mPull = PULL_NONE;
	private float mLastY;
	private boolean mFooterLoading;
	private boolean mLoadMore = true;
	private OnHeaderRefreshListener mHeaderListener;
	private OnFooterRefreshListener mFooterListener;

	public PullToRefreshViewHaveGridview(Context context) {
		super(context);
		init();
	}

	public PullToRefreshViewHaveGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		mHeaderView = inflater.inflate(R.layout.refresh_header, this, false);
		mHeaderImage = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderText = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderUpdated = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
		// This is measured unconstrained before any layout pass, so the height is known at
		// construction and can be fixed in the layout params.
		mHeaderHeight = measureHeight(mHeaderView);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		// The negative top margin keeps the header above the visible area until it is pulled.
		lp.topMargin = -mHeaderHeight;
		// Index 0 keeps the header before any children inflated from XML. onFinishInflate relies
		// on this when it takes child 1 as the content.
		addView(mHeaderView, 0, lp);
	}

	private static int measureHeight(View v) {
		v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return v.getMeasuredHeight();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children from XML come after the header; the footer goes last, below the content.
		mContent = getChildCount() > 1 ? getChildAt(1) : null;
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterText = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterHeight = measureHeight(mFooterView);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mHeaderListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mFooterListener = listener;
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		if (lastUpdated != null) {
			mHeaderUpdated.setVisibility(View.VISIBLE);
			mHeaderUpdated.setText(lastUpdated);
		} else {
			mHeaderUpdated.setVisibility(View.GONE);
		}
	}

	public void setIsLoadMore(boolean loadMore) {
		mLoadMore = loadMore;
	}

	/**
	 * Closes the footer after a load started by pulling up.
	 */
	public void onFooterRefreshComplete() {
		mFooterLoading = false;
		mFooterProgress.setVisibility(View.GONE);
		// Moving the margin back to rest also hides the footer. The footer text is left as it was.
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

	private boolean contentAtTop() {
		if (mContent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) mContent;
			View first = list.getChildAt(0);
			// An empty adapter view, with no child, counts as at its top.
			return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
		}
		if (mContent instanceof ScrollView) {
			return mContent.getScrollY() <= 0;
		}
		// Other content, or no content, always allows pulling down. contentAtBottom returns false
		// for it, so pulling up never starts.
		return true;
	}

	private boolean contentAtBottom() {
		if (mContent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) mContent;
			View last = list.getChildAt(list.getChildCount() - 1);
			// An empty list is never at its bottom, so pulling up needs at least one item.
			return last != null && list.getLastVisiblePosition() == list.getCount() - 1
					&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
		}
		if (mContent instanceof ScrollView) {
			View child = ((ScrollView) mContent).getChildAt(0);
			return child != null && child.getHeight() <= mContent.getScrollY() + mContent.getHeight();
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPull = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - mLastY;
			// Moves under 8 px are ignored. While the footer is loading, no pull starts in either
			// direction.
			if (mFooterLoading || Math.abs(dy) < 8) {
				break;
			}
			if (dy > 0 && contentAtTop()) {
				mPull = PULL_DOWN;
			} else if (dy < 0 && mLoadMore && contentAtBottom()) {
				mPull = PULL_UP;
			}
			if (mPull != PULL_NONE) {
				// The start point is reset, so onTouchEvent measures from this event and the first
				// 8 px are not applied to the margin.
				mLastY = ev.getRawY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float dy = (ev.getRawY() - mLastY) * FRICTION;
			mLastY = ev.getRawY();
			int top = getHeaderTopMargin() + (int) dy;
			if (mPull == PULL_DOWN) {
				// A downward pull cannot move the margin below rest, so it never uncovers the
				// footer.
				top = Math.max(top, -mHeaderHeight);
				setHeaderTopMargin(top);
				boolean ready = top >= 0;
				mHeaderText.setText(ready ? R.string.release_to_refresh_label : R.string.pull_to_refresh_label);
				mHeaderImage.setRotation(ready ? 180 : 0);
			} else if (mPull == PULL_UP) {
				// An upward pull cannot move the header below rest. Only the footer comes into
				// view.
				top = Math.min(top, -mHeaderHeight);
				setHeaderTopMargin(top);
				// The footer is ready once fully shown. With a 60 px header and a 50 px footer,
				// that is a margin of -110 or less.
				boolean ready = top <= -mHeaderHeight - mFooterHeight;
				mFooterText.setText(ready ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int margin = getHeaderTopMargin();
			// The header listener is called, and then the header closes at once below. No
			// refreshing state is kept for the header.
			if (mPull == PULL_DOWN && margin >= 0) {
				if (mHeaderListener != null) {
					mHeaderListener.onHeaderRefresh(this);
				}
				mHeaderText.setText(R.string.pull_to_refresh_label);
				mHeaderImage.setRotation(0);
			} else if (mPull == PULL_UP && margin <= -mHeaderHeight - mFooterHeight) {
				mFooterLoading = true;
				// The footer is snapped to exactly its own height and kept open. mFooterLoading
				// blocks new pulls until onFooterRefreshComplete.
				setHeaderTopMargin(-mHeaderHeight - mFooterHeight);
				mFooterProgress.setVisibility(View.VISIBLE);
				mFooterText.setText(R.string.xlistview_header_hint_loading);
				if (mFooterListener != null) {
					mFooterListener.onFooterRefresh(this);
				}
				mPull = PULL_NONE;
				return true;
			}
			mPull = PULL_NONE;
			setHeaderTopMargin(-mHeaderHeight);
			return true;
		}
		// Other actions, such as down, go to LinearLayout.
		return super.onTouchEvent(ev);
	}
}
