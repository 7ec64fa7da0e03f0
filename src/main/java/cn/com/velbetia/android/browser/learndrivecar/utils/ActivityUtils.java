package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ActivityUtils {

	/**
	 * 判断当前屏幕是否为竖屏
	 * @param context 上下文
	 * @return true  竖屏 false  横屏
	 */
	public static boolean isScreenOriatationPortrait(Context context) {
		// Only ORIENTATION_PORTRAIT returns true; landscape and an undefined orientation both give
		// false.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

}
