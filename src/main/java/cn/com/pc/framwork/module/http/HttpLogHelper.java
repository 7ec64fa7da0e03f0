package cn.com.pc.framwork.module.http;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import cn.com.pc.framwork.utils.ZipUtils;
import cn.com.pc.framwork.utils.app.AppUtils;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: HttpLogHelper
 * @Des: 日志上报管理
 */

public class HttpLogHelper {
    private static final String DEFAULT_NETINFO_URL = "http://collector.example/netinfo.jsp?nohttps=1";
    /**
     * Records still being filled in, keyed by request URL. addLog removes the entry once the
     * record is handed over.
     */
    public static HashMap<String, HttpLogData.dataBean> logMaps = new HashMap<>();
    /**
     * Records collected since the last send. addLog also writes each one to the database, so a
     * failed send does not lose them.
     */
    public static ArrayList<HttpLogData.dataBean> logDatas = new ArrayList<>();
    private static HttpLogDBHelper httpLogDBHelper;
    private static int appVersion = -1;
    private static String appName = "";
    private static String imei = "";

    /**
     * 初始化参数
     *
     * @param context
     */
    public static void init(Context context) {
        // Must run before addLog, which does nothing while the database helper is null.
        httpLogDBHelper = new HttpLogDBHelper(context);
        appVersion = AppUtils.getVersionCode(context);
        Map<String, String> headers = HttpManager.getPartHeaders();
        if (headers != null) {
            // Header names are tried in this order: "APP", then "App", then "app". The first
            // non-null value wins; if none is present, appName stays "".
            if (headers.get("APP") != null) {
                appName = headers.get("APP");
            } else if (headers.get("App") != null) {
                appName = headers.get("App");
            } else if (headers.get("app") != null) {
                appName = headers.get("app");
            }
        }
        // If the device id cannot be read, imei stays "".
        try {
            imei = Mofang.getDevId(context);
        } catch (Exception e) {

        }
        SessionManager.getInstance();
        // Each time the app moves to the background, the in-memory records are sent.
        SessionManager.addOnAppRunInBackgroundListenerList(new SessionManager.OnAppRunInBackgroundListener() {
            @Override
            public void onAppRunInBackground(boolean isAppRunInBackground) {
                if (isAppRunInBackground) {
                    sendLogs();
                }
            }
        });
        // Sends any rows left in the database from earlier runs.
        sendLogsByLocal();
    }

    public static HttpLogData.dataBean getLog(String url) {
        return logMaps.get(url);
    }

    public static void setLog(String url, HttpLogData.dataBean httpLogData) {
        synchronized (logMaps) {
            logMaps.put(url, httpLogData);
        }
    }

    public static void removeLog(String url) {
        logMaps.remove(url);
    }

    public static void addLog(String url, HttpLogData.dataBean httpLogData) {
        // Records are kept only while the CDN feature is enabled.
        if (!HttpCDNManager_wangsu.isHttpCDNEnable()) {
            return;
        }
        if (httpLogData == null || httpLogDBHelper == null) {
            return;
        }
        synchronized (logDatas) {
            logDatas.add(httpLogData);
        }
        httpLogDBHelper.insertLog(httpLogData);
        // Once 200 records are collected, the batch is sent at once instead of waiting for the app
        // to go to the background.
        if (logDatas.size() >= 200) {
            sendLogs();
            logDatas.clear();
        }
        synchronized (logMaps) {
            logMaps.remove(url);
        }
    }

    private static void sendLogs() {
        final String url;
        if (TextUtils.isEmpty(HttpCDNManager_wangsu.getNetInfoUrl())) {
            url = DEFAULT_NETINFO_URL;
        } else {
            url = HttpCDNManager_wangsu.getNetInfoUrl();
        }
        final ArrayList<HttpLogData.dataBean> tempList;
        final long maxId;
        HttpLogData httpLogData = new HttpLogData();
        synchronized (logDatas) {
            // A copy is sent, so the shared list can be cleared under the lock while the request
            // is still in flight.
            tempList = (ArrayList<HttpLogData.dataBean>) logDatas.clone();
            httpLogData.setData(tempList);
            httpLogData.setApp(appName);
            // Version stays "" when the version code is not positive, for example the default of
            // -1.
            if (appVersion > 0) {
                httpLogData.setVersion(String.valueOf(appVersion));
            }
            httpLogData.setPlatform("android");
            httpLogData.setAppsession(imei);
            httpLogData.setOsVersion(Build.VERSION.RELEASE);
            httpLogData.setHttpdnsVersion("1.1");
            httpLogData.setConfigVersion(HttpCDNManager_wangsu.getConfigVersion());
            maxId = httpLogDBHelper.getMaxId();
            logDatas.clear();
        }
        HashMap<String, String> header = new HashMap<>();
        // The body is gzip-compressed JSON, and this header tells the server to decompress it.
        header.put("Content-Encoding", "gzip");
        Gson gson = new Gson();
        String value = gson.toJson(httpLogData);
        HttpManager.getInstance().asyncRequestWithContent("application/json ", ZipUtils.compress(value, "utf-8"), url, null, header, null, new HttpManager.RequestCallBack() {

            @Override
            public void onReceiveFailure(Exception arg0) {
                addLogsToLocal(tempList);
            }

            // On success only the rows stored up to the time this batch was copied are deleted.
            @Override
            public void onReceiveResponse(HttpManager.PCResponse response) {
                //成功把本地的日志发送出去
                httpLogDBHelper.deleteLogsUpTo(maxId);
            }
        });
    }

    /**
     * 发送日志失败时调用
     * @param tempList
     */
    private static void addLogsToLocal(ArrayList<HttpLogData.dataBean> tempList) {
        //日志在addLog时已写入数据库,这里不再重复存储
    }

    private static void sendLogsByLocal() {
        final String url;
        if (TextUtils.isEmpty(HttpCDNManager_wangsu.getNetInfoUrl())) {
            url = DEFAULT_NETINFO_URL;
        } else {
            url = HttpCDNManager_wangsu.getNetInfoUrl();
        }
        // Reads every stored row. If there are none, nothing is sent.
        final long maxId = httpLogDBHelper.getMaxId();
        ArrayList<HttpLogData.dataBean> dd = httpLogDBHelper.getAllLog();
        if (dd != null && dd.size() > 0) {
            HttpLogData httpLogData = new HttpLogData();
            httpLogData.setData(dd);
            httpLogData.setApp(appName);
            if (appVersion > 0) {
                httpLogData.setVersion(String.valueOf(appVersion));
            }
            httpLogData.setPlatform("android");
            httpLogData.setAppsession(imei);
            httpLogData.setOsVersion(Build.VERSION.RELEASE);
            httpLogData.setHttpdnsVersion("1.1");
            httpLogData.setConfigVersion(HttpCDNManager_wangsu.getConfigVersion());
            HashMap<String, String> header = new HashMap<>();
            header.put("Content-Encoding", "gzip");
            Gson gson = new Gson();
            String value = gson.toJson(httpLogData);
            HttpManager.getInstance().asyncRequestWithContent("application/json ", ZipUtils.compress(value, "utf-8"), url, null, header, null, new HttpManager.RequestCallBack() {

                @Override
                public void onReceiveFailure(Exception arg0) {

                }

                @Override
                public void onReceiveResponse(HttpManager.PCResponse response) {
                    //成功把本地的日志发送出去
                    httpLogDBHelper.deleteLogsUpTo(maxId);
                }
            });
        }
    }

    /**
     * Local store that keeps records until a send succeeds. It is also sent at startup through
     * sendLogsByLocal.
     */
    static class HttpLogDBHelper extends SQLiteOpenHelper {
        public static final int VERSION = 2;
        public static final String TABLE_NAME = "netInfo";
        public static final String DATABASE_NAME = "HttpLogDB.db";

        public HttpLogDBHelper(Context context) {
            super(context, DATABASE_NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String str_sql = "CREATE TABLE " + TABLE_NAME + "(" +
                    "ID integer primary key autoincrement," +
                    "requestType text," +
                    "localUrl text," +
                    "localDnsSendTime text," +
                    "localDnsResponseTime text," +
                    "localDnsResponseCode integer," +
                    "httpDns text," +
                    "httpDnsSendTime text," +
                    "httpDnsResponseTime text," +
                    "httpDnsResponseCode integer" +
                    " );";
            db.execSQL(str_sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade only deletes the rows; the table keeps the layout from onCreate.
            db.delete(TABLE_NAME, null, null);
        }

        public void insertLog(HttpLogData.dataBean dataBean) {
            ContentValues cv = new ContentValues();
            cv.put("requestType", dataBean.getRequestType());
            cv.put("localUrl", dataBean.getLocalUrl());
            cv.put("localDnsSendTime", dataBean.getLocalDnsSendTime());
            cv.put("localDnsResponseTime", dataBean.getLocalDnsResponseTime());
            cv.put("localDnsResponseCode", dataBean.getLocalDnsResponseCode());
            cv.put("httpDns", dataBean.getHttpDns());
            cv.put("httpDnsSendTime", dataBean.getHttpDnsSendTime());
            cv.put("httpDnsResponseTime", dataBean.getHttpDnsResponseTime());
            cv.put("httpDnsResponseCode", dataBean.getHttpDnsResponseCode());
            getWritableDatabase().insert(TABLE_NAME, null, cv);
        }

        public ArrayList<HttpLogData.dataBean> getAllLog() {
            ArrayList<HttpLogData.dataBean> list = new ArrayList<>();
            try {
                // If reading fails, the method returns the rows gathered so far, or an empty list.
                Cursor cursor = getWritableDatabase().query(TABLE_NAME, null, null, null, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        HttpLogData.dataBean dataBean = new HttpLogData.dataBean();
                        dataBean.setRequestType(cursor.getString(cursor.getColumnIndex("requestType")));
                        dataBean.setLocalUrl(cursor.getString(cursor.getColumnIndex("localUrl")));
                        dataBean.setLocalDnsSendTime(cursor.getString(cursor.getColumnIndex("localDnsSendTime")));
                        dataBean.setLocalDnsResponseTime(cursor.getString(cursor.getColumnIndex("localDnsResponseTime")));
                        dataBean.setLocalDnsResponseCode(cursor.getInt(cursor.getColumnIndex("localDnsResponseCode")));
                        dataBean.setHttpDns(cursor.getString(cursor.getColumnIndex("httpDns")));
                        dataBean.setHttpDnsSendTime(cursor.getString(cursor.getColumnIndex("httpDnsSendTime")));
                        dataBean.setHttpDnsResponseTime(cursor.getString(cursor.getColumnIndex("httpDnsResponseTime")));
                        dataBean.setHttpDnsResponseCode(cursor.getInt(cursor.getColumnIndex("httpDnsResponseCode")));
                        list.add(dataBean);
                    }
                    cursor.close();
                }
            } catch (Exception e) {

            }
            return list;
        }

        private long getMaxId() {
            long maxId = 0;
            Cursor cursor = getWritableDatabase().rawQuery("SELECT MAX(ID) FROM " + TABLE_NAME, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    maxId = cursor.getLong(0);
                }
                cursor.close();
            }
            return maxId;
        }

        private void deleteLogsUpTo(long maxId) {
            getWritableDatabase().delete(TABLE_NAME, "ID <= ?", new String[]{String.valueOf(maxId)});
        }

        public void deleteTable() {
            getWritableDatabase().delete(TABLE_NAME, null, null);
        }
    }
}
