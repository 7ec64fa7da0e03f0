package com.lorleza.wifi.sdk.connection;

import com.lorleza.wifi.sdk.image.RequestCallback;
import com.lorleza.wifi.sdk.request.BaseRequest;
import com.lorleza.wifi.sdk.settings.ReportResult;

/**
 * Answer to the report of a connected network: once the server has it (code 100) the network
 * is not reported again.
 */
final class WifiReportCallback implements RequestCallback {

    final WifiListManager manager;
    final BaseRequest request;

    WifiReportCallback(WifiListManager manager, BaseRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        ReportResult result = (ReportResult) request.parse(response);
        if (result != null && result.code == 100 && manager.connectedVo != null) {
            manager.connectedVo.reportFlag = 0;
        }
    }

    @Override
    public void onFailure(Exception exception) {
        if (exception != null) {
            exception.printStackTrace();
        }
    }
}
