package com.lorleza.wifi.sdk.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorleza.wifi.sdk.util.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the SDK's screen actions (ActionBroadcaster): each action adds its time to a list under
 * its statistics name, kept in preference "sd36453519404436" until HomeSettingsUploader sends it.
 */
final class ActionReceiver extends BroadcastReceiver {

    /**
     * Maps a broadcast action to its statistics name. Actions not in this map are ignored.
     */
    private static final Map<String, String> NAMES = new HashMap<String, String>();

    static {
        NAMES.put("com.lorleza.wifi.sdk.activity.home.enter", "home_come_home");
        NAMES.put("com.lorleza.wifi.sdk.activity.home.exit", "home_leave_home");
        NAMES.put("com.lorleza.wifi.sdk.view.click.wifi.switcher", "home_click_switch");
        NAMES.put("com.lorleza.wifi.sdk.view_click_wifi_disconnect", "home_click_off");
        NAMES.put("com.lorleza.wifi.sdk.view_click_card_off", "home_card_off");
        NAMES.put("com.lorleza.wifi.sdk.view_click_card", "home_click_card");
        NAMES.put("com.lorleza.wifi.sdk.view_click_ad", "home_click_ad");
        NAMES.put("com.lorleza.wifi.sdk.view_click_one_key_connect", "home_click_one");
        NAMES.put("com.lorleza.wifi.sdk.view_click_input_pwd_link", "home_link_button");
        NAMES.put("com.lorleza.wifi.sdk.view_click_input_pwd_cancel", "home_cancel_button");
        NAMES.put("com.lorleza.wifi.sdk.view_click_share_wifi", "home_share_wifi");
        NAMES.put("com.lorleza.wifi.sdk.view_click_more", "home_click_more");
        NAMES.put("com.lorleza.wifi.sdk.view_click_show_one_key_connect_button", "home_show_button");
        NAMES.put("com.lorleza.wifi.sdk.view_click_show_ad", "home_show_ad");
        NAMES.put("com.lorleza.wifi.sdk.view_click_show_card", "home_show_card");
        NAMES.put("com.lorleza.wifi.sdk.view_click_refresh", "home_down_wifi");
        NAMES.put("com.lorleza.wifi.sdk.view_click_up_slide", "home_up_wifi");
        NAMES.put("com.lorleza.wifi.sdk.view_click_sd_wifi", "home_mx_wifi");
        NAMES.put("com.lorleza.wifi.sdk.view_click_connected_wifi", "home_free_wifi");
        NAMES.put("com.lorleza.wifi.sdk.view_click_open_wifi", "home_open_wifi");
        NAMES.put("com.lorleza.wifi.sdk.view_click_other_wifi", "home_other_wifi");
        NAMES.put("com.lorleza.wifi.sdk.view_click_more_button", "home_more_button");
        NAMES.put("com.lorleza.wifi.sdk.view_click_more_click_debug", "more_click_debug");
    }

    final ActionBroadcaster broadcaster;

    ActionReceiver(ActionBroadcaster broadcaster) {
        this.broadcaster = broadcaster;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String name = NAMES.get(intent.getAction());
        if (name == null) {
            return;
        }
        // Stored shape: {"home_come_home":["<millis>","<millis>"], ...}, one array per name, with
        // times as strings.
        String stored = PreferenceUtil.getString(broadcaster.context, "sd36453519404436", null);
        try {
            // If the stored value is not valid JSON, this throws, the tap is dropped and the
            // stored value is left as it was.
            JSONObject stats = stored == null ? new JSONObject() : new JSONObject(stored);
            JSONArray times = stats.optJSONArray(name);
            if (times == null) {
                times = new JSONArray();
                stats.put(name, times);
            }
            // Each tap is appended, so repeated taps give repeated entries.
            times.put(String.valueOf(System.currentTimeMillis()));
            // The whole object is written back, replacing the previous value.
            PreferenceUtil.putString(broadcaster.context, "sd36453519404436", stats.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
