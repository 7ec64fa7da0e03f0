package com.lorleza.wifi.sdk.settings;

import com.lorleza.wifi.sdk.net.ServerResponse;

import java.util.List;

/**
 * A list of promotions as a result.
 */
public class AdListResult extends ServerResponse {
    public List<AdItem> ads;
}
