// Stand-in for the Mofang SNS SDK's Weibo edit-and-post screen (com.imofan.android.develop.sns.
// activity.MFSnsUploadActivity), written from the app's calls. Started with the "content" and
// "platform" extras after setShareListener. Posting needs the platform's account signed in, which
// the stand-in sign-in never gives, so the share fails at once and the screen closes.
package com.imofan.android.develop.sns.activity;

import android.app.Activity;
import android.os.Bundle;

import com.imofan.android.develop.sns.MFSnsShareListener;

public class MFSnsUploadActivity extends Activity {
    private static MFSnsShareListener shareListener;

    public static void setShareListener(MFSnsShareListener listener) {
        shareListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shareListener != null) {
            shareListener.onFailed(this, "mf_share_failed");
        }
        finish();
    }
}
