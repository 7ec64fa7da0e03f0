package com.lorleza.wifi.sdk.connection;

import com.lorleza.wifi.sdk.plugin.WifiResultCallback;

/**
 * After signing out of a free-Wi-Fi network (WifiListManager.disconnect): the connection is
 * dropped from the list, and the pending network is connected when asked.
 */
final class AuthCallback implements WifiResultCallback {

    final WifiListManager manager;
    final boolean connectAfter;

    AuthCallback(WifiListManager manager, boolean connectAfter) {
        this.manager = manager;
        this.connectAfter = connectAfter;
    }

    @Override
    public void onResult(int resultCode) {
        // The result code is ignored. The connection is always dropped, and the steps run on the
        // main thread.
        AppContextHolder.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                // The connection is cleared before the display is redrawn, and both happen before
                // any new connect.
                WifiListManager.clearConnectedVo(manager);
                manager.refreshDisplay();
                if (connectAfter) {
                    manager.connectSelected();
                }
            }
        });
    }
}
