/*
 * Concrete adapter that shows a used-once label on rows outside the free-wifi group, and colors
 * group titles dark gray, or dark blue for the highlighted group.
 */
package com.lorleza.wifi.sdk.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.vo.WifiVo;

/**
 * Functionality:<br>
 * An adapter uses to bind a {@link ExpandableListView}.
 * 
 */
public final class LabelWifiListAdapter extends BaseWifiListAdapter {

    /*
     * font size of label text.
     */
    private float labelTextSize = resources.getDimension(R.dimen.lorleza_sdk_font_size_small);
    
    public LabelWifiListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected final void bindLabel(TextView labelText, WifiVo vo, String groupTitle) {
        if (vo != null) {
            // The label shows only when the group is not selectedGroupName and connectCount is
            // above zero; connectCount 2 in another group shows it, 0 hides it.
            if (selectedGroupName.equals(groupTitle) || vo.connectCount <= 0) {
                // other situation without label text
                labelText.setVisibility(View.GONE);
            } else {
                CharSequence message = resources.getText(R.string.lorleza_sdk_wifi_label_used_once);
                labelText.setText(message);
                labelText.setVisibility(View.VISIBLE);
                // labelTextSize is a pixel value from getDimension, so it is applied with
                // COMPLEX_UNIT_PX; its initializer runs after the base constructor has set
                // resources.
                labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
                labelText.setBackgroundDrawable(resources.getDrawable(R.drawable.lorleza_sdk_label_bg));
            }
        }
    }

    @Override
    protected final int getNormalTextColor() {
        return resources.getColor(R.color.lorleza_sdk_dark_gray);
    }

    @Override
    protected final int getHighlightTextColor() {
        return resources.getColor(R.color.lorleza_sdk_dark_blue);
    }
}
