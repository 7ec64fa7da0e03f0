// Stand-in for the Mofang SNS SDK's MFSnsService, written from the app's calls: opens the share
// screen for a content.
package com.imofan.android.develop.sns;

import android.content.Context;
import android.content.Intent;

import com.imofan.android.develop.sns.activity.MFSnsSelectPlatformNewActivity;

public class MFSnsService {

    /**
     * Opens the platform screen for content, sending with share (a plain MFSnsShare when null) and
     * telling listener. The last two arguments are null at every call site and are not used.
     */
    public static void shareOri(Context context, MFSnsShareContent content, MFSnsShare share,
                                MFSnsShareListener listener, Object extra1, Object extra2) {
        MFSnsShareService.setMfSnsShare(share != null ? share : new MFSnsShare());
        MFSnsSelectPlatformNewActivity.setShareListener(listener);
        Intent intent = new Intent(context, MFSnsSelectPlatformNewActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }
}
