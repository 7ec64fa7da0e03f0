// Stand-in for the Baidu location SDK's LocationClient, written from the app's calls. The fix
// comes from a device service that is not here: start and requestLocation make none, so the
// registered listener is never called (no position is made up).
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** Asks for one fix; none comes here. */
    public void requestLocation() {
    }
}
