package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.sectionlist;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：当前分组的标题固定在列表顶部，下一个分组到达时把它顶上去。
 * 标题视图由 {@link #setPinnedHeaderView(View)} 给出，内容由适配器（{@link PinnedHeaderAdapter}）填写；
 * 适配器作为列表的 OnScrollListener，在滚动时调用 {@link #configureHeaderView(int)}。
 */
public class PinnedHeaderListView extends ListView {

	/**
	 * 为固定标题提供状态和内容的适配器
	 */
	public interface PinnedHeaderAdapter {
		/** 不显示固定标题 */
		int PINNED_HEADER_GONE = 0;
		/** 固定标题显示在顶部 */
		int PINNED_HEADER_VISIBLE = 1;
		/** 固定标题被下一个分组往上推 */
		int PINNED_HEADER_PUSHED_UP = 2;

		/** position 为适配器中的位置（不含列表头部） */
		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}

	private static final int MAX_ALPHA = 255;

	private PinnedHeaderAdapter mAdapter;
	private View mHeaderView;
	private boolean mHeaderViewVisible;
	private int mHeaderViewWidth;
	private int mHeaderViewHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		if (mHeaderView != null) {
			if (mHeaderView.getLayoutParams() == null) {
				mHeaderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Any other adapter type disables the pinned header.
		mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mHeaderView != null) {
			// The header is not a child, so it is measured here to make its size known to layout
			// and drawing.
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
			mHeaderViewWidth = mHeaderView.getMeasuredWidth();
			mHeaderViewHeight = mHeaderView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null) {
			mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			// Subtracts the header view count so the adapter gets its own position.
			configureHeaderView(getFirstVisiblePosition() - getHeaderViewsCount());
		}
	}

	/**
	 * 按第一个可见条目（适配器中的位置）摆放并填写固定标题
	 */
	public void configureHeaderView(int position) {
		if (mHeaderView == null || mAdapter == null) {
			return;
		}
		// Negative positions, the list's header rows, hide the pinned header without asking the
		// adapter.
		int state = position < 0 ? PinnedHeaderAdapter.PINNED_HEADER_GONE : mAdapter.getPinnedHeaderState(position);
		switch (state) {
		case PinnedHeaderAdapter.PINNED_HEADER_GONE:
			mHeaderViewVisible = false;
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
			mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
			if (mHeaderView.getTop() != 0) {
				mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
			}
			mHeaderViewVisible = true;
			break;
		case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
			View firstView = getChildAt(0);
			// Without a first child the header is treated as not pushed.
			int bottom = firstView != null ? firstView.getBottom() : mHeaderViewHeight;
			int y;
			int alpha;
			if (bottom < mHeaderViewHeight) {
				// Follows the bottom of the first row. Height 40 and bottom 30 give y = -10 and
				// alpha 255 × 30 / 40 = 191.
				y = bottom - mHeaderViewHeight;
				alpha = MAX_ALPHA * (mHeaderViewHeight + y) / mHeaderViewHeight;
			} else {
				y = 0;
				alpha = MAX_ALPHA;
			}
			mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
			if (mHeaderView.getTop() != y) {
				mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
			}
			mHeaderViewVisible = true;
			break;
		default:
			break;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible) {
			// Drawn after the children, so it appears above the rows.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
