package com.lorleza.wifi.sdk.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered WifiStateListeners (one shared list).
 */
public class WifiStateObserver {

    private static WifiStateObserver instance;

    public List<WifiStateListener> listeners = new ArrayList<WifiStateListener>();

    public static synchronized WifiStateObserver getInstance() {
        if (instance == null) {
            instance = new WifiStateObserver();
        }
        return instance;
    }

    public void register(WifiStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(WifiStateListener listener) {
        listeners.remove(listener);
    }
}
