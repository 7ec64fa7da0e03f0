package cn.com.velbetia.android.browser.learndrivecar.ui.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Zoom and pan for an ImageView through its image matrix: pinch to zoom, double tap to zoom
 * (animated) between the fitted size and MID_SCALE, drag to move a zoomed image, single tap reported to
 * the OnViewTapListener. While the image is not at an edge in the drag direction, the parent
 * (a ViewPager) is kept from taking the drag.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /**
     * All three scales are relative to the fitted size, so 2 means twice the fitted size, not
     * twice the drawable's own size.
     */
    public static final float MIN_SCALE = 1.0f;
    public static final float MID_SCALE = 2.0f;
    public static final float MAX_SCALE = 3.0f;

    /**
     * Tap anywhere on the view; x and y are view coordinates.
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    /** Fits the drawable into the view, centred (FIT_CENTER, the type the callers set). */
    private final Matrix mBaseMatrix = new Matrix();
    /** The user's zoom and pan on top of the base matrix. */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
    private OnViewTapListener mViewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = getScale();
                        float factor = detector.getScaleFactor();
                        // A pinch already at a limit only works in the direction back from it. The
                        // factor is clamped so the zoom lands inside 1 to 3: at 2.8 a factor of
                        // 1.2 becomes 3 / 2.8, about 1.07, ending at 3.0.
                        if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                            factor = Math.max(MIN_SCALE / scale, Math.min(factor, MAX_SCALE / scale));
                            mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                            checkAndDisplayMatrix();
                        }
                        return true;
                    }
                });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // A pinch also moves the focus, so panning is skipped meanwhile to keep the image
                // from jumping.
                if (mScaleDetector.isInProgress()) {
                    return true;
                }
                mSuppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplayMatrix();
                // At the left or right edge of the image, the parent may take the drag (next page).
                RectF rect = getDisplayRect();
                ViewParent parent = mImageView.getParent();
                if (parent != null && rect != null) {
                    // distanceX is the old position minus the new, so a negative value is a drag
                    // to the right. That drag is at an edge once the image's left side is in view.
                    // The 1 px slack covers float rounding.
                    boolean atEdge = (distanceX < 0 && rect.left >= -1) || (distanceX > 0 && rect.right <= mImageView.getWidth() + 1);
                    parent.requestDisallowInterceptTouchEvent(!atEdge);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2 it zooms to 2; at 2 or more (up to 3) it returns to the fitted size.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                Compat.postOnAnimation(mImageView, new AnimatedZoomRunnable(getScale(), target, e.getX(), e.getY()));
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            // Decided at the start of each gesture. A zoomed image keeps the parent from taking
            // the drag, while a fitted image lets a pager swipe straight away.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE);
        }
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        // Always true, so this view receives every later event of the gesture.
        return true;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    public ImageView.ScaleType getScaleType() {
        return mScaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null && scaleType != ImageView.ScaleType.MATRIX) {
            mScaleType = scaleType;
            update();
        }
    }

    /**
     * Current zoom relative to the fitted size (1 = fitted).
     */
    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Only scales and translations are applied to mSuppMatrix, so its X scale alone is the
        // zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Recomputes the fitted matrix after the drawable or the view size changed and drops any
     * zoom.
     */
    public void update() {
        Drawable d = mImageView.getDrawable();
        int vw = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int vh = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        mBaseMatrix.reset();
        // Resetting the user matrix means any new drawable or view size shows the image fitted
        // again.
        mSuppMatrix.reset();
        // Before the first layout the view is 0 wide. A drawable without an intrinsic size reports
        // -1. In those cases the base matrix stays identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, vw, vh);
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        displayMatrix();
    }

    private RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(mRect);
        return mRect;
    }

    private Matrix getDrawMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    /**
     * Keeps the image filling the view: centred when smaller than the view, edges on the view's
     * edges when larger.
     */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int vw = mImageView.getWidth();
            int vh = mImageView.getHeight();
            float dx = 0, dy = 0;
            if (rect.height() <= vh) {
                // For example, in a 400 px tall view an image 300 tall with top 20 moves by 30, to
                // top 50, centred. A taller image may not leave a gap at the top or the bottom.
                dy = (vh - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            mSuppMatrix.postTranslate(dx, dy);
        }
        displayMatrix();
    }

    /**
     * Zooms from one scale to another around a focal point in steps of about one frame each.
     */
    private class AnimatedZoomRunnable implements Runnable {
        private static final long DURATION = 200;
        private final long mStart = System.currentTimeMillis();
        private final float mFrom, mTo, mFocalX, mFocalY;

        AnimatedZoomRunnable(float from, float to, float focalX, float focalY) {
            mFrom = from;
            mTo = to;
            mFocalX = focalX;
            mFocalY = focalY;
        }

        @Override
        public void run() {
            // Linear over 200 ms. t is capped at 1, so the last frame lands exactly on mTo.
            float t = Math.min(1f, (System.currentTimeMillis() - mStart) / (float) DURATION);
            float scale = mFrom + t * (mTo - mFrom);
            // postScale multiplies, so the factor is taken against the current scale. From 1 to 2
            // at t = 0.5 the target is 1.5; if the scale is now 1.2, the factor is 1.25.
            float factor = scale / getScale();
            mSuppMatrix.postScale(factor, factor, mFocalX, mFocalY);
            // Each step also re-centres, so the image never shows a gap while zooming out.
            checkAndDisplayMatrix();
            if (t < 1f) {
                Compat.postOnAnimation(mImageView, this);
            }
        }
    }

    private void displayMatrix() {
        mImageView.setImageMatrix(getDrawMatrix());
    }
}
