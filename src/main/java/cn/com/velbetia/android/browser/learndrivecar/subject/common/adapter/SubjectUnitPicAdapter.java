/*
 * Pages through the photos of one FivePics gallery in a ViewPager, one zoomable PhotoView per
 * page. The page count is pics.getNumber(), so setPics must supply a gallery whose number agrees
 * with the size of its data list. Creating a page reports that photo to the DataListener through
 * initData. Tapping a photo that has a description flips the shared isIntroVisible flag and calls
 * onImageViewClick, so setListener must be called before pages are built. getItemPosition forces
 * every page to be rebuilt after notifyDataSetChanged.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.FivePics;
import cn.com.velbetia.android.browser.learndrivecar.ui.photoview.PhotoView;
import cn.com.velbetia.android.browser.learndrivecar.ui.photoview.PhotoViewAttacher;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 功能描述：每个单元下的图片pagerAdapter
 */
public class SubjectUnitPicAdapter extends PagerAdapter {
    private Context context;
    private FivePics pics;
    private DisplayImageOptions options = null;
    /**
     * One flag serves the whole pager, so a tap on any page toggles the description state for all
     * of them; it starts true.
     */
    private boolean isIntroVisible = true;
    private DataListener listener;
    private ArrayList<String> urls;
    private int currentPos;
    private String total;

    public SubjectUnitPicAdapter() {

    }

    public SubjectUnitPicAdapter(Context context) {
        this.context = context;
    }

    public SubjectUnitPicAdapter(Context context, ArrayList<String> urls, String total) {
        this.context = context;
        this.urls = urls;
        this.total = total;
    }

    public boolean isIntroVisible() {
        return isIntroVisible;
    }

    public void setIsIntroVisible(boolean isIntroVisible) {
        this.isIntroVisible = isIntroVisible;
    }

    public FivePics getPics() {
        return pics;
    }

    public void setPics(FivePics pics) {
        this.pics = pics;
    }

    //回调接口
    public interface DataListener {
        void initData(int pos, FivePics.Photos photo);

        void onImageViewClick(boolean isVisible);
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // No gallery means an empty pager.
        return pics != null ? pics.getNumber() : 0;
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject) {
        return paramView == ((ViewGroup) paramObject);
    }

    @Override
    public Object instantiateItem(View paramViewGroup, final int position) {
        FrameLayout inflate = null;
        //必须大于0 pager才能显示数据
        if(pics!=null&&pics.getNumber()>0
                &&position<pics.getNumber()) {
            LayoutInflater inflate1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflate = (FrameLayout) inflate1.inflate(R.layout.subjectunit_pic_item, null);
            PhotoView album = (PhotoView) inflate.findViewById(R.id.photos_big_image);
            final FivePics.Photos photos = pics.getData().get(position);
            // Called for every page the pager builds, including off-screen neighbours, before its
            // image starts loading.
            listener.initData(position, photos);
            ((ViewPager) paramViewGroup).addView(inflate);
            String imageUrl = photos.getSourceUrl();

            // A null or empty source URL leaves the PhotoView without an image, though the tap
            // listener below is still attached.
            if (imageUrl != null && !"".equals(imageUrl)) {
                album.setScaleType(ImageView.ScaleType.FIT_CENTER);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                album.setLayoutParams(params);
                Picasso.with(context).load(imageUrl).placeholder(R.drawable.image_loading_default).error(R.drawable.image_loading_default).into(album, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        // A failed load shows a toast only when no network is available; other
                        // failures just leave the error drawable.
                        if(!NetworkUtils.isNetworkAvailable(context)){
                            ToastUtils.show(context,"网络异常");
                        }

                    }
                });
            }
            album.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // Photos without a description ignore taps. The first tap, with isIntroVisible
                    // true, reports true and clears the flag; the next reports false and sets it
                    // again.
                    if (photos != null && photos.getDesc() != null && !photos.getDesc().equals("")) {
                        if (isIntroVisible) {
                            listener.onImageViewClick(true);
                            isIntroVisible = false;
                        } else {
                            listener.onImageViewClick(false);
                            isIntroVisible = true;
                        }
                    }

                }
            });
        }

        return inflate;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate each page on notifyDataSetChanged,
        // so a new gallery from setPics replaces the old pages.
        return POSITION_NONE;
    }

    /**
     * The object is the FrameLayout returned by instantiateItem, removed from the pager here.
     */
    @Override
    public void destroyItem(View paramViewGroup, int paramInt, Object paramObject) {
        ((ViewPager) paramViewGroup).removeView((ViewGroup) paramObject);
    }

}
