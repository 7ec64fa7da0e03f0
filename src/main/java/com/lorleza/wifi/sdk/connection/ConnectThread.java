package com.lorleza.wifi.sdk.connection;

/**
 * Reports the network just connected to (when it is to be reported) off the main thread.
 */
final class ConnectThread implements Runnable {

    final WifiListManager manager;

    ConnectThread(WifiListManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        WifiListManager.reportConnectedWifi(manager);
    }
}
