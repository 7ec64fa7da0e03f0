package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carparams.CarParamsAdapter;

/**
 * 参数配置表头的横向滚动条：滚动时让参数列表(pinnedheader_listview)里每一行的横向滚动条跟着滚动
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Looked up from the root on every scroll, so the list must be in the same window and use
        // this id.
        View list = getRootView().findViewById(R.id.pinnedheader_listview);
        if (list instanceof ListView) {
            ListAdapter adapter = ((ListView) list).getAdapter();
            if (adapter instanceof WrapperListAdapter) {
                // Adding header or footer views makes ListView wrap its adapter, so unwrap before
                // the type check.
                adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
            }
            // With any other adapter type the rows are not scrolled.
            if (adapter instanceof CarParamsAdapter) {
                ((CarParamsAdapter) adapter).notifyOnscrollChanged(l, t, oldl, oldt);
            }
        }
    }
}
