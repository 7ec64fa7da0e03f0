package com.lorleza.wifi.sdk.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Functionality:<br>
 * Hodler object uses to build a item(concrete wifi) which is in {@link BaseWifiListAdapter} maintained.<br>
 * 
 */
public final class ChildViewHolder {
    // icon of wifi
    ImageView icon;
    // icon of wifi star level
    ImageView starLevelIcon;
    // icon of ads
    ImageView adIcon;
    // icon of show more button.
    ImageView moreButton;
    // text of ssid
    TextView ssidText;
    // text of label
    TextView labelText;
    // text of wifi's name.
    TextView nameText;
    // text of other label
    TextView otherLabelText;
    // layout of wifi and label
    RelativeLayout wifiItemLayout;
    // layout of ssid.
    LinearLayout ssidInfoLayout;

    /**
     * Not used by the bind code shown.
     */
    final BaseWifiListAdapter adapter;

    /**
     * One holder is made per inflated child view and kept in its tag.
     */
    public ChildViewHolder(BaseWifiListAdapter adapter) {
        this.adapter = adapter;
    }
}
