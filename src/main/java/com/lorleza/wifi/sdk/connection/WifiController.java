/*
 * Wraps the system WifiManager and ConnectivityManager for the SDK: it builds and saves network
 * configurations, connects to them, and reports connection state and the current SSID. The single
 * instance registers WifiStateReceiver for four Wi-Fi broadcasts and keeps a WifiScanTask that
 * scheduleScan posts on the AppContextHolder handler. Connecting goes from connectToNetwork to
 * enableNetwork to connectViaReflection, and falls back to the public enable/save/reconnect calls
 * when no hidden method ran. Most instance methods fetch the WifiManager again if the field is
 * null.
 */
package com.lorleza.wifi.sdk.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.lorleza.wifi.sdk.R;

import java.lang.reflect.Method;
import java.util.List;

public class WifiController {

	public static WifiController instance = null;

	/**
	 * Set in the constructor and shared with WifiScanTask and WifiStateReceiver; methods re-fetch
	 * it from the app context when it is null.
	 */
	public WifiManager wifiManager = null;
	public BroadcastReceiver stateReceiver = new WifiStateReceiver(this);
	public Runnable scanTask;

	public static String intToIp(int ip) {
		return String.format("%d.%d.%d.%d", (ip & 0xff), (ip >> 8 & 0xff), (ip >> 16 & 0xff), (ip >> 24 & 0xff));
	}

	/**
	 * Removes one pair of surrounding quotes: "\"Home\"" becomes "Home", and "Home" is returned
	 * unchanged.
	 */
	public static String stripQuotes(String text) {
		if (text == null) {
			return null;
		}
		text = text.startsWith("\"") && text.endsWith("\"") ? text.substring(1, text.length() - 1) : text;
		return text;
	}

	/**
	 * Maps a type code to a localized label by comparing it with the codes DeviceInfo provides;
	 * any code that matches none of them gets the "other" label.
	 */
	public static String getPasswordTypeName(int passwordType) {
		String passwordTypeName;
		if (passwordType == DeviceInfo.getInstance().getOpenPasswordType()) {
			passwordTypeName = AppContextHolder.getInstance().getContext()
			        .getString(R.string.lorleza_sdk_wifi_password_type_open);
		}
		else if (passwordType == DeviceInfo.getInstance().getWpaPasswordType()) {
			passwordTypeName = AppContextHolder.getInstance().getContext()
			        .getString(R.string.lorleza_sdk_wifi_password_type_wpa);
		}
		else if (passwordType == DeviceInfo.getInstance().getWepPasswordType()) {
			passwordTypeName = AppContextHolder.getInstance().getContext()
			        .getString(R.string.lorleza_sdk_wifi_password_type_wep);
		}
		else {
			passwordTypeName = AppContextHolder.getInstance().getContext()
			        .getString(R.string.lorleza_sdk_wifi_password_type_other);
		}
		return passwordTypeName;
	}

	/**
	 * Registration failures are only printed, so construction still finishes and scanTask is
	 * always created.
	 */
	private WifiController() {
		wifiManager = (WifiManager) AppContextHolder.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
			intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
			AppContextHolder.getInstance().getContext().registerReceiver(stateReceiver, intentFilter);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		scanTask = new WifiScanTask(this);
	}

	// Connects through the hidden WifiManager connect method; returns null when none was used.
	private Method connectViaReflection(int netId) {
		Method connectMethod = null;
		// A netId of -1 skips every reflective attempt and returns null.
		if (-1 != netId) {
			// On API 17 and above, looks for a method named connect whose first parameter is int;
			// if several match, the last one found wins.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				for (Method method : wifiManager.getClass().getDeclaredMethods()) {
					if ("connect".equalsIgnoreCase(method.getName())) {
						Class<?>[] parameterTypes = method.getParameterTypes();
						if (parameterTypes != null && parameterTypes.length > 0
						        && "int".equalsIgnoreCase(parameterTypes[0].getName())) {
							connectMethod = method;
						}
					}
				}
				if (connectMethod != null) {
					try {
						// The second argument passes null for the extra parameter; any invocation
						// failure resets the result to null so the caller falls back.
						connectMethod.invoke(wifiManager, netId, null);
					}
					catch (Exception e) {
						e.printStackTrace();
						connectMethod = null;
					}
				}
			}
			else {
				// API 16 has no reflective path here and always falls back.
				if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
					connectMethod = null;
				}
				else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
				        && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					for (Method method : wifiManager.getClass().getDeclaredMethods()) {
						if ("connectNetwork".equalsIgnoreCase(method.getName())) {
							Class<?>[] parameterTypes = method.getParameterTypes();
							if (parameterTypes != null && parameterTypes.length > 0
							        && "int".equalsIgnoreCase(parameterTypes[0].getName())) {
								connectMethod = method;
							}
						}
					}
					if (connectMethod != null) {
						try {
							connectMethod.invoke(wifiManager, netId);
						}
						catch (Exception e) {
							e.printStackTrace();
							connectMethod = null;
						}
					}
				}
				else {
					connectMethod = null;
				}
			}
		}
		return connectMethod;
	}

	/**
	 * Returns true as soon as any network reports CONNECTED; a missing manager or array gives
	 * false.
	 */
	public static boolean isAnyNetworkConnected() {
		boolean isAnyConnected = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.getInstance().getContext()
		        .getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
			if (networkInfos != null) {
				for (int i = 0; i < networkInfos.length; i++) {
					if (networkInfos[i] != null) {
						if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
							isAnyConnected = true;
							break;
						}
					}
				}
			}
		}
		return isAnyConnected;
	}

	/**
	 * Checks only the Wi-Fi network type, unlike isAnyNetworkConnected.
	 */
	private static boolean isWifiTypeConnected() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) AppContextHolder.getInstance().getContext()
		        .getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mConnectivityManager != null) {
			NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (mWiFiNetworkInfo != null) {
				if (mWiFiNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Builds the controller on the first call, which registers its receiver.
	 */
	public static WifiController getInstance() {
		if (instance == null) {
			synchronized (WifiController.class) {
				if (instance == null) {
					instance = new WifiController();
				}
			}
		}
		return instance;
	}

	/**
	 * capabilities is used as the password. The config uses well-known Android bit indexes: open
	 * sets key management NONE; WEP puts the quoted key in slot 0; WPA sets WPA_PSK, OPEN auth,
	 * TKIP and CCMP ciphers, and the WPA and RSN protocols. A type matching none of these leaves
	 * only the SSID set. Returns the network id, or -1.
	 */
	public final int connectToNetwork(String ssid, String capabilities, int passwordType) {
		if (wifiManager == null) {
			wifiManager = (WifiManager) AppContextHolder.getInstance().getContext()
			        .getSystemService(Context.WIFI_SERVICE);
		}
		// Stripping and then re-quoting means "Home" and "\"Home\"" both become "\"Home\"".
		ssid = stripQuotes(ssid);
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		if (passwordType == DeviceInfo.getInstance().getOpenPasswordType()) {
			config.allowedKeyManagement.set(0);
		}
		else if (passwordType == DeviceInfo.getInstance().getWepPasswordType()) {
			config.hiddenSSID = true;
			config.wepTxKeyIndex = 0;
			config.wepKeys[0] = "\"" + capabilities + "\"";
			config.allowedGroupCiphers.set(0);
			config.allowedKeyManagement.set(0);
			config.wepTxKeyIndex = 0;
		}
		else if (passwordType == DeviceInfo.getInstance().getWpaPasswordType()) {
			config.preSharedKey = "\"" + capabilities + "\"";
			config.hiddenSSID = true;
			config.allowedAuthAlgorithms.set(0);
			config.allowedGroupCiphers.set(2);
			config.allowedGroupCiphers.set(3);
			config.allowedKeyManagement.set(1);
			config.allowedPairwiseCiphers.set(1);
			config.allowedPairwiseCiphers.set(2);
			config.allowedProtocols.set(0);
			config.allowedProtocols.set(1);
			config.status = WifiConfiguration.Status.ENABLED;
		}
		int netId = -1;
		if (wifiManager != null) {
			// Drops any current Wi-Fi connection before the new network is applied.
			if (isWifiTypeConnected())
				wifiManager.disconnect();
			netId = wifiManager.updateNetwork(config);
			// When the update gives -1, the config is added as a new network.
			if (netId == -1) {
				netId = wifiManager.addNetwork(config);
			}
			// This also runs when netId is -1; in that case the reflective path is skipped and the
			// public calls receive -1.
			enableNetwork(netId);
		}
		return netId;
	}

	/**
	 * Tries the hidden connect method first; only when that returns null does it enable the
	 * network, disabling the others, then save the config and reconnect.
	 */
	public final void enableNetwork(int netId) {
		if (wifiManager == null) {
			wifiManager = (WifiManager) AppContextHolder.getInstance().getContext()
			        .getSystemService(Context.WIFI_SERVICE);
		}
		Method connectMethod = connectViaReflection(netId);
		if (connectMethod == null) {
			wifiManager.enableNetwork(netId, true);
			wifiManager.saveConfiguration();
			wifiManager.reconnect();
		}
	}

	/**
	 * Compares each saved SSID, without its quotes, to ssid exactly, so the argument must be
	 * unquoted. Only the first match is removed, then the loop stops.
	 */
	public final void removeNetworkBySsid(String ssid) {
		if (wifiManager == null) {
			wifiManager = (WifiManager) AppContextHolder.getInstance().getContext()
			        .getSystemService(Context.WIFI_SERVICE);
		}
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if (configs != null) {
			for (WifiConfiguration wc : configs) {
				if (wc != null) {
					if (stripQuotes(wc.SSID).equals(ssid)) {
						if (wc.networkId != -1) {
							wifiManager.removeNetwork(wc.networkId);
						}
						break;
					}
				}
			}
		}
	}

	public final boolean disconnect() {
		if (wifiManager == null) {
			wifiManager = (WifiManager) AppContextHolder.getInstance().getContext()
			        .getSystemService(Context.WIFI_SERVICE);
		}
		return wifiManager.disconnect();
	}

	/**
	 * Needs all three: Wi-Fi enabled, the Wi-Fi type CONNECTED, and a non-zero IP address.
	 */
	public final boolean isWifiConnected() {
		if (wifiManager == null) {
			wifiManager = (WifiManager) AppContextHolder.getInstance().getContext()
			        .getSystemService(Context.WIFI_SERVICE);
		}
		return wifiManager.isWifiEnabled() && isWifiTypeConnected() && getWifiInfo().getIpAddress() != 0;
	}

	public final WifiInfo getWifiInfo() {
		if (wifiManager == null) {
			wifiManager = (WifiManager) AppContextHolder.getInstance().getContext()
			        .getSystemService(Context.WIFI_SERVICE);
		}
		return wifiManager.getConnectionInfo();
	}

	/**
	 * Placeholder values ("0x", "<unknown ssid>") and blank names all become null.
	 */
	public final String getCurrentSsid() {
		String ssid = stripQuotes(getWifiInfo().getSSID());
		if (ssid == null
		 || ssid.trim().equalsIgnoreCase("0x")
		 || ssid.trim().equalsIgnoreCase("<unknown ssid>")
		 || ssid.trim().length() <= 0) {
			ssid = null;
		}
		return ssid;
	}

	/**
	 * Removing the pending task before posting means repeated calls within 100 ms lead to a single
	 * scan.
	 */
	public final void scheduleScan() {
		if (wifiManager == null) {
			wifiManager = (WifiManager) AppContextHolder.getInstance().getContext()
			        .getSystemService(Context.WIFI_SERVICE);
		}
		AppContextHolder.getInstance().handler.removeCallbacks(scanTask);
		AppContextHolder.getInstance().handler.postDelayed(scanTask, 100L);
	}

	public final boolean isWifiEnabled() {
		if (wifiManager == null) {
			wifiManager = (WifiManager) AppContextHolder.getInstance().getContext()
			        .getSystemService(Context.WIFI_SERVICE);
		}
		return wifiManager.isWifiEnabled();
	}

	/**
	 * Returns whether the enable request was accepted, not whether Wi-Fi is on yet.
	 */
	public final boolean enableWifi() {
		if (wifiManager == null) {
			wifiManager = (WifiManager) AppContextHolder.getInstance().getContext()
			        .getSystemService(Context.WIFI_SERVICE);
		}
		return wifiManager.setWifiEnabled(true);
	}

}
