/*
 * Stacks a zoomable image view under a crop-frame view, with both filling this layout, and loads
 * the photo into the image view whenever the layout changes. The caller must set the photo Uri and
 * source code before the first layout pass, because onLayout reads both. clip() then asks the
 * image view for the framed region.
 */
package cn.com.velbetia.android.browser.learndrivecar.cropphoto;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.velbetia.android.browser.learndrivecar.utils.BitmapCompressUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import java.io.IOException;

/**
 * <p>
 * Description:可以放大缩小移动的框架布局
 * </p>
 */
public class ClipImageLayout extends RelativeLayout
{

	private ClipZoomImageView mZoomImageView;
	private ClipImageBorderView mClipImageView;

	/**
	 * 直接写死了大小，可以提取为自定义属性
	 */
	private int mHorizontalPadding;

        Uri photoUri;
        /**
         * Source code compared with CropPhotoUtils.PHTOTO_REQUEST_TAKEPHOTO. If it is never set it
         * stays 0, so the content-resolver branch is taken.
         */
        int from;

        public void setPhotoUri(Uri photoUri) {
                this.photoUri = photoUri;
        }

        public void setFrom(int from) {
                this.from = from;
        }

        public ClipImageLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		mHorizontalPadding = UIUtils.dip2px(context, 15.0F);

		mZoomImageView = new ClipZoomImageView(context);
		mClipImageView = new ClipImageBorderView(context);

		ViewGroup.LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Child order matters: the frame view is added second, so it is drawn over the image view.
		this.addView(mZoomImageView, lp);
		this.addView(mClipImageView, lp);
		// 计算padding的px
		mHorizontalPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, mHorizontalPadding, getResources()
						.getDisplayMetrics());
		// Both children get the same inset value, so set them together after it is computed.
		mZoomImageView.setHorizontalPadding(mHorizontalPadding);
		mClipImageView.setHorizontalPadding(mHorizontalPadding);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Reloads only when size or position changed. A camera photo is read straight from the
		// Uri's file path; any other source goes through the content resolver.
		if(changed) {
                        Bitmap bitmap = null;
                        if(from == CropPhotoUtils.PHTOTO_REQUEST_TAKEPHOTO) {
                                bitmap = BitmapCompressUtils.getImage(photoUri.getPath());
                        }else{
                                ContentResolver resolver = getContext().getContentResolver();
                                try {
                                        bitmap = BitmapCompressUtils.getImage(MediaStore.Images.Media.getBitmap(resolver, photoUri));
                                } catch (IOException e) {
                                        // On IOException bitmap stays null, and null is then
                                        // passed to setImageBitmap.
                                        e.printStackTrace();
                                }
                        }
                        mZoomImageView.setImageBitmap(bitmap);
                        invalidate();
                }
		super.onLayout(changed, left, top, right, bottom);
	}

	public Bitmap clip()
	{
		return mZoomImageView.clip();
	}

}
