package com.lorleza.wifi.sdk.settings;

import com.lorleza.wifi.sdk.config.SdkConstants;

import org.json.JSONObject;

/**
 * Asks the server for the SDK's setting.
 */
public class ConfigRequest extends BaseRequest {

    @Override
    protected String getUrl() {
        return SdkConstants.CONFIG_API;
    }

    @Override
    public Object parse(String response) {
        ConfigResponse result = new ConfigResponse();
        JSONObject json = readCommon(response, result);
        if (json == null) {
            return null;
        }
        // Without a "data" object the result still comes back, with its data null; only null or
        // non-JSON text gives null.
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            result.data = new ConfigData();
            result.data.value = data.optString("value", null);
        }
        return result;
    }
}
