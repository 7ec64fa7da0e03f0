// Stand-in for the Mofang analytics SDK (com.imofan.android.basic.Mofang), written from the app's
// calls. Nothing is counted or sent: the page and event calls do nothing. getDevId gives a stable
// id for this install, kept in SharedPreferences.
package com.imofan.android.basic;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Mofang {
    private static final String PREFS = "mofang_device";
    private static final String KEY_DEV_ID = "dev_id";

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onResume(Activity activity, String pageName) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onNotificationClick(Activity activity, String notifyId) {
    }

    public static void onNotificationReceive(Context context, String notifyId) {
    }

    public static void enableCrashCollector(Activity activity) {
    }

    /** A random id made on the first call and kept, so it stays the same until the app's data is cleared. */
    public static synchronized String getDevId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEV_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEV_ID, id).commit();
        }
        return id;
    }
}
