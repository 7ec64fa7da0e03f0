/*
 * UI-thread task that shows a long toast from a string resource formatted with the stored number.
 * The event listener fills that number with the found free Wi-Fi count before posting the task.
 */
package com.lorleza.wifi.sdk.activity;

import android.widget.Toast;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.util.SdkUtils;

final class FreeWifiToastRunnable implements Runnable {
	
	final WifiManagerEventListener eventListener;
	final int position;
	
	FreeWifiToastRunnable(WifiManagerEventListener eventListener, int position) {
		this.eventListener = eventListener;
		this.position = position;
	}

	@Override
	public final void run() {
		SdkUtils.showToast(eventListener.activity.getString(R.string.lorleza_sdk_toast_info_found_free_wifi, position), Toast.LENGTH_LONG, eventListener.activity.getApplicationContext());
	}
}
