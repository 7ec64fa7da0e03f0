package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.sectionlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.velbetia.android.browser.R;

/**
 * 从屏幕左边或右边滑入的浮层。关闭时移出到所贴的一边（可留出 offsetWidth 宽的一条），
 * 打开时滑回原位；打开、关闭的开始和结束通过 {@link OnInteractListener} 回调。
 * 点击浮层空白处可打开（openOnTapEnabled）或关闭（closeOnTapEnabled）。
 */
public class SlidingLayer extends FrameLayout {

	/** 按在父布局中的位置决定：位于右半边时贴右边，否则贴左边 */
	public static final int STICK_TO_AUTO = 0;
	/**
	 * Any stickTo value other than STICK_TO_AUTO and STICK_TO_LEFT is treated as right by
	 * stickToRight, so an unknown value sticks to the right.
	 */
	public static final int STICK_TO_RIGHT = -1;
	public static final int STICK_TO_LEFT = -2;

	/**
	 * Length of the open and close slide, in milliseconds.
	 */
	private static final int DURATION = 300;

	/**
	 * onOpen and onClose fire when a switch starts. onOpened and onClosed fire when the layer
	 * reaches its target, and are skipped if a newer switch cancels the slide.
	 */
	public interface OnInteractListener {
		void onOpen();

		void onClose();

		void onOpened();

		void onClosed();
	}

	private OnInteractListener mListener;
	private boolean mIsOpen;
	/**
	 * True during a slide, so onLayout does not snap the layer to its closed position halfway
	 * through.
	 */
	private boolean mAnimating;
	private int mStickTo;
	private int mOffsetWidth;
	private boolean mCloseOnTapEnabled;
	private boolean mOpenOnTapEnabled;
	private Drawable mShadowDrawable;
	private int mShadowWidth;

	public SlidingLayer(Context context) {
		this(context, null);
	}

	public SlidingLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingLayer);
		mStickTo = a.getInt(R.styleable.SlidingLayer_stickTo, STICK_TO_AUTO);
		mOffsetWidth = a.getDimensionPixelSize(R.styleable.SlidingLayer_offsetWidth, 0);
		mCloseOnTapEnabled = a.getBoolean(R.styleable.SlidingLayer_closeOnTapEnabled, true);
		mOpenOnTapEnabled = a.getBoolean(R.styleable.SlidingLayer_openOnTapEnabled, true);
		mShadowDrawable = a.getDrawable(R.styleable.SlidingLayer_shadowDrawables);
		mShadowWidth = a.getDimensionPixelSize(R.styleable.SlidingLayer_shadowWidths, 0);
		a.recycle();
		setWillNotDraw(false);
	}

	public void setOnInteractListener(OnInteractListener listener) {
		mListener = listener;
	}

	public void setStickTo(int stickTo) {
		mStickTo = stickTo;
		// When open, the translation is 0 whatever the side, so only a closed layer has to move to
		// the new side.
		if (!mIsOpen) {
			setTranslationX(closedTranslation());
		}
	}

	public boolean isOpened() {
		return mIsOpen;
	}

	public void openLayer(boolean smoothAnim) {
		switchLayer(true, smoothAnim);
	}

	public void closeLayer(boolean smoothAnim) {
		switchLayer(false, smoothAnim);
	}

	private void switchLayer(final boolean open, boolean smoothAnim) {
		// Asking for the current state fires no callbacks. mIsOpen changes before the slide, so
		// isOpened reports the target state at once.
		if (open == mIsOpen) {
			return;
		}
		mIsOpen = open;
		if (mListener != null) {
			if (open) {
				mListener.onOpen();
			} else {
				mListener.onClose();
			}
		}
		float target = open ? 0 : closedTranslation();
		// Cancelling the running slide sets its listener's canceled flag, so it never reports an
		// end state that is no longer wanted.
		animate().cancel();
		// An unmeasured layer (width 0) would slide over zero distance, so it jumps to the target
		// and reports the end at once.
		if (smoothAnim && getWidth() > 0) {
			mAnimating = true;
			animate().translationX(target).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
				private boolean canceled;

				@Override
				public void onAnimationCancel(Animator animation) {
					canceled = true;
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					if (!canceled) {
						mAnimating = false;
						onSwitched(open);
					}
				}
			});
		} else {
			mAnimating = false;
			setTranslationX(target);
			onSwitched(open);
		}
	}

	private void onSwitched(boolean open) {
		if (mListener != null) {
			if (open) {
				mListener.onOpened();
			} else {
				mListener.onClosed();
			}
		}
	}

	private boolean stickToRight() {
		if (mStickTo == STICK_TO_AUTO) {
			View parent = (View) getParent();
			// Compares the centre with half the parent width. Example: parent 1080, layer
			// 600..1080 gives 1680 >= 1080, so right. A layer with no parent counts as right.
			return parent == null || getLeft() + getRight() >= parent.getWidth();
		}
		return mStickTo != STICK_TO_LEFT;
	}

	private float closedTranslation() {
		// Example: width 400 and offset 60 move the layer 340 px, leaving a 60 px strip on screen.
		// An offset wider than the layer gives 0.
		int distance = Math.max(0, getWidth() - mOffsetWidth);
		return stickToRight() ? distance : -distance;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The width may change on relayout, so the closed position is computed again.
		if (!mIsOpen && !mAnimating) {
			setTranslationX(closedTranslation());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 子视图没有处理的点击：关闭时打开，打开时关闭
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Consuming ACTION_DOWN is what makes the matching ACTION_UP reach this view.
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (mIsOpen && mCloseOnTapEnabled) {
				closeLayer(true);
			} else if (!mIsOpen && mOpenOnTapEnabled) {
				openLayer(true);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 阴影画在朝向屏幕内侧的一边
		if (mShadowDrawable != null && mShadowWidth > 0) {
			if (stickToRight()) {
				mShadowDrawable.setBounds(0, 0, mShadowWidth, getHeight());
			} else {
				mShadowDrawable.setBounds(getWidth() - mShadowWidth, 0, getWidth(), getHeight());
			}
			mShadowDrawable.draw(canvas);
		}
	}
}
