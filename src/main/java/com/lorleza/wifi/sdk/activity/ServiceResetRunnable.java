/*
 * Task that first resets the shared application context holder and then asks the activity to check
 * for a version update.
 */
package com.lorleza.wifi.sdk.activity;

import com.lorleza.wifi.sdk.connection.AppContextHolder;

final class ServiceResetRunnable implements Runnable {
	
	final WifiManagerBaseActivity activity;
	
	ServiceResetRunnable(WifiManagerBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AppContextHolder.getInstance().reset();
		activity.checkVersionUpdate();
	}
}
