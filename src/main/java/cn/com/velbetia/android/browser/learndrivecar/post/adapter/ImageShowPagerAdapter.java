package cn.com.velbetia.android.browser.learndrivecar.post.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.ImageItem;
import cn.com.velbetia.android.browser.learndrivecar.ui.photoview.PhotoView;
import cn.com.velbetia.android.browser.learndrivecar.ui.photoview.PhotoViewAttacher;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 帖子大图页：每页一张可缩放的网络图片，轻点图片关闭大图页
 */
public class ImageShowPagerAdapter extends PagerAdapter {

    private Activity activity;
    private List<ImageItem> images;

    public ImageShowPagerAdapter(Activity activity, List<ImageItem> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated against the container for layout params but not attached. It is added once
        // below.
        View view = LayoutInflater.from(activity).inflate(R.layout.image_show_pager_item, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.image_show_photoview);
        String url = images.get(position).getUrl();
        // A null or empty URL shows the placeholder directly instead of starting a load.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(activity).load(url).placeholder(R.drawable.image_loading_default)
                    .error(R.drawable.image_loading_default).into(photoView);
        } else {
            photoView.setImageResource(R.drawable.image_loading_default);
        }
        // Any tap on the image finishes the hosting activity, which closes the viewer.
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                activity.finish();
            }
        });
        container.addView(view);
        // The returned view is the page key, so isViewFromObject compares by identity and
        // destroyItem removes it.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
