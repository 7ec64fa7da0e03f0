/*
 * Passes the system Wi-Fi broadcasts that WifiController registered for on to SDK listener
 * registries. Scan-result broadcasts give every non-null ScanListener the current scan results and
 * saved configurations. Wi-Fi enable-state changes give each WifiStateListener2 in
 * ConnectionObserver the manager's current state. Enable-state, network-state and supplicant-state
 * changes also call onSupplicantStateChanged on the scan listeners. Any exception, including one
 * thrown by a listener, is printed and ends the rest of that broadcast's dispatch.
 */
package com.lorleza.wifi.sdk.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.lorleza.wifi.sdk.observer.ConnectionObserver;
import com.lorleza.wifi.sdk.observer.ScanListener;
import com.lorleza.wifi.sdk.observer.ScanListenerRegistry;
import com.lorleza.wifi.sdk.observer.WifiStateListener2;

import java.util.List;

final class WifiStateReceiver extends BroadcastReceiver {

	final WifiController controller;

	WifiStateReceiver(WifiController controller) {
		this.controller = controller;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
				ScanListenerRegistry registry = ScanListenerRegistry.getInstance();
				List<ScanResult> scanResults = controller.wifiManager.getScanResults();
				List<WifiConfiguration> configuredNetworks = controller.wifiManager.getConfiguredNetworks();
				// The size is read before the loop, so listeners added during dispatch are not
				// called this round.
				int count = registry.listeners.size();
				for (int i = 0; i < count; i++) {
					ScanListener listener = registry.listeners.get(i);
					if (listener != null) {
						listener.onScanResults(scanResults, configuredNetworks);
					}
				}
			}
			if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION) && controller.wifiManager != null) {
				ConnectionObserver registry = ConnectionObserver.getInstance();
				int wifiState = controller.wifiManager.getWifiState();
				int count = registry.listeners.size();
				for (int i = 0; i < count; i++) {
					WifiStateListener2 listener = registry.listeners.get(i);
					if (listener != null) {
						listener.onStateChanged(wifiState);
					}
				}
			}
			// An enable-state broadcast matches both this branch and the one above, so it reaches
			// state listeners first and scan listeners second.
			if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)
			 || intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)
			 || intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
				ScanListenerRegistry registry = ScanListenerRegistry.getInstance();
				int count = registry.listeners.size();
				for (int i = 0; i < count; i++) {
					ScanListener listener = registry.listeners.get(i);
					if (listener != null) {
						listener.onSupplicantStateChanged();
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
