/*
 * Collects unrelated static helpers. They look up a resource id inside a typed-array resource,
 * deep-copy a Serializable by a serialization round trip, and build the no-free-wifi message and a
 * report JSON object. They also show a toast in the SDK's font and test strings for real content.
 * The message, report and toast helpers read shared state from AppContextHolder, PreferenceUtil or
 * FontManager. deepCopy and buildReportParams log exceptions and return null or a partial object
 * instead of throwing.
 */
package com.lorleza.wifi.sdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.connection.FontManager;
import com.lorleza.wifi.sdk.connection.AppContextHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkUtils {
	
	/**
	 * Returns the resource id at index in the array resource, or 0 when Resources is null or the
	 * entry has no id. recycle releases the TypedArray so it can be reused.
	 */
	public static int getResourceIdAt(Resources r, int resourceId, int index) {
		int id = 0;
		if (r != null) {
			TypedArray array = r.obtainTypedArray(resourceId);
			id = array.getResourceId(index, 0);
			array.recycle();
		}
		return id;
	}

	/**
	 * The copy is as deep as serialization goes: transient fields come back at their defaults, and
	 * any non-serializable object in the graph makes the method return null.
	 */
	public static Serializable deepCopy(Serializable object) {
		if (object == null) {
			return null;
		}
		// 将该对象序列化成流,因为写在流里的是对象的一个拷贝，而原对象仍然存在于JVM里面。所以利用这个特性可以实现对象的深拷贝  
		ByteArrayOutputStream baos = null;  
		ObjectOutputStream oos = null;  
		ByteArrayInputStream bais = null;  
		ObjectInputStream ois = null;
		try {  
			baos = new ByteArrayOutputStream();  
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			// 将流序列化成对象
			bais = new ByteArrayInputStream(baos.toByteArray());
			ois = new ObjectInputStream(bais);
			// 返回新创建的对象
			return (Serializable) ois.readObject();
		} catch (Exception e) {  
			e.printStackTrace();  
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bais != null) {
				try {
					bais.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static String getNoFreeWifiMessage() {
		AppContextHolder.getInstance();
		Context context = AppContextHolder.getContext();
		// The stored name wins; the string resource is used only as the default when nothing is
		// stored.
		final String addedName = PreferenceUtil.getString(context, "", context.getString(R.string.lorleza_sdk_name));
		return context.getString(R.string.lorleza_sdk_label_no_free_wifi_at_free_group, addedName);
	}

	public static JSONObject buildReportParams(boolean succeeded, String filePath,
			String packageName, int retries) {
		// Each key name comes from ByteStringCodec.detect, so the JSON keys depend on that codec.
		String KEY_REPORT_VERSION = ByteStringCodec.detect(new byte[]{});
		String KEY_REPORT_IDENTIFY = ByteStringCodec.detect(new byte[]{});
		String KEY_REPORT_SUBMODULES = ByteStringCodec.detect(new byte[]{});
		String KEY_REPORT_STATES = ByteStringCodec.detect(new byte[]{});
		JSONObject params = new JSONObject();
		try {
			params.put(KEY_REPORT_VERSION, "1.1.4");
			params.put(KEY_REPORT_IDENTIFY, AppContextHolder.identity);
			params.put(KEY_REPORT_SUBMODULES, AppContextHolder.subModule);
			params.put(KEY_REPORT_STATES, succeeded);
			if (filePath != null) {
				params.put(ByteStringCodec.detect(new byte[]{}), filePath);
			}
			if (packageName != null) {
				params.put(ByteStringCodec.detect(new byte[]{}), packageName);
			}
			// Retries are sent only when positive, so zero and negative counts leave the key out.
			if (retries > 0) {
				params.put(ByteStringCodec.detect(new byte[]{}), retries);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static void showToast(String msg, int duration, Context context) {
		if (context != null) {
			Toast toast = Toast.makeText(context, msg, duration);
			Typeface typeface = FontManager.getInstance().getTypeface("");
			// A text toast has no view on Android 11 and later; it keeps the system font there.
			if (typeface != null && toast.getView() != null) {
				LinearLayout toastLayout = (LinearLayout) toast.getView();
				// Assumes the toast view is a LinearLayout whose first child is the message
				// TextView.
				TextView toastTV = (TextView) toastLayout.getChildAt(0);
				toastTV.setTypeface(typeface);
			}
			toast.show();
		}
	}

	public static boolean isNotEmpty(String string) {
		// For example, null, "   " and "NULL" all count as empty, while " a " does not.
		if (string != null && string.trim().length() > 0 && !string.equalsIgnoreCase("null")) {
			return true;
		}
		return false;
	}
	
}
