/*
 * UI-thread step that applies a freshly received grouped Wi-Fi map to the activity's one-key
 * state, content view, footer and list hooks. It then connects to any network queued as pending in
 * the list manager.
 */
package com.lorleza.wifi.sdk.activity;

import android.view.View;

import com.lorleza.wifi.sdk.connection.WifiListManager;
import com.lorleza.wifi.sdk.vo.WifiVo;

import java.util.LinkedHashMap;

final class WifiListUpdateRunnable implements Runnable {

	final WifiManagerEventListener eventListener;
	final LinkedHashMap groups;

	WifiListUpdateRunnable(WifiManagerEventListener eventListener,
			LinkedHashMap linkedHashMap) {
		this.eventListener = eventListener;
		groups = linkedHashMap;
	}

	@Override
	public final void run() {
		// 8 is View.GONE; any other visibility means the loading screen is still up, so onWifiOff
		// runs first.
		if (eventListener.activity.loadingLayout.getVisibility() != 8) {
			eventListener.activity.onWifiOff();
		}

		// The flag is assigned before updateOneKeyButton is called.
		eventListener.activity.oneKeyConnectEnabled = WifiManagerBaseActivity
				.checkOneKeyEnabled(eventListener.activity, groups);
		eventListener.activity.updateOneKeyButton();
		eventListener.activity.wifiContentLayout.setVisibility(View.VISIBLE);
		WifiManagerBaseActivity.updateWifiMap(eventListener.activity, groups);
		WifiManagerBaseActivity.updateOneKey(eventListener.activity);
		eventListener.activity.onWifiListUpdated();
		WifiManagerBaseActivity.refreshFooter(eventListener.activity);

		WifiListManager wifiListManager = WifiListManager.getInstance();
		WifiVo pendingVo = wifiListManager.pendingVo;
		if (pendingVo != null) {
			// The pending entry is cleared before connecting, so it is used once even if
			// connecting triggers another list update.
			wifiListManager.pendingVo = null;
			eventListener.activity.connectAndSave(pendingVo);
		}
	}
}
