package com.lorleza.wifi.sdk.observer;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import java.util.List;

/**
 * Hears scan results (with the saved networks) and changes of the connection.
 */
public interface ScanListener {
    void onScanResults(List<ScanResult> scanResults, List<WifiConfiguration> savedConfigs);

    void onSupplicantStateChanged();
}
