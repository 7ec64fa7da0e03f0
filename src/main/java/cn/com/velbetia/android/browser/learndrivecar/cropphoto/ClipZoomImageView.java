package cn.com.velbetia.android.browser.learndrivecar.cropphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * <p>
 * Description:可缩放、拖动的图片，图片不小于裁剪框，clip()取出框内的部分
 * </p>
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener
{
	/**
	 * Relative to the fit scale: zoom ranges from initScale to 4 × initScale.
	 */
	private static final float SCALE_MAX = 4.0f;
	private int mHorizontalPadding;
	private float initScale = 1.0f;
	private final Matrix mScaleMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private ScaleGestureDetector mScaleGestureDetector;
	private float mLastX, mLastY;
	/**
	 * Pointer count of the previous event. When it changes, the anchor is reset so adding or
	 * lifting a finger does not make the image jump.
	 */
	private int lastPointerCount;

	public ClipZoomImageView(Context context)
	{
		super(context);
		// MATRIX scale type is required for setImageMatrix to take effect.
		setScaleType(ScaleType.MATRIX);
		mScaleGestureDetector = new ScaleGestureDetector(context, this);
	}

	public void setHorizontalPadding(int mHorizontalPadding)
	{
		this.mHorizontalPadding = mHorizontalPadding;
	}

	/**
	 * Same geometry as ClipImageBorderView when both get the same padding.
	 */
	private int frameWidth()
	{
		return getWidth() - 2 * mHorizontalPadding;
	}

	private int frameTop()
	{
		return (getHeight() - frameWidth()) / 2;
	}

	/**
	 * 新图片：缩放到刚好盖住裁剪框并居中
	 */
	@Override
	public void setImageBitmap(Bitmap bm)
	{
		super.setImageBitmap(bm);
		fitFrame();
	}

	/**
	 * 图片先于尺寸到来时（ClipImageLayout.onLayout），有了尺寸再缩放居中
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		fitFrame();
	}

	private void fitFrame()
	{
		mScaleMatrix.reset();
		Drawable d = getDrawable();
		// With no drawable, a zero-sized image or no layout yet, the matrix stays identity.
		// onSizeChanged runs this again once the size is known.
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0)
		{
			int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
			// The larger ratio makes the shorter image side fill the frame. Frame 1000 with a
			// 2000x1500 image gives max(0.5, 0.667) = 0.667, so 1333x1000.
			initScale = Math.max(frameWidth() * 1.0f / dw, frameWidth() * 1.0f / dh);
			// Centre the bitmap in the view first, then scale about the view centre so it stays
			// centred.
			mScaleMatrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
			mScaleMatrix.postScale(initScale, initScale, getWidth() / 2f, getHeight() / 2f);
		}
		setImageMatrix(mScaleMatrix);
	}

	private float getScale()
	{
		mScaleMatrix.getValues(matrixValues);
		// MSCALE_X equals the zoom because only uniform scale and translation are ever applied.
		return matrixValues[Matrix.MSCALE_X];
	}

	private RectF getMatrixRectF()
	{
		RectF rect = new RectF();
		Drawable d = getDrawable();
		if (d != null)
		{
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			mScaleMatrix.mapRect(rect);
		}
		return rect;
	}

	/**
	 * 拖动、缩放后，图片边界不得进入裁剪框
	 */
	private void checkBorder()
	{
		RectF rect = getMatrixRectF();
		float left = mHorizontalPadding, right = getWidth() - mHorizontalPadding;
		float top = frameTop(), bottom = top + frameWidth();
		float dx = 0, dy = 0;
		// Scale never drops below initScale, so the image is at least frame-sized and only one
		// side at a time can show a gap.
		if (rect.left > left) dx = left - rect.left;
		else if (rect.right < right) dx = right - rect.right;
		if (rect.top > top) dy = top - rect.top;
		else if (rect.bottom < bottom) dy = bottom - rect.bottom;
		mScaleMatrix.postTranslate(dx, dy);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector)
	{
		if (getDrawable() == null) return true;
		float scale = getScale();
		float factor = detector.getScaleFactor();
		// Clamps the total to [initScale, 4 × initScale]. E.g. at 2 × initScale a factor of 3
		// becomes 2.
		if (scale * factor < initScale) factor = initScale / scale;
		if (scale * factor > SCALE_MAX * initScale) factor = SCALE_MAX * initScale / scale;
		mScaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		// Zooming out around a focus point can open a gap, so the border is checked after scaling.
		checkBorder();
		setImageMatrix(mScaleMatrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector)
	{
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector)
	{
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		mScaleGestureDetector.onTouchEvent(event);
		float x = 0, y = 0;
		int pointerCount = event.getPointerCount();
		for (int i = 0; i < pointerCount; i++)
		{
			x += event.getX(i);
			y += event.getY(i);
		}
		// getPointerCount is at least 1 for any MotionEvent, so this never divides by zero. Drags
		// follow the centroid of all fingers.
		x /= pointerCount;
		y /= pointerCount;
		if (pointerCount != lastPointerCount)
		{
			mLastX = x;
			mLastY = y;
		}
		lastPointerCount = pointerCount;
		switch (event.getAction())
		{
		case MotionEvent.ACTION_MOVE:
			if (getDrawable() != null)
			{
				mScaleMatrix.postTranslate(x - mLastX, y - mLastY);
				checkBorder();
				setImageMatrix(mScaleMatrix);
			}
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Reset so the first event of the next gesture re-anchors mLastX/mLastY.
			lastPointerCount = 0;
			break;
		}
		return true;
	}

	/**
	 * 剪切图片，返回裁剪框内的正方形
	 */
	public Bitmap clip()
	{
		// Renders the view at its current matrix and then cuts out the frame square. Output size
		// is the frame side in screen pixels, not the source resolution. Needs a laid-out view,
		// because a zero size makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		draw(canvas);
		return Bitmap.createBitmap(bitmap, mHorizontalPadding, frameTop(), frameWidth(), frameWidth());
	}
}
