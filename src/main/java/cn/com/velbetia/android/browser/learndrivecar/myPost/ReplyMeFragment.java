/*
 * Shows a paged, pull-to-refresh list of reply or like entries for the logged-in account, with the
 * kind chosen by the "type" argument. onCreateView builds the view once and, 500 ms after each
 * call, asks the list to show its header and refresh. The list's refresh and load-more callbacks
 * call initData, which sends a GET with a session cookie and paging parameters. The response
 * updates total and the paging fields, then setData runs one second later to fill the shared data
 * list and switch between the list and the empty or error view.
 */
package cn.com.velbetia.android.browser.learndrivecar.myPost;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseFragment;
import cn.com.velbetia.android.browser.learndrivecar.bean.ReplyMePost;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.myPost.adapter.ReplyPostAdapter;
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

public class ReplyMeFragment extends BaseFragment {

	private ReplyPostAdapter adapter;
	/**
	 * Held by reference by the adapter, so setData changes this list in place and then notifies
	 * the adapter rather than assigning a new list.
	 */
	private ArrayList<ReplyMePost> data = new ArrayList<ReplyMePost>();
	public PullToRefreshListView listView;
	private CustomException loadView;
	private View view;
	/**
	 * Remembers whether the pending request was a load-more, so setData knows whether to append to
	 * the rows or replace them.
	 */
	private boolean isLoadMore = false;
	/**
	 * One-based page index: onLoadMore increments it before a request, and each response
	 * overwrites it with the server's pageNo.
	 */
	private int pageNo = 1;
	private int pageSize = 20;
	private String type = "";
	/**
	 * Server-reported item count, which setData compares with data.size() to decide whether more
	 * pages remain.
	 */
	private int total;
	private String url;
	/**
	 * Optional; when set, it receives the total only for the "reply" type.
	 */
	private ReplyDataListener listener;

	public void setListener(ReplyDataListener listener) {
		this.listener = listener;
	}

	public interface ReplyDataListener {
		void putToActivity(int total, String type);
	}

	/**
	 * initView and initData read "type" back through getArguments, so instances are expected to
	 * come from here.
	 */
	public static ReplyMeFragment newInstance(String type) {
		ReplyMeFragment f = new ReplyMeFragment();
		Bundle args = new Bundle();
		args.putString("type", type);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(android.view.LayoutInflater inflater,
							 android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
		// The inflated view is cached in the field; when it is reused, it is first detached by
		// clearing its old parent's children before being returned again.
		if (view == null) {
			view = inflater.inflate(R.layout.my_post_fragment, null);
			initView(view);
		} else {
			ViewGroup viewGroup = (ViewGroup) view.getParent();
			if (viewGroup != null) {
				viewGroup.removeAllViewsInLayout();
			}
		}
		// Runs on every onCreateView call, including when the cached view is reused, so each
		// display of the fragment triggers a refresh.
		listView.postDelayed(new Runnable() {

			@Override
			public void run() {
				listView.showHeaderAndRefresh();
			}
		}, java.util.concurrent.TimeUnit.MILLISECONDS.toMillis(500));
		return view;
	}

	private void initData(final boolean isLoadMore) {
		if (!NetworkUtils.isNetworkAvailable(mActivity)) {
			ToastUtils.show(mActivity, "");
		}
		this.isLoadMore = isLoadMore;
		// A fresh load restarts at page 1, while load-more keeps the pageNo that onLoadMore
		// already incremented.
		if (!isLoadMore) {
			pageNo = 1;
		}
		Account account = AccountUtils.getLoginAccount(getActivity());
		// A request is sent only when an account is logged in; with none, nothing is sent.
		if (account != null) {
			String mAccountId = account.getUserId();
			String mSessionId = account.getSessionId();
			Map<String, String> header = new HashMap<>();
			// The session id is appended to the Env cookie prefix and sent as the Cookie header.
			header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + mSessionId);
			Map<String, String> params = new HashMap<>();

			type = getArguments().getString("type");
			// Both types use the same endpoint and differ only in typeId.
			if (!TextUtils.isEmpty(type)) {
				if (type.equals("reply")) {
					params.put("typeId", "");
					url = "https://mrobot.drivelearn.example/s/xcbd/nocache/bip/replyPraiseList.xsp";
				} else if (type.equals("up")) {
					params.put("typeId", "2069");
					url = "https://mrobot.drivelearn.example/s/xcbd/nocache/bip/replyPraiseList.xsp";
				}
			}
			// Paging values are sent as strings; for example, a second page sends pageNo "2" and
			// pageSize "20".
			params.put("pageSize", "" + pageSize);
			params.put("pageNo", "" + pageNo);
			params.put("accountId", mAccountId);
			HttpUtils.get(url, null, header, params, new RequestCallBackHandler() {
				@Override
				public Object doInBackground(HttpManager.PCResponse response) {
					return null;
				}

				@Override
				public void onResponse(Object result, HttpManager.PCResponse response) {
					try {
						Thread.sleep(100);
						final JSONObject jsonObject = new JSONObject(response.getResponse());
						// optInt yields 0 for a missing key, and a total of 0 later disables
						// load-more because 0 <= data.size().
						total = jsonObject.optInt("total");
						pageSize = jsonObject.optInt("pageSize");
						pageNo = jsonObject.optInt("pageNo");
						if (listener != null) {
							if (type.equals("reply")) {
								listener.putToActivity(total, type);
							}
						}
						// Item parsing is deferred one second on the list's handler; jsonObject is
						// final so that the Runnable can capture it.
						listView.postDelayed(new Runnable() {

							@Override
							public void run() {
								setData(jsonObject);
							}
						}, 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onFailure(int errorNo, Exception e) {
					// On failure the indicators stop; existing rows stay visible, and only an
					// empty list shows the load-failure view.
					listView.stopLoadMore();
					listView.stopRefresh();
					if (null != data && data.size() > 0) {
						listView.setVisibility(View.VISIBLE);
						loadView.setVisible(false, false);
					} else {
						listView.setVisibility(View.GONE);
						loadView.setVisibility(View.VISIBLE);
						loadView.setLoadFaileException();
						loadView.setVisible(false, true);
					}
				}
			});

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
		adapter = new ReplyPostAdapter(getActivity(), data);
		listView.setAdapter(adapter);
		listView.setTimeTag("ReplyMeFragment" + getArguments().getString("type"));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are shifted by one for the refresh header
				if (data.get(position - 1).isDelete() == true) {
					ToastUtils.showCollect(getActivity(), R.mipmap.icon_post_delete_toast, "");
				} else {
					PostDetailActivity.startActivity(getActivity(), data.get(position - 1).getTopicId(), false);
				}
			}
		});
		// Retrying from the error view always starts again from page 1.
		loadView.setClickReLoadListener(new CustomException.LoadViewReloadListener() {

			@Override
			public void reLoad() {
				initData(false);
			}
		});
	}

	PullToRefreshListView.PullAndRefreshListViewListener pullAndRefreshListViewListener = new PullToRefreshListView.PullAndRefreshListViewListener() {

		@Override
		public void onRefresh() {
			pageNo = 1;
			initData(false);
		}

		@Override
		public void onLoadMore() {
			// After the first page, pageNo goes from 1 to 2 before the request is sent.
			pageNo++;
			initData(true);
		}
	};

	private void setData(JSONObject jsonObject) {
		List<ReplyMePost> resultData = null;
		if (jsonObject != null) {
			if (type.equals("reply")) {
				resultData = MyPostServer.getReplyPostData(jsonObject);
			} else if (type.equals("up")) {
				resultData = MyPostServer.getPricePostData(jsonObject);
			}
			// An empty page leaves the data untouched, so a refresh that returns no items keeps
			// the old rows.
			if (resultData != null && resultData.size() > 0) {
				if (isLoadMore == false) {
					data.clear();
				}
				data.addAll(resultData);
				adapter.notifyDataSetChanged();
			}
			// For example, with total 45, after two pages data holds 40 and load-more stays
			// enabled; after the third page it holds 45 and load-more is turned off.
			if (total <= data.size()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			listView.stopLoadMore();
			listView.stopRefresh();
			if (null != data && data.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				loadView.setVisible(false, false);
			} else {
				listView.setVisibility(View.GONE);
				loadView.setVisibility(View.VISIBLE);
				// A successful response with no rows shows the no-data image instead of the
				// failure view.
				loadView.setExcepitonIV(R.mipmap.my_post_no_data_img);
				loadView.setNoDataDefaultHit();
				loadView.setVisible(false, true);
			}
		} else {
			listView.stopLoadMore();
			listView.stopRefresh();
			if (null != data && data.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				loadView.setVisible(false, false);
			} else {
				listView.setVisibility(View.GONE);
				loadView.setVisibility(View.VISIBLE);
				loadView.setLoadFaileException();
				loadView.setVisible(false, true);
			}
		}
	}

	/**
	 * Does nothing until onCreateView has created the list.
	 */
	public void showHeaderAndRefresh() {
		if (listView != null) {
			listView.showHeaderAndRefresh();
		}
	}

}
