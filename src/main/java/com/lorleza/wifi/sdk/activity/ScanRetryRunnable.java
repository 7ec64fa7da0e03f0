/*
 * Retry loop that rescans every 5000 ms through the shared handler until free Wi-Fi is found or
 * sceneType reaches 10.
 */
package com.lorleza.wifi.sdk.activity;

import com.lorleza.wifi.sdk.connection.AppContextHolder;

final class ScanRetryRunnable implements Runnable {
	
	final WifiManagerBaseActivity activity;
	
	ScanRetryRunnable(WifiManagerBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if(activity.hasFreeWifi) {
			return;
		}

		// Example: at sceneType 9 it becomes 10, rescans and reposts; the next run sees 10 and
		// stops without reposting.
		if(activity.sceneType < 10) {
			++activity.sceneType;
			WifiManagerBaseActivity.retryScan(activity);
			
			final AppContextHolder contextHolder = AppContextHolder.getInstance();
			contextHolder.handler.postDelayed(this, 5000);
		}
	}
}
