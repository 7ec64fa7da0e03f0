/*
 * Full-screen onboarding pager that shows the guide images as swipeable ImageViews and leaves for
 * another screen when the user drags past the last page. init builds the page views, the adapter,
 * the Handler and the jump Runnable. The listener from setListener records the selected page and
 * the scroll state, and onPageScrolled combines them to detect a drag at the end. The jump reads a
 * shared-preference flag to choose between the first-run school chooser and the main tab screen,
 * clears that flag on first use, and finishes this activity.
 */
package cn.com.velbetia.android.browser.learndrivecar.guide;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.main.LearnDriverMainTabActivity;
import cn.com.velbetia.android.browser.learndrivecar.main.cityandschool.FirstPageActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;

public class GuideActivity extends BaseStartActivity {

	private ViewPager viewPager;
	private ArrayList<View> lists;
	/**
	 * Drawable ids for the guide pages in display order; initView makes one ImageView per entry,
	 * so the page count equals this array's length.
	 */
	private Integer[] images = new Integer[] { R.drawable.app_guide_1,
			R.drawable.app_guide_2 };

	private ViewPager.OnPageChangeListener onPageChangeListener;
	/**
	 * Index of the last selected page, compared with lists.size()-1 to tell when the final page is
	 * showing.
	 */
	private int currentPosition = 0;

	@Override
	protected void loadViewLayout() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.app_guide_activity);
	}

	@Override
	protected void findViewById() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	@Override
	protected void setListener() {
		onPageChangeListener = new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// True when the final page sits exactly at rest with zero offset and zero pixels
				// while the state is 1, ViewPager.SCROLL_STATE_DRAGGING, meaning a drag that
				// cannot move the pager. With the two images, currentPosition 1 equals size-1.
				if( currentPosition==lists.size()-1 && positionOffset == 0 && positionOffsetPixels == 0 && currentState==1){
					// Removing before re-posting stops the repeated scroll callbacks of one drag
					// from queuing several jumps; only the last post runs, 50 ms after the last
					// callback.
					mHandler.removeCallbacks(jumpRunnable);
					mHandler.postDelayed(jumpRunnable, 50);
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				currentState = state;
			}
		};
		viewPager.setOnPageChangeListener(onPageChangeListener);
	}

	@Override
	protected void init() {
		initView();
		viewPager.setAdapter(new GuideAdapter());
		mHandler =new Handler();
		jumpRunnable = new Runnable() {
			@Override
			public void run() {
				Class<?> cls;
				// The default of true sends a fresh install to the school chooser; the flag is
				// written false before leaving, so every later jump goes to the main tabs.
				if (PreferencesUtils
						.getPreference(GuideActivity.this,
								"app_choose_school",
								"isFirsts", true)) {
					PreferencesUtils
							.setPreferences(
									GuideActivity.this,
									"app_choose_school",
									"isFirsts", false);
					// 进入首页
					cls = FirstPageActivity.class;
				} else {
					// 进入主页
					cls = LearnDriverMainTabActivity.class;
				}
				IntentUtils.startActivity(GuideActivity.this, cls, null);
				// Finishing keeps the guide out of the back stack, and the override applies the
				// fade animations to this switch.
				finish();
				overridePendingTransition(R.anim.right_fade_in,
						R.anim.left_fade_out);
			}
		};
	}
	private Handler mHandler;
	private Runnable jumpRunnable;
	
	private int currentState;
	private void initView() {
		lists = new ArrayList<View>();
		for (int i = 0; i < images.length; i++) {
			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setImageResource(images[i]);
			lists.add(img);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "新手引导");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Gives the saved Bundle the app's own class loader, which is then used when its
		// Parcelable contents are read back.
		outState.setClassLoader(getClass().getClassLoader());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		viewPager = null;
		onPageChangeListener = null;
		lists = null;
		images = null;
	}

	private class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// After onDestroy clears lists, the adapter reports zero pages instead of throwing.
			return lists != null ? lists.size() : 0;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(lists.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// A page is identified by its view, because instantiateItem returns the same View that
			// it adds.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(lists.get(position));
			return lists.get(position);
		}

	}

}
