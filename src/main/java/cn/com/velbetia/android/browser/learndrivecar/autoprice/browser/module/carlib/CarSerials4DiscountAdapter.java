/*
 * Series adapter for discount mode that shifts every pinned-header query up by one row, matching
 * the fragment, which also decrements tapped positions in this mode; other behavior comes from
 * CarSerialsAdapter.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib;

import android.content.Context;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 选车车系列表适配器
 */
public class CarSerials4DiscountAdapter<T> extends CarSerialsAdapter<T> {

    public CarSerials4DiscountAdapter(Context context, LinkedHashMap<String, List<T>> mMap) {
        super(context, mMap);
    }
    @Override
    public int getPinnedHeaderState(int position) {
        // Row 1 is asked about as item 0.
        return super.getPinnedHeaderState(position-1);
    }
    @Override
    public void configurePinnedHeader(View header,
                                      int position, int alpha) {
        super.configurePinnedHeader(header,position-1,alpha);
    }

}
