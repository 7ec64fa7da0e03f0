/*
 * Posts a runnable to a view after one 60 fps frame, which is 1000/60 = 16 ms in integer math.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.photoview;

import android.view.View;

/**
 * Compat
 */
public class Compat {

    private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

    public static void postOnAnimation(View view, Runnable r) {
        view.postDelayed(r, SIXTY_FPS_INTERVAL);
    }
}
