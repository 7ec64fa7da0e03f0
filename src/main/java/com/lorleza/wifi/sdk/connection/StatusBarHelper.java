package com.lorleza.wifi.sdk.connection;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Puts a view under a translucent status bar so a screen can tint it.
 */
public class StatusBarHelper {

    public boolean statusBarAvailable;
    public boolean statusBarTintEnabled;
    public View statusBarTintView;

    public StatusBarHelper(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            int flags = activity.getWindow().getAttributes().flags;
            statusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        }
        if (statusBarAvailable) {
            int height = 0;
            int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                height = activity.getResources().getDimensionPixelSize(resId);
            }
            statusBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.gravity = Gravity.TOP;
            statusBarTintView.setLayoutParams(params);
            statusBarTintView.setVisibility(View.GONE);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarTintView);
        }
    }
}
