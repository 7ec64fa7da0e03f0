package com.lorleza.wifi.sdk.connection;

import com.lorleza.wifi.sdk.plugin.WifiResultCallback;

/**
 * Result of a free-Wi-Fi sign-in (WifiListManager.requestConnect), handled on the main thread.
 */
final class ConnectRequestCallback implements WifiResultCallback {

    final WifiListManager manager;
    final String ssid;

    ConnectRequestCallback(WifiListManager manager, String ssid) {
        this.manager = manager;
        this.ssid = ssid;
    }

    @Override
    public void onResult(final int resultCode) {
        AppContextHolder.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                // The raw code goes to handleConnectResult. For the notification, only 1 and 1002
                // count as success.
                WifiListManager.handleConnectResult(manager, resultCode);
                WifiListManager.notifyConnectResult(manager, ssid, resultCode == 1 || resultCode == 1002);
            }
        });
    }
}
