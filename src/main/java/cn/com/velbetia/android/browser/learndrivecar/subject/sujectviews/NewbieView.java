/*
 * Builds the home-page view: a grid of ten fixed articles that open in ArticleActivity, plus a
 * header title and tag and four pictures. The header is filled from a five-entry array, fetched
 * from a remote endpoint or, when offline or when the request fails, from the JSON last cached in
 * SharedPreferences under "mDatas". Each header view carries its data entry as its tag, and
 * onClick turns that tag into an Intent through TypeIntent. setListener and init use the fields
 * that findViewById assigns, and init builds the article list before the adapter reads it. Scroll
 * gestures, article reads and some picture taps are reported to Mofang.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseView;
import cn.com.velbetia.android.browser.learndrivecar.bean.Article;
import cn.com.velbetia.android.browser.learndrivecar.credit.CreditDrawActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.CarNewsDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.carnews.LearnDriverSkillsActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.PostDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.widget.FreedomGridViews;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.ArticleActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.specialTopic.SpecialTopicActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.adapter.NewbieGridViewAdapter;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;

import com.imofan.android.basic.Mofang;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewbieView extends BaseView implements View.OnClickListener {

	private NewbieGridViewAdapter itemAdapter;
	private FreedomGridViews newbie_listview;

	private ScrollView mScrollView;
	private LinearLayout mLySubjectTab;
	private TextView mHomePageTitle, mHomePageTag;
	private ImageView mArticlePic, mTopicPic, mLuckyDrawPic, mProjectPic;
	private SharedPreferences mSharedPreferences;
	/**
	 * Set by any move event and cleared on the next up event, so a slide is reported once per
	 * gesture and plain taps are not reported.
	 */
	private boolean isMove;

	/**
	 * Five slots from the home-page JSON: 0 is the title and tag, 1 the article picture, 2 the
	 * topic picture, 3 the project picture and 4 the lucky-draw picture.
	 */
	private data[] mDatas;
	/**
	 * Also backs the grid adapter, so item clicks index into it by position.
	 */
	private List<Article> articles;

	public NewbieView(Context context, Activity activity, long subjectId) {
		super(context, activity, subjectId);
	}

	@Override
	protected void findViewById() {
		// 初始化页面
		view = View.inflate(mContext, R.layout.newbie_main_activity, null);

		// setListener and init dereference these fields, so these assignments must have run before
		// either is called.
		newbie_listview = (FreedomGridViews) findViewById(R.id.newbie_listview);
		mScrollView = (ScrollView) findViewById(R.id.main_scrollView);
		mLySubjectTab = (LinearLayout) findViewById(R.id.ly_subject_tab);
		mHomePageTitle = (TextView) findViewById(R.id.page_title);
		mHomePageTag = (TextView) findViewById(R.id.page_tag);
		mArticlePic = (ImageView) findViewById(R.id.home_page_article_iv);
		mTopicPic = (ImageView) findViewById(R.id.home_page_topic_iv);
		mLuckyDrawPic = (ImageView) findViewById(R.id.home_page_lucky_draw_iv);
		mProjectPic = (ImageView) findViewById(R.id.home_page_project_iv);
	}

	@Override
	protected void setListener() {

		mScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					isMove = true;
					break;
				case MotionEvent.ACTION_UP:
					if (isMove) {
						// This branch only runs when the flag is true, so this line always clears
						// it, ready for the next gesture.
						isMove = isMove ? false : true;
						Mofang.onEvent(mContext, "hp_slide", "首页上下滑动");
					}
					break;
				}
				// Returning false leaves the touch unconsumed, so the ScrollView still scrolls.
				return false;
			}
		});

		newbie_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// position indexes the same list that was handed to the adapter, so each grid cell
				// opens its own article.
				bundle.putInt("articleId", articles.get(position).getId());
				bundle.putString("title", articles.get(position).getTitle());
				bundle.putString("shareUrl", articles.get(position).getShareUrl());
				Mofang.onEvent(mActivity, "new_license", "阅读文章");
				IntentUtils.startActivity(mActivity, ArticleActivity.class, bundle);
			}
		});
		mArticlePic.setOnClickListener(this);
		mTopicPic.setOnClickListener(this);
		mProjectPic.setOnClickListener(this);
		mLuckyDrawPic.setOnClickListener(this);
		// Clicks on the tag and on the title both resolve through the title's tag in onClick,
		// because only the title is given a data entry.
		mHomePageTag.setOnClickListener(this);
		mHomePageTitle.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// Must run before the adapter is created, because the adapter receives this list.
		initArticles();
		mSharedPreferences = mActivity.getSharedPreferences("拿本", Context.MODE_PRIVATE);
		itemAdapter = new NewbieGridViewAdapter(mContext, articles);
		newbie_listview.setHasDivide(true);
		newbie_listview.setAdapter(itemAdapter);
		// Network availability decides whether to request fresh header data or fall back to the
		// cached copy.
		isHiddenQuestion(NetworkUtils.isNetworkAvailable(mContext), mSharedPreferences);
	}

	private void initArticles() {
		// Ten fixed entries, each with a title, page URL and numeric id; the click handler passes
		// on the id, title and share URL.
		articles = new ArrayList<Article>();
		articles.add(new Article("驾照换证", "http://m.newsdesk.example/x/568/5688955.html", 5688955));
		articles.add(new Article("驾照遗失", "http://m.newsdesk.example/x/400/4003061.html", 4003061));
		articles.add(new Article("教你看懂仪表盘指示灯", "http://m.newsdesk.example/x/373/3734166.html", 3734166));
		articles.add(new Article("半坡起步技巧", "http://m.newsdesk.example/x/226/2264852.html", 2264852));
		articles.add(new Article("如何正确停车", "http://m.newsdesk.example/x/386/3867142.html", 3867142));
		articles.add(new Article("不能压的交通标线", "http://m.newsdesk.example/x/299/2992968.html", 2992968));
		articles.add(new Article("新车磨合十个技巧", "http://m.newsdesk.example/x/328/3289939.html", 3289939));
		articles.add(new Article("发生事故如何处理", "http://m.newsdesk.example/x/235/2356798.html", 2356798));
		articles.add(new Article("高速公路驾驶技巧", "http://m.newsdesk.example/x/215/2151048.html", 2151048));
		articles.add(new Article("三角警示牌如何使用", "http://m.newsdesk.example/x/399/3996559.html", 3996559));
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
		Mofang.onPause(mActivity);
	}

	/**
	 * Builds the launch intent from the data stored as the view's tag; returns null if no data is
	 * tagged yet, so taps before loading do nothing, and for a type that is not a number or not
	 * listed.
	 */
	private Intent TypeIntent(View mView) {
		Intent intent = null;
		data mData = (data) mView.getTag();
		if (mData == null) {
			return null;
		} else {
			intent = new Intent();
		}
		int type;
		try {
			// A missing or non-numeric type ends here with null, the same result as an unknown
			// type.
			type = Integer.valueOf(mData.mType);
		} catch (NumberFormatException e) {
			return null;
		}
		switch (type) {
		// Types 1, 3 and 4 all open the news detail screen: type 1 by topic id, and 3 and 4
		// identically by URL, with the type string passed along in each case.
		case 1:
			intent.setClass(mContext, CarNewsDetailActivity.class);
			intent.putExtra("topicId", mData.mId);
			intent.putExtra("type", mData.mType);
			intent.putExtra("title", mData.mTitle);
			break;
		// Type 2 packs its extras into a Bundle, with isTerminal set to false.
		case 2:
			intent.setClass(mContext, PostDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("id", mData.mId);
			bundle.putString("type", mData.mType);
			bundle.putString("title", mData.mTitle);
			bundle.putBoolean("isTerminal", false);
			intent.putExtras(bundle);
			break;
		case 3:
			intent.setClass(mContext, CarNewsDetailActivity.class);
			intent.putExtra("url", mData.mUrl);
			intent.putExtra("type", mData.mType);
			intent.putExtra("title", mData.mTitle);
			break;
		case 4:
			intent.setClass(mContext, CarNewsDetailActivity.class);
			intent.putExtra("url", mData.mUrl);
			intent.putExtra("type", mData.mType);
			intent.putExtra("title", mData.mTitle);
			break;
		case 5:
			intent.putExtra("type", mData.mType);
			intent.setClass(mContext, CreditDrawActivity.class);
			break;
		case 6:
			// Type 6 needs a numeric activeId, which is passed as an Integer extra.
			intent.putExtra("activeId", Integer.valueOf(mData.mActiveId));
			intent.setClass(mContext, SpecialTopicActivity.class);
			break;
		case 7:
			// Type 7 ignores the tagged fields and always sends the fixed subject id 22695, the
			// same id that setHomePage requests with.
			intent.putExtra("subjectId", "22695");
			intent.setClass(mContext, LearnDriverSkillsActivity.class);
			break;
		default:
			return null;
		}
		return intent;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Both header views share the title's data entry.
		case R.id.page_tag:
		case R.id.page_title:
			intent = TypeIntent(mHomePageTitle);
			if (intent != null)
				mActivity.startActivity(intent);
			break;
		case R.id.home_page_article_iv:
			intent = TypeIntent(mArticlePic);
			if (intent != null)
				mActivity.startActivity(intent);
			break;
		case R.id.home_page_topic_iv:
			intent = TypeIntent(mTopicPic);
			if (intent != null)
				mActivity.startActivity(intent);
			break;
		case R.id.home_page_project_iv:
			intent = TypeIntent(mProjectPic);
			if (intent != null)
				mActivity.startActivity(intent);
			break;
		case R.id.home_page_lucky_draw_iv:
			Object luckyDrawTag = mLuckyDrawPic.getTag();
			// Only a tagged entry of type 7 is logged, and the tap then takes the same launch path
			// as the other pictures. The null check keeps a tap made before loading from failing
			// on the cast.
			if (luckyDrawTag != null && ((data) luckyDrawTag).mType.equals("7")) {// 学车宝典标示
				Mofang.onEvent(mContext, "license_learning_skills", "-");
			}
			intent = TypeIntent(mLuckyDrawPic);
			if (intent != null)
				mActivity.startActivity(intent);
			break;
		}

	}

	/**
	 * When offline with a cached response, the header tab is shown and filled from the cache. When
	 * offline without one, the tab is hidden. When online, fresh data is requested and the tab
	 * visibility is left unchanged.
	 */
	private void isHiddenQuestion(boolean isHasNetWork, SharedPreferences sharedPreferences) {
		if (!isHasNetWork) {// 无网络时使用缓存数据，无缓存则隐藏
			if (sharedPreferences.contains("mDatas")) {
				mLySubjectTab.setVisibility(View.VISIBLE);
				try {
					// More than five cached entries overflow the array and fewer leave null slots.
					// Either way an exception ends in the catch below, keeping whatever bindings
					// had already run.
					mDatas = getDatasInNoInternet();
					mHomePageTitle.setTag(mDatas[0]);
					mHomePageTitle.setText(mDatas[0].mTitle);
					mHomePageTag.setText(mDatas[0].mTag);
					Picasso.with(mContext).load(mDatas[4].mPicUrl).into(mLuckyDrawPic);
					mLuckyDrawPic.setTag(mDatas[4]);
					Picasso.with(mContext).load(mDatas[3].mPicUrl).into(mProjectPic);
					mProjectPic.setTag(mDatas[3]);
					Picasso.with(mContext).load(mDatas[2].mPicUrl).into(mTopicPic);
					mTopicPic.setTag(mDatas[2]);
					Picasso.with(mContext).load(mDatas[1].mPicUrl).into(mArticlePic);
					mArticlePic.setTag(mDatas[1]);

					// A second load into each picture uses the string stored under that picture
					// URL as its key; Picasso replaces the earlier request for the same view.
					Picasso.with(mContext).load(sharedPreferences.getString(mDatas[4].mPicUrl, "")).into(mLuckyDrawPic);
					Picasso.with(mContext).load(sharedPreferences.getString(mDatas[3].mPicUrl, "")).into(mProjectPic);
					Picasso.with(mContext).load(sharedPreferences.getString(mDatas[2].mPicUrl, "")).into(mTopicPic);
					Picasso.with(mContext).load(sharedPreferences.getString(mDatas[1].mPicUrl, "")).into(mArticlePic);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				mLySubjectTab.setVisibility(View.GONE);
			}
		} else {
			// Until the asynchronous request answers, the header views carry no tag, so TypeIntent
			// returns null and clicks do nothing.
			setHomePage(22695);
		}
	}

	private void setHomePage(int subjectId) {
		Map<String, String> bodyMap = new HashMap<String, String>();
		// The request body carries the subject id as a decimal string.
		bodyMap.put("subjectId", subjectId + "");
		// 请求首页数据
		HttpUtils.getNetworkFirst("http://mrobot.newsdesk.example/s/xcbd/cms/topArticle.xsp", null, null, bodyMap, new RequestCallBackHandler() {
			@Override
			public Object doInBackground(HttpManager.PCResponse result) {
				// No work is done in the background; onResponse parses the raw response itself.
				return null;
			}

			@Override
			public void onFailure(int type, Exception e) {
				try {
					// On failure the cache is bound as in the offline case, but the tab visibility
					// is not changed and no second picture loads are made.
					if (mSharedPreferences.contains("mDatas")) {
						Log.v("qrt", mSharedPreferences.getString("mDatas", ""));
						mDatas = getDatasInNoInternet();
						mHomePageTitle.setTag(mDatas[0]);
						mHomePageTitle.setText(mDatas[0].mTitle);
						mHomePageTag.setText(mDatas[0].mTag);
						Picasso.with(mContext).load(mDatas[4].mPicUrl).into(mLuckyDrawPic);
						mLuckyDrawPic.setTag(mDatas[4]);
						Picasso.with(mContext).load(mDatas[3].mPicUrl).into(mProjectPic);
						mProjectPic.setTag(mDatas[3]);
						Picasso.with(mContext).load(mDatas[2].mPicUrl).into(mTopicPic);
						mTopicPic.setTag(mDatas[2]);
						Picasso.with(mContext).load(mDatas[1].mPicUrl).into(mArticlePic);
						mArticlePic.setTag(mDatas[1]);
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}

			@Override
			public void onResponse(Object resultObj, HttpManager.PCResponse result) {
				try {
					JSONObject mJson = new JSONObject(result.getResponse());
					// Only status 0 updates the views and the cache; any other status leaves the
					// previous header in place.
					if (mJson.optInt("status") == 0) {// 成功
						// Exactly five slots are allocated. More entries throw out of bounds and
						// fewer leave null slots that throw during binding, and both cases land in
						// the catch.
						mDatas = new data[5];
						for (int i = 0; i < mJson.getJSONArray("datas").length(); i++) {
							JSONObject object = mJson.getJSONArray("datas").getJSONObject(i);
							mDatas[i] = new data(object.optString("type"), object.optString("picUrl"), object.optString("url"), object.optString("title"), object.optString("tag"),
									object.optString("id"), object.optString("activeId"));
						}
						// 更新home_page数据
						mHomePageTitle.setTag(mDatas[0]);
						mHomePageTitle.setText(mDatas[0].mTitle);
						mHomePageTag.setText(mDatas[0].mTag);
						Picasso.with(mContext).load(mDatas[4].mPicUrl).into(mLuckyDrawPic);
						mLuckyDrawPic.setTag(mDatas[4]);
						Picasso.with(mContext).load(mDatas[3].mPicUrl).into(mProjectPic);
						mProjectPic.setTag(mDatas[3]);
						Picasso.with(mContext).load(mDatas[2].mPicUrl).into(mTopicPic);
						mTopicPic.setTag(mDatas[2]);
						Picasso.with(mContext).load(mDatas[1].mPicUrl).into(mArticlePic);
						mArticlePic.setTag(mDatas[1]);

						// The cache is written only after all five bindings succeed, so a response
						// that fails to bind never replaces the last good cache.
						SharedPreferences.Editor editor = mSharedPreferences.edit();
						editor.putString("mDatas", mJson.toString());
						editor.commit();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

	}

	/**
	 * 没网络情况下从sharedPreferences取出数据
	 */
	private data[] getDatasInNoInternet() throws Exception {
		data[] Datas = new data[5];
		// Callers check contains("mDatas") first, so this reads the full JSON text that onResponse
		// stored, and it is parsed the same way.
		JSONObject mJson = new JSONObject(mSharedPreferences.getString("mDatas", ""));
		for (int i = 0; i < mJson.getJSONArray("datas").length(); i++) {
			JSONObject object = mJson.getJSONArray("datas").getJSONObject(i);
			Datas[i] = new data(object.optString("type"), object.optString("picUrl"), object.optString("url"), object.optString("title"), object.optString("tag"), object.optString("id"),
					object.optString("activeId"));
		}
		return Datas;
	}

	@Override
	public void changeDriverType(int mType) {

	}

	/**
	 * Holds one home-page entry as raw strings taken with optString, so missing JSON keys arrive
	 * as empty strings. In TypeIntent, mType selects the target, mId, mUrl and mTitle feed the
	 * extras, and only type 6 uses mActiveId.
	 */
	class data {
		String mType;
		String mPicUrl;// 图片下载地址
		String mUrl;
		String mTitle;
		String mTag;
		String mId;
		String mActiveId;

		public data(String mType, String img, String url, String title, String tag, String id, String activeId) {
			this.mType = mType;
			this.mPicUrl = img;
			this.mUrl = url;
			this.mTitle = title;
			this.mTag = tag;
			this.mId = id;
			this.mActiveId = activeId;
		}
	}
}
