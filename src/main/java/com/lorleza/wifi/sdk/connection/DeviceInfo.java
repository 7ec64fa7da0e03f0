package com.lorleza.wifi.sdk.connection;

import android.content.Context;

import com.lorleza.wifi.sdk.observer.WifiStateListener;
import com.lorleza.wifi.sdk.observer.WifiStateObserver;
import com.lorleza.wifi.sdk.plugin.WifiConnectModule;
import com.lorleza.wifi.sdk.plugin.WifiConnectModuleImpl;
import com.lorleza.wifi.sdk.plugin.WifiResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Front of the Wi-Fi connect module (the free-Wi-Fi plugin): security type values, the module's
 * version, free-Wi-Fi sign-in and sign-out. Without a plugin the fallback WifiConnectModuleImpl
 * answers (version "0.0.001", every sign-in 9999).
 */
public class DeviceInfo {

    private static DeviceInfo instance;

    private WifiConnectModule module = new WifiConnectModuleImpl();

    // Posted on the SDK handler; WifiManagerBaseActivity.onDestroy removes them.
    public Runnable pendingTask = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };
    public Runnable scheduledTask = new Runnable() {
        @Override
        public void run() {
            module.setBackgroundAutoConnectSwitch(false);
        }
    };

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public static String getDeviceId(Context context) {
        return getInstance().module.getDeviceUuid(context);
    }

    /** Registers the app with the module, then refreshes the version shown on the screens. */
    public void init() {
        module.registerApp(AppContextHolder.getContext(), AppContextHolder.appId, AppContextHolder.appKey,
                AppContextHolder.channelId, null, null, null, null);
        AppContextHolder.getInstance().handler.post(pendingTask);
    }

    /** Tells the screens (WifiStateObserver) that the module version may have changed. */
    public void update() {
        List<WifiStateListener> listeners = new ArrayList<WifiStateListener>(WifiStateObserver.getInstance().listeners);
        for (WifiStateListener listener : listeners) {
            if (listener != null) {
                listener.updatePowerBy();
            }
        }
    }

    public String getVersion() {
        return module.getVersionName();
    }

    public int getOpenType() {
        return module.getWifiOpenTypeValue();
    }

    public int getOpenSecurity() {
        return module.getWifiOpenTypeValue();
    }

    public int getOpenPasswordType() {
        return module.getWifiOpenTypeValue();
    }

    public int getWepPasswordType() {
        return module.getWifiWepSecurityTypeValue();
    }

    public int getWpaPasswordType() {
        return module.getWifiWpaSecurityTypeValue();
    }

    /** Used when an outside caller gives a password without a security type. */
    public int getDefaultEncryptType() {
        return module.getWifiWpaSecurityTypeValue();
    }

    public int getSecurityType(String capabilities) {
        return module.getWifiSecurityType(capabilities);
    }

    /** Whether an open network is a free-Wi-Fi hotspot that needs the module's sign-in. */
    public boolean isInWhiteList(String ssid, String bssid) {
        return module.isInWhiteList(ssid, bssid);
    }

    public JSONArray queryApDataList(JSONObject params) {
        return module.queryApDataList(params);
    }

    /** Signs in to a free-Wi-Fi hotspot; the callback gets a LorleZaWifiSdk.WIFI_RESULT_* code. */
    public void online(JSONObject params, WifiResultCallback callback) {
        module.online(params, callback);
    }

    /** Signs out of the free-Wi-Fi hotspot. */
    public void offline(WifiResultCallback callback) {
        module.offline(callback);
    }
}
