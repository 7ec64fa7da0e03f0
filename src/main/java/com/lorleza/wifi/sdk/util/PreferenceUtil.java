/*
 * Reads and writes int, float, string and boolean values in one fixed-name SharedPreferences file
 * opened in private mode (0) on the given Context. Each method accepts a null Context: getters
 * then return 0, 0f, null or false instead of any supplied default, and setters do nothing. Writes
 * go through apply(), so the in-memory value changes at once and the disk write is queued
 * asynchronously.
 */
package com.lorleza.wifi.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtil {

	public static int getInt(Context c, String key) {
		SharedPreferences pref = getPreferences(c);
		if (pref != null) {
			// A missing key reads as 0, and callers cannot tell that apart from a stored 0.
			return pref.getInt(key, 0);
		}
		return 0;
	}

	private static SharedPreferences getPreferences(Context c) {
		if (c == null) {
			return null;
		}
		return c.getSharedPreferences("pcauto", 0);
	}

	public static void putInt(Context c, String key, int value) {
		SharedPreferences pref = getPreferences(c);
		if (pref != null) {
			SharedPreferences.Editor edit = pref.edit();
			if (edit != null) {
				edit.putInt(key, value);
				edit.apply();
			}
		}
	}

	public static void putString(Context c, String key, String value) {
		SharedPreferences pref = getPreferences(c);
		if (pref != null) {
			SharedPreferences.Editor edit = pref.edit();
			if (edit != null) {
				edit.putString(key, value);
				edit.apply();
			}
		}
	}

	public static void putBoolean(Context c, String key, boolean value) {
		SharedPreferences pref = getPreferences(c);
		if (pref != null) {
			SharedPreferences.Editor edit = pref.edit();
			if (edit != null) {
				edit.putBoolean(key, value);
				edit.apply();
			}
		}
	}

	public static float getFloat(Context c, String key) {
		SharedPreferences pref = getPreferences(c);
		if (pref != null) {
			return pref.getFloat(key, 0f);
		}
		return 0f;
	}

	public static String getString(Context c, String key, String defaultValue) {
		SharedPreferences pref = getPreferences(c);
		if (pref != null) {
			return pref.getString(key, defaultValue);
		}
		// A null Context yields null here even when a defaultValue is given.
		return null;

	}

	public static boolean getBoolean(Context c, String key, boolean defaultValue) {
		SharedPreferences pref = getPreferences(c);
		if (pref != null) {
			return pref.getBoolean(key, defaultValue);
		}
		return false;

	}
}
