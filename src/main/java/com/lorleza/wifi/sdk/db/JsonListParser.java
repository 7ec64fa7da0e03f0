package com.lorleza.wifi.sdk.db;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one list of strings out of a JSON object of lists.
 */
public final class JsonListParser {

    private JsonListParser() {
    }

    /** The strings under name, or null when json has no such list. */
    public static List<String> parseList(String name, String json) {
        try {
            JSONArray array = new JSONObject(json).optJSONArray(name);
            if (array == null) {
                return null;
            }
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
