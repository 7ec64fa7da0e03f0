package cn.com.velbetia.android.browser.learndrivecar.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView whose height follows the image: at the width it is given, the height keeps the
 * picture's proportions (question pictures, photo tiles).
 */
public class FreedomImageView extends ImageView {

	public FreedomImageView(Context context) {
		super(context);
	}

	public FreedomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FreedomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// A missing drawable, one without intrinsic size (such as a colour), or an unspecified
		// width leaves measuring to ImageView.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
				&& MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			// Example: width 300 and a 600 x 400 image give height 200; the integer division
			// rounds down.
			int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
			// An exact or smaller height spec still wins, and then the proportions are not kept.
			setMeasuredDimension(width, View.resolveSize(height, heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
