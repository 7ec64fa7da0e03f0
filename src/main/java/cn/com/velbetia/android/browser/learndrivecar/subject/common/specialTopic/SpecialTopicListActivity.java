/*
 * Shows a paged list of special topics fetched from a remote endpoint and opens
 * SpecialTopicActivity with the id of the tapped topic. All fetching goes through loadDate, which
 * advances pageNo and sends the request. Its callback either rolls pageNo back on failure, or
 * takes pageNo and pageCount from the server and appends the topics to specialTopics, which the
 * adapter displays. init, load-more and taps on the network-error panel all reuse loadDate. A
 * local broadcast receiver and Env.hasNewMessage together drive the red dot on the message button,
 * which opens the message list or the login screen.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.SpecialTopic;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.adapter.SpecialTopicListAdapter;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshlist.PullToRefreshListView;
import cn.com.velbetia.android.browser.learndrivecar.utils.ActivityManagerUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题列表
 */
public class SpecialTopicListActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshListView.PullAndRefreshListViewListener {

	private SpecialTopicListAdapter specialTopicListAdapter;

	private View back_btn;

	private PullToRefreshListView special_topic_listview;

	/** 网络异常 */
	private LinearLayout network_error;

	/**
	 * Holds the topics from every loaded page, in order. The same list instance is handed to the
	 * adapter after each response, and item clicks index into it.
	 */
	private List<SpecialTopic> specialTopics = new ArrayList<SpecialTopic>();

	private LocalBroadcastManager broadcastManager;

	/**
	 * Registered in init and unregistered in onDestroy. The log-refresh action in the filter also
	 * reaches it, but only the new-message action has any effect.
	 */
	private BroadcastReceiver mMessageReceiver;
	private IntentFilter intentFilter;

	// 新消息提示
	private ImageView iv_red_dot;
	private RelativeLayout rl_right_message;

	/** 当前页码 */
	private int pageNo = 0;

	/** 总页数 */
	private int pageCount = 1;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_special_topic_list);
	}

	@Override
	protected void findViewById() {
		back_btn = findViewById(R.id.back_btn);
		rl_right_message = (RelativeLayout) findViewById(R.id.rl_right_message);
		iv_red_dot = (ImageView) findViewById(R.id.iv_red_dot);
		special_topic_listview = (PullToRefreshListView) findViewById(R.id.special_topic_listview);
		network_error = (LinearLayout) findViewById(R.id.network_error);
	}

	@Override
	protected void setListener() {
		back_btn.setOnClickListener(this);
		rl_right_message.setOnClickListener(this);
		special_topic_listview.setPullAndRefreshListViewListener(this);
		network_error.setOnClickListener(this);

		special_topic_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// The click position is reduced by one before indexing, so row 1 opens
				// specialTopics[0]. Clicks do nothing while no topic has loaded.
				if (specialTopics != null && specialTopics.size() > 0) {
					// 加载专题详情
					Bundle bundle = new Bundle();
					bundle.putInt("activeId", specialTopics.get(position - 1).getId());
					IntentUtils.startActivity(SpecialTopicListActivity.this, SpecialTopicActivity.class, bundle);
				}
			}
		});
	}

	/**
	 * Needs findViewById to have run first, since it dereferences special_topic_listview, and the
	 * receiver uses iv_red_dot. It ends by requesting page 1.
	 */
	@Override
	protected void init() {
		CountUtils.incCounterAsyn(this, Config.specialTopicListCount);
		ActivityManagerUtils.deleteSameClassActivityAndAdd(this);
		// Only load-more paging is enabled, which is why onRefresh is left empty.
		special_topic_listview.setPullRefreshEnable(false);
		special_topic_listview.setPullLoadEnable(true);
		specialTopicListAdapter = new SpecialTopicListAdapter(this);

		// 注册接收通知LocalBroadcast
		broadcastManager = LocalBroadcastManager.getInstance(this);
		intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_LOG_REFRESH");
		intentFilter.addAction(Env.newMessageAction);

		mMessageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// This only shows the dot; onResume hides or shows it from Env.hasNewMessage.
				if (action.equals(Env.newMessageAction))
					iv_red_dot.setVisibility(View.VISIBLE);
			}
		};
		broadcastManager.registerReceiver(mMessageReceiver, intentFilter);

		loadDate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.rl_right_message:
				// The message list reads the logged-in account's session id in its init, so only
				// logged-in users are sent there and everyone else gets the login screen.
				if (AccountUtils.isLogin(this))
					IntentUtils.startActivity(this, SpecialTopicMessageListActivity.class, null);
				else IntentUtils.startActivity(this, LoginActivity.class, null);
				break;
			case R.id.network_error:
				// Uses <= where onLoadMore uses <. After a failed first load, pageNo is back to 0
				// and pageCount is still 1, so the tap retries page 1. Once pageNo exceeds
				// pageCount, the tap keeps the panel visible when offline, or hides it and shows a
				// last-page toast when online.
				if (pageNo <= pageCount) loadDate();
				else {
					if (!NetworkUtils.isNetworkAvailable(this)) network_error.setVisibility(View.VISIBLE);
					else {
						network_error.setVisibility(View.GONE);
						ToastUtils.show(this, "已是最后一页！");
					}
				}
				break;
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Example: after page 2 of 2 has loaded, pageNo 2 is not below pageCount 2, so the toast
		// shows and no request is sent. stopLoadMore is called in both branches, directly after
		// loadDate returns.
		if (pageNo < pageCount) {
			loadDate();
			special_topic_listview.stopLoadMore();
		} else {
			ToastUtils.show(this, "已是最后一页！");
			special_topic_listview.stopLoadMore();
		}
	}

	@Override
	protected void onResume() {
		// SpecialTopicMessageListActivity clears Env.hasNewMessage in its init, so returning from
		// that screen hides the dot here.
		super.onResume();
		//更新消息提示（红点或无）
		if (Env.hasNewMessage) iv_red_dot.setVisibility(View.VISIBLE);
		else iv_red_dot.setVisibility(View.GONE);
		Mofang.onResume(this, "教练问答专题列表页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mMessageReceiver is assigned only in init, so this guard covers the case where no
		// receiver was ever registered.
		if (mMessageReceiver != null) {
			broadcastManager.unregisterReceiver(mMessageReceiver);
		}
		ActivityManagerUtils.finishActivity(this);
	}

	/**
	 * When offline it only shows the error panel and leaves pageNo unchanged. Otherwise it
	 * requests the next page, at 20 topics per page.
	 */
	private void loadDate() {
		if (!NetworkUtils.isNetworkAvailable(this)) network_error.setVisibility(View.VISIBLE);
		else {
			// pageNo is advanced before the request so the next page is sent: from 0, the first
			// call requests page 1.
			pageNo++;
			Map<String, String> bodyMap = new HashMap<String, String>();
			bodyMap.put("pageSize", "20");
			bodyMap.put("pageNo", "" + pageNo);
			HttpUtils.get("http://mobile-api.example/s/xcbd/xueche/listActive.xsp", "", null, bodyMap,
					new RequestCallBackHandler() {
						@Override
						public void onFailure(int state, Exception e) {
							// Undoes the advance, so a retry asks for the same page again.
							pageNo--;
							network_error.setVisibility(View.VISIBLE);
						}

						@Override
						public Object doInBackground(HttpManager.PCResponse pcResponse) {
							return null;
						}

						@Override
						public void onResponse(Object obj, HttpManager.PCResponse pcResponse) {
							network_error.setVisibility(View.GONE);
							try {
								JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
								if (jsonObject != null) {
									JSONArray jsonArray = jsonObject.getJSONArray("activeList");
									// The server's values replace the local counters; pageCount
									// then bounds later load-more and retry taps.
									pageCount = jsonObject.getInt("pageCount");
									pageNo = jsonObject.getInt("pageNo");
									for (int i = 0; i < jsonArray.length(); i++) {
										// Each element is turned back into a string and mapped to
										// a SpecialTopic through GsonUtils. Topics are appended
										// and never replaced, so earlier pages stay in the list.
										SpecialTopic specialTopic = GsonUtils.jsonToBean(jsonArray.get(i).toString(),
												SpecialTopic.class);
										specialTopics.add(specialTopic);
									}
									specialTopicListAdapter.setSpecialTopics(specialTopics);
									// The adapter is attached again after every page, not only
									// after the first.
									special_topic_listview.setAdapter(specialTopicListAdapter);
									specialTopicListAdapter.notifyDataSetChanged();
								}
							} catch (JSONException e) {
								// On a malformed response the list is unchanged, but pageNo keeps
								// the value advanced in loadDate, so the next load asks for the
								// page after it.
								e.printStackTrace();
							}
						}
					});
		}
	}
}
