package com.lorleza.wifi.sdk.plugin;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Contract for a Wi-Fi connect plugin. WifiConnectModuleImpl is the implementation shown here.
 */
public abstract interface WifiConnectModule {
    /**
     * Registers the host app together with its result, availability and connection callbacks.
     */
    public abstract void registerApp(Context paramContext, String paramString1, String paramString2, String paramString3, String paramString4, WifiResultCallback paramWifiResultCallback, WifiAvailableStateCallback paramWifiAvailableStateCallback, WifiConnectionCallback paramWifiConnectionCallback);

    public abstract void unregisterApp();

    public abstract String getDeviceUuid(Context paramContext);

    public abstract String getVersionName();

    public abstract void online(JSONObject paramJSONObject, WifiResultCallback paramWifiResultCallback);

    public abstract void offline(WifiResultCallback paramWifiResultCallback);

    public abstract boolean isPortalRequired();

    public abstract int getWifiOpenTypeValue();

    /**
     * Maps an access point's capabilities string to an int security type.
     */
    public abstract int getWifiSecurityType(String paramString);

    /**
     * These return the values that getWifiSecurityType uses for WEP and WPA, so callers can
     * compare against them.
     */
    public abstract int getWifiWepSecurityTypeValue();

    public abstract int getWifiWpaSecurityTypeValue();

    public abstract JSONArray queryApDataList(JSONObject paramJSONObject);

    public abstract boolean isInWhiteList(String paramString1, String paramString2);

    public abstract void setBackgroundAutoConnectSwitch(boolean paramBoolean);

    public abstract boolean isCarrierWifiOfflineState(String paramString);
}
