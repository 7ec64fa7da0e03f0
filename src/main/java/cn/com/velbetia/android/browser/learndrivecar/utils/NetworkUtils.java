package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态
 */
public class NetworkUtils {
	/** getNetworkState的返回值：无网络 */
	private static final int NETWORK_NONE = 0;
	/** WiFi */
	private static final int NETWORK_WIFI = 1;
	/** 移动网络（及其他非WiFi网络） */
	private static final int NETWORK_MOBILE = 2;

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * @return 0 无网络，1 WiFi，2 移动网络
	 */
	public static int getNetworkState(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		// Any connected network that isn't TYPE_WIFI, including ethernet, counts as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
	}

	/**
	 * 当前连接的WiFi名称（不带引号），没连WiFi时为null
	 */
	public static String getWiFiName(Context context) {
		// Checked first, so no WifiManager lookup happens off WiFi.
		if (getNetworkState(context) != NETWORK_WIFI) {
			return null;
		}
		// The application context keeps WifiManager from being tied to an Activity.
		WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
		if (wifiInfo == null || wifiInfo.getSSID() == null) {
			return null;
		}
		String ssid = wifiInfo.getSSID();
		// The system wraps UTF-8 SSIDs in double quotes. The length check keeps a lone quote from
		// being cut.
		if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}
}
