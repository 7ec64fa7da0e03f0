/*
 * Opens the ad page when the ad icon is tapped, using the owning adapter's activity and its adUrl
 * as they stand at click time.
 */
package com.lorleza.wifi.sdk.adapter;

import android.view.View;

import com.lorleza.wifi.sdk.activity.AdActivity;

/**
 * Functionality:<br>
 * Response for click event of the ad icon.<br>
 * 
 */
final class AdClickListener implements View.OnClickListener {
    final BaseWifiListAdapter adapter;

    AdClickListener(BaseWifiListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        AdActivity.launch(adapter.activity, adapter.adUrl);
    }
}
