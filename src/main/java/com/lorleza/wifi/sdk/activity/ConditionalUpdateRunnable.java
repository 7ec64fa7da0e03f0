/*
 * Deferred task that calls the activity's Wi-Fi info refresh hook, but only when no switch is busy
 * and Wi-Fi is on.
 */
package com.lorleza.wifi.sdk.activity;

final class ConditionalUpdateRunnable implements Runnable {
	
	final WifiManagerBaseActivity activity;
	
	ConditionalUpdateRunnable(WifiManagerBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if(activity.switchBusy || !activity.wifiOn) {
			return;
		}
		
		activity.onWifiInfoRefreshed();
	}
}
