package com.lorleza.wifi.sdk;

import android.content.Context;

import com.lorleza.wifi.sdk.connection.AppContextHolder;
import com.lorleza.wifi.sdk.connection.DeviceInfo;
import com.lorleza.wifi.sdk.connection.FontManager;
import com.lorleza.wifi.sdk.connection.WifiController;
import com.lorleza.wifi.sdk.connection.WifiListManager;
import com.lorleza.wifi.sdk.sd.SD;
import com.lorleza.wifi.sdk.util.PreferenceUtil;

import java.util.List;
import java.util.Map;

/**
 * This is the only one interface class. Provide API such as connect a wifi and search free wifi etc.
 */
public class LorleZaWifiSdk implements SD {

    /**
     * Connect Wifi Result: generic failed
     */
    public static final int WIFI_RESULT_FAILED = 1001;

    /**
     *  Connect Wifi Result: already loged in.
     */
    public static final int WIFI_RESULT_ALREADY_LOGIN = 1002;

    /**
     *  Connect Wifi Result: account error (The device has not been registered yet). Call {@link LorleZaWifiSdk#init} first.
     */
    public static final int WIFI_RESULT_ACCOUNT_ERROR = 1003;

    /**
     *  Connect Wifi Result: break presently.
     */
    public static final int WIFI_RESULT_BREAK = 1004;

    /**
     *  Connect Wifi Result: register expired. Call {@link LorleZaWifiSdk#init} first.
     */
    public static final int WIFI_RESULT_REGISTER_EXPIRED = 1005;

    /**
     *  Connect Wifi Result: network bad.
     */
    public static final int WIFI_RESULT_NETWORK_BAD = 1006;

    /**
     *  Connect Wifi Result: attach network time out.
     */
    public static final int WIFI_RESULT_ATTACH_NETWORK_TIMEOUT = 1007;

    /**
     *  Connect Wifi Result: require register. Call {@link LorleZaWifiSdk#init} first.
     */
    public static final int WIFI_RESULT_REQUIRE_REGISTER = 1008;

    /**
     *  Connect Wifi Result: request too frequently.
     */
    public static final int WIFI_RESULT_LOGIN_TOO_FREQUENTLY = 1009;

    /**
     *  Connect Wifi Result: auth failed.
     */
    public static final int WIFI_RESULT_AUTHENTICATION_FAILED = 1010;

    /**
     *  Connect Wifi Result: inconsistent bssid.
     */
    public static final int WIFI_RESULT_INCONSISTENT_BSSID = 1011;

    /**
     *  Connect Wifi Result: server refused.
     */
    public static final int WIFI_RESULT_SERVER_REFUSED = 1012;

    /**
     *  Connect Wifi Result: get account failed.
     */
    public static final int WIFI_RESULT_GET_ACCOUNT_FAILED = 1013;

    /**
     *  Connect Wifi Result: communicate network failed (network setting).
     */
    public static final int WIFI_RESULT_COMMUNICATE_NETWORK_FAILED = 1014;

    /**
     *  Connect Wifi Result: communicate server time out, login later.
     */
    public static final int WIFI_RESULT_COMMUNICATE_SERVER_TIMEOUT = 1015;

    /**
     *  Connect Wifi Result: communicate server error, login later.
     */
    public static final int WIFI_RESULT_COMMUNICATE_SERVER_ERROR = 1016;

    /**
     *  Connect Wifi Result: communicate server no network.
     */
    public static final int WIFI_RESULT_COMMUNICATE_SERVER_NO_NETWORK = 1017;

    /**
     *  Connect Wifi Result: no life time.
     */
    public static final int WIFI_RESULT_NO_LIFETIME = 1018;

    /**
     *  Connect Wifi Result: portal server login failed.
     */
    public static final int WIFI_RESULT_PORTAL_LOGIN_FAILED = 1019;

    /**
     *  Connect Wifi Result: portal server communicate time out.
     */
    public static final int WIFI_RESULT_PORTAL_TIMEOUT = 1020;

    /**
     *  Connect Wifi Result: portal server verification failed.
     */
    public static final int WIFI_RESULT_VERIFICATION_FAILED = 1021;

    /**
     *  Connect Wifi Result: Token mismatch.
     */
    public static final int WIFI_RESULT_TOKEN_MISMATCH = 1022;

    /**
     *  Connect Wifi Result: Parameters mismatch.
     */
    public static final int WIFI_RESULT_PARAMETERS_MISMATCH = 1023;

    /**
     *  Connect Wifi Result: Black List Ap.
     */
    public static final int WIFI_RESULT_BLACK_LIST_AP = 1024;

    /**
     *  Connect Wifi Result: Offline Condition Error.
     */
    public static final int WIFI_RESULT_OFFLINE_CONDITION_ERROR = 1025;
    /**
     *  Connect Wifi Result: Redirect failed.
     */
    public static final int WIFI_RESULT_REDIRECT_FAILED = 1026;

    /**
     *  Connect Wifi Result: connect best private ap failed.
     */
    public static final int WIFI_RESULT_CONNECT_BEST_PRIVATE_AP_FAILED = 1027;

    /**
     *  Connect Wifi Result: connect private ap failed.
     */
    public static final int WIFI_RESULT_CONNECT_PRIVATE_AP_FAILED = 1028;

    /**
     *  Connect Wifi Result: connect free ap failed.
     */
    public static final int WIFI_RESULT_CONNECT_FREE_AP_FAILED = 1029;

    /**
     *  Connect Wifi Result: invalid carrier id error
     */
    public static final int WIFI_RESULT_INVALID_CARRIER_ID = 1030;

    /**
     *  Connect Wifi Result: internal storage error, 1031
     */
    public static final int WIFI_RESULT_INTERNAL_STORAGE_ERROR = 1031;

    /**
     *  Connect Wifi Result: private ap password error, 1032
     */
    public static final int WIFI_RESULT_PRIVATE_AP_PASSWORD_ERROR = 1032;

    /**
     *  Connect Wifi Result: session expired, 1033
     */
    public static final int WIFI_RESULT_SESSION_EXPIRED = 1033;

    /**
     *  Connect Wifi Result: unknown return code, 1034
     */
    public static final int WIFI_RESULT_UNKNOWN_RETURN_CODE = 1034;

    /**
     *  Connect Wifi Result: logout forcibly failed, 1035
     */
    public static final int WIFI_RESULT_LOGOUT_FORCIBLY_FAILED = 1035;

    /**
     *  Connect Wifi Result: network not available, 1036
     */
    public static final int WIFI_RESULT_NETWORK_NOT_AVAILABLE_CURRENTLY = 1036;

    /**
     *  Connect Wifi Result: private ap not available currently, 1037
     */
    public static final int WIFI_RESULT_PRIVATE_AP_NOT_AVAILABLE = 1037;

    /**
     *  Connect Wifi Result: Plugin Invalid.
     */
    public static final int WIFI_RESULT_PLUGIN_INVALID = 9999;

    /**
     *  Connect Wifi Result: Connect Time Out
     */
    public static final int WIFI_RESULT_CONNECT_TIMEOUT = 9000;

    /**
     * Connect Wifi Result: connect wifi success.
     */
    public static final int WIFI_RESULT_SUCCESS = 1;

    /**
     * Register Result: generic failed
     */
    public static final int REGISTER_RESULT_FAILED = 1001;

    /**
     * Register Result: authentication failed
     */
    public static final int REGISTER_RESULT_AUTHENTICATION_FAILED = 1010;

    /**
     * Register Result: server refused
     */
    public static final int REGISTER_RESULT_SERVER_REFUSED = 1012;

    /**
     * Register Result: communicate server time out
     */
    public static final int REGISTER_RESULT_COMMUNICATE_SERVER_TIMEOUT = 1015;

    /**
     * Register Result: communicate server generic error
     */
    public static final int REGISTER_RESULT_COMMUNICATE_SERVER_ERROR = 1016;

    /**
     * Register Result: communicate server no network
     */
    public static final int REGISTER_RESULT_COMMUNICATE_SERVER_NO_NETWORK = 1017;

    /**
     * Register Result: no life time.
     */
    public static final int REGISTER_RESULT_NO_LIFETIME = 1018;

    /**
     * Register Result: Token mismatch.
     */
    public static final int REGISTER_RESULT_TOKEN_MISMATCH = 1022;

    /**
     * Register Result: portal server verification failed.
     */
    public static final int REGISTER_RESULT_VERIFICATION_FAILED = 1021;

    /**
     * Register Result: context is null.
     */
    public static final int REGISTER_RESULT_CONTEXT_NULL = 0;

    /**
     * Register Result: register success.
     */
    public static final int REGISTER_RESULT_SUCCESS = 1;

    /**
     * Initialize this sdk
     *
     * @param context an android context
     * @param appId   the application's id
     * @param appKey  the app key
     */
    public static void init(Context context, String appId, String appKey) {
        // A null channel id is passed on to the four-argument form.
        init(context, appId, appKey, null);
    }


    /**
     * Initialize this sdk.
     *
     * @param context   an android context
     * @param appId     the application's id
     * @param appKey    the app key
     * @param channelId channel id
     */
    public static void init(Context context, String appId, String appKey, String channelId) {
        // The context is attached before the null check, so the holder is handed the argument even
        // when it is null.
        AppContextHolder.attachContext(context);
        AppContextHolder contextHolder = AppContextHolder.getInstance();
        // With a null context nothing is registered and the ids are left unchanged; only a
        // listener set earlier hears about it.
        if (context == null) {
            //give a hint when context is null.
            if (contextHolder.initListener != null) {
                // The listener must be set with registerListener before init, or this result is
                // lost.
                contextHolder.initListener.onInitResponse(REGISTER_RESULT_CONTEXT_NULL);
            }
        } else {
            // These values are stored before register() runs so that the registration can read
            // them.
            AppContextHolder.context = context;
            AppContextHolder.appId = appId;
            AppContextHolder.appKey = appKey;
            AppContextHolder.channelId = channelId;
            contextHolder.register();
        }
        // Runs on both branches, including after a null context.
        DeviceInfo.getInstance().update();
    }

    /**
     * Register a listener to the event of sdk initialization.
     *
     * @param initListener used to handle the event of sdk initialization.
     */
    public static void registerListener(InitListener initListener) {
        AppContextHolder contextHolder = AppContextHolder.getInstance();
        // Replaces any earlier listener; passing null removes it.
        contextHolder.initListener = initListener;
    }

    /**
     * Request network to search free wifi.
     *
     * @param listener used to handle the response of search result.
     */
    public static void searchFreeWifi(WifiSearchListener listener) {
        WifiListManager wifiListManager = WifiListManager.getInstance();
        // The listener is stored before the scan starts so that a quick result still has somewhere
        // to go.
        wifiListManager.searchListener = listener;
        //enable wifi first if it is not enabled, then start scan.
        if (!WifiController.getInstance().isWifiEnabled()) {
            // The scan below starts at once and does not wait for Wi-Fi to finish turning on.
            WifiController.getInstance().enableWifi();
        }
        // Set before startScan so the scan result is treated as a requested refresh.
        wifiListManager.refreshPending = true;
        wifiListManager.startScan(true);
    }

    /**
     * Hide the sdk's 'more' activity.
     */
    public static void hideSdMoreActivity() {
        AppContextHolder appContextHolder = AppContextHolder.getInstance();
        // Writes false under this key; getContext() must already be non-null, so init should come
        // first.
        PreferenceUtil.putBoolean(appContextHolder.getContext(), "sd39403536183512464936034514053405156", false);
    }

    /**
     * Show the advertisement banner.
     */
    public static void showAdBanner() {
        AppContextHolder appContextHolder = AppContextHolder.getInstance();
        // Writes true under this key, the opposite value to hideSdMoreActivity.
        PreferenceUtil.putBoolean(appContextHolder.getContext(), "sd5039465403513245453649", true);
    }

    /**
     * Defining the listener that will receive connect events.
     *
     * @param listener used to handle the event of connect a wifi.
     */
    public static void setWifiConnectResultListener(WifiConnectResultListener listener) {
        WifiListManager wifiListManager = WifiListManager.getInstance();
        // A single listener is kept; a later call replaces it.
        wifiListManager.connectResultListener = listener;
    }

    /**
     * Add wifi blacklist
     *
     * @param blacklist wifi black list strings
     */
    public static void setWifiBlacklist(List blacklist) {
        WifiListManager wifiListManager = WifiListManager.getInstance();
        // A null list is ignored; entries are appended to savedSsids, so repeated calls add to it
        // and never clear it.
        if (blacklist != null) {
            wifiListManager.savedSsids.addAll(blacklist);
        }
    }

    /**
     * Set the page title of startup activity.
     * @param title page title
     */
    public static void setTitle(String title){
        AppContextHolder appContextHolder = AppContextHolder.getInstance();
        // Stored as a preference, so the title lasts beyond this process; a null title is passed
        // on unchanged.
        PreferenceUtil.putString(appContextHolder.getContext(), "sd5140514336", title);
    }

    /**
     * Color of activity element.
     * @param style style of activity
     */
    public static void setStyle(LorleZaStyle style){
        AppContextHolder appContextHolder = AppContextHolder.getInstance();
        // A null style throws here before anything is written; each later line stores one field
        // under its own key.
        PreferenceUtil.putInt(appContextHolder.getContext(), "sd505156433612324045",style.colorMainStyle);
        appContextHolder = AppContextHolder.getInstance();
        PreferenceUtil.putInt(appContextHolder.getContext(), "sd5051564336194051433613249138",style.colorTitleBarBg);
        appContextHolder = AppContextHolder.getInstance();
        PreferenceUtil.putInt(appContextHolder.getContext(), "sd50515643361940514336132491940514336246434649",style.colorTitleBarTitleColor);
        appContextHolder = AppContextHolder.getInstance();
        PreferenceUtil.putInt(appContextHolder.getContext(), "sd504643403515251514645134649443243",style.colorSolidButtonNormal);
        appContextHolder = AppContextHolder.getInstance();
        PreferenceUtil.putInt(appContextHolder.getContext(), "sd50464340351525151464515493650503635",style.colorSolidButtonPressed);
        appContextHolder = AppContextHolder.getInstance();
        PreferenceUtil.putInt(appContextHolder.getContext(), "sd504643403515251514645340503233433635",style.colorSolidButtonDisabled);
    }

    /**
     * Typeface of activity.
     * @param map typefaces keyed by typeface type
     */
    public static void setTypeface(Map map){
       // The map is stored by reference, so later changes to it are seen by FontManager.
       FontManager.getInstance().typefaces = map;
    }
}
