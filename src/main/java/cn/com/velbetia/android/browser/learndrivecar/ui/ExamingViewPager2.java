package cn.com.velbetia.android.browser.learndrivecar.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager of the easy-to-learn question pages; same touch handling as {@link ExamingViewPager}.
 */
public class ExamingViewPager2 extends ExamingViewPager {

	/**
	 * Only the layout inflation constructor exists; it cannot be built from a Context alone.
	 */
	public ExamingViewPager2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
