package cn.com.velbetia.android.browser.learndrivecar.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.com.velbetia.android.browser.learndrivecar.base.BaseView;

import java.util.List;

/**
 * 学车页的科目页：每页是一个 BaseView 的视图，标题取自 R.array.learn_driver_car
 */
public class LearnDriveCarPagerAdapter extends PagerAdapter {
    private List<BaseView> viewList;
    private String[] titleList;

    public LearnDriveCarPagerAdapter(List<BaseView> viewList, String[] titleList) {
        this.viewList = viewList;
        this.titleList = titleList;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page object is the view itself, so isViewFromObject compares by identity and
        // destroyItem can cast it straight back to a View.
        View view = viewList.get(position).getView();
        // 科目页的视图在 Fragment 重建时复用，先从旧的父视图上取下
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titleList must have at least as many entries as viewList, or this throws for the last
        // pages.
        return titleList[position];
    }
}
