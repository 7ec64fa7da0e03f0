package cn.com.velbetia.android.browser.learndrivecar.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseMainFragmentActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.UpdateInfoService;
import cn.com.velbetia.android.browser.learndrivecar.utils.CommonJumpProtocolUtils;
import cn.com.velbetia.android.browser.learndrivecar.post.PostMainFragment;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.AutopriceFragment;
import cn.com.velbetia.android.browser.learndrivecar.personal.PersonalFragment;

/**
 * 主页：底部一排标签，每个标签一个 Fragment（学车、圈子、车价、我的），放在 realtabcontent 里切换显示。
 * 带 select_school（选完驾照类型和驾校回来）时显示学车页；带 realIntent（学习提醒）时先开主页再开它；
 * 启动页广告的 type、id、topicId、activeId、url、title 交给站内跳转打开。
 */
public class LearnDriverMainTabActivity extends BaseMainFragmentActivity implements View.OnClickListener {

    /** 底部标签：接入一页只需在这里加一行 */
    private static final Tab[] TABS = {
            new Tab("学车", LeanDriveCarFragment.class),
            new Tab("圈子", PostMainFragment.class),
            new Tab("车价", AutopriceFragment.class),
            new Tab("我的", PersonalFragment.class),
    };

    private LinearLayout tabBar;
    /**
     * -1 so the first selectTab(0) is not skipped by the same-index check.
     */
    private int currentTab = -1;

    static class Tab {
        final String title;
        final Class<? extends Fragment> fragment;

        Tab(String title, Class<? extends Fragment> fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main_tab);
    }

    @Override
    protected void findViewById() {
        tabBar = (LinearLayout) findViewById(android.R.id.tabs);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void init() {
        // 题库的驾照类型（选驾照类型时存进数据库）
        Env.currentDriverType = (int) UpdateInfoService.getService(this).getDriverType();
        for (int i = 0; i < TABS.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(TABS[i].title);
            tab.setGravity(Gravity.CENTER);
            // The tag is the tab index, which onClick reads back. Child order of tabBar must match
            // TABS.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 gives every tab an equal width.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // Tab 0 is shown before extras are handled, so select_school on first launch is a no-op.
        selectTab(0);
        handleExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls then return the newest intent.
        setIntent(intent);
        handleExtras(intent);
    }

    @Override
    public void onClick(View v) {
        selectTab((Integer) v.getTag());
    }

    private void handleExtras(Intent intent) {
        if (intent.getBooleanExtra("select_school", false)) {
            selectTab(0);
        }
        Intent realIntent = intent.getParcelableExtra("realIntent");
        if (realIntent != null) {
            startActivity(realIntent);
        }
        // 点了启动页广告：按站内跳转协议打开广告指向的页面
        String type = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            // Passes all extras along. If it returns null, nothing is opened.
            Intent advert = CommonJumpProtocolUtils.TypeIntent(this, type, intent.getExtras());
            if (advert != null) {
                startActivity(advert);
            }
        }
    }

    /**
     * 显示第 index 个标签的页面（第一次显示时建立），隐藏其余页面
     */
    public void selectTab(int index) {
        // Out-of-range or already-selected indexes are ignored.
        if (index < 0 || index >= TABS.length || index == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            // Fragments are found by class-name tag, so fragments restored with the activity are
            // reused rather than added twice. Each class may appear in TABS only once.
            Fragment fragment = fm.findFragmentByTag(TABS[i].fragment.getName());
            if (i == index) {
                if (fragment == null) {
                    // A fragment is created only the first time its tab is shown.
                    ft.add(R.id.realtabcontent, Fragment.instantiate(this, TABS[i].fragment.getName()), TABS[i].fragment.getName());
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            TextView tab = (TextView) tabBar.getChildAt(i);
            tab.setBackgroundResource(i == index ? R.mipmap.app_tab_item_focused_bg : R.mipmap.app_tab_item_default_bg);
            tab.setTextColor(getResources().getColor(i == index ? R.color.tab_text_focused_color : R.color.tab_text_default_color));
        }
        // Does not throw when called after state is saved, e.g. from onNewIntent. That change may
        // then be lost on restore.
        ft.commitAllowingStateLoss();
        currentTab = index;
    }
}
