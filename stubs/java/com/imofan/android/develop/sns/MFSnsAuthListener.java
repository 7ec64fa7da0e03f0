// Stand-in for the Mofang SNS SDK's MFSnsAuthListener (result of a social sign-in), written from
// the app's calls.
package com.imofan.android.develop.sns;

import android.content.Context;

public abstract class MFSnsAuthListener {
    public abstract void onSucceeded(Context context, MFSnsUser user);

    public void onFail(Context context, String message) {
    }
}
