/*
 * Binds a list of RankItem entries to rows of rank_list_item for a score leaderboard. Each
 * inflated row is reused through a ViewHolder stored as its tag. The first three positions show a
 * medal background instead of a rank number. Avatars load through Picasso, and completion time
 * given in seconds is shown as minutes and seconds.
 */
package cn.com.velbetia.android.browser.learndrivecar.scoreRank;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.RankItem;
import cn.com.velbetia.android.browser.learndrivecar.ui.CircleImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class RankListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Only the reference is kept, so a caller that changes this list in place and then calls
	 * notifyDataSetChanged sees the rows update.
	 */
	private List<RankItem> mDatas;

	public RankListAdapter(Context mCtx, List<RankItem> list) {
		
		context = mCtx;
		mDatas = list;		
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Inflate and look up child views only for a new row; a recycled row gets its cached
		// holder back.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.rank_list_item, null);

			holder.ranNoTv = (TextView) convertView.findViewById(R.id.rank_num);
			holder.userIcon = (CircleImageView) convertView.findViewById(R.id.user_icon_img);
			holder.userNameTv = (TextView) convertView.findViewById(R.id.user_name);
			holder.scoreTv = (TextView) convertView.findViewById(R.id.exam_score);
			holder.timeTv = (TextView) convertView.findViewById(R.id.exam_time);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		final RankItem item = mDatas.get(position);
		
		if (item != null) {
			
			// The badge depends on the row position, not on item.getRank(). The default branch
			// resets the background to 0 so a recycled row that showed a medal loses it.
			switch(position) {
			
				case 0: 
					holder.ranNoTv.setText("");
					holder.ranNoTv.setBackgroundResource(R.mipmap.rank_no1);
					break;
				case 1:
					holder.ranNoTv.setText("");
					holder.ranNoTv.setBackgroundResource(R.mipmap.rank_no2);
					break;
				case 2: 
					holder.ranNoTv.setText("");
					holder.ranNoTv.setBackgroundResource(R.mipmap.rank_no3);
					break;
				default:
					holder.ranNoTv.setText(item.getRank());
					holder.ranNoTv.setBackgroundResource(0);
					break;
			}
			
			String imgUrl = item.getAuthorPhoto();
			
			if (!TextUtils.isEmpty(imgUrl)) {								
				
				Picasso.with(context).load(imgUrl).into(holder.userIcon);			
			} else {
				// Cancelling any pending load for this recycled ImageView and clearing it keeps an
				// earlier row's avatar from showing here.
				Picasso.with(context).cancelRequest(holder.userIcon);
				holder.userIcon.setImageDrawable(null);
			}
			
			holder.userNameTv.setText(item.getNickName());
			holder.scoreTv.setText(item.getScore() + "分");
			holder.timeTv.setText(getTime(Integer.valueOf(item.getCompleteTime())));
		}

		return convertView;
	}

	// 時間轉換
	private String getTime(int sec) {
	
		// Example: 125 seconds gives min 2 and s 5, so the result is "2分5秒".
		int min = sec / 60;
		int s = sec % 60;
		
		return min + "分" + s + "秒";
	}

	class ViewHolder {
		TextView ranNoTv;
		CircleImageView userIcon;
		TextView userNameTv;
		TextView scoreTv;
		TextView timeTv;
	}
}
