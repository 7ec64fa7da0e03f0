/*
 * Reads or writes a named field declared directly on the given class, not an inherited one,
 * bypassing access checks via setAccessible.
 */
package com.lorleza.wifi.sdk.util;

import java.lang.reflect.Field;

public class ReflectUtil {

	private static final String TAG = ReflectUtil.class.getName();

	public static Object getField(Class cl, String fieldName, Object o) {
		Object ret = null;
		try {
			Field field = cl.getDeclaredField(fieldName);
			field.setAccessible(true);
			ret = field.get(o);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static void setField(Class cl, String fieldName, Object target, Object value) {
		try {
			Field f = cl.getDeclaredField(fieldName);
			f.setAccessible(true);
			f.set(target, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
