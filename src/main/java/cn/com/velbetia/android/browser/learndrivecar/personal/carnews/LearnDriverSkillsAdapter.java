/*
 * Binds the LearnDriverSkills list to list rows, each showing a title, a creation time and a
 * thumbnail loaded by Picasso. The list is held by reference, so changes made by its owner appear
 * after notifyDataSetChanged. Rows are recycled through a ViewHolder kept in the view tag.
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

public class LearnDriverSkillsAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<LearnDriverSkills> infoData;
	private int imgWidth;
	private int imgHeight;

	public LearnDriverSkillsAdapter(Context context,ArrayList<LearnDriverSkills> infoData){
		this.context = context;
		this.infoData = infoData;
		this.imgWidth = UIUtils.dip2px(context, 93.0F);
		this.imgHeight = UIUtils.dip2px(context, 62.0F);
	}
	
	@Override
	public int getCount() {
		// Requires a non-null list.
		return infoData.size();
	}

	@Override
	public Object getItem(int position) {
		return (infoData == null)? null : infoData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (infoData == null)? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered. The holder caches the three
		// child views, so reused rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,R.layout.car_news_activity_item,null);
			holder.carnewsImg = (ImageView) convertView.findViewById(R.id.carnews_item_img);
			holder.carnewsTitle = (TextView) convertView.findViewById(R.id.carnews_item_title);
			holder.carnewsTime = (TextView) convertView.findViewById(R.id.carnews_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LearnDriverSkills news = infoData.get(position);
		holder.carnewsTitle.setText(news.getTitle());
		holder.carnewsTime.setText(news.getCreateTime());
		// The default loading image is shown both while the thumbnail loads and on error. RGB_565
		// decoding uses 2 bytes per pixel instead of 4.
		Picasso.with(context).load(news.getImgUrl()).placeholder(R.drawable.image_loading_default).error(R.drawable.image_loading_default).config(Bitmap.Config.RGB_565).into(holder.carnewsImg);
		return convertView;
	}
	class ViewHolder{
		ImageView carnewsImg;
		TextView carnewsTitle;
		TextView carnewsTime;
	}

}
