package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.BaseDataAdapter;

/**
 * Adapter for a list of parameter-group names that highlights one entry. getView reuses rows
 * through a Holder, writes each string, and colors the row at curPosition orange and all others
 * black.
 */
public class ParamGridAdapter extends BaseDataAdapter<String> {
    /**
     * Starts at 0, so the first row is highlighted until setCurPosition is called.
     */
    private int curPosition;

	
	public ParamGridAdapter(Context mCtx){
		super(mCtx);
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A row is inflated only when there is no view to reuse, and the Holder kept in its tag
		// spares further findViewById calls.
		if(convertView == null){
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.auto_adapter_carmodel_param_guide_item_layout, null);
			holder.nameTV = (TextView) convertView.findViewById(R.id.carmodel_param_guide_tv);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}

        if (curPosition == position){
            holder.nameTV.setTextColor(mContext.getResources().getColor(R.color.text_orange_main));
        }else{
            holder.nameTV.setTextColor(mContext.getResources().getColor(R.color.text_black_main));
        }

		holder.nameTV.setText(getData(position));
		return convertView;
	}

    /**
     * Only stores the index. Rows already drawn keep their color until getView runs for them
     * again.
     */
    public void setCurPosition(int position){
        curPosition = position;
    }

	class Holder{
		TextView nameTV = null;
	}
}
