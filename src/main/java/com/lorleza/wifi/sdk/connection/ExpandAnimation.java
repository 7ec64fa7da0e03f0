/*
 * Grows a view's layout height linearly from zero toward a target height, then switches to
 * WRAP_CONTENT late in the animation so the view settles at its natural size.
 */
package com.lorleza.wifi.sdk.connection;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ExpandAnimation extends Animation {

	final View view;
	final int targetHeight;
	final AnimationEndListener listener;

	public ExpandAnimation(View view, int targetHeight) {
		this.view = view;
		this.targetHeight = targetHeight;
		this.listener = null;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation transform) {
		// For example, targetHeight 300 at time 0.5 gives 150. Past 0.8 the view is measured by
		// its content rather than by targetHeight.
		view.getLayoutParams().height = interpolatedTime > 0.8 ? ViewGroup.LayoutParams.WRAP_CONTENT
		        : (int) (targetHeight * interpolatedTime);
		view.requestLayout();
		if (interpolatedTime == 1.0f && listener != null) {
			listener.onAnimationEnd();
		}
	}

	@Override
	public final boolean willChangeBounds() {
		return true;
	}

}
