package cn.com.velbetia.android.browser.learndrivecar.post.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 不滚动的GridView：高度撑开到显示全部子项（放在ScrollView或ListView头部中使用），
 * 可选在格子之间画分割线
 */
public class FixedGridView extends GridView {

    private boolean hasDivide;
    private Paint mPaint;

    public FixedGridView(Context context) {
        super(context);
    }

    public FixedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 是否在格子之间画分割线
     */
    public void setHasDivide(boolean hasDivide) {
        this.hasDivide = hasDivide;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
        // largest size it can carry. AT_MOST with it lets the grid measure every row instead of a
        // scrollable window.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        int columns = getNumColumns();
        // Lines are drawn after the children so they sit on top. No paint is made while dividers
        // are off or the grid is empty.
        if (!hasDivide || count == 0 || columns <= 0) {
            return;
        }
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setColor(0xFFE5E5E5);
            mPaint.setStrokeWidth(1);
        }
        // Rows round up: 7 children in 3 columns give 3 rows, and only the third gets no bottom
        // line.
        int rows = (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // 最后一列不画右边线，最后一行不画底边线
            if ((i + 1) % columns != 0) {
                canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), mPaint);
            }
            if (i / columns < rows - 1) {
                canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), mPaint);
            }
        }
    }
}
