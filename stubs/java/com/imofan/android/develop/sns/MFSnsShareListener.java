// Stand-in for the Mofang SNS SDK's MFSnsShareListener (what became of a share, and the share
// screens' pause/resume), written from the app's calls. Every method does nothing unless
// overridden.
package com.imofan.android.develop.sns;

import android.content.Context;

public abstract class MFSnsShareListener {

    public void onSucceeded(Context context) {
    }

    public void onWeiXinSucceeded(Context context) {
    }

    public void onWeiXinFriendsSucceeded(Context context) {
    }

    /** WeChat is missing or too old; isFriendsShare: the share was for the moments. */
    public void onWeiXinNoSupported(Context context, boolean isFriendsShare) {
    }

    public void onTextSharedCopy(Context context) {
    }

    public void onSinaSucceeded(Context context) {
    }

    public void onTencentWeiBoSucceeded(Context context) {
    }

    public void onRenrenSucceeded(Context context) {
    }

    public void onTencentQzoneSucceeded(Context context) {
    }

    public void onTencentQQSucceeded(Context context, Object response) {
    }

    public void onTencentFailed(Context context, Object error) {
    }

    public void onFailed(Context context, String message) {
    }

    /** The platform screen pauses / resumes. */
    public void onPause(Context context) {
    }

    public void onResume(Context context) {
    }

    /** The edit screen of a chosen platform pauses / resumes. */
    public void onSelectedPause(Context context) {
    }

    public void onSelectedResume(Context context) {
    }
}
