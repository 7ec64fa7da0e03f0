// Stand-in for the Mofang SNS SDK's MFSnsShareService (holds the MFSnsShare the next share screen
// uses), written from the app's calls.
package com.imofan.android.develop.sns;

public class MFSnsShareService {
    private static MFSnsShare mfSnsShare;
    private static MFSnsSSOLogin ssoLogin;

    public static void setMfSnsShare(MFSnsShare share) {
        mfSnsShare = share;
    }

    /** The share last set, null before any. */
    public static MFSnsShare getMfSnsShare() {
        return mfSnsShare;
    }

    public static synchronized MFSnsSSOLogin getSSOLogin() {
        if (ssoLogin == null) {
            ssoLogin = new MFSnsSSOLogin();
        }
        return ssoLogin;
    }
}
