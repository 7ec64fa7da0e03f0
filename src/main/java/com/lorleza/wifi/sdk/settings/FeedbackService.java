package com.lorleza.wifi.sdk.settings;

import com.lorleza.wifi.sdk.config.SdkConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's feedback about the Wi-Fi tool ("content,contact").
 */
public class FeedbackService extends BaseRequest {

    @Override
    protected String getUrl() {
        return SdkConstants.FEEDBACK_API;
    }

    @Override
    protected void putParams(JSONObject params, Object... args) throws JSONException {
        // Only the first argument is posted, as "content"; without one the feedback goes out with
        // the device parameters alone.
        if (args != null && args.length > 0) {
            params.put("content", args[0]);
        }
    }

    @Override
    public Object parse(String response) {
        FeedbackResponse result = new FeedbackResponse();
        return readCommon(response, result) == null ? null : result;
    }
}
