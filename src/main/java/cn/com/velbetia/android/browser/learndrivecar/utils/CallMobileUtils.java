package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 打电话：打开拨号界面并填好号码
 */
public class CallMobileUtils {

    public static void call(Context context, String phoneNumber) {
        // An empty number shows a toast instead of opening the dialer.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(context, "电话号码为空");
            return;
        }
        // ACTION_DIAL only fills in the number; the user still has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        IntentUtils.startActivity(context, intent);
    }
}
