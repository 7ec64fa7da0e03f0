package com.lorleza.wifi.sdk.connection;

import android.net.wifi.ScanResult;

import java.util.Comparator;

/**
 * Orders scan results by SSID, the strongest first within one SSID, so the map built from them
 * keeps each name's strongest access point.
 */
final class SsidComparator implements Comparator<ScanResult> {

    final WifiListManager manager;

    SsidComparator(WifiListManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(ScanResult a, ScanResult b) {
        String s1 = a.SSID == null ? "" : a.SSID;
        String s2 = b.SSID == null ? "" : b.SSID;
        int bySsid = s1.compareTo(s2);
        return bySsid != 0 ? bySsid : b.level - a.level;
    }
}
