/*
 * Binds CarNews items to list rows with the view-holder pattern and loads each thumbnail through
 * Picasso. It holds the same list instance that the activity fills, so the rows reflect that
 * list's contents after notifyDataSetChanged.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.carnews;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CarNewsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CarNews> infoData;
	private int imgHeight;
	private int imgWidth;

	public CarNewsAdapter(Context context, ArrayList<CarNews> infoData) {
		super();
		this.context = context;
		this.infoData = infoData;
		imgWidth = UIUtils.dip2px(context, 93);
		imgHeight = UIUtils.dip2px(context, 62);
	}

	@Override
	public int getCount() {

		return infoData.size();
	}

	@Override
	public Object getItem(int position) {

		return infoData == null ? null : infoData.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The row position doubles as the item id.
		return infoData == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;

		// A row view is inflated only when none is being recycled; its child views are looked up
		// once and kept in the tag, so recycled rows skip findViewById.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.car_news_activity_item,
					null);
			mViewHolder.carnewsImg = ((ImageView) convertView
					.findViewById(R.id.carnews_item_img));
			mViewHolder.carnewsTitle = ((TextView) convertView
					.findViewById(R.id.carnews_item_title));
			mViewHolder.carnewsTime = ((TextView) convertView
					.findViewById(R.id.carnews_item_time));
			convertView.setTag(mViewHolder);

		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		CarNews carnews = infoData.get(position);
		mViewHolder.carnewsTitle.setText(carnews.getTitle());
		mViewHolder.carnewsTime.setText(carnews.getCreateTime());
		// The same drawable serves as placeholder and error image, and RGB_565 uses 2 bytes per
		// pixel instead of 4 for ARGB_8888.
		Picasso.with(context).load(carnews.getImgUrl())
        .placeholder(R.drawable.image_loading_default)
        .error(R.drawable.image_loading_default)
        .config(Bitmap.Config.RGB_565)
        .into(mViewHolder.carnewsImg);
		return convertView;
	}

	/**
	 * Holds one row's child views so that getView can rebind them directly.
	 */
	class ViewHolder {
		ImageView carnewsImg;
		TextView carnewsTitle, carnewsTime;
	}
}
