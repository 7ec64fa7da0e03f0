/*
 * Keeps the main H5 page resources on local storage: it unpacks a zip bundled in the app assets on
 * first setup and swaps in a downloaded zip when a higher resource version is offered. init
 * records the working directory and zip name in static fields, sets PATH from the saved path or
 * from the directory, and unpacks the asset zip only when the directory is missing. checkUpdate
 * compares a caller's version with the one saved in the "js" preferences. downLoadTemplet, on a
 * background thread, reads a JSON descriptor, downloads the zip it names, unpacks it and saves the
 * new version and page path. init has to be called first, since the later steps read the directory
 * and file name it sets.
 */
package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.com.velbetia.android.browser.learndrivecar.bean.CommentTemplet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载H5页面资源，有版本号更新
 **/
public class JsUtils {
    /**
     * Working directory ending in "/html/"; empty until init runs, then read by both the unpack
     * and the download steps.
     */
    public static String mDir = "";
    public static String PATH = "";

    /**
     * The slashes on both sides make mDir end with a separator, which the PATH built as mDir +
     * folder name + separator depends on.
     */
    private final static String folder = "/html/";
    /**
     * Zip name used both in the assets and on disk; init keeps the previous name when given null
     * or an empty string.
     */
    private static String mFileName = "";
    /**
     * Version from init; the fallback after an incomplete download saves it again.
     */
    private static int version = 0;
    /**
     * Preference file and keys separate from those of JsSubjectUtils, so each module keeps its own
     * version and path.
     */
    private final static String SP_NAME = "js";
    private final static String JS_PATH_KEY = "path";
    private final static String JS_VERSION_KEY = "version";
    /**
     * Set before the worker thread starts and cleared when it ends, so repeated calls during a
     * download do nothing.
     */
    private static boolean isLoading = false;

    /**
     * 初始化模块
     *
     * @param ctx
     * @param fileName
     * @param version
     */
    public static void init(Context ctx, String fileName, int version) {
        // Empty dir makes the other overload use the app's internal files directory.
        init(ctx, fileName, "", version);
    }

    /**
     * 初始化模块
     *
     * @param ctx
     * @param fileName 文件名
     * @param dir      目录
     * @param version  版本号
     */
    public static void init(Context ctx, String fileName, String dir, int version) {
        // A null context changes nothing.
        if (ctx != null) {
            if (dir != null && !dir.isEmpty()) {
                mDir = dir + folder;
            } else {
                // Example: a files directory of /x/files gives mDir = /x/files/html/.
                mDir = ctx.getFilesDir().getPath().toString() + folder;
            }
            if (fileName != null && !fileName.isEmpty()) {
                mFileName = fileName;
            }
            PATH = getPath(ctx).equals("") ? "file://" + mDir : getPath(ctx);
            JsUtils.version = version;
            initTemplet(ctx, JsUtils.version);// 目录不存在时从assets解压资源
        }
    }

    /**
     * Does nothing when the directory exists, even if it is empty. Otherwise it copies the asset
     * zip into the new directory, unpacks it there and saves the version; any exception is
     * printed, and the version is then left unsaved.
     */
    private static void initTemplet(Context ctx, int version) {
        File dir = new File(mDir);
        InputStream is = null;
        OutputStream os = null;
        if (!dir.exists()) {
            try {
                dir.mkdirs();
                File file = new File(dir, mFileName);
                file.createNewFile();
                is = ctx.getAssets().open(mFileName);
                os = new FileOutputStream(file);
                copy(is, os);
                UnZipUtils.unZipFiles(file, mDir);
                // Reached only after the copy and the unzip both succeed.
                saveVerstion(ctx, version);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies in chunks of up to 8192 bytes and returns the total written; a 12000-byte source
     * returns 12000. Both streams are closed through their wrappers before returning. After an
     * IOException the partial count is returned, which is what lets downLoadTemplet detect a short
     * download.
     */
    private static int copy(InputStream is, OutputStream os) {
        byte[] buffer = new byte[8192];
        BufferedInputStream bis = new BufferedInputStream(is);
        BufferedOutputStream bos = new BufferedOutputStream(os);
        int count = 0;
        try {
            int n;
            while ((n = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
                count += n;
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * Nothing saved reads as -1, so any positive version counts as an update then. Example: saved
     * 5 and caller 6 gives true; caller 5 or 0 gives false.
     */
    public static boolean checkUpdate(Context ctx, int version) {
        if (version > 0) {
            int old = getVerstion(ctx);
            return (version > old);
        }
        return false;
    }

    /**
     * Returns at once; the outcome is seen only through PATH, getPath and getVerstion after the
     * worker ends.
     */
    public static void downLoadTemplet(final Context ctx, final String url,
                                       final String mainPath) {
        if (!isLoading) {
            Log.i("TAG", "START LOADING");
            isLoading = true;
            new Thread() {
                @Override
                public void run() {
                    try {
                        HttpGet request = new HttpGet(url);
                        DefaultHttpClient client = new DefaultHttpClient();
                        HttpResponse response = client.execute(request);
                        FileOutputStream fos = null;
                        InputStream is = null;
                        // Other statuses are only logged and leave the files untouched.
                        if (response.getStatusLine().getStatusCode() == 200) {
                            String result = new String(
                                    EntityUtils.toByteArray(response
                                            .getEntity()));
                            JSONObject json = new JSONObject(result);
                            // The descriptor supplies the zip URL and the resource version string.
                            CommentTemplet templet = CommentTemplet.parse(json);
                            URL u = new URL(templet.getUrl());
                            URLConnection connection = u.openConnection();
                            // -1 when the length is unknown, which sends the flow to the asset
                            // fallback below.
                            int totalSize = connection.getContentLength();
                            int size = 0;
                            // Nothing is downloaded unless the working directory already exists.
                            if (mDir != null && !mDir.isEmpty()) {
                                File dir = new File(mDir);
                                if (dir.exists()) { //delete content
                                    // Clearing first keeps earlier unpacked folders out of the
                                    // folder scan that picks PATH.
                                    FileUtils.deleteDirectory(dir, false);// remove all folder and files
                                    File file = new File(mDir, mFileName);
                                    fos = new FileOutputStream(file);
                                    is = connection.getInputStream();
                                    size = copy(is, fos);
                                    // Example: length 40000 with 40000 copied unpacks; 25000
                                    // copied restores the asset zip.
                                    if (totalSize != -1 && size == totalSize) {
                                        UnZipUtils.unZipFiles(file, mDir);
                                        // A non-numeric resVer throws NumberFormatException, which
                                        // neither catch handles; the finally block still resets
                                        // isLoading.
                                        saveVerstion(ctx, Integer.parseInt(templet
                                                .getResVer()));
                                        // The first subdirectory listed, other than "_MACOSX",
                                        // becomes PATH; the zip file itself is skipped, and
                                        // listFiles has no guaranteed order.
                                        File[] files = dir.listFiles();
                                        for (int i = 0; i < files.length; i++) {
                                            File unZipFolder = files[i];
                                            if (unZipFolder.isDirectory()) {
                                                if (!unZipFolder.getName().equals("_MACOSX")) {
                                                    PATH = "file://"
                                                            + mDir
                                                            + unZipFolder.getName()
                                                            + File.separator;
                                                    JsUtils.savePath(ctx, PATH);
                                                    break; // for packed zip file
                                                }
                                            }
                                        }
                                    } else { //文件没下载完全
                                        // Restores the bundled zip and saves init's version, so
                                        // the remote version is offered again by checkUpdate; PATH
                                        // keeps its previous value.
                                        FileUtils.deleteDirectory(dir, false);// remove all folder and files
                                        // copy 本地文件
                                        File f = new File(mDir, mFileName);
                                        InputStream inputStream = ctx.getAssets().open(mFileName);
                                        OutputStream ostream = new FileOutputStream(f);
                                        JsUtils.copy(inputStream, ostream);
                                        UnZipUtils.unZipFiles(f, mDir);
                                        JsUtils.saveVerstion(ctx, version);
                                    }
                                }
                            }
                            // These streams were already closed by copy; they are closed here only
                            // on the success path.
                            if (fos != null) {//务必需要释放这些
                                fos.close();
                            }
                            if (is != null) {
                                is.close();
                            }
                        } else {
                            Log.i("TAG", "HttpGet方式请求失败");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        Log.i("TAG", "END LOADING");
                        // Reset in finally so that a failed attempt does not block later calls.
                        isLoading = false;
                    }
                }
            }.start();
        }
    }

    public static int getVerstion(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        // Returns -1 when no version has been saved yet.
        int version = sp.getInt(JS_VERSION_KEY, -1);
        return version;
    }

    public static void saveVerstion(Context ctx, int version) {
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(JS_VERSION_KEY, version);
        // commit stores the value synchronously before returning.
        editor.commit();
    }

    public static String getPath(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        // Empty until a download completes, and init then uses the working directory instead.
        String path = sp.getString(JS_PATH_KEY, "");
        return path;
    }

    /**
     * Called only after a complete download and unpack.
     */
    private static void savePath(Context ctx, String path) {
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(JS_PATH_KEY, path);
        editor.commit();
    }

    /**
     * Callback shape with a required onSuccess and an empty default onFailure.
     */
    public abstract static class JsonHttpHandler {
        public abstract void onSuccess(int statusCode, JSONObject response);

        public void onFailure(Context ctx, Throwable throwable,
                              String message) {
        }
    }
}
