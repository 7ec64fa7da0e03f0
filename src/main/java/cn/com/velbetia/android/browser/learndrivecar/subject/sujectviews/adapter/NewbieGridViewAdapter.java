package cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.Article;

import java.util.List;

/**
 * Description:拿本页的新手文章格子adapter<br>
 */
public class NewbieGridViewAdapter extends BaseAdapter {

    private List<Article> articles;
    private LayoutInflater mInflater;

    public NewbieGridViewAdapter(Context context, List<Article> articles) {
        this.articles = articles;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return articles == null ? 0 : articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.newbie_gridview_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(articles.get(position).getTitle());
        return convertView;
    }
}
