/*
 * Shows score rankings for one exam in three swipeable tabs (today, this week, overall) and lets
 * the user share a screenshot of the screen. onCreate reads the exam id from the launching intent
 * and builds one RankListFragment per period with that id. It hands that list, together with an
 * analytics name bean whose name order matches the tab order, to a RankListPagerAdapter. The
 * pager's current position drives analytics calls in onPause and on page changes, and each resume
 * reloads the fragments already attached. Sharing either posts the local screenshot directly or,
 * when logged in, uploads it in the background and shares a web link built from the returned
 * address.
 */
package cn.com.velbetia.android.browser.learndrivecar.scoreRank;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.post.util.UploadUtil;
import cn.com.velbetia.android.browser.learndrivecar.ui.pageindicator.TabPageIndicator;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.MFSnsShareAdapterListener;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ScreenShotUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.ShareUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.FragmentEventUtil;
import com.imofan.android.develop.sns.MFSnsService;
import com.imofan.android.develop.sns.MFSnsShare;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.imofan.android.develop.sns.MFSnsShareService;

import java.io.File;
import java.util.ArrayList;

/**
 * 排行榜界面Activity
 */
public class RankListMainActivity  extends FragmentActivity{
	private ViewPager myrankPager;
	private RankListPagerAdapter mPagerAdapter;
	/**
	 * The three fragments are created once in onCreate and reused by the adapter; their list order
	 * (today, week, whole) defines tab positions 0, 1 and 2.
	 */
	private RankListFragment todayFragment, weekFragment, wholeFragment;
	private ArrayList<RankListFragment> fragmentsList;
	/**
	 * Updated with the tab index on each page selection.
	 */
	private int currentPosition = 0;
    private TabPageIndicator mIndicator;
    /**
     * Progress label shown while a share is being prepared, and hidden once the share dialog is
     * launched or the upload finishes.
     */
    private TextView sharePrepare;
    private TextView shareTv;
    
	private ImageView backLayout;
	private TextView  rankTitle;

	private FragmentEventUtil.FragmentEventServiceBean mofangCountServiceBean;

	private Bundle bundle;
	/**
	 * Exam id passed to each fragment; it stays empty when the intent has no extras, and is set to
	 * "1" only when there is no intent.
	 */
	private String examId="";
    
	/**
	 * Names are added in tab order, so index i of the name list labels pager position i in every
	 * FragmentEventUtil call that passes a position.
	 */
	private void initMofangCountServiceBean(){
		mofangCountServiceBean = new FragmentEventUtil.FragmentEventServiceBean();
		mofangCountServiceBean.getNameList().add("成绩排行-今日榜单");
		mofangCountServiceBean.getNameList().add("成绩排行-周榜单");
		mofangCountServiceBean.getNameList().add("成绩排行-总榜单");
	}

	/**
	 * Puts the exam id in the extras under "examId", which getTransferData reads back when the
	 * screen starts.
	 */
	public static void startRankListActivity(Activity mActivity,String examId) {
		Bundle bundle = new Bundle();
		bundle.putString("examId",examId);
		IntentUtils.startActivity(mActivity,RankListMainActivity.class,bundle);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examing_rank_list_activity);
		// Must run before the fragments are built, since each one receives examId at creation.
		getTransferData();
		// Runs before initView because the adapter is constructed with this bean.
		initMofangCountServiceBean();
		todayFragment = RankListFragment.newInstant(RankListServer.TODAY_RANK,examId);
		weekFragment = RankListFragment.newInstant(RankListServer.WEEK_RANK,examId);
		wholeFragment = RankListFragment.newInstant(RankListServer.WHOLE_RANK,examId);
		fragmentsList = new ArrayList<RankListFragment>();
		fragmentsList.add(todayFragment);
		fragmentsList.add(weekFragment);
		fragmentsList.add(wholeFragment);
		// initView needs fragmentsList and the bean already filled, since the adapter takes both
		// at construction.
		initView();
	}
	//接收传输数据
	private void getTransferData() {
		Intent intent=getIntent();
		if(intent!=null){
			bundle = intent.getExtras();
			if(bundle!=null){
				// If the extras lack "examId", getString returns null and examId becomes null.
				examId = bundle.getString("examId");
			}
		}else{
			examId="1";
		}
	}

	
	private  void initView(){
		backLayout = (ImageView) findViewById(R.id.common_back_btn);
        rankTitle = (TextView) findViewById(R.id.common_tv_title);
        rankTitle.setText("成绩排行榜");
        shareTv = (TextView) findViewById(R.id.common_tv_opt);
        sharePrepare = (TextView) findViewById(R.id.share_prepare);
		myrankPager = (ViewPager) findViewById(R.id.rank_viewpager);
        mIndicator = (TabPageIndicator) findViewById(R.id.rank_indicator);
        // The adapter hands out the instances from fragmentsList rather than creating new ones.
        mPagerAdapter = new RankListPagerAdapter(getSupportFragmentManager(),fragmentsList, this,mofangCountServiceBean);
        myrankPager.setAdapter(mPagerAdapter);
        mIndicator.setViewPager(myrankPager);
        // Page changes are received through the indicator, which was attached to the pager on the
        // line above.
        mIndicator.setOnPageChangeListener(pageChangeListener);
		shareTv.setVisibility(View.VISIBLE);
        shareTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				share();
			}
		});
        backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

    /**
     * Captures the current screen to the cache path and shares it; without a network it only shows
     * a toast, and no screenshot is taken.
     */
    private void share() {
        // 无网提示
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.show(this, "未找到网络连接！");
            return;
        }
        String shareImg = RankListServer.getBitmapCachePath(this,RankListServer.RANK_SHARE_IMG);
        // The screenshot is written before either branch runs, so both branches use the same file
        // path.
        ScreenShotUtil.shoot(this, new File(shareImg));

        sharePrepare.setVisibility(View.VISIBLE);

        // Logged-out users share the local image file directly; logged-in users get the uploaded
        // image wrapped in a web page link.
        if(!AccountUtils.isLogin(RankListMainActivity.this)){
            //未登录状态
            MFSnsShareContent content=new MFSnsShareContent();
            content.setImage(shareImg);
            content.setWapUrl(shareImg);
            content.setUrl(shareImg);
            content.setShareImgFile(new File(shareImg));
            content.setTitle("快来看看我在学车宝典里面的排名吧！");
            content.setContent("快来看看我在学车宝典里面的排名吧！");
            content.setDescription("中国最好的学车app");
            MFSnsShareListener lisetner=new MFSnsShareAdapterListener("成绩排行");
            // Hidden right away because no background work follows in this branch.
            sharePrepare.setVisibility(View.GONE);
            MFSnsShare mfSnsShare = MFSnsShareService.getMfSnsShare();
            MFSnsService.shareOri(this,content,mfSnsShare,lisetner,null,null);
        }else{
            //登录状态下 从服务器获取分享图片的地址
            new AsyncTask<String, Void, String>() {

                @Override
                protected void onPreExecute() {
                    // Disables the button so a second tap cannot start another upload while this
                    // one runs.
                    shareTv.setClickable(false);
                }

                @Override
                protected String  doInBackground(String... params) {
                    // Runs off the main thread; params[0] is the screenshot path given to execute.
                    String shareImgUrl= UploadUtil.uploadImage(RankListMainActivity.this,params[0]);
                    return shareImgUrl;
                }

                @Override
                protected void onPostExecute(String url) {
                    sharePrepare.setVisibility(View.GONE);
                    // A null or empty result skips sharing entirely, but the label is still hidden
                    // above and the button is re-enabled below.
                    if(url != null && !url.equals("")){
                        url = "http://share.example/s/xcbd/xueche/rankShare.xsp?imgUrl="+url.replace("http://", "");
                        MFSnsShareContent content=new MFSnsShareContent();
                        // Everything from the first "@" onward is dropped, so
                        // "...imgUrl=host/a.jpg@x" is shared as "...imgUrl=host/a.jpg".
                        if(url.contains("@")){
                            String[] strs=  url.split("@");
                            content.setWapUrl(strs[0]);
                            content.setUrl(strs[0]);
                            content.setHideContent(strs[0]);
                        }else{
                            content.setWapUrl(url);
                            content.setUrl(url);
                            content.setHideContent(url);
                        }
                        content.setImage("http://img.example/app/xclogo2.jpg");
                        content.setTitle("快来看看我在学车宝典里面的排名吧！");
                        content.setContent("快来看看我在学车宝典里面的排名吧！");
                        content.setDescription("拿驾照必备神器！最新题库全真模拟考试，还可以免费观看详细视频教学，助你快速拿驾照。");
                        MFSnsShareListener lisetner=new MFSnsShareAdapterListener("成绩排行");
                        ShareUtils.shareOri(RankListMainActivity.this,content,lisetner);
                    }
                    // Re-enabled whether or not a share was launched.
                    shareTv.setClickable(true);
                }
            }.execute(shareImg);
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the tab that is current at the moment the screen is left.
		FragmentEventUtil.onPause(this,  mofangCountServiceBean,myrankPager.getCurrentItem());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		FragmentEventUtil.onResume(this,  mofangCountServiceBean);
		int len=fragmentsList.size();
		for (int i = 0; i < len; i++) {
			// Every fragment the pager has added reloads on each resume, including when coming
			// back from the share screen.
			if(fragmentsList.get(i)!=null){
			if(fragmentsList.get(i).isAdded()){
				fragmentsList.get(i).loadData(false);
			}}
			
		}
	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Adds no handling of its own beyond the superclass.
		super.onActivityResult(requestCode,resultCode,intent);
	}



	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int position) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			if(mofangCountServiceBean!=null){
				// Tells the analytics helper that the tab named at this index in the bean is now
				// visible.
				FragmentEventUtil.onPageSelected(RankListMainActivity.this, mofangCountServiceBean, position);
			}
		}
	};
    


    

}
