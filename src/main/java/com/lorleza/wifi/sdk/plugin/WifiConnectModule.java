/*
 * Contract for a Wi-Fi connection module. registerApp supplies the app identity and three
 * listeners: result, availability and connection change. online and offline report their outcomes
 * through a WifiResultCallback. The other methods expose the device id, the version, security-type
 * codes, hotspot queries, whitelist checks and background auto-connect.
 */
package com.lorleza.wifi.sdk.plugin;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract interface WifiConnectModule {
    public abstract void registerApp(Context context, String appPackageName, String appName, String appSecret, String nullText, WifiResultCallback wifiResultCallback, WifiAvailableStateCallback wifiAvailableStateCallback, WifiConnectionCallback wifiConnectionCallback);

    public abstract void unregisterApp();

    public abstract String getDeviceUuid(Context context);

    public abstract String getVersionName();

    public abstract void online(JSONObject params, WifiResultCallback callback);

    public abstract void offline(WifiResultCallback callback);

    public abstract boolean isPortalRequired();

    public abstract int getWifiOpenTypeValue();

    /**
     * In WifiConnectModuleImpl the results 0, 1 and 2 equal the open, WEP and WPA value getters
     * below.
     */
    public abstract int getWifiSecurityType(String capabilities);

    public abstract int getWifiWepSecurityTypeValue();

    public abstract int getWifiWpaSecurityTypeValue();

    public abstract JSONArray queryApDataList(JSONObject params);

    public abstract boolean isInWhiteList(String ssid, String bssid);

    public abstract void setBackgroundAutoConnectSwitch(boolean isBgAutoConnect);

    public abstract boolean isCarrierWifiOfflineState(String ssid);
}
