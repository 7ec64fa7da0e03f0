package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.GuideDialog;

import java.util.List;

/**
 * 应用信息与应用间跳转
 */
public class AppUtils {
	/**
	 * 记录各引导蒙层是否已看过的设置文件
	 */
	public static final String APP_FIRST_IN = "app_first_in";

	/**
	 * 统计用的应用key
	 */
	public static String getAppKey(Context context) {
		return Env.mofang_appkey;
	}

	/**
	 * 安装渠道
	 */
	public static String getAppChannel(Context context) {
		return Env.INSTALLATION_SOURCE;
	}

	public static int getStatusBarHeight(Context context) {
		// The size is looked up by name among the platform's resources. It is 0 when that resource
		// is not found.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	/**
	 * 手机上是否装了该包名的应用
	 */
	public static boolean isExistApp(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			// NameNotFoundException is what marks the package as not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isCurrentAppPackage(Context context, String packageName) {
		// A null package name gives false.
		return context.getPackageName().equals(packageName);
	}

	/**
	 * 打开该包名的应用（没有启动入口时不做什么）
	 */
	public static void startApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			// NEW_TASK lets this work when the context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	/**
	 * 本应用是否有界面在运行（任务栈里有本应用的Activity）
	 */
	public static boolean isRunning(Context context) {
		for (ActivityManager.RunningTaskInfo task : getTasks(context)) {
			if (task.baseActivity != null && context.getPackageName().equals(task.baseActivity.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 最前面任务栈顶的Activity类名，没有时为null
	 */
	public static String getTopActivity(Context context) {
		List<ActivityManager.RunningTaskInfo> tasks = getTasks(context);
		// With no tasks, or no top activity, this returns null.
		if (tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return null;
		}
		return tasks.get(0).topActivity.getClassName();
	}

	@SuppressWarnings("deprecation")
	private static List<ActivityManager.RunningTaskInfo> getTasks(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 100 tasks are returned, most recent first.
		return am.getRunningTasks(100);
	}

	/**
	 * 显示一张引导蒙层图，点掉后记下key对应的引导已看过
	 */
	public static void showGuideDialog(Activity activity, int imageRes, String key) {
		new GuideDialog(activity).setBackGround(imageRes).setKey(key).show();
	}
}
