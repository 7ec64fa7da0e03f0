/*
 * Shows the exam-explanation article for one subject: init reads subjectId from the intent, places
 * an ArticleFragment configured by that id into the container, then asks the handler to fetch the
 * question count shown under the article. The handler is the single switch point for the two count
 * requests: message 0 loads and displays today's count, message 1 posts an increment. The ask
 * button fires message 1 and then opens the question search page for the same subjectId. The share
 * button forwards to the fragment, and onResume bumps a per-subject view counter.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.examintro;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseFragmentActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.post.questionsandanswers.PostSearchQuestionActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.subjectunit.ArticleFragment;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;

import com.imofan.android.basic.Mofang;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试说明页面activity
 */
public class ArticleFragmentActivity extends BaseFragmentActivity {



    private ImageView common_back_btn;//返回图标
    private TextView common_tv_title;//title
    private TextView common_tv_opt;//分享按钮
    private TextView quiz_count;//考试提问数
    private TextView post_quetion_in_btn;//去提问按钮

    private String title = "";
    /**
     * Set in init and read by the share button; the null check covers a tap before init has run.
     */
    private Fragment fragment;
    /**
     * Only 22505 and 22487 select extra behavior (article id, events, counters); any other value
     * gets none of these.
     */
    private int subjectId;
    /**
     * Passed as the header map of the count request; nothing here adds entries to it.
     */
    private Map heads = new HashMap();

    @Override
    protected void loadViewLayout() {
        this.setContentView(R.layout.subjecthome_tracficsigns);
    }

    @Override
    protected void findViewById() {
        common_back_btn = (ImageView) this.findViewById(R.id.common_back_btn);
        common_tv_title = (TextView) this.findViewById(R.id.common_tv_title);
        common_tv_opt = (TextView) this.findViewById(R.id.common_tv_opt);
        quiz_count = (TextView) this.findViewById(R.id.quiz_count);
        post_quetion_in_btn = (TextView) this.findViewById(R.id.post_quetion_in_btn);

    }

    @Override
    protected void setListener() {
        common_back_btn.setOnClickListener(new OnBackPress());

        common_tv_opt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    ((ArticleFragment) fragment).share("考试说明");
                }
            }
        });
        post_quetion_in_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Event key follows subjectId; other ids log no event but still open the question
                // page.
                if (subjectId == 22505) {
                    Mofang.onEvent(ArticleFragmentActivity.this, "Q_A_article_k2",
                            "文章页进入问答页面");
                } else if (subjectId == 22487) {
                    Mofang.onEvent(ArticleFragmentActivity.this, "Q_A_article_k3",
                            "文章页进入问答页面");
                }

                // Queues the count increment through the handler before leaving, so the POST is
                // started while this page is still alive.
                handle.sendEmptyMessage(1);
                Bundle bundle = new Bundle();
                bundle.putInt("subjectId", subjectId);
                bundle.putString("comeFromBaskActivity", "Yes");
                IntentUtils.startActivity(ArticleFragmentActivity.this, PostSearchQuestionActivity.class, bundle);
            }
        });
    }

    @Override
    protected void init() {
        // A missing extra falls back to 22505, so the page then behaves as that subject.
        subjectId = getIntent().getIntExtra("subjectId", 22505);
        common_tv_title.setText("考试说明");
        common_tv_opt.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager;
        FragmentTransaction fm;
        fragmentManager = getSupportFragmentManager();
        fm = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("fileName", "考试说明");
        bundle.putInt("type", 1);
        bundle.putInt("subjectId", subjectId);

        // For subjectIds other than these two the bundle carries no "id" at all.
        if (subjectId == 22505) {
            bundle.putInt("id", 6503571);
        } else if (subjectId == 22487) {
            bundle.putInt("id", 6504120);
        }

        fragment = Fragment.instantiate(ArticleFragmentActivity.this, ArticleFragment.class.getName());
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even if state was already saved, at
        // the cost of the change possibly being lost on restore.
        fm.replace(R.id.signs_one, fragment).commitAllowingStateLoss();
        // Run after the fragment is committed; it only posts a message, so the fetch happens on a
        // later turn of the message loop.
        initQuizCount();
    }

    @Override
    protected void onResume() {
        Mofang.onResume(this, "文章页");
        super.onResume();
        if (subjectId == 22505) {
            // Runs on every resume, so coming back from the question page counts another view.
            CountUtils.incCounterAsyn(ArticleFragmentActivity.this, Config.subTwoArticleCount);
        } else if (subjectId == 22487) {
            CountUtils.incCounterAsyn(ArticleFragmentActivity.this, Config.subThreeArticleCount);
        }
    }

    private void initQuizCount() {
        handle.sendEmptyMessage(0);
    }

    /**
     * dispatchMessage calls super first so normal handling still runs, then switches on what.
     * Created with no looper argument, it binds to the thread that builds the activity.
     */
    private Handler handle = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    //获取当前题目浏览数
                    getQuestionCount();
                    break;
                case 1:
                    //累加题目浏览数
                    postQuestionCount();
                    break;
                default:
                    break;
            }
        }
    };

    private void getQuestionCount() {
        // doInBackground returns null and all parsing happens in onResponse from the raw text.
        // Expects "code" and "pvCount": {"code":0,"pvCount":12} shows "今日已有12人问教练" with 12 in red;
        // a non-zero code, bad JSON or a failed request all show the fallback prompt.
        HttpUtils.get("http://mobile-api.example/xsp/x/learner-site.example/appapi/1.0/question/getPvCount.do", null, heads, null, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return null;
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse response) {
                JSONObject result;
                try {
                    result = new JSONObject(response.getResponse());
                    int code = result.getInt("code");
                    if (code == 0) {
                        int data2 = result.getInt("pvCount");
                        quiz_count.setText(Html.fromHtml("<font color='#999999'>"+ "今日已有" + "</font><font color='#FF6A6A'>" + data2 + "</font>" + "<font color='#999999'>"+ "人问教练" + "</font>"));
                    } else {
                        quiz_count.setText(Html.fromHtml("<font color='#999999'>"+ "有问题，问教练" + "</font>"));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    quiz_count.setText(Html.fromHtml("<font color='#999999'>"+ "有问题，问教练" + "</font>"));
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                quiz_count.setText(Html.fromHtml("<font color='#999999'>"+ "有问题，问教练" + "</font>"));
            }
        });
    }


    private void postQuestionCount() {
        // Fire-and-forget: no callback, so the result and any failure are ignored.
        HttpUtils.post("http://learner-site.example/appapi/1.0/question/addPvCount.do", null, null, null, null);
    }


    private class OnBackPress implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ArticleFragmentActivity.this.finish();
        }
    }
}
