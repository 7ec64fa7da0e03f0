/*
 * Pull-to-refresh handler. A refresh may start only when the content can be pulled down. Starting
 * one marks Wi-Fi enabled and a switch pending, refreshes the list and broadcasts a refresh click.
 */
package com.lorleza.wifi.sdk.activity;

import android.view.View;

import com.lorleza.wifi.sdk.connection.ActionBroadcaster;
import com.lorleza.wifi.sdk.connection.AppContextHolder;
import com.lorleza.wifi.sdk.connection.WifiListManager;
import com.lorleza.wifi.sdk.sd.CB;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public final class WifiManagerRefreshHandler implements CB,
PtrHandler {
	public WifiManagerRefreshHandler(WifiManagerActivity managerActivity) {
		activity = managerActivity;
	}

	@Override
	public final boolean checkCanDoRefresh(PtrFrameLayout frameLayout,
			View contentView, View headerView) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frameLayout,
				contentView, headerView);
	}

	@Override
	public final void onRefreshBegin(PtrFrameLayout frame) {
		activity.wifiEnabled = true;
		activity.switchPending = true;
		// The cache is cleared only when the global flag is set and this refresh did not come from
		// an external intent. The external-intent flag is then reset, so later pulls follow the
		// global setting alone.
		final boolean clearCache = AppContextHolder.clearCacheOnRefresh == true
		&& activity.fromExternalIntent == false;
		WifiListManager.getInstance().refresh(clearCache);

		if (activity.fromExternalIntent) {
			activity.fromExternalIntent = false;
		}

		ActionBroadcaster.getInstance().broadcastAction(
				"com.lorleza.wifi.sdk.view_click_refresh");
	}

	final WifiManagerActivity activity;
}
