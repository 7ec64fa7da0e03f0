/*
 * Shows each Forum in the supplied list as a grid cell with an icon and the forum name. The count
 * and item lookups read the list passed to the constructor, which is stored by reference. getView
 * inflates a cell only when no recycled view is given, caches its image and text views in a
 * ViewHolder stored as the view tag, and then picks the icon by matching the forum id against a
 * fixed set of id strings.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.Forum;

import java.util.ArrayList;

public class ForumGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Forum> datas;

	public ForumGridAdapter(Context context, ArrayList<Forum> datas) {
		this.datas = datas;
		this.context = context;
	}

	@Override
	public int getCount() {

		// A null list counts as empty, so getView is never asked for a position and its unguarded
		// datas.get is not reached.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and the findViewById lookups run once per cell; a recycled view already
		// carries the ViewHolder set as its tag below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.forum_grid_item, null);
			holder.forumImg = (ImageView) convertView
					.findViewById(R.id.forum_img);
			holder.forumName = (TextView) convertView
					.findViewById(R.id.forum_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Forum forum = datas.get(position);
		if (forum != null) {
			// The literal is the receiver of equals, so a null forum id matches no branch instead
			// of throwing.
			if ("22686".equals(forum.getForumId())) {//考前必读
				holder.forumImg.setImageResource(R.mipmap.forum_icon_before_learn);

			} else if ("22486".equals(forum.getForumId())) {//科目一攻略
				holder.forumImg.setImageResource(R.mipmap.forum_icon_subject1);

			} else if ("22505".equals(forum.getForumId())) {//科目二攻略
				holder.forumImg.setImageResource(R.mipmap.forum_icon_subject2);

			} else if ("22487".equals(forum.getForumId())) {//科目三攻略
				holder.forumImg.setImageResource(R.mipmap.forum_icon_subject3);

			} else if ("22515".equals(forum.getForumId())) {//科目四攻略
				holder.forumImg.setImageResource(R.mipmap.forum_icon_subject4);

			} else if ("22695".equals(forum.getForumId())) {//我的愿望
				holder.forumImg.setImageResource(R.mipmap.forum_icon_wish);

			} else if ("22696".equals(forum.getForumId())) {//我要晒分
				holder.forumImg.setImageResource(R.mipmap.forum_icon_show_score);

			}else if ("22615".equals(forum.getForumId())) {//考试挂科
				holder.forumImg.setImageResource(R.mipmap.forum_icon_exam_fail);

			}

			holder.forumName.setText(forum.getForumName());
		}

		return convertView;
	}

	class ViewHolder {
		ImageView forumImg;
		TextView forumName;
	}

}
