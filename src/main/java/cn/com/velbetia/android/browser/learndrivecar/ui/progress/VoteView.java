/*
 * Draws a horizontal progress bar along the view's top edge, percent times width pixels long, with
 * a text label 20 px past its end. The setters only store values, which take effect on the next
 * measure or draw.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VoteView extends View {

    /**
     * Full bar length in px at percent 1; also used as the line's stroke width.
     */
    private int width;  // 进度宽度
    private int height; // 进度高度
    /**
     * A fraction, not 0 to 100: with width 200, 0.4 draws an 80 px bar.
     */
    private float percent; // 百分比
    private String progressText;//进度中文字
    private float textSize;  // 中文字体大小
    private int progressColor;// 进度条颜色
    private int textColor; //字体颜色

    private Paint linePaint;
    private Paint textPaint;

    public VoteView(Context context) {
        super(context);
        init();
    }

    public VoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        progressColor = 0xff2087fc;
        textColor = 0xff969696;
        linePaint = new Paint();
        textPaint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The extra 100 px beyond the bar leave room for the label.
        setMeasuredDimension(width + 100, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 画笔
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(width);
        linePaint.setTextSize(textSize);
        linePaint.setColor(progressColor);

        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(width);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        // 画直线
        canvas.drawLine(0, 0, percent * width, 0, linePaint);
        // 画文字
        canvas.drawText(progressText, percent * width + 20, (height / 2 + textSize / 3), textPaint);
    }

    // 建议从外面传入
    public void setWidth(int width) {
        this.width = width;
    }

    // 建议从外面传入
    public void setHeight(int height) {
        this.height = height;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    /**
     * Only stores the values; they appear after the next redraw.
     */
    public void setPercent(float percent, String progressText) {
        this.percent = percent;
        this.progressText = progressText;
    }

}
