/*
 * LinearLayout that reports an hp_click event through Mofang.onEvent whenever an ACTION_UP passes
 * through its onInterceptTouchEvent.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.imofan.android.basic.Mofang;

/**
  *
  * Description: 点击统计LinearLayout
  *
  */
public class FreedomLinearLayout extends LinearLayout{

	public FreedomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public FreedomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FreedomLinearLayout(Context context) {
		super(context);
	}
	
	/**
	 * Only ACTION_UP sends the event; the result of the superclass is returned unchanged, so
	 * interception behaves as in a plain LinearLayout.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			
			Mofang.onEvent(getContext(), "hp_click", "首页点击");
			break;

		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
