package cn.com.velbetia.android.browser.learndrivecar.main.cityandschool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;

import java.util.List;

/**
 * 城市列表右侧的拼音首字母索引；与 CityAdapter 共用同一个分组列表
 */
public class IndexAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> group;

	public IndexAdapter(Context context, List<String> group) {
		inflater = LayoutInflater.from(context);
		this.group = group;
	}

	@Override
	public int getCount() {
		// group is kept by reference, not copied. Changes to it show only after
		// notifyDataSetChanged, and a null list throws here.
		return group.size();
	}

	@Override
	public Object getItem(int position) {
		return group.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent drops the layout params from the item's root element.
			convertView = inflater.inflate(R.layout.select_school_index, null);
		}
		((TextView) convertView.findViewById(R.id.item_index)).setText(group.get(position));
		return convertView;
	}
}
