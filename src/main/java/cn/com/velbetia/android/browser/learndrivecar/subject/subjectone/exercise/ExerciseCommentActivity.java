/*
 * Shows the comment list for one question, read from the "questionId" extra, as a pull-to-refresh
 * list that holds the hot comments followed by the latest comments in one flat list. init sets the
 * shared request headers and loads page 1, and loadData rebuilds the list from the parsed
 * Comments. Pulling up fetches the next page and appends only its latest comments. The adapter
 * draws section labels at the hot/latest boundary, and the scroll listener moves a floating label
 * to match. Writing, replying and liking go through login checks or a like request, and result
 * code 200 reloads the list.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.Comment;
import cn.com.velbetia.android.browser.learndrivecar.bean.Comments;
import cn.com.velbetia.android.browser.learndrivecar.bean.Replay;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.config.URLConfig;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.ui.refreshlist.PullToRefreshListView;
import cn.com.velbetia.android.browser.learndrivecar.utils.GsonUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测评详情--查看更多评论
 *         1 包含两部分评论 精华评论和最新评论
 *         2 下拉刷新重新请求数据
 *         3 上拉加载更多数据
 */
public class ExerciseCommentActivity extends BaseActivity implements PullToRefreshListView.PullAndRefreshListViewListener{
	private PullToRefreshListView commentListView;
	private CommentAdapter commentAdapter;
	/**
	 * Raw body of the latest response; both the first-page callback and the load-more callback
	 * overwrite it.
	 */
	private String data;// 服务器返回response
	/**
	 * Parsed first-page result; loadData reads it, and onLoadMore does nothing while it is null.
	 */
	private Comments comments;// 评论对象
	private String code; //返回码
	/**
	 * Server-reported number of the newest loaded page; loadMoreData asks for page + 1 and then
	 * stores the page number it gets back.
	 */
	private int page; //当前页
	/**
	 * Set only from the first-page response; onLoadMore stops requesting once page reaches it.
	 */
	private int pageCount; //总页数
	private Long questionId;

	/**
	 * What the adapter renders: hot comments, then latest comments, so adapter positions index
	 * straight into it.
	 */
	private ArrayList<Comment> allTopicList;
	/**
	 * Kept as a field so getView and updateHeader can find where the latest section starts.
	 */
	private ArrayList<Comment> hotTopicList;// 精华评论
	private ArrayList<Comment> topicList; // 最新评论
	
	/**
	 * Headers sent with the list, load-more and like requests; filled once in init.
	 */
	private Map heads = new HashMap(); // 请求头

	private LinearLayout mHeaderView; //悬浮headView的容器
	private TextView mHeadText; // headView的文字
	private LinearLayout writeComment;
	private ImageView back; //返回键
	
	private Handler mHandler;
	
	/**
	 * Re-measured at each boundary scroll so layout() can place the floating label at its full
	 * size.
	 */
	private int mHeaderViewHeight;
	private int mHeaderViewWidth;
	private LinearLayout network_error; //网络错误时的重试视图
	private ProgressBar lodding_progressbar; //等待请求

	private AbsListView.OnScrollListener scrollListener;
	private View.OnClickListener onClickListener;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.exercise_comment_activity);
		getWindow().setBackgroundDrawable(null);
	}

	@Override
	protected void findViewById() {
		commentListView = (PullToRefreshListView) findViewById(R.id.comment_listview);
		mHeaderView = (LinearLayout) findViewById(R.id.comment_top_item_tag);
		mHeadText = (TextView) findViewById(R.id.comment_top_item_text);
		writeComment = (LinearLayout) findViewById(R.id.write_comment_layout);
		back = (ImageView) findViewById(R.id.iv_back);
		network_error = (LinearLayout) findViewById(R.id.network_error);
		lodding_progressbar = (ProgressBar) findViewById(R.id.loading_progress);
	}

	@Override
	protected void setListener() {
		// Redraws the floating section label on every scroll; it is attached only after loadData
		// finds a non-empty list.
		scrollListener = new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 更新头部的悬浮视图
				updateHeader(firstVisibleItem);
			}
		};
		
		// Handles the activity-level buttons; list rows use the adapter's own listener.
		onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) { 
                    //跳转到评论页
				case R.id.write_comment_layout:
					// A logged-in user goes straight to the write screen with request code 200;
					// otherwise the same questionId and source go in a bundle to the login flow,
					// which is given the write screen as its target.
					if (AccountUtils.isLogin(ExerciseCommentActivity.this)) {
						Intent intent = new Intent(ExerciseCommentActivity.this, ExerciseCommentWriteActivity.class);
						intent.putExtra("questionId", questionId);
						intent.putExtra("source", 200);
						startActivityForResult(intent,200);
						overridePendingTransition(R.anim.center_gradient_in,R.anim.sham_translate);
					} else {
						Bundle bundle = new Bundle();
						bundle.putLong("questionId", questionId);
						bundle.putInt("source", 200);
						IntentUtils.startLoginActivityForResult(ExerciseCommentActivity.this, ExerciseCommentWriteActivity.class, 200, bundle);
						}
					break;
					
				case R.id.iv_back:
					finish();
					break;
					
				case R.id.network_error:
					// A retry reloads page 1 without jumping to the latest section.
					requestData(false);
					break;
				default:
					break;
				}

			}
		};
		
		// Relies on findViewById having set these views before setListener runs.
		writeComment.setOnClickListener(onClickListener);
		back.setOnClickListener(onClickListener);
		network_error.setOnClickListener(onClickListener);
	}

	@Override
	protected void init() {
		// A missing extra gives 0; the request methods read the extra again rather than this
		// field.
		questionId = getIntent().getLongExtra("questionId", 0);
		mHandler = new Handler();
		allTopicList = new ArrayList<Comment>(); //顺序是精华和最新的，不区分位置
		commentAdapter = new CommentAdapter();
		// The headers must be filled before the requestData call below, since every request sends
		// this map.
		heads.put("App", Env.App);
		heads.put("Version", Env.versionName);
		heads.put("User-Agent", Env.USER_AGENT);
		heads.put("Appsession", Env.Appsession);
		requestData(false);
	}

	/**
	 * Always requests page 1 with 20 rows, so a refresh or retry drops pages loaded by scrolling;
	 * isSetSelection is passed to loadData to decide whether to jump to the latest section.
	 */
	private void requestData(final boolean isSetSelection) {
		lodding_progressbar.setVisibility(View.VISIBLE);
		Map bodyMap = new HashMap();
		bodyMap.put("questionId", getIntent().getLongExtra("questionId", 0) + "");
		bodyMap.put("page", "1");
		bodyMap.put("size", "20");
		HttpUtils.get(URLConfig.commentsUrl, "" , heads, bodyMap, new RequestCallBackHandler() {
			@Override
			public void onFailure(int errorCode, Exception e) {
				ToastUtils.show(ExerciseCommentActivity.this, "网络异常");
				lodding_progressbar.setVisibility(View.GONE);
				//出错按钮设为可见
				network_error.setVisibility(View.VISIBLE);
			}

			@Override
			public Object doInBackground(HttpManager.PCResponse pcResponse) {
				return null;
			}

			@Override
			public void onResponse(Object result, HttpManager.PCResponse pcResponse) {
				data = pcResponse.getResponse();
				// The spinner is hidden whatever the body holds; if parsing yields null, loadData
				// changes nothing and only the retry view appears.
				lodding_progressbar.setVisibility(View.GONE);
				// An empty, null or unparsable body counts as a failure and shows the retry view.
				// Clicking that view calls this method again.
				if (data != null && data != "" && data.length() > 0) {
					//解析返回的数据
					comments = GsonUtils.jsonToBean(data, Comments.class);
					//设置请求成功按钮不可见
					network_error.setVisibility(comments != null ? View.GONE : View.VISIBLE);
					//设置数据并显示
					loadData(isSetSelection);
				} else {
					ToastUtils.show(ExerciseCommentActivity.this, "请求失败");
					network_error.setVisibility(View.VISIBLE);
					}
				}
		});
	}
	
	/**
	 * Asks for page + 1 with size 20 through getNetworkFirst; after page 2 the request carries
	 * "3". A failure only toasts and leaves page unchanged, so the next pull-up asks for the same
	 * page.
	 */
	private void loadMoreData() {
		int pageNext = page+1;
		Map bodyMap = new HashMap();
		bodyMap.put("questionId", getIntent().getLongExtra("questionId", 0) + "");
		bodyMap.put("page", "" + pageNext);
		bodyMap.put("size", "20");
		HttpUtils.getNetworkFirst(URLConfig.commentsUrl, "" , heads, bodyMap, new RequestCallBackHandler() {
			@Override
			public void onFailure(int errorCode, Exception e) {
				ToastUtils.show(ExerciseCommentActivity.this, "网络异常");
			}

			@Override
			public Object doInBackground(HttpManager.PCResponse pcResponse) {
				return null;
			}

			@Override
			public void onResponse(Object result, HttpManager.PCResponse pcResponse) {
				data = pcResponse.getResponse();
				if (data != null && data != "" && data.length() > 0) {
					//解析返回的数据
					commentsMore = GsonUtils.jsonToBean(data, Comments.class);
					// Accepts the page only when its code is the string "0"; page is then set from
					// the server's page number, not from pageNext.
					if(commentsMore != null && commentsMore.getCode().equals("0")){
						page = commentsMore.getPage();
						if (commentsMore.getTopicList() != null) {
							// Only topicList is appended, never hot comments, so boundaries
							// computed from hotTopicList still match the list.
							allTopicList.addAll(commentsMore.getTopicList());
						}
						commentAdapter.notifyDataSetChanged();
					} else {
						ToastUtils.show(ExerciseCommentActivity.this, "加载失败");
						}
					}
				}
		});
	}
	
	/**
	 * Kept apart from comments so a later page never replaces the first-page data that loadData
	 * and onLoadMore read.
	 */
	private Comments commentsMore;
	//设置数据并显示
	private void loadData(boolean isSetSelection) {
		// A null parse leaves the current list and fields untouched.
		if (comments != null) {
			page = comments.getPage();
			code = comments.getCode();
			pageCount = comments.getPageCount();
			hotTopicList = comments.getHotTopicList();
			topicList = comments.getTopicList();
			// Rebuilds the list from scratch: with 2 hot and 18 latest comments, positions 0–1 are
			// hot and 2–19 are latest.
			allTopicList.clear();
			if(hotTopicList != null){
				allTopicList.addAll(comments.getHotTopicList());
			}
			if(topicList != null){
				allTopicList.addAll(comments.getTopicList());
			}
			// The adapter, pull actions and scroll listener are attached only for a non-empty
			// list; an empty result just toasts and detaches nothing set up earlier.
			if(allTopicList.size() > 0){
				commentListView.setAdapter(commentAdapter);
				commentListView.setPullRefreshEnable(true);
				commentListView.setPullLoadEnable(true);
				//设置滚动监听
				commentListView.setOnScrollListener(scrollListener);
				//设置监听
				commentListView.setPullAndRefreshListViewListener(this);
			} else{
				ToastUtils.show(this,"列表数据为空，显示空白界面");
				}
			
			lodding_progressbar.setVisibility(View.GONE);
			mHeaderView.setVisibility(View.VISIBLE);
			// Tells an adapter attached earlier to redraw after the list was cleared and refilled.
			commentAdapter.notifyDataSetChanged();
			if(isSetSelection){
				// The 50 ms delay lets the list lay out the new rows before the jump; with 3 hot
				// comments the selection is position 4.
				commentListView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						commentListView.setSelection((hotTopicList != null ? hotTopicList.size() : 0)+1);
					}
					
				}, 50);

				}
		}

	}

	/**
	 * Reads allTopicList and hotTopicList from the activity, so it shows whatever loadData or
	 * loadMoreData last stored there.
	 */
	class CommentAdapter extends BaseAdapter {
		LayoutInflater mInflater = getLayoutInflater();

		@Override
		public int getCount() {
			return allTopicList.size();
		}

		@Override
		public Object getItem(int position) {
			return allTopicList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		//设置item
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentHolders holders;
			// Rows are recycled through the holder stored in the view's tag, so every field below
			// is reset on each call.
			if (convertView == null) {
				holders = new CommentHolders();
				convertView = View.inflate(mContext, R.layout.comment_item, null);
				holders.topTag = (LinearLayout) convertView.findViewById(R.id.comment_top_item_tag);
				holders.topText = (TextView) convertView.findViewById(R.id.comment_top_item_text);
				holders.userName = (TextView) convertView.findViewById(R.id.user_name);
				holders.postTime = (TextView) convertView.findViewById(R.id.post_time);
				holders.content = (TextView) convertView.findViewById(R.id.content);
				holders.support = (TextView) convertView.findViewById(R.id.tv_support);
				holders.replay = (TextView) convertView.findViewById(R.id.tv_replay);
				holders.storey = (LinearLayout) convertView.findViewById(R.id.storeys);
				convertView.setTag(holders);
			} else {
				holders = (CommentHolders) convertView.getTag();
			}

			
			//精华评论
			if(hotTopicList != null && hotTopicList.size() > 0) {
				// With 2 hot comments, position 0 gets the 精华评论 label, position 1 gets none, and
				// position 2, the first latest comment, gets 最新评论.
				if(position == 0){
					holders.topText.setText("精华评论");
					//显示分组标签
					holders.topTag.setVisibility(View.VISIBLE);
				} else {
					//精华评论之后的第一条最新评论
					if(position == hotTopicList.size() ){
						holders.topText.setText("最新评论");
						holders.topTag.setVisibility(View.VISIBLE);
					} else {
						holders.topTag.setVisibility(View.GONE);
						}
				}
				//最新评论
			} else {
				if(position == 0){
					holders.topText.setText("最新评论");
					holders.topTag.setVisibility(View.VISIBLE);
				} else {
					holders.topTag.setVisibility(View.GONE);
					}
				}
			
			// A recycled row may still hold an earlier comment's reply view, so it is cleared
			// before this one is added.
			holders.storey.removeAllViews();
			// 评论回复
			if (allTopicList != null && allTopicList.get(position).getReplayList() != null){
				// One reply view per comment, built from its single Replay object.
				holders.storey.addView((View) createSingleStoreys(ExerciseCommentActivity.this,allTopicList.get(position).getReplayList()));
				holders.storey.setVisibility(View.VISIBLE);
			} else {
				holders.storey.setVisibility(View.GONE);
				}

			
			holders.userName.setText(allTopicList.get(position).getNickName());
			// The shown time comes from TimeUtils.getTime with the current time and the publish
			// time.
			holders.postTime.setText(TimeUtils.getTime(System.currentTimeMillis(), allTopicList.get(position).getPublishTime()));
			holders.content.setText(allTopicList.get(position).getTopicContent());
			//点赞
			holders.support.setText("" + allTopicList.get(position).getPraiseCount());
			// The row position goes into the tag so the shared click listener knows which comment
			// was tapped; rebinding overwrites it when the row is reused.
			holders.support.setTag(position);
			holders.support.setOnClickListener(onClickListener);

			holders.replay.setTag(position);
			holders.replay.setOnClickListener(onClickListener);
			
			return convertView;
		}
		
			//item 点击事件
			View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {

					case R.id.tv_replay:
						// A reply carries the tapped comment's position, dynaInfoId and nickName
						// plus questionId and source 200; without login the same values travel in
						// a bundle through the login flow.
						if (AccountUtils.isLogin(ExerciseCommentActivity.this)) {
							Intent intent = new Intent(ExerciseCommentActivity.this, ExerciseCommentWriteActivity.class);
							//把评论在队列中的位置和对应评论信息传递过去
							intent.putExtra("position", ((Integer)v.getTag()).intValue());
							intent.putExtra("questionId", questionId);
							intent.putExtra("dynaInfoId", allTopicList.get((Integer)v.getTag()).getDynaInfoId());
							intent.putExtra("nickName", allTopicList.get((Integer)v.getTag()).getNickName());
							intent.putExtra("source", 200);
							startActivityForResult(intent,200);
							overridePendingTransition(R.anim.center_gradient_in,R.anim.sham_translate);
						} else {
							Bundle bundle = new Bundle();
							bundle.putInt("position", (Integer)v.getTag());
							bundle.putLong("questionId", questionId);
							bundle.putInt("dynaInfoId", allTopicList.get((Integer)v.getTag()).getDynaInfoId());
							bundle.putString("nickName", allTopicList.get((Integer)v.getTag()).getNickName());
							bundle.putInt("source", 200);
							IntentUtils.startLoginActivityForResult(ExerciseCommentActivity.this, ExerciseCommentWriteActivity.class, 200, bundle);
						}
						break;

					case R.id.tv_support:
						// A like request goes out on every tap; the server's answer decides
						// whether the count changes.
						toSupport((Integer) v.getTag());
						
						break;
					default:
						break;
					}

				}
			};

		/**
		 * Posts the comment's dynaInfoId; position is captured now and checked against the list
		 * size in the callback, because a refresh may rebuild the list in the meantime.
		 */
		private void toSupport(final int position){
			Map bodyMap = new HashMap();
			bodyMap.put("dynaInfoId", allTopicList.get(position).getDynaInfoId()+"");
			HttpUtils.post(URLConfig.commentSupportUrl,"",heads,bodyMap,new RequestCallBackHandler() {
				@Override
				public void onFailure(int errorCode, Exception e) {
					ToastUtils.show(ExerciseCommentActivity.this, "网络异常");
				}

				@Override
				public Object doInBackground(HttpManager.PCResponse pcResponse) {
					return null;
				}

				@Override
				public void onResponse(Object result, HttpManager.PCResponse pcResponse) {
					try {
						JSONObject obj = new JSONObject(pcResponse.getResponse());
						// Code 0 means accepted: the shown count is replaced by the server's
						// praiseCount rather than incremented locally. Any other code is reported
						// as already liked.
						if(obj.getInt("code")==0){
						if(allTopicList!=null&&allTopicList.size()>=1) {
							if (position < allTopicList.size()) {
								allTopicList.get(position).setPraiseCount(obj.getInt("praiseCount"));
								commentAdapter.notifyDataSetChanged();
								}
							}
						} else {
							ToastUtils.show(ExerciseCommentActivity.this, "你已点赞");
							}
					} catch (JSONException e) {
						// A body that is not JSON, or lacks code or praiseCount, is only logged
						// and the row keeps its count.
						e.printStackTrace();
						}
				}
			});
			
		}

		//评论回复视图设置
		private LinearLayout createSingleStoreys(Context context, Replay replay) {
			// Inflated without a parent; getView adds it to the row's storey container.
			LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.exercise_comment_storys, null);
			TextView nickName = (TextView) view.findViewById(R.id.storeys_nickname);
			TextView content = (TextView) view.findViewById(R.id.storeys_comment_content);
			nickName.setText(replay.getName());
			content.setText(replay.getReplayContent());
			return view;
		}

		class CommentHolders {

			LinearLayout topTag;
			TextView topText;
			TextView userName;
			TextView postTime;
			TextView content;
			TextView support;
			TextView replay;
			LinearLayout storey;
		}
	}

	@Override
	public void onRefresh() {
		// After 2000 ms, reloads page 1 and stops the refresh and load indicators straight away
		// rather than when the response arrives; loadData redraws the list once the response is
		// in.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getData(true);// true表示刷新数据
				commentAdapter.notifyDataSetChanged();
				onLoad();
				}
		}, 2000);

	}

	@Override
	public void onLoadMore() {	
		// Does nothing until the first page has parsed; with page 3 of pageCount 3 it toasts that
		// this is the last page and stops the footer instead of requesting.
		if(comments != null){
			if(page>=pageCount){
				ToastUtils.show(ExerciseCommentActivity.this, "已是最后一页");
				commentListView.stopLoadMore();
				return;
			}
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					getData(false);// false表示加载更多数据
					commentAdapter.notifyDataSetChanged();
					onLoad();
					}
			}, 2000);
		}
		}

	/**
	 * true reloads page 1 through requestData; false appends the next page through loadMoreData.
	 */
	private void getData(boolean isRefresh) {
		if (isRefresh) {
			requestData(false);
		} else {
			loadMoreData();
		}
	}

	private void onLoad() {
		commentListView.stopRefresh();
		commentListView.stopLoadMore();
	}
	

	private void updateHeader(int firstVisibleItem) {
		// At position 0 the floating label is hidden; anywhere else it shows, and only the two
		// positions at the hot/latest boundary move it or change its text.
		boolean judge = (firstVisibleItem == 0) ? true : false;
        //列表位于顶部时，将其隐藏
		if (judge) {
			mHeaderView.setVisibility(View.GONE);
		} else {
			mHeaderView.setVisibility(View.VISIBLE);
			// Index of the last hot comment: 3 hot gives 2, so the boundary positions are 3 and 4;
			// with no hot comments it is -1, giving 0 and 1.
			int hotTopicNum = (hotTopicList != null ? hotTopicList.size() : 0) - 1;
			int feed = UIUtils.dip2px(ExerciseCommentActivity.this, 10);
			int mHeaderOffset = 0;
	        //首个可见项处于精华评论与最新评论交界处时
			if ((firstVisibleItem == hotTopicNum + 1) || (firstVisibleItem == hotTopicNum + 2)) {
				mHeaderViewWidth = mHeaderView.getMeasuredWidth();
				mHeaderViewHeight = mHeaderView.getMeasuredHeight();
				View firstView = commentListView.getChildAt(0);
                // 获得bottom距离
				int bottom = firstView.getBottom();
				int headerHeight = mHeaderView.getHeight();
				headerHeight--;

				if (firstVisibleItem == hotTopicNum + 1) {
					if (bottom < headerHeight) {
						// Example: header 40 px (39 after the decrement), first row bottom 30 px,
						// feed 20 px gives 30 - 39 + 20 = 11, pushing the label up as the row
						// scrolls away.
						mHeaderOffset = bottom - headerHeight + feed;
					} else {
						mHeaderOffset = feed;
					}
					mHeadText.setText("精华评论");
				} 
				//更新悬浮视图
				else {
					if (bottom < headerHeight) {
						mHeaderOffset = feed;
					} else {
						mHeaderOffset = feed;
					}
					mHeadText.setText("最新评论");
				}

				// layout() runs only when the top differs, placing the label directly without
				// requesting a layout pass.
				if (mHeaderView.getTop() != mHeaderOffset) {
					mHeaderView.layout(0, mHeaderOffset, mHeaderViewWidth, mHeaderOffset + mHeaderViewHeight);
					mHeaderView.invalidate();
				}
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked; 200 reloads page 1 and then jumps to the first latest
		// comment through isSetSelection.
		if(resultCode == 200){
			requestData(true);
			}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Passes this page's label to Mofang on resume; onPause ends it.
		Mofang.onResume(this, "查看更多评论页");
	}
	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
}
