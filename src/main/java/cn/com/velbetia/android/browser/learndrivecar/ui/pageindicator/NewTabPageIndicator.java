package cn.com.velbetia.android.browser.learndrivecar.ui.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TabPageIndicator of the study screen's subjects; with setTextSizeIsChange the tab of the
 * current page is drawn larger and in its own colour.
 */
public class NewTabPageIndicator extends TabPageIndicator {

    private static final float TEXT_SIZE_DEFAULT = 15;
    private static final float TEXT_SIZE_SELECTED = 17;

    private boolean mTextSizeChange;
    private int mSelectedColor;
    private int mDefaultColor;

    public NewTabPageIndicator(Context context) {
        super(context);
    }

    public NewTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSizeIsChange(boolean isChange, int selectedColor, int defaultColor) {
        mTextSizeChange = isChange;
        mSelectedColor = selectedColor;
        mDefaultColor = defaultColor;
    }

    @Override
    protected void onTabSelected(TextView tab, boolean selected) {
        // When off, tabs keep the layout's size and colour. Sizes set while it was on stay after
        // it is turned off, until the tab is restyled.
        if (mTextSizeChange) {
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? TEXT_SIZE_SELECTED : TEXT_SIZE_DEFAULT);
            tab.setTextColor(selected ? mSelectedColor : mDefaultColor);
        }
    }
}
