package cn.com.velbetia.android.browser.learndrivecar.ui.refreshgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView of the sign pictures, the scrolling child of PullToRefreshViewHaveGridview, which
 * pulls its header or footer out when the grid is scrolled to its top or bottom.
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	/**
	 * The two- and three-argument constructors are the ones layout inflation calls. Each only
	 * passes its arguments on to GridView.
	 */
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
