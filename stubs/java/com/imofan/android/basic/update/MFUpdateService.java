// Stand-in for the Mofang SDK's update check (com.imofan.android.basic.update.MFUpdateService),
// written from the app's calls. A small local replacement: it asks the update address for the
// latest version and compares it with the installed versionCode.
//
// The address is the app's: meta-data "MFUPDATE_URL" of <application> in the manifest. Its answer
// is JSON: {"versionCode": 31, "apkUrl": "http://…/app.apk"}.
// The request goes over HttpURLConnection on a thread of its own, and the callback is called on
// that thread: netWorkError when there is no connection or the address can't be reached,
// onDetectedError when there is no address, the answer is not a usable 200 or holds no newer
// version, onDetectSuccess with the newer version otherwise.
package com.imofan.android.basic.update;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MFUpdateService {
    private static final String META_URL = "MFUPDATE_URL";

    public interface MFUpdateCallback {
        void onDetectSuccess(MFUpdateAPKInfo info);

        void onDetectedError();

        void netWorkError();
    }

    /**
     * showDialog would let the SDK show its own dialog; every caller passes false and handles the
     * result through the callback, which is all this stand-in does.
     */
    public static void check(Context context, final MFUpdateCallback callback, boolean showDialog) {
        final Context app = context.getApplicationContext();
        new Thread("MFUpdateService") {
            @Override
            public void run() {
                detect(app, callback);
            }
        }.start();
    }

    private static void detect(Context context, MFUpdateCallback callback) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            callback.netWorkError();
            return;
        }
        int installed;
        String address;
        try {
            PackageManager pm = context.getPackageManager();
            installed = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            address = info.metaData == null ? null : info.metaData.getString(META_URL);
        } catch (PackageManager.NameNotFoundException e) {
            callback.onDetectedError();
            return;
        }
        if (address == null) {
            callback.onDetectedError();
            return;
        }
        String body;
        try {
            body = get(address);
        } catch (IOException e) {
            callback.netWorkError();
            return;
        }
        if (body == null) {
            callback.onDetectedError();
            return;
        }
        MFUpdateAPKInfo latest;
        try {
            JSONObject json = new JSONObject(body);
            latest = new MFUpdateAPKInfo(json.getInt("versionCode"), json.getString("apkUrl"));
        } catch (JSONException e) {
            callback.onDetectedError();
            return;
        }
        if (latest.versionCode > installed) {
            callback.onDetectSuccess(latest);
        } else {
            callback.onDetectedError();
        }
    }

    /** The body of a GET; null when the answer is not 200. */
    private static String get(String address) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
