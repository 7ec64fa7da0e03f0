package cn.com.velbetia.android.browser.learndrivecar.ui.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.velbetia.android.browser.R;

/**
 * Completion ring of the easy-to-learn page: a ring in rRoundColor and, inside it with a gap of
 * rRoundProgressMargin, the done part in rRoundProgressColor from the top, clockwise or (rDirection
 * 1) anticlockwise; optionally the percentage in the middle. Attributes rRoundColor,
 * rRoundProgressColor, rRoundProgressMargin, rRoundWidth, rTextColor, rCircletextSize, rMax,
 * rTextIsDisplayable, rDirection and rStyle (0 = ring, 1 = filled sector).
 */
public class RingProgressBar extends View {

    public static final int STROKE = 0;
    public static final int FILL = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    int roundColor;
    int roundProgressColor;
    private float progressMargin;
    int textColor;
    float textSize;
    float roundWidth;
    int max;
    private int progress;
    boolean textIsDisplayable;
    private boolean anticlockwise;
    int style;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RingProgressBar, defStyle, 0);
        roundColor = a.getColor(R.styleable.RingProgressBar_rRoundColor, Color.LTGRAY);
        roundProgressColor = a.getColor(R.styleable.RingProgressBar_rRoundProgressColor, Color.GREEN);
        progressMargin = a.getDimension(R.styleable.RingProgressBar_rRoundProgressMargin, 0);
        textColor = a.getColor(R.styleable.RingProgressBar_rTextColor, Color.GREEN);
        textSize = a.getDimension(R.styleable.RingProgressBar_rCircletextSize, 12 * density);
        roundWidth = a.getDimension(R.styleable.RingProgressBar_rRoundWidth, 3 * density);
        max = a.getInteger(R.styleable.RingProgressBar_rMax, 100);
        textIsDisplayable = a.getBoolean(R.styleable.RingProgressBar_rTextIsDisplayable, false);
        anticlockwise = a.getInt(R.styleable.RingProgressBar_rDirection, 0) == 1;
        style = a.getInt(R.styleable.RingProgressBar_rStyle, STROKE);
        a.recycle();
    }

    /**
     * Synchronized with onDraw, so a frame never sees max and progress from different updates.
     * postInvalidate allows calls from worker threads.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
        postInvalidate();
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Progress above max is drawn as a full circle.
        this.progress = Math.min(progress, max);
        postInvalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The drawing uses the square at the top left. A 100 by 80 view gives a centre of 40.
        float center = Math.min(getWidth(), getHeight()) / 2f;
        // Half the stroke is taken off so the ring stays inside the view: a centre of 40 and a
        // width of 6 give a radius of 37.
        float radius = center - roundWidth / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(center, center, radius, paint);

        float inner = radius - progressMargin;
        // A max of 0 draws no progress instead of dividing by zero. Progress 25 of 100 sweeps 90
        // degrees.
        float sweep = max > 0 ? 360f * progress / max : 0;
        paint.setColor(roundProgressColor);
        oval.set(center - inner, center - inner, center + inner, center + inner);
        if (style == FILL) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        // Angles run clockwise from three o'clock, so -90 starts at the top. The centre is joined
        // only for the filled style, making a sector.
        canvas.drawArc(oval, -90, anticlockwise ? -sweep : sweep, style == FILL, paint);

        if (textIsDisplayable && style == STROKE) {
            // Multiplied as long, because progress times 100 overflows an int once progress passes
            // about 21 million.
            int percent = max > 0 ? (int) (100L * progress / max) : 0;
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            String text = percent + "%";
            // The text is centred horizontally, and its baseline is set about half a text height
            // below the centre.
            canvas.drawText(text, center - paint.measureText(text) / 2, center + textSize / 2 - paint.descent() / 2, paint);
        }
    }
}
