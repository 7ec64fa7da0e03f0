package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

/**
 * 图片存入系统相册
 */
public class ImageUtils {

    /**
     * 把 imagePath 处的图片存入相册并提示结果；成功返回相册中的地址，失败返回 null
     */
    public static String insertImage(Context context, String imagePath, String title, String description) {
        try {
            String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), imagePath, title,
                    description);
            if (uri != null) {
                ToastUtils.show(context, "图片已保存到相册");
                return uri;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        ToastUtils.show(context, "图片保存失败");
        return null;
    }
}
