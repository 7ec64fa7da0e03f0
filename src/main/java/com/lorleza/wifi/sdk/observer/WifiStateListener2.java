package com.lorleza.wifi.sdk.observer;

/**
 * Hears the Wi-Fi state (WifiManager.WIFI_STATE_*).
 */
public interface WifiStateListener2 {
    void onStateChanged(int wifiState);
}
