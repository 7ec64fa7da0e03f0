/*
 * Callback that reports a changed Wi-Fi availability state as a string.
 */
package com.lorleza.wifi.sdk.plugin;

public abstract interface WifiAvailableStateCallback {
    public abstract void onWifiAvailableStateChanged(String paramString);
}
