package cn.com.velbetia.android.browser.learndrivecar.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.ui.photoview.PhotoView;
import cn.com.velbetia.android.browser.learndrivecar.ui.photoview.PhotoViewAttacher;

/**
 * Shows a question picture full screen, zoomable; a tap closes it.
 */
public class ShowBigImage {

	/**
	 * The dialog is already showing when returned; the caller can keep it to dismiss it.
	 */
	public static Dialog showDialog(Bitmap bitmap, Activity activity) {
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// Inflated without a parent; the full-screen size comes from the layout params given to
		// setContentView.
		View layout = activity.getLayoutInflater().inflate(R.layout.subject_show_big_image, null);
		PhotoView photoView = (PhotoView) layout.findViewById(R.id.image_show_photoview);
		photoView.setImageBitmap(bitmap);
		// Only a tap on the picture closes the dialog; zooming and dragging do not.
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		dialog.show();
		return dialog;
	}
}
