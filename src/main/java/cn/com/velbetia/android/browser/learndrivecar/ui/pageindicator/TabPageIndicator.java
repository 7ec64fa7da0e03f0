package cn.com.velbetia.android.browser.learndrivecar.ui.pageindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;

/**
 * Row of tabs over a ViewPager, one per page titled with the adapter's getPageTitle, scrolling
 * sideways when they do not fit. Tapping a tab shows its page; the tab of the current page is
 * selected. It is the pager's page change listener and passes the events on to the listener
 * given to setOnPageChangeListener.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    protected final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mSelectedTabIndex;

    private final OnClickListener mTabClickListener = new OnClickListener() {
        public void onClick(View view) {
            int index = mTabLayout.indexOfChild(view);
            mViewPager.setCurrentItem(index);
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Needed for the weights set in onMeasure: the tab row is stretched to the strip's width,
        // so weighted tabs fill it.
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * For example, a 360 px strip with three tabs of natural width 80 (240 in all) gives each tab
     * 120 px. Tabs totalling 400 would keep 80 each and scroll.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tabs share the width evenly when they fit; otherwise they keep their size and scroll.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int count = mTabLayout.getChildCount();
        int natural = 0;
        for (int i = 0; i < count; i++) {
            View tab = mTabLayout.getChildAt(i);
            // Measured unconstrained, so that the natural width ignores weights set by an earlier
            // pass.
            tab.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            natural += tab.getMeasuredWidth();
        }
        if (count > 0 && natural <= width) {
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLayout.getChildAt(i).getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            // Measured again so that the new zero widths and weights take effect in this pass.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing; after an adapter change, call
        // notifyDataSetChanged instead.
        if (mViewPager == view) {
            return;
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        // This takes the pager's page change listener slot. Other code must register through
        // setOnPageChangeListener here to still get the events.
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = (TextView) inflater.inflate(R.layout.tab_indicator, mTabLayout, false);
            tab.setText(title != null ? title : "");
            tab.setOnClickListener(mTabClickListener);
            // New tabs start with natural width. Whether they share the row is decided again by
            // onMeasure.
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Keeps the selection inside a shrunk adapter. With an empty adapter it becomes -1 and no
        // tab is selected.
        if (mSelectedTabIndex >= adapter.getCount()) {
            mSelectedTabIndex = adapter.getCount() - 1;
        }
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // onPageSelected also lands here, so a tab tap passes through twice with the same item.
        mSelectedTabIndex = item;
        mViewPager.setCurrentItem(item);
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            tab.setSelected(i == item);
            // Called for every tab, not only the selected one, so subclasses can restore the tab
            // that lost the selection.
            onTabSelected(tab, i == item);
            if (i == item) {
                animateToTab(tab);
            }
        }
    }

    /**
     * Hook for subclasses that restyle the tab of the current page.
     */
    protected void onTabSelected(TextView tab, boolean selected) {
    }

    private void animateToTab(final View tab) {
        post(new Runnable() {
            public void run() {
                // Posted so that getLeft and getWidth come from a finished layout. The result
                // centres the tab in the strip.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tab is updated before the outside listener hears of the page.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
