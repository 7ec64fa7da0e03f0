/*
 * Saves and loads int, String and boolean values in Android SharedPreferences. Each shorter
 * overload fills in Context.MODE_PRIVATE and, when no file name is given, DEFUALT_FILE, then calls
 * the five-argument form, which opens the file and does the work.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefenrencesUtils {
	/**
	 * Default file for overloads that take no file name. Values saved here are not visible through
	 * any other file name.
	 */
	public final static String DEFUALT_FILE = "BuyAutoSharedPreferences";

	public static boolean save(Context context, String key, int value,
			String fileName, int mode) {
		SharedPreferences sp = context.getSharedPreferences(fileName, mode);
		SharedPreferences.Editor editor = sp.edit();
		// commit writes synchronously and returns whether the write reached storage, and each save
		// passes that result back to the caller. The new value replaces any earlier one under the
		// same key.
		return editor.putInt(key, value).commit();
	}

	public static boolean save(Context context, String key, String value,
			String fileName, int mode) {
		SharedPreferences sp = context.getSharedPreferences(fileName, mode);
		SharedPreferences.Editor editor = sp.edit();
		return editor.putString(key, value).commit();
	}

	public static boolean save(Context context, String key, boolean value,
			String fileName, int mode) {
		SharedPreferences sp = context.getSharedPreferences(fileName, mode);
		SharedPreferences.Editor editor = sp.edit();
		return editor.putBoolean(key, value).commit();
	}

	/**
	 * Overloads differ only in value type, so the argument picks the overload: save(ctx, k, 1)
	 * stores an int and save(ctx, k, "1") stores a String.
	 */
	public static boolean save(Context context, String key, boolean value,
			String fileName) {
		return save(context, key, value, fileName, Context.MODE_PRIVATE);
	}

	public static boolean save(Context context, String key, boolean value) {
		return save(context, key, value, DEFUALT_FILE, Context.MODE_PRIVATE);
	}

	public static boolean save(Context context, String key, String value,
			String fileName) {
		return save(context, key, value, fileName, Context.MODE_PRIVATE);
	}

	public static boolean save(Context context, String key, String value) {
		return save(context, key, value, DEFUALT_FILE, Context.MODE_PRIVATE);
	}

	public static boolean save(Context context, String key, int value,
			String fileName) {
		return save(context, key, value, fileName, Context.MODE_PRIVATE);
	}

	public static boolean save(Context context, String key, int value) {
		return save(context, key, value, DEFUALT_FILE, Context.MODE_PRIVATE);
	}

	public static int load(Context context, String key, int defaultValue,
			String fileName, int mode) {
		SharedPreferences sp = context.getSharedPreferences(fileName, mode);
		// defaultValue is returned when the key is absent. If the key holds a value of another
		// type, SharedPreferences throws ClassCastException, so a key must be saved and loaded
		// with the same type.
		return sp.getInt(key, defaultValue);
	}

	public static String load(Context context, String key, String defaultValue,
			String fileName, int mode) {
		SharedPreferences sp = context.getSharedPreferences(fileName, mode);
		return sp.getString(key, defaultValue);
	}

	public static boolean load(Context context, String key,
			boolean defaultValue, String fileName, int mode) {
		SharedPreferences sp = context.getSharedPreferences(fileName, mode);
		return sp.getBoolean(key, defaultValue);
	}

	public static boolean load(Context context, String key,
			boolean defaultValue, String fileName) {
		return load(context, key, defaultValue, fileName, Context.MODE_PRIVATE);
	}

	public static boolean load(Context context, String key, boolean defaultValue) {
		return load(context, key, defaultValue, DEFUALT_FILE,
				Context.MODE_PRIVATE);
	}

	public static String load(Context context, String key,
			String defaultValue, String fileName) {
		return load(context, key, defaultValue, fileName, Context.MODE_PRIVATE);
	}

	public static String load(Context context, String key, String defaultValue) {
		return load(context, key, defaultValue, DEFUALT_FILE,
				Context.MODE_PRIVATE);
	}

	public static int load(Context context, String key, int defaultValue,
			String fileName) {
		return load(context, key, defaultValue, fileName, Context.MODE_PRIVATE);
	}

	public static int load(Context context, String key, int defaultValue) {
		return load(context, key, defaultValue, DEFUALT_FILE,
				Context.MODE_PRIVATE);
	}
}
