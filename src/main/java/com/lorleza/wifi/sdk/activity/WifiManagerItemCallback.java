/*
 * Animation-end listener that restores the item background drawable on the activity's Wi-Fi info
 * bar while keeping the bar's existing padding.
 */
package com.lorleza.wifi.sdk.activity;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.connection.AnimationEndListener;

final class WifiManagerItemCallback implements AnimationEndListener {

	final WifiManagerActivity activity;

	WifiManagerItemCallback(WifiManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd() {
		WifiManagerActivity.setBackgroundKeepPadding(R.drawable.lorleza_sdk_item_bg, activity.wifiInfoBar);
	}
}
