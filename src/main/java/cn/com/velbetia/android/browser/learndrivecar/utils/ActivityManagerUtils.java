package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记下一串页面（如提问流程），以便一起关闭
 */
public class ActivityManagerUtils {
    /**
     * The static list holds its activities until they are removed, so each page must call
     * finishActivity when it ends.
     */
    private static final List<Activity> activityList = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 先关闭并移除同一类的旧页面，再记下这个页面
     */
    public static void deleteSameClassActivityAndAdd(Activity activity) {
        // The loop walks backwards so remove(i) does not shift entries not yet visited.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity old = activityList.get(i);
            // Only the exact same class matches. Subclasses are kept.
            if (old != activity && old.getClass() == activity.getClass()) {
                activityList.remove(i);
                old.finish();
            }
        }
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 移除（不关闭）这个页面，在页面自己结束时调用
     */
    public static void finishActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭最后记下的页面
     */
    public static void finishLastActivity() {
        if (!activityList.isEmpty()) {
            activityList.remove(activityList.size() - 1).finish();
        }
    }

    public static void finishAllActivity() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * 清空记录，不关闭页面
     */
    public static void cleanActivityList() {
        activityList.clear();
    }
}
