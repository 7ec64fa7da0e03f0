/*
 * Binds lesson items to the rows of the subject list. Each row shows a 1-based number on a cycling
 * badge, the title, a download-state icon and a divider above every row but the first. Rows reuse
 * inflated views through a ViewHolder stored as the view's tag. The adapter keeps the list it is
 * given, not a copy, so callers change that list and then call notifyDataSetChanged.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.KeMuTwoAndThree;

import java.util.List;

public class MovieListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater listContainer;
	private List<KeMuTwoAndThree> listItems;
	
	
	/**
	 * Eleven badge backgrounds, used in turn by row position.
	 */
	private int[] img = {
			R.mipmap.signs1,R.mipmap.signs2,
			R.mipmap.signs3,R.mipmap.signs4,
			R.mipmap.signs5,R.mipmap.signs6,
			R.mipmap.signs7,R.mipmap.signs8,
			R.mipmap.signs9,R.mipmap.signs10,
			R.mipmap.signs11
	};
	
	public MovieListAdapter(Context context,List<KeMuTwoAndThree> listItems){
		this.context = context;
		this.listItems = listItems;
		listContainer = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, not lesson ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only new rows are inflated and have their child views looked up; recycled rows take
		// their holder from the tag.
		if(convertView == null){
			viewHolder = new ViewHolder();
			//获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.subject2_main_item, null);  
			//获取控件对象
			viewHolder.tv_movie = (TextView)convertView.findViewById(R.id.tv_movie);
			viewHolder.number = (TextView)convertView.findViewById(R.id.number);
			viewHolder.imgNum = (TextView) convertView.findViewById(R.id.imgNum);
			viewHolder.fenge = convertView.findViewById(R.id.lv_fengexian);
			//缓存
			convertView.setTag(viewHolder);
		}else{
			//读取缓存
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// A recycled row may come from any position, so both visibility cases are set every time.
		if(position == 0){
			viewHolder.fenge.setVisibility(View.GONE);
		}else{
			viewHolder.fenge.setVisibility(View.VISIBLE);
		}
		
		KeMuTwoAndThree keMuTwoAndThree = (KeMuTwoAndThree)getItem(position);
		// Position modulo 11 picks the badge, and the text is position+1, e.g. position 11 shows
		// 12 on signs1, the same badge as row 0.
		viewHolder.number.setBackgroundResource(img[position%img.length]);
		viewHolder.number.setText(String.valueOf(position+1));
		viewHolder.tv_movie.setText(keMuTwoAndThree.getTitle());

		
		//状态为1时表示已下载
		if(keMuTwoAndThree.getCurrentOperateState() == 1){
			viewHolder.imgNum.setBackgroundResource(R.drawable.video_has_down);
		}else{
			viewHolder.imgNum.setBackgroundResource(R.mipmap.no_download_moves);
		}
		
		//有视频地址时才显示下载标识
		if(listItems.get(position).getUrl() != null && !listItems.get(position).getUrl().equals("") && listItems.get(position).getUrl().length() >= 1){
			viewHolder.imgNum.setVisibility(View.VISIBLE);
		}else{
			viewHolder.imgNum.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * Holds one inflated row's child views so getView need not look them up again.
	 */
	public class ViewHolder{
		public TextView tv_movie;
		public TextView number;
		public TextView imgNum;
		public View fenge;
	}

}
