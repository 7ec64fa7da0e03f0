package com.lorleza.wifi.sdk.connection;

import com.lorleza.wifi.sdk.vo.WifiVo;

import java.util.LinkedHashMap;

/**
 * What WifiListManager tells the screen (its "view"): Wi-Fi state, scan results, connect progress
 * and results. WifiListView answers while no screen is open.
 */
public interface WifiEventListener {
    void clearAuthExtraDesc();

    /** A connect result code (LorleZaWifiSdk.WIFI_RESULT_*). */
    void onStateChanged(int state);

    /** Connect progress: seconds elapsed of the total. */
    void onRssiChanged(int rssi, int changedBy);

    void onConnecting(WifiVo wifiVo);

    void onConnectFail(String ssid);

    void onGroupsUpdated(LinkedHashMap groups);

    void onScanEmpty();

    void onFreeWifiFound(int size);

    void onConnected(WifiVo wifiVo);

    /** A new scan's grouped networks (called off the main thread). */
    void onWifiListReceived(LinkedHashMap groups);

    void onScanError();

    void onConnectSuccess(WifiVo wifiVo);

    void onScanStart();

    /** Wi-Fi is on. */
    void onPrepared();

    /** The connection ended. */
    void onRefreshEnd();

    void onCardStateChanged();

    /** Wi-Fi is turning on. */
    void onWifiEnabled();

    void onWifiDisabled();

    /** Wi-Fi is turning off. */
    void onWifiOffState();

    void onPluginNotFound();
}
