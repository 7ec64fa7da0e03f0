package com.lorleza.wifi.sdk.image;

/**
 * Answer of one request to the SDK's server (delivered on the main thread).
 */
public interface RequestCallback {
    void onSuccess(String response);

    void onFailure(Exception exception);
}
