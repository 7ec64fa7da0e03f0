/*
 * Shows the logged-in user's paged Q&A messages and opens SpecialTopicActivity for the topic named
 * in a tapped message. init clears the shared new-message flag, builds a Cookie header from the
 * account's session id, attaches the adapter and requests page 1. loadDate advances pageNo and
 * sends the request with that header. Its callback rolls pageNo back on failure, or appends the
 * returned messages and takes pageNo and pageCount from the server; an empty result shows the
 * empty panel instead. Load-more and the network-error panel reuse loadDate with the same bounds
 * as the topic list.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.SpecialTopicMessage;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.adapter.SpecialTopicMessageListAdapter;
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
 * 专题消息列表
 */
public class SpecialTopicMessageListActivity extends BaseActivity implements View.OnClickListener,
		PullToRefreshListView.PullAndRefreshListViewListener {

	/** 问答消息列表 */
	private PullToRefreshListView specialTopicMessageListView;
	/** 问答消息适配器 */
	private SpecialTopicMessageListAdapter specialTopicMessageListAdapter;

	/** 返回 */
	private ImageView back_btn;
	/** 标题 */
	private TextView tv_title;

	/** 网络异常 */
	private LinearLayout network_error;

	/** 空界面 */
	private LinearLayout notice_empty;

	/** 问答消息列表 */
	private List<SpecialTopicMessage> specialTopicMessages = new ArrayList<SpecialTopicMessage>();

	/** 当前页码 */
	private int pageNo = 0;

	/** 总页数 */
	private int pageCount = 1;

	/** 请求头 */
	private Map<String, String> header = null;

	/**
	 * One Bundle is shared by every item click. Each tap overwrites the same two keys, activeId
	 * and type, before launching, so values from the last tap are replaced, not kept.
	 */
	private Bundle bundle = new Bundle();

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_special_topic_message_list);
	}

	@Override
	protected void findViewById() {
		back_btn = (ImageView) findViewById(R.id.common_back_btn);
		tv_title = (TextView) findViewById(R.id.common_tv_title);
		specialTopicMessageListView = (PullToRefreshListView) findViewById(R.id.special_topic_message_listview);
		notice_empty = (LinearLayout) findViewById(R.id.notice_empty);
		network_error = (LinearLayout) findViewById(R.id.network_error);
	}

	@Override
	protected void setListener() {
		back_btn.setOnClickListener(this);
		network_error.setOnClickListener(this);
		specialTopicMessageListView.setPullAndRefreshListViewListener(this);

		specialTopicMessageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				// The click position is reduced by one before indexing, so row 1 opens the first
				// message.
				if (specialTopicMessages != null && specialTopicMessages.size() > 0) { // 加载详情
					SpecialTopicMessage specialTopicMessage = specialTopicMessages.get(position - 1);
					if (specialTopicMessage != null) {
						JSONObject content = null;
						try {
							// A message's content is itself a JSON string holding the topic's
							// activeId. If it does not parse, or the key is missing, the
							// JSONException is logged and nothing opens.
							content = new JSONObject(specialTopicMessage.getContent());
							bundle.putInt("activeId", content.getInt("activeId"));
							// type 3 is sent along with activeId; the topic list sends activeId
							// alone to the same activity.
							bundle.putInt("type", 3);
							IntentUtils.startActivity(SpecialTopicMessageListActivity.this, SpecialTopicActivity.class, bundle);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	@Override
	protected void init() {
		// Clearing this shared flag makes SpecialTopicListActivity hide its red dot on its next
		// onResume.
		Env.hasNewMessage = false;
		CountUtils.incCounterAsyn(this, Config.specialTopicMessageCount);
		ActivityManagerUtils.deleteSameClassActivityAndAdd(this);
		tv_title.setText("问答消息");
		specialTopicMessageListView.setPullRefreshEnable(false);
		specialTopicMessageListView.setPullLoadEnable(true);
		specialTopicMessageListAdapter = new SpecialTopicMessageListAdapter(this);
		// 设置请求头
		Account loginAccount = AccountUtils.getLoginAccount(this);
		// The login account is dereferenced without a check, so this screen needs a logged-in
		// user; the topic list sends everyone else to login instead. The cookie value is
		// Env.COMMON_SESSION_ID_IN_COOKIE followed by the session id.
		header = new HashMap<String, String>();
		header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + loginAccount.getSessionId());
		specialTopicMessageListAdapter = new SpecialTopicMessageListAdapter(this);
		// The adapter is attached once here; later pages only notify it of changes.
		specialTopicMessageListView.setAdapter(specialTopicMessageListAdapter);
		loadDate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_back_btn:
				finish();
				break;
			case R.id.network_error:
				// Same bounds as the topic list: after a failed first load, pageNo is 0 and
				// pageCount is 1, so the tap retries page 1. Past the last page, the tap only
				// toggles the panel and shows a toast.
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
		// Example: an empty first page leaves pageNo at 1 and pageCount at 1, so load-more shows
		// the last-page toast instead of sending a request.
		if (pageNo < pageCount) {
			loadDate();
			specialTopicMessageListView.stopLoadMore();
		} else {
			ToastUtils.show(this, "已是最后一页！");
			specialTopicMessageListView.stopLoadMore();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "教练问答消息列表");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManagerUtils.finishActivity(this);
	}

	private void loadDate() {
		// When offline it only shows the error panel and leaves pageNo untouched. Otherwise it
		// requests the next page of 20, sending the cookie header built in init.
		if (!NetworkUtils.isNetworkAvailable(this)) network_error.setVisibility(View.VISIBLE);
		else {
			pageNo++;
			Map<String, String> bodyMap = new HashMap<String, String>();
			bodyMap.put("pageSize", "20");
			bodyMap.put("pageNo", "" + pageNo);
			HttpUtils.get("https://mobile-api.example/s/xcbd/nocache/bip/expertMessage.xsp", "", header, bodyMap, new RequestCallBackHandler() {
				@Override
				public void onFailure(int state, Exception e) {
					// Undoes the advance in loadDate, so a retry asks for the same page again.
					pageNo--;
					network_error.setVisibility(View.VISIBLE);
				}

				@Override
				public Object doInBackground(HttpManager.PCResponse pcResponse) {
					return null;
				}

				@Override
				public void onResponse(Object obj, HttpManager.PCResponse pcResponse) {
					// 隐藏网络错误提示框
					network_error.setVisibility(View.GONE);
					try {
						JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
						if (jsonObject != null) {
							JSONArray jsonArray = jsonObject.getJSONArray("resultList");
							// The counters are updated only when the result is non-empty. On an
							// empty result, pageNo keeps the value advanced in loadDate and
							// pageCount keeps its previous value.
							if (jsonArray != null && jsonArray.length() > 0) {
								// 大于0时显示
								pageCount = jsonObject.getInt("pageCount");
								pageNo = jsonObject.getInt("pageNo");
								for (int i = 0; i < jsonArray.length(); i++) {
									// Each element is turned back into a string and mapped to a
									// SpecialTopicMessage. New items are appended, so earlier
									// pages stay in the list.
									SpecialTopicMessage specialTopicMessage = GsonUtils.jsonToBean(jsonArray
											.get(i).toString(), SpecialTopicMessage.class);
									specialTopicMessages.add(specialTopicMessage);
								}
								specialTopicMessageListAdapter.setSpecialTopicMessages(specialTopicMessages);
								specialTopicMessageListAdapter.notifyDataSetChanged();
								notice_empty.setVisibility(View.GONE);
							} else { // 没有问答消息，显示空视图
							// Only the empty panel changes; specialTopicMessages and the adapter
							// keep any messages already loaded.
							notice_empty.setVisibility(View.VISIBLE);
						}
						}
					} catch (JSONException e) {
						// On a malformed response nothing on screen changes, and pageNo keeps the
						// value advanced in loadDate.
						e.printStackTrace();
					}
				}
			});
		}
	}
}
