package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.base.BaseView;

import java.util.List;

/**
 * 选车页头部的销量排行：循环滚动，第 position 页是第 position % views.size() 个排行视图
 * （CarLibFragmentNew 从第 720 页起，按定时器一页页往后翻）
 */
public class CarSerialsRankingListViewPagerAdapter extends PagerAdapter {
	/** 页数：够定时器翻很久，又让 ViewPager 的滚动位置（页宽 × 页号）不超出 int */
	private static final int PAGES = 100000;

	private List<BaseView> views;
	/** 每个排行视图眼下显示在第几页 */
	private int[] shownAt;

	public CarSerialsRankingListViewPagerAdapter(List<BaseView> views) {
		this.views = views;
		// One slot per view, so the views list must not change size after construction.
		shownAt = new int[views.size()];
	}

	@Override
	public int getCount() {
		// With no views there are no pages, so instantiateItem never takes a modulo by zero.
		return views.isEmpty() ? 0 : PAGES;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		int i = position % views.size();
		View v = views.get(i).getView();
		// 同一个视图换到新的一页：先从原来的位置拿下来
		ViewParent parent = v.getParent();
		if (parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(v);
		}
		container.addView(v);
		// Example: with 3 views, pages 720 and 723 share view 0. Once 723 is shown, destroying 720
		// leaves the view in place.
		shownAt[i] = position;
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 视图已换到别的页时不拿下
		if (shownAt[position % views.size()] == position) {
			container.removeView((View) object);
		}
	}
}
