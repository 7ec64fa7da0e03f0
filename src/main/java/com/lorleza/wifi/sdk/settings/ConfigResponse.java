package com.lorleza.wifi.sdk.settings;

import com.lorleza.wifi.sdk.net.ServerResponse;

/**
 * Answer to ConfigRequest.
 */
public class ConfigResponse extends ServerResponse {
    /**
     * Null when the answer held no "data" object; see ConfigRequest.parse.
     */
    public ConfigData data;
}
