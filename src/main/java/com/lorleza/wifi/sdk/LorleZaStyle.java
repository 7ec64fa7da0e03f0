package com.lorleza.wifi.sdk;

import com.lorleza.wifi.sdk.sd.SD;

/**
 * Define related styles of sdk. such as color.
 */
public class LorleZaStyle implements SD {

    /**
     * Each value is stored by setStyle under its own preference key; none is checked, so 0 is
     * written as is.
     */
    public int colorMainStyle;

    public int colorTitleBarBg;

    public int colorTitleBarTitleColor;

    public int colorSolidButtonNormal;

    public int colorSolidButtonPressed;

    public int colorSolidButtonDisabled;

}
