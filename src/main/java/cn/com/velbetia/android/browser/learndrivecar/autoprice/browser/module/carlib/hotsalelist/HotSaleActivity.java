/*
 * Shows hot-selling car series as tabs over a ViewPager. The layout is set first, then the views
 * are looked up, and init uses those views, so the lookup must happen before init. In init the tab
 * titles come from a string array and go to a HotSalePageAdapter, and the TabPageIndicator is
 * bound to the pager that holds that adapter. Pause and resume are reported to Mofang analytics in
 * pairs, and the left button closes the screen.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.hotsalelist;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseFragmentActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.pageindicator.TabPageIndicator;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;

import com.imofan.android.basic.Mofang;

public class HotSaleActivity extends BaseFragmentActivity {
	
	/**
	 * Tag built from the class's simple name.
	 */
	protected String TAG = HotSaleActivity.class.getSimpleName();
	
	/**
	 * Tab titles, loaded in init; their order decides the order of the pages.
	 */
	private String[] indicatorTitle = null;
	private TabPageIndicator mIndicator = null;
	private ViewPager mPager = null;
	private HotSalePageAdapter mPageAdapter = null;
	
	private TextView 		titleTV 			= null;
	private Button 			mActionLeftIV		= null;		//左侧按钮					
	private Button			mActionRightIV		=null;  	//右侧按钮
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_hotsale_layout);
	}

	@Override
	protected void findViewById() {
        titleTV = (TextView) findViewById(R.id.titleTV);
        mActionLeftIV = (Button) findViewById(R.id.actionLeftIV);
        mActionRightIV = (Button) findViewById(R.id.actionRightIV);
        
		mIndicator = (TabPageIndicator) findViewById(R.id.hotsale_indicator);
		mPager = (ViewPager) findViewById(R.id.hotsale_viewpager);
    	// Keeps up to two pages on each side of the current one alive, but init lowers this limit
    	// again after the adapter is set.
    	mPager.setOffscreenPageLimit(2);
	}
	
	@Override
	protected void setListener() {}
	

	@Override
	protected void init() {
		// Raises the hot-sale counter in the background each time init runs.
		CountUtils.incCounterAsyn(Config.hotSaleListCount);
		titleTV.setText(R.string.hot_sale_list_text);
		mActionLeftIV.setText(R.string.return_text);
        mActionLeftIV.setVisibility(View.VISIBLE);
		
		// The same array is indexed by HotSaleListFragment.getKind, so the order of the titles
		// must match the kindId numbering.
		indicatorTitle = getResources().getStringArray(R.array.hot_sale_car_series);
		mPageAdapter = new HotSalePageAdapter(getSupportFragmentManager(), indicatorTitle);
		mPager.setAdapter(mPageAdapter);
		
		// The indicator is bound only after the pager has its adapter, since it reads the page
		// titles from it.
		mIndicator.setViewPager(mPager);
		// ViewPager treats a limit below 1 as 1, so after this call one neighbouring page stays
		// loaded.
		mPager.setOffscreenPageLimit(0);
        mActionLeftIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
        // Hides the right button again on every resume.
        mActionRightIV.setVisibility(View.GONE);
		// Must be paired with the Mofang.onPause call so the analytics session closes.
		Mofang.onResume(HotSaleActivity.this, "销售排行榜");
	}
}
