package cn.com.velbetia.android.browser.learndrivecar.ui.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import cn.com.velbetia.android.browser.R;

/**
 * Round progress (video download): a ring in roundColor, the done part in roundProgressColor
 * from the top clockwise, optionally the percentage in the middle. Attributes roundColor,
 * roundProgressColor, roundWidth, textColor, circletextSize, max, textIsDisplayable and style
 * (0 = ring, 1 = filled sector). Drawn as a {@link RingProgressBar} with no margin, clockwise.
 * setProgress may be called from any thread.
 */
public class CircleProgressBar extends RingProgressBar {

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        // The superclass has already read the r-prefixed attributes. The values read here replace
        // them. Margin and direction come only from rRoundProgressMargin and rDirection, so they
        // are 0 and clockwise unless those are given.
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, defStyle, 0);
        roundColor = a.getColor(R.styleable.CircleProgressBar_roundColor, Color.LTGRAY);
        roundProgressColor = a.getColor(R.styleable.CircleProgressBar_roundProgressColor, Color.GREEN);
        textColor = a.getColor(R.styleable.CircleProgressBar_textColor, Color.GREEN);
        textSize = a.getDimension(R.styleable.CircleProgressBar_circletextSize, 12 * density);
        roundWidth = a.getDimension(R.styleable.CircleProgressBar_roundWidth, 3 * density);
        max = a.getInteger(R.styleable.CircleProgressBar_max, 100);
        textIsDisplayable = a.getBoolean(R.styleable.CircleProgressBar_textIsDisplayable, false);
        // 0 draws a ring with the optional percentage; 1 draws a filled sector without text.
        style = a.getInt(R.styleable.CircleProgressBar_style, STROKE);
        a.recycle();
    }
}
