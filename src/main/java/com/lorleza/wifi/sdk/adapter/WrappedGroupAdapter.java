package com.lorleza.wifi.sdk.adapter;

import android.widget.ExpandableListAdapter;

/**
 * The adapter the network list is given: the wifi list adapter, wrapped so that each group's
 * open state is kept.
 */
public class WrappedGroupAdapter extends android.widget.BaseExpandableListAdapter {

    /**
     * All data and views come from the wrapper. This class forwards each call to it.
     */
    private final ExpandableAdapterWrapper wrapper;

    public WrappedGroupAdapter(ExpandableListAdapter adapter) {
        wrapper = new ExpandableAdapterWrapper(adapter);
    }

    public boolean isGroupExpanded(int groupPosition) {
        // Reads the open state kept by the wrapper, which onGroupExpanded and onGroupCollapsed
        // pass on.
        return wrapper.expandedStates.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return wrapper.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return wrapper.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return wrapper.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return wrapper.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return wrapper.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return wrapper.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return wrapper.hasStableIds();
    }

    @Override
    public android.view.View getGroupView(int groupPosition, boolean isExpanded, android.view.View convertView,
            android.view.ViewGroup parent) {
        return wrapper.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public android.view.View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            android.view.View convertView, android.view.ViewGroup parent) {
        return wrapper.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return wrapper.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public void registerDataSetObserver(android.database.DataSetObserver observer) {
        // The observer is registered with both this adapter and the wrapper, so a change announced
        // through either one reaches it.
        super.registerDataSetObserver(observer);
        wrapper.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
        // The observer is removed from both places, matching registerDataSetObserver.
        super.unregisterDataSetObserver(observer);
        wrapper.unregisterDataSetObserver(observer);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // The super method is not called, so the open state lives only in the wrapper.
        wrapper.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        wrapper.onGroupCollapsed(groupPosition);
    }
}
