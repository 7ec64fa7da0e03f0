package cn.com.velbetia.android.browser.learndrivecar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that leaves sideways drags to its children (the product picture carousel) and takes
 * only drags that are more vertical than horizontal.
 */
public class CuscomScrollView extends ScrollView {

	private float mDownX;
	private float mDownY;

	public CuscomScrollView(Context context) {
		super(context);
	}

	public CuscomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CuscomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The down point is kept because every later move is measured from it, not from the
			// previous move.
			mDownX = ev.getX();
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A mostly sideways drag is left to the children; a tie, including no movement, goes
			// to ScrollView's own check.
			if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
