package cn.com.velbetia.android.browser.learndrivecar.cropphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.velbetia.android.browser.R;

/** J18: a photo bigger than the crop frame is fitted to cover the frame and centred once the crop screen is laid out. */
@RunWith(RobolectricTestRunner.class)
public class CropPhotoActivityTest {

	@Test
	public void aBigPhotoCoversTheFrameAndIsCentred() throws Exception {
		// a photo from the camera (a file the crop screen decodes at its own size: 400x300 px)
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A 400x300 photo is wider than tall, so its height is the side that must just cover
			// the square frame.
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent crop = new Intent(RuntimeEnvironment.getApplication(), CropPhotoActivity.class)
				.putExtra(CropPhotoUtils.IMAGE_URI, Uri.fromFile(photo))
				.putExtra(CropPhotoUtils.CROP_PHOTO_DIR_PATH, photo.getParent())
				.putExtra(CropPhotoUtils.CROP_PHOTO_FROM, CropPhotoUtils.PHTOTO_REQUEST_TAKEPHOTO);
		CropPhotoActivity cropper = Robolectric.buildActivity(CropPhotoActivity.class, crop).setup().get();
		// Idling the main looper lets the layout pass that fits and centres the photo run before
		// the matrix is read.
		shadowOf(Looper.getMainLooper()).idle();

		ImageView image = (ImageView) ((ViewGroup) cropper.findViewById(R.id.photo_crop_layout)).getChildAt(0);
		assertEquals(400, image.getDrawable().getIntrinsicWidth());
		RectF shown = new RectF(0, 0, 400, 300);
		// This maps the bitmap's own bounds through the view's matrix, giving where the photo
		// lands on screen.
		image.getImageMatrix().mapRect(shown);
		float frame = image.getWidth() - 2 * 15; // the crop frame: a square 15dp in from each side (density 1)
		// With a 400x300 photo the scale is frame/300, so the height equals the frame and the
		// width is 4/3 of it, overhanging both sides.
		assertEquals(frame, shown.height(), 1f); // the shorter side just covers the frame
		assertEquals(image.getWidth() / 2f, shown.centerX(), 1f);
		assertEquals(image.getHeight() / 2f, shown.centerY(), 1f);
	}

	@Test
	public void theCropIsSavedIntoAFolderNotMadeYet() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The "avatar" folder is not created here, so the save itself has to make it.
		File dir = new File(photo.getParent(), "avatar");
		Intent crop = new Intent(RuntimeEnvironment.getApplication(), CropPhotoActivity.class)
				.putExtra(CropPhotoUtils.IMAGE_URI, Uri.fromFile(photo))
				.putExtra(CropPhotoUtils.CROP_PHOTO_DIR_PATH, dir.getPath())
				.putExtra(CropPhotoUtils.CROP_PHOTO_NAME, "crop_avatar");
		CropPhotoActivity cropper = Robolectric.buildActivity(CropPhotoActivity.class, crop).setup().get();
		cropper.findViewById(R.id.photo_crop_ok).performClick();
		// Idling lets anything the click posted to the main looper finish before the file is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		// The name extra gains a ".jpg" suffix; a missing file has length 0, so this also fails
		// when nothing was written.
		assertTrue(new File(dir, "crop_avatar.jpg").length() > 0);
	}
}
