package com.lorleza.wifi.sdk.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered WifiStateListener2s (one shared list).
 */
public class ConnectionObserver {

    private static ConnectionObserver instance;

    public List<WifiStateListener2> listeners = new ArrayList<WifiStateListener2>();

    public static synchronized ConnectionObserver getInstance() {
        if (instance == null) {
            instance = new ConnectionObserver();
        }
        return instance;
    }

    public void register(WifiStateListener2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(WifiStateListener2 listener) {
        listeners.remove(listener);
    }
}
