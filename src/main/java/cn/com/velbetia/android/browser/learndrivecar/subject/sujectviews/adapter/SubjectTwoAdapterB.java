package cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.Article;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.ArticleActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;

import com.imofan.android.basic.Mofang;

import java.util.List;

/**
 * Description:B、C 类驾照（大车）科目二/三页的固定文章列表，点一行打开文章<br>
 */
public class SubjectTwoAdapterB extends BaseAdapter {

    private Context mContext;
    private List<Article> articles;
    private LayoutInflater mInflater;

    public SubjectTwoAdapterB(Context context, List<Article> articles) {
        this.mContext = context;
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
            // No holder: title and description are looked up and set on every bind.
            convertView = mInflater.inflate(R.layout.driver_type_b_item, null);
        }
        // Final so the click listener opens this row's article.
        final Article article = articles.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(article.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(article.getDescription());
        // A new listener on every bind replaces the one on a reused row, so a click opens the
        // article now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("articleId", article.getId());
                bundle.putString("title", article.getTitle());
                bundle.putString("shareUrl", article.getShareUrl());
                // The Mofang event is logged before navigation, labelled with the article title.
                Mofang.onEvent(mContext, "subject_article", article.getTitle());
                IntentUtils.startActivity(mContext, ArticleActivity.class, bundle);
            }
        });
        return convertView;
    }
}
