/*
 * Shows a list of banners as swipeable pages, each an ImageView filled by Picasso, and opens a
 * screen for the banner that is tapped. The constructor stores the context and list, then installs
 * the inner adapter, which reads that list on every call. Each page's view is tagged with its
 * BannerData, so the click handler can build a Bundle and Intent from it without knowing the page
 * position.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.BannerData;
import cn.com.velbetia.android.browser.learndrivecar.utils.CommonJumpProtocolUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

public class BannerViewPager extends ViewPager{
    private Context mContext;
    private List<BannerData> bannerDatas;

    public BannerViewPager(Context context,List<BannerData> datas) {
        super(context);
        this.mContext = context;
        // The adapter reads bannerDatas from this view, so the list is assigned before setAdapter.
        bannerDatas = datas;
        setAdapter(new BannerPagerAdapter());

    }

    class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return bannerDatas == null ? 0 : bannerDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //考虑position过大或者过小
            int dataSize = position % bannerDatas.size();
            // Java's % keeps the sign of the dividend, so a negative position stays negative: with
            // 3 banners, -1 % 3 is -1, and adding 3 gives index 2.
            if (dataSize < 0){
                dataSize = dataSize + bannerDatas.size();
            }

            ImageView imageView = new ImageView(mContext);
            //让我们的图片布局方式修改为填充布局
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The tag carries the banner to onClick.
            imageView.setTag(bannerDatas.get(dataSize));
            imageView.setOnClickListener(this);

            //使用Picasso来加载图片
            Picasso.with(mContext).load(bannerDatas.get(dataSize).getImagePath()).error(R.mipmap.gv_qcbj_loaderror).into(imageView);

            //将当前ImageView对象，加到ViewPager对象上
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added.
            container.removeView((View) object);
        }

        @Override
        public void onClick(View view) {
            BannerData data = (BannerData) view.getTag();
            //统一跳转
            Bundle bundle = new Bundle();
            bundle.putString("type",data.getType());
            bundle.putString("title",data.getTitle());
            bundle.putString("id",data.getId());
            bundle.putString("url",data.getUrl());
            bundle.putString("topicId",data.getTopicId());
            bundle.putString("activeId",data.getActiveId());
            bundle.putBoolean("isTerminal",false);
            // The banner's type both selects the Intent and travels in the bundle.
            Intent intent = CommonJumpProtocolUtils.TypeIntent(mContext,data.getType(),bundle);
            mContext.startActivity(intent);
        }
    }

    private Handler mHandle = new Handler() {
    };
}
