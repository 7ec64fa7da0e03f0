package com.lorleza.wifi.sdk.image;

/**
 * Loads the small ad icon of a network row.
 */
public class AdImageLoader extends ImageLoader {
}
