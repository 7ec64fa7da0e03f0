/*
 * Runnable that scheduleScan posts; it starts a scan on the controller's WifiManager, fetching the
 * manager first if the field is still null.
 */
package com.lorleza.wifi.sdk.connection;

import android.content.Context;
import android.net.wifi.WifiManager;

final class WifiScanTask implements Runnable {

	final WifiController controller;

	WifiScanTask(WifiController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.wifiManager == null) {
			controller.wifiManager = (WifiManager) AppContextHolder.getInstance().getContext()
			        .getSystemService(Context.WIFI_SERVICE);
		}
		controller.wifiManager.startScan();
	}

}
