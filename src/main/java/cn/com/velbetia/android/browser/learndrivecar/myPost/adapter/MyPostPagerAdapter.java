package cn.com.velbetia.android.browser.learndrivecar.myPost.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.imofan.android.basic.FragmentEventUtil;

import java.util.ArrayList;

/**
 * 我的圈子三页：回复我的、赞我的、我的帖子；页面由 MyPostMainActivity 建好传入，不销毁
 */
public class MyPostPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragmentsList;
    private Activity activity;
    private FragmentEventUtil.FragmentEventServiceBean mofangCountServiceBean;

    public MyPostPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, Activity activity,
            FragmentEventUtil.FragmentEventServiceBean mofangCountServiceBean) {
        super(fm);
        this.fragmentsList = fragments;
        this.activity = activity;
        this.mofangCountServiceBean = mofangCountServiceBean;
    }

    @Override
    public int getCount() {
        return fragmentsList == null ? 0 : fragmentsList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Reports the page fetch to the statistics helper. That happens each time the pager asks
        // for a fragment, not only the first time.
        FragmentEventUtil.onGetItem(activity, mofangCountServiceBean, position);
        return fragmentsList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are fixed by position, so the order of fragmentsList must match them. Positions
        // past 2 get an empty title.
        switch (position) {
        case 0:
            return "回复我的";
        case 1:
            return "赞我的";
        case 2:
            return "我的帖子";
        default:
            return "";
        }
    }

    /**
     * Not calling super means the state adapter never removes or saves a page's fragment. Pages
     * that leave the offscreen range stay attached with their views and data.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁
    }
}
