/*
 * Supplies list rows for a video list: each row shows a DownFile's name, a background image picked
 * by row position from one of two fixed image arrays, and a right-hand icon that reflects whether
 * the dao reports the file's URL as fully downloaded. getView reuses recycled rows through a
 * ViewHolder kept in the view's tag, and it queries the dao on every bind, so the icon follows the
 * stored state whenever the list is redrawn.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.service.Downloader;

import java.util.ArrayList;

public class VideoItemAdapter extends BaseAdapter {
	private ArrayList<DownFile> files;
	private SqliteDao dao;
	private long subject_id;
	private LayoutInflater inflater;
	
	/**
	 * Holds the holder of the row being bound; getView reassigns it on each call, so it carries
	 * nothing between rows.
	 */
	private ViewHolder holder;
	
	/**
	 * Used when subject_id is 2 and indexed by list position, so entry i is the image for the i-th
	 * file in files.
	 */
	private int[] imgRes_subject2 = {
			R.mipmap.kemu2_cnjbcz,
			R.mipmap.kemu2_sczb,
			R.mipmap.kemu2_dcrk,
			R.mipmap.kemu2_pdddtchqb,
			R.mipmap.kemu2_cftc,
			R.mipmap.kemu2_qxxs,
			R.mipmap.kemu2_zjzw,
			R.mipmap.kemu2_ksqgc
	};
	/**
	 * Used for every subject_id other than 2, also indexed by list position.
	 */
	private int[] imgRes_subject3 = {
			R.mipmap.kemu3_sczb,
			R.mipmap.kemu3_qb,
			R.mipmap.kemu3_zxxs,
			R.mipmap.kemu3_jjdw,
			R.mipmap.kemu3_bgcd,
			R.mipmap.kemu3_kbtc,
			R.mipmap.kemu3_tglk,
			R.mipmap.kemu3_tggqy,
			R.mipmap.kemu3_hc,
			R.mipmap.kemu3_cc,
			R.mipmap.kemu3_dt,
			R.mipmap.kemu3_yjxs,
			R.mipmap.kemu3_wzb
	};
	
	public VideoItemAdapter(Context context, ArrayList<DownFile> files, SqliteDao dao, long subject_id) {
		super();
		this.files = files;
		this.subject_id = subject_id;
		this.dao = dao;
		inflater = LayoutInflater.from(context);
	}
	

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids stay stable only while the list order stays
		// the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so a row is inflated and its two
		// child views are cached in the tag; later reuse then skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.subject_video_main_item, parent, false);
			holder = new ViewHolder();
			holder.video_item = (ImageView)convertView.findViewById(R.id.video_item);
			holder.video_name = (TextView)convertView.findViewById(R.id.video_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// Files with a null or empty URL get no status icon. Clearing the drawables in that case
		// matters because a recycled row may still carry the icon of a file it showed before.
		if (files.get(position).getUrl() != null && !"".equals(files.get(position).getUrl())) {
			// Only Downloader.SUCCESS (6) shows the downloaded icon; every other stored state
			// shows the not-downloaded icon.
			if (dao.getFileState(files.get(position).getUrl()) == Downloader.SUCCESS) {
				Drawable img = convertView.getResources().getDrawable(R.mipmap.download_moves);
				// setCompoundDrawables draws nothing without bounds, so the drawable is first
				// sized to its own minimum width and height.
				img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
				holder.video_name.setCompoundDrawables(null, null, img, null);
			} else {
				Drawable img = convertView.getResources().getDrawable(R.mipmap.no_download_moves);
				img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
				holder.video_name.setCompoundDrawables(null, null, img, null);
			}
		} else {
			holder.video_name.setCompoundDrawables(null, null, null, null);
		}

		if (subject_id == 2) {
			holder.video_item.setBackgroundResource(imgRes_subject2[position]);
		} else {
			holder.video_item.setBackgroundResource(imgRes_subject3[position]);
		}
		
		holder.video_name.setText(files.get(position).getFileName());
		return convertView;
	}
	
	private class ViewHolder {
		private ImageView video_item;
		private TextView video_name;
	}
}
