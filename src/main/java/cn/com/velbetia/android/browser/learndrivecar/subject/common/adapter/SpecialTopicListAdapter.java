/*
 * Shows special-topic entries as list rows: issue number and title, coach and school, a
 * start-to-end time span, and a status badge. The list arrives through setSpecialTopics after
 * construction. getCount reads its size directly, so it must be set before the adapter is
 * attached. getView also tolerates a null list or null entry by leaving the row's old content.
 * Rows reuse a ViewHolder kept in the view tag.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.common.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.SpecialTopic;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtils;

import java.util.List;

public class SpecialTopicListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private Bundle bundle = new Bundle();

    private List<SpecialTopic> specialTopics;

    public SpecialTopicListAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference; notifyDataSetChanged is needed to redraw.
     */
    public void setSpecialTopics(List<SpecialTopic> specialTopics) {
        this.specialTopics = specialTopics;
    }

    @Override
    public int getCount() {
        return specialTopics.size();
    }

    @Override
    public Object getItem(int position) {
        return specialTopics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated and looked up only for a new row; a recycled row brings its holder in
        // its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.special_topic_list_item, null);
            viewHolder.tv_special_topic_title = (TextView) convertView.findViewById(R.id.tv_special_topic_title);
            viewHolder.tv_special_topic_coach = (TextView) convertView.findViewById(R.id.tv_special_topic_coach);
            viewHolder.tv_special_topic_time = (TextView) convertView.findViewById(R.id.tv_special_topic_time);
            viewHolder.iv_special_topic_type_image = (ImageView) convertView.findViewById(R.id.iv_special_topic_type_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (specialTopics != null) {
            SpecialTopic specialTopic = specialTopics.get(position);
            if (specialTopic != null) {
                // For periods 12 and title "X", the text reads "第12期：X".
                viewHolder.tv_special_topic_title.setText("第" + specialTopic.getPeriods() + "期：" + specialTopic.getTitle());
                viewHolder.tv_special_topic_coach.setText(specialTopic.getCoach() + "  " + specialTopic.getSchoolName());
                // Start and end come from two different TimeUtils formatters, joined by a hyphen.
                viewHolder.tv_special_topic_time.setText(TimeUtils.Stamp2Time(specialTopic.getTimestart()) + "-" + TimeUtils.Stamp2SimpleTime(specialTopic.getTimeEnd()));
                // Status 0, 1 and -1 each pick a badge. Any other value leaves the badge a
                // recycled row already had.
                if (specialTopic.getStatus() == 0) {
                    viewHolder.iv_special_topic_type_image.setImageResource(R.mipmap.special_topic_beginning);
                } else if (specialTopic.getStatus() == 1) {
                    viewHolder.iv_special_topic_type_image.setImageResource(R.mipmap.special_topic_ready);
                } else if (specialTopic.getStatus() == -1) {
                    viewHolder.iv_special_topic_type_image.setImageResource(R.mipmap.special_topic_end);
                }
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_special_topic_title;
        TextView tv_special_topic_coach;
        TextView tv_special_topic_time;
        ImageView iv_special_topic_type_image;
    }
}
