package cn.com.velbetia.android.browser.learndrivecar.cropphoto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 拍照、从相册选图
 */
public class CameraUtils {

	/**
	 * 打开相机拍照，照片写入uri
	 */
	public static void startCamera(Activity activity, int requestCode, Uri uri) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the image to uri, and the result Intent's data may
		// be null. Read the file at uri instead.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 从相册选择图片，结果在data.getData()
	 */
	public static void getLocalImage(Activity activity, int requestCode) {
		// The pick result comes back to onActivityResult under requestCode. A cancelled pick
		// carries no data.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, requestCode);
	}
}
