/*
 * Feeds a ViewPager a looping image carousel: each page position the pager asks for is folded onto
 * the URL list by modulo, and the ImageView at the same index in the parallel view list is filled
 * through Picasso and attached to the container. The same ImageView objects are reused for every
 * lap, so imageViewsList must hold at least as many entries as viewlist.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.info;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import cn.com.velbetia.android.browser.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CarouselPagerAdapter extends PagerAdapter{
    private ArrayList<String> viewlist;
    private Context context;
    private ArrayList<ImageView> imageViewsList;
    private CarouselPagerAdapter adapter;
    /**
     * When true and exactly one URL is given, that page shows only a gray background and no image
     * is loaded.
     */
    private boolean isNot=false;

    public CarouselPagerAdapter() {
    }

    public CarouselPagerAdapter(ArrayList<String> viewlist, ArrayList<ImageView> imageViewsList, Context context, boolean isNot) {
        this.viewlist = viewlist;
        this.context = context;
        this.imageViewsList = imageViewsList;
        this.isNot=isNot;
    }

    public CarouselPagerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CarouselPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        // A single image reports one page so it cannot be swiped; otherwise the pager is given
        // Integer.MAX_VALUE pages to look endless. An empty list reports no pages.
        return viewlist.size()<=1? viewlist.size() :Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Left empty on purpose: pages are never removed here, and instantiateItem detaches a reused
     * view from its old parent before adding it again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * POSITION_NONE makes the pager discard and re-create every page on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int size=viewlist.size();
        // Maps the virtual position onto a real index, e.g. position 7 with 3 URLs gives 7 % 3 =
        // 1, the second image.
        position=position%viewlist.size();
        if (position < 0) {
            position = position + viewlist.size();
        }
        ImageView view=null;
        if (size==1&&isNot){
            view=imageViewsList.get(position);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setBackgroundResource(R.color.gray_f7f7f7);
        }else {
            view=imageViewsList.get(position);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(context).load(viewlist.get(position)).into(view);
        }
        /**
         * <li>先从原父布局中移除，再添加到容器
         */
        ViewParent vp = view.getParent();
        // The same ImageView may still sit in the container from an earlier lap, and adding a view
        // that already has a parent throws IllegalStateException.
        if (vp != null){
            ViewGroup parent = (ViewGroup)vp;
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

}
