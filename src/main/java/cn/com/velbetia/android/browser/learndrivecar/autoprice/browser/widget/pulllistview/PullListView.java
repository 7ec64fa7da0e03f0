package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载下一页的列表。
 * <p>
 * 下拉超过头部高度后松手：进入刷新，{@link #isClearList()} 为 true，回调 onPullDown()；
 * 滑到底部且还有下一页：回调 onPullUp()。调用方请求数据后调用 {@link #onSuccessed()} 或
 * {@link #onFailured()} 结束刷新/加载。页码 {@link #getPageNo()} 从1开始，是下一次要加载的页：
 * 每次成功后加一（刷新成功后为2）；总页数由 {@link #onCalculatePageCount(int, int)} 给出。
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

	public interface PullListViewPullListener {
		void onPullUp();

		void onPullDown();
	}

	/** 手指移动距离与头部拉开高度之比 */
	private static final float OFFSET_RADIO = 1.8f;

	private PullListViewPullListener mListener;
	private boolean mPullDownEnable = true;
	private boolean mPullUpEnable = true;

	private View mHeaderView;
	private View mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	/**
	 * Pull threshold: releasing beyond this height starts a refresh.
	 */
	private int mHeaderContentHeight;

	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;

	private float mLastY = -1;
	private boolean mRefreshing;
	private boolean mLoadingMore;
	private boolean mClearList;
	private int mScrollState = SCROLL_STATE_IDLE;

	private int pageNo = 1;
	private int pageCount = 0;

	public PullListView(Context context) {
		super(context);
		init(context);
	}

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.auto_pull_listview_header, null);
		mHeaderContent = mHeaderView.findViewById(R.id.pull_listview_header_content);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.pull_listview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.pull_listview_header_time);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.pull_listview_header_progressbar);
		// Read from layout params, so the content needs a fixed height in the layout; wrap_content
		// or match_parent would be negative.
		mHeaderContentHeight = mHeaderContent.getLayoutParams().height;
		// 头部放在一个外层里，靠改变它的高度（0到下拉距离）露出头部
		LinearLayout headerWrapper = new LinearLayout(context);
		headerWrapper.addView(mHeaderView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerWrapper, null, false);

		View footerView = inflater.inflate(R.layout.auto_pull_listview_footer, this, false);
		mFooterContent = footerView.findViewById(R.id.pull_listview_footer_content);
		mFooterHint = (TextView) footerView.findViewById(R.id.pull_listview_footer_hint_textview);
		mFooterProgress = (ProgressBar) footerView.findViewById(R.id.pull_listview_footer_progressbar);
		addFooterView(footerView, null, false);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer starts hidden because pageCount is 0, so hasMore() stays false until
		// onCalculatePageCount.
		updateFooter();

		// The list listens to its own scrolling; a later setOnScrollListener call replaces this
		// and pull-up loading stops.
		super.setOnScrollListener(this);
	}

	public void setPullListener(PullListViewPullListener listener) {
		mListener = listener;
	}

	public void setPullDownEnable(boolean enable) {
		mPullDownEnable = enable;
		if (!enable) {
			// Also collapses any header that is currently open.
			setHeaderHeight(0);
		}
	}

	public void setPullUpEnable(boolean enable) {
		mPullUpEnable = enable;
		updateFooter();
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
		// hasMore() depends on pageNo, so the footer must be refreshed.
		updateFooter();
	}

	/**
	 * 由总条数和每页条数算出总页数，例如 total 45、pageSize 20 为3页
	 */
	public void onCalculatePageCount(int total, int pageSize) {
		// Ceiling division: (45 + 19) / 20 = 3. A pageSize of 0 or less gives 0 pages and hides
		// the footer.
		pageCount = pageSize > 0 ? (total + pageSize - 1) / pageSize : 0;
		updateFooter();
	}

	/**
	 * 是否正在下拉刷新（新数据应替换旧数据）
	 */
	public boolean isClearList() {
		return mClearList;
	}

	/**
	 * 本次刷新或加载成功：页码前进一页
	 */
	public void onSuccessed() {
		if (mClearList) {
			pageNo = 1;
			mHeaderTime.setText("最后更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
		}
		pageNo++;
		finish();
	}

	/**
	 * 本次刷新或加载失败：页码不变
	 */
	public void onFailured() {
		// finish() runs first because its updateFooter() would overwrite the failure hint.
		finish();
		if (mPullUpEnable && hasMore()) {
			mFooterHint.setText("加载失败，点击重试");
		}
	}

	private void finish() {
		mRefreshing = false;
		mLoadingMore = false;
		mClearList = false;
		mHeaderProgress.setVisibility(View.GONE);
		setHeaderHeight(0);
		updateFooter();
	}

	private boolean hasMore() {
		// pageNo is the next page to load. With 3 pages, pageNo becomes 4 after page 3 and loading
		// stops.
		return pageNo <= pageCount;
	}

	private void updateFooter() {
		// Guards calls that arrive before init has inflated the footer.
		if (mFooterContent == null) {
			return;
		}
		if (mPullUpEnable && hasMore()) {
			mFooterContent.setVisibility(View.VISIBLE);
			mFooterProgress.setVisibility(mLoadingMore ? View.VISIBLE : View.GONE);
			mFooterHint.setText(mLoadingMore ? "正在加载..." : "上拉加载更多");
		} else {
			mFooterContent.setVisibility(View.GONE);
		}
	}

	private void startLoadMore() {
		// Ignored while a refresh or load is running, so onPullUp fires once per request.
		if (!mPullUpEnable || !hasMore() || mLoadingMore || mRefreshing) {
			return;
		}
		mLoadingMore = true;
		updateFooter();
		if (mListener != null) {
			mListener.onPullUp();
		}
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
		// Clamped at zero so a large upward move cannot give a negative height.
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Starts measuring here when no ACTION_DOWN was received.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulls only at the top of the list. Once the header is open, upward moves shrink it.
			if (mPullDownEnable && !mRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// Finger distance divided by 1.8: a 90 px move opens the header 50 px.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				mHeaderHint.setText(getHeaderHeight() > mHeaderContentHeight ? "松开立即刷新" : "下拉可以刷新");
				// Keeps the list at the top while the header grows; returning true stops the list
				// from scrolling as well.
				setSelection(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mPullDownEnable && !mRefreshing && getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
				// Only a pull past the content height refreshes; a shorter pull closes the header.
				if (getHeaderHeight() > mHeaderContentHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		mRefreshing = true;
		mClearList = true;
		// The header stays open at content height until onSuccessed or onFailured calls finish().
		setHeaderHeight(mHeaderContentHeight);
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderHint.setText("正在刷新...");
		if (mListener != null) {
			mListener.onPullDown();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 用户滑到最后一项（底部）时加载下一页
		if (mScrollState != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
	}
}
