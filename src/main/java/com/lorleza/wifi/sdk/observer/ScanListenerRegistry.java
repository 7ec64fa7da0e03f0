package com.lorleza.wifi.sdk.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered ScanListeners (one shared list).
 */
public class ScanListenerRegistry {

    private static ScanListenerRegistry instance;

    public List<ScanListener> listeners = new ArrayList<ScanListener>();

    public static synchronized ScanListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ScanListenerRegistry();
        }
        return instance;
    }

    public void register(ScanListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ScanListener listener) {
        listeners.remove(listener);
    }
}
