package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.base.BaseView;

import java.util.List;

/**
 * 选车页头部的销量排行：每页一个排行视图
 */
public class CarSerialsRankingListViewPagerAdapter extends PagerAdapter {
	private List<BaseView> views;

	public CarSerialsRankingListViewPagerAdapter(List<BaseView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position).getView();
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
