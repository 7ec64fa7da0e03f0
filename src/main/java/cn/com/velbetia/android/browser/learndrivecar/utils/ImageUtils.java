package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

/**
 * 图片存入系统相册
 */
public class ImageUtils {

    /**
     * Only disk caching matters here, so the loaded image leaves a file that cachedFile can find.
     */
    private static final DisplayImageOptions CACHE_ON_DISK = new DisplayImageOptions.Builder().cacheOnDisk(true).build();

    /**
     * 把图片存入相册并提示结果。image 是图片的网址（存的是 ImageLoader 磁盘缓存里它的文件；还没缓存时先下载进缓存，
     * 存好后再提示，此时返回 null）或本机文件路径。成功返回相册中的地址，失败返回 null
     */
    public static String insertImage(final Context context, String image, final String title, final String description) {
        if (isUrl(image) && cachedFile(image) == null && ImageLoader.getInstance().isInited()) {
            // 大图页用 Picasso 显示，ImageLoader 的缓存里多半还没有这张
            ImageLoader.getInstance().loadImage(image, CACHE_ON_DISK, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Prefers a full decode of the cached file over loadedImage, which ImageLoader
                    // may have scaled.
                    Bitmap bitmap = decode(cachedFile(imageUri));
                    insert(context, bitmap != null ? bitmap : loadedImage, title, description);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    insert(context, null, title, description);
                }
            });
            // The toast and the album entry come later, from the listener.
            return null;
        }
        // Non-URL input is treated as a local path. An uncached URL while ImageLoader is not
        // initialised ends here as a failure.
        return insert(context, decode(isUrl(image) ? cachedFile(image) : localFile(image)), title, description);
    }

    private static String insert(Context context, Bitmap bitmap, String title, String description) {
        // A null bitmap skips insertion and is reported as failure.
        String uri = bitmap == null ? null
                : MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, description);
        ToastUtils.show(context, uri != null ? "图片已保存到相册" : "图片保存失败");
        return uri;
    }

    private static boolean isUrl(String image) {
        return image != null && (image.startsWith("http://") || image.startsWith("https://"));
    }

    /** 网址在 ImageLoader 磁盘缓存里的文件，没有时为 null */
    private static File cachedFile(String url) {
        return ImageLoader.getInstance().isInited() ? DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache()) : null;
    }

    private static File localFile(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    private static Bitmap decode(File file) {
        return file != null && file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
