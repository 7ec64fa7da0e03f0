package com.lorleza.wifi.sdk.settings;

import com.lorleza.wifi.sdk.net.ServerResponse;

/**
 * A connect result as the server gives it.
 */
public class ConnectResultWrapper extends ServerResponse {
}
