/*
 * Lists exam-tip articles for a subject and opens the tapped one in ArticleActivity. init reads
 * the subject id, builds a fixed article list and hands that same list to ExamMustKnowAdapter. The
 * item click listener reads from that list by position, so the rows shown and the data used on
 * click come from one object.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.answerskill;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.Article;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.ArticleActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.adapter.ExamMustKnowAdapter;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:考试技巧Activity<br>
 */
public class AnswerSkillActivity extends BaseStartActivity {

    private ImageView ivBack;
    private ListView strategy_listview;
    private ExamMustKnowAdapter itemAdapter;

    /**
     * Shared by the adapter and the click listener, and built in initArticles.
     */
    private List<Article> articles;       //文章列表
    private TextView tvTitle;

    /**
     * Selects which fixed article set initArticles builds.
     */
    private long subjectId;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.subject_one_answer_skill);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void findViewById() {
        ivBack = (ImageView) findViewById(R.id.common_back_btn);
        strategy_listview = (ListView) findViewById(R.id.strategy_listview);
    }

    @Override
    protected void setListener() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        strategy_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes articles directly, which relies on the ListView having no
                // header rows. The id, title and share URL of the tapped article travel as extras.
                Bundle bundle = new Bundle();
                bundle.putInt("articleId", articles.get(position).getId());
                bundle.putString("title", articles.get(position).getTitle());
                bundle.putString("shareUrl", articles.get(position).getShareUrl());
                // Logs a reading event under the "subject_four" event id, whatever the subject.
                Mofang.onEvent(mContext, "subject_four", "阅读文章");
                IntentUtils.startActivity(AnswerSkillActivity.this, ArticleActivity.class, bundle);
            }
        });
    }
    @Override
    protected void init() {
        // Defaults to 0 when the extra is missing, which falls into the second article set.
        subjectId = getIntent().getLongExtra("subjectId", 0);
        //为listview的item数据赋值
        initArticles();
        itemAdapter = new ExamMustKnowAdapter(AnswerSkillActivity.this, articles);
        // The adapter and the click listener now hold the same list instance.
        strategy_listview.setAdapter(itemAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Only subject id 1 gets the first set, and any other value, such as 0 or 4, gets the second.
     * Both sets hold ten articles, each made from a title, a page URL and a numeric id, and
     * several entries appear in both sets.
     */
    private void initArticles() {
        articles = new ArrayList<>();
        articles.clear();
        if (subjectId == 1) {
            // The order of these calls is the display order, and a row's position in this list is
            // what the click listener reads.
            articles.add(new Article("考试说明", "http://m.drivenews.example/x/client/650/6502326.html", 6502326));
            articles.add(new Article("快速学习N步走", "http://m.drivenews.example/x/client/650/6504609.html", 6504609));
            articles.add(new Article("2015新交规扣分标准", "http://m.drivenews.example/x/client/650/6503321.html", 6503321));
            articles.add(new Article("交规巧记忆", "http://m.drivenews.example/x/client/650/6503341.html", 6503341));
            articles.add(new Article("处罚相关题巧记", "http://m.drivenews.example/x/client/650/6503245.html", 6503245));
            articles.add(new Article("罚款金额题巧记", "http://m.drivenews.example/x/client/650/6503343.html", 6503343));
            articles.add(new Article("最低,最高时速题巧记", "http://m.drivenews.example/x/client/650/6503442.html", 6503442));
            articles.add(new Article("安全距离题巧记", "http://m.drivenews.example/x/client/650/6503463.html", 6503463));
            articles.add(new Article("日期类题巧记", "http://m.drivenews.example/x/client/650/6504607.html", 6504607));
            articles.add(new Article("易混淆知识", "http://m.drivenews.example/x/client/650/6504744.html", 6504744));

        } else {
            // The same ordering rule applies here, so inserting an entry shifts the positions of
            // all the rows after it.
            articles.add(new Article("考试说明", "http://m.drivenews.example/x/client/650/6504359.html", 6504359));
            articles.add(new Article("快速学习N步走", "http://m.drivenews.example/x/client/650/6504609.html", 6504609));
            articles.add(new Article("行车安全知识", "http://m.drivenews.example/x/client/650/6504209.html", 6504209));
            articles.add(new Article("文明驾驶知识", "http://m.drivenews.example/x/client/650/6504211.html", 6504211));
            articles.add(new Article("安全驾驶知识", "http://m.drivenews.example/x/client/650/6504364.html", 6504364));
            articles.add(new Article("交规巧记忆", "http://m.drivenews.example/x/client/650/6503341.html", 6503341));
            articles.add(new Article("最低,最高时速题巧记", "http://m.drivenews.example/x/client/650/6503442.html", 6503442));
            articles.add(new Article("安全距离题巧记", "http://m.drivenews.example/x/client/650/6503463.html", 6503463));
            articles.add(new Article("日期类题巧记", "http://m.drivenews.example/x/client/650/6504607.html", 6504607));
            articles.add(new Article("易混淆知识", "http://m.drivenews.example/x/client/650/6504744.html", 6504744));
        }
    }
}
