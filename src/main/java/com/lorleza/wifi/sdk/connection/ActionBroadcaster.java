/*
 * Relays SDK page and click events as broadcasts inside the app process through
 * LocalBroadcastManager. One lazily created instance registers a single receiver, built with this
 * instance, for a fixed list of action strings. broadcastAction sends a bare Intent with only an
 * action name through the same manager, so any listed action comes back to that receiver. The
 * context comes from AppContextHolder on the first getInstance call, so that holder must already
 * hold a context by then.
 */
package com.lorleza.wifi.sdk.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class ActionBroadcaster {

	public Context context;

	/**
	 * Field initializers run before the constructor body, so this receiver already exists when it
	 * is registered at the end of the constructor.
	 */
	public BroadcastReceiver receiver = new ActionReceiver(this);

	private static ActionBroadcaster instance;

	private ActionBroadcaster(Context context) {
		this.context = context;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lorleza.wifi.sdk.activity.home.enter");
		intentFilter.addAction("com.lorleza.wifi.sdk.activity.home.exit");
		intentFilter.addAction("com.lorleza.wifi.sdk.view.click.wifi.switcher");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_wifi_disconnect");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_card_off");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_card");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_ad");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_one_key_connect");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_input_pwd_link");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_input_pwd_cancel");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_share_wifi");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_more");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_show_one_key_connect_button");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_show_ad");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_show_card");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_refresh");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_up_slide");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_sd_wifi");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_connected_wifi");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_open_wifi");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_other_wifi");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_more_button");
		intentFilter.addAction("com.lorleza.wifi.sdk.view_click_more_click_debug");
		// Registration happens only once, when the singleton is built, and this class never
		// unregisters it.
		LocalBroadcastManager.getInstance(this.context).registerReceiver(receiver, intentFilter);
	}

	/**
	 * The first call builds the instance, which also registers the receiver; later calls return
	 * the same object.
	 */
	public static synchronized ActionBroadcaster getInstance() {
		if (instance == null) {
			synchronized (ActionBroadcaster.class) {
				if (instance == null) {
					instance = new ActionBroadcaster(AppContextHolder.getInstance().getContext());
				}
			}
		}
		return instance;
	}

	/**
	 * The Intent has no extras, so receivers can tell events apart only by the action string.
	 */
	public final void broadcastAction(String actionName) {
		Intent intent = new Intent(actionName);
		LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
	}

}
