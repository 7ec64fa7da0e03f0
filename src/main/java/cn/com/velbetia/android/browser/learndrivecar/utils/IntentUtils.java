package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;

/**
 * 页面跳转
 */
public class IntentUtils {

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(context, intent);
    }

    public static void startActivity(Context context, Intent intent) {
        // Starting an activity from a non-Activity context without NEW_TASK throws, so the flag is
        // added. This changes the caller's intent.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 以请求码 0 打开页面
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // onActivityResult sees request code 0.
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 从底部进入的页面
     */
    public static void startActivityFromBottom(Activity activity, Class<?> cls, Bundle bundle) {
        startActivity(activity, cls, bundle);
        // Must follow startActivity so it applies to that transition.
        activity.overridePendingTransition(R.anim.bottom_fade_in, R.anim.sham_translate);
    }

    /**
     * 打开登录页，登录成功后进入 cls 页面并带上 bundle（LoginActivity 读 "class"、"bundle"）
     */
    public static void startLogingActivity(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, loginIntent(context, cls, bundle));
    }

    public static void startLoginActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        // The login screen's result comes back under requestCode.
        activity.startActivityForResult(loginIntent(activity, cls, bundle), requestCode);
    }

    private static Intent loginIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Class is Serializable, so cls is stored as a Serializable extra. The "bundle" extra is
        // absent when bundle is null.
        intent.putExtra("class", cls);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        return intent;
    }
}
