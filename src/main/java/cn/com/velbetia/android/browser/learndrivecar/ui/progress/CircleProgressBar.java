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
 * Round progress (video download): a ring in roundColor, the done part in roundProgressColor
 * from the top clockwise, optionally the percentage in the middle. Attributes roundColor,
 * roundProgressColor, roundWidth, textColor, circletextSize, max, textIsDisplayable and style
 * (0 = ring, 1 = filled sector). setProgress may be called from any thread.
 */
public class CircleProgressBar extends View {

	public static final int STROKE = 0;
	public static final int FILL = 1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth;
	private int max;
	private int progress;
	private boolean textIsDisplayable;
	private int style;

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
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
		style = a.getInt(R.styleable.CircleProgressBar_style, STROKE);
		a.recycle();
	}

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
		this.progress = Math.min(progress, max);
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		float center = Math.min(getWidth(), getHeight()) / 2f;
		float radius = center - roundWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(center, center, radius, paint);

		float sweep = max > 0 ? 360f * progress / max : 0;
		paint.setColor(roundProgressColor);
		oval.set(center - radius, center - radius, center + radius, center + radius);
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			canvas.drawArc(oval, -90, sweep, true, paint);
		} else {
			canvas.drawArc(oval, -90, sweep, false, paint);
		}

		if (textIsDisplayable && style == STROKE) {
			int percent = max > 0 ? (int) (100L * progress / max) : 0;
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			String text = percent + "%";
			canvas.drawText(text, center - paint.measureText(text) / 2, center + textSize / 2 - paint.descent() / 2, paint);
		}
	}
}
