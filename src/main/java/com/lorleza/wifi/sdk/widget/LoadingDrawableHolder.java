package com.lorleza.wifi.sdk.widget;

import android.content.Context;
import android.content.res.Resources;

import com.lorleza.wifi.sdk.R;

/**
 * The four dot colours of the list's loading indicator.
 */
public class LoadingDrawableHolder {

    public int[] config;

    public LoadingDrawableHolder(Context context) {
        Resources r = context.getResources();
        // Four colours in resource order, circle_1 to circle_4, read once here, so a holder keeps
        // the colours of the context it was made with.
        config = new int[] {
                r.getColor(R.color.lorleza_sdk_floating_circle_1),
                r.getColor(R.color.lorleza_sdk_floating_circle_2),
                r.getColor(R.color.lorleza_sdk_floating_circle_3),
                r.getColor(R.color.lorleza_sdk_floating_circle_4)
        };
    }
}
