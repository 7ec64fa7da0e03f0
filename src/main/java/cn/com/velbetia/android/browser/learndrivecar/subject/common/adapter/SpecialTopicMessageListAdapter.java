package cn.com.velbetia.android.browser.learndrivecar.subject.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.SpecialTopicMessage;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtils;

import java.util.List;

/**
 * Description:教练答疑消息列表adapter：标题与时间<br>
 */
public class SpecialTopicMessageListAdapter extends BaseAdapter {

    private List<SpecialTopicMessage> specialTopicMessages;
    private LayoutInflater mInflater;

    public SpecialTopicMessageListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept as given and may be null, which shows as empty. Call notifyDataSetChanged
     * after setting it.
     */
    public void setSpecialTopicMessages(List<SpecialTopicMessage> specialTopicMessages) {
        this.specialTopicMessages = specialTopicMessages;
    }

    @Override
    public int getCount() {
        return specialTopicMessages == null ? 0 : specialTopicMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return specialTopicMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No holder: both text views are looked up on every bind. A reused row gets both texts set
        // again, so no old values remain.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.special_topic_message_list_item, null);
        }
        SpecialTopicMessage message = specialTopicMessages.get(position);
        ((TextView) convertView.findViewById(R.id.message_content)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.message_time)).setText(TimeUtils.Stamp2Time(message.getCreateTime()));
        return convertView;
    }
}
