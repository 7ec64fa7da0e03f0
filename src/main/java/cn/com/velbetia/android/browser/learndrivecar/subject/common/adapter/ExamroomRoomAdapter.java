/*
 * Fills a list with exam-room rows, each showing a thumbnail, name and description for a
 * RoomModel.Room. Rows are recycled through a ViewHodler kept in the view tag. Only the first
 * thumbnail of a room is loaded, and rooms with none get a colour background instead. The list
 * comes from the constructor or setDatas and must be set before getCount is called.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.RoomModel;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ExamroomRoomAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<RoomModel.Room> datas;
	public ExamroomRoomAdapter(){

	}
	public ExamroomRoomAdapter(ArrayList<RoomModel.Room> datas, Context context){
		this.datas = datas;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public ArrayList<RoomModel.Room> getDatas() {
		return datas;
	}

	public void setDatas(ArrayList<RoomModel.Room> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler=null;
		// Views are looked up once per inflated row and reused through the tag on later calls.
		if(convertView == null){
			hodler = new ViewHodler();
			convertView = inflater.inflate(R.layout.examroom_room_item, null);
			hodler.ivRoom = (ImageView) convertView.findViewById(R.id.iv_room);
			hodler.tvName = (TextView) convertView.findViewById(R.id.tv_room);
			hodler.tvContent = (TextView) convertView.findViewById(R.id.tv_room_content);
			convertView.setTag(hodler);
		}else{
			hodler=(ViewHodler) convertView.getTag();
		}
		
		// A room with no thumbnails gets a plain colour background. Any pending load is cancelled
		// and its image is cleared here, so a recycled row does not keep the previous room's picture.
		if(datas.get(position).getShrinkTagrams().size() == 0){
			Picasso.with(context).cancelRequest(hodler.ivRoom);
			hodler.ivRoom.setImageDrawable(null);
			hodler.ivRoom.setBackgroundResource(R.color.common_list_driver);
		}else{
			// Only the first thumbnail is used. The placeholder covers the image while it loads,
			// so the previous row's picture is not shown, and the same drawable stays on failure.
			Picasso.with(context).load(datas.get(position).getShrinkTagrams().get(0).getUrl())
					.placeholder(R.drawable.image_loading_default).error(R.drawable.image_loading_default)
					.into(hodler.ivRoom);
		}
		// Name and content are set on every call, overwriting whatever a recycled row held.
		hodler.tvName.setText(datas.get(position).getName());
		hodler.tvContent.setText(datas.get(position).getContent());
		return convertView;
	}
	
	class ViewHodler{
		ImageView ivRoom;
		TextView tvName;
		TextView tvContent;
	}

}
