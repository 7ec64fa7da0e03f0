package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用私有目录（files/）里的配置文件：读取、下载并缓存
 */
public class InternalStorageUtils {

    /**
     * 在子线程读 files/fileName，没有或为空时读 assets 下的同名文件，结果交给 handler（主线程）；都读不到时为空串
     */
    public static void asynReadInternalFile(final Context context, final String fileName,
                                            final AsyncResonseHandler handler) {
        // The application context keeps the thread from holding an Activity.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The cached file wins. An empty file counts as missing and falls back to the
                // bundled asset.
                String content = readInternalFile(appContext, fileName);
                if (TextUtils.isEmpty(content)) {
                    try {
                        content = FileUtils.readTextInputStream(appContext.getAssets().open(fileName));
                    } catch (IOException e) {
                        // A missing asset gives an empty string, so onSuccess gets non-null
                        // content.
                        content = "";
                    }
                }
                if (handler != null) {
                    // Delivered even when content is empty.
                    handler.sendSuccessMessage(content);
                }
            }
        }).start();
    }

    /**
     * 在子线程下载 url 并存为 files/fileName，不回调
     */
    public static void preload(Context context, String url, String fileName) {
        // Fire and forget: no listener and no cache fallback.
        downloadWithCache(context, url, fileName, false, null);
    }

    /**
     * 在子线程下载 url；fileName 不为空时存为 files/fileName。下载成功把内容交给 listener（主线程）；
     * 下载失败且 useCacheOnFailure 时交出已缓存的 files/fileName（有内容才回调）
     */
    public static void downloadWithCache(Context context, final String url, final String fileName,
                                         final boolean useCacheOnFailure, final DownloadListener listener) {
        final Context appContext = context.getApplicationContext();
        // Created here so listener calls run on the main thread whatever thread the caller is on.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = download(url);
                // Only a successful download overwrites the cache. A null fileName skips both
                // caching and fallback.
                if (content != null && fileName != null) {
                    writeInternalFile(appContext, fileName, content);
                } else if (content == null && useCacheOnFailure && fileName != null) {
                    content = readInternalFile(appContext, fileName);
                }
                // Empty content, whether downloaded or cached, gets no callback; nothing is called
                // on failure.
                if (listener != null && !TextUtils.isEmpty(content)) {
                    final String result = content;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                }
            }
        }).start();
    }

    private static String readInternalFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.isFile()) {
            return null;
        }
        try {
            return FileUtils.readTextFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void writeInternalFile(Context context, String fileName, String content) {
        FileOutputStream out = null;
        try {
            // Truncates and overwrites any existing file.
            out = new FileOutputStream(new File(context.getFilesDir(), fileName));
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * GET 请求，返回 200 时的正文，否则 null
     */
    private static String download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // 10 s limits apply to connecting and to each read, not to the whole download.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 returns null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = conn.getInputStream();
            // readTextInputStream closes the stream; disconnect still runs in finally.
            return FileUtils.readTextInputStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
