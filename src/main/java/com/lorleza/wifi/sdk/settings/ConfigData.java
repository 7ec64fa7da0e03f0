package com.lorleza.wifi.sdk.settings;

/**
 * The SDK's setting given by the server.
 */
public class ConfigData {
    /**
     * Null when the server's "data" object has no "value".
     */
    public String value;
}
