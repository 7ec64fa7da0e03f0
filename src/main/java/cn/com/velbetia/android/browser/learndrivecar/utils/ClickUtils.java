package cn.com.velbetia.android.browser.learndrivecar.utils;

/**
 * desc : 防多次点击
 */

public class ClickUtils {

    /**
     * Shared by every caller in the process, so a click on one screen can block a click on
     * another.
     */
    private static long lastClickTime = 0;

    public static boolean isFastDoubleClick() {
        boolean flag = false;
        long time = System.currentTimeMillis();
        // A rejected click doesn't move lastClickTime. The 500 ms window is measured from the last
        // accepted click.
        if ( time - lastClickTime < 500 ) {
            flag = true;
        } else {
            lastClickTime = time;
        }
        return flag;
    }
}
