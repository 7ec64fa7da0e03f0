// Stand-in for the Mofang SDK's location service (com.imofan.android.basic.MFLocationService),
// written from the app's calls. The position comes from a device service that is not here, so no
// fix is ever made up: startLocation never calls the listener back (the callers have their own
// time-out or keep their "locating" state).
package com.imofan.android.basic;

import android.content.Context;

public class MFLocationService {

    public static void startLocation(Context context, LocationSuccessListener listener) {
    }

    public interface LocationSuccessListener {
        void onLocationResult(LocationResult result);
    }

    /** A fix: place names and coordinates. */
    public static class LocationResult {
        private String province;
        private String city;
        private double latitude;
        private double lngitude;

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLngitude() {
            return lngitude;
        }
    }
}
