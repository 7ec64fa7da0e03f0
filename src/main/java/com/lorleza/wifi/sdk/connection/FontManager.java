package com.lorleza.wifi.sdk.connection;

import android.graphics.Typeface;

import java.util.Map;

/**
 * Typefaces set with LorleZaWifiSdk.setTypeface, looked up by key; none set means the default.
 */
public class FontManager {

    private static FontManager instance;

    public Map typefaces;

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public Typeface getTypeface(String key) {
        if (typefaces == null) {
            return null;
        }
        Object typeface = typefaces.get(key);
        return typeface instanceof Typeface ? (Typeface) typeface : null;
    }
}
