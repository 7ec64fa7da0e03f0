/*
 * Fills a grid with one button per fixed section title, and a tap opens a video detail screen. The
 * title array sets the item count. The same position picks the matching article id and, offset by
 * two, the DownFile from the list given through setDatas.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.SubjectVideoDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;

import java.util.ArrayList;

public class SubjectThreeGridAdapter extends BaseAdapter {
    /**
     * Article ids line up by index with the titles below. Both arrays hold 11 entries, so every
     * grid position has an id.
     */
    private static final int[] articleIds = {6504182, 6504184, 6504185, 6504025, 6504186, 6504026, 6504027, 6504163, 6504200, 6504164, 6504202};
    private static final String[] mDevideVedioName = {"上车准备", "起步", "直线行驶", "加减档位", "变更车道", "靠边停车", "通过路口", "通过各区域", "会车", "超车", "掉头"};
    private ArrayList<DownFile> datas;
    /**
     * Stays 3 until setSubjectId changes it, and is passed unchanged to the detail screen.
     */
    private long subjectId = 3;

    private static class ViewHolder {
        public Button button;

        private ViewHolder() {
        }
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    private Context mContext;

    /**
     * Must be called before any button is tapped, because the click handler indexes this list.
     */
    public void setDatas(ArrayList<DownFile> datas) {
        this.datas = datas;
    }

    public SubjectThreeGridAdapter(Context context) {
        this.mContext = context;
    }

    public int getCount() {
        if (mDevideVedioName == null) {
            return 0;
        }
        return mDevideVedioName.length;
    }

    public Object getItem(int position) {
        return mDevideVedioName[position];
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its holder is kept in the
        // tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.subject3_gridview_item, null);
            holder.button = (Button) convertView.findViewById(R.id.subject_three_griditem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.button.setText(mDevideVedioName[position]);
        // A new listener is set on every bind, so a recycled button opens the item at its current
        // position.
        holder.button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundles = new Bundle();
                // The first two files are skipped. Position 0 uses entry 2 and the last position,
                // 10, uses entry 12, so the list needs at least 13 entries.
                DownFile file = SubjectThreeGridAdapter.this.datas.get(position + 2);
                Intent intent = new Intent(SubjectThreeGridAdapter.this.mContext, SubjectVideoDetailActivity.class);
                bundles.putSerializable("downFile", file);
                bundles.putLong("subjectId", SubjectThreeGridAdapter.this.subjectId);
                bundles.putString("articleId", "" + SubjectThreeGridAdapter.articleIds[position]);
                intent.putExtras(bundles);
                SubjectThreeGridAdapter.this.mContext.startActivity(intent);
            }
        });
        return convertView;
    }
}
