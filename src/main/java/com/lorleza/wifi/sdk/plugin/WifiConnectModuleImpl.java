/*
 * Implements WifiConnectModule locally. online shows the plugin-not-found string as a toast, and
 * offline disconnects through the WifiController singleton. Both then pass result code 9999 to a
 * non-null callback. Security codes come from matching text in a scan capabilities string. The
 * device id is built by chaining getAndroidId, getImei and getDeviceUUID into a name-based UUID.
 */
package com.lorleza.wifi.sdk.plugin;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.connection.AppContextHolder;
import com.lorleza.wifi.sdk.connection.WifiController;
import com.lorleza.wifi.sdk.util.SdUtils;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class WifiConnectModuleImpl implements WifiConnectModule {
    @Override
    public void registerApp(
            Context context,
            String appPackageName,
            String appName,
            String appSecret,
            String nullText,
            WifiResultCallback wifiResultCallback,
            WifiAvailableStateCallback wifiAvailableStateCallback,
            WifiConnectionCallback wifiConnectionCallback) {
    }

    @Override
    public void unregisterApp() {
    }

    @Override
    public String getDeviceUuid(Context context) {
        // Returns null when context is null or when the secure setting holds no Android ID.
        return getDeviceUUID(context);
    }

    @Override
    public String getVersionName() {
        return "0.0.001";
    }

    @Override
    public void online(JSONObject params, WifiResultCallback callback) {
        AppContextHolder.getInstance();
        Context appContext = AppContextHolder.getContext();
        // A null application context only skips the toast; the callback below still receives 9999.
        if (appContext != null) {
            SdUtils.showToast(appContext.getString(R.string.lorleza_sdk_wifi_plugin_not_found),
                    1,
                    appContext);
        }

        if (callback != null) {
            callback.onResult(9999);
        }
    }

    @Override
    public void offline(WifiResultCallback wifiResultCallback) {
        // The callback runs only after disconnect() has returned.
        WifiController.getInstance().disconnect();
        if (wifiResultCallback != null)
            wifiResultCallback.onResult(9999);
    }

    @Override
    public boolean isPortalRequired() {
        return false;
    }

    @Override
    public int getWifiOpenTypeValue() {
        return 0;
    }

    @Override
    public int getWifiSecurityType(String capabilities) {
        if (capabilities != null) {
            // The tests run in the order WEP, PSK, EAP, and the first match wins. For example,
            // "[WPA2-PSK-CCMP][ESS]" gives 2, a string holding both WEP and PSK gives 1, and null
            // or no match gives 0.
            if(capabilities.toUpperCase().contains("WEP")) {
                return 1;
            } else if(capabilities.toUpperCase().contains("PSK")) {
                return 2;
            } else if(capabilities.toUpperCase().contains("EAP")) {
                return 3;
            }
        }

        return 0;
    }

    @Override
    public int getWifiWepSecurityTypeValue() {
        return 1;
    }

    @Override
    public int getWifiWpaSecurityTypeValue() {
        return 2;
    }

    @Override
    public JSONArray queryApDataList(JSONObject params) {
        return null;
    }

    @Override
    public boolean isInWhiteList(String ssid, String bssid) {
        return false;
    }

    @Override
    public void setBackgroundAutoConnectSwitch(boolean isBgAutoConnect) {
    }

    @Override
    public boolean isCarrierWifiOfflineState(String ssid) {
        return true;
    }

    /**
     * nameUUIDFromBytes hashes the id into a version 3 UUID, so the same input string always
     * yields the same result.
     */
    private String getDeviceUUID(Context context) {
        String deviceId = getAndroidId(context);
        if (deviceId == null) {
            return null;
        }

        UUID uuid;
        // When the Android ID equals the default literal in getAndroidId, the IMEI is hashed
        // instead.
        if (deviceId.equals("9774d56d682e549c")) {
            String imei = getImei(context);
            if (imei == null || imei.equals("")) {
                // Without an IMEI the id is random, so each call through this branch returns a
                // different value.
                uuid = UUID.randomUUID();
            } else {
                uuid = UUID.nameUUIDFromBytes(imei.getBytes());
            }
        } else {
            uuid = UUID.nameUUIDFromBytes(deviceId.getBytes());
        }

        return uuid.toString();
    }

    /**
     * Any exception, such as a missing phone-state permission, is caught and logged. The result is
     * then an empty string, never null.
     */
    private String getImei(Context context) {
        String deviceId = null;
        try {
            TelephonyManager teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = teleManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (null == deviceId ? "" : deviceId);
    }

    private String getAndroidId(Context context) {
        // Returned unchanged if reading the secure setting throws, which sends getDeviceUUID into
        // its IMEI branch.
        String ANDROID_ID = "9774d56d682e549c";
        if (context == null) {
            return null;
        }
        try {
            ANDROID_ID = Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ANDROID_ID;
    }
}
