package com.lorleza.wifi.sdk.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorleza.wifi.sdk.InitListener;
import com.lorleza.wifi.sdk.LorleZaWifiSdk;
import com.lorleza.wifi.sdk.config.SdkConstants;
import com.lorleza.wifi.sdk.image.HttpRequester;
import com.lorleza.wifi.sdk.image.RequestCallback;
import com.lorleza.wifi.sdk.util.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the SDK's context, the ids given to LorleZaWifiSdk.init, the main-thread handler and the
 * result of registering the app with the SDK's server.
 */
public class AppContextHolder {

    public static Context context;
    public static String appId;
    public static String appKey;
    public static String channelId;
    // Given by the server on registration and sent with the connect reports.
    public static String identity;
    public static String subModule;
    // Kept across a re-created manager screen (onSaveInstanceState).
    public static String primaryState;
    public static String secondaryState;
    public static String tertiaryState;
    // True once the registration has succeeded.
    public static boolean initialized;
    public static boolean clearCacheOnRefresh;

    private static AppContextHolder instance;

    public InitListener initListener;
    /**
     * Bound to the main looper, so callbacks posted here touch views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }

    public static void attachContext(Context c) {
        if (c != null) {
            // The application context is kept, so no activity is held by this static field.
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }

    /** Called by every SDK screen; keeps a context set by init. */
    public static void init(Context c) {
        // Only fills an empty context, so the one set by LorleZaWifiSdk.init wins over a screen's.
        if (context == null) {
            attachContext(c);
        }
    }

    public static Context getContext() {
        return context;
    }

    public Context getApplicationContext() {
        return context == null ? null : context.getApplicationContext();
    }

    /** Registers appId/appKey/channelId with the server; the listener hears the result. */
    public void register() {
        if (context == null) {
            // Without a context, no request is sent.
            notifyInit(LorleZaWifiSdk.REGISTER_RESULT_CONTEXT_NULL);
            return;
        }
        JSONObject params = RequestHelper.buildFullParams();
        try {
            params.put("appId", appId);
            params.put("channelId", channelId);
        } catch (JSONException e) {
            // A failure here is only printed, and the request is still sent.
            e.printStackTrace();
        }
        new HttpRequester().request(SdkConstants.REGISTER_API, params.toString(), new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // Any code other than 100 or 101, or a response that is not JSON, reports as
                // failed.
                int code = LorleZaWifiSdk.REGISTER_RESULT_FAILED;
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code") == 100) {
                        JSONObject data = json.optJSONObject("data");
                        // A success without "data" still counts. identity and subModule then keep
                        // their previous values.
                        if (data != null) {
                            identity = data.optString("identity", null);
                            subModule = data.optString("subModule", null);
                        }
                        // Set before the listener is told, so reset() called from the listener
                        // won't register again.
                        initialized = true;
                        code = LorleZaWifiSdk.REGISTER_RESULT_SUCCESS;
                    } else if (json.optInt("code") == 101) {
                        code = LorleZaWifiSdk.REGISTER_RESULT_AUTHENTICATION_FAILED;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                notifyInit(code);
            }

            @Override
            public void onFailure(Exception exception) {
                notifyInit(LorleZaWifiSdk.REGISTER_RESULT_COMMUNICATE_SERVER_ERROR);
            }
        });
    }

    /** Registers again, e.g. when the first try failed. */
    public void reset() {
        // Does nothing once a registration has succeeded.
        if (!initialized) {
            register();
        }
    }

    private void notifyInit(int code) {
        if (initListener != null) {
            initListener.onInitResponse(code);
        }
    }
}
