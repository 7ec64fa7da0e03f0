/*
 * Request callback that switches the auth service to saver mode 2 only when the result code is 200
 * and it was built with enableSaver set; any other outcome does nothing.
 */
package com.qiyukf.unicorn.power;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.auth.AuthService;

public final class SaverModeCallback extends RequestCallbackWrapper {

    final boolean enableSaver;

    public SaverModeCallback(boolean enableSaver) {
        this.enableSaver = enableSaver;
    }

    @Override
    public final void onResult(int code, Object result, Throwable exception) {
        if (code == 200 && enableSaver) {
            NIMClient.getService(AuthService.class).changeSaverMode(2);
        }
    }
}
