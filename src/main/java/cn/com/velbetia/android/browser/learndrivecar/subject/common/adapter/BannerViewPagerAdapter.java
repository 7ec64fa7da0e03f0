/*
 * Supplies a ViewPager with banner images that appear to loop: getCount reports a huge page count,
 * and instantiateItem folds each page position back onto the list with a modulo. Each ImageView
 * carries its BannerData as its tag. On a tap, onClick reads that tag and logs an analytics event
 * chosen by isBanner. It then builds a Bundle of extras from the banner's type through the private
 * TypeIntent helper and starts whatever Intent CommonJumpProtocolUtils returns. The list from the
 * constructor is read in place, and instantiateItem divides by its size.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.BannerData;
import cn.com.velbetia.android.browser.learndrivecar.utils.CommonJumpProtocolUtils;

import com.imofan.android.basic.Mofang;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 功能描述: banner的adapter
 */
public class BannerViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private List<BannerData> bannerDatas;
    private Context mContext;
    /**
     * isBanner is an opaque code: 531 and 541 select the click event logged in onClick, and any
     * non-zero value is also passed on as the "isBanner" extra.
     */
    private int isBanner;

    public BannerViewPagerAdapter(Context context, List<BannerData> bannerDatas,int isBanner) {
        this.mContext = context;
        this.bannerDatas = bannerDatas;
        this.isBanner = isBanner;
    }

    @Override
    public int getCount() {
        //这里可以设置一个很大的值 既是实现循环效果的方法 目前我设为了int的最大值
        return bannerDatas == null || bannerDatas.isEmpty() ? 0 : bannerDatas.size()==1?1:Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
       // Maps the virtual page onto a real banner: with 3 banners, page 7 gives 7 % 3 = 1, the
       // second banner.
       int comPosition = position % bannerDatas.size();
        if (comPosition < 0) {
            // current item is 0，click left arrow，should display last pic，make compPosition = size - 1
            comPosition = comPosition + bannerDatas.size();
        }
        ImageView imageView = new ImageView(mContext);
        //设置scaleType是FIT_XY 保证图片能完全填充布局 多余的会截取掉
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The tag carries the banner to onClick, so one listener instance serves every page.
        imageView.setTag(bannerDatas.get(comPosition));
        imageView.setOnClickListener(this);
        // If loading fails, the error drawable is shown in place of the banner.
        Picasso.with(mContext).load(bannerDatas.get(comPosition).getImagePath())
                .error(R.mipmap.gv_qcbj_loaderror).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        BannerData bannerData = (BannerData) v.getTag();
        if (isBanner ==531){
            Mofang.onEvent(mContext, "enroll_banner_click","-");
        }else if (isBanner==541){
            Mofang.onEvent(mContext, "sf_banner_click","-");
        }
        // The Intent is resolved from the banner type together with the extras built below. A null
        // result starts nothing.
        Intent intent = CommonJumpProtocolUtils.TypeIntent(mContext, bannerData.getType(),TypeIntent(bannerData));
        if (intent!=null){
            mContext.startActivity(intent);
        }
    }
    private Bundle TypeIntent(BannerData bannerData) {
        if (bannerData==null){
            return null;
        }
        // The type string is parsed as a number, so a non-numeric type makes Integer.valueOf throw
        // NumberFormatException.
        int type = Integer.valueOf(bannerData.getType());
        Bundle bundle=new Bundle();
        if (isBanner!=0){
            bundle.putInt("isBanner",isBanner);
        }
        // Each type puts different extras under its own keys, and cases 3 and 4 use the same keys.
        // A type outside 1 to 7 leaves only the optional "isBanner" entry.
        switch (type) {
            case 1://话题类型
                bundle.putString("topicId",bannerData.getId());
                bundle.putString("type", bannerData.getType());
                bundle.putString("title", bannerData.getTitle());
                break;
            case 2:
                bundle.putString("id", bannerData.getId());
                bundle.putString("type", bannerData.getType());
                bundle.putString("title", bannerData.getTitle());
                bundle.putBoolean("isTerminal", false);
                break;
            case 3://跳转网页类型
                bundle.putString("url", bannerData.getUrl());
                bundle.putString("type", bannerData.getType());
                bundle.putString("title", bannerData.getTitle());
                break;
            case 4://跳转网页类型
                bundle.putString("url", bannerData.getUrl());
                bundle.putString("type", bannerData.getType());
                bundle.putString("title", bannerData.getTitle());
                break;
            case 5:
                bundle.putString("type", bannerData.getType());
                break;
            case 6:
                // activeId is parsed to an int here too, with the same exception on a non-numeric
                // value.
                bundle.putInt("activeId", Integer.valueOf(bannerData.getActiveId()));
                break;
            case 7://专题
                bundle.putString("subjectId",bannerData.getId());
                break;
        }
        return bundle;
    }
}
