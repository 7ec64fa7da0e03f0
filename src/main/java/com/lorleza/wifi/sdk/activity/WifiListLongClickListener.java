/*
 * Long-click handler that treats the id as an ExpandableListView packed position. For a network
 * row, it opens the more-actions dialog with request code 2. The dialog is told whether that row's
 * ssid equals the currently connected ssid.
 */
package com.lorleza.wifi.sdk.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.connection.WifiController;
import com.lorleza.wifi.sdk.connection.WifiListManager;
import com.lorleza.wifi.sdk.util.SdkUtils;
import com.lorleza.wifi.sdk.vo.WifiVo;

final class WifiListLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final WifiManagerBaseActivity activity;
	
	WifiListLongClickListener(WifiManagerBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// While a refresh is pending, the long click is consumed and a toast is shown instead.
		if (activity.switchPending) {
			SdkUtils.showToast(activity.getString(R.string.lorleza_sdk_toast_info_refreshing_wifi_list), Toast.LENGTH_LONG, activity.getApplicationContext());
			return true;
		}

		long packedPostion = id;
		int type = ExpandableListView.getPackedPositionType(packedPostion);
		// Group rows fall through to return false, leaving the long click unhandled.
		if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			int childPosition = ExpandableListView.getPackedPositionChild(packedPostion);
			int groupPosition = ExpandableListView.getPackedPositionGroup(packedPostion);
			WifiListManager wifiListManager = WifiListManager.getInstance();
			WifiVo wifiVo = wifiListManager.getWifiVo(groupPosition, childPosition);
			if (wifiVo == null) {
				// A missing row also returns false rather than consuming the click.
				return false;
			}
			// Placeholder rows are consumed without opening the dialog.
			if (!SdkUtils.getNoFreeWifiMessage().equals(wifiVo.ssid)) {
				String currentSsid = WifiController.getInstance().getCurrentSsid();
				boolean connected = wifiVo.ssid.equals(currentSsid);
				WifiMoreActionDialogActivity.launch(
						activity, wifiVo, connected, 2);
			}
			return true;
		}
		return false;
	}
}
