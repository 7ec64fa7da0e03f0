/*
 * Draws a pie-style progress ring. Each percent in arrPer becomes a slice, swept clockwise from
 * twelve o'clock in its matching color. A white disc then covers the middle to leave a ring, and
 * the sum of the first two values is printed in the center as a whole percent above a caption.
 * onDraw keeps the canvas and center in fields so the two text helpers can use them.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.XChartCalc;

import java.math.BigDecimal;

public class CircleProgressView extends View {


    private Canvas canvas;

    private Paint paintArc;//画扇形的画笔
    private Paint paintLabel;//写中间的字的画笔
    /**
     * Percent per slice, 0 to 100; replaced only by a non-empty array.
     */
    private Float[] arrPer;//每份的百分比值
    private int cirX;//圆心坐标
    private int cirY;//圆心坐标
    private Context context;
    private int excircleWidth = 4;
    private int strokeWidth = 20;
    private int radius = 0;
    private int mCount = 0;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        radius = UIUtils.dip2px(context, 90);//里面的小圆，小扇形半径
    }

    private boolean hasText = true;

    /**
     * One RGB row per slice: slice i reads row i, so there must be at least as many rows as
     * values.
     */
    private int[][] arrColorRgb = {
            {69, 202, 55}, {255, 106, 106},
            {216, 215, 217}
    };

    @Override
    public void onDraw(Canvas canvas) {
        this.canvas = canvas;
        //在屏幕正中间画图，取宽和高的一半
        cirX = getWidth() / 2;
        cirY = getHeight() / 2;

        //起始位置	,获取间隔的起始位置
        float left = cirX - radius;
        float top = cirY - radius;
        float right = cirX + radius;
        float bottom = cirY + radius;
        RectF arcRF0 = new RectF(left, top, right, bottom);

        //paint 画画用的
        paintArc = new Paint();
        paintArc.setAntiAlias(true);//核心属性

        //画中间字的画笔
        paintLabel = new Paint();
        paintLabel.setAntiAlias(true);//核心属性
        paintLabel.setStrokeWidth(strokeWidth);

        XChartCalc xcalc = new XChartCalc();
        float currPer = 0;
        if (arrPer != null && arrPer.length > 0) {

            for (int i = 0; i < arrPer.length; i++) {
                // Percent to degrees, then rounded to two decimals: 33.333 gives 119.9988, which
                // times 100 rounds to 12000, so 120.0.
                float p = arrPer[i] / 100 * 360;//扇形的角度
                p = (float) Math.round(p * 100) / 100;
                paintArc.setARGB(255, arrColorRgb[i][0], arrColorRgb[i][1], arrColorRgb[i][2]);
                //drawArc()的四个参数：
                //int startAngle：起始角度。当它为0度时，表示在我们钟表的3点方向。顺时针旋转
                //int sweepAngle：扇形角度
                //boolean userCenter：是否画扇形的边
                //Paint paint：画笔
                canvas.drawArc(arcRF0, 270 + currPer, p, true, paintArc);

                //定点的位置
                xcalc.CalcArcEndPointXY(cirX, cirY, radius - radius / 2 / 2, p / 2 + currPer);
                currPer += p;
            }

            //在中间画个小的实心圆
            paintArc.setColor(Color.WHITE);
            // Disc radius is radius minus excircleWidth dp, leaving a ring of that width.
            canvas.drawCircle(cirX, cirY, radius - UIUtils.dip2px(context, excircleWidth), paintArc);

            if (hasText) {
                paintLabel.setTextSize(UIUtils.sp2px(context, 60));
                paintLabel.setColor(Color.parseColor("#272727"));

                // The shown percent is the first two values summed, so at least two entries are
                // needed while hasText is true.
                float ywc = arrPer[0] + arrPer[1];
                if (ywc == 0) {
                    mCount = 0;
                    singlePostion();
                }
                // A nonzero amount under 1 shows as 1 rather than 0.
                if (0 < ywc && ywc < 1) {
                    mCount = 1;
                    singlePostion();
                }
                // Half-up rounding, e.g. 45.5 gives 46; two-digit results use the wider tenPostion
                // layout.
                if (ywc >= 1 && ywc <= 99) {
                    //四舍五入
                    BigDecimal b = new BigDecimal(ywc);
                    mCount = b.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

                    if (mCount >= 10) {
                        tenPostion();
                    } else {
                        singlePostion();
                    }
                }

                // Sums just under 100 show 99, so 100 appears only for an exact 100; sums outside
                // 0 to 100 print no number.
                if (ywc > 99 && ywc < 100) {
                    mCount = 99;
                    tenPostion();

                }
                if (ywc == 100) {
                    mCount = 100;
                    // The number is drawn at 60sp first, then the paint shrinks to 28sp for the
                    // percent sign.
                    canvas.drawText(mCount + "", cirX - UIUtils.dip2px(context, 60), cirY + UIUtils.dip2px(context, 5), paintLabel);
                    paintLabel.setTextSize(UIUtils.sp2px(context, 28));
                    paintLabel.setColor(Color.parseColor("#272727"));
                    canvas.drawText("%", cirX + UIUtils.dip2px(context, 40), cirY + UIUtils.dip2px(context, 5), paintLabel);
                }

                // The caption is drawn after the size and color changes above, for any value.
                paintLabel.setTextSize(UIUtils.sp2px(context, 16));
                paintLabel.setColor(Color.parseColor("#777777"));
                canvas.drawText("已完成", cirX - UIUtils.dip2px(context, 26), cirY + UIUtils.dip2px(context, 30), paintLabel);
            }
        }
    }

    //个位数
    private void singlePostion() {
        // Draws mCount at the paint's current size (the caller sets 60sp), then leaves the paint
        // at 30sp for the sign.
        canvas.drawText(mCount + "", cirX - UIUtils.dip2px(context, 24), cirY + UIUtils.dip2px(context, 5), paintLabel);
        paintLabel.setTextSize(UIUtils.sp2px(context, 30));
        paintLabel.setColor(Color.parseColor("#272727"));
        canvas.drawText("%", cirX + UIUtils.dip2px(context, 7), cirY + UIUtils.dip2px(context, 5), paintLabel);
    }

    //十位数
    private void tenPostion() {
        // Like the one-digit case, but the number sits further left and the sign further right to
        // fit two digits.
        canvas.drawText(mCount + "", cirX - UIUtils.dip2px(context, 40), cirY + UIUtils.dip2px(context, 5), paintLabel);
        paintLabel.setTextSize(UIUtils.sp2px(context, 30));
        paintLabel.setColor(Color.parseColor("#333333"));
        canvas.drawText("%", cirX + UIUtils.dip2px(context, 25), cirY + UIUtils.dip2px(context, 5), paintLabel);
    }


    /**
     * 设置自定义View控件的宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is the diameter plus 4 px, e.g. radius 270 px gives 544; radius is read here, so
        // setRadius must come before layout.
        float h = (radius + 2) * 2;
        setMeasuredDimension(widthMeasureSpec, (int) h);
    }

    //需要更新
    public void setitemsValues(Float[] arrPer) {
        // Null or empty input keeps the previous values but still redraws.
        if (arrPer != null && arrPer.length > 0) {
            this.arrPer = arrPer;
        }
        invalidate();
    }

    /**
     * Width in dp, converted while drawing.
     */
    public void setExcircleWidth(int excircleWidth) {
        this.excircleWidth = excircleWidth;
    }

    public void setArrColorRgb(int[][] arrColorRgb) {
        this.arrColorRgb = arrColorRgb;
    }

    /**
     * Takes dp and stores pixels.
     */
    public void setRadius(int radiusDP) {
        this.radius = UIUtils.dip2px(context, radiusDP);
    }

    public void setHasText(boolean hasText) {
        this.hasText = hasText;
    }

}
