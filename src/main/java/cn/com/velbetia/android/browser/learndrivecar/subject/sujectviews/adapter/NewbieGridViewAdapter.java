package cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.adapter;

import android.content.Context;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.Article;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.adapter.ExamMustKnowAdapter;

import java.util.List;

/**
 * Description:拿本页的新手文章格子adapter<br>
 */
public class NewbieGridViewAdapter extends ExamMustKnowAdapter {

    public NewbieGridViewAdapter(Context context, List<Article> articles) {
        // Binds only titles, so newbie_gridview_item must contain tv_title. A null list shows an
        // empty grid.
        super(context, articles, R.layout.newbie_gridview_item);
    }
}
