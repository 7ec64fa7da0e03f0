package com.lorleza.wifi.sdk.activity;

import com.lorleza.wifi.sdk.connection.WifiListManager;

/**
 * Refreshes the network list once the card has collapsed.
 */
final class CollapseRefreshRunnable implements Runnable {

    final WifiManagerBaseActivity activity;

    CollapseRefreshRunnable(WifiManagerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The refresh goes through the shared WifiListManager, not through the stored activity.
        WifiListManager.getInstance().refresh(false);
    }
}
