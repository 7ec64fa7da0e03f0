package cn.com.velbetia.android.browser.learndrivecar.cropphoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * <p>
 * Description:裁剪框，正方形，框外半透明遮罩
 * </p>
 */
public class ClipImageBorderView extends View
{
	/**
	 * 框左右两边与控件边界的距离
	 */
	private int mHorizontalPadding;
	/**
	 * 1dp, converted to pixels with rounding in the constructor, e.g. 3px at density 3.
	 */
	private int mBorderWidth = 1;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ClipImageBorderView(Context context)
	{
		super(context);
		mBorderWidth = (int) (mBorderWidth * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// This geometry must match ClipZoomImageView.frameWidth/frameTop so the drawn frame and
		// the clipped area coincide. Example: 1080x1920 with padding 40 gives side 1000 and top
		// 460.
		int width = getWidth() - 2 * mHorizontalPadding;
		int top = (getHeight() - width) / 2;
		// 框外遮罩
		mPaint.setColor(Color.parseColor("#aa000000"));
		mPaint.setStyle(Paint.Style.FILL);
		// Left strip, right strip, above and below the frame. The four rects do not overlap, so
		// the mask alpha stays even.
		canvas.drawRect(0, 0, mHorizontalPadding, getHeight(), mPaint);
		canvas.drawRect(getWidth() - mHorizontalPadding, 0, getWidth(), getHeight(), mPaint);
		canvas.drawRect(mHorizontalPadding, 0, getWidth() - mHorizontalPadding, top, mPaint);
		canvas.drawRect(mHorizontalPadding, top + width, getWidth() - mHorizontalPadding, getHeight(), mPaint);
		// 边框
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(mBorderWidth);
		mPaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(mHorizontalPadding, top, getWidth() - mHorizontalPadding, top + width, mPaint);
	}

	/**
	 * Does not redraw by itself. Set it before the view is first drawn.
	 */
	public void setHorizontalPadding(int mHorizontalPadding)
	{
		this.mHorizontalPadding = mHorizontalPadding;
	}
}
