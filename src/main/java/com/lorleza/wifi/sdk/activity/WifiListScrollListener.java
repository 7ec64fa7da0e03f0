package com.lorleza.wifi.sdk.activity;

import android.widget.AbsListView;

import com.lorleza.wifi.sdk.connection.ActionBroadcaster;

final class WifiListScrollListener implements AbsListView.OnScrollListener {
	
	final WifiManagerBaseActivity activity;
	
	WifiListScrollListener(WifiManagerBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Broadcasts only when the first visible item moves down, i.e. the list scrolls up;
		// lastFirstVisibleItem holds the last position.
		if (firstVisibleItem > activity.lastFirstVisibleItem) {
			ActionBroadcaster.getInstance()
					.broadcastAction(
							"com.lorleza.wifi.sdk.view_click_up_slide");
		}
		activity.lastFirstVisibleItem = firstVisibleItem;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
