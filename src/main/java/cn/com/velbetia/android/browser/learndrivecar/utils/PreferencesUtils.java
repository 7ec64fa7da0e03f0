package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写：每个值存在名为file的私有文件里的key下
 */
public class PreferencesUtils {
	/**
	 * 应用的通用设置文件（字号、做题模式、当前科目等）
	 */
	public static final String PREFERENCE_NAME = "learndrivecar_preferences";

	/**
	 * Every accessor opens file in private mode, so reads and writes of a key must use the same
	 * file name.
	 */
	private static SharedPreferences get(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static String getPreference(Context context, String file, String key, String defaultValue) {
		return get(context, file).getString(key, defaultValue);
	}

	public static boolean getPreference(Context context, String file, String key, boolean defaultValue) {
		return get(context, file).getBoolean(key, defaultValue);
	}

	public static int getPreference(Context context, String file, String key, int defaultValue) {
		// Reading a key with a getter of another type throws ClassCastException, so each key must
		// keep one type.
		return get(context, file).getInt(key, defaultValue);
	}

	public static long getPreference(Context context, String file, String key, long defaultValue) {
		return get(context, file).getLong(key, defaultValue);
	}

	/**
	 * apply writes to disk asynchronously, but later reads see the new value at once.
	 */
	public static void setPreferences(Context context, String file, String key, String value) {
		get(context, file).edit().putString(key, value).apply();
	}

	public static void setPreferences(Context context, String file, String key, boolean value) {
		get(context, file).edit().putBoolean(key, value).apply();
	}

	public static void setPreferences(Context context, String file, String key, int value) {
		get(context, file).edit().putInt(key, value).apply();
	}

	public static void setPreferences(Context context, String file, String key, long value) {
		get(context, file).edit().putLong(key, value).apply();
	}
}
