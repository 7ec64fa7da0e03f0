/*
 * Receives Wi-Fi events and routes each one to the activity, either to an instance method or to a
 * static helper that takes the activity. List data arrives in two ways: as groups pushed straight
 * into the adapter, or as a received map applied on the UI thread through WifiListUpdateRunnable.
 * Scan-empty, scan-error and refresh-end all begin with hideInfoArea followed by
 * updateOneKeyButton. The activity's wifiEnabled and started flags gate the toast, the list and
 * post-connection work.
 */
package com.lorleza.wifi.sdk.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.connection.WifiEventListener;
import com.lorleza.wifi.sdk.util.PreferenceUtil;
import com.lorleza.wifi.sdk.util.SdkUtils;
import com.lorleza.wifi.sdk.vo.WifiVo;

import java.util.LinkedHashMap;

final class WifiManagerEventListener implements WifiEventListener {
	
	final WifiManagerBaseActivity activity;
	
	WifiManagerEventListener(WifiManagerBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void clearAuthExtraDesc() {
		// The description view may be absent, so it is cleared only when present.
		if(activity.authExtraDesc != null) {
			activity.authExtraDesc.setText("");
		}
	}

	@Override
	public final void onStateChanged(int state) {
		WifiManagerBaseActivity.handleState(activity, state);
	}

	@Override
	public final void onRssiChanged(int rssi, int changedBy) {
		WifiManagerBaseActivity.handleSignalChange(activity, rssi, changedBy);
	}

	@Override
	public final void onConnecting(WifiVo wifiVo) {
		activity.showConnecting(wifiVo);
	}

	@Override
	public final void onConnectFail(String ssid) {
		// The failed ssid is marked before the fail dialog appears.
		WifiManagerBaseActivity.markConnectFailed(activity, ssid);
		final String message = activity.getString(R.string.lorleza_sdk_dialog_info_wifi_connect_fail_release);
		activity.showConnectFailDialog(message);
	}

	@Override
	public final void onGroupsUpdated(LinkedHashMap groups) {
		if (activity.wifiListAdapter != null) {
			activity.wifiListAdapter.setGroupedData(groups);
			activity.wifiListAdapter.notifyDataSetChanged();
			if (activity.wifiListView != null) {
				// Every group is expanded after the data change so all child rows are shown.
				for (int i = 0; i < activity.wifiListAdapter.getGroupCount(); ++i) {
					activity.wifiListView.expandGroup(i);
				}
			}
		}
	}

	@Override
	public final void onScanEmpty() {
		activity.hideInfoArea();
		activity.updateOneKeyButton();
		WifiManagerBaseActivity.onWifiListEmpty(activity);
	}

	@Override
	public final void onFreeWifiFound(int size) {
		// Skipped when Wi-Fi is not enabled; runOnUiThread runs the toast at once on the UI thread
		// or queues it there otherwise.
		if(activity.wifiEnabled) {
			activity.runOnUiThread(new FreeWifiToastRunnable(this, size));
		}
	}

	@Override
	public final void onConnected(WifiVo wifiVo) {
		WifiManagerBaseActivity.notifyConnected(activity, wifiVo);
	}

	@Override
	public final void onWifiListReceived(final LinkedHashMap groups) {
		// Drops the list when Wi-Fi is off or no map is given. The loading hook runs on the
		// calling thread before the update is queued for the UI thread.
		if (!activity.wifiEnabled || groups == null) {
			return;
		}
		WifiManagerBaseActivity.onWifiListLoading(activity);
		activity.runOnUiThread(new WifiListUpdateRunnable(this, groups));
	}

	@Override
	public final void onScanError() {
		activity.hideInfoArea();
		activity.updateOneKeyButton();
		activity.showConnectFail();
	}

	@Override
	public final void onConnectSuccess(WifiVo wifiVo) {
		activity.showConnected(wifiVo);

		// Post-connection steps run only after the activity has started. An empty stored
		// preference value leads to the disconnect dialog, and any other value leads to an ad
		// request. onConnectDone follows in both cases.
		if(activity.started) {
			String storedValue = PreferenceUtil.getString(
					activity.getApplicationContext(), "sd323434365050103656", null);
			if (TextUtils.isEmpty(storedValue)) {
				WifiManagerBaseActivity.showDisconnectDialog(activity);
			} else {
				activity.requestAd();
			}
			WifiManagerBaseActivity.onConnectDone(activity);
		}
	}

	@Override
	public final void onScanStart() {
		WifiManagerBaseActivity.onScanStarted(activity);
	}

	@Override
	public final void onPrepared() {
		WifiManagerBaseActivity.onPrepareState(activity);
	}

	@Override
	public final void onRefreshEnd() {
		activity.hideInfoArea();
		activity.updateOneKeyButton();
	}

	@Override
	public final void onCardStateChanged() {
		WifiManagerBaseActivity.onCardStateChanged(activity);
	}

	@Override
	public final void onWifiEnabled() {
		activity.showWifiOnState();
	}

	@Override
	public final void onWifiDisabled() {
		WifiManagerBaseActivity.onWifiOffState(activity);
	}

	@Override
	public final void onWifiOffState() {
		activity.showWifiOffState();
	}

	@Override
	public final void onPluginNotFound() {
		final String message = activity.getString(R.string.lorleza_sdk_wifi_plugin_not_found);
		SdkUtils.showToast(message, Toast.LENGTH_LONG, activity.getApplicationContext());
	}
}
