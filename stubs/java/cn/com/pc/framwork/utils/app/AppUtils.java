// Stand-in for AppUtils of the outside PC framework library (cn.com.pc.framwork.utils.app), which
// no registry serves. Only what HttpLogHelper calls: the installed version code.
package cn.com.pc.framwork.utils.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /** versionCode of this app, -1 if it cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
