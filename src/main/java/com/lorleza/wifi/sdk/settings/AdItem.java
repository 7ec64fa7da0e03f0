package com.lorleza.wifi.sdk.settings;

/**
 * One promotion: its title, the page it opens, its picture, the small icon shown in the list
 * (data) and its priority (1 is shown most often).
 */
public class AdItem {
    public String title;
    public String url;
    public String imageUrl;
    public String data;
    public int priority;
}
