/*
 * Supplies the rank screen's ViewPager with a fixed list of rank fragments and their tab titles.
 * Fragments come from the list passed in rather than being created here. Each getItem call also
 * notifies the analytics helper of the requested position, and destroyItem is left empty, so pages
 * that leave the screen are not removed.
 */
package cn.com.velbetia.android.browser.learndrivecar.scoreRank;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.imofan.android.basic.FragmentEventUtil;

import java.util.ArrayList;

public class RankListPagerAdapter extends FragmentStatePagerAdapter  {
    private ArrayList<RankListFragment> fragmentsList;
	private Context context;
	private FragmentEventUtil.FragmentEventServiceBean mofangCountServiceBean;

    /**
     * This constructor leaves the list null, so getCount reports zero pages.
     */
    public RankListPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    
    public RankListPagerAdapter(FragmentManager fm,ArrayList<RankListFragment> fragments, Context context, FragmentEventUtil.FragmentEventServiceBean mofangCountServiceBean) {
        super(fm);
        this.fragmentsList = fragments;
        this.context = context;
        this.mofangCountServiceBean = mofangCountServiceBean;
    }

    @Override
    public int getCount() {
        return fragmentsList==null ? 0 : fragmentsList.size();
    }

    @Override
    public Fragment getItem(int position) {
    	// The cast requires the context given to the constructor to be an Activity;
    	// RankListMainActivity passes itself.
    	FragmentEventUtil.onGetItem((Activity) context,  mofangCountServiceBean, position);
        // Returns the shared instance, so a reload triggered from the activity reaches the same
        // fragment that is on screen.
        return fragmentsList.get(position);
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
    	String tile = "";
        // Titles follow the list order today, week, whole; any position past 2 gets an empty
        // title.
        switch (position) {
        case 0:
            tile = "今日榜单";
            break;
        case 1:
            tile = "本周榜单";
            break;
        case 2:
        	tile = "总榜";
        	break;
        }
        return tile;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

}
