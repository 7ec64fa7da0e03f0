/*
 * Feeds a grid of voice prompt cells, each showing a label from the given string array and an icon
 * picked by index from a fixed table of image resources. The caller marks one cell with
 * setPositionState. On the next getView for that cell, state 1 or 2 replaces its icon with an on
 * or off image, and any other state keeps its own icon. Row views are reused through a ViewHolder
 * stored in each view's tag.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectthree.lightVoice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.utils.BitmapUtils;

public class VoiceSimulationGridAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * -1 matches no index, so every cell shows its own icon until a cell is marked.
	 */
	private int position = -1;
	private int state = 0;
	private Bitmap bitmap;
	private String[] strings;

	/**
	 * The nineteen icons are read by grid position, so cell 0 shows the first entry and cell 18
	 * the last, pairing each icon with the string at the same index.
	 */
	private int imageResId[] = { R.mipmap.voice1, R.mipmap.voice2,
			R.mipmap.voice3, R.mipmap.voice4, R.mipmap.voice5, R.mipmap.voice6,
			R.mipmap.voice7, R.mipmap.voice8, R.mipmap.voice9,
			R.mipmap.voice10, R.mipmap.voice11, R.mipmap.voice12,
			R.mipmap.voice13, R.mipmap.voice14, R.mipmap.voice15,
			R.mipmap.voice16, R.mipmap.voice17, R.mipmap.voice18,
			R.mipmap.voice19 };

	public VoiceSimulationGridAdapter(Context context, String[] strings) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.strings = strings;
	}

	/**
	 * Stores the mark only and does not notify the grid, so the icon changes when getView next
	 * runs.
	 */
	public void setPositionState(int position, int state) {
		this.position = position;
		this.state = state;
	}

	@Override
	public int getCount() {
		// The cell count follows the array length, so a null array fails here with a
		// NullPointerException.
		return strings.length;
	}

	@Override
	public Object getItem(int position) {
		return strings[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 参数position表示将显示的是第几个位置元素 参数convertView表示View对象，这个view相当于voice_simulatio_item.xml中定义的整体元素对象
	 * 简单说convertView就是用来缓存已经加载好的布局
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.voice_simulatio_item, null);

			viewHolder.voice_simulation_name = (TextView) convertView
					.findViewById(R.id.voice_simulation_name);
			viewHolder.voice_simulation_state = (ImageView) convertView
					.findViewById(R.id.voice_simulation_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (strings != null && strings.length != 0) {
			viewHolder.voice_simulation_name.setText(strings[position]);
		}

		// Every branch sets an image, so a recycled view never keeps the on or off image from its
		// previous cell. For example, with cell 3 marked with state 2, cell 3 shows the off image
		// and all other cells show their table icons.
		if (this.position == position) {
			if (state == 1) {
				bitmap = BitmapUtils.readBitMap(context, R.mipmap.voice_btn_on);
				viewHolder.voice_simulation_state.setImageBitmap(bitmap);
			} else if (state == 2) {
				bitmap = BitmapUtils
						.readBitMap(context, R.mipmap.voice_btn_off);
				viewHolder.voice_simulation_state.setImageBitmap(bitmap);
			} else {
				// A marked cell with state 0 or any other code falls back to its own icon.
				bitmap = BitmapUtils.readBitMap(context, imageResId[position]);
				viewHolder.voice_simulation_state.setImageBitmap(bitmap);
			}
		} else {
			bitmap = BitmapUtils.readBitMap(context, imageResId[position]);
			viewHolder.voice_simulation_state.setImageBitmap(bitmap);
		}

		return convertView;
	}

	public class ViewHolder {
		TextView voice_simulation_name;
		ImageView voice_simulation_state;
	}
}
