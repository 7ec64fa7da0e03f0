/*
 * Displays the details of one network passed in as a parcelled WifiVo: SSID, signal label,
 * security type name, MAC in upper case and, only for the network the device is currently on, its
 * IP. The store rows stay hidden unless the WifiVo carries a store name, and the phone and address
 * rows can appear only in that case. A stored flag can lock the screen to landscape.
 */
package com.lorleza.wifi.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.connection.WifiController;
import com.lorleza.wifi.sdk.util.PreferenceUtil;
import com.lorleza.wifi.sdk.util.SdkUtils;
import com.lorleza.wifi.sdk.vo.WifiVo;

/**
 * WiFi详情页
 * 
 * 
 */
public class WifiDetailActivity extends BaseActivity {
	/**
	 * 启动详情页
	 * 
	 * @param activity
	 * @param wifiVo
	 */
	public static void launch(Activity activity, WifiVo wifiVo) {
		// Null arguments start nothing.
		if (activity != null && wifiVo != null) {
			Intent intent = new Intent(activity, WifiDetailActivity.class);
			// The cast selects the Parcelable overload of putExtra. onCreate reads the value back
			// with the same key.
			intent.putExtra("sd544037402146", (Parcelable) wifiVo);
			activity.startActivity(intent);
		}
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.lorleza_sdk_wifi_detail);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.lorleza_sdk_activity_wifi_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 锁定横屏
		boolean lockLandscape = PreferenceUtil.getBoolean(
				getApplicationContext(),
				"sd47323512463536", false);
		if (lockLandscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		Intent intent = getIntent();
		if (intent != null) {
			// If the extra is missing, every field keeps its layout default.
			WifiVo wifiVo = intent.getParcelableExtra("sd544037402146");
			if (wifiVo != null) {
				TextView wifiSsidView = (TextView) findViewById(R.id.tv_wifi_ssid);
				TextView wifiSignalView = (TextView) findViewById(R.id.view_wifi_signal);
				TextView wifiSecureTypeView = (TextView) findViewById(R.id.tv_wifi_secure_type);
				TextView wifiMacView = (TextView) findViewById(R.id.tv_wifi_mac);
				TextView wifiIpView = (TextView) findViewById(R.id.tv_wifi_ip);

				wifiSsidView.setText(wifiVo.ssid);
				wifiSignalView.setText(wifiVo.signalLabel);
				wifiSecureTypeView.setText(WifiController.getInstance().getPasswordTypeName(
						wifiVo.security));
				// A null MAC shows as empty text.
				wifiMacView.setText(wifiVo.mac == null ? "" : wifiVo.mac.toUpperCase());
				// The IP row is shown only when this SSID equals the controller's current SSID,
				// and a null SSID never matches. intToIp converts the int from getIpAddress. If
				// getWifiInfo returns null, the row is still made visible, with null text.
				if (wifiVo.ssid != null
						&& wifiVo.ssid.equals(WifiController.getInstance().getCurrentSsid())) {
					WifiInfo wifiInfo = WifiController.getInstance().getWifiInfo();
					String ip = wifiInfo != null ? WifiController.intToIp(wifiInfo.getIpAddress())
							: null;
					wifiIpView.setText(ip);
					findViewById(R.id.rl_wifi_ip).setVisibility(View.VISIBLE);
				}
				if (SdkUtils.isNotEmpty(wifiVo.storeName)) {
					findViewById(R.id.rl_store_name).setVisibility(View.VISIBLE);
					TextView wifiStoreNameView = (TextView) findViewById(R.id.tv_wifi_store_name);
					wifiStoreNameView.setText(wifiVo.storeName);

					// Phone and address are checked only inside the store-name branch, so they
					// stay hidden when the store name is empty, even if they have values.
					if (SdkUtils.isNotEmpty(wifiVo.storePhone)) {
						findViewById(R.id.rl_store_phone).setVisibility(View.VISIBLE);
						TextView wifiStorePhoneView = (TextView) findViewById(R.id.view_wifi_store_phone);
						wifiStorePhoneView.setText(wifiVo.storePhone);
					}

					if (SdkUtils.isNotEmpty(wifiVo.storeAddress)) {
						findViewById(R.id.rl_store_addr).setVisibility(View.VISIBLE);
						TextView wifiStoreAddrView = (TextView) findViewById(R.id.tv_wifi_store_addr);
						wifiStoreAddrView.setText(wifiVo.storeAddress);
					}
				}
			}
		}
	}
}
