package com.lorleza.wifi.sdk.activity;

import android.content.Intent;
import android.net.Uri;

import com.lorleza.wifi.sdk.connection.ActionCallback;
import com.lorleza.wifi.sdk.connection.WifiListManager;
import com.lorleza.wifi.sdk.vo.WifiVo;

/**
 * "Confirm" in the needs-a-portal dialog: opens the network's sign-in page in a browser.
 */
final class PortalDialogListener implements ActionCallback {

    final WifiManagerBaseActivity activity;

    PortalDialogListener(WifiManagerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExecute() {
        WifiVo vo = WifiListManager.getInstance().connectedVo;
        // Nothing opens unless the connected network has an IP.
        if (vo != null && vo.jsIp != null && vo.jsIp.length() > 0) {
            String port = vo.jsPort == null || vo.jsPort.length() == 0 ? "" : ":" + vo.jsPort;
            String prefix = vo.jsUrlPrefix == null ? "" : vo.jsUrlPrefix;
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://" + vo.jsIp + port + prefix)));
        }
    }
}
