/*
 * Shows CommonQuestion items in a list, each row giving the title plus the answer and browse
 * counts prefixed with "回答 " and "浏览 ". The list is supplied later through setCommonQuestionList,
 * and until then the adapter reports zero rows. Rows reuse their views through a ViewHolder kept
 * in the view's tag.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.CommonQuestion;

import java.util.ArrayList;

public class PostQuestionListAdapter extends BaseAdapter {

    private ArrayList<CommonQuestion> commonQuestionList;
    private Context context;

    public PostQuestionListAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the list by reference; a list widget already showing this adapter redraws only
     * after notifyDataSetChanged is called.
     */
    public void setCommonQuestionList(ArrayList<CommonQuestion> commonQuestionList) {
        this.commonQuestionList = commonQuestionList;
    }

    @Override
    public int getCount() {
        return commonQuestionList == null ? 0 : commonQuestionList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this throws on a null list or an out-of-range position.
        return commonQuestionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.post_question_list_item, null);
            holder.title = (TextView)convertView.findViewById(R.id.post_question_item_title);
            holder.reply = (TextView)convertView.findViewById(R.id.post_question_item_replycount);
            holder.browse = (TextView)convertView.findViewById(R.id.post_question_item_browsecount);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // The guard keeps a null or empty list from being read; getCount already returns 0 then,
        // so such rows are normally not requested.
        if(commonQuestionList != null && commonQuestionList.size() > 0){
            CommonQuestion commonQuestion = commonQuestionList.get(position);
            holder.title.setText(commonQuestion.getTitle());
            // Counts are concatenated as they come; for example, an answer count of 3 shows "回答
            // 3".
            holder.reply.setText("回答 " + commonQuestion.getAnswerCount());
            holder.browse.setText("浏览 " + commonQuestion.getBrowseCount());
        }
        return convertView;
    }

    class ViewHolder{
        TextView title;
        TextView reply;
        TextView browse;
    }
}
