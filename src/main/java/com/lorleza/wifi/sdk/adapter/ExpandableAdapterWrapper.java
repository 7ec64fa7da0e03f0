/*
 * Adapter that forwards each ExpandableListAdapter call to a wrapped delegate and records each
 * group's expanded state in expandedStates. That state is written in three places: getGroupView
 * stores the isExpanded flag on each render, and onGroupExpanded and onGroupCollapsed store the
 * change before forwarding it. When the delegate is null, every forwarded call returns a fallback:
 * null for views and items, zero for counts, false for flags, and the given position or id for
 * ids. getGroupView also restores visibility on recycled group rows that carry a mark under a tag
 * key, before passing them on.
 */
package com.lorleza.wifi.sdk.adapter;

import android.database.DataSetObserver;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

import com.lorleza.wifi.sdk.R;

/**
 * Functionality:<br>
 *  Extended class of {@link BaseExpandableListAdapter} that delegates to another adapter and records the expanded state of groups.<br>
 * 
 */
public final class ExpandableAdapterWrapper extends BaseExpandableListAdapter {

    /*
     * instance of adapter.
     */
    private final ExpandableListAdapter adapter;
    
    /*
     * collection of expanded state, indexed by group index.
     */
    public final SparseBooleanArray expandedStates = new SparseBooleanArray();

    /**
     * The delegate may be null; methods then return their fallbacks instead of throwing.
     */
    public ExpandableAdapterWrapper(ExpandableListAdapter delegate) {
        this.adapter = delegate;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // With no delegate, not all items count as enabled.
        return adapter != null && adapter.areAllItemsEnabled();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return adapter == null ? null : adapter.getChild(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return adapter == null ? childPosition : adapter.getChildId(groupPosition, childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        return adapter == null ? null : adapter.getChildView(groupPosition, childPosition, isLastChild, convertView,
                parent);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return adapter == null ? 0 : adapter.getChildrenCount(groupPosition);
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return adapter == null ? childId : adapter.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return adapter == null ? groupId : adapter.getCombinedGroupId(groupId);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return adapter == null ? null : adapter.getGroup(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return adapter == null ? 0 : adapter.getGroupCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return adapter == null ? groupPosition : adapter.getGroupId(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row tagged with Boolean true under the lorleza_sdk_name key is made visible
        // again. The tag is cleared in every case, so the restore applies only once per mark.
        if (convertView != null) {
            // retrieve the original visibility state of group item.
            Object obj = convertView.getTag(R.string.lorleza_sdk_name);
            if (obj != null && obj instanceof Boolean) {
                if ((Boolean) obj == true) {
                    convertView.setVisibility(View.VISIBLE);
                }
            }
            // untag the visibility of current expanding group item.
            convertView.setTag(R.string.lorleza_sdk_name, null);
        }
        // Recorded before delegating, so the state is stored even when no delegate draws the row.
        expandedStates.put(groupPosition, isExpanded);
        return adapter == null ? null : adapter.getGroupView(groupPosition, isExpanded, convertView, parent);

    }

    @Override
    public boolean hasStableIds() {
        return adapter == null ? false : adapter.hasStableIds();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return adapter == null ? false : adapter.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public boolean isEmpty() {
        return adapter == null ? false : adapter.isEmpty();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Updated before forwarding; expandedStates.get on a group never rendered or toggled
        // returns false, the SparseBooleanArray default.
        expandedStates.put(groupPosition, false);
        if (adapter != null) {
            adapter.onGroupCollapsed(groupPosition);
        }
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        expandedStates.put(groupPosition, true);
        if (adapter != null) {
            adapter.onGroupExpanded(groupPosition);
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers are registered on the delegate itself, so its change notifications reach the
        // list directly; with no delegate they are dropped.
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
    }

}
