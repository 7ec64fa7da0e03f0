package cn.com.velbetia.android.browser.learndrivecar.ui.circleimage;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.velbetia.android.browser.learndrivecar.ui.CircleImageView;

/**
 * Round head picture of the feedback list (the user's and the service's), without a ring.
 */
public class CircularImage extends CircleImageView {

	/**
	 * Drawing comes from CircleImageView; a ring appears only if border_width is set in the layout
	 * or through setBorderWidth.
	 */
	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
