/*
 * Declares an indicator that follows a ListView's scrolling: it is bound with setListView,
 * optionally at a start position, passes scroll events on to another listener, moves to an item
 * and refreshes on data changes.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.pageindicator;

import android.widget.AbsListView;
import android.widget.ListView;

public interface ListPageIndicator extends AbsListView.OnScrollListener {

    /**
     * 绑定ListView
     *
     * @param view
     */
    void setListView(ListView view);

    /**
     * 绑定ListView
     *
     * @param view
     * @param initialPosition
     */
    void setListView(ListView view, int initialPosition);

    void setOnScrollListener(AbsListView.OnScrollListener listener);

    void setCurrentItem(int item);

    /**
     * 通知数据变更。刷新
     */
    void notifyDataSetChanged();
}
