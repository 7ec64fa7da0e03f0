/*
 * Callback that CollapseAnimation runs when its animation reaches the final frame.
 */
package com.lorleza.wifi.sdk.connection;

public interface AnimationEndListener {

	void onAnimationEnd();

}
