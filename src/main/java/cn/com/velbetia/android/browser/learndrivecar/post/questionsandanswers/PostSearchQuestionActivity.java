/*
 * Shows a subject's list of common questions and lets the user search them or go on to ask a new
 * one. With an empty search box it loads the common list, and typing runs a delayed keyword search
 * whose results can be paged with load-more. Control runs from the text watcher through `runnable`
 * and `mHandler` into `requestCommonData` or `requestSearchData`. Their callbacks put the response
 * body in `data`, and `loadData` or `loadMoreData` then parse it into `commonQuestionList`, which
 * backs the adapter and item clicks. Page counters, `pageCount` and `postString` are fields shared
 * by these paths.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.questionsandanswers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.CommonQuestion;
import cn.com.velbetia.android.browser.learndrivecar.bean.CommonQuestions;
import cn.com.velbetia.android.browser.learndrivecar.bean.CommonWithTypeQuestions;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.personal.info.BindPhoneActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.PostDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.adapter.PostQuestionListAdapter;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshlist.PullToRefreshListView;
import cn.com.velbetia.android.browser.learndrivecar.utils.ActivityManagerUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SoftInputUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PostSearchQuestionActivity extends BaseActivity {
    private View.OnClickListener clickListener;
    private PullToRefreshListView listView;
    private PullToRefreshListView.PullAndRefreshListViewListener pullAndRefreshListViewListener;
    private TextView tv_title;
    private TextView tv_post_question;
    private ImageView iv_back;
    private FrameLayout fl_question_type;
    private LinearLayout ll_add_question;
    private EditText et_search;
    private int subjectId;
    private boolean isSubjectHome;
    /**
     * Delay in milliseconds between the last keystroke and the request it triggers.
     */
    private int SEND_REQUEST_TIME = 1000;
    private TextWatcher textWatcher;
    private PostQuestionListAdapter questionListAdapter;
    /**
     * Reused for every ask/add click, so each click overwrites the previous values before the
     * bundle is passed on.
     */
    private Bundle bundle = new Bundle();
    private CommonQuestions commonQuestions;
    private CommonWithTypeQuestions commonWithTypeQuestions;
    private int commonPageNo = 1;
    private int searchPageNo = 1;
    /**
     * Filled only by the subject-based parse in `loadData`/`loadMoreData`, and shared by the
     * common and search page checks.
     */
    private int pageCount;
    /**
     * The list currently shown; it is replaced on a first-page load and appended to on load-more,
     * and item clicks index into it.
     */
    private ArrayList<CommonQuestion> commonQuestionList;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Latest raw text of the search box; blank or whitespace-only text selects the common list in
     * `loadData`/`loadMoreData`.
     */
    private String postString = "";
    private LinearLayout question_none_layout;
    private LinearLayout network_error;
    private String fromPageName;
    /**
     * Raw response body handed from the HTTP callbacks to `loadData`/`loadMoreData`.
     */
    private String data;
    /**
     * Headers sent with every request, filled once in `init`.
     */
    private Map heads = new HashMap();
    private IntentFilter filter = new IntentFilter();
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver cleanTextReceiver;
    /**
     * 0 means the start page name matched none of the five known names, so the subject-based
     * common list is used.
     */
    private int type = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.post_question_activity);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void findViewById() {
        iv_back = (ImageView) findViewById(R.id.common_back_btn);
        tv_title = (TextView) findViewById(R.id.common_tv_title);
        tv_post_question = (TextView) findViewById(R.id.common_tv_opt);
        fl_question_type = (FrameLayout) findViewById(R.id.ll_question_type);
        et_search = (EditText) findViewById(R.id.et_search);
        ll_add_question = (LinearLayout) findViewById(R.id.ll_add_question);
        listView = (PullToRefreshListView) findViewById(R.id.lv_search_question);
        question_none_layout = (LinearLayout) findViewById(R.id.question_none_layout);
        network_error = (LinearLayout) findViewById(R.id.network_error);
    }

    /**
     * Message 1 loads a first page and message 2 loads the next search page. Text of only spaces
     * sends no request for either message. Empty text reloads the common list only on message 1,
     * so load-more does nothing while the box is empty.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (postString.length() > 0) {
                        if (postString.trim().length() != 0) {
                            requestSearchData(postString.trim(), false);
                        }
                    } else {
                        requestCommonData(false);
                    }
                    break;
                case 2:
                    if (postString.length() > 0) {
                        if (postString.trim().length() != 0) {
                            requestSearchData(postString.trim(), true);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Debounce target: `onTextChanged` removes and re-posts this, so only the last change within
     * `SEND_REQUEST_TIME` sends message 1.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(1);
        }
    };

    @Override
    protected void setListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ask button and the add-question row build the same bundle. Only the ask
                // button checks `PcgroupBrowser.hadBind` and routes to phone binding when it is 0.
                // Event reporting picks a key from the subject id group and `isSubjectHome`;
                // subject ids outside the listed ones report nothing.
                switch (v.getId()) {
                    case R.id.common_back_btn:
                        finish();
                        break;
                    case R.id.common_tv_opt:
                        if (et_search.getText() != null) {
                            bundle.putString("question", et_search.getText() + "");
                            bundle.putInt("subjectId", subjectId);
                            bundle.putBoolean("isSubjectHome", isSubjectHome);
                        }
                        if (AccountUtils.isLogin(PostSearchQuestionActivity.this)) {
                            if (PcgroupBrowser.hadBind == 0) {
                                IntentUtils.startActivity(PostSearchQuestionActivity.this, BindPhoneActivity.class, null);
                            } else {
                                IntentUtils.startActivity(PostSearchQuestionActivity.this, PostAddQuestionActivity.class, bundle);
                            }
                        } else {
                            IntentUtils.startActivity(PostSearchQuestionActivity.this, LoginActivity.class, null);
                        }
                        // Clears the tracked activity list and then registers this activity, in
                        // that order, so this screen is the only tracked one after leaving for the
                        // next page.
                        ActivityManagerUtils.cleanActivityList();
                        ActivityManagerUtils.addActivity(PostSearchQuestionActivity.this);
                        if (subjectId == 22486 || subjectId == 22515) {
                            if (isSubjectHome) {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_hp_k1_4", "提问");
                            } else {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_article_k1_4", "提问");
                            }
                        } else if (subjectId == 22505) {
                            if (isSubjectHome) {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_hp_k2", "提问");
                            } else {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_article_k2", "提问");
                            }
                        } else if (subjectId == 22487) {
                            if (isSubjectHome) {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_hp_k3", "提问");
                            } else {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_article_k3", "提问");
                            }
                        }

                        break;
                    case R.id.ll_add_question:

                        if (et_search.getText() != null) {
                            bundle.putString("question", et_search.getText() + "");
                            bundle.putInt("subjectId", subjectId);
                            bundle.putBoolean("isSubjectHome", isSubjectHome);
                        }
                        if (AccountUtils.isLogin(PostSearchQuestionActivity.this)) {
                            IntentUtils.startActivity(PostSearchQuestionActivity.this, PostAddQuestionActivity.class, bundle);
                        } else {
                            // When not logged in, the target class and bundle go to the login
                            // helper instead of being dropped.
                            IntentUtils.startLogingActivity(PostSearchQuestionActivity.this, PostAddQuestionActivity.class, bundle);
                        }
                        ActivityManagerUtils.cleanActivityList();
                        ActivityManagerUtils.addActivity(PostSearchQuestionActivity.this);
                        if (subjectId == 22486 || subjectId == 22515) {
                            if (isSubjectHome) {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_hp_k1_4", "添加问题");
                            } else {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_article_k1_4", "添加问题");
                            }
                        } else if (subjectId == 22505) {
                            if (isSubjectHome) {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_hp_k2", "添加问题");
                            } else {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_article_k2", "添加问题");
                            }
                        } else if (subjectId == 22487) {
                            if (isSubjectHome) {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_hp_k3", "添加问题");
                            } else {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_article_k3", "添加问题");
                            }
                        }
                        break;

                    case R.id.network_error:
                        // Retries whatever the box currently holds, the search or the common list,
                        // through the same path as typing.
                        mHandler.sendEmptyMessage(1);
                        break;
                    case R.id.et_search:
                        if (subjectId == 22486 || subjectId == 22515) {
                            if (isSubjectHome) {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_hp_k1_4", "点击输入框");
                            } else {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_article_k1_4", "点击输入框");
                            }
                        } else if (subjectId == 22505) {
                            if (isSubjectHome) {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_hp_k2", "点击输入框");
                            } else {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_article_k2", "点击输入框");
                            }
                        } else if (subjectId == 22487) {
                            if (isSubjectHome) {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_hp_k3", "点击输入框");
                            } else {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_article_k3", "点击输入框");
                            }
                        }
                        break;
                }
            }
        };
        iv_back.setOnClickListener(clickListener);
        tv_post_question.setOnClickListener(clickListener);
        ll_add_question.setOnClickListener(clickListener);
        network_error.setOnClickListener(clickListener);
        et_search.setOnClickListener(clickListener);
        pullAndRefreshListViewListener = new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Waits one second, then asks only for the next search page; the common list is
                // never paged from here.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(2);
                    }
                }, 1000);

            }
        };
        listView.setPullAndRefreshListViewListener(pullAndRefreshListViewListener);
        onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (commonQuestionList != null && commonQuestionList.size() > 0) {
                    // Position comes from the list view, so a tap on a header or footer row has no
                    // matching entry here.
                    CommonQuestion commonQuestion = commonQuestionList.get(position - 1);//因为listview上面有布局 该条目-1
                    if (commonQuestion != null) {
                        // The detail page gets only the last path segment of the question's URL.
                        PostDetailActivity.startActivity(PostSearchQuestionActivity.this, splitIdForUrl(commonQuestion.getUrl()), false);
                        if (subjectId == 22486 || subjectId == 22515) {
                            if (isSubjectHome) {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_hp_k1_4", "点击常见问题");
                            } else {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_article_k1_4", "点击常见问题");
                            }
                        } else if (subjectId == 22505) {
                            if (isSubjectHome) {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_hp_k2", "点击常见问题");
                            } else {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_article_k2", "点击常见问题");
                            }
                        } else if (subjectId == 22487) {
                            if (isSubjectHome) {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_hp_k3", "点击常见问题");
                            } else {
                                Mofang.onEvent(PostSearchQuestionActivity.this, "Q_A_article_k3", "点击常见问题");
                            }
                        }
                    }
                }
            }
        };
        listView.setOnItemClickListener(onItemClickListener);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pull-to-load is turned on only while the box has text, so load-more exists for
                // search results alone. The add-question row replaces the type area in the same
                // case.
                listView.setFooterDividersEnabled(false);
                listView.setPullLoadEnable(true);
                if (s.length() > 0) {
                    ll_add_question.setVisibility(View.VISIBLE);
                    fl_question_type.setVisibility(View.GONE);
                    listView.setPullLoadEnable(true);
                } else {
                    ll_add_question.setVisibility(View.GONE);
                    fl_question_type.setVisibility(View.VISIBLE);
                    listView.setPullLoadEnable(false);
                }
                postString = s + "";
                // Removing first keeps one pending request; for example, keys typed 300 ms apart
                // send one search 1000 ms after the last key.
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, SEND_REQUEST_TIME);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_search.addTextChangedListener(textWatcher);
    }

    @Override
    protected void init() {
        subjectId = getIntent().getIntExtra("subjectId", 0);
        isSubjectHome = getIntent().getBooleanExtra("isSubjectHome", false);
        fromPageName = getIntent().getStringExtra("fileName");

        tv_title.setText("问答");
        tv_post_question.setText("提问");
        tv_post_question.setVisibility(View.VISIBLE);

        // Same header map for every request on this screen; set before the first request below so
        // that request carries them.
        heads.put("App", Env.App);
        heads.put("Version", Env.versionName);
        heads.put("User-Agent", Env.USER_AGENT);
        heads.put("Appsession", Env.Appsession);
        // Maps five page names to types 1 to 5; any other name, or none, leaves `type` at 0 and
        // falls back to the subject-based list.
        if (fromPageName != null) {
            if (fromPageName.equals("倒车入库")) {
                type = 1;
            } else if (fromPageName.equals("直角转弯")) {
                type = 5;
            } else if (fromPageName.equals("侧方停车")) {
                type = 2;
            } else if (fromPageName.equals("坡道定点停车和起步")) {
                type = 3;
            } else if (fromPageName.equals("曲线行驶")) {
                type = 4;
            }
        }
        // First load of the common list, with no keyword.
        requestCommonData(false);
        questionListAdapter = new PostQuestionListAdapter(PostSearchQuestionActivity.this);
        initView();
        if (subjectId == 22505) {
            // Only two subject ids bump a counter; others count nothing here.
            CountUtils.incCounterAsyn(Config.quesAnswer2Count);
        }else if (subjectId == 22487){
            CountUtils.incCounterAsyn(Config.quesAnswer3Count);
        }
        filter.addAction("post.andQuestionSuccess.toCleanText");
        // Clears the search box when a question is posted. That fires the text watcher, which
        // reloads the common list after the debounce.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(cleanTextReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                et_search.setText("");
            }
        }, filter);
        // Overrides the `true` set in `initView`, so load-more stays off until text is typed.
        listView.setPullLoadEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the subject id from the intent again rather than the field, then picks a page name
        // for the Mofang resume call.
        int onResumeSubjectId = getIntent().getIntExtra("subjectId", 0);
        switch (onResumeSubjectId) {
            case 22486:
                Mofang.onResume(this, "科目一常见问答列表页");
                break;
            case 22505:
                // The extra's presence alone selects the name; its value is not read.
                if (getIntent().getExtras().containsKey("comeFromBaskActivity")) {
                    Mofang.onResume(this, "科目二基本驾驶操作常见问答列表页");
                }else{
                    // Without that extra, a non-empty start page name is prefixed to the common
                    // suffix.
                    if(fromPageName!=null&&!fromPageName.equals("")){
                        Mofang.onResume(this, fromPageName+"常见问答列表页");
                    }else{
                        Mofang.onResume(this, "科目二常见问答列表页");
                    }
                }

                break;
            case 22487:
                Mofang.onResume(this, "科目三常见问答列表页");
                break;
            case 22515:
                Mofang.onResume(this, "科目四常见问答列表页");
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the Mofang resume call in `onResume`.
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only unregisters when `init` created the receiver.
        if (cleanTextReceiver != null) {
            localBroadcastManager.unregisterReceiver(cleanTextReceiver);
        }
        ActivityManagerUtils.cleanActivityList();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                SoftInputUtils.closedSoftInput(this);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 请求公共问题数据
     */
    private void requestCommonData(final boolean isLoad) {
        // Switching to the common list restarts search paging at page 1.
        searchPageNo = 1;
        if (isLoad) {
            commonPageNo++;
        }
        // Page 1 always passes this check. For example, with `pageCount` 3 a load-more raises the
        // page from 3 to 4, and 4 > 3 shows the no-more footer without a request.
        if (commonPageNo != 1 && commonPageNo > pageCount) {
            listView.stopLoadMore();
            listView.setFooterDividersEnabled(true);
            listView.noMoreData("没有更多了，直接去提问吧！");
        } else {
            Map<String,String> param = new HashMap<>();
            String url;
            // A known type uses the type endpoint with only a `type` parameter, so the request
            // carries no page number or size.
            if (fromPageName != null && !fromPageName.equals("") && type != 0) {
                param.put("type", type + "");
                url = "http://qa-service.example/s/xcbd/cms/questionList.xsp";
            } else {
                param.put("subjectId", subjectId + "");
                param.put("pageNo", commonPageNo + "");
                // Five questions per page for the subject-based list.
                param.put("pageSize", "5");
                url = "http://qa-service.example/s/xcbd/cms/commonQuestion.xsp";
            }
            HttpUtils.get(url, null, heads, param, new RequestCallBackHandler() {
                @Override
                public void onFailure(int errorNo, Exception strMsg) {
                    listView.stopLoadMore();
                    // After a failure the next common load starts again from page 1.
                    commonPageNo = 1;
                    question_none_layout.setVisibility(View.GONE);
                    network_error.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

                @Override
                public Object doInBackground(HttpManager.PCResponse pcResponse) {
                    return null;
                }

                @Override
                public void onResponse(Object object, HttpManager.PCResponse pcResponse) {
                    // Any code other than 200 shows the network error view as failure does, but
                    // keeps the page number.
                    if (pcResponse.getCode() == 200) {
                        question_none_layout.setVisibility(View.GONE);
                        network_error.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // The body is stored for the parse step that follows.
                        data = pcResponse.getResponse();
                        if (isLoad) {
                            loadMoreData();
                        } else {
                            loadData();
                        }
                    } else {
                        question_none_layout.setVisibility(View.GONE);
                        network_error.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    /**
     * 请求搜索问题数据
     */
    private void requestSearchData(String postString, final boolean isLoad) {
        // Searching restarts common paging at page 1.
        commonPageNo = 1;
        if (isLoad) {
            searchPageNo++;
        }
        // Checks against the shared `pageCount`. For example, with `pageCount` 1 a load-more takes
        // the page to 2, and 2 > 1 shows the no-more footer.
        if (searchPageNo != 1 && searchPageNo > pageCount) {
            listView.stopLoadMore();
            listView.setFooterDividersEnabled(true);
            listView.noMoreData("没有更多了，直接去提问吧！");
        } else {
            Map<String,String> param = new HashMap<>();
            param.put("keyword", postString);
            param.put("subjectId", subjectId + "");
            param.put("pageNo", searchPageNo + "");
            // Twenty results per search page, against five for the common list.
            param.put("pageSize", "20");
            HttpUtils.get("http://qa-service.example/v3/search/xueCheQA", null, heads, param, new RequestCallBackHandler() {
                @Override
                public void onFailure(int errorNo, Exception strMsg) {
                    listView.stopLoadMore();
                    // After a failure the next search starts again from page 1.
                    searchPageNo = 1;
                    question_none_layout.setVisibility(View.GONE);
                    network_error.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }

                @Override
                public Object doInBackground(HttpManager.PCResponse pcResponse) {
                    return null;
                }

                @Override
                public void onResponse(Object object, HttpManager.PCResponse pcResponse) {
                    if (pcResponse.getCode() == 200) {
                        network_error.setVisibility(View.GONE);
                        question_none_layout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        data = pcResponse.getResponse();
                        if (isLoad) {
                            loadMoreData();
                        } else {
                            loadData();
                        }
                    } else {
                        question_none_layout.setVisibility(View.GONE);
                        network_error.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void loadData() {
        // The type-based shape is parsed only when a known type is set and the box is blank;
        // search results and the subject list both use the `CommonQuestions` shape.
        if (fromPageName != null && !fromPageName.equals("") && type != 0 && postString.trim().length() == 0) {
            commonWithTypeQuestions = GsonUtils.jsonToBean(data, CommonWithTypeQuestions.class);
            // An empty or unparseable body shows the empty-result view in place of the list.
            if (commonWithTypeQuestions != null && commonWithTypeQuestions.getData() != null && commonWithTypeQuestions.getData().size() > 0) {
                commonQuestionList = commonWithTypeQuestions.getData();
                questionListAdapter.setCommonQuestionList(commonQuestionList);
                questionListAdapter.notifyDataSetChanged();
                // A new first page replaces the list and scrolls back to the top.
                listView.setSelection(0);
            } else {
                question_none_layout.setVisibility(View.VISIBLE);
                network_error.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        } else {
            commonQuestions = GsonUtils.jsonToBean(data, CommonQuestions.class);
            if (commonQuestions != null && commonQuestions.getAnswerList() != null && commonQuestions.getAnswerList().size() > 0) {
                // Only this branch updates `pageCount`, and later page checks in both request
                // methods read it.
                pageCount = commonQuestions.getPageCount();
                commonQuestionList = commonQuestions.getAnswerList();
                questionListAdapter.setCommonQuestionList(commonQuestionList);
                questionListAdapter.notifyDataSetChanged();
                listView.setSelection(0);
            } else {
                question_none_layout.setVisibility(View.VISIBLE);
                network_error.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    private void loadMoreData() {
        // Uses the same shape choice as `loadData`, but appends to the existing list.
        if (fromPageName != null && !fromPageName.equals("") && type != 0 && postString.trim().length() == 0) {
            commonWithTypeQuestions = GsonUtils.jsonToBean(data, CommonWithTypeQuestions.class);
            // An empty page appends nothing and leaves the current list shown.
            if (commonWithTypeQuestions != null && commonWithTypeQuestions.getData() != null && commonWithTypeQuestions.getData().size() > 0) {
                commonQuestionList.addAll(commonWithTypeQuestions.getData());
                questionListAdapter.setCommonQuestionList(commonQuestionList);
                questionListAdapter.notifyDataSetChanged();
            }
        } else {
            commonQuestions = GsonUtils.jsonToBean(data, CommonQuestions.class);
            if (commonQuestions != null && commonQuestions.getAnswerList() != null && commonQuestions.getAnswerList().size() > 0) {
                pageCount = commonQuestions.getPageCount();
                commonQuestionList.addAll(commonQuestions.getAnswerList());
                questionListAdapter.setCommonQuestionList(commonQuestionList);
                questionListAdapter.notifyDataSetChanged();
            }
        }
        // Ends the load-more spinner in every case, including an empty page.
        listView.stopLoadMore();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Pull-to-refresh stays off; its `onRefresh` listener is empty.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setAdapter(questionListAdapter);
    }

    /**
     * Returns the last path segment. For example, "a/b/123" gives "123", and so does "a/b/123/",
     * because `String.split` drops trailing empty strings.
     */
    private String splitIdForUrl(String url) {
        String[] strArr = url.split("/");
        return strArr[strArr.length - 1];
    }

    // 判断点击位置是否在输入框之外，是则需要隐藏软键盘
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an `EditText` with focus can ask for the keyboard to close; any other focused view,
        // or none, returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Builds the input's box in window coordinates from its position and size.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Edges count as outside because the tests are strict. For example, a box at left 20,
            // top 100, 300 wide and 40 high gives x in (20, 320) and y in (100, 140), so a touch
            // at (10, 120) returns true.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
