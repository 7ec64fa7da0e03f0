/*
 * Feeds a list widget with Posts rows, each showing an optional tag label, the title and a pick
 * icon. getView inflates post_list_top_list_item only when no recycled row is given, caches its
 * views in a ViewHolder stored as the view's tag, and rebinds them from the Posts at that
 * position. A null list is shown as empty.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.Posts;

import java.util.List;

public class PostListTopAdapter extends BaseAdapter {

    private Context context;
    private List<Posts> postsList;

    public PostListTopAdapter(Context context, List<Posts> postsList){
        this.context = context;
        this.postsList = postsList;
    }

    @Override
    public int getCount() {
        return postsList == null ? 0 : postsList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an out-of-range position or a null list instead of throwing.
        return (position >= 0 && position < getCount() && postsList != null) ? postsList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // Inflated with a null parent, so no parent supplies layout params for the root.
            convertView = LayoutInflater.from(context).inflate(R.layout.post_list_top_list_item, null);
            ViewHolder holder = new ViewHolder();
            holder.tagView = (TextView)convertView.findViewById(R.id.post_list_tag);
            holder.titleView = (TextView)convertView.findViewById(R.id.post_list_title);
            holder.pickIconView = convertView.findViewById(R.id.post_list_pick_icon);
            convertView.setTag(holder);
        }

        // Read back from the tag whether the row was just inflated or recycled.
        ViewHolder holder = (ViewHolder)convertView.getTag();
        // A position with no item leaves a recycled row showing its old content.
        if(getItem(position) != null) {
            Posts posts = postsList.get(position);
            // The tag label shows only when the post has a tag name; its background and text then
            // depend on the type.
            if (!TextUtils.isEmpty(posts.getTagName())) {
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setBackgroundResource(getIconResource(posts.getType()));
                // Type 2 posts show the fixed "问答" label instead of their tag name.
                if (posts.getType() == 2) {
                    holder.tagView.setText("问答");
                } else {
                    holder.tagView.setText(posts.getTagName());
                }
            } else {
                holder.tagView.setVisibility(View.GONE);
            }
            holder.titleView.setText(posts.getTitle());
            if(posts.isPick()){
                holder.pickIconView.setVisibility(View.VISIBLE);
            }else{
                holder.pickIconView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private class ViewHolder{
        TextView tagView;
        TextView titleView;
        View pickIconView;
    }

    /**
     * Type 2 maps to the question background; type 1 and every other value map to the same other
     * background.
     */
    private int getIconResource(int type){
        if(type == 1){
            return R.drawable.post_other_tag_bg;
        }else if (type == 2){
            return R.drawable.post_question_tag_bg;
        }else{
            return R.drawable.post_other_tag_bg;
        }
    }
}
