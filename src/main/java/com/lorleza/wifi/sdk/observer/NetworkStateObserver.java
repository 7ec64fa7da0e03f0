package com.lorleza.wifi.sdk.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered SupplicantStateListeners (one shared list).
 */
public class NetworkStateObserver {

    private static NetworkStateObserver instance;

    public List<SupplicantStateListener> listeners = new ArrayList<SupplicantStateListener>();

    public static synchronized NetworkStateObserver getInstance() {
        if (instance == null) {
            instance = new NetworkStateObserver();
        }
        return instance;
    }

    public void register(SupplicantStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SupplicantStateListener listener) {
        listeners.remove(listener);
    }
}
