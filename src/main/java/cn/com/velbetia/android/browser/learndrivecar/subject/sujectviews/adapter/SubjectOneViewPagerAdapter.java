/*
 * Supplies banner pages to a ViewPager and turns a tap on a banner into an activity launch. With
 * more than one banner the page count is huge, and instantiateItem folds each position back onto
 * the list with a modulo, so paging seems endless. Each page is a new ImageView tagged with its
 * BannerData. The shared click handler reads that tag, builds an extras Bundle and passes it to
 * CommonJumpProtocolUtils.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.SubjectOneView;
import cn.com.velbetia.android.browser.learndrivecar.utils.CommonJumpProtocolUtils;

import com.imofan.android.basic.Mofang;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;

public class SubjectOneViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Held by reference from the caller; its size sets both the page count and the modulo in
     * instantiateItem.
     */
    private LinkedList<SubjectOneView.BannerData> datas;
    private Context mContext;
    private LinkedList<ImageView> mViews;

    public SubjectOneViewPagerAdapter(LinkedList<SubjectOneView.BannerData> datas, Context context) {
        this.mContext = context;
        this.datas = datas;
        this.mViews = new LinkedList<>();
    }

    // A single banner stays static; several banners page endlessly.
    public int getCount() {
        // Zero banners yields no pages.
        return this.datas.size() > 1 ? Integer.MAX_VALUE : this.datas.size();
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * instantiateItem returns the ImageView itself as the page key, so identity comparison is
     * enough.
     */
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the virtual position onto a banner: with 3 banners, position 7 gives 7 % 3 = 1.
        // This runs only for a non-empty list, because a modulo by zero would throw.
        int index = position % this.datas.size();
        // Java's % keeps the sign of the dividend, so -1 % 3 = -1 would become 2 here.
        if (index < 0) {
            index += this.datas.size();
        }
        ImageView view = new ImageView(this.mContext);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        // The tag carries the banner to onClick, so one listener serves every page.
        view.setTag(this.datas.get(index));
        view.setOnClickListener(this);
        Picasso.with(this.mContext).load(this.datas.get(index).mImagePath).error(R.mipmap.gv_qcbj_loaderror).into(view);
        container.addView(view);
        return view;
    }

    public void onClick(View v) {
        SubjectOneView.BannerData mData = (SubjectOneView.BannerData) v.getTag();
        Intent mIntent = CommonJumpProtocolUtils.TypeIntent(this.mContext, mData.mType, TypeIntent(v));
        // The jump helper may return null, and then the tap does nothing.
        if (mIntent != null) {
            this.mContext.startActivity(mIntent);
        }
    }

    /**
     * Builds the extras for the banner's jump type. It records an analytics event on every call,
     * before the switch.
     */
    private Bundle TypeIntent(View view) {
        SubjectOneView.BannerData mData = (SubjectOneView.BannerData) view.getTag();
        Bundle mBundle = new Bundle();
        mBundle.putInt("isBanner", 261);
        // mType must be a numeric string, or Integer.valueOf throws NumberFormatException and the
        // click fails.
        int type = Integer.valueOf(mData.mType).intValue();
        Mofang.onEvent(this.mContext, "banner_click", "点击顶部轮播图");
        // A type outside 1 to 7 leaves only the isBanner entry in the bundle.
        switch (type) {
            case 1:
                mBundle.putString("topicId", mData.mId);
                mBundle.putString("type", mData.mType);
                mBundle.putString("title", mData.mTitle);
                break;
            case 2:
                mBundle.putString("id", mData.mId);
                mBundle.putString("type", mData.mType);
                mBundle.putString("title", mData.mTitle);
                mBundle.putBoolean("isTerminal", false);
                break;
            case 3:
                mBundle.putString("url", mData.mUrl);
                mBundle.putString("type", mData.mType);
                mBundle.putString("title", mData.mTitle);
                break;
            case 4:
                mBundle.putString("url", mData.mUrl);
                mBundle.putString("type", mData.mType);
                mBundle.putString("title", mData.mTitle);
                break;
            case 5:
                mBundle.putString("type", mData.mType);
                break;
            case 6:
                // Type 6 also parses mActiveId, so that value must be numeric too.
                mBundle.putInt("activeId", Integer.valueOf(mData.mActiveId).intValue());
                break;
            case 7:
                mBundle.putString("subjectId", mData.mId);
                break;
        }
        return mBundle;
    }
}
