package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 省内存地读图（RGB_565）与回收
 */
public class BitmapUtils {

    /**
     * A bad resource id throws Resources.NotFoundException from openRawResource.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, options());
        } finally {
            close(is);
        }
    }

    /**
     * 读 assets 下的图片，读不到返回 null
     */
    public static Bitmap readBitMapForAssets(Context context, String path) {
        InputStream is = null;
        try {
            is = context.getAssets().open(path);
            return BitmapFactory.decodeStream(is, null, options());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(is);
        }
    }

    /**
     * Null or already recycled bitmaps are ignored. The bitmap must not be drawn afterwards.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private static BitmapFactory.Options options() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return opt;
    }

    /**
     * A failed close is only logged.
     */
    private static void close(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
