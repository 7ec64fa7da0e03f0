/*
 * Hosts three tabs in a ViewPager: "reply" and "up" instances of ReplyMeFragment, and a
 * MyPostFragment, in that order. The unread counts passed in the Intent choose the first tab and
 * decide which red dots show. When that tab opens, and again whenever a tab is selected,
 * clearNewMessage posts a read-all request for that tab's notice types and sets RESULT_OK.
 * Selecting a tab also refreshes its fragment and reports the position to FragmentEventUtil, which
 * also receives onPause and onResume together with the tab name list.
 */
package cn.com.velbetia.android.browser.learndrivecar.myPost;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.myPost.adapter.MyPostPagerAdapter;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.ui.pageindicator.TabPageIndicator;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;

import com.imofan.android.basic.FragmentEventUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyPostMainActivity extends FragmentActivity implements ReplyMeFragment.ReplyDataListener {

	public static final int MESSAGE_LISTVIEW_GET_DATA = 0;//解析数据成功
	private ImageView backLayout;
	private TextView postTitle;
	private ViewPager myPostPager;
	private TabPageIndicator mIndicator;
	private MyPostPagerAdapter mPagerAdapter;
	private ArrayList<Fragment> fragmentsList;
	private ReplyMeFragment reply;
	private ReplyMeFragment up;
	private ImageView new_msg_tag1;
	private ImageView new_msg_tag2;
	public int mReplyCount;
    public int mPraiseCount;
	private int pageType;
	private int currentPosition = 0;//当前位置，改变时相应的页面刷新数据
	public static final int TYPE_POSTS_REPLY = 1;//回复我的
	public static final int TYPE_POSTS_UP = 2;//点赞我的
	public static final int TYPE_POSTS_MINE = 3;//我的帖子
	private FragmentEventUtil.FragmentEventServiceBean mofangCountServiceBean;
	
	/**
	 * The names are added in tab order, because FragmentEventUtil receives the pager position as
	 * an index into this list.
	 */
	private void initMofangCountServiceBean(){
		mofangCountServiceBean = new FragmentEventUtil.FragmentEventServiceBean();
		mofangCountServiceBean.getNameList().add("我的圈子-回复我的");
		mofangCountServiceBean.getNameList().add("我的圈子-赞我的");
		mofangCountServiceBean.getNameList().add("我的圈子-我的帖子");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_post);

        //读取传入的未读回复数和未读点赞数
        mReplyCount = getIntent().getIntExtra("mReplyCount", 0);
        mPraiseCount = getIntent().getIntExtra("mPraiseCount", 0);
		// The add order fixes the positions 0, 1 and 2 that clearNewMessage, onPageSelected and
		// the casts there rely on.
		fragmentsList = new ArrayList<Fragment>();
		reply = ReplyMeFragment.newInstance("reply");
		up = ReplyMeFragment.newInstance("up");
		reply.setListener(this);
		up.setListener(this);
		fragmentsList.add(reply);
		fragmentsList.add(up);
		fragmentsList.add(new MyPostFragment());
		initMofangCountServiceBean();
		initView();
	}

	/**
	 * Marks the unread notices of one tab as read on the server. Position 0 covers type ids 2068
	 * and 2070, position 1 covers 2069, and any other position sends nothing.
	 */
	private void clearNewMessage(int position) {
		// The result is set before the position check, so even opening tab 2 returns RESULT_OK.
		setResult(Activity.RESULT_OK);//返回需要刷新消息中心
		// getSessionId is called with no null check, so this requires a logged-in account.
		Account account = AccountUtils.getLoginAccount(this);
		// 设置请求头信息
		String sessionId = account.getSessionId();
		Map<String, String> headMap = new HashMap<>();
		headMap.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE
				+ sessionId);
		// 设置请求参数
		Map<String, String> params = new HashMap<>();
		params.put("act", "readAll");

		params.put("siteId", "2");
		if (position == 0) {
			params.put("typeIds", "2068,2070");
		} else if (position == 1) {
			params.put("typeIds", "2069");
		} else {
			return;
		}
		params.put("groupType", "8");
		// The callback is null, so the reply is ignored and the unread dots are updated locally
		// instead.
		HttpUtils.post("http://mrobot.example/xsp/x/bip.example/intf/sysnotice.jsp", "", headMap, params, null);

	}

	private void initView() {
		backLayout = (ImageView) findViewById(R.id.common_back_btn);
		postTitle = (TextView) findViewById(R.id.common_tv_title);
		postTitle.setText("我的圈子");
		myPostPager = (ViewPager) findViewById(R.id.post_viewpager);
		mIndicator = (TabPageIndicator) findViewById(R.id.post_indicator);
		mPagerAdapter = new MyPostPagerAdapter(getSupportFragmentManager(),
				fragmentsList, this,mofangCountServiceBean);
		myPostPager.setAdapter(mPagerAdapter);
		mIndicator.setViewPager(myPostPager);
		mIndicator.setOnPageChangeListener(new PagerChangerListener());
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();

			}
		});
		new_msg_tag1 = (ImageView) findViewById(R.id.new_msg_tag1);
		new_msg_tag2 = (ImageView) findViewById(R.id.new_msg_tag2);
		//切换到有未读消息的页面并清除该页的未读消息
		if (mReplyCount == 0 && mPraiseCount != 0) {
			myPostPager.setCurrentItem(1);
			clearNewMessage(1);
            // The count of the tab just cleared is zeroed so that its dot stays hidden below.
            mPraiseCount = 0;
        } else {
			myPostPager.setCurrentItem(0);
			clearNewMessage(0);
            mReplyCount = 0;
        }
		//显示未读消息
        if (mReplyCount > 0) {
			new_msg_tag1.setVisibility(View.VISIBLE);
        } else {
			new_msg_tag1.setVisibility(View.GONE);
        }
        if (mPraiseCount > 0) {
			new_msg_tag2.setVisibility(View.VISIBLE);
        } else {
			new_msg_tag2.setVisibility(View.GONE);
        }
	}

	class PagerChangerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			// onPageSelected clears the newly selected tab's unread notices, hides its dot,
			// reports the page and refreshes its fragment.
			currentPosition = position;
			clearNewMessage(position);
			if (position == 0) {
				new_msg_tag1.setVisibility(View.GONE);
			} else if (position == 1) {
				new_msg_tag2.setVisibility(View.GONE);
			}
			if(mofangCountServiceBean!=null){
				FragmentEventUtil.onPageSelected(MyPostMainActivity.this, mofangCountServiceBean, position);
			}
			// The casts depend on the order of fragmentsList built in onCreate.
			if (position == 0 || position == 1) {
				ReplyMeFragment reply = (ReplyMeFragment) fragmentsList.get(position);
				reply.showHeaderAndRefresh();
			} else if (position == 2) {
				MyPostFragment myPost = (MyPostFragment) fragmentsList
						.get(position);
				myPost.showHeaderAndRefresh();
			}
		}

	}

	/**
	 * Required by ReplyDataListener. The body is empty, so counts reported by the fragments change
	 * nothing here.
	 */
	@Override
	public void putToActivity(int unreadMsg, String type) {


	}

	@Override
	protected void onPause() {
		super.onPause();
		// The current pager item tells FragmentEventUtil which page the paused time belongs to.
		FragmentEventUtil.onPause(this, mofangCountServiceBean,myPostPager.getCurrentItem());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(mofangCountServiceBean!=null)
		FragmentEventUtil.onResume(this, mofangCountServiceBean);

	}
}
