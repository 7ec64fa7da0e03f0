package com.lorleza.wifi.sdk;

import com.lorleza.wifi.sdk.sd.SD;

/**
 *  A callback interface used to indicate the connect result status.
 *
 */
public interface WifiConnectResultListener extends SD {
	/**
	 * Called when a connect wifi task is completed.
	 * @param ssid the name of the wifi to connect
	 * @param result status code
	 */
	void onWifiConnectResultReceived(String ssid, boolean result);

}
