/*
 * Action callback that shows the activity's connecting state for the list manager's target
 * network. The target is read when the callback executes, not when it is created.
 */
package com.lorleza.wifi.sdk.activity;

import com.lorleza.wifi.sdk.connection.ActionCallback;
import com.lorleza.wifi.sdk.connection.WifiListManager;

final class WifiAutoConnectCallback implements ActionCallback {

	final WifiManagerBaseActivity activity;

	WifiAutoConnectCallback(WifiManagerBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onExecute() {
		WifiListManager wifiListManager = WifiListManager.getInstance();
		WifiManagerBaseActivity.showConnectingState(activity,
				wifiListManager.targetVo);
	}
}
