/*
 * Holds a lazily created Volley request queue and builds the JSON parameter objects sent with
 * requests. Each builder reads a stored user id from PreferenceUtil through the context in
 * AppContextHolder. buildFullParams falls back to the DeviceInfo device id when no id is stored,
 * buildBasicParams then adds nothing, and buildUserParams chooses between those two shapes. Key
 * names come from FeedbackRequest constants passed through ByteStringCodec.detect. A JSONException
 * is only logged, so a partly filled object may be returned.
 */
package com.lorleza.wifi.sdk.util;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lorleza.wifi.sdk.connection.AppContextHolder;
import com.lorleza.wifi.sdk.connection.DeviceInfo;
import com.lorleza.wifi.sdk.image.HttpRequester;
import com.lorleza.wifi.sdk.image.RequestCallback;
import com.lorleza.wifi.sdk.settings.FeedbackRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestHelper {
	
	private static RequestQueue requestQueue;
	
	public static RequestQueue getRequestQueue() {
		// Created on first use from the holder's context and reused by every later call.
		if (requestQueue == null) {
			AppContextHolder.getInstance();
			requestQueue = Volley.newRequestQueue(AppContextHolder.getContext());
		}
		return requestQueue;
	}
	
	public static void send(String url, String params, RequestCallback callback) {
		HttpRequester fireRequest = new HttpRequester();
		fireRequest.request(url, params, callback);
	}

	public static JSONObject buildUserParams() {
		JSONObject params = new JSONObject();

		try {
			AppContextHolder.getInstance();
			String userId = PreferenceUtil.getString(AppContextHolder.getContext(),
					"", null);
			// With a stored id, only the primary key is set; otherwise the secondary id and the
			// app key are sent, as in buildFullParams.
			if (userId != null) {
				params.put(ByteStringCodec.detect(FeedbackRequest.KEY_PRIMARY), userId);
			} else {
				AppContextHolder.getInstance();
				userId = PreferenceUtil.getString(AppContextHolder.getContext(),
						"", null);
				if (userId == null) {
					DeviceInfo.getInstance();
					AppContextHolder.getInstance();
					userId = DeviceInfo.getDeviceId(AppContextHolder.getContext());
				}
				params.put(ByteStringCodec.detect(FeedbackRequest.KEY_SECONDARY), userId);
				params.put(ByteStringCodec.detect(FeedbackRequest.KEY_TERTIARY), AppContextHolder.appKey);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	public static JSONObject buildBasicParams() {
		JSONObject params = new JSONObject();

		try {
			AppContextHolder.getInstance();
			String userId = PreferenceUtil.getString(AppContextHolder.getContext(),
					"", null);
			if (userId != null) {
				// With no stored id, the result is an empty object.
				params.put(ByteStringCodec.detect(FeedbackRequest.KEY_PRIMARY), userId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	public static JSONObject buildFullParams() {
		JSONObject params = new JSONObject();

		try {
			AppContextHolder.getInstance();
			String userId = PreferenceUtil.getString(AppContextHolder.getContext(),
					"", null);
			// Falls back to the device id when no user id is stored.
			if (userId == null) {
				DeviceInfo.getInstance();
				AppContextHolder.getInstance();
				userId = DeviceInfo.getDeviceId(AppContextHolder.getContext());
			}
			params.put(ByteStringCodec.detect(FeedbackRequest.KEY_SECONDARY), userId);
			params.put(ByteStringCodec.detect(FeedbackRequest.KEY_TERTIARY), AppContextHolder.appKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

}
