/*
 * Adapter for a pinned-header list of parameter rows grouped into sections. Each row shows a
 * description cell and a horizontal strip holding one cell per car model column. Every strip it
 * binds is kept in scrollViews, so notifyOnscrollChanged can move all of them together and a strip
 * bound later starts at the last offset. configurePinnedHeader reports the section under the
 * pinned header to an OnSelectChangedListener. notifyDataChanged swaps in new data and a new
 * column count.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carparams;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.BasePinnedHeaderAdapter;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carparams.CarParamsHelper.Row;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CarParamsAdapter extends BasePinnedHeaderAdapter<CarParamsHelper.Row> {
    /**
     * Strips bound so far. Thanks to the contains check, a recycled strip is added only once, and
     * entries are never removed for the life of the adapter.
     */
    private ArrayList<HorizontalScrollView> scrollViews = new ArrayList<HorizontalScrollView>();
    /**
     * Number of model columns; each row strip holds this many cells, each followed by a divider.
     */
    private int length;
    /**
     * Last horizontal offset from notifyOnscrollChanged, applied to strips seen for the first time
     * so new rows line up with scrolled ones.
     */
    private int scrollLength;
    private OnSelectChangedListener onSelectChangedListener;

    public CarParamsAdapter(Context context, LinkedHashMap<String, List<Row>> mMap, int length) {
        super(context, mMap);
        this.length = length;
    }

    class ViewHolder {
        TextView discribeTv;
        HorizontalScrollView contentSv;
        TextView header;
        ArrayList<TextView> textViews = new ArrayList<TextView>();
        RelativeLayout header_layout;
    }

    @Override
    protected View getListView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.auto_carseries_params_item, null);
            holder.discribeTv = (TextView) convertView.findViewById(R.id.carseries_params_discribe);
            holder.contentSv = (HorizontalScrollView) convertView.findViewById(R.id.carserise_params_content_sv);
            holder.header = (TextView) convertView.findViewById(R.id.pinnedheaderlistview_header);
            holder.header_layout = (RelativeLayout) convertView.findViewById(R.id.pinnedheaderlistview_header_layout);
            // Width is a third of the screen minus 1dp, plus the remainder of the division.
            // Example: a 1081px screen with 1dp = 3px gives 360 - 3 + 1 = 358px.
            holder.discribeTv.setWidth(Env.screenWidth / 3 - UIUtils.dip2px(context, 1) + Env.screenWidth % 3);// 设置描述文字占的宽度，添加一个像素点的空隙。
            holder.discribeTv.setGravity(Gravity.CENTER);

            // 根据车型数量初始化数据
            LinearLayout linearLayout = new LinearLayout(context);
            // Builds one cell and one divider per model column; initRow appends to
            // holder.textViews, so index i is column i.
            for (int i = 0; i < length; i++) {
                initRow(linearLayout, holder.textViews);
            }

            linearLayout.setGravity(Gravity.CENTER);

            holder.contentSv.removeAllViews();
            holder.contentSv.addView(linearLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (datas != null && datas.size() >= position) {
            Row row = datas.get(position);
            if (!scrollViews.contains(holder.contentSv)) {// 避免重复出现添加
                if (scrollLength > 0) {
                    final HorizontalScrollView scrollView = holder.contentSv;
                    // The scroll is posted so it runs after the newly bound strip has been laid
                    // out, letting it reach the stored offset.
                    holder.contentSv.post(new Runnable() {

                        @Override
                        public void run() {
                            scrollView.scrollTo(scrollLength, 0);
                        }
                    });
                }
                scrollViews.add(holder.contentSv);
            }
            holder.discribeTv.setText(row.getRowName());

            // 根据车型数量初始化数据
            if (holder.textViews.size() < length) {
                int num = holder.textViews.size();
                for (int i = 0; i < length - num; i++) {
                    initRow((LinearLayout) holder.textViews.get(0).getParent(), holder.textViews);
                }
            }

            // Rows whose name contains this text are coloured orange and all others black; the
            // colour is set on every bind because views are recycled.
            if (row.getRowName().contains("全国最低价")) {// 此项特殊需要
                for (int i = 0; i < row.getDataList().size(); i++) {
                    // Extra data values beyond the cells the row holds are dropped; cells beyond
                    // the data are cleared below.
                    if (i < holder.textViews.size()) {
                        TextView textView = holder.textViews.get(i);
                        textView.setTextColor(context.getResources().getColor(R.color.text_orange_main));
                        // Html.fromHtml interprets markup in the value, and toString keeps only
                        // the plain text.
                        textView.setText(Html.fromHtml(row.getDataList().get(i)).toString());
                    }
                }
            } else {
                for (int i = 0; i < row.getDataList().size(); i++) {
                    if (i < holder.textViews.size()) {
                        TextView textView = holder.textViews.get(i);
                        textView.setTextColor(context.getResources().getColor(R.color.text_black_main));
                        textView.setText(Html.fromHtml(row.getDataList().get(i)).toString());
                    }
                }
            }
            // Clears cells past the data. For example, with 2 values and 4 cells, cells 2 and 3
            // are emptied so a recycled row does not show stale values.
            for (int i = row.getDataList().size(); i < holder.textViews.size(); i++) {
                holder.textViews.get(i).setText("");
            }


            // The section header is shown only on the first row of its section. If section 1
            // starts at position 5, row 5 shows it and rows 6 onward hide it.
            int section = getSectionForPosition(position);
            if (getPositionForSection(section) == position) {
                holder.header_layout.setVisibility(View.VISIBLE);
                holder.header.setText(sections.get(section));
            } else {
                holder.header_layout.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private void initRow(LinearLayout linearLayout, ArrayList<TextView> textViews) {
        // A cell is a third of the screen minus 1dp and the divider after it adds 1dp. Unlike the
        // description cell, the remainder of the division is not added here.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Env.screenWidth / 3 - UIUtils.dip2px(context, 1), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);

        tv.setTextSize(14);
        tv.setTextColor(context.getResources().getColor(R.color.text_black_main));
        tv.setPadding(0, UIUtils.dip2px(context, 8), 0, UIUtils.dip2px(context, 8));
        textViews.add(tv);
        linearLayout.addView(tv, layoutParams);

        // 初始化数据时添加分割线
        layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(context, 1), ViewGroup.LayoutParams.MATCH_PARENT);
        View divider = new View(context);
        divider.setBackgroundResource(R.color.divider_gray);
        linearLayout.addView(divider, layoutParams);
    }

    @Override
    protected void setHeaderContent(View header, String headerName) {
        if (header != null) {
            if (headerName != null) {
                TextView headerTv = (TextView) header.findViewById(R.id.pinnedheaderlistview_header);
                headerTv.setText(headerName);
            }
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        super.configurePinnedHeader(header, position, alpha);
        if (onSelectChangedListener != null) {
            // Reports the section currently under the pinned header on each header update; the
            // base fragment's listener ignores repeats.
            onSelectChangedListener.changed(getSectionForPosition(position));
        }
    }

    public void notifyOnscrollChanged(int l, int t, int oldl, int oldt) {
        // The offset is stored first so strips bound later also start at l; strips already bound
        // smooth-scroll to (l, t).
        this.scrollLength = l;
        for (HorizontalScrollView scrollView : scrollViews) {
            scrollView.smoothScrollTo(l, t);
        }
    }

    public void notifyDataChanged(LinkedHashMap<String, List<Row>> mMap, int length) {
        // The column count is replaced before the data, so the next bind grows cells to the new
        // count. Cells beyond a smaller count are blanked by the clearing loop.
        this.length = length;
        handlerData(mMap);
        notifyDataSetChanged();
    }

    public List<String> getSectionsList() {
        // Returns the adapter's own section list, which the base fragment passes to the activity
        // as the guide entries.
        return sections;
    }
    
    public void setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener) {
		this.onSelectChangedListener = onSelectChangedListener;
	}

    public interface OnSelectChangedListener {
    	void changed(int section);
    }
}
