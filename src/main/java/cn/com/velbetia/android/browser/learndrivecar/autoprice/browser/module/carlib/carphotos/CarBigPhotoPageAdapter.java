/*
 * Pager adapter that shows one zoomable full-size image per URL and loads each image with Picasso,
 * using loading and error drawables. Each page is a FrameLayout that instantiateItem adds to the
 * pager and destroyItem removes, and isViewFromObject relies on that same object. Tapping an image
 * calls the host activity's back handling.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carphotos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.ui.photoview.PhotoView;
import cn.com.velbetia.android.browser.learndrivecar.ui.photoview.PhotoViewAttacher;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CarBigPhotoPageAdapter extends PagerAdapter {

    private Activity context;
    private List<String> imagesUrl;
    private String articleRootDir;

    public CarBigPhotoPageAdapter(Activity context, List<String> imagesurl, String articlerootdir) {
        this.context = context;
        this.imagesUrl = imagesurl;
        this.articleRootDir = articlerootdir;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return imagesUrl != null ? imagesUrl.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == ((FrameLayout) arg1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
        // rebuilds all pages.
        return POSITION_NONE;
    }

    @SuppressLint("InflateParams")
    @Override
    public Object instantiateItem(View container, int position) {
        FrameLayout view = null;
        // For a null or empty list, or a position past the end, no view is added and null is
        // returned.
        if (null != imagesUrl && !imagesUrl.isEmpty() && position < imagesUrl.size()) {
            view = (FrameLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.auto_article_big_image_item, null);
            final PhotoView imageView = (PhotoView) view.findViewById(R.id.photos_gridview_detail_big_image);
            ((ViewPager) container).addView(view);
            String imageUrl = imagesUrl.get(position);
            // A null or empty URL still adds the page and the tap listener, but no image is
            // loaded.
            if ((null != imageUrl && !"".equals(imageUrl))) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                android.widget.FrameLayout.LayoutParams lp =
                    new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                imageView.setLayoutParams(lp);

                if (null != articleRootDir && !articleRootDir.equals("")) {
                }
                Picasso.with(context).load(imageUrl).placeholder(R.drawable.image_loading_default).error(R.mipmap.gv_qcbj_loaderror).into(imageView);
            }
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View view, float x, float y) {
                    // A tap anywhere on the image has the same effect as pressing back in the host
                    // activity.
                    context.onBackPressed();
                }
            });
        }
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((FrameLayout) object);
    }
}
