package com.lorleza.wifi.sdk.connection;

import com.lorleza.wifi.sdk.vo.WifiVo;

/**
 * Posted when a connect starts: it counts the seconds; after TIMEOUT seconds without a
 * connection the attempt fails (or the one-click queue moves on).
 */
final class RefreshTask implements Runnable {

    static final int TIMEOUT = 30;

    final WifiListManager manager;

    RefreshTask(WifiListManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!manager.waitingForConnect) {
            return;
        }
        manager.attemptCount++;
        if (manager.attemptCount < TIMEOUT) {
            AppContextHolder.getInstance().handler.postDelayed(this, 1000L);
            return;
        }
        WifiListManager.resetConnectStage(manager);
        WifiListManager.clearWaitingForConnect(manager);
        manager.cancelRefresh();
        WifiVo target = manager.targetVo;
        String ssid = target == null ? null : target.ssid;
        if (manager.autoConnect) {
            manager.connectNext();
        } else {
            manager.view.onConnectFail(ssid);
            WifiListManager.notifyConnectResult(manager, ssid, false);
        }
    }
}
