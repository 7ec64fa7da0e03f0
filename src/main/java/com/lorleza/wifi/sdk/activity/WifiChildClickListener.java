/*
 * Child-row click handler for the Wi-Fi list. It refuses clicks while a refresh is pending and
 * ignores missing or placeholder rows. Otherwise it starts a checked connection and broadcasts one
 * click action naming the kind of network. Every path returns true, so the list's own child-click
 * handling never runs.
 */
package com.lorleza.wifi.sdk.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.connection.ActionBroadcaster;
import com.lorleza.wifi.sdk.connection.DeviceInfo;
import com.lorleza.wifi.sdk.connection.WifiListManager;
import com.lorleza.wifi.sdk.util.SdkUtils;
import com.lorleza.wifi.sdk.vo.WifiVo;

final class WifiChildClickListener implements ExpandableListView.OnChildClickListener {
	
	final WifiManagerBaseActivity activity;
	
	WifiChildClickListener(WifiManagerBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		// switchPending is set when a pull-to-refresh begins; until it clears, a toast replaces
		// any connection attempt.
		if (activity.switchPending) {
			SdkUtils.showToast(activity.getString(R.string.lorleza_sdk_toast_info_refreshing_wifi_list), Toast.LENGTH_LONG, activity.getApplicationContext());
			return true;
		}

		final WifiListManager wifiListManager = WifiListManager.getInstance();
		final WifiVo realWifiVo = wifiListManager.getWifiVo(groupPosition, childPosition);
		if(realWifiVo == null) {
			return true;
		}

		// A row whose ssid equals the no-free-Wi-Fi message is a placeholder, not a network.
		if (SdkUtils.getNoFreeWifiMessage().equals(realWifiVo.ssid)) {
			return true;
		}

		WifiManagerBaseActivity.connectWithChecks(activity, realWifiVo);

		// Either sd flag equal to 1 gives sd_wifi. Otherwise, networkId above 0 gives
		// connected_wifi, open security gives open_wifi and anything else gives other_wifi.
		// Example: both flags 0, networkId 0 and secured gives other_wifi.
		if (realWifiVo.sdOpenFlag != 1
				&& realWifiVo.sdFlag != 1) {
			if (realWifiVo.networkId > 0) {
				ActionBroadcaster.getInstance().broadcastAction("com.lorleza.wifi.sdk.view_click_connected_wifi");
			} else {
				final int encryption = realWifiVo.security;
				DeviceInfo deviceInfo = DeviceInfo.getInstance();
				if (encryption == deviceInfo.getOpenSecurity()) {
					ActionBroadcaster.getInstance().broadcastAction("com.lorleza.wifi.sdk.view_click_open_wifi");
				} else {
					ActionBroadcaster.getInstance().broadcastAction("com.lorleza.wifi.sdk.view_click_other_wifi");
				}
			}
		} else {
			ActionBroadcaster.getInstance().broadcastAction("com.lorleza.wifi.sdk.view_click_sd_wifi");
		}
		return true;
	}
}
