/*
 * Slides a view down by its own height, holds it there, then slides it back over one animation
 * run. It uses a linear ramp on the first and last fifth of the run. The height comes from
 * initialize, so applyTransformation relies on initialize having run first.
 */
package cn.com.velbetia.android.browser.learndrivecar.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ToastAnimation extends Animation {
    /**
     * Height of the animated view, stored by initialize and used as the full slide distance.
     */
    private int    height;

    /**
     * Fraction of the run spent sliding in, and again sliding out; the middle 0.6 holds still.
     */
    private static final float moveTime = 0.2f;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if(interpolatedTime<moveTime ){
            // moveTime is a float, so height/moveTime is float division. With height 100 and time
            // 0.1 this gives 500*0.1 = 50 px, and at 0.2 it reaches the full 100.
            t.getMatrix().setTranslate( 0,height/moveTime*interpolatedTime);
        }else if(interpolatedTime>1-moveTime){
            // Mirror of the entry ramp: at 0.9 it gives 500*0.1 = 50, and at 1.0 it gives 0,
            // ending back where the view started.
            t.getMatrix().setTranslate(0, height/moveTime*(1-interpolatedTime));
        }else{
            t.getMatrix().setTranslate(0, height);
        }
    }

}
