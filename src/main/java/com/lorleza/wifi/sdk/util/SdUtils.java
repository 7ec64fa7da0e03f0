package com.lorleza.wifi.sdk.util;

import android.content.Context;

/**
 * Helpers for the connect module.
 */
public final class SdUtils {

	private SdUtils() {
	}

	public static void showToast(String msg, int duration, Context context) {
		// Only forwards to SdkUtils.showToast with the same arguments.
		SdkUtils.showToast(msg, duration, context);
	}
}
