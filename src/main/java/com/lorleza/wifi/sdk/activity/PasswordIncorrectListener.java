package com.lorleza.wifi.sdk.activity;

import com.lorleza.wifi.sdk.connection.ActionCallback;
import com.lorleza.wifi.sdk.connection.WifiListManager;

/**
 * "Enter password" in the wrong-password dialog: asks again for the network being connected.
 */
final class PasswordIncorrectListener implements ActionCallback {

    final WifiManagerBaseActivity activity;

    PasswordIncorrectListener(WifiManagerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExecute() {
        // targetVo is read when the button is pressed, not when the dialog was built.
        activity.launchPasswordInput(WifiListManager.getInstance().targetVo);
    }
}
