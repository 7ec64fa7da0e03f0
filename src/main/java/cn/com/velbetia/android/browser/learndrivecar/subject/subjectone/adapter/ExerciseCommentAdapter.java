/*
 * Binds a list of comments to rows that show the nickname, posting time and text, styled by a
 * text-size code and a night-mode flag. Rows are recycled through a CommentHolders tag.
 * isNightMode and setTextSize change the style fields and call notifyDataSetChanged, so visible
 * rows are bound again through getView with the new values.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.HotComment;
import cn.com.velbetia.android.browser.learndrivecar.bean.HotComments;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtil;

/**
 * Description:精彩评论adapter
 */
public class ExerciseCommentAdapter extends BaseAdapter {

    private Context mContext;
    private HotComments hotComments;
    private boolean nightMode;
    /**
     * Size code: getView maps 0, 1 and 2 to 14, 16 and 18, and sets no size for any other code.
     */
    private int textSize  ;
    public ExerciseCommentAdapter(Context mContext, HotComments hotComments,boolean nightMode,int textSize) {
        this.mContext = mContext;
        this.hotComments = hotComments;
        this.nightMode = nightMode;
        this.textSize =textSize;
    }

    public ExerciseCommentAdapter(Context mContext, HotComments hotComments,boolean nightMode) {
        this.mContext = mContext;
        this.hotComments = hotComments;
        this.nightMode = nightMode;
        // Without a size argument the code is 1, which gives a size of 16.
        this.textSize =  1;
    }

    @Override
    public int getCount() {
        // A null HotComments yields 0 rows, so the list shows nothing.
        return hotComments!=null ? hotComments.getTopicList().size():0;
    }

    @Override
    public Object getItem(int i) {
        return hotComments!=null ?hotComments.getTopicList().get(i):null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommentHolders holder = null;
        if (view == null) {
            holder = new CommentHolders();
            //加載佈局
            view = View.inflate(mContext, R.layout.nice_comment_static_item, null);

            holder.userId = (TextView) view.findViewById(R.id.user_id);
            holder.postTime = (TextView) view.findViewById(R.id.post_time);
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.v_fengexian = view.findViewById(R.id.v_fengexian);
            view.setTag(holder);
        } else {
            holder = (CommentHolders) view.getTag();
        }
        // setTextSize with a plain number uses scaled pixels (sp). For a code outside 0 to 2, a
        // recycled row keeps whatever size it last had.
        if(textSize==0){
            holder.userId.setTextSize(14);
            holder.postTime.setTextSize(14);
            holder.content.setTextSize(14);
        }else if (textSize==2){
            holder.userId.setTextSize(18);
            holder.postTime.setTextSize(18);
            holder.content.setTextSize(18);
        }else if(textSize==1){
            holder.userId.setTextSize(16);
            holder.postTime.setTextSize(16);
            holder.content.setTextSize(16);
        }
        // Both branches set all four colours, so a recycled row never mixes day and night styling.
        if (nightMode) {
            holder.content.setTextColor(mContext.getResources().getColor(R.color.night_tv_color));
            holder.postTime.setTextColor(mContext.getResources().getColor(R.color.night_title_color));
            holder.userId.setTextColor(mContext.getResources().getColor(R.color.night_title_color));
            holder.v_fengexian.setBackgroundColor(mContext.getResources().getColor(R.color.night_fengexian_color));
        } else {
            holder.content.setTextColor(mContext.getResources().getColor(R.color.day_tv_color));
            holder.postTime.setTextColor(mContext.getResources().getColor(R.color.day_time_color));
            holder.userId.setTextColor(mContext.getResources().getColor(R.color.day_time_color));
            holder.v_fengexian.setBackgroundColor(mContext.getResources().getColor(R.color.day_fengexian_color));
        }
        if(hotComments!=null)
        {
            // Each topic entry is cast to HotComment, and an entry of another type would throw
            // ClassCastException.
            holder.userId.setText(((HotComment) hotComments.getTopicList().get(i)).getNikeName());
            // Parses the stored createTime as "yyyy-MM-dd HH:mm:ss" and formats it again as
            // "yyyy-MM-dd HH:mm", so only the seconds are dropped.
            holder.postTime.setText(TimeUtil.getStringFromTime(TimeUtil.getTimeFromString(((HotComment) hotComments.getTopicList().get(i)).getCreateTime(),
                    "yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd HH:mm"));
            holder.content.setText(((HotComment) hotComments.getTopicList().get(i)).getTopicContent());
        }

        return view;
    }

    class CommentHolders {
        TextView userId, postTime, content;
        View v_fengexian;
    }
    /**
     * Despite its name, this sets the flag rather than querying it.
     */
    public void isNightMode(boolean isNightMode) {
        this.nightMode = isNightMode;
        notifyDataSetChanged();
    }
    /**
     * Expects the same 0, 1 or 2 codes that getView understands.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }
}
