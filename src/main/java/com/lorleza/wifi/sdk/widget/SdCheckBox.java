/*
 * CheckBox whose three constructors all end by asking the FontManager singleton for a typeface, so
 * XML inflation and code creation get the same font.
 */
package com.lorleza.wifi.sdk.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.lorleza.wifi.sdk.connection.FontManager;

public class SdCheckBox extends CheckBox {

    public SdCheckBox(Context context) {
        super(context);
        applyCustomFont();
    }

    public SdCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public SdCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont();
    }

    private void applyCustomFont() {
        // A null result keeps the default typeface; a non-null one replaces whatever the
        // attributes selected.
        Typeface customTypeface = FontManager.getInstance().getTypeface("");
        if(customTypeface != null) {
            this.setTypeface(customTypeface);
        }
    }

}
