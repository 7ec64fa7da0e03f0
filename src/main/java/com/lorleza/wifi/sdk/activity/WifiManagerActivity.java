/*
 * Network management page built on WifiManagerBaseActivity, filling in its hooks. initViews sets
 * up pull-to-refresh with a StoreHouseHeader, onPrepare colours it, onWifiInfoRefreshed starts a
 * refresh and onWifiListUpdated ends it. A change in Wi-Fi state shows the loading layout and
 * posts hideRunnable, while Wi-Fi off cancels it and hides the layout. Card expand and collapse
 * animate relativeInfoLayout, with durations scaled to its height in dp. launch can attach an
 * SSID, password and scan tag; this class never reads them itself.
 */
package com.lorleza.wifi.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.connection.CollapseAnimation;
import com.lorleza.wifi.sdk.connection.ExpandAnimation;
import com.lorleza.wifi.sdk.util.PreferenceUtil;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

/**
 * WiFi管理中心页面
 */
public class WifiManagerActivity extends WifiManagerBaseActivity {
	
	/**
	 * One instance per activity, so removeCallbacks can find any pending post of it in the state
	 * hooks and in onDestroy.
	 */
	private Runnable hideRunnable = new LoadingTextRunnable(this);

	/**
	 * 启动管理页面
	 * 
	 * @param activity
	 */
	public static void launch(Activity activity) {
		// Passing a null SSID and password means no extras are attached.
		launch(activity, null, null, 0);
	}

	/**
	 * 启动管理页面
	 * 
	 * @param activity
	 * @param ssid
	 * @param pwd
	 * @param scanResultTag
	 */
	public static void launch(Activity activity, String ssid, String pwd, int scanResultTag) {
		if (activity != null) {
			Intent intent = new Intent(activity, WifiManagerActivity.class);
			// All three extras are added only when both SSID and password are non-null; a scan tag
			// given without them is dropped.
			if (ssid != null && pwd != null) {
				Bundle bundle = new Bundle();
				bundle.putString("sd50504035", ssid);
				bundle.putString("sd505040351532505054464935", pwd);
				bundle.putInt("sd50504035183634524940515619564736", scanResultTag);
				intent.putExtras(bundle);
			}
			activity.startActivity(intent);
		}
	}

	@Override
	protected final void onPrepare() {
		
		// refreshHeader is assigned in initViews, so if onPrepare runs before that, no colours are
		// set.
		if (refreshHeader != null) {
			int wifiListBackgroundColor = PreferenceUtil.getInt(getApplicationContext(),
					"sd505156433612324045");

			// The general colour key from preferences, where 0 means unset. When it is unset, the
			// header uses the main style colour and the progress bar keeps its own colours.
			if (wifiListBackgroundColor != 0) {
				refreshHeader.setTextColor(wifiListBackgroundColor);
				((SmoothProgressBar) findViewById(R.id.spb_wifi_connecting))
						.setSmoothProgressDrawableColors(new int[]{wifiListBackgroundColor,
								wifiListBackgroundColor, wifiListBackgroundColor,
								wifiListBackgroundColor});
			} else {
				int defaultColor = resources.getColor(R.color.lorleza_sdk_main_style_bg);
				refreshHeader.setTextColor(defaultColor);
			}
		}
	}

	@Override
	protected final void initAfterTitle() {
		super.initAfterTitle();
		
		// Package-visible and set after the title bar; LoadingTextRunnable is constructed with
		// this activity.
		loadingInfo = (TextView) findViewById(R.id.tv_wifi_loading_info);
	}

	@Override
	protected final void onCardExpanded() {
		View navigationLayout = relativeInfoLayout;
		
		setBackgroundKeepPadding(R.drawable.lorleza_sdk_item_top_bg, wifiInfoBar);

		if (navigationLayout != null) {
			// The target height is measured before the view is shrunk to 1 px and shown, so
			// ExpandAnimation has a height to grow to.
			navigationLayout.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			int navigationHeight = navigationLayout.getMeasuredHeight();
			navigationLayout.getLayoutParams().height = 1;
			navigationLayout.setVisibility(View.VISIBLE);
			Animation animation = new ExpandAnimation(navigationLayout, navigationHeight);
			// The duration is the height in dp plus 200 ms. Example: 300 px at density 2 gives 150
			// + 200 = 350 ms.
			animation.setDuration((int) (navigationHeight / navigationLayout.getContext()
					.getResources().getDisplayMetrics().density) + 200);
			navigationLayout.startAnimation(animation);
		}
	}

	@Override
	protected final void onCardCollapsed() {
		View navigationLayout = relativeInfoLayout;
		// Passed to CollapseAnimation along with the view and its height; the same duration
		// formula as for expanding is used below.
		WifiManagerItemCallback onAnimationEndAction = new WifiManagerItemCallback(this);
		if (navigationLayout != null) {
			// Uses the last measured height, from the measure in onCardExpanded or a later layout
			// pass.
			int navigationHeight = navigationLayout.getMeasuredHeight();
			Animation animation = new CollapseAnimation(navigationLayout, onAnimationEndAction,
					navigationHeight);
			animation.setDuration((int) (navigationHeight / navigationLayout.getContext()
					.getResources().getDisplayMetrics().density) + 200);
			navigationLayout.startAnimation(animation);
		}
	}

	@Override
	protected final void onWifiStateChanged() {
		// Removing the callback first leaves at most one pending hideRunnable, even when state
		// changes arrive back to back.
		loadingLayout.removeCallbacks(hideRunnable);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingLayout.post(hideRunnable);
	}

	@Override
	protected final void onWifiOff() {
		loadingLayout.removeCallbacks(hideRunnable);
		loadingLayout.setVisibility(View.GONE);
	}

	private PtrClassicFrameLayout refreshLayout;

	private StoreHouseHeader refreshHeader;

	TextView loadingInfo;
	
	@Override
	protected final void initViews() {
		refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.layout_listview_pull_refresh);

		refreshLayout.setPtrHandler(new WifiManagerRefreshHandler(this));
		refreshHeader = new StoreHouseHeader(getApplicationContext());
		// 顶部留出15dp的间距
		Context applicationContext = getApplicationContext();
		// Converts 15 dp to pixels with rounding. Example: density 2 gives 30.5, which truncates
		// to 30; density 1.5 gives 23.
		refreshHeader.setPadding(0, applicationContext == null ? 0
				: (int) (applicationContext.getResources().getDisplayMetrics().density * 15.0F + 0.5F), 0, 0);

		refreshHeader.initWithString(getString(R.string.lorleza_sdk_sys_refreshing));
		refreshLayout.setHeaderView(refreshHeader);
		// The header is both the header view and a UI handler, so it follows the pull and refresh
		// state.
		refreshLayout.addPtrUIHandler(refreshHeader);
	}

	@Override
	protected final void onWifiInfoRefreshed() {
		if (refreshLayout != null) {
			// autoRefresh starts the refresh display, and refreshComplete in onWifiListUpdated
			// closes it.
			refreshLayout.autoRefresh();
		}
	}

	@Override
	protected final void onWifiListUpdated() {
		if (refreshLayout != null) {
			refreshLayout.refreshComplete();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes any pending hideRunnable so it does not run after the page is destroyed.
		loadingLayout.removeCallbacks(hideRunnable);
	}
}
