package com.lorleza.wifi.sdk.net;

/**
 * What every answer of the SDK's server carries: code (100 = success) and a message.
 */
public class ServerResponse {
    public int code;
    public String message;
}
