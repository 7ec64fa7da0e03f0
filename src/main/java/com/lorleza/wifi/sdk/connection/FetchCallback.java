package com.lorleza.wifi.sdk.connection;

import com.lorleza.wifi.sdk.plugin.WifiResultCallback;

/**
 * Result of signing in to a network that needs it (WifiListManager.fetchWifiInfo); a network
 * that fails is moved to the "other" group.
 */
final class FetchCallback implements WifiResultCallback {

    final WifiListManager manager;
    final String ssid;

    FetchCallback(WifiListManager manager, String ssid) {
        this.manager = manager;
        this.ssid = ssid;
    }

    @Override
    public void onResult(final int resultCode) {
        AppContextHolder.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                boolean success = resultCode == 1 || resultCode == 1002;
                if (!success) {
                    WifiListManager.moveToOtherGroup(manager, manager.findWifiVo(ssid));
                }
                WifiListManager.handleConnectResult(manager, resultCode);
                WifiListManager.notifyConnectResult(manager, ssid, success);
            }
        });
    }
}
