package cn.com.velbetia.android.browser.learndrivecar.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import cn.com.velbetia.android.browser.R;

/**
 * Plays an animated GIF from a raw resource (attribute gif, or setMovieResource), looping, scaled
 * to fit the view; attribute paused stops it on the current frame.
 */
public class GifView extends View {

	private Movie mMovie;
	private long mMovieStart;
	private int mCurrentTime;
	private boolean mPaused;

	public GifView(Context context) {
		this(context, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Movie is drawn through a software layer, as hardware-accelerated canvases do not render
		// it.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GifView, defStyle, 0);
			int resId = a.getResourceId(R.styleable.GifView_gif, 0);
			mPaused = a.getBoolean(R.styleable.GifView_paused, false);
			a.recycle();
			if (resId != 0) {
				setMovieResource(resId);
			}
		}
	}

	public void setMovieResource(int movieResId) {
		mMovie = Movie.decodeStream(getResources().openRawResource(movieResId));
		// Zero means not started, so the new movie begins at its first frame on the next draw.
		mMovieStart = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * While paused mCurrentTime stays at the frame shown, which the resume below goes on from.
	 */
	public void setPaused(boolean paused) {
		mPaused = paused;
		if (!paused) {
			// Go on from the frame shown when it was paused.
			mMovieStart = SystemClock.uptimeMillis() - mCurrentTime;
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMovie != null && mMovie.width() > 0 && mMovie.height() > 0) {
			setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
					resolveSize(mMovie.height(), heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
			return;
		}
		if (!mPaused) {
			long now = SystemClock.uptimeMillis();
			// The first frame drawn after a load sets the start time.
			if (mMovieStart == 0) {
				mMovieStart = now;
			}
			// A movie reporting no duration would make the modulo divide by zero; 1000 ms is used
			// instead.
			int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
			// Example: started 2500 ms ago with duration 1000, the frame at 500 ms is shown.
			mCurrentTime = (int) ((now - mMovieStart) % duration);
		}
		mMovie.setTime(mCurrentTime);
		// Scaled to fit while keeping proportions, then centred: a 100 x 100 movie in a 200 x 100
		// view gets scale 1 and a 50 px left offset.
		float scale = Math.min((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
		canvas.save();
		canvas.translate((getWidth() - mMovie.width() * scale) / 2, (getHeight() - mMovie.height() * scale) / 2);
		canvas.scale(scale, scale);
		mMovie.draw(canvas, 0, 0);
		canvas.restore();
		if (!mPaused) {
			// Only a playing movie asks for the next frame; setPaused(false) invalidates to start
			// the loop again.
			postInvalidateOnAnimation();
		}
	}
}
