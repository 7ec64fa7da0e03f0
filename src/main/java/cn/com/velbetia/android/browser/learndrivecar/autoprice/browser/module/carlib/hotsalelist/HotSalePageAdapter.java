package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.hotsalelist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 销售排行榜：每个标签一页 HotSaleListFragment，kindId 为标签序号（从 1 起）
 */
public class HotSalePageAdapter extends FragmentStatePagerAdapter {
	private String[] titles;

	public HotSalePageAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// A new fragment on every call; its arguments must be set here so the fragment can read
		// kindId.
		HotSaleListFragment fragment = new HotSaleListFragment();
		Bundle args = new Bundle();
		// One-based: the first tab, position 0, gets kindId 1.
		args.putInt("kindId", position + 1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
