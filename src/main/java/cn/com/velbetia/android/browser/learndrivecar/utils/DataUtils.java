package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Enumeration;

public class DataUtils {

	private Context activity;

	public DataUtils(Context context) {
		this.activity = context;
	}

	public void init() {

		if (NetworkUtils.isNetworkAvailable(activity)) {

			String longitude = SharedPrefenrencesUtils.load(activity, "longitude", "0");
			String latitude = SharedPrefenrencesUtils.load(activity, "latitude", "0");

			// 1: WiFi
			if (NetworkUtils.getNetworkState(activity) == 1) {

				WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();

				String nwName = wifiInfo.getSSID();
				if (TextUtils.isEmpty(nwName) || nwName.length() <= 3) {
					nwName = "";
				} else {
					nwName = nwName.substring(1, nwName.length() - 1);
				}

				String ip = "192.168.1.1";
				try {
					ip = intToIp(wifiInfo.getIpAddress());
				} catch (Exception e) {
				}
				String content = URLEncoder.encode(nwName) + ";;" + longitude + "-" + latitude + ";;" + ip + ";;"
						+ getUdid() + ";;" + getImei();
				String adUrl = "https://counter.example/counter/adAnalyse/fflloogg.jsp?m=add&t=err&f=andc&vm=&adid="
						+ "&" + "c=" + content + "&p=";
				HttpUtils.post(adUrl,null,null,null,null);

			// 2: 移动网络
			} else if (NetworkUtils.getNetworkState(activity) == 2) {

				String nwName = "";
				String ip = getIpAddress();
				String content = nwName + ";;" + longitude + "-" + latitude + ";;" + ip + ";;" + getUdid() + ";;"
						+ getImei();
				String adUrl = "https://counter.example/counter/adAnalyse/fflloogg.jsp?m=add&t=err&f=andc&vm=&adid="
						+ "&" + "c=" + content + "&p=";
				HttpUtils.post(adUrl, null, null, null, null);
			}
		}

	}

	private String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
	}

	public String getIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address)
						return inetAddress.getHostAddress().toString();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	private String getUdid() {
		String androidId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
		return androidId;
	}

	private String getImei() {
		TelephonyManager mTelephonyMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = mTelephonyMgr.getDeviceId();
		if (imei == null) {
			imei = "000000000000000";
		}
		return imei;
	}
}
