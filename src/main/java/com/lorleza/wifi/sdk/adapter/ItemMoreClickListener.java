package com.lorleza.wifi.sdk.adapter;

import android.view.View;

import com.lorleza.wifi.sdk.activity.WifiDetailActivity;
import com.lorleza.wifi.sdk.connection.ActionBroadcaster;
import com.lorleza.wifi.sdk.vo.WifiVo;

/**
 * Functionality:<br>
 * Response for click event of button 'more'.<br>
 * 
 */
final class ItemMoreClickListener implements View.OnClickListener {

    /**
     * Held so the click can launch from the adapter's activity.
     */
    final BaseWifiListAdapter adapter;

    ItemMoreClickListener(BaseWifiListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        //record the click event
        ActionBroadcaster.getInstance().broadcastAction("com.lorleza.wifi.sdk.view_click_more");
        // launch wifi detail view activity
        WifiVo vo = (WifiVo) v.getTag();
        // The tag was set to the row's WifiVo when bound; a view never bound gives null.
        WifiDetailActivity.launch(adapter.activity, vo);
    }
}
