/*
 * Builds and sends a statistics report and turns the server's reply into a result object. execute
 * reads a JSON string stored in preferences under a fixed key and pulls named string lists out of
 * it with JsonListParser. It writes each list into the JSON object from
 * RequestHelper.buildUserParams, under a field name decoded by ByteStringCodec from one of the
 * byte-array constants, and passes the resulting text to RequestHelper.send with the caller's
 * callback. parse turns the response body into a ReportResult holding a code and a message. No
 * instance state is kept: every step works from preferences and static constants.
 */
package com.lorleza.wifi.sdk.settings;

import android.text.TextUtils;

import com.lorleza.wifi.sdk.config.SdkConstants;
import com.lorleza.wifi.sdk.connection.ActionBroadcaster;
import com.lorleza.wifi.sdk.db.JsonListParser;
import com.lorleza.wifi.sdk.image.RequestCallback;
import com.lorleza.wifi.sdk.util.ByteStringCodec;
import com.lorleza.wifi.sdk.util.PreferenceUtil;
import com.lorleza.wifi.sdk.util.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FeedbackRequest, so a caller can run execute to send the report and later hand the
 * response text to parse; the only fields are the static byte-array constants.
 */
public final class HomeSettingsUploader implements FeedbackRequest {
    /**
     * Decoded at each send into the field names for the single come-home and leave-home values;
     * because the arrays are public, any element changed elsewhere changes every later payload.
     */
    public static final byte[] reserved_key_a = {59, -91, 38, -70, -68, -105};
    public static final byte[] reserved_key_b = {-75, 56, -88, 38, -70, -68, -48};


    /**
     * Each array is passed to ByteStringCodec.decode to get the JSON field name for one event
     * list; buildPayload decides which array goes with which stored list.
     */
    public static final byte[] comehome_key_click_switch   = {59, -71, -68, -85, 47, 58, -67, -68, -92, -86, -73, 54, 51, 61, 17};
    public static final byte[] comehome_key_click_card     = {59, -71, -68, -85, 47, 58, -67, -68, -84, -87, 49, -77, 23};
    public static final byte[] sessionhome_key_click_ad    = {59, -71, -68, -85, 47, 58, -67, -68, -83, 42, 23};
    public static final byte[] comehome_key_click_off      = {59, -71, -68, -85, 47, 58, -67, -68, -86, 44, -72, 22};
    public static final byte[] comehome_key_card_off       = {59, -71, -68, -85, -87, 49, -77, 45, 44, -72, 22};
    public static final byte[] sessionhome_key_up_wifi     = {59, -71, -68, -96, 42, 43, -89, 63, 63, -111};

    public static final byte[] sessionhome_key_down_wifi   = {59, -71, -68, 40, 45, -76, 52, 36, -89, 63, 63, -111};

    public static final byte[] leavehome_key_click_one_2   = {59, -71, -68, -85, 47, 58, -67, -68, -86, 40, 61, -105};

    public static final byte[] session_key_mx_wifi           = {59, -71, -68, -84, 34, 47, -89, 63, 63, -111};
    public static final byte[] session_key_free_wifi           = {59, -71, -68, 41, -94, 51, -72, -95, -89, 63, 63, -111};
    public static final byte[] session_key_open_wifi           = {59, -71, -68, -83, 39, 50, 61, 36, -89, 63, 63, -111};
    public static final byte[] session_key_other_wifi          = {59, -71, -68, -83, 37, -74, 62, 51, 42, -89, 63, 63, -111};

    public static final byte[] wifidetail_key_link_button  = {59, -71, -68, 44, 42, 59, 58, 44, 35, 56, -72, 53, 56, 18};
    public static final byte[] wifidetail_key_cancel_button= {59, -71, -68, -85, -87, 63, 62, -69, 60, -81, 35, 56, -72, 53, 56, 18};
    public static final byte[] wifidetail_key_share_wifi    = {59, -71, -68, -93, 37, 60, 49, 51, -95, -89, 63, 63, -111};

    public static final byte[] exploree_key_click_more      = {59, -71, -68, -85, 47, 58, -67, -68, -85, -87, 54, 51, -105};

    public static final byte[] exploree_key_show_card       = {59, -71, -68, -93, 37, 59, -76, -94, -87, 49, -77, 23};
    public static final byte[] exploree_key_show_ad        = {59, -71, -68, -93, 37, 59, -76, -93, 42, 23};
    public static final byte[] exploree_key_show_button     = {59, -71, -68, -93, 37, 59, -76, 34, 35, 56, -72, 53, 56, 18};

    public static final byte[] wifidetail_key_link_button_2  = {59, -71, -68, -85, -87, 63, 62, -69, 60, 34, -90, -77, -100};
    public static final byte[] wifidetail_key_cancel_button_2 = {59, -71, -68, -85, -87, 63, 62, -69, 60, -87, 40, -110};

    public static final byte[] settings_key_more_button    = {59, -71, -68, -84, -87, 54, 51, 43, 35, 56, -72, 53, 56, 18};
    public static final byte[] MoreButtonClickDebug        = {59, -71, -68, -93, 37, 59, -76, -92, 36, 49, 51, -69, 54, -70, -68, -105};
    public static final byte[] home_key_click_more         = {59, -71, -68, -93, 37, 59, -76, -94, -87, 63, 62, -69, 60, 19};
    public static final byte[] more_key_pre_versionname_2  = {-71, 54, 51, -85, 47, 58, -67, -68, -84, -82, 56, -75, 50, -71, 51, 94};
    /**
     * buildPayload writes the more_click_debug list under the field name decoded from this array.
     */
    public static final byte[] more_key_pre_debug_2         = {-71, 54, 51, -85, 47, 58, -67, -68, 47, 40, 59, 51, -79, -41};


    @Override
    public final Object parse(final String responseContent) {
        return parseResult(responseContent);
    }


    @Override
    public final void execute(final RequestCallback callback, final Object... objects) {
        // The payload is built on the calling thread, reading preferences, and may be null;
        // objects is not used.
        final String payload = buildPayload();
        RequestHelper.send(SdkConstants.HOME_STATS_API, payload, callback);
    }

    /**
     * Returns null when no session JSON is stored, when the come-home list is null or empty, or
     * when the leave-home list is null or empty. Otherwise it returns the user-param JSON with
     * those two first values added, plus every non-null list joined by |.
     */
    private static String buildPayload() {
        // Preferences are read through the context field of the ActionBroadcaster singleton.
        final String sessionJsonList = PreferenceUtil.getString(ActionBroadcaster.getInstance().context, "sd36453519404436", null);


        Map<String, List<String>> resultMap = null;


        // Each parseList call looks up one key in the same stored JSON string; a null list
        // returned by parseList is still put into the map and is skipped later.
        if (!TextUtils.isEmpty(sessionJsonList)) {
            Map<String, List<String>> dataMap  = new HashMap<String, List<String>>();


            List<String> comehome_key_clickswitch_List   = JsonListParser.parseList("home_come_home", sessionJsonList);
            List<String> comehome_key_leavehome_List     = JsonListParser.parseList("home_leave_home", sessionJsonList);
            List<String> comehome_key_click_switch_List  = JsonListParser.parseList("home_click_switch", sessionJsonList);
            List<String> comehome_key_click_off_List      = JsonListParser.parseList("home_click_off", sessionJsonList);
            List<String> comehome_key_card_off_List       = JsonListParser.parseList("home_card_off", sessionJsonList);
            List<String> comehome_key_click_card_List     = JsonListParser.parseList("home_click_card", sessionJsonList);

            List<String> sessionhome_key_click_ad_List   = JsonListParser.parseList("home_click_ad", sessionJsonList);

            List<String> leavehome_key_click_one_2_List   = JsonListParser.parseList("home_click_one", sessionJsonList);

            List<String> wifidetail_key_link_button_List  =  JsonListParser.parseList("home_link_button", sessionJsonList);
            List<String> wifidetail_key_cancel_button_List=  JsonListParser.parseList("home_cancel_button", sessionJsonList);
            List<String> wifidetail_key_share_wifi_List    =  JsonListParser.parseList("home_share_wifi", sessionJsonList);

            List<String> exploree_key_click_more_List      =  JsonListParser.parseList("home_click_more", sessionJsonList);

            List<String> exploree_key_show_button_List     =  JsonListParser.parseList("home_show_button", sessionJsonList);
            List<String> exploree_key_show_ad_List        =  JsonListParser.parseList("home_show_ad", sessionJsonList);
            List<String> exploree_key_show_card_List       =  JsonListParser.parseList("home_show_card", sessionJsonList);

            List<String> sessionhome_key_down_wifi_List   =  JsonListParser.parseList("home_down_wifi", sessionJsonList);
            List<String> sessionhome_key_up_wifi_List     =  JsonListParser.parseList("home_up_wifi", sessionJsonList);

            List<String> session_key_mx_wifi_List         = JsonListParser.parseList("home_mx_wifi", sessionJsonList);
            List<String> session_key_free_wifi_List       = JsonListParser.parseList("home_free_wifi", sessionJsonList);

            List<String> session_key_open_wifi_List       = JsonListParser.parseList("home_open_wifi", sessionJsonList);
            List<String> session_key_other_wifi_List      = JsonListParser.parseList("home_other_wifi", sessionJsonList);


            List<String> settings_key_more_button_List             =  JsonListParser.parseList("home_more_button", sessionJsonList);

            List<String> MoreButtonClickDebug_    =  JsonListParser.parseList("more_click_debug", sessionJsonList);


            // The map keys must match the strings used for the lookups below; a key spelled
            // differently in one place leaves that list null and drops its field from the payload.
            dataMap.put("home_come_home", comehome_key_clickswitch_List);
            dataMap.put("home_leave_home", comehome_key_leavehome_List);
            dataMap.put("home_click_switch", comehome_key_click_switch_List);
            dataMap.put("home_click_off", comehome_key_click_off_List);
            dataMap.put("home_card_off", comehome_key_card_off_List);
            dataMap.put("home_click_card", comehome_key_click_card_List);

            dataMap.put("home_click_ad", sessionhome_key_click_ad_List);

            dataMap.put("home_click_one", leavehome_key_click_one_2_List);

            dataMap.put("home_link_button", wifidetail_key_link_button_List);
            dataMap.put("home_cancel_button", wifidetail_key_cancel_button_List);
            dataMap.put("home_share_wifi", wifidetail_key_share_wifi_List);

            dataMap.put("home_click_more", exploree_key_click_more_List);

            dataMap.put("home_show_button", exploree_key_show_button_List);
            dataMap.put("home_show_ad", exploree_key_show_ad_List);
            dataMap.put("home_show_card", exploree_key_show_card_List);

            dataMap.put("home_down_wifi", sessionhome_key_down_wifi_List);
            dataMap.put("home_up_wifi", sessionhome_key_up_wifi_List);

            dataMap.put("home_mx_wifi", session_key_mx_wifi_List);
            dataMap.put("home_free_wifi", session_key_free_wifi_List);

            dataMap.put("home_open_wifi", session_key_open_wifi_List);
            dataMap.put("home_other_wifi", session_key_other_wifi_List);


            dataMap.put("home_more_button", settings_key_more_button_List);

            dataMap.put("more_click_debug", MoreButtonClickDebug_);


            resultMap = dataMap;
        }


        // resultMap stays null only when the stored string was null or empty.
        if (resultMap == null) {
            return null;
        }

        // Reads every list back by the same keys; any of them may be null if parseList returned
        // null for its key.
        List<String> comehome_key_clickswitch_List  = resultMap.get("home_come_home");
        List<String> comehome_key_leavehome_List = resultMap.get("home_leave_home");
        List<String> sessionhome_key_down_wifi_List = resultMap.get("home_down_wifi");
        List<String> sessionhome_key_up_wifi_List = resultMap.get("home_up_wifi");

        List<String> comehome_key_click_switch_List = resultMap.get("home_click_switch");
        List<String> comehome_key_click_off_List    = resultMap.get("home_click_off");
        List<String> comehome_key_card_off_List      = resultMap.get("home_card_off");

        List<String> comehome_key_click_card_List = resultMap.get("home_click_card");
        List<String> sessionhome_key_click_ad_List = resultMap.get("home_click_ad");
        List<String> leavehome_key_click_one_2_List = resultMap.get("home_click_one");

        List<String> wifidetail_key_link_button_List    = resultMap.get("home_link_button");
        List<String> wifidetail_key_cancel_button_List  = resultMap.get("home_cancel_button");
        List<String> wifidetail_key_share_wifi_List = resultMap.get("home_share_wifi");

        List<String> exploree_key_click_more_List   = resultMap.get("home_click_more");

        List<String> exploree_key_show_button_List   = resultMap.get("home_show_button");
        List<String> exploree_key_show_ad_List     = resultMap.get("home_show_ad");
        List<String> exploree_key_show_card_List      = resultMap.get("home_show_card");
        List<String> session_key_mx_wifi_List         = resultMap.get("home_mx_wifi");
        List<String> session_key_free_wifi_List       = resultMap.get("home_free_wifi");

        List<String> session_key_open_wifi_List       = resultMap.get("home_open_wifi");
        List<String> session_key_other_wifi_List      = resultMap.get("home_other_wifi");


        List<String> settings_key_more_button_List  = resultMap.get("home_more_button");
        List<String> MoreButtonClickDebug_        = resultMap.get("more_click_debug");


        // Event fields are added alongside the user parameters. This call runs before the
        // come-home check, so it happens even when the method then returns null.
        final JSONObject jsonObject = RequestHelper.buildUserParams();


        // Both the come-home and leave-home values are required
        if (comehome_key_clickswitch_List == null || comehome_key_clickswitch_List.size() <= 0) {
            return null;
        }

        try {
            // Only the first element of the come-home list is sent, as a single value rather than
            // a joined string; for example, ["x","y"] sends "x".
            jsonObject.put(ByteStringCodec.decode(reserved_key_a), comehome_key_clickswitch_List.get(0));

            // Returning here discards the object that already holds the come-home value, so a
            // missing or empty leave-home list means no payload at all.
            if (comehome_key_leavehome_List == null || comehome_key_leavehome_List.size() <= 0) {
                return null;
            }
            jsonObject.put(ByteStringCodec.decode(reserved_key_b), comehome_key_leavehome_List.get(0));

            // From here on, a null list omits its field, while an empty list still writes the
            // field, as an empty string, because joinValues returns "" when there are no elements.
            if (sessionhome_key_down_wifi_List != null) {
                jsonObject.put(ByteStringCodec.decode(sessionhome_key_down_wifi), joinValues(sessionhome_key_down_wifi_List));
            }
            if (sessionhome_key_up_wifi_List != null) {
                jsonObject.put(ByteStringCodec.decode(sessionhome_key_up_wifi), joinValues(sessionhome_key_up_wifi_List));
            }

            if (comehome_key_click_switch_List != null) {
                jsonObject.put(ByteStringCodec.decode(comehome_key_click_switch), joinValues(comehome_key_click_switch_List));
            }
            if (comehome_key_click_off_List != null) {
                jsonObject.put(ByteStringCodec.decode(comehome_key_click_off), joinValues(comehome_key_click_off_List));
            }
            if (comehome_key_card_off_List != null) {
                jsonObject.put(ByteStringCodec.decode(comehome_key_card_off), joinValues(comehome_key_card_off_List));
            }
            if (comehome_key_click_card_List != null) {
                jsonObject.put(ByteStringCodec.decode(comehome_key_click_card), joinValues(comehome_key_click_card_List));
            }
            if (sessionhome_key_click_ad_List != null) {
                jsonObject.put(ByteStringCodec.decode(sessionhome_key_click_ad), joinValues(sessionhome_key_click_ad_List));
            }
            if (leavehome_key_click_one_2_List != null) {
                jsonObject.put(ByteStringCodec.decode(leavehome_key_click_one_2), joinValues(leavehome_key_click_one_2_List));
            }

            if (wifidetail_key_link_button_List != null) {
                jsonObject.put(ByteStringCodec.decode(wifidetail_key_link_button), joinValues(wifidetail_key_link_button_List));
            }
            if (wifidetail_key_cancel_button_List != null) {
                jsonObject.put(ByteStringCodec.decode(wifidetail_key_cancel_button), joinValues(wifidetail_key_cancel_button_List));
            }
            if (wifidetail_key_share_wifi_List != null) {
                jsonObject.put(ByteStringCodec.decode(wifidetail_key_share_wifi), joinValues(wifidetail_key_share_wifi_List));
            }

            if (exploree_key_click_more_List != null) {
                jsonObject.put(ByteStringCodec.decode(exploree_key_click_more), joinValues(exploree_key_click_more_List));
            }

            if (exploree_key_show_button_List != null) {
                jsonObject.put(ByteStringCodec.decode(exploree_key_show_button), joinValues(exploree_key_show_button_List));
            }
            if (exploree_key_show_ad_List != null) {
                jsonObject.put(ByteStringCodec.decode(exploree_key_show_ad), joinValues(exploree_key_show_ad_List));
            }
            if (exploree_key_show_card_List != null) {
                jsonObject.put(ByteStringCodec.decode(exploree_key_show_card), joinValues(exploree_key_show_card_List));
            }

            if (session_key_mx_wifi_List != null) {
                jsonObject.put(ByteStringCodec.decode(session_key_mx_wifi), joinValues(session_key_mx_wifi_List));
            }
            if (session_key_free_wifi_List != null) {
                jsonObject.put(ByteStringCodec.decode(session_key_free_wifi), joinValues(session_key_free_wifi_List));
            }

            if (session_key_open_wifi_List != null) {
                jsonObject.put(ByteStringCodec.decode(session_key_open_wifi), joinValues(session_key_open_wifi_List));
            }
            if (session_key_other_wifi_List != null) {
                jsonObject.put(ByteStringCodec.decode(session_key_other_wifi), joinValues(session_key_other_wifi_List));
            }

            if (settings_key_more_button_List != null) {
                jsonObject.put(ByteStringCodec.decode(settings_key_more_button), joinValues(settings_key_more_button_List));
            }

            // This list's field name is decoded from more_key_pre_debug_2, not from
            // MoreButtonClickDebug.
            if (MoreButtonClickDebug_ != null) {
                jsonObject.put(ByteStringCodec.decode(more_key_pre_debug_2), joinValues(MoreButtonClickDebug_));
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Joins the values by appending | after each one and then removing the last |, so ["a","b"]
     * becomes "a|b|" and then "a|b". A null element is appended as the text null by StringBuilder,
     * and a null list gives null.
     */
    private static String joinValues(final List<String> values) {
        if (values == null) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        for (final String value : values) {
            sb.append(value);
            sb.append("|");
        }
        // The length check keeps lastIndexOf from returning -1 on an empty list. When the builder
        // is not empty its last character is always the trailing |, so that one is removed even if
        // a value itself contains |.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.lastIndexOf("|"));
        }
        return sb.toString();
    }

    /**
     * Returns null for a null or empty response. A body that is not valid JSON still yields a
     * ReportResult, left with code 0 and message null. A missing field gives optInt's 0 or
     * optString's empty string.
     */
    private static ReportResult parseResult(final String responseContent) {
        if (TextUtils.isEmpty(responseContent)) {
            return null;
        }
        final ReportResult result = new ReportResult();
        try {
            final JSONObject jsonObject = new JSONObject(responseContent);
            // The response field names are decoded from CODE_KEY and MESSAGE_KEY with the same
            // codec used for the request field names.
            result.code = jsonObject.optInt(ByteStringCodec.decode(CODE_KEY));
            result.message = jsonObject.optString(ByteStringCodec.decode(MESSAGE_KEY));
        } catch (final JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
