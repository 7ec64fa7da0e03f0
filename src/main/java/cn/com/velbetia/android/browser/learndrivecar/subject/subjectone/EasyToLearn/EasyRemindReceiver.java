/*
 * Handles a reminder broadcast by unwrapping the Intent stored under the "realIntent" extra and
 * launching it. This happens only when Config.isEasyToLearn is false and the wrapped Intent
 * resolves to an activity in this app's own package. If AppUtils reports the app as not running,
 * the wrapped Intent goes to LearnDriverMainTabActivity in a new task instead of being started
 * directly. Either way a click event is recorded.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.EasyToLearn;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.AppUtils;

import com.imofan.android.basic.Mofang;

public class EasyRemindReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Config.isEasyToLearn) {
            Intent realIntent = intent.getParcelableExtra("realIntent");
            if (realIntent != null && targetsOwnActivity(context, realIntent)) {
                // On a cold start the main tab activity receives the wrapped Intent as an extra.
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver context has no task of its
                // own.
                if (!AppUtils.isRunning(context)) {
                    Intent firstIntent = new Intent(context, LearnDriverMainTabActivity.class);
                    firstIntent.putExtra("realIntent", realIntent);
                    firstIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(firstIntent);
                }else {
                    context.startActivity(realIntent);
                }
                Mofang.onEvent(context, "easy_click_push", "点击学习提醒推送消息");
            }
        }
    }

    /**
     * Returns true only when the Intent resolves to a component in this package. As a side effect
     * it pins the Intent to that component and clears both URI grant flags, so the caller must
     * launch this same mutated object.
     */
    private static boolean targetsOwnActivity(Context context, Intent target) {
        ComponentName component = target.resolveActivity(context.getPackageManager());
        if (component == null || !context.getPackageName().equals(component.getPackageName())) {
            return false;
        }
        target.setComponent(component);
        target.setFlags(target.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        return true;
    }
}
