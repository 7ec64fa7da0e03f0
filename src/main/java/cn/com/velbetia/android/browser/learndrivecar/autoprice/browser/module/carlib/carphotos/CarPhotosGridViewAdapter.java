/*
 * Adapter that lays out car photos three per list row: getCount rounds the photo count up to whole
 * rows, and getItem returns a three-slot array with null for slots past the end. getView reuses
 * row views through a holder, gives all rows the same three LayoutParams built once in init, hides
 * empty slots and loads thumbnails with Picasso. Tapping a slot collects the big-image path of
 * every photo and opens the image viewer at that photo's overall index. resetData replaces the
 * photo list together with the ids, title, sort URL and total that are passed to the viewer.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carphotos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarPhotos;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.utils.JumpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型图片网格适配器，每行显示三张图
 */
public class CarPhotosGridViewAdapter extends BaseAdapter {

    /**
     * Series id, model id and title are passed unchanged to the image viewer; resetData overwrites
     * all three.
     */
    private String mCarSeriesId;
    private String mCarModelId;
    private String mCurTitle;

    private List<CarPhotos.CarPhoto> mDatas = null;
    protected LayoutInflater mInflater = null;
    public Context mContext;
    /**
     * Passed to the viewer. It is set only when resetData receives a non-zero count, so it starts
     * at 0.
     */
    private int total;   // 图片的总数目
    private String sortUrl;

    public CarPhotosGridViewAdapter(Context context, String sReries, String sModel, String curlTitle) {
        mContext = context;
        mCarSeriesId = sReries;
        mCarModelId = sModel;
        mCurTitle = curlTitle;
        init();
    }

    private void init() {
        mDatas = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        // Each slot is one third of the screen width minus 40dp, and its height is one quarter,
        // which gives a 4:3 shape. Example: at 3 px per dp on a 1080 px screen, (1080 - 120) / 3 =
        // 320 px wide and 960 / 4 = 240 px high.
        int imageLayoutW = ((Env.screenWidth - UIUtils.dip2px(mContext, 40)) / 3);
        int imageLayoutH = ((Env.screenWidth - UIUtils.dip2px(mContext, 40)) / 4);
        lp1 = new LinearLayout.LayoutParams(imageLayoutW, imageLayoutH);
        lp2 = new LinearLayout.LayoutParams(imageLayoutW, imageLayoutH);
        lp3 = new LinearLayout.LayoutParams(imageLayoutW, imageLayoutH);
        // The first two slots get a 10dp right margin to space them from the next slot, the third
        // gets none, and all three get a 10dp top margin.
        lp1.setMargins(0, UIUtils.dip2px(mContext, 10), UIUtils.dip2px(mContext, 10), 0);
        lp2.setMargins(0, UIUtils.dip2px(mContext, 10), UIUtils.dip2px(mContext, 10), 0);
        lp3.setMargins(0, UIUtils.dip2px(mContext, 10), 0, 0);
    }

    @Override
    public int getCount() {
        // Rows hold three photos each, rounded up, so 6 photos give 2 rows and 7 give 3; an
        // empty list gives no rows.
        return mDatas != null ? (mDatas.size() + 2) / 3 : 0;
    }

    @Override
    public Object getItem(int position) {
        int size = mDatas.size();
        CarPhotos.CarPhoto[] threeMode = null;
        if (null != mDatas && size > 0 && position < mDatas.size() / 3 + 1) {
            threeMode = new CarPhotos.CarPhoto[3];
            // Slots map to list indexes position * 3 + 0, 1 and 2. With 7 photos, row 2 holds
            // index 6, and slots 1 and 2 stay null.
            if (position * 3 < size) {
                threeMode[0] = mDatas.get(position * 3);
            }
            if (position * 3 + 1 < size) {
                threeMode[1] = mDatas.get(position * 3 + 1);
            }
            if (position * 3 + 2 < size) {
                threeMode[2] = mDatas.get(position * 3 + 2);
            }
        }
        return threeMode;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private LinearLayout.LayoutParams lp1;
    private LinearLayout.LayoutParams lp2;
    private LinearLayout.LayoutParams lp3;

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 缓存模式
        Cache holder = null;
        // A recycled row already carries its holder in the tag, so only a new row is inflated and
        // looked up.
        if (convertView == null) {
            holder = new Cache();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.auto_car_photos_gridview_item, null);
            holder.image1 = (ImageView) convertView.findViewById(R.id.car_photos_gridview_item_image1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.car_photos_gridview_item_image2);
            holder.image3 = (ImageView) convertView.findViewById(R.id.car_photos_gridview_item_image3);
            convertView.setTag(holder);
        } else {
            holder = (Cache) convertView.getTag();
        }
        // All rows share the same three LayoutParams instances created in init.
        holder.image1.setLayoutParams(lp1);
        holder.image2.setLayoutParams(lp2);
        holder.image3.setLayoutParams(lp3);
        // 点击小图时带上全部大图地址跳转到大图浏览
        holder.image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full list of big-image paths is built at click time, so it reflects the data
                // as it is when the user taps.
                ArrayList<String> bigImageUrlList = new ArrayList<>();
                for (CarPhotos.CarPhoto mData : mDatas) {
                    bigImageUrlList.add(mData.getBigPath());
                }
                if (TextUtils.isEmpty(mCarModelId)) {
                    // The current title is sent only when there is no model id; otherwise an empty
                    // title is sent. The start index is the photo's place in the whole list: row
                    // 2, slot 0 gives 6.
                    JumpUtils.jump2ImageShowActivity((Activity) mContext, mCarSeriesId, mCarModelId, mCurTitle, position * 3, bigImageUrlList, total, sortUrl);
                } else {
                    JumpUtils.jump2ImageShowActivity((Activity) mContext, mCarSeriesId, mCarModelId, "", position * 3, bigImageUrlList, total, sortUrl);
                }
            }
        });
        holder.image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> bigImageUrlList = new ArrayList<>();
                for (CarPhotos.CarPhoto mData : mDatas) {
                    bigImageUrlList.add(mData.getBigPath());
                }
                if (TextUtils.isEmpty(mCarModelId)) {
                    JumpUtils.jump2ImageShowActivity((Activity) mContext, mCarSeriesId, mCarModelId, mCurTitle, position * 3 + 1, bigImageUrlList, total, sortUrl);
                } else {
                    JumpUtils.jump2ImageShowActivity((Activity) mContext, mCarSeriesId, mCarModelId, "", position * 3 + 1, bigImageUrlList, total, sortUrl);
                }
            }
        });
        holder.image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> bigImageUrlList = new ArrayList<>();
                for (CarPhotos.CarPhoto mData : mDatas) {
                    bigImageUrlList.add(mData.getBigPath());
                }
                if (TextUtils.isEmpty(mCarModelId)) {
                    JumpUtils.jump2ImageShowActivity((Activity) mContext, mCarSeriesId, mCarModelId, mCurTitle, position * 3 + 2, bigImageUrlList, total, sortUrl);
                } else {
                    JumpUtils.jump2ImageShowActivity((Activity) mContext, mCarSeriesId, mCarModelId, "", position * 3 + 2, bigImageUrlList, total, sortUrl);
                }
            }
        });
        CarPhotos.CarPhoto[] item = (CarPhotos.CarPhoto[]) this.getItem(position);
        if (item != null) {
            if (item[0] != null) {
                holder.image1.setVisibility(View.VISIBLE);
                String url1 = item[0].getSmallPath();
                Picasso.with(mContext).load(url1).placeholder(R.drawable.auto_app_image_loading).error(R.drawable.auto_app_image_loading).into(holder.image1);
            } else {
                // Hides a slot that has no photo, which happens in a final row that is only partly
                // filled.
                holder.image1.setVisibility(View.GONE);
            }
            if (item[1] != null) {
                holder.image2.setVisibility(View.VISIBLE);
                String url2 = item[1].getSmallPath();
                Picasso.with(mContext).load(url2).placeholder(R.drawable.auto_app_image_loading).error(R.drawable.auto_app_image_loading).into(holder.image2);
            } else {
                holder.image2.setVisibility(View.GONE);
            }
            if (item[2] != null) {
                holder.image3.setVisibility(View.VISIBLE);
                String url3 = item[2].getSmallPath();
                Picasso.with(mContext).load(url3).placeholder(R.drawable.auto_app_image_loading).error(R.drawable.auto_app_image_loading).into(holder.image3);
            } else {
                holder.image3.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * 重置数据
     *
     * @param list          小图
     * @param total         图片的总数目，为0时保留原值
     */
    public void resetData(List<CarPhotos.CarPhoto> list, int total, String sortUrl, String mCarSeriesId, String mCarModelId, String mCurTitle) {
        // 清空原有数据
        clearData();
        // A null list is skipped, so a reset with null leaves the adapter empty.
        addAll(list);
        // A total of 0 keeps the previous total, while the other fields are always overwritten,
        // even with null.
        if (total != 0) this.total = total;
        this.sortUrl = sortUrl;
        this.mCarSeriesId = mCarSeriesId;
        this.mCarModelId = mCarModelId;
        this.mCurTitle = mCurTitle;
    }

    public void clearData() {
        mDatas.clear();
    }

    public void addAll(List<CarPhotos.CarPhoto> data) {
        if (data != null) mDatas.addAll(data);
    }

    /**
     * Holds the three slot views of one row, so findViewById runs only when a row is first
     * inflated.
     */
    private class Cache {
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
    }
}
