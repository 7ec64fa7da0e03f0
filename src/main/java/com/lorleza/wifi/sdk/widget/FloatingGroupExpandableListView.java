package com.lorleza.wifi.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import com.lorleza.wifi.sdk.adapter.WrappedGroupAdapter;

/**
 * The network list: an expandable list whose groups (free / open / other) are all open; it takes
 * its groups through a WrappedGroupAdapter.
 */
public class FloatingGroupExpandableListView extends ExpandableListView {

    /**
     * The three constructors mirror View's: built in code, inflated from XML, and inflated with a
     * default style.
     */
    public FloatingGroupExpandableListView(Context context) {
        super(context);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Narrows the accepted type to WrappedGroupAdapter and hands the adapter on unchanged.
     */
    public void setAdapter(WrappedGroupAdapter adapter) {
        super.setAdapter(adapter);
    }
}
