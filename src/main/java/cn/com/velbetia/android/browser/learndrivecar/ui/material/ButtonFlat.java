package cn.com.velbetia.android.browser.learndrivecar.ui.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Flat text button (choice dialog rows): a touch draws a darker circle growing from the finger by
 * rippleSpeed pixels a frame; the click is delivered once the ripple has covered the button.
 */
public class ButtonFlat extends TextView {

	private final Paint mRipplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mRippleSpeed = 10f;
	private float mX = -1;
	private float mY = -1;
	private float mRadius;
	private boolean mClickPending;

	public ButtonFlat(Context context) {
		this(context, null);
	}

	public ButtonFlat(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setClickable(true);
		// Alpha 40 of 255 makes the ripple a light black wash over the button's background and
		// text.
		mRipplePaint.setColor(Color.argb(40, 0, 0, 0));
	}

	public void setRippleSpeed(float rippleSpeed) {
		// A speed of 0 (not set) would never finish the ripple, so it keeps the default.
		if (rippleSpeed > 0) {
			mRippleSpeed = rippleSpeed;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mX = event.getX();
			mY = event.getY();
			// The ripple starts at a third of the height so it is visible on the first frame.
			mRadius = getHeight() / 3f;
			invalidate();
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			mX = -1;
			invalidate();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		// mX of -1 means no ripple is running, so the click goes through at once.
		if (mX != -1) {
			// The click waits for the ripple; onDraw delivers it when the ripple ends.
			mClickPending = true;
			return true;
		}
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mX != -1) {
			canvas.drawCircle(mX, mY, mRadius, mRipplePaint);
			// For example, with height 48, width 300 and speed 10, the radius starts at 16. It
			// passes 300 after 29 growth frames, about half a second at 60 frames a second.
			if (mRadius > Math.max(getWidth(), getHeight())) {
				mX = -1;
				mY = -1;
				invalidate();
				if (mClickPending) {
					mClickPending = false;
					// Calling super skips this class's performClick, which would otherwise only
					// defer the click again.
					super.performClick();
				}
			} else {
				mRadius += mRippleSpeed;
				postInvalidateOnAnimation();
			}
		}
	}
}
