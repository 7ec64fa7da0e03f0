/*
 * Callback that receives a Wi-Fi connection change as a JSONObject.
 */
package com.lorleza.wifi.sdk.plugin;

import org.json.JSONObject;

public abstract interface WifiConnectionCallback {
    public abstract void onWifiConnectionChanged(JSONObject result);
}
