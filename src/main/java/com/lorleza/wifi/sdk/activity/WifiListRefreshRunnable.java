/*
 * Runnable that calls the activity's static Wi-Fi list refresh each time it runs.
 */
package com.lorleza.wifi.sdk.activity;

final class WifiListRefreshRunnable implements Runnable {
	
	final WifiManagerBaseActivity activity;
	
	WifiListRefreshRunnable(WifiManagerBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WifiManagerBaseActivity.refreshWifiList(activity);
	}
}
