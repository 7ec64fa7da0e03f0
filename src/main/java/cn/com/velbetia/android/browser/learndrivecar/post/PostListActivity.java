/*
 * Shows one forum's posts as a paged pull-to-refresh list, with a pinned-post section in the list
 * header and a tag bar for filtering. startActivity packs forumId, forumName and tags into the
 * intent. onCreate reads them in initData, builds the views and listeners, then loads page 1.
 * loadData sends a GET with paging and tag parameters. Its callbacks drop any reply whose sequence
 * number is stale; the rest go to onDataLoadSuccess or onDataLoadFail, which edit mPosts and
 * mTopPosts in place and update the list footer. The tag bar inside the list and the floating one
 * kept in sync by updateHeader both call loadData with the chosen tag.
 */
package cn.com.velbetia.android.browser.learndrivecar.post;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.Forum;
import cn.com.velbetia.android.browser.learndrivecar.bean.Posts;
import cn.com.velbetia.android.browser.learndrivecar.post.adapter.PostListAdapters;
import cn.com.velbetia.android.browser.learndrivecar.post.adapter.PostListTagAdapter;
import cn.com.velbetia.android.browser.learndrivecar.post.adapter.PostListTopAdapter;
import cn.com.velbetia.android.browser.learndrivecar.post.widget.FixedListView;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshlist.PullToRefreshListView;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostListActivity extends Activity {

    private static final String TAG = "PostListActivity";

    private PullToRefreshListView mListView;
    private PostListAdapters mListAdapter;
    /**
     * The same list object is handed to PostListAdapters in initView. This class only changes it
     * in place (clear/addAll) and then calls notifyDataSetChanged, so the list never needs a new
     * adapter.
     */
    private List<Posts> mPosts;

    // 置顶帖数据
    private List<Posts> mTopPosts;
    private View mTopListTitleView;
    private FixedListView mTopListview;
    private PostListTopAdapter mTopAdapter;

    private int mFirstViewHeight;
    /**
     * pageNo is the page sent in the last request. Load-more adds 1 and every other load resets it
     * to 1. lastPageNo holds the value from before the request so a failure or an empty load-more
     * page can roll it back. Example: on page 3 a load-more asks for 4; if that fails, pageNo
     * returns to 3.
     */
    private int pageNo;
    private String forumId;
    private String forumName;

    // 帖子标签
    private PostListTagAdapter mTopTagAdapter;
    private List<String> mTags;
    private LinearLayout mTagContainer;
    private RelativeLayout tabContainer;
    private LinearLayout mTagContainers;

    private int mHeaderViewHeight;
    private int mHeaderViewWidth;
    private AbsListView.OnScrollListener scrollListener;

    private boolean isQuestionType = false;

    /**
     * Starts as "" so the first loadData(..., "") from onCreate is not seen as a tag change. An
     * empty tag adds no topicType or tagName to the request.
     */
    private String currentTag = "";
    private int currentPosition;

    private boolean isDataLoading;
    private int lastPageNo;

    /**
     * isDataLoading is true while a request is in flight. isPreHttpCanceled is set when a new
     * request starts over a running one and cleared when that older callback is dropped.
     * requestSeq is raised once per request and is the number each callback compares against.
     */
    private boolean isPreHttpCanceled;
    private int countId;
    private int requestSeq;

    /**
     * An empty or null forumId only shows a toast and opens nothing. A null forumName or tags
     * array is allowed, since initData then looks them up in the stored forum list.
     */
    public static void startActivity(Activity activity, String forumId,
                                     String forumName, String[] tags) {
        if (TextUtils.isEmpty(forumId)) {
            ToastUtils.show(activity, "缺少论坛id");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("forumId", forumId);
            bundle.putString("forumName", forumName);
            bundle.putStringArray("tags", tags);
            IntentUtils.startActivity(activity, PostListActivity.class, bundle);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_list_activity);

        getWindow().setBackgroundDrawable(null);

        initData();
        initView();
        registerListener();

        loadData(false, false, currentTag);
        // A countId of 0 makes onDataLoadSuccess skip the counter increment.
        countId = Forum.getListCountIdByForumId(forumId);
    }

    private void initData() {
        String[] tags = null;
        if (getIntent() != null) {
            forumId = getIntent().getStringExtra("forumId");
            forumName = getIntent().getStringExtra("forumName");
            tags = getIntent().getStringArrayExtra("tags");
            // The stored forum list is searched only when the name or tags are missing from the
            // intent, and the search stops at the first forum whose id equals forumId. With no
            // match, forumName and tags stay null.
            if (forumName == null || tags == null) {
                List<Forum> list = PostSever.getForumDataList(this);
                if (list != null) {
                    for (Forum forum : list) {
                        if (forum.getForumId().equals(forumId)) {
                            forumName = forum.getForumName();
                            tags = forum.getTagList();
                            break;
                        }
                    }
                }
            }
        }

        mPosts = new ArrayList<Posts>();
        mTopPosts = new ArrayList<Posts>();
        mTags = new ArrayList<String>();
        // mTags is the single list shared by PostListAdapters and PostListTagAdapter, so both tag
        // bars show the same entries in the same order.
        if (tags != null) {
            for (int i = 0; i < tags.length; i++) {
                mTags.add(tags[i]);
            }
        }
    }

    private void initView() {
        TextView titleTv = (TextView) findViewById(R.id.post_list_title);
        // Appending "" turns a null forumName into the text "null" rather than failing.
        titleTv.setText(forumName + "");

        mListView = (PullToRefreshListView) this
                .findViewById(R.id.post_list_listview);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setHeaderDividersEnabled(false);

        // Inflated with no parent and added below as a list header, so the pinned posts scroll
        // with the normal posts. Its title and list stay GONE until a response brings a non-empty
        // topList.
        View topView = LayoutInflater.from(this).inflate(
                R.layout.post_list_top_layout, null);
        mTopListTitleView = topView.findViewById(R.id.post_list_top_list_title);
        mTopListTitleView.setVisibility(View.GONE);
        mTopListview = (FixedListView) topView
                .findViewById(R.id.post_list_top_listview);
        mTopListview.setVisibility(View.GONE);
        tabContainer = (RelativeLayout) findViewById(R.id.post_list_tag_container);
        mTagContainers = (LinearLayout) findViewById(R.id.post_list_tag_layouts);

        // Done before setAdapter, because on older Android versions ListView only accepts headers
        // added before the adapter is set.
        mListView.addHeaderView(topView);

        mListAdapter = new PostListAdapters(this, mPosts,
                2, mTags, forumId);
        mListView.setAdapter(mListAdapter);

        mTopAdapter = new PostListTopAdapter(this, mTopPosts);
        mTopListview.setAdapter(mTopAdapter);

        mTopTagAdapter = new PostListTagAdapter(this, mTagContainers, mTags,
                forumId);
        mTopTagAdapter.initView();
    }

    private void registerListener() {
        scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                currentPosition = firstVisibleItem;
                updateHeader(firstVisibleItem);
            }
        };
        mListView.setOnScrollListener(scrollListener);

        mListView
                .setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
                    @Override
                    public void onRefresh() {
                        // A pull-down refresh reloads page 1 with isRefreshForce true, so loadData
                        // neither shows the loading view nor turns off pull-to-load while it
                        // waits. Load-more passes the same flag and moves to the next page.
                        loadData(true, false, currentTag);
                    }

                    @Override
                    public void onLoadMore() {
                        loadData(true, true, currentTag);
                    }
                });

        mListAdapter
                .setOnImageClickListener(new PostListAdapters.OnImageClickListener() {
                    @Override
                    public void onImageClick(int listPosition, int imagePostion) {
                        ImageShowActivity.startActivity(PostListActivity.this,
                                mPosts.get(listPosition).getImages(),
                                imagePostion);
                    }
                });

        mTopTagAdapter
                .setOnTabClickListener(new PostListTagAdapter.OnTabClickListener() {
                    @Override
                    public void onTabClick(String tag, int position) {
                        // Choosing the "问答" tab sets isQuestionType, which the write-post button
                        // passes on to PostWriteActivity. The in-list tab bar is set to the same
                        // position before loading, so both bars agree.
                        if (tag != null && tag.equals("问答")) {
                            isQuestionType = true;
                        } else {
                            isQuestionType = false;
                        }
                        mListAdapter.setTabSelection(position);
                        loadData(false, false, tag);
                    }
                });

        mListAdapter
                .setOnTabClickListener(new PostListAdapters.OnTabClickListener() {
                    @Override
                    public void onTabClick(String tag, int position) {
                        if (tag != null && tag.equals("问答")) {
                            isQuestionType = true;
                        } else {
                            isQuestionType = false;
                        }
                        mTopTagAdapter.setSelected(position);
                        loadData(false, false, tag);
                    }
                });

        mTopListview
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The position counts the top list's header views, so they are subtracted.
                        // Any position outside mTopPosts is ignored.
                        int postion = position
                                - mTopListview.getHeaderViewsCount();
                        if (postion >= 0 && postion < mTopPosts.size()) {
                            PostDetailActivity.startActivity(
                                    PostListActivity.this, mTopPosts
                                            .get(postion).getTopicId(), false);
                        }

                    }
                });

        findViewById(R.id.common_back_btn).setOnClickListener(clickListener);
        findViewById(R.id.post_list_write_post).setOnClickListener(
                clickListener);
    }

    /**
     * Position 0 visible: the floating tag bar is hidden. Position above 1 with the bar already
     * shown: nothing is done. In every other case the bar is sized from mTagContainers and
     * tabContainer and shown at the top only when the first visible child's bottom edge is above
     * 100 px. Example: firstVisibleItem 1 with a child bottom of 80 shows the bar; a bottom of 150
     * hides it.
     */
    private void updateHeader(int firstVisibleItem) {
        if (firstVisibleItem == 0) {
            tabContainer.setVisibility(View.INVISIBLE);
            if (mFirstViewHeight == 0) {
                mFirstViewHeight = mListView.getChildAt(0).getBottom();
            }
        } else if (firstVisibleItem > 1 && tabContainer.getVisibility() == View.VISIBLE) {
        } else {
            mHeaderViewHeight = mTagContainers.getHeight();
            mHeaderViewWidth = tabContainer.getWidth();
            View firstView = mListView.getChildAt(0);
            if (firstView.getBottom() < 100) {
                tabContainer.setVisibility(View.VISIBLE);
                tabContainer.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                tabContainer.invalidate();
            } else {
                tabContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void loadData(final boolean isRefreshForce,
                          final boolean isLoadMore, String tag) {
        lastPageNo = pageNo;
        // A new tag clears the current posts and shows the loading view at once, so the old tag's
        // posts are not shown while the new ones load. Refresh and load-more pass currentTag, so
        // they never reach this branch.
        if (currentTag != null && !currentTag.equals(tag)) {
            currentTag = tag;
            mPosts.clear();
            mListView.setFooterDividersEnabled(false);
            mListAdapter.setLoadingViewVisible(true);
            mListAdapter.notifyDataSetChanged();
        }
        if (isLoadMore) {
            pageNo = pageNo + 1;
        } else {
            // Any load that is not load-more restarts at page 1 and turns pull-to-load back on. A
            // non-forced load shows the loading view only when there are no posts to show
            // meanwhile.
            pageNo = 1;
            mListView.setPullLoadEnable(true);
            if (!isRefreshForce) {
                if (mPosts == null || mPosts.isEmpty()) {
                    mListAdapter.setLoadingViewVisible(true);
                }
            }
        }

        // Tag mapping: "全部" sends topicType 0; "问答" sends topicType 2; any other tag sends its
        // name as tagName with topicType 1.
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("pageSize", "20");
        bodyMap.put("forumId", forumId);
        bodyMap.put("pageNo", "" + pageNo);
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals("全部")) {
                bodyMap.put("topicType", "0");
            } else if (tag.equals("问答")) {
                bodyMap.put("topicType", "2");
            } else {
                bodyMap.put("tagName", tag);
                bodyMap.put("topicType", "1");
            }
        }
        // Non-forced loads turn pull-to-load off until a parsed response turns it back on, so no
        // load-more can start in between.
        if (!isRefreshForce) {
            mListView.setPullLoadEnable(false);
        }

        // Each request gets a number. A callback whose number is no longer the latest is dropped,
        // whether it is a failure or a response, so the earlier request's result is not shown
        // over the newer one.
        if (isDataLoading) {
            isPreHttpCanceled = true;
        }
        isDataLoading = true;
        // The number captured here is what each callback of this request compares with requestSeq.
        // If another loadData ran in between, the two differ and the callback only clears
        // isPreHttpCanceled.
        final int seq = ++requestSeq;
        HttpUtils.get("http://api.example/s/xcbd/xueche/getTopicList.xsp", "", null,
                bodyMap, new RequestCallBackHandler() {

                    @Override
                    public Object doInBackground(HttpManager.PCResponse resp) {
                        // Nothing is parsed in the background; the body is turned into JSON in
                        // onResponse.
                        return null;
                    }

                    @Override
                    public void onFailure(int code, Exception error) {
                        isDataLoading = false;
                        if (seq != requestSeq) {
                            isPreHttpCanceled = false;
                        } else {
                            onDataLoadFail(error);
                        }
                    }

                    @Override
                    public void onResponse(Object callback, HttpManager.PCResponse resp) {
                        try {
                            // A body that is not valid JSON throws here and ends up in the catch.
                            // There it goes to onDataLoadFail only if this is still the latest
                            // request.
                            JSONObject obj = new JSONObject(resp.getResponse());
                            // isDataLoading is reset here, or in the catch when the body is not JSON.
                            isDataLoading = false;
                            if (!isRefreshForce) {
                                // Runs before the sequence check, so a stale reply still turns
                                // pull-to-load back on.
                                mListView.setPullLoadEnable(true);
                            }
                            // Same skip rule as in onFailure: a callback from a superseded request
                            // is ignored.
                            if (seq != requestSeq) {
                                isPreHttpCanceled = false;
                            } else {
                                onDataLoadSuccess(isLoadMore, obj);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isDataLoading = false;
                            if (seq == requestSeq) {
                                onDataLoadFail(e);
                            }
                        }
                    }
                });
    }

    /**
     * Page 1 replaces all posts. Pinned posts are parsed again only when no tag is set or none are
     * stored yet, so switching tags keeps the earlier pinned list. An empty topList leaves
     * existing pinned posts in place, and the section is hidden only if it is still empty.
     */
    private void onDataLoadSuccess(boolean isLoadMore, JSONObject jsonResponse) {
        if (countId != 0) {
            CountUtils.incCounterAsyn(countId);
        }
        mListView.stopRefresh();
        mListAdapter.setLoadingViewVisible(false);
        if (!isLoadMore) {
            mPosts.clear();
            if (TextUtils.isEmpty(currentTag) || mTopPosts == null
                    || mTopPosts.isEmpty()) {
                List<Posts> datas = Posts.parseTopData(jsonResponse
                        .optJSONArray("topList"));
                if (datas != null && !datas.isEmpty()) {
                    mTopPosts.clear();
                    mTopPosts.addAll(datas);
                    mTopAdapter.notifyDataSetChanged();
                    mTopListTitleView.setVisibility(View.VISIBLE);
                    mTopListview.setVisibility(View.VISIBLE);
                }
                if (mTopPosts.isEmpty()) {
                    mTopListTitleView.setVisibility(View.GONE);
                    mTopListview.setVisibility(View.GONE);
                }
            }
        }
        // The posts are added after anything already in the list. On page 1 the list was just
        // cleared; on load-more they follow the earlier pages.
        List<Posts> list = Posts.parseJSONArray(jsonResponse
                .optJSONArray("topicList"));
        if (list != null && !list.isEmpty()) {
            mPosts.addAll(list);

            if (mPosts.isEmpty()) {
                mListView.setPullLoadEnable(false);
                mListView.setFooterDividersEnabled(false);
            } else {
                mListView.setFooterDividersEnabled(true);
            }

            // total defaults to -1 when missing, so only a positive server total can end paging.
            // Example: with total 45 and 20 posts per page, page 2 leaves 40 posts and allows more
            // loads; page 3 reaches 45, and the footer shows the end-of-list text.
            int total = jsonResponse.optInt("total", -1);
            if ((total > 0) && (total <= mPosts.size())) {
                mListView.noMoreData("更多精彩等你来发现");
                mListView.setFooterDividersEnabled(true);
            } else {
                mListView.stopLoadMore();
            }
            mListAdapter.notifyDataSetChanged();
        } else {
            // An empty load-more page shows the end-of-list footer and rolls pageNo back, so a
            // later load-more asks for the same page again. An empty first page turns pull-to-load
            // off.
            if (isLoadMore) {
                mListView.noMoreData("更多精彩等你来发现");
                mListView.setFooterDividersEnabled(true);
                pageNo = lastPageNo;
            } else {
                mListView.setPullLoadEnable(false);
                mListView.setFooterDividersEnabled(false);
                mListView.stopLoadMore();
                mListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rolls pageNo back, stops both the refresh and load-more indicators, and hides the loading
     * view. A JSONException gets the load-failure toast. UnknownHostException and
     * SocketTimeoutException get the network toast. Any other SocketException gets no toast.
     */
    private void onDataLoadFail(Exception error) {
        pageNo = lastPageNo;
        mListView.stopLoadMore();
        mListView.stopRefresh();
        mListAdapter.setLoadingViewVisible(false);
        mListAdapter.notifyDataSetChanged();
        if (error instanceof UnknownHostException
                || error instanceof SocketTimeoutException) {
            ToastUtils.showNetworkException(this);
        } else if (error instanceof SocketException) {

        } else {
            ToastUtils.showLoadFailure(this);
        }
        // With no posts shown, pull-to-load stays off because there is nothing to page from.
        if (mPosts.isEmpty()) {
            mListView.setPullLoadEnable(false);
            mListView.setFooterDividersEnabled(false);
        } else {
            mListView.setFooterDividersEnabled(true);
        }
        if (mTopPosts.isEmpty()) {
            mTopListTitleView.setVisibility(View.GONE);
            mTopListview.setVisibility(View.GONE);
        }
    }

    /**
     * A field initializer, so it already exists when onCreate calls registerListener. It serves
     * both the back button and the write-post button.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.common_back_btn) {
                PostListActivity.this.onBackPressed();
            } else if (v.getId() == R.id.post_list_write_post) {
                PostWriteActivity.startActivity(PostListActivity.this,
                        forumId, isQuestionType);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page to Mofang under this label when it resumes; onPause makes the matching
        // onPause call.
        Mofang.onResume(this, "圈子列表页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
