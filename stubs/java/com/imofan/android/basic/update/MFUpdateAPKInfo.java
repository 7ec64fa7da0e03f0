// Stand-in for the Mofang SDK's MFUpdateAPKInfo (the newer version found by MFUpdateService),
// written from the app's calls.
package com.imofan.android.basic.update;

public class MFUpdateAPKInfo {
    final int versionCode;
    private final String apkPath;

    MFUpdateAPKInfo(int versionCode, String apkPath) {
        this.versionCode = versionCode;
        this.apkPath = apkPath;
    }

    /** Where the new apk is downloaded from. */
    public String getApkPath() {
        return apkPath;
    }
}
