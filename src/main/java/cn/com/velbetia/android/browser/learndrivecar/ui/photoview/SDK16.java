/*
 * Marked for API level 16, it declares a static postOnAnimation entry point taking a view and a
 * runnable.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.photoview;

import android.annotation.TargetApi;
import android.view.View;

/**
 * SDK16
 */
@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable r) {
    }
}
