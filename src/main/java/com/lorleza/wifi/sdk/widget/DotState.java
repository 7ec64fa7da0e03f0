package com.lorleza.wifi.sdk.widget;

/**
 * Which dot of FourDotLoadingDrawable is lit.
 */
public final class DotState {

    private DotState() {
    }

    /**
     * 0 and 1 are diagonal corners, so the values do not run clockwise.
     */
    public static final int TOP_LEFT = 0;
    public static final int BOTTOM_RIGHT = 1;
    public static final int BOTTOM_LEFT = 2;
    public static final int TOP_RIGHT = 3;
}
