/*
 * Shows the logged-in user's own posts in a pull-to-refresh list that loads page by page.
 * onCreateView inflates the layout once and keeps it, then asks the list to show its header and
 * refresh after 500 ms. The list listener sets pageNo and calls loadData, which sends a GET with
 * the session cookie. The response is handled one second later: it updates total, pageSize and
 * pageNo and passes the JSON to setData. setData replaces or extends the shared data list behind
 * the adapter. The CustomException view replaces the list with a failure or no-data page whenever
 * data is empty. Tapping an item opens the post detail screen, and an OK result raises that post's
 * support count locally.
 */
package cn.com.velbetia.android.browser.learndrivecar.myPost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseFragment;
import cn.com.velbetia.android.browser.learndrivecar.bean.Posts;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.myPost.adapter.MyPostAdapter;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.post.PostDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshlist.PullToRefreshListView;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Backs the "my posts" tab of MyPostMainActivity, which calls showHeaderAndRefresh when the tab is
 * selected.
 */
public class MyPostFragment extends BaseFragment {
    private View view;
    private PullToRefreshListView listView;//列表
    /**
     * The adapter is built on this same list object, so it is only ever cleared or appended to and
     * never reassigned.
     */
    private ArrayList<Posts> data = new ArrayList<Posts>();
    private MyPostAdapter adapter;
	public static final int MESSAGE_LISTVIEW_GET_DATA = 0;//解析数据成功
    //加载失败页面
    private CustomException loadView;
    /**
     * Index into data of the item last opened, read by onActivityResult to know which post to
     * update.
     */
    private int currPosition;
    private String type;
    /**
     * Written by loadData when a request starts and read by setData when the reply arrives, to
     * choose between replacing and appending.
     */
    private boolean isLoadMore = false;//记录是否在加载更多
    private int pageNo = 1;//当前页
    private int pageCount;//总页数
    private int pageSize = 20;//每页条数
    private int total;//总条数

    /**
     * Parses the posts with MyPostServer. A non-empty result replaces the list on refresh or is
     * appended on load more. Either way the pull-up footer is then switched on or off by comparing
     * total with the loaded count.
     */
    private void setData(JSONObject response) {
        if (response != null) {
            List<Posts> newPostsData = MyPostServer.getMyPostData(response);
            if (newPostsData != null && newPostsData.size() > 0) {
                if (!isLoadMore) {
                    //刷新
                    data.clear();
                    data.addAll(newPostsData);
                } else {
                    //加载
                    if (newPostsData.get(0).isShowTime() &&
                            MyPostServer.isSameDay(newPostsData.get(0).getCreateAt(), data.get(data.size() - 1).getCreateAt())) {
                        newPostsData.get(0).setIsShowTime(false);
                    }
                    data.addAll(newPostsData);
                }
                adapter.notifyDataSetChanged();
            }
            // Example: total 45 and three pages of 20, 20 and 5 loaded gives 45 rows, so loading
            // more is switched off.
            if (total <= data.size()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
            // Both indicators are stopped because this method cannot tell whether a refresh or a
            // load more started the request.
            listView.stopLoadMore();
            listView.stopRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is cached across calls. On reuse it is detached from its old parent first,
        // because a view can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.my_post_fragment, null);
            initView(view);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViewsInLayout();
            }
        }
        listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.showHeaderAndRefresh();
			}
		}, 500);
        return view;
    }

    PullToRefreshListView.PullAndRefreshListViewListener pullAndRefreshListViewListener =
            new PullToRefreshListView.PullAndRefreshListViewListener() {
                @Override
                public void onRefresh() {
                    // pageNo must be set before loadData, which reads it to build the request.
                    pageNo = 1;//修改正在加载第几页
                    loadData(false);
                }

                @Override
                public void onLoadMore() {
                    pageNo++;//修改正在加载第几页
                    loadData(true);
                }
            };

    private void loadData(final boolean isLoadMore) {
        // Only warns; the request below is still attempted.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUtils.show(mActivity, "网络异常");
        }
        this.isLoadMore = isLoadMore;
        Account account = AccountUtils.getLoginAccount(getActivity());
        // Without a logged-in account nothing is requested.
        if (account != null) {
            account.getUserId();
            String sessionId = account.getSessionId();
            //设置请求头信息
            Map<String, String> headMap = new HashMap<>();
            headMap.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + sessionId);
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("pageSize", pageSize + "");
            maps.put("pageNo", pageNo + "");
            // doInBackground returns null, so onResponse ignores its object argument and parses
            // the raw response text itself.
            HttpUtils.get("http://mrobot.example/s/xcbd/nocache/xueche/getMyTopicList.xsp", null, headMap, maps,
                    new RequestCallBackHandler() {
                        @Override
                        public void onFailure(int statusCode, Exception error) {
                            //请求失败,停止数据加载
                            listView.stopLoadMore();
                            listView.stopRefresh();
                            // If posts are already shown, they stay and a toast reports the error.
                            // If not, the full-page failure view with its reload button is shown.
                            if (data != null && data.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                loadView.setVisible(false, false);
                                ToastUtils.show(mActivity, "网络异常");
                            } else {
                            	listView.setVisibility(View.GONE);
								loadView.setVisibility(View.VISIBLE);
                                loadView.setLoadFaileException();
                                loadView.setVisible(false, true);
                            }
                        }

                        @Override
                        public Object doInBackground(HttpManager.PCResponse data) {
                            return null;
                        }

                        @Override
                        public void onResponse(Object object, HttpManager.PCResponse response) {
                            try {
                                // A code of -1 is treated as an error, and the server's "message"
                                // is shown instead of any data.
                                final int statusCode = response.getCode();
                                final JSONObject jsonObject = new JSONObject(response.getResponse());
                                // The reply is applied one second later through the list view's
                                // post queue, which runs it on the UI thread.
                                listView.postDelayed(new Runnable() {
					    			@Override
					    			public void run() {
					    				if (statusCode != -1) {
					    					// The server's paging values overwrite the local ones,
					    					// so the next onLoadMore increments from the server's
					    					// pageNo.
					    					total = jsonObject.optInt("total");
					    					pageSize = jsonObject.optInt("pageSize");
					    					pageNo = jsonObject.optInt("pageNo");
					    					setData(jsonObject);
					    				} else {
					    					ToastUtils.show(getActivity(), jsonObject.optString("message"));
					    					listView.stopRefresh();
					    					listView.stopLoadMore();
					    				}
					    				// This runs after both branches, so an empty list always
					    				// ends on the no-data image.
					    				if (data != null && data.size() > 0) {
					    					listView.setVisibility(View.VISIBLE);
					    					loadView.setVisible(false, false);
					    				} else {
					    					listView.setVisibility(View.GONE);
					    					loadView.setVisibility(View.VISIBLE);
                                    		loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
                                    		loadView.setNoDataDefaultHit();
					    					loadView.setVisible(false, true);
					    				}
					    			}
					            }, 1000);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }
    }

    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view_post);
        loadView = (CustomException) view.findViewById(R.id.load_view);
        listView.setPullAndRefreshListViewListener(pullAndRefreshListViewListener);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        adapter = new MyPostAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setTimeTag("MyPostFragment" + type);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 of the list is the pull header, so the row index is shifted back by one to
                // index into data.
                position = position - 1;//减去头部高度占位
                currPosition = position;
                // A deleted post only shows a toast and does not open the detail screen.
                if (data.get(position).isDelete()) {
                    ToastUtils.showCollect(getActivity(),
                            R.mipmap.icon_post_delete_toast,
                            "抱歉，原帖已被删除");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", data.get(position).getTopicId());
                    Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                    intent.putExtras(bundle);
                    // Started for a result so that onActivityResult can update the same post.
                    startActivityForResult(intent, 0);
                }
            }
        });
        loadView.setClickReLoadListener(new CustomException.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                // The reload button runs loadData in replace mode with the current pageNo.
                loadData(false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the opened post's support count is raised by one locally, without
            // refetching the list.
            this.data.get(currPosition).setSupportNum(this.data.get(currPosition).getSupportNum() + 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Before onCreateView has run, listView is still null and the call does nothing.
     */
    public void showHeaderAndRefresh() {
		if (listView != null) {
			listView.showHeaderAndRefresh();
		}
	}
}
