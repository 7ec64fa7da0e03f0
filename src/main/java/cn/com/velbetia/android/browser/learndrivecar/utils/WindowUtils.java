package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕高度
 */
public class WindowUtils {
    private static WindowUtils instance;
    private final Context context;

    private WindowUtils(Context context) {
        // The application context is stored, so the singleton holds no activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized WindowUtils getIntance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used. Contexts passed in later calls are ignored.
            instance = new WindowUtils(context);
        }
        return instance;
    }

    /**
     * 应用可用的屏幕高度（不含导航栏）
     */
    public int getHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕实际高度
     */
    public int getRealHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics counts the status and navigation bars, unlike getHeight.
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 状态栏以下的屏幕实际高度
     */
    public int getRealHeights() {
        return getRealHeight() - getStatusBarHeight();
    }

    private int getStatusBarHeight() {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the system has no status_bar_height resource.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
