package com.lorleza.wifi.sdk.connection;

/**
 * Posted 3 s after a connection: forgets the free-Wi-Fi networks used before that are no longer
 * the connected one.
 */
final class StaleCleanupTask implements Runnable {

    final WifiListManager manager;

    StaleCleanupTask(WifiListManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.removeStale();
    }
}
