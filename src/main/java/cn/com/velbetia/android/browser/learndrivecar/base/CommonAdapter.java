/*
 * One list adapter serves several screens: the label given at construction decides which bean type
 * the list holds and which fields fill a row. Every row inflates the same item layout and caches
 * its views in a ViewHolder stored as the view's tag; a reused row reads them back from that tag.
 * The list is kept by reference, so changes to it show after the adapter is notified of a data
 * change.
 */
package cn.com.velbetia.android.browser.learndrivecar.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.Article;
import cn.com.velbetia.android.browser.learndrivecar.bean.BaoMingQianGongLue;
import cn.com.velbetia.android.browser.learndrivecar.bean.BiGuoMiJi;
import cn.com.velbetia.android.browser.learndrivecar.bean.Chapter;
import cn.com.velbetia.android.browser.learndrivecar.bean.Cheat;
import cn.com.velbetia.android.browser.learndrivecar.bean.Detail;
import cn.com.velbetia.android.browser.learndrivecar.bean.Documents;
import cn.com.velbetia.android.browser.learndrivecar.bean.KnowledgePoint;
import cn.com.velbetia.android.browser.learndrivecar.bean.TrafficSigns;

import java.util.ArrayList;
import java.util.List;

public class CommonAdapter<T> extends BaseAdapter {
    private List<T> data;
    private LayoutInflater mInflater;
    //根据label的值设置不同的数据源
    private int label;

    public CommonAdapter(List<T> data, LayoutInflater mInflater, int label) {
        super();
        this.data = data;
        this.mInflater = mInflater;
        this.label = label;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation happens only when there is no recycled row; a recycled row was built here
        // earlier, so its tag holds the ViewHolder set below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.common_listview_item,
                    null);
            holder = new ViewHolder();
            holder.comment_list_layout = (LinearLayout) convertView
                    .findViewById(R.id.comment_list_layout);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.fenge = convertView.findViewById(R.id.lv_fengexian);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind, because a recycled row keeps whatever visibility it had before.
        holder.fenge.setVisibility(View.VISIBLE);
        switch (label) {
            case 1:
                holder.tv_title.setText(((BaoMingQianGongLue) data.get(position)).getTitle());
                break;
            case 2:
                // Labels 2, 3 and 5 also fill the count text with a unit suffix; for example, a
                // Chapter whose total is 25 shows "25题".
                holder.tv_title.setText(((Chapter) ((ArrayList) data).get(position)).getName());
                holder.tv_count.setText(((Chapter) ((ArrayList) data).get(position)).getTotal() + "题");
                break;
            case 3:
                holder.tv_title.setText(((KnowledgePoint) ((ArrayList) data).get(position)).getName() + "题");
                holder.tv_count.setText(((KnowledgePoint) ((ArrayList) data).get(position)).getTotal() + "题");
                break;
            case 4:
                holder.tv_title.setText(((BiGuoMiJi) data.get(position)).getTitle());
                break;
            case 5:
                holder.tv_title.setText(((TrafficSigns) ((ArrayList) data).get(position)).getName());
                holder.tv_count.setText(((TrafficSigns) ((ArrayList) data).get(position)).getTotalImg() + "张");
                break;
            case 6:
                holder.tv_title.setText(((Documents) data.get(position)).getName());
                break;
            case 7:
                holder.tv_title.setText(((Article) data.get(position)).getTitle());
                break;
            case 8:
                holder.tv_title.setText(((Detail) data.get(position)).getTitle());
                break;
            case 9:
                holder.tv_title.setText(((Cheat) data.get(position)).getTitle());
                break;
            case 10:
                holder.tv_title.setText(((Article) data.get(position)).getTitle());
                // Only label 10 hides the count; the other labels leave its visibility as
                // inflated.
                holder.tv_count.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        return convertView;
    }

    class ViewHolder {
        LinearLayout comment_list_layout;
        TextView tv_title;
        TextView tv_count;

        View fenge;
    }
}
