package cn.com.velbetia.android.browser.learndrivecar.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager of the question pages (practice, exam, review): a second finger lifted mid-swipe
 * makes ViewPager's pointer tracking throw IllegalArgumentException, which is dropped here
 * instead of crashing.
 */
public class ExamingViewPager2 extends ViewPager {

	public ExamingViewPager2(Context context) {
		super(context);
	}

	public ExamingViewPager2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
