package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 压缩图片：先按尺寸采样到不超过 800x480，再按质量压到 100K 以内
 */
public class BitmapCompressUtils {
    private static final float MAX_HEIGHT = 800f;
    private static final float MAX_WIDTH = 480f;
    private static final int MAX_KB = 100;

    /**
     * 读并压缩文件中的图片，读不到返回 null
     */
    public static Bitmap getImage(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions, allocates no pixels and returns null.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;
        // Set after the bounds pass. An unreadable file leaves outWidth/outHeight at -1, which
        // gives a sample size of 1.
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        return bitmap == null ? null : compressImage(bitmap);
    }

    /**
     * 压缩已读入的图片
     */
    public static Bitmap getImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Re-encodes at full quality so the bytes can be decoded again with a sample size.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize(image.getWidth(), image.getHeight());
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, opts);
        return bitmap == null ? null : compressImage(bitmap);
    }

    /**
     * Truncated ratio of the checked side over its limit, never below 1. For example, 2000x1000
     * gives 2000/480 = 4.
     */
    private static int sampleSize(int w, int h) {
        int be = 1;
        if (w > h && w > MAX_WIDTH) {
            be = (int) (w / MAX_WIDTH);
        } else if (w <= h && h > MAX_HEIGHT) {
            be = (int) (h / MAX_HEIGHT);
        }
        return be <= 0 ? 1 : be;
    }

    private static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Drops quality in steps of 10 (100, 90, ... 10) until the JPEG is at most 100 KB. Size is
        // floored to whole KB, so up to 100 KB + 1023 bytes passes.
        while (baos.size() / 1024 > MAX_KB && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        // Falls back to the uncompressed input if the JPEG can't be decoded.
        return bitmap == null ? image : bitmap;
    }
}
