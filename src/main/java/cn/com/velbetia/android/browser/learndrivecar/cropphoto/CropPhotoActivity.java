/*
 * Full-screen screen that shows the photo named by the incoming Intent in a ClipImageLayout. init
 * copies the Uri, directory, base name and source code from the Intent extras and passes the Uri
 * and source to the layout before it is laid out. Confirm clips the image, posts the JPEG save to
 * a Handler, returns the file Uri and finishes. Cancel finishes with no result set.
 */
package cn.com.velbetia.android.browser.learndrivecar.cropphoto;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;

import com.imofan.android.basic.Mofang;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>
 * Description: 裁剪
 * </p>
 */
public class CropPhotoActivity extends BaseActivity {

	private ContentResolver mContentResolver;

	private ClipImageLayout photo_crop_layout;

	private Button photo_crop_ok, photo_crop_disok;

	private final Handler mHandler = new Handler();
	File cropPhotoDir;
	String cropPhotoName;
        Uri targetUri;
        int from;

	@Override
	protected void loadViewLayout() {
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_crop_photo);
	}

	@Override
	protected void findViewById() {
		photo_crop_layout = (ClipImageLayout) findViewById(R.id.photo_crop_layout);
		photo_crop_ok = (Button) findViewById(R.id.photo_crop_ok);
		photo_crop_disok = (Button) findViewById(R.id.photo_crop_disok);
	}

	@Override
	protected void setListener() {
		photo_crop_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doCropImage();
			}
		});
		photo_crop_disok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CropPhotoActivity.this.finish();
			}
		});
	}

	@Override
	protected void init() {
		mContentResolver = getContentResolver();
		Intent intent = getIntent();
                targetUri = intent.getParcelableExtra(CropPhotoUtils.IMAGE_URI);
                // The directory extra must be present, since a null path makes the File
                // constructor throw.
                cropPhotoDir = new File(intent.getStringExtra(CropPhotoUtils.CROP_PHOTO_DIR_PATH));
		cropPhotoName = intent.getStringExtra(CropPhotoUtils.CROP_PHOTO_NAME);
                // A missing source extra defaults to gallery, which the layout loads through the
                // content resolver.
                from = intent.getIntExtra(CropPhotoUtils.CROP_PHOTO_FROM, CropPhotoUtils.PHOTO_REQUEST_GALLERY);
		// 获取要裁剪的图片
                photo_crop_layout.setPhotoUri(targetUri);
                photo_crop_layout.setFrom(from);
	}

	/**
	 * 开始裁剪图片
	 */
	private void doCropImage() {
		final Bitmap bitmap = photo_crop_layout.clip();
		// This Handler was created when the activity was built, so the save runs later on its
		// looper, after setResult and finish below have already run.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				saveDrawableToSDCard(bitmap);
			}
		});

		// Uses the same directory and naming rule as the save. For example, name "avatar" gives
		// <dir>/avatar.jpg, and a null or empty name gives <dir>/crop_photo.jpg.
		Uri uri = Uri.fromFile(new File(cropPhotoDir.getPath() + File.separator + CropPhotoUtils.getCropPhotoFileName(cropPhotoName)));
		Intent i = new Intent("inline-data");
		i.putExtra(CropPhotoUtils.CROP_IMAGE_URI, uri);
		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * 将裁剪好的图片保存
	 * 
	 * @param bitmap
	 */
	private void saveDrawableToSDCard(Bitmap bitmap) {
		try {
			File file = null;
			try {
				// The file is made only if the directory exists or can be created. Otherwise
				// nothing is written, but the bitmap is still recycled.
				if (cropPhotoDir != null && (cropPhotoDir.isDirectory() || cropPhotoDir.mkdirs())) {
					file = new File(cropPhotoDir, CropPhotoUtils.getCropPhotoFileName(cropPhotoName));
					file.createNewFile();
				}
				if (file == null) {
					return;
				}
				FileOutputStream out = new FileOutputStream(file);
				// Quality 100 is the highest JPEG quality.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

				out.flush();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} finally {
			// Recycled on every path, so the clipped bitmap must not be used after this call.
			bitmap.recycle();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the tracking call in onPause below.
		Mofang.onResume(this, "\u66f4\u6362\u5934\u50cf");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
}
