/*
 * Runnable that calls the list manager's disconnect with false each time it runs.
 */
package com.lorleza.wifi.sdk.activity;

import com.lorleza.wifi.sdk.connection.WifiListManager;

final class WifiScanStopRunnable implements Runnable {
	
	final WifiManagerBaseActivity activity;
	
	WifiScanStopRunnable(WifiManagerBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WifiListManager.getInstance().disconnect(false);
	}
}
