package cn.com.velbetia.android.browser.learndrivecar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView showing all its items at full height, for grids inside a ScrollView.
 */
public class FreedomGridView extends GridView {

	public FreedomGridView(Context context) {
		super(context);
	}

	public FreedomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FreedomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Measured with unlimited height, so every row is laid out and the enclosing scroll view
	 * does the scrolling.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 still fits the size bits of a MeasureSpec, which share the int
		// with the mode; AT_MOST lets the grid size to its content.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
