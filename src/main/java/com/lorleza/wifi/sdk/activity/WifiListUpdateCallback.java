/*
 * Action callback that calls the activity's static Wi-Fi list view update each time it executes.
 */
package com.lorleza.wifi.sdk.activity;

import com.lorleza.wifi.sdk.connection.ActionCallback;

final class WifiListUpdateCallback implements ActionCallback {
	
	final WifiManagerBaseActivity activity;
	
	WifiListUpdateCallback(WifiManagerBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onExecute() {
		WifiManagerBaseActivity.updateWifiListView(activity);
	}
}
