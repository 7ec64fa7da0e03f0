/*
 * EditText that, in every constructor, swaps in the typeface supplied by the FontManager singleton
 * after superclass setup.
 */
package com.lorleza.wifi.sdk.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lorleza.wifi.sdk.connection.FontManager;

public class SdEditText extends EditText {

    public SdEditText(Context context) {
        super(context);
        applyCustomFont();
    }

    public SdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public SdEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont();
    }

    private void applyCustomFont() {
        // Runs after super(), so a non-null typeface overrides the XML one, while null leaves the
        // inherited font untouched.
        Typeface customTypeface = FontManager.getInstance().getTypeface("");
        if(customTypeface != null) {
            this.setTypeface(customTypeface);
        }
    }

}
