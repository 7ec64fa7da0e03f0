package cn.com.velbetia.android.browser.learndrivecar.post.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动、可画分割线的GridView，同 {@link FixedGridView}
 */
public class FixedGridViews extends FixedGridView {

    /**
     * Adds no behaviour; only the two shorter constructors exist here.
     */
    public FixedGridViews(Context context) {
        super(context);
    }

    public FixedGridViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
