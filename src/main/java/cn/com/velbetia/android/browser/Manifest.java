/*
 * Declares custom permission name strings as constants in a nested permission class, so other code
 * can refer to them by name instead of repeating the literal text.
 */
package cn.com.velbetia.android.browser;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "cn.com.velbetia.android.browser.permission.C2D_MESSAGE";
        public static final String MESSAGE = "cn.com.velbetia.android.browser.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "cn.com.velbetia.android.browser.permission.MIPUSH_RECEIVE";
        public static final String browser = "getui.permission.GetuiService.cn.com.velbetia.android.browser";
    }
}
