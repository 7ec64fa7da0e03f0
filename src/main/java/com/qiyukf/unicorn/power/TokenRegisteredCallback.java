/*
 * Request callback that stores YSF_TOKEN_REGISTERED as true in preferences when the result code is
 * 200, and ignores every other result.
 */
package com.qiyukf.unicorn.power;

import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.unicorn.prefs.UnicornPrefs;

public final class TokenRegisteredCallback extends RequestCallbackWrapper {

    @Override
    public final void onResult(int code, Object result, Throwable exception) {
        if (code == 200) {
            UnicornPrefs.putBoolean("YSF_TOKEN_REGISTERED", true);
        }
    }
}
