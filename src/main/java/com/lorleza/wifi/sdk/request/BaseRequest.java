package com.lorleza.wifi.sdk.request;

/**
 * A request about a network the device uses.
 */
public abstract class BaseRequest extends com.lorleza.wifi.sdk.settings.BaseRequest {
}
