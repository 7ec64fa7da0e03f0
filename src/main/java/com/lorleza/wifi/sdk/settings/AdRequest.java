package com.lorleza.wifi.sdk.settings;

import com.lorleza.wifi.sdk.config.SdkConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Asks for the promotions of one ad position (the parameter).
 */
public class AdRequest extends BaseRequest {

    @Override
    protected String getUrl() {
        return SdkConstants.AD_API;
    }

    @Override
    protected void putParams(JSONObject params, Object... args) throws JSONException {
        // Only the first argument is posted, as "position"; with no arguments the request goes out
        // with the device parameters alone.
        if (args != null && args.length > 0) {
            params.put("position", args[0]);
        }
    }

    @Override
    public Object parse(String response) {
        AdResponse result = new AdResponse();
        JSONObject json = readCommon(response, result);
        if (json == null) {
            return null;
        }
        // When "data" is absent or not an array, ads stays null; an empty array gives an empty
        // list.
        JSONArray data = json.optJSONArray("data");
        if (data != null) {
            result.ads = new ArrayList<AdItem>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject one = data.optJSONObject(i);
                // Entries that are not objects are skipped; a missing "priority" reads as 0.
                if (one != null) {
                    AdItem item = new AdItem();
                    item.title = one.optString("title", null);
                    item.url = one.optString("url", null);
                    item.imageUrl = one.optString("image", null);
                    item.data = one.optString("icon", null);
                    item.priority = one.optInt("priority");
                    result.ads.add(item);
                }
            }
        }
        return result;
    }
}
