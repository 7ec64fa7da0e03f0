package com.lorleza.wifi.sdk.settings;

import com.lorleza.wifi.sdk.image.RequestCallback;
import com.lorleza.wifi.sdk.net.ServerResponse;
import com.lorleza.wifi.sdk.util.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request posting the device's parameters (plus its own) as JSON to one address of the SDK's
 * server; the answer is {"code", "message", "data"}.
 */
public abstract class BaseRequest implements FeedbackRequest {

    /**
     * The address the JSON body is posted to; it is asked for on every execute.
     */
    protected abstract String getUrl();

    /** Adds the request's own parameters. */
    protected void putParams(JSONObject params, Object... args) throws JSONException {
    }

    @Override
    public void execute(RequestCallback callback, Object... args) {
        JSONObject params = RequestHelper.buildUserParams();
        // A failing putParams is only logged; the request still goes out with the device
        // parameters and whatever was put before the failure.
        try {
            putParams(params, args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestHelper.send(getUrl(), params.toString(), callback);
    }

    public void sendWithParam(RequestCallback callback, Object param) {
        execute(callback, param);
    }

    /** Fills code and message; null when the text is not JSON. */
    protected static JSONObject readCommon(String response, ServerResponse into) {
        if (response == null) {
            return null;
        }
        try {
            // Text that is not a JSON object throws here and gives null; a missing "code" reads as
            // 0, a missing "message" as null.
            JSONObject json = new JSONObject(response);
            into.code = json.optInt("code");
            into.message = json.optString("message", null);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
