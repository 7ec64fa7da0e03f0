package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.examroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.ExamroomCity;

import java.util.ArrayList;

/**
 * 选择考场页左侧的城市列表；列表滚动时通知页面（页面借此收起考场层）
 */
public class ExamroomMainAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private ArrayList<ExamroomCity.City> citys;
    private LayoutInflater inflater;
    private ScrollListViewListener scrollListViewListener;

    /**
     * Fired when the city list starts moving, so the page can react.
     */
    public interface ScrollListViewListener {
        void onScroll();
    }

    public ExamroomMainAdapter(ArrayList<ExamroomCity.City> citys, Context context) {
        this.citys = citys;
        // The page must also register this adapter with setOnScrollListener; being the list's
        // adapter alone delivers no scroll events.
        this.inflater = LayoutInflater.from(context);
    }

    public void setScrollListViewListener(ScrollListViewListener scrollListViewListener) {
        this.scrollListViewListener = scrollListViewListener;
    }

    @Override
    public int getCount() {
        return citys == null ? 0 : citys.size();
    }

    @Override
    public Object getItem(int position) {
        return citys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the item layout's own params
            // apply.
            convertView = inflater.inflate(R.layout.examroom_main_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_cityname)).setText(citys.get(position).getCityName());
        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires on every change to a non-idle state, so a drag that turns into a fling calls it
        // twice.
        if (scrollState != SCROLL_STATE_IDLE && scrollListViewListener != null) {
            scrollListViewListener.onScroll();
        }
    }

    /**
     * Only scroll state changes matter here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
