package cn.com.velbetia.android.browser.learndrivecar.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.velbetia.android.browser.R;

/**
 * Round image (user avatars) with an optional ring: attributes border_width, border_color and
 * border_overlay (ring drawn over the image instead of around it).
 */
public class CircleImageView extends ImageView {

	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mClip = new Path();
	private int mBorderWidth;
	private boolean mBorderOverlay;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int color = Color.BLACK;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
			mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
			color = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
			mBorderOverlay = a.getBoolean(R.styleable.CircleImageView_border_overlay, false);
			a.recycle();
		}
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(color);
		mBorderPaint.setStrokeWidth(mBorderWidth);
	}

	public void setBorderColor(int color) {
		mBorderPaint.setColor(color);
		invalidate();
	}

	public void setBorderWidth(int width) {
		mBorderWidth = width;
		mBorderPaint.setStrokeWidth(width);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The view's centre; the circle uses the shorter half-side, so a non-square view draws the
		// largest circle that fits.
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		// With overlay the image fills the whole circle and the ring covers its edge; without it
		// the image shrinks inside the ring. Example: 100 px wide, border 4 gives radius 50 and
		// inner 46.
		float inner = mBorderOverlay ? radius : radius - mBorderWidth;
		mClip.reset();
		// A border wider than the radius would give a negative radius, so it is held at 0, which
		// hides the image.
		mClip.addCircle(cx, cy, Math.max(inner, 0), Path.Direction.CW);
		// Save and restore keep the clip off the ring drawn below.
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
		if (mBorderWidth > 0) {
			// A stroke is centred on its path, so half the width is taken off to keep the ring
			// inside the view: radius 50, width 4 gives a circle at 48 covering 46 to 50.
			canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
		}
	}
}
