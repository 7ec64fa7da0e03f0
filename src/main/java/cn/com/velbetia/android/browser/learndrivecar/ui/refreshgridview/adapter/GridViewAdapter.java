/*
 * Feeds a grid of Photos tiles. Each row inflates gridview_item once and caches its views in a
 * ViewHolder, loads the photo URL with Picasso and shows the name caption only after a successful
 * load. Tapping a tile opens ImagePagerActivity with the whole list, the tapped position and the
 * adapter's title, page number, total and typeId.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.refreshgridview.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.Photos;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.signs.type.loadimg.ImagePagerActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.FreedomImageView;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {
	private ArrayList<Photos> data;
	Context context;
	private String title;
	private int pageNo;
	private String typeId;

	/**
	 * Replaces the list and refreshes the grid, so counts and clicks use the new list from then
	 * on.
	 */
	public void setData(ArrayList<Photos> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}
	
	



	public GridViewAdapter(Context context, ArrayList<Photos> data,String typeId,int total) {
		super();
		this.context = context;
		this.data = data;
		this.typeId=typeId;
		this.total=total;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	/**
	 * Passed through to the pager screen; the row count comes from data.size() instead.
	 */
	private int total;

	@Override
	public int getCount() {
		// The count comes from the list, so data must be non-null here.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Views are inflated and looked up only for a new row; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_item, parent, false);
			holder.imageView = (FreedomImageView) convertView
					.findViewById(R.id.imageView);
			holder.tv_imgprofile = (TextView) convertView
					.findViewById(R.id.tv_imgprofile);
			holder.gv_base= (LinearLayout) convertView
					.findViewById(R.id.gv_base);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A final copy lets the Picasso callback reach the views.
		final ViewHolder tempHolder = holder;
		if (data != null) {
			// The listener is set on every bind so a recycled tile opens its current position, not
			// the one it was created for.
			holder.gv_base.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle  bundle=new Bundle();
					if (data!= null && data.size() >=position) {
						// The whole list is sent so the pager can page through every photo,
						// starting at position.
						bundle.putSerializable("IMAGES", data);
						bundle.putInt("IMAGE_POSITION", position);
						bundle.putString("title", title);
						bundle.putInt("pageNo",pageNo);
						bundle.putInt("total", total);
						bundle.putString("typeId",typeId);
						IntentUtils.startActivity(context, ImagePagerActivity.class, bundle);
					}
				}
			});
			String imageUrl = data.get(position).getFile();
			if(imageUrl!=null&&!imageUrl.equals("")) {
				tempHolder.imageView.setVisibility(View.VISIBLE);
				// RGB_565 uses 2 bytes per pixel instead of 4, halving memory for opaque
				// thumbnails; the placeholder shows while loading and the error image on failure.
				Picasso.with(context.getApplicationContext()).load(imageUrl)
						.config(Bitmap.Config.RGB_565)
						.placeholder(R.mipmap.gv_qcbj_loading)
						.error(R.mipmap.gv_qcbj_loaderror)
						.into(tempHolder.imageView,
								new Callback() {
									@Override
									public void onSuccess() {
										// The caption is set only after a successful load, so
										// failed tiles show no name.
										tempHolder.tv_imgprofile
												.setText(data.get(position)
														.getName());
										tempHolder.tv_imgprofile
												.setVisibility(View.VISIBLE);
									}

									@Override
									public void onError() {
										tempHolder.tv_imgprofile
												.setVisibility(View.GONE);
									}
								});
			}else{
				// A tile with no URL is hidden and has no image or caption; the image is shown again
				// if this row is reused for a row that has a URL.
				tempHolder.imageView.setBackgroundResource(R.mipmap.gv_qcbj_loaderror);
				tempHolder.imageView.setVisibility(View.GONE);
				tempHolder.tv_imgprofile.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Caches the three child views so getView skips findViewById on reuse.
	 */
	class ViewHolder {
		LinearLayout gv_base;
		FreedomImageView imageView;
		TextView tv_imgprofile;
	}
}
