/*
 * Binds a sectioned list of car models to rows, showing a section header above a row only when
 * that row is the position the base adapter maps its section to, and filling the pinned header
 * with the section name. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.bean.CarModel;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.BasePinnedHeaderAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 选车车型列表适配器
 */
public class CarModelListAdapter<T> extends BasePinnedHeaderAdapter<T> {

    public CarModelListAdapter(Context context, LinkedHashMap<String, List<T>> mMap) {
        super(context, mMap);
    }

    /**
     * Replaces the inherited datas list; getListView binds nothing while it is null and shows no
     * header while it is empty.
     */
    public void setBrandList(ArrayList<T> datas) {
        this.datas = datas;
    }

	@Override
	protected View getListView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.auto_car_model_item, null);
			viewHolder.header = (TextView) convertView.findViewById(R.id.pinnedheaderlistview_header);
            viewHolder.carModeltitle = (TextView) convertView.findViewById(R.id.carmode_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

        if (datas != null) {
            int section = getSectionForPosition(position);
            // The cast assumes every item is a CarModel.CarModelItem, whatever T is.
            CarModel.CarModelItem modelItem = (CarModel.CarModelItem) getItem(position);
            if (modelItem != null) {
                // If the base adapter maps section B to position 2, row 2 shows header B while row
                // 1, in section A, hides its header; GONE is set explicitly because a recycled
                // view may still be showing a header.
                if ((getPositionForSection(section) == position) && !datas.isEmpty()) {
                    viewHolder.header.setVisibility(View.VISIBLE);
                    viewHolder.header.setText(sections.get(section));
                } else {
                    viewHolder.header.setVisibility(View.GONE);
                }
                String title = modelItem.getTitle();
                // A null title leaves whatever text the recycled view already had.
                if (title != null) {
                    viewHolder.carModeltitle.setText(title);
                }
            }
        }
		return convertView;
	}
	
	class ViewHolder {
		private TextView header;
        private TextView carModeltitle;
	}

	@Override
	protected void setHeaderContent(View header, String section) {
		if (header != null) {
			TextView mSectionTitle = (TextView) header.findViewById(R.id.pinnedheaderlistview_header);
			mSectionTitle.setText(section);
		}
		
	}
}
