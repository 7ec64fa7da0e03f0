/*
 * Shrinks a view's layout height linearly from a given start height to zero, then hides the view
 * and notifies an optional listener.
 */
package com.lorleza.wifi.sdk.connection;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CollapseAnimation extends Animation {

	final View view;
	final AnimationEndListener listener;
	final int startHeight;

	public CollapseAnimation(View view, AnimationEndListener listener, int startHeight) {
		this.view = view;
		this.listener = listener;
		this.startHeight = startHeight;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation transform) {
		// On the final frame the height is not set to zero; the view is set to GONE instead.
		if (interpolatedTime == 1.0f) {
			view.setVisibility(View.GONE);
			if (listener != null) {
				listener.onAnimationEnd();
			}
		}
		else {
			// For example, startHeight 200 at time 0.25 gives 200 - 50 = 150.
			view.getLayoutParams().height = startHeight - (int) (startHeight * interpolatedTime);
			view.requestLayout();
		}
	}

	@Override
	public final boolean willChangeBounds() {
		return true;
	}

}
