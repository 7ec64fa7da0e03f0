package com.lorleza.wifi.sdk.settings;

import com.lorleza.wifi.sdk.net.ServerResponse;

import java.util.List;

/**
 * The promotions the server offers.
 */
public class AdResponse extends ServerResponse {
    /**
     * Null when the answer had no "data" array; see AdRequest.parse.
     */
    public List<AdItem> ads;
}
