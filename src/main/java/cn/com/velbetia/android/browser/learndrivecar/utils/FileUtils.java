package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * 文件读写、大小与删除
 */
public class FileUtils {

    /**
     * 以 UTF-8 读完输入流并关闭它
     */
    public static String readTextInputStream(InputStream is) throws IOException {
        // A null stream yields null rather than an exception.
        if (is == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Bytes are collected before decoding, so a multi-byte UTF-8 character split across
            // reads stays intact.
            return out.toString("UTF-8");
        } finally {
            // Closes the stream even when reading fails; callers must not reuse it.
            is.close();
        }
    }

    public static String readTextFile(File file) throws IOException {
        return readTextInputStream(new FileInputStream(file));
    }

    /**
     * 读 assets 下的 JSON 文件并解析为 cls 的对象，读不到或解析失败返回 null
     */
    public static Object getObject(Context context, Class<?> cls, String assetName) {
        try {
            // Only IOException is caught here. GsonUtils already turns malformed JSON into null.
            return GsonUtils.jsonToBean(readTextInputStream(context.getAssets().open(assetName)), cls);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 删除目录下所有文件和子目录；deleteRoot 为 true 时连目录本身一起删除
     */
    public static void deleteDirectory(File dir, boolean deleteRoot) {
        if (dir == null || !dir.exists()) {
            return;
        }
        // listFiles returns null on an I/O error; then only the root delete is attempted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file, true);
                } else {
                    // Delete results are ignored. A child that stays behind makes its parent's
                    // delete fail too.
                    file.delete();
                }
            }
        }
        if (deleteRoot) {
            dir.delete();
        }
    }

    /**
     * 删除文件或整个目录
     */
    public static void delete(File file) {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            deleteDirectory(file, true);
        } else {
            file.delete();
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.isFile() && file.delete();
    }

    /**
     * 目录（或文件）占用的字节数
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        // Nested directories are summed recursively; unlistable ones count as 0.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    /**
     * 文件所在存储器的可用字节数
     */
    public static long getAvailableStorageSize(File path) {
        try {
            StatFs stat = new StatFs(path.getPath());
            // Both factors are long, so large volumes don't overflow int. An invalid path makes
            // StatFs throw, which gives 0.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * 字节数显示为 B、K、M、G，如 1536 显示 "1.5K"
     */
    public static String getFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.##");
        // Thresholds are binary. 1048575 is under 1 M but rounds to "1024K".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "M";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "G";
    }

    /**
     * 把 "12.5M"、"800K"、"1G" 或纯字节数换算成字节，无法识别时为 0
     */
    public static int getFileBitCount(String size) {
        if (size == null) {
            return 0;
        }
        // Example: " 12.5m" becomes "12.5M", unit 1048576, result 13107200. A trailing B is
        // dropped first, so "800KB" also parses.
        String s = size.trim().toUpperCase();
        double unit = 1;
        if (s.endsWith("B")) {
            s = s.substring(0, s.length() - 1);
        }
        if (s.endsWith("K")) {
            unit = 1024;
        } else if (s.endsWith("M")) {
            unit = 1024 * 1024;
        } else if (s.endsWith("G")) {
            unit = 1024 * 1024 * 1024;
        }
        if (unit > 1) {
            s = s.substring(0, s.length() - 1);
        }
        try {
            // The cast truncates, and results above Integer.MAX_VALUE clamp to it; "3G" returns
            // 2147483647.
            return (int) (Double.parseDouble(s.trim()) * unit);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 下载图片保存的路径：图片目录/schema/fileName，目录不存在时创建
     */
    public static String getDownImageFolder(String schema, String fileName) {
        // A null schema puts the file directly in the public Pictures directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                schema == null ? "" : schema);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }
}
