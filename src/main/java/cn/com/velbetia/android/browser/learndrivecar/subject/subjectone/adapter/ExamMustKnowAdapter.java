package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.adapter;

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
 * Description:驾考秘笈文章列表adapter<br>
 */
public class ExamMustKnowAdapter extends BaseAdapter {

    private List<Article> articles;
    private LayoutInflater mInflater;
    private int itemLayout;

    public ExamMustKnowAdapter(Context context, List<Article> articles) {
        this(context, articles, R.layout.exam_must_know_item);
    }

    /** 同样只显示标题、换一个条目布局的列表（如拿本页的新手文章格子） */
    protected ExamMustKnowAdapter(Context context, List<Article> articles, int itemLayout) {
        // Any layout passed here must contain a TextView with id tv_title, since getView binds
        // only that.
        this.articles = articles;
        this.itemLayout = itemLayout;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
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
        // Reused rows keep their views; only the title is set again.
        if (convertView == null) {
            convertView = mInflater.inflate(itemLayout, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(articles.get(position).getTitle());
        return convertView;
    }
}
