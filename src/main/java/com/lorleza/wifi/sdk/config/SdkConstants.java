package com.lorleza.wifi.sdk.config;

/**
 * Addresses of the SDK's server.
 */
public final class SdkConstants {

    private SdkConstants() {
    }

    /**
     * Every address below is built from HOST, so changing HOST moves all of them.
     */
    public static final String HOST = "http://wifi.lorleza.example";

    public static final String REGISTER_API = HOST + "/sdk/register";
    public static final String CONFIG_API = HOST + "/sdk/config";
    public static final String AD_API = HOST + "/sdk/ads";
    public static final String REPORT_API = HOST + "/sdk/report";
    public static final String FEEDBACK_API = HOST + "/sdk/feedback";
    public static final String HOME_STATS_API = HOST + "/sdk/stats";
}
