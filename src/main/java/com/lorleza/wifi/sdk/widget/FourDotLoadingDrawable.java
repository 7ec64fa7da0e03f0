/*
 * Draws a level-driven loading animation of four dots at the corners of a square fitted into the
 * bounds. onBoundsChange sizes the square and the resting positions. onLevelChange maps the level
 * to a single shift that carries every dot across its diagonal to the opposite corner and back.
 * draw paints the dot named by state last, so it sits on top. Bits in phase let advanceState
 * rotate that top dot twice per cycle when the level passes the four quarters in order. Bounds
 * must be set before drawing or setting a level, since dotPoints is created only in
 * onBoundsChange.
 */
package com.lorleza.wifi.sdk.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 4点轮替加载动画
 */
public final class FourDotLoadingDrawable extends Drawable implements Drawable.Callback {
    /**
     * paint through paint4 colour dotPoints[0] through [3] in that order, and draw depends on this
     * pairing.
     */
    private Paint paint;
    private Paint paint2;
    private Paint paint3;
    private Paint paint4;
    private ColorFilter colorFilter;
    private int alpha;
    /**
     * Names the dot drawn on top by its resting corner: TOP_LEFT is dot 0, BOTTOM_RIGHT is 1,
     * BOTTOM_LEFT is 2 and TOP_RIGHT is 3.
     */
    private int state;

    /**
     * 4个点
     */
    private Point[] dotPoints;

    /**
     * 点的半径
     */
    private double dotRadius;

    /**
     * 控件的宽或高减掉1px(border)
     */
    private int baseSize;
    private int offsetX;
    private int offsetY;
    private int maxX;
    private int maxY;

    /**
     * 已经过的动画阶段的位标记
     */
    private int phase;
    /**
     * Equals speed times the quarter length (2 × 1250), so the ease-out curve has zero slope at
     * the quarter's end.
     */
    private double angleStep;
    private double progress;

    private int speed;
    /**
     * Must equal 2500² / (2 × speed) so that ease-in progress reaches exactly 1 at a quarter's
     * end: 2 × 1250² / (2 × 1562500) = 1.
     */
    private double stepDivisor;

    /**
     * Pixels each dot has travelled from its resting corner along its diagonal: 0 at rest, and
     * currentDistance at the opposite corner.
     */
    private int dotShift;

    /**
     * dotColors needs at least four entries, indexed 0 to 3 like dotPoints.
     */
    public FourDotLoadingDrawable(int[] dotColors) {
        alpha = 255;
        state = DotState.TOP_RIGHT;

        // 4个dot的填充画笔
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(dotColors[0]);
        this.paint.setAntiAlias(true);
        this.paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint2.setColor(dotColors[1]);
        this.paint2.setAntiAlias(true);
        this.paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint3.setColor(dotColors[2]);
        this.paint3.setAntiAlias(true);
        this.paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint4.setColor(dotColors[3]);
        this.paint4.setAntiAlias(true);

        this.setAlpha(this.alpha);
        this.setColorFilter(this.colorFilter);

        speed = 2;
        stepDivisor = 1.5625E06;
        angleStep = 2500.0D;
        progress = 0.0D;
        phase = 1;
    }

    private void advanceState() {
        switch (state) {
            case DotState.TOP_RIGHT: {
                state = DotState.BOTTOM_LEFT;
                break;
            }
            case DotState.BOTTOM_LEFT: {
                state = DotState.TOP_LEFT;
                break;
            }
            case DotState.TOP_LEFT: {
                state = DotState.BOTTOM_RIGHT;
                break;
            }
            case DotState.BOTTOM_RIGHT: {
                state = DotState.TOP_RIGHT;
                break;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Every dot is painted once per frame. The dot named by state is painted after the others,
        // so it overlaps them where they meet.
        if (state != DotState.TOP_LEFT) {
            canvas.drawCircle(this.dotPoints[0].x, this.dotPoints[0].y, (float) this.dotRadius, this.paint);
        }
        if (state != DotState.BOTTOM_RIGHT) {
            canvas.drawCircle(this.dotPoints[1].x, this.dotPoints[1].y, (float) this.dotRadius, this.paint2);
        }
        if (state != DotState.BOTTOM_LEFT) {
            canvas.drawCircle(this.dotPoints[2].x, this.dotPoints[2].y, (float) this.dotRadius, this.paint3);
        }
        if (state != DotState.TOP_RIGHT) {
            canvas.drawCircle(this.dotPoints[3].x, this.dotPoints[3].y, (float) this.dotRadius, this.paint4);
        }

        switch (state) {
            case DotState.TOP_RIGHT: {
                canvas.drawCircle(this.dotPoints[3].x, this.dotPoints[3].y, (float) this.dotRadius, this.paint4);
                break;
            }
            case DotState.BOTTOM_LEFT: {
                canvas.drawCircle(this.dotPoints[2].x, this.dotPoints[2].y, (float) this.dotRadius, this.paint3);
                break;
            }
            case DotState.TOP_LEFT: {
                canvas.drawCircle(this.dotPoints[0].x, this.dotPoints[0].y, (float) this.dotRadius, this.paint);
                break;
            }
            case DotState.BOTTOM_RIGHT: {
                canvas.drawCircle(this.dotPoints[1].x, this.dotPoints[1].y, (float) this.dotRadius, this.paint2);
                break;
            }
        }
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
        // Forwards this instead of who, so the host acts on this drawable; scheduleDrawable and
        // unscheduleDrawable do the same.
        Callback callback = this.getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        int boundsWidth = bounds.width();
        int boundsHeight = bounds.height();
        // For bounds 100x60 the square gets baseSize 59, offsetX (100 − 60) / 2 + 1 = 21 and
        // offsetY 1, which centres it horizontally.
        if (boundsWidth > boundsHeight) {
            this.baseSize = boundsHeight - 1;
            this.offsetX = ((boundsWidth - boundsHeight) / 2) + 1;
            this.offsetY = 1;
            this.maxX = this.offsetX + this.baseSize;
            this.maxY = this.baseSize;
        } else {
            this.baseSize = boundsWidth - 1;
            this.offsetX = 1;
            this.offsetY = ((boundsHeight - boundsWidth) / 2) + 1;
            this.maxX = this.baseSize;
            this.maxY = this.offsetY + this.baseSize;
        }

        // With r = baseSize / 5, dot centres lie r and 4r in from the edge, so the dots span the
        // square. For example, baseSize 59 gives r 11.8, x values 32 and 68, and y values 12 and
        // 48.
        this.dotRadius = this.baseSize / 5.0D;
        this.dotPoints = new Point[4];

        // 左上
        this.dotPoints[0] = new Point((int) this.dotRadius + this.offsetX, (int) this.dotRadius + this.offsetY);
        // 右下
        this.dotPoints[1] = new Point((int) (this.dotRadius * 4.0D) + this.offsetX,
                (int) (this.dotRadius * 4.0D) + this.offsetY);
        // 左下
        this.dotPoints[2] = new Point((int) this.dotRadius + this.offsetX, (int) (this.dotRadius * 4.0D) + this.offsetY);
        // 右上
        this.dotPoints[3] = new Point((int) (this.dotRadius * 4.0D) + this.offsetX, (int) this.dotRadius + this.offsetY);
    }

    @Override
    protected final boolean onLevelChange(int level) {
        // With speed 2, a cycle lasts 5000 level units, so the level range 0 to 10000 holds two
        // cycles. cycleLevel selects the quarter (boundaries 1250, 2500 and 3750), and step counts
        // 0 to 1249 within it.
        int cycleLevel = level % (10000 / this.speed);

        int step = cycleLevel % (2500 / this.speed);

        int currentDistance = (int) (this.dotRadius * 3.0D);

        if (cycleLevel < 5000 / this.speed) {// 加速外移
            if (cycleLevel < 2500 / this.speed) {
                // Phase 15 means all four quarters were visited, so the top dot rotates once and
                // the bits restart.
                if (this.phase == 15) {
                    this.advanceState();
                    this.phase = 1;
                }

                // 加速度
                this.progress = step * (0.5d * this.speed * step) / this.stepDivisor;
                this.dotShift = (int) (this.progress * currentDistance / 2.0D);
            } else {
                this.phase |= 0x02;
                // Ease-out from 1 to 2: level 1875 gives step 625, progress (2500 × 625 − 625²) /
                // 1562500 + 1 = 1.75, and shift (int)(1.75 × 35 / 2) = 30.
                this.progress = (this.angleStep * step -
                        step * (0.5d * this.speed * step)) /
                        this.stepDivisor +
                        1.0D;
                this.dotShift = (int) (this.progress * currentDistance / 2.0D);
            }
        } else {
            if (cycleLevel < 7500 / this.speed) {
                // Phase 3 means the first half is done, so the top dot rotates while the dots sit
                // at the far corners. Bit 4 prevents a second rotation in this quarter.
                if (this.phase == 3) {
                    this.advanceState();
                    this.phase |= 0x04;
                }

                // 加速度
                this.progress = step * (0.5d * this.speed * step) / this.stepDivisor;
            } else {
                this.phase |= 0x08;
                this.progress = (this.angleStep * step -
                        step * (0.5d * this.speed * step)) /
                        this.stepDivisor +
                        1.0D;

                if (this.progress == 1.0D) {
                    this.progress *= 2.0D;
                }
            }

            // The second half runs the same curves backwards. The shift falls from D to 0 as
            // progress goes from 0 to 2, returning the dots to rest.
            this.dotShift = (int) ((currentDistance) -
                    (currentDistance * this.progress / 2.0D));
        }

        // Dots 0 and 1 travel the main diagonal and dots 2 and 3 the other, all moving inward, so
        // at shift D/2 they meet near the centre.
        this.dotPoints[0].set(
                (int) this.dotRadius + this.offsetX + this.dotShift,
                (int) this.dotRadius + this.offsetY + this.dotShift
        );

        this.dotPoints[1].set(
                (int) (this.dotRadius * 4.0D) + this.offsetX - this.dotShift,
                (int) (this.dotRadius * 4.0D) + this.offsetY - this.dotShift
        );

        this.dotPoints[2].set(
                (int) this.dotRadius + this.offsetX + this.dotShift,
                (int) (this.dotRadius * 4.0D) + this.offsetY - this.dotShift
        );

        this.dotPoints[3].set(
                (int) (this.dotRadius * 4.0D) + this.offsetX - this.dotShift,
                (int) this.dotRadius + this.offsetY + this.dotShift
        );

        return true;
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        Callback callback = this.getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        // Paint.setAlpha replaces each colour's alpha, so any alpha given in dotColors does not
        // survive.
        this.paint.setAlpha(alpha);
        this.paint2.setAlpha(alpha);
        this.paint3.setAlpha(alpha);
        this.paint4.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        this.colorFilter = cf;
        this.paint.setColorFilter(this.colorFilter);
        this.paint2.setColorFilter(this.colorFilter);
        this.paint3.setColorFilter(this.colorFilter);
        this.paint4.setColorFilter(this.colorFilter);
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        Callback callback = this.getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }
}
