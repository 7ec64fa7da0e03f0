package com.lorleza.wifi.sdk.connection;

import android.net.wifi.ScanResult;

import com.lorleza.wifi.sdk.util.SdkUtils;
import com.lorleza.wifi.sdk.vo.WifiVo;

import org.json.JSONArray;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs on its own thread after a scan: asks the connect module which access points are free
 * Wi-Fi, groups the networks (free / open / other) and hands the groups to the view; a search
 * started by LorleZaWifiSdk.searchFreeWifi also gets the free ones.
 */
final class ScanResultTask implements Runnable {

    final WifiListManager manager;
    final List<ScanResult> scanResults;

    ScanResultTask(WifiListManager manager, List<ScanResult> scanResults) {
        this.manager = manager;
        this.scanResults = scanResults;
    }

    @Override
    public void run() {
        final JSONArray aps = DeviceInfo.getInstance()
                .queryApDataList(SdkUtils.buildReportParams(false, null, null, 0));
        Map<String, WifiVo> wifiMap = WifiListManager.buildWifiMap(manager, scanResults, aps);
        LinkedHashMap<String, List<WifiVo>> groups = WifiListManager.groupWifiMap(manager, wifiMap);
        if (manager.refreshPending) {
            WifiListManager.clearRefreshPending(manager);
            if (manager.searchListener != null) {
                manager.searchListener.onSearchResult(WifiListManager.toStringList(aps));
            }
        }
        if (groups != null) {
            manager.displayGroups = groups;
            manager.view.onWifiListReceived(groups);
        }
    }
}
