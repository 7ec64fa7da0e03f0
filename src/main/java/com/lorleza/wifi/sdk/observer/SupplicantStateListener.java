package com.lorleza.wifi.sdk.observer;

/**
 * Hears which network a free-Wi-Fi sign-in is to be retried with.
 */
public interface SupplicantStateListener {
    void setPendingKey(String key);
}
