// Stand-in for the Mofang SNS SDK's MFSnsUtil, written from the app's calls. No account is ever
// signed in through the stand-in (see MFSnsSSOLogin), and nothing is fetched (no network here).
package com.imofan.android.develop.sns;

import android.content.Context;

import java.io.File;

public class MFSnsUtil {

    public static boolean isAuthorized(Context context, int platform) {
        return false;
    }

    /** The signed-in account of that platform; there is none. */
    public static MFSnsUser getOpenUser(Context context, int platform) {
        return null;
    }

    /** Signs the platform's account out; none is signed in. */
    public static void loginOut(Context context, int platform) {
    }

    /** The one cache file for a share's image. */
    public static String getCachUrl(Context context) {
        return context.getDir("cacheImg", Context.MODE_PRIVATE).getAbsolutePath() + "/shareImg.cache";
    }

    /** Would download the image into the cache file; nothing is fetched here, so the file stays as it was. */
    public static File saveImage(Context context, String url) {
        return new File(getCachUrl(context));
    }
}
