package cn.com.velbetia.android.browser.learndrivecar.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager for pages of zoomable photos: a pinch ending with one finger makes ViewPager's
 * pointer tracking throw IllegalArgumentException, which {@link ExamingViewPager} drops.
 */
public class HackyViewPager extends ExamingViewPager {

	/**
	 * Only the layout inflation constructor exists; it cannot be built from a Context alone.
	 */
	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
