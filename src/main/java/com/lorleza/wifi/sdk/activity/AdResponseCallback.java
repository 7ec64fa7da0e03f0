package com.lorleza.wifi.sdk.activity;

import com.lorleza.wifi.sdk.image.RequestCallback;
import com.lorleza.wifi.sdk.settings.AdResponse;
import com.lorleza.wifi.sdk.settings.BaseRequest;

/**
 * Hands the parsed promotion list to the manager screen; a failed request is only printed.
 */
final class AdResponseCallback implements RequestCallback {

    final WifiManagerBaseActivity activity;
    final BaseRequest request;

    AdResponseCallback(WifiManagerBaseActivity activity, BaseRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void onSuccess(String response) {
        // request must parse into an AdResponse, or this cast throws.
        activity.onAdResponse((AdResponse) request.parse(response));
    }

    @Override
    public final void onFailure(Exception exception) {
        // On failure the screen gets no callback at all.
        if (exception != null) {
            exception.printStackTrace();
        }
    }
}
