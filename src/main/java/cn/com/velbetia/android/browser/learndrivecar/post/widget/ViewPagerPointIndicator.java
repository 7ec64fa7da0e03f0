package cn.com.velbetia.android.browser.learndrivecar.post.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * ViewPager页码圆点：一页一个圆点，当前页的圆点高亮
 */
public class ViewPagerPointIndicator extends LinearLayout {

    private static final int COLOR_NORMAL = 0xFFCCCCCC;
    private static final int COLOR_FOCUS = 0xFF666666;

    /**
     * -1 means no dot is focused. setCount resets it so an index into old dots is not reused.
     */
    private int mCurrent = -1;

    public ViewPagerPointIndicator(Context context) {
        super(context);
        init();
    }

    public ViewPagerPointIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * 设置圆点个数，原有圆点清空
     */
    public void setCount(int count) {
        removeAllViews();
        mCurrent = -1;
        // Dots are 6dp with 3dp on each side, so their centres are 12dp apart.
        int size = dip(6);
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = dip(3);
            addView(point, lp);
            point.setBackgroundDrawable(pointDrawable(COLOR_NORMAL));
        }
    }

    /**
     * 高亮第position个圆点，越界时忽略
     */
    public void setCurrentFocus(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        // Only the previously focused dot is reset, so a focus change touches two dots whatever
        // the count.
        if (mCurrent >= 0 && mCurrent < getChildCount()) {
            getChildAt(mCurrent).setBackgroundDrawable(pointDrawable(COLOR_NORMAL));
        }
        getChildAt(position).setBackgroundDrawable(pointDrawable(COLOR_FOCUS));
        mCurrent = position;
    }

    /**
     * A new drawable on each call, so no two dots share one drawable's state.
     */
    private GradientDrawable pointDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    private int dip(int dp) {
        // Rounds to the nearest pixel: at density 1.5, 6dp gives 9px and 3dp gives 5px (4.5 +
        // 0.5).
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
