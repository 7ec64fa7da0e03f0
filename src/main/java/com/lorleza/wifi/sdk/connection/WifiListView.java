package com.lorleza.wifi.sdk.connection;

import com.lorleza.wifi.sdk.vo.WifiVo;

import java.util.LinkedHashMap;

/**
 * The list manager's view while no screen is attached: it keeps the latest grouped list in the
 * manager and ignores everything else.
 */
final class WifiListView implements WifiEventListener {

    final WifiListManager manager;

    WifiListView(WifiListManager manager) {
        this.manager = manager;
    }

    @Override
    public void clearAuthExtraDesc() {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onRssiChanged(int rssi, int changedBy) {
    }

    @Override
    public void onConnecting(WifiVo wifiVo) {
    }

    @Override
    public void onConnectFail(String ssid) {
    }

    @Override
    public void onGroupsUpdated(LinkedHashMap groups) {
    }

    @Override
    public void onScanEmpty() {
    }

    @Override
    public void onFreeWifiFound(int size) {
    }

    @Override
    public void onConnected(WifiVo wifiVo) {
    }

    @Override
    public void onWifiListReceived(LinkedHashMap groups) {
        manager.displayGroups = groups;
    }

    @Override
    public void onScanError() {
    }

    @Override
    public void onConnectSuccess(WifiVo wifiVo) {
    }

    @Override
    public void onScanStart() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onRefreshEnd() {
    }

    @Override
    public void onCardStateChanged() {
    }

    @Override
    public void onWifiEnabled() {
    }

    @Override
    public void onWifiDisabled() {
    }

    @Override
    public void onWifiOffState() {
    }

    @Override
    public void onPluginNotFound() {
    }
}
