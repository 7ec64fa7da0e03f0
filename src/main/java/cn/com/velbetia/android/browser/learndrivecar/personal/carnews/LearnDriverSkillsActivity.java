/*
 * Shows a paged, pull-to-refresh list of driving-skill articles for one subject and opens the
 * chosen item. init builds the adapter over carnewsList and loads page 1. Pull-down refresh,
 * scrolling to the end and taps on the no-network layout all go through loadData. loadData tracks
 * pageNo and pageNoBefore so that a failed or empty page can roll back. Results go into the shared
 * carnewsList, which the adapter reads directly, so the notifyDataSetChanged call after each
 * response redraws the rows.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.carnews;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.personal.ForResult;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalInfoServer;
import cn.com.velbetia.android.browser.learndrivecar.post.PostDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshlist.PullToRefreshListView;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.List;

public class LearnDriverSkillsActivity extends BaseStartActivity {
	private ImageView backBtn;
	private TextView carNewsTitle;
	private PullToRefreshListView listView;
	/**
	 * Created in init and passed by reference to the adapter; loadData adds to and clears this
	 * same list.
	 */
	private ArrayList<LearnDriverSkills> carnewsList;
	private LearnDriverSkillsAdapter carnewsAdapter;
	private String subjectId;
	/**
	 * Page requested by the latest load; pageNoBefore keeps the previous value so that it can be
	 * restored.
	 */
	private int pageNo = 1;
	private int pageNoBefore = 1;
	private int pageSize = 20;
	private RelativeLayout carNewsNoInternet;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.learn_driver_skills_activity);
	}

	@Override
	protected void findViewById() {
		backBtn = (ImageView) findViewById(R.id.common_back_btn);
		carNewsTitle = (TextView) findViewById(R.id.common_tv_title);
		listView = (PullToRefreshListView) findViewById(R.id.car_news_listview);
		carNewsNoInternet = (RelativeLayout) findViewById(R.id.carnews_no_internet);
	}

	@Override
	protected void setListener() {
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		carNewsNoInternet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A retry acts like a first load: pageNo resets to 1, and results are appended
				// without clearing the list.
				loadData(false, false);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent;
				Bundle args;
				// the list has a header row, so item positions start at 1
				LearnDriverSkills carNews = carnewsList.get(position - 1);
				int type = carNews.getType();
				// Types 1 and 3 both open CarNewsDetailActivity with type "7". Type 1 passes the
				// id as topicId, and type 3 passes the web URL and title. Any other type is
				// ignored.
				switch (type){
					case 1:
						intent = new Intent(
								LearnDriverSkillsActivity.this,
								CarNewsDetailActivity.class);
						intent.putExtra("topicId", carNews.getId());
						intent.putExtra("type", "7");
						startActivity(intent);
						break;
					case 2:
						intent = new Intent(LearnDriverSkillsActivity.this,
								PostDetailActivity.class);
						args = new Bundle();
						args.putString("id", carNews.getId());
						args.putString("title", carNews.getTitle());
						intent.putExtras(args);
						startActivity(intent);
						break;
					case 3:
						intent = new Intent(LearnDriverSkillsActivity.this,
								CarNewsDetailActivity.class);
						intent.putExtra("url", carNews.getWebUrl());
						intent.putExtra("title", carNews.getTitle());
						intent.putExtra("type", "7");
						startActivity(intent);
						break;
				}
			}
		});

		listView.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {

			@Override
			public void onRefresh() {
				loadData(true, false);
			}

			@Override
			public void onLoadMore() {
				loadData(false, true);
			}
		});
	}

	@Override
	protected void init() {
		subjectId = getIntent().getStringExtra("subjectId");
		// An absent or empty subjectId falls back to a fixed default id.
		if(TextUtils.isEmpty(subjectId)){
			subjectId = "22496";  //防止空指针
		}
		CountUtils.incCounterAsyn(Config.carnewsCount);
		carNewsTitle.setText("学车技巧");
		carnewsList = new ArrayList<LearnDriverSkills>();
		carnewsAdapter = new LearnDriverSkillsAdapter(this, carnewsList);
		listView.setAdapter(carnewsAdapter);
		loadData(false, false);

	}
	
	/**
	 * Example: on page 3, a load-more sets pageNoBefore to 3 and pageNo to 4. If page 4 comes back
	 * empty, or fails while items are shown, pageNo returns to 3, so the next load-more asks for
	 * page 4 again. A refresh or first load resets pageNo to 1 and re-enables load-more.
	 */
	private void loadData(final boolean isRefresh, final boolean loadMore) {
		pageNoBefore = pageNo;
		if (loadMore) {
			pageNo++;
		} else {
			pageNo = 1;
			listView.setPullLoadEnable(true);
		}
          
		PersonalInfoServer.getLearnSkillsJson(subjectId,  isRefresh, pageNo,pageSize,new ForResult() {

			@Override
			public void onSuccess(int statusCode, List<?> returnObj) {
				listView.stopRefresh();
				listView.stopLoadMore();

				// Assumes returnObj is an ArrayList of LearnDriverSkills; any other list type
				// would throw ClassCastException here.
				ArrayList<LearnDriverSkills> tempList = (ArrayList<LearnDriverSkills>) returnObj;
				if (tempList.size() > 0) {
					showLayout(true);
					// The list is cleared only after a non-empty page arrives, so the old items
					// stay on screen if a refresh returns nothing.
					if (isRefresh)
						carnewsList.clear();
					carnewsList.addAll(tempList);
					
					listView.setPullLoadEnable(true);
				} else {
					// An empty page with nothing shown switches to the no-network layout and shows
					// a hint toast. An empty page while items exist undoes the page step and, for
					// load-more, marks the end of the data.
					if (tempList.size() == 0 && carnewsList.size() == 0) {
						showLayout(false);
						ToastUtils.show(LearnDriverSkillsActivity.this,
								"更多资讯，请关注蓝鲸车讯");
					} else {
						pageNo = pageNoBefore;
						if (loadMore){
							listView.noMoreData("没有更多的数据了");
						}
					}
				}
				carnewsAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int statusCode, String errorMsg) {
				listView.stopRefresh();
				listView.stopLoadMore();
				carnewsAdapter.notifyDataSetChanged();

				// A failed refresh or load-more with items already shown keeps the list and
				// restores pageNo; status -1 gets a different toast from other codes. Any other
				// failure replaces the list with the no-network layout.
				if (carnewsList.size() > 0
						&& (isRefresh || loadMore)) {
					pageNo = pageNoBefore;
					if(statusCode == -1){
						ToastUtils.show(LearnDriverSkillsActivity.this,
								"加载失败");
					}else{
						ToastUtils.show(LearnDriverSkillsActivity.this,
								"网络异常");
					}
				} else {
					showLayout(false);
				}
			}
		});
	}

	/**
	 * 显示加载页面
	 */
	private void showLayout(boolean isNetAvailable) {
		if (isNetAvailable) {
			listView.setVisibility(View.VISIBLE);
			carNewsNoInternet.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			carNewsNoInternet.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only these five subject ids report a page name; any other id, the default included,
		// reports none here.
		if (subjectId.equals("22486")){
			Mofang.onResume(this,"科目一学车技巧文章列表页");
		}else if (subjectId.equals("22505")){
			Mofang.onResume(this,"科目二学车技巧文章列表页");
		}else if (subjectId.equals("22487")){
			Mofang.onResume(this,"科目三学车技巧文章列表页");
		}else if (subjectId.equals("22515")){
			Mofang.onResume(this,"科目四学车技巧文章列表页");
		}else if (subjectId.equals("22695")){
			Mofang.onResume(this,"拿本学车技巧文章列表页");
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
}
