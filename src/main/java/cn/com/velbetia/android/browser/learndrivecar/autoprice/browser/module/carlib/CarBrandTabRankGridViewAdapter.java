/*
 * Grid adapter that shows one cell per hot-selling series with its name and photo, and opens that
 * series' screen when the cell is tapped. Views are recycled through a ViewHolder stored in each
 * cell's tag. Every bind resets the text, the image request, the click listener and a fixed cell
 * height. The list passed in is used as it is, and getCount reads it directly, so it must not be
 * null.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.HotSaleData;
import cn.com.velbetia.android.browser.learndrivecar.utils.JumpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 热销车系网格适配器
 *
 */
public class CarBrandTabRankGridViewAdapter extends BaseAdapter{

	private Context mContext;
	
	private Activity mActivity;

	private LayoutInflater mInflater;

	private List<HotSaleData> mDatas = null;

	public CarBrandTabRankGridViewAdapter(Context mCtx, Activity activity, List<HotSaleData> data) {
		this.mDatas = data;
		this.mContext = mCtx;
		this.mActivity = activity;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Always returns null; cells read mDatas directly instead.
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		ViewHolder holder;

		// Views are inflated only for new cells; recycled cells reuse the holder found in the tag.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.gv_car_brand_tab_rank_item,null);
			
			holder.tv_gv_car_brand_tab_rank = (TextView)convertView.findViewById(R.id.tv_gv_car_brand_tab_rank);
			holder.iv_gv_car_brand_tab_rank = (ImageView)convertView.findViewById(R.id.iv_gv_car_brand_tab_rank);
			holder.ll_gv_car_brand_tab_rank = (LinearLayout)convertView.findViewById(R.id.ll_gv_car_brand_tab_rank);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final HotSaleData mData = mDatas.get(position);
		holder.tv_gv_car_brand_tab_rank.setText(mData.getSerialGroupName());
		
		String imgUrl = mData.getPhoto_350x260();
		if(imgUrl != null){
			// RGB_565 stores two bytes per pixel instead of four, halving memory for these photos
			// but dropping alpha.
			Picasso.with(mContext).load(imgUrl).config(Bitmap.Config.RGB_565).placeholder(R.mipmap.gv_qcbj_loading).error(R.mipmap.gv_qcbj_loaderror).into(holder.iv_gv_car_brand_tab_rank);
		}
		
		// A new listener is set on each bind, so a recycled cell opens the series it now shows,
		// captured through the final mData.
		holder.ll_gv_car_brand_tab_rank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpUtils.jump2CarseriesActivity(mActivity, String.valueOf(mData.getSerialGroupId()), mData.getSerialGroupName());
			}
		});
		
		// Every cell is forced to 140dp high, converted to pixels with the activity's resources,
		// whatever height the inflated layout has.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UIUtils.dpToPx(140, mActivity.getResources()));
		convertView.setLayoutParams(param);

		return convertView;
	}
	
	class ViewHolder{
		LinearLayout ll_gv_car_brand_tab_rank;
		TextView tv_gv_car_brand_tab_rank;
		ImageView iv_gv_car_brand_tab_rank;
	}

}
