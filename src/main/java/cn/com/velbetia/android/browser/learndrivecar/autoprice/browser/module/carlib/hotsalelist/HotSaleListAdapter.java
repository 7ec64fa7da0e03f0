/*
 * Fills hot-sale list rows from HotSaleData items, reusing each row's child views through a
 * ViewHolder kept in the view's tag. getView sets a rank cell from the position, with medal images
 * for the first three rows and a number after them. It also shows a price or a no-quote text, the
 * monthly sales and the series name. A group-buying tag appears when isExist finds the series name
 * in the global Env.activityData list, and the photo is loaded with Picasso.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.hotsalelist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.HotSaleData;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.BaseDataAdapter;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.ui.FreedomImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HotSaleListAdapter extends BaseDataAdapter<HotSaleData>{
	
	private static final String TAG = HotSaleListAdapter.class.getSimpleName();
	
	/**
	 * Holds the child views of one inflated row so findViewById runs only once per row, when the
	 * row is created.
	 */
	class ViewHolder {
		TextView carNameTV;
		TextView priceTV;
		FreedomImageView carPicIV;
        TextView rankTV;
        TextView team_buying_tagTV;
        
        TextView salesTV;
	}

	public HotSaleListAdapter(Context mCtx) {
		super(mCtx);
	}
	
	/**
	 * Universal Image Loader settings: a loading placeholder, caching in memory and on disk, EXIF
	 * orientation respected, and RGB_565 bitmaps that use half the memory of ARGB_8888.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.app_image_loading)
			.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
			.cacheOnDisk(true).considerExifParams(true).build();
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder stored in the tag. Otherwise the stored holder is read back.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.hot_sale_list_item, null);
			holder.rankTV = (TextView) convertView.findViewById(R.id.rankTV);
			holder.carPicIV = (FreedomImageView) convertView.findViewById(R.id.imageview_logo);
			holder.carNameTV = (TextView) convertView.findViewById(R.id.carNameTV);
			holder.priceTV = (TextView) convertView.findViewById(R.id.discountPriceTV);
			holder.team_buying_tagTV = (TextView) convertView.findViewById(R.id.tag_group_buying);
			holder.salesTV = (TextView) convertView.findViewById(R.id.salesTV);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		HotSaleData bean = getData(position);
		if(bean != null){
            // A recycled row may still show an earlier row's medal or number, so both are cleared
            // before the rank is set.
            holder.rankTV.setBackgroundResource(0);
            holder.rankTV.setText("");
            if(position == 0){
                holder.rankTV.setBackgroundResource(R.drawable.gold_icon);
            }else if(position == 1){
                holder.rankTV.setBackgroundResource(R.drawable.silver_icon);
            }else if(position == 2){
                holder.rankTV.setBackgroundResource(R.drawable.copper_icon);
            }else{
                // Ranks are 1-based: position 3 shows "4" in dark grey, because positions 0 to 2
                // show medal images instead of text.
                holder.rankTV.setText(""+(position+1));
                holder.rankTV.setTextColor(Color.parseColor("#333333"));
            }

            // The tag is made INVISIBLE rather than GONE, so the row layout keeps its space either
            // way.
            if (isExist(bean.getSerialGroupName())) {
            	  holder.team_buying_tagTV.setVisibility(View.VISIBLE);
			}else {
				holder.team_buying_tagTV.setVisibility(View.INVISIBLE);
			}
            
            holder.carNameTV.setText(bean.getSerialGroupName());
            // A price of "0" or "" shows the no-quote text. Otherwise the price is followed by the
            // ten-thousand-yuan-and-up suffix, so "12.5" becomes "12.5万起".
            if("0".equals(bean.getPrice()) || "".equals(bean.getPrice())){
                holder.priceTV.setText("暂无报价");
            }else{
                holder.priceTV.setText(bean.getPrice()+"万起");
            }
            holder.salesTV.setText("最近1个月销量："+bean.getTotal()+"辆");
            String imgUrl = bean.getPhoto_350x260();
            if(imgUrl != null){
                // Picasso decodes in RGB_565 and uses the loading drawable both as placeholder and
                // on error. The callback leaves success and error to that setup.
                Picasso.with(mContext.getApplicationContext()).load(imgUrl).config(Bitmap.Config.RGB_565)
                .placeholder(R.drawable.app_image_loading).error(R.drawable.app_image_loading)
                .into(holder.carPicIV, new Callback() {
                    @Override
                    public void onSuccess() {
                    }
                    @Override
                    public void onError() {
                    }
                });
            }
        }
		return convertView;
	}

	/** 判断此品牌是否参与了团购活动
	 */
	private boolean isExist(String name) {
		// Checks every entry of Env.activityData. An entry's series names are joined by "、" and
		// are compared exactly, with case mattering, to the name given. For example, names "A、B"
		// with name "B" gives true. The break leaves only the inner loop, so any match anywhere
		// gives true. A null or empty list gives false.
		long t1 = System.nanoTime();
		boolean isExist = false;
		//判断数据是否为空
		if (Env.activityData != null && !Env.activityData.isEmpty()) {
			//遍历所有数据
			for (int i = 0; i < Env.activityData.size(); i++) {
				String names =Env.activityData.get(i).getSerialGroupNames();
				if (names != null && names.length() > 0) {
					
					//获取用分隔符分割的品牌
	                String [] namess = names.split("、");
	                //for循环遍历这些品牌，与传入的品牌名进行比较
	                if (namess.length > 0) {
	                    for(String temp : namess) {
	                        if (temp != null && temp.equals(name)) {
	                        	isExist = true;
	                        	break;
	                        }
	                    }
	                }
				}
			}
		}
		      
		return isExist;
	}
	
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Keeps the URIs that have already faded in, so each image is animated only on its first
     * completed load.
     */
    private List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    /**
     * When a load completes with a bitmap, fades the image in over 500 ms the first time its URI
     * is seen, then records the URI.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
