package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截取当前页面存为 PNG
 */
public class ScreenShotUtil {

    /**
     * 截屏写入 file（覆盖旧文件），成功返回 true
     */
    public static boolean shoot(Activity activity, File file) {
        View view = activity.getWindow().getDecorView();
        // Before layout the decor view is 0x0, and createBitmap would throw.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        // RGB_565 has no alpha, so the PNG is opaque.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        File dir = file.getParentFile();
        // If mkdirs fails, the FileOutputStream below throws and the method returns false.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Recycled in finally, after compress has finished, whatever the outcome.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
