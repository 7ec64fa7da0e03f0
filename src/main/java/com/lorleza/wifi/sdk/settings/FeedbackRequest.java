package com.lorleza.wifi.sdk.settings;

import com.lorleza.wifi.sdk.image.RequestCallback;

/**
 * A request to the SDK's server: execute sends it, parse reads its answer. The key constants are
 * kept encoded (see ByteStringCodec, which does not decode them).
 */
public interface FeedbackRequest {

    byte[] KEY_PRIMARY = {1};
    byte[] KEY_SECONDARY = {2};
    byte[] KEY_TERTIARY = {3};
    byte[] CODE_KEY = {4};
    byte[] MESSAGE_KEY = {5};

    Object parse(String response);

    void execute(RequestCallback callback, Object... args);

    /**
     * send only forwards to execute, so overriding execute changes send as well; the args array is
     * passed on as is.
     */
    default void send(RequestCallback callback, Object... args) {
        execute(callback, args);
    }
}
