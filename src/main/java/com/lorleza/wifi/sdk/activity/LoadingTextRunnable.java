/*
 * Self-repeating task that picks a random message from a resource array and shows it in the
 * loading info view. It then reposts itself on the loading layout every 3000 ms until it is
 * removed from that queue.
 */
package com.lorleza.wifi.sdk.activity;

import android.content.res.TypedArray;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.util.SdkUtils;

import java.util.Random;

final class LoadingTextRunnable implements Runnable {
	
	final WifiManagerActivity activity;
	
	LoadingTextRunnable(WifiManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		TypedArray messages = activity.resources.obtainTypedArray(R.array.lorleza_sdk_wifi_loading_info);
		Random random = new Random();
		// The array must have at least one entry, because Random.nextInt throws for a bound of
		// zero.
		int position = random.nextInt(messages.length());
		int resId = SdkUtils.getResourceIdAt(activity.resources, R.array.lorleza_sdk_wifi_loading_info, position);
		activity.loadingInfo.setText(activity.getString(resId));
		activity.loadingLayout.postDelayed(this, 3000);
	}
}
