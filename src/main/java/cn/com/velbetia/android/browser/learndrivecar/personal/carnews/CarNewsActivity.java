/*
 * Shows a paged, pull-to-refresh list of news items fetched through PersonalInfoServer, and opens
 * a detail screen for a tapped item. loadData is the single path for the first load,
 * pull-to-refresh and load-more; it advances or resets pageNo and keeps the previous page in
 * pageNoBefore, so an empty or failed fetch can roll back. Results build up in carnewsList, which
 * the adapter holds by reference, so each callback ends with notifyDataSetChanged. showLayout
 * switches between the list and the no-network panel and decides whether the download banner
 * appears.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.carnews;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.URLConfig;
import cn.com.velbetia.android.browser.learndrivecar.personal.ForResult;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalInfoServer;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshlist.PullToRefreshListView;
import cn.com.velbetia.android.browser.learndrivecar.utils.AppUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.List;

public class CarNewsActivity extends BaseStartActivity {
	private ArrayList<CarNews> carnewsList;
	private CarNewsAdapter carnewsAdapter;
	private TextView carNewsTitle;
	private ImageView backBtn;
	private LinearLayout pcautoDownloadLayout;
	private PullToRefreshListView listView;
	private RelativeLayout carNewsNoInternet;
	private int pageNo = 1;
	/**
	 * Page number before the current request, restored when a request brings nothing new.
	 */
	private int pageNoBefore = 1;
	private int pageSize = 20;


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.car_news_activity);
	}

	@Override
	protected void findViewById() {
		backBtn = (ImageView) findViewById(R.id.common_back_btn);
		carNewsTitle = (TextView) findViewById(R.id.common_tv_title);
		listView = (PullToRefreshListView) findViewById(R.id.car_news_listview);
		pcautoDownloadLayout = (LinearLayout) findViewById(R.id.pcauto_download_layout);
		carNewsNoInternet = (RelativeLayout)findViewById(R.id.carnews_no_internet);
	}

	@Override
	protected void setListener() {
		backBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pcautoDownloadLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(URLConfig.PCAUTO_DOWNLOAD_URL);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		});
		
		carNewsNoInternet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A retry with both flags false restarts from page 1.
				loadData(false, false);
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions are one ahead of carnewsList indexes, so position 1 opens the
				// first news item.
				CarNews carnews = carnewsList.get(position-1);
				Intent intent = new Intent(CarNewsActivity.this,
						CarNewsDetailActivity.class);
				intent.putExtra("topicId", carnews.getId());
				startActivity(intent);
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
		// Counts each opening of this screen.
		CountUtils.incCounterAsyn(Config.carnewsCount);
		carNewsTitle.setText("汽车资讯");
		showLayout(true);
		carnewsList = new ArrayList<CarNews>();
		carnewsAdapter = new CarNewsAdapter(CarNewsActivity.this,carnewsList);
		listView.setAdapter(carnewsAdapter);
		loadData(false,false);
	}
	
	private void loadData(final boolean isRefresh,final boolean isLoadMore){
		// Saved before pageNo changes; e.g. on page 2 a load-more sets pageNo to 3 while
		// pageNoBefore keeps 2.
		pageNoBefore = pageNo;
		if (isLoadMore) {
			pageNo++;
		} else {
			pageNo = 1;
			// Any request that is not a load-more starts over at page 1 and turns load-more back
			// on, in case an earlier end of data turned it off.
			listView.setPullLoadEnable(true);
		}
		PersonalInfoServer.getCarNewsJson(isRefresh, pageNo, pageSize, new ForResult() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int status, List<?> list) {
				listView.stopRefresh();
				listView.stopLoadMore();
				// The callback delivers an untyped list; the cast assumes it holds CarNews items.
				ArrayList<CarNews> arraylist = (ArrayList<CarNews>) list;
				if (arraylist.size() > 0) {
					showLayout(true);
					// Only a refresh clears the list; a load-more appends the new page after those
					// already shown.
					if (isRefresh) {
						carnewsList.clear();
					}
					carnewsList.addAll(arraylist);
					listView.setPullLoadEnable(true);
				} else if(arraylist.size() == 0 && carnewsList.size() == 0){
					 showLayout(false);
					 ToastUtils.show(CarNewsActivity.this, "更多资讯，请关注太平洋汽车网");
				} else {
					// An empty page while items are already shown restores the page number, so the
					// next load-more asks for the same page again.
					pageNo = pageNoBefore;
					if (isLoadMore) {
						listView.noMoreData("没有更多的数据了");
					}
				}
				carnewsAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int status, String msg) {
				listView.stopRefresh();
				listView.stopLoadMore();
				carnewsAdapter.notifyDataSetChanged();
				// A failed refresh or load-more keeps the items already shown and only rolls back
				// the page; a failed first load shows the no-network panel instead. Status -1 and
				// other codes get different toasts.
				if (carnewsList.size()>0 && (isRefresh || isLoadMore)) {
					pageNo = pageNoBefore;
					if (status == -1) {
						ToastUtils.show(CarNewsActivity.this, "加载失败");
					} else {
						ToastUtils.show(CarNewsActivity.this, "网络异常");
					}
				} else {
					showLayout(false);
				}
			}
        });
	}
	
	/**
	 * The download banner shows only when no installed app has the given package name.
	 */
	private void showPcautoView() {
		boolean isExist = AppUtils.isExistApp(this, "cn.com.pcauto.android.browser");
		if (isExist) {
			pcautoDownloadLayout.setVisibility(View.GONE);
		} else {
			pcautoDownloadLayout.setVisibility(View.VISIBLE);
		}
	}
	
	private void showLayout(boolean isNetOK) {
		if (isNetOK) {
			listView.setVisibility(View.VISIBLE);
			carNewsNoInternet.setVisibility(View.GONE);
			showPcautoView();
		} else {
			listView.setVisibility(View.GONE);
			// The banner is hidden together with the list, so only the no-network panel is
			// visible.
			pcautoDownloadLayout.setVisibility(View.GONE);
			carNewsNoInternet.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Reports this screen to Mofang analytics under its page name; onPause closes the same
	 * session.
	 */
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "资讯列表页");
	}

	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	

}
