package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.TrafficSigns;

import java.util.List;

/**
 * Description:交通标志分类列表adapter：名称、说明与图片张数<br>
 */
public class TrafficAdapter extends BaseAdapter {

    private List<TrafficSigns> signs;
    private LayoutInflater mInflater;

    public TrafficAdapter(Context context, List<TrafficSigns> signs) {
        this.signs = signs;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return signs == null ? 0 : signs.size();
    }

    @Override
    public Object getItem(int position) {
        return signs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored as the row's tag, so the three lookups run once per inflated row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.traffic_data_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A category with totalImg 12 shows "12张". The count is always set, so a reused row never
        // keeps an old count.
        TrafficSigns sign = signs.get(position);
        holder.name.setText(sign.getName());
        holder.desc.setText(sign.getDescription());
        // 交警手势等没有图片张数的分类不显示张数
        holder.count.setText(sign.getTotalImg() > 0 ? sign.getTotalImg() + "张" : "");
        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView desc;
        TextView count;
    }
}
