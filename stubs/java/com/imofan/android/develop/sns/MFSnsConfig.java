// Stand-in for the Mofang SNS SDK's settings (com.imofan.android.develop.sns.MFSnsConfig), written
// from the app's calls.
package com.imofan.android.develop.sns;

import android.content.Context;

public class MFSnsConfig {
    /** The WeChat app id; none is set here (WeChat is not on this device, see WXAPIFactory). */
    public static String CONSUMER_WEIXIN_APPID;
    /** Night look asked for the share screen; the stand-in screen has one look only. */
    public static boolean NIGHTMODE;

    /** The id of the app's resource of that type and name, 0 when the app has none. */
    public static int getIdByReflection(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
