/*
 * Binds the shared list of MFFeedback items to rows of app_feed_back_item. Each row has two
 * alternative layouts, and getView shows one of them based on the item's user type. The adapter
 * reads the caller's list directly, so callers that change it must call notifyDataSetChanged.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.feedback;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.ui.circleimage.CircularImage;

import com.imofan.android.basic.feedback.MFFeedback;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

	private List<MFFeedback> feedbacks;
	private Context context;
	/**
	 * A single holder field is reused by every getView call; it points at the row currently being
	 * bound.
	 */
	ViewHolder holder = null;

	public FeedBackAdapter(Context context, List<MFFeedback> feedbacks) {
		super();
		this.context = context;
		this.feedbacks = feedbacks;
	}

	public void setFeedbacks(List<MFFeedback> feedbacks) {
		this.feedbacks = feedbacks;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so a list can be bound before any data exists.
		return this.feedbacks == null ? 0 : this.feedbacks.size();
	}

	@Override
	public Object getItem(int position) {
		return this.feedbacks == null ? null : this.feedbacks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The fresh holder is used only for a newly inflated row; recycled rows replace it with
		// the holder stored in their tag.
		holder = new ViewHolder();

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.app_feed_back_item, parent, false);
			holder.user_layout = (RelativeLayout) convertView
					.findViewById(R.id.feedback_users_item_layout);
			holder.pcgroup_layout = (RelativeLayout) convertView
					.findViewById(R.id.feedback_pcgroup_item_layout);
			holder.head = (CircularImage) convertView.findViewById(R.id.feedback_head);
			holder.text = (TextView) convertView.findViewById(R.id.feedback_text);

			holder.head_pcgroup = (CircularImage) convertView
					.findViewById(R.id.feedback_head_pcgroup);
			holder.text_pcgroup = (TextView) convertView
					.findViewById(R.id.feedback_text_pcgroup);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Rows with null text are skipped, so a recycled view keeps its previous content and
		// visibility.
		if (this.feedbacks != null
				&& this.feedbacks.get(position).getFeedback() != null) {
			// Type 0 shows the user layout with trimmed black text. Type 1 shows the other layout
			// with untrimmed blue text. Other types leave the row unchanged.
			if (this.feedbacks.get(position).getUserType() == 0) {
				holder.user_layout.setVisibility(View.VISIBLE);
				holder.pcgroup_layout.setVisibility(View.GONE);
				holder.head.setImageResource(R.mipmap.feedback_head_icon);
				holder.text.setText(this.feedbacks.get(position).getFeedback()
						.trim());
				holder.text.setTextColor(0xFF000000);

			} else if (this.feedbacks.get(position).getUserType() == 1) {

			

				    holder.user_layout.setVisibility(View.GONE);
				    holder.pcgroup_layout.setVisibility(View.VISIBLE);
				    holder.head_pcgroup.setImageResource(R.mipmap.feedback_logo_icon);
				    holder.text_pcgroup.setText(this.feedbacks.get(position).getFeedback());
				    // Color.rgb(37, 140, 233) builds an opaque color, the same as 0xFF258CE9.
				    holder.text_pcgroup.setTextColor(Color.rgb(37, 140, 233));
						
			}
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout user_layout;
		RelativeLayout pcgroup_layout;
		CircularImage head;
		TextView text;
		CircularImage head_pcgroup;
		TextView text_pcgroup;
	}

}
