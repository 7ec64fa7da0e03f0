/*
 * Action callback bound to a single network; each execution passes that network and the activity
 * to the static connectWifi helper.
 */
package com.lorleza.wifi.sdk.activity;

import com.lorleza.wifi.sdk.connection.ActionCallback;
import com.lorleza.wifi.sdk.vo.WifiVo;

final class WifiVoActionTask implements ActionCallback {
	
	final WifiManagerBaseActivity activity;
	final WifiVo wifiVo;
	
	WifiVoActionTask(WifiManagerBaseActivity activity, WifiVo wifiVo) {
		this.activity = activity;
		this.wifiVo = wifiVo;
	}

	@Override
	public final void onExecute() {
		WifiManagerBaseActivity.connectWifi(activity, wifiVo);
	}
}
