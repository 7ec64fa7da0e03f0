package com.lorleza.wifi.sdk.activity;

import com.lorleza.wifi.sdk.image.RequestCallback;
import com.lorleza.wifi.sdk.settings.BaseRequest;
import com.lorleza.wifi.sdk.settings.ConfigResponse;

/**
 * Hands the parsed setting to the manager screen; a failed request is only printed.
 */
final class ConfigResponseCallback implements RequestCallback {

    final WifiManagerBaseActivity activity;
    final BaseRequest request;

    ConfigResponseCallback(WifiManagerBaseActivity activity, BaseRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void onSuccess(String response) {
        // request must parse into a ConfigResponse, or this cast throws.
        activity.onConfigResponse((ConfigResponse) request.parse(response));
    }

    @Override
    public final void onFailure(Exception exception) {
        // On failure the screen gets no callback at all.
        if (exception != null) {
            exception.printStackTrace();
        }
    }
}
