package cn.com.velbetia.android.browser.learndrivecar.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseFragment;
import cn.com.velbetia.android.browser.learndrivecar.bean.Forum;
import cn.com.velbetia.android.browser.learndrivecar.bean.Posts;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.myPost.MyPostMainActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.adapter.ForumGridAdapter;
import cn.com.velbetia.android.browser.learndrivecar.post.adapter.PostListAdapter;
import cn.com.velbetia.android.browser.learndrivecar.post.widget.FixedGridViews;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshlist.PullToRefreshListView;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostMainFragment extends BaseFragment {

    private View view;
    private LinearLayout headerLayout;
    private FixedGridViews forumGrid;
    private ForumGridAdapter gridAdapter;
    private PullToRefreshListView postListView;
    private PostListAdapter postAdapter;
    private RelativeLayout myPostLayout;
    private ImageView newMsgTag;

    private ArrayList<Forum> forums = new ArrayList<Forum>();
    private List<Posts> postList;
    private int pageNo;
    private int lastPageNo;

    private Handler handler;
    private LoadMoreRunnable runnable;
    private static final String TAG = "xsd";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so loading and setup run only once;
        // on reuse, the view is detached from its old parent, which would otherwise reject adding
        // it again.
        if (view == null) {
            view = inflater.inflate(R.layout.post_main_fragment, null);
            headerLayout = (LinearLayout) inflater.inflate(R.layout.post_main_header, null);
            // Counts are cleared before the first message check fills them; they are passed to the
            // my-post screen and reset after it opens.
            mReplyCount = 0;
            mPraiseCount = 0;
            initData();
            initHeader(headerLayout);
            initView(view);
            registerListener();
            loadData(false, false);
        } else {
            ViewGroup parentView = (ViewGroup) view.getParent();
            if (parentView != null) {
                parentView.removeAllViewsInLayout();
            }
        }
        return view;
    }

    private void initData() {
        handler = new Handler();
        runnable = new LoadMoreRunnable();

        // This can be null if the config file cannot be read or the context is null, and the grid
        // adapter and item clicks use the list as is.
        forums = PostSever.getForumDataList(getActivity());
        postList = new ArrayList<Posts>();
    }

    private void initView(View view) {
        postListView = (PullToRefreshListView) view.findViewById(R.id.post_listview);
        TextView tvTitle = (TextView) view.findViewById(R.id.post_main_title);
        tvTitle.setText("圈子");
        postListView.addHeaderView(headerLayout);
        postAdapter = new PostListAdapter(getActivity(), postList, 1);
        postListView.setAdapter(postAdapter);
        postListView.setPullLoadEnable(true);
    }

    private void initHeader(LinearLayout headerLayout) {
        forumGrid = (FixedGridViews) headerLayout.findViewById(R.id.forum_gridview);
        myPostLayout = (RelativeLayout) headerLayout.findViewById(R.id.my_post_layout);
        newMsgTag = (ImageView) headerLayout.findViewById(R.id.new_msg_tag);
        gridAdapter = new ForumGridAdapter(getActivity(), forums);
        forumGrid.setAdapter(gridAdapter);
        newMsgTag.setVisibility(View.INVISIBLE);
    }

    private void registerListener() {
        forumGrid.setOnItemClickListener(mItemClickListener);
        myPostLayout.setOnClickListener(mClickListener);
        view.findViewById(R.id.post_main_write_post).setOnClickListener(mClickListener);
        postAdapter.setOnImageClickListener(new PostListAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int listPosition, int imagePostion) {
                ImageShowActivity.startActivity(getActivity(), postList.get(listPosition).getImages(), imagePostion);
            }
        });
        postListView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
                loadData(true, false);
                checkNewMessage();
            }

            @Override
            public void onLoadMore() {
                loadData(true, true);
            }
        });
        postListView.setOnItemClickListener(mItemClickListener);
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (parent == forumGrid) {
                Forum forum = forums.get(position);
                PostListActivity.startActivity(getActivity(), forum.getForumId(),forum.getForumName(), forum.getTagList());
                if(forum.getForumName()!=null){
                    Mofang.onEvent(getActivity(), "lable", forum.getForumName());
                }
            } else if (parent == postListView) {
                // List positions include header rows, so the header count is subtracted; clicks on
                // the header or footer fall outside 0..size-1 and are ignored.
                int click = position - postListView.getHeaderViewsCount();
                if (click >= 0 && click < postList.size()) {
                    Posts post = postList.get(click);
                    onPostItemClick(post);
                }
            }
        }
    };

    private void onPostItemClick(Posts post) {
        if (null == post) {
            ToastUtils.show(getActivity(), "帖子不存在");
        } else if (!post.isRecommend()) {// 普通的贴吧连接
            PostDetailActivity.startActivity(getActivity(), post.getTopicId(), false);
        } else if (post.getType() == 6) {// 话题
            Intent intent = new Intent(getActivity(), SpecialTopicActivity.class);
            // activeId is parsed as an integer here; a non-numeric value throws
            // NumberFormatException.
            intent.putExtra("activeId", Integer.valueOf(post.getActiveId()));
            startActivity(intent);
        } else if (post.getToUrl() != null && post.getToUrl().startsWith("pcautobrowser://bbs-topic")) {// ToUrl为帖子协议地址
            String topicId = PostDetailActivity.getTopicIdByAppProtocol(post.getToUrl());
            if (!TextUtils.isEmpty(topicId)) {
                PostDetailActivity.startActivity(getActivity(), topicId, false);
            } else {
                ToastUtils.show(getActivity(), "帖子不存在");
            }
        } else {// 其它全屏的H5
            FullScreenWebViewActivity.startActivity(getActivity(), post.getToUrl());
        }
    }

    private void loadData(final boolean isRefreshForce, final boolean isLoadMore) {
        String url = "http://mobile.service.example/s/xcbd/cms/recommendList.xsp";

        // A state of 0 is treated as offline: the refresh and load-more indicators are stopped so
        // they do not spin forever, and no request is sent.
        if (NetworkUtils.getNetworkState(getActivity()) == 0) {
            postListView.stopRefresh();
            postListView.stopLoadMore();
            ToastUtils.showNetworkException(getActivity());
        } else {

            // The current page is saved before it changes so an empty load-more page or a failure
            // can roll pageNo back and the same page is asked for again next time.
            lastPageNo = pageNo;
            if (isLoadMore) {//加载更多
                pageNo++;
            } else {
                pageNo = 1;
                postListView.setPullLoadEnable(true);
                // The loading view shows only on a non-forced load with nothing on screen yet, so
                // a pull-to-refresh keeps the old list visible.
                if (!isRefreshForce && (postList == null || postList.isEmpty())) {
                    postAdapter.setLoadingViewVisible(true);
                }
            }
            // Pull-up loading stays off during a non-forced load so a load-more cannot overlap the
            // first load; onResponse turns it back on, but onFailure does not.
            if (!isRefreshForce) {
                postListView.setPullLoadEnable(false);
            }

            Map<String, String> bodyMap = new HashMap<>();
            bodyMap.put("pageSize", "20");
            bodyMap.put("pageNo", pageNo + "");
            final long startTime = System.currentTimeMillis();

            HttpUtils.get(url, "", null, bodyMap, new RequestCallBackHandler() {
                @Override
                public Object doInBackground(HttpManager.PCResponse pcResponse) {
                    return null;
                }

                @Override
                public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                    try {
                        JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                        final List<Posts> postsList;
                        final long endTime = System.currentTimeMillis();
                        postAdapter.setLoadingViewVisible(false);
                        if (!isRefreshForce) {
                            postListView.setPullLoadEnable(true);
                        }
                        if (!isLoadMore) {//重新刷新
                            // A first load or a refresh replaces the list, so the old posts are
                            // dropped here; on a refresh, the new page is added only after the 500
                            // ms delay below.
                            postList.clear();
                            postAdapter.notifyDataSetChanged();
                        }
                        postsList = Posts.parseJSONArray(jsonObject.optJSONArray("topicList"));
                        if (postsList == null || postsList.isEmpty()) {
                            if (isLoadMore) {
                                postListView.noMoreData("更多内容在圈子里哦");
                                // An empty load-more page means no further data, so pageNo goes
                                // back to the last page that had posts.
                                pageNo = lastPageNo;
                            } else {
                                postAdapter.notifyDataSetChanged();
                                postListView.stopRefresh();
                            }
                            return;
                        }
                        /**
                         * 上拉加载更多：延迟追加数据并滚动到新加载的第一条
                         */
                        if (isLoadMore) {
                            runnable.setPostsList(postsList);
                            runnable.setNewCount(postsList.size());
                            // Pads the wait so data appears no sooner than loadMoreTime after the
                            // request started. A response that took 300 ms waits 700 ms more; a
                            // response slower than loadMoreTime gives a negative delay, which the
                            // Handler runs at once.
                            long lTime = loadMoreTime - (endTime - startTime);
                            handler.postDelayed(runnable, lTime);
                        } else {
                            //下拉刷新延迟追加数据
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    postList.addAll(postsList);
                                    postAdapter.notifyDataSetChanged();
                                    postListView.stopRefresh();
                                }
                            }, 500);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        postListView.stopRefresh();
                        postListView.stopLoadMore();
                        postAdapter.setLoadingViewVisible(false);
                        postAdapter.notifyDataSetChanged();
                        if (!isRefreshForce) {
                            postListView.setPullLoadEnable(true);
                        }
                        pageNo = lastPageNo;
                    }
                }

                @Override
                public void onFailure(int i, Exception e) {
                    postListView.stopRefresh();
                    postAdapter.setLoadingViewVisible(false);
                    postAdapter.notifyDataSetChanged();
                    if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
                        ToastUtils.showNetworkException(getActivity());
                    } else {
                        ToastUtils.showLoadFailure(getActivity());
                    }
                    postListView.stopLoadMore();
                    pageNo = lastPageNo;
                }
            });
        }
    }

    public int mReplyCount;
    public int mPraiseCount;

    private void checkNewMessage() {
        if (!AccountUtils.isLogin(getActivity())) {
            newMsgTag.setVisibility(View.INVISIBLE);
        } else {//有无新消息红点提示
            Map<String, String> bodyMap = new HashMap<>();
            String userId = AccountUtils.getLoginAccount(getActivity()).getUserId();
            bodyMap.put("accountId", userId);
            HttpUtils.get("http://mobile.service.example/s/xcbd/nocache/bip/getNewMessage.xsp", "", null, bodyMap, new RequestCallBackHandler() {
                @Override
                public Object doInBackground(HttpManager.PCResponse pcResponse) {
                    return null;
                }

                @Override
                public void onResponse(Object o, HttpManager.PCResponse pcResponse) {

                    try {
                        JSONObject jsonObject = new JSONObject(pcResponse.getResponse());

                        if (jsonObject != null) {
                            // Missing fields count as 0 through optInt; the dot shows only when
                            // the reply and praise totals together are above 0.
                            int newMsgCount = jsonObject.optInt("replyCount") + jsonObject.optInt("praiseCount");
                            mReplyCount = jsonObject.optInt("replyCount");
                            mPraiseCount = jsonObject.optInt("praiseCount");
                            if (newMsgCount > 0) {
                                newMsgTag.setVisibility(View.VISIBLE);
                                Env.hasNewPostReply = true;
                            } else {
                                newMsgTag.setVisibility(View.INVISIBLE);
                                Env.hasNewPostReply = false;
                            }

                            // Other screens listening for this broadcast redraw their red dots
                            // from Env.hasNewPostReply.
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("refreshRedPoint"));

                        } else {
                            newMsgTag.setVisibility(View.INVISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Exception e) {
                    Log.v("xsd", "check msg1:" + e.getMessage());
                    newMsgTag.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result from the started screen hides the new-message dot.
        if (resultCode == Activity.RESULT_OK) {
            newMsgTag.setVisibility(View.INVISIBLE);
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.post_main_write_post) {//写帖子
                PostWriteActivity.startActivity(getActivity(), null, false);
            } else if (id == R.id.my_post_layout) {
                if (!AccountUtils.isLogin(getActivity())) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class, null);
                } else {
                    // Opening the user's post screen clears the new-reply flag and tells listeners
                    // before the counts are handed over and reset.
                    Env.hasNewPostReply = false;
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("refreshRedPoint"));
                    Intent intent = new Intent(getActivity(), MyPostMainActivity.class);
                    intent.putExtra("mReplyCount", mReplyCount);
                    intent.putExtra("mPraiseCount", mPraiseCount);
                    startActivityForResult(intent, 0);
                    getActivity().overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);
                    mReplyCount = 0;
                    mPraiseCount = 0;
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (!AccountUtils.isLogin(getActivity())) {
            view.findViewById(R.id.tv_login_tips).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tv_login_tips).setVisibility(View.GONE);
        }
        checkNewMessage();
        Mofang.onResume(getActivity(), "圈子列表页");
    }

    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(getActivity());
    }

    public long loadMoreTime = 1000;


    /**
     * One instance is reused for all load-more appends and holds the page waiting to be shown.
     */
    private class LoadMoreRunnable implements Runnable {
        private int newCount;

        public List<Posts> getPostsList() {
            return postsList;
        }

        public void setPostsList(List<Posts> postsList) {
            this.postsList = postsList;
        }

        private List<Posts> postsList;

        public void setNewCount(int newCount) {
            this.newCount = newCount;
        }

        @Override
        public void run() {
            try {
                // The posts are set just before this runnable is scheduled; a second load-more
                // before it runs replaces them on this shared instance.
                postList.addAll(postsList);
                postAdapter.notifyDataSetChanged();
                postListView.stopLoadMore();
                // After appending, the list holds old plus new items; size minus newCount is the
                // index of the first new post, and the +1 skips the single header view. Example:
                // 20 old and 20 new gives 40 - 20 + 1 = 21, the first new row.
                int scrollPosition = postList.size() - newCount + 1;
                postListView.smoothScrollToPosition(scrollPosition);
                // Removes any repeat posting of this shared runnable still queued.
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
            } catch (Exception ex) {
                Log.d("ldx", "remove 延迟加载错误");
            }

        }
    }
}
