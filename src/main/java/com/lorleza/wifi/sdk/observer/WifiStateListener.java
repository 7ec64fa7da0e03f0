package com.lorleza.wifi.sdk.observer;

/**
 * A screen that shows the connect module's version (DeviceInfo.update tells it of a change).
 */
public interface WifiStateListener {
    void updatePowerBy();
}
