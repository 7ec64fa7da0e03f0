package com.lorleza.wifi.sdk.request;

import com.lorleza.wifi.sdk.config.SdkConstants;
import com.lorleza.wifi.sdk.settings.ReportResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a network the device connected to: ssid, bssid, password, security, frequency.
 */
public class WifiReportRequest extends BaseRequest {

    private static final String[] NAMES = {"ssid", "bssid", "password", "security", "frequency"};

    @Override
    protected String getUrl() {
        return SdkConstants.REPORT_API;
    }

    @Override
    protected void putParams(JSONObject params, Object... args) throws JSONException {
        for (int i = 0; args != null && i < args.length && i < NAMES.length; i++) {
            params.put(NAMES[i], args[i]);
        }
    }

    @Override
    public Object parse(String response) {
        if (response == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            ReportResult result = new ReportResult();
            result.code = json.optInt("code");
            result.message = json.optString("message", null);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
