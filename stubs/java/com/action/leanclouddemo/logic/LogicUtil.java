// Stand-in for the start-up helper LogicUtil (com.action.leanclouddemo.logic), written from
// StartActivity's calls: it asks for the runtime permissions the app's manifest requests and not
// yet granted (request code 200, answered in the activity's onRequestPermissionsResult). The start
// itself stays StartActivity's: nothing here starts the main screen.
package com.action.leanclouddemo.logic;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class LogicUtil {
    private static final int REQUEST_CODE = 200;
    private Activity activity;

    /** mainClass is the screen the start leads to; StartActivity opens it itself. */
    public void initial(Activity activity, Class<?> mainClass) {
        this.activity = activity;
    }

    /** Asks for the manifest's permissions that are not granted yet; nothing when all are (or before Android 6). */
    public void questPermission() {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        List<String> missing = new ArrayList<String>();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
        }
    }

    /** Called once the permissions are answered; the start goes on in StartActivity, nothing to skip to here. */
    public void checkSkip() {
    }
}
