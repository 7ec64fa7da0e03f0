/*
 * Feeds a grid of numbered option cells, one per option in a lighting scene, with the cell count
 * fixed at construction. The caller marks one cell and a state code with setPositionState. getView
 * then draws each cell, reusing row views through a ViewHolder kept in each view's tag. The marked
 * cell swaps its number layout for an on or off icon when the state is 1 or 2, and every other
 * cell shows its number.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectthree.lightVoice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.utils.BitmapUtils;

public class LightingSceneGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private int itemCount = 0; //每个场景下的选项个数
	/**
	 * Index of the single marked cell; -1 matches no index, so every cell shows its number until
	 * setPositionState is called.
	 */
	private int position = -1;
	/**
	 * State code for the marked cell: 1 draws the on icon, 2 the off icon, and any other value
	 * leaves the number showing.
	 */
	private int state = 0;
	/**
	 * Holds only the most recently decoded icon; each getView call for a marked cell overwrites
	 * it.
	 */
	private Bitmap bitmap;

	// 构造函数
	public LightingSceneGridAdapter(Context context, int itemCount) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.itemCount = itemCount;
	}

	/**
	 * Only stores the values and does not notify the grid, so the new mark appears when getView
	 * next runs for that cell.
	 */
	public void setPositionState(int position, int state) {
		this.position = position;
		this.state = state;
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		// There is no backing data, so the item is the index itself, boxed as an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 参数position表示将显示的是第几个位置元素
	 * 参数convertView表示View对象，这个view相当于lighting_scene_item.xml中定义的整体元素对象
	 * 简单说convertView就是用来缓存已经加载好的布局
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null; //重新定义一个ViewHolder对象
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.lighting_scene_item, null);

			/*通过inflate方法获得View对象[convertView]后，再从该View对象[convertView]中获得对布局元素的操作对象，
			*保存到ViewHolder中，并用setTag方法缓存在convertView上*/
			viewHolder.lighting_scene_layout = (LinearLayout) convertView.findViewById(R.id.lighting_scene_layout);
			viewHolder.lighting_scene_name = (TextView) convertView.findViewById(R.id.lighting_scene_name);
			viewHolder.lighting_scene_state = (ImageView) convertView.findViewById(R.id.lighting_scene_state);
			convertView.setTag(viewHolder);
		} else {
			//Object getTag() ，通过该方法可以获取convertView中已缓存的数据
			viewHolder = (ViewHolder)convertView.getTag();
		}
		//item中赋值
		if (itemCount != 0) {  //当项目中存在选项的时候才显示数字
			// Labels are 1-based: position 0 shows "1" and position 4 shows "5".
			viewHolder.lighting_scene_name.setText("" + (position + 1));
		}

		// Each branch sets both visibilities because a recycled view may still show the icon from
		// the cell it last drew. For example, with position 2 and state 1, cell 2 hides its number
		// and shows the on icon, while a view reused for cell 3 goes back to its number.
		if (this.position == position) {
			if (state == 1) {
				viewHolder.lighting_scene_layout.setVisibility(View.GONE);
				viewHolder.lighting_scene_state.setVisibility(View.VISIBLE);
				bitmap = BitmapUtils.readBitMap(context, R.mipmap.voice_btn_on);
				viewHolder.lighting_scene_state.setImageBitmap(bitmap);
			} else if (state == 2) {
				viewHolder.lighting_scene_layout.setVisibility(View.GONE);
				viewHolder.lighting_scene_state.setVisibility(View.VISIBLE);
				bitmap = BitmapUtils.readBitMap(context, R.mipmap.voice_btn_off);
				viewHolder.lighting_scene_state.setImageBitmap(bitmap);
			} else {
				// State 0 or an unknown code on the marked cell looks the same as an unmarked
				// cell.
				viewHolder.lighting_scene_layout.setVisibility(View.VISIBLE);
				viewHolder.lighting_scene_state.setVisibility(View.GONE);
			}
		} else {
			viewHolder.lighting_scene_layout.setVisibility(View.VISIBLE);
			viewHolder.lighting_scene_state.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holds the three child views looked up once at inflation, so reused rows skip findViewById.
	 */
	public class ViewHolder {
		LinearLayout lighting_scene_layout;
		TextView lighting_scene_name;
		ImageView lighting_scene_state;
	}
}
