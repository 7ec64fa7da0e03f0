package cn.com.velbetia.android.browser.learndrivecar.ui.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.BaseKnow;

/**
 * Row of tabs over a ListView of basic-knowledge contents, one tab per row titled with its tag
 * name. Scrolling the list selects the tab of the first visible row; tapping a tab shows its row
 * and tells OnTabPageListener. After setIsSelect(true) (a row chosen elsewhere), the list's
 * scrolling leaves the tab alone until the user scrolls the list by hand. onScrollListener is told
 * whether the tabs are wider than the row (so they can be scrolled sideways).
 */
public class ListTabPageIndicator extends HorizontalScrollView implements ListPageIndicator {

    public interface OnTabPageListener {
        void setCurrentIndex(int position);
    }

    public interface onScrollListener {
        void onScroll(boolean isCroll);
    }

    private static final float TEXT_SIZE_DEFAULT = 15;
    private static final float TEXT_SIZE_SELECTED = 17;

    private final LinearLayout mTabLayout;
    private ListView mListView;
    private AbsListView.OnScrollListener mListScrollListener;
    private onScrollListener mTabScrollListener;
    private OnTabPageListener mListener;
    private int mSelectedTabIndex = -1;
    private boolean mIsSelect;
    private boolean mTextSizeChange;
    private int mSelectedColor;
    private int mDefaultColor;

    private final OnClickListener mTabClickListener = new OnClickListener() {
        public void onClick(View view) {
            int index = mTabLayout.indexOfChild(view);
            // Set before scrolling the list. Near the end of the list the tapped row cannot become
            // the first visible row, so onScroll would otherwise select a different tab.
            mIsSelect = true;
            setCurrentItem(index);
            if (mListener != null) {
                mListener.setCurrentIndex(index);
            }
        }
    };

    public ListTabPageIndicator(Context context) {
        this(context, null);
    }

    public ListTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListener(OnTabPageListener listener) {
        mListener = listener;
    }

    public void setOnScrollListener(onScrollListener listener) {
        mTabScrollListener = listener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mListScrollListener = listener;
    }

    public void setIsSelect(boolean isSelect) {
        mIsSelect = isSelect;
    }

    public void setTextSizeIsChange(boolean isChange, int selectedColor, int defaultColor) {
        mTextSizeChange = isChange;
        mSelectedColor = selectedColor;
        mDefaultColor = defaultColor;
    }

    @Override
    public void setListView(ListView view) {
        mListView = view;
        view.setOnScrollListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setListView(ListView view, int initialPosition) {
        setListView(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        ListAdapter adapter = mListView.getAdapter();
        // Header views wrap the adapter. Tabs are made only for the wrapped rows, so tab i is list
        // position i plus the header count.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        int count = adapter != null ? adapter.getCount() : 0;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            // Every row must be a BaseKnow.BKContent or this cast throws. A null row gets an empty
            // tab.
            BaseKnow.BKContent content = (BaseKnow.BKContent) adapter.getItem(i);
            TextView tab = (TextView) inflater.inflate(R.layout.tab_indicator, mTabLayout, false);
            tab.setText(content != null ? content.getTagName() : "");
            tab.setOnClickListener(mTabClickListener);
            mTabLayout.addView(tab);
        }
        // Cleared so that selectTab(0) is not skipped as "already selected" after the tabs were
        // rebuilt.
        mSelectedTabIndex = -1;
        selectTab(0);
        // The width check waits on the message queue because the tabs just added have not been
        // measured yet. An empty list reports false.
        post(new Runnable() {
            public void run() {
                if (mTabScrollListener != null) {
                    mTabScrollListener.onScroll(mTabLayout.getWidth() > getWidth());
                }
            }
        });
    }

    /**
     * Shows row flag of the list and selects its tab.
     */
    public void notifyDataSetChanged(int flag) {
        setCurrentItem(flag);
    }

    @Override
    public void setCurrentItem(int item) {
        // setListView must be called first. notifyDataSetChanged needs the list too.
        if (mListView == null) {
            throw new IllegalStateException("ListView has not been bound.");
        }
        // For example, with one header view, tab 2 shows list position 3.
        mListView.setSelection(item + mListView.getHeaderViewsCount());
        selectTab(item);
    }

    private void selectTab(int index) {
        // Header rows give negative indices (first visible 0 with one header gives -1) and footer
        // rows give indices past the last tab. Both are ignored and keep the old tab. Repeating
        // the current index is a no-op.
        if (index == mSelectedTabIndex || index < 0 || index >= mTabLayout.getChildCount()) {
            return;
        }
        mSelectedTabIndex = index;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            if (mTextSizeChange) {
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? TEXT_SIZE_SELECTED : TEXT_SIZE_DEFAULT);
                tab.setTextColor(selected ? mSelectedColor : mDefaultColor);
            }
        }
        final View tab = mTabLayout.getChildAt(index);
        post(new Runnable() {
            public void run() {
                // Centres the tab. With a 360 px strip and a tab 80 wide at left 500, this scrolls
                // to 500 - 140 = 360. Posted so that the tab's position comes from a finished
                // layout.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a finger drag on the list hands tab selection back to the list's scrolling. Flings
        // and idle states leave mIsSelect as it is.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            mIsSelect = false;
        }
        if (mListScrollListener != null) {
            mListScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!mIsSelect) {
            selectTab(firstVisibleItem - mListView.getHeaderViewsCount());
        }
        if (mListScrollListener != null) {
            mListScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
