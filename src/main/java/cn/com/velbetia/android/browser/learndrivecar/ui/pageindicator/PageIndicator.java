package cn.com.velbetia.android.browser.learndrivecar.ui.pageindicator;

import android.support.v4.view.ViewPager;

/**
 * The indicator is itself the pager's page change listener, so binding a ViewPager routes page
 * events through it.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param view
     * @param initialPosition
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * <p>
     * Set a page change listener which will receive forwarded events.
     * </p>
     *
     * @param listener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * <p>
     * Notify the indicator that the fragment list has changed.
     * </p>
     */
    void notifyDataSetChanged();

    /**
     * Item is a pager page index starting at 0.
     */
    void setCurrentItem(int item);
}
