package com.lorleza.wifi.sdk.connection;

import com.lorleza.wifi.sdk.vo.WifiVo;

import java.util.Comparator;

/**
 * Orders one group's networks: saved ones first, then the strongest signal.
 */
final class SignalComparator implements Comparator<WifiVo> {

    final WifiListManager manager;

    SignalComparator(WifiListManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(WifiVo a, WifiVo b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        boolean savedA = a.networkId > 0;
        boolean savedB = b.networkId > 0;
        if (savedA != savedB) {
            return savedA ? -1 : 1;
        }
        return b.rssi - a.rssi;
    }
}
