/*
 * Button that, in each of its three constructors, applies the typeface returned by the FontManager
 * singleton once the superclass has read its attributes.
 */
package com.lorleza.wifi.sdk.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.lorleza.wifi.sdk.connection.FontManager;

public class SdButton extends Button {

    public SdButton(Context context) {
        super(context);
        applyCustomFont();
    }

    public SdButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public SdButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont();
    }

    private void applyCustomFont() {
        // If FontManager returns null, the inherited typeface stays. Otherwise the returned
        // typeface overrides any typeface set from XML.
        Typeface customTypeface = FontManager.getInstance().getTypeface("");
        if(customTypeface != null) {
            this.setTypeface(customTypeface);
        }
    }

}
