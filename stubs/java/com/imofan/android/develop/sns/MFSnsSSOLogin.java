// Stand-in for the Mofang SNS SDK's social sign-in (com.imofan.android.develop.sns.MFSnsSSOLogin),
// written from the app's calls. The platform apps (1 Weibo, 3 QQ, 5 WeChat) are not on this
// device, so it never signs anyone in: every attempt ends in onFail, "not installed".
package com.imofan.android.develop.sns;

import android.content.Context;
import android.content.Intent;

public class MFSnsSSOLogin {

    public void SSOLogin(Context context, int platform, MFSnsAuthListener listener) {
        if (listener != null) {
            listener.onFail(context, "未安装该应用程序");
        }
    }

    /** The platform app's answer; none comes here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
