/*
 * Hosts five driving-course pages in a ViewPager with a tab indicator, restores the last selected
 * page from preferences and saves the index on every selection. init builds the page views once
 * and keeps them in viewList. The receivers, the listener and the lifecycle methods all look pages
 * up by index, so they depend on its fixed order: subjects one to four, then the newbie page. Two
 * local broadcast receivers update the pages. One handles banner, network, driver-type and
 * download-refresh messages, and the other shows a message red dot on the first four pages. The
 * onResume and goSelect flags keep a page reached by swiping from being counted again by the next
 * resume.
 */
package cn.com.velbetia.android.browser.learndrivecar.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseMainFragment;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseView;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.main.adapter.LearnDriveCarPagerAdapter;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.service.DownloadService;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.NewbieView;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.SubjectFourView;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.SubjectOneView;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.SubjectThreeView;
import cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.SubjectTwoView;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.ui.pageindicator.NewTabPageIndicator;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.anim.ToastAnimation;

import com.imofan.android.basic.Mofang;

import java.util.ArrayList;
import java.util.List;

public class LeanDriveCarFragment extends BaseMainFragment {
    private NewTabPageIndicator mIndicator;
    private LearnDriveCarPagerAdapter adapter;
    private List<BaseView> viewList;
    private ViewPager mViewPager;
    /**
     * Index into both viewList and titleList; persisted as "subject_index" and restored in init.
     */
    private int currentPosition;
    private String[] titleList;
    /**
     * Starts true and is cleared by the first scroll callback. Nothing here sets it back, so every
     * later selection is treated as user movement and counted in onPageSelected.
     */
    private boolean onResume = true;
    /**
     * Set by a counted selection so that the next onResume skips counting the same page; cleared
     * again by onResume or onPause.
     */
    private boolean goSelect = false;
    /**
     * The page most recently resumed or selected, and the one onPause pauses. It stays null until
     * the first onResume or selection.
     */
    private BaseView baseView;
    /**
     * Assigned only in registerLocalBroadcastReceiver, so onDestroy relies on init having run.
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Kept so that repeated network-loss messages do not stack dialogs, and so that a type 1
     * message can dismiss the open one.
     */
    private NormalDialog notifyDialog;
    /**
     * A message with a "type" extra takes the switch, and one without it is treated as a download
     * refresh for subject two or three.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing "type" extra yields -1, which selects the download-refresh branch
                // below; types 3 and above 4 do nothing.
                int type = bundle.getInt("type", -1);
                boolean isDowning = bundle.getBoolean("down", false);
                BaseView view;
                if (type != -1) {
                    switch (type) {
                        // Type 0 hides the subject one banner, while types 1 and 2 show it again.
                        case 0:
                            view = viewList.get(0);
                            if (view instanceof SubjectOneView) {
                                ((SubjectOneView) view).setBannerViewGone();
                            }
                            break;

                        case 1:
                            view = viewList.get(0);
                            if (view instanceof SubjectOneView) {
                                ((SubjectOneView) view).setBannerViewVisible();
                            }


                            // Type 1 closes any open mobile-data prompt, since downloads no longer
                            // need that decision.
                            if (notifyDialog != null && notifyDialog.isShowing()) {
                                notifyDialog.dismiss();
                            }
                            break;
                        case 2:
                            view = viewList.get(0);
                            if (view instanceof SubjectOneView) {
                                ((SubjectOneView) view).setBannerViewVisible();
                            }


                            // Asks about mobile data only while a download runs, the fragment is
                            // alive and no prompt is already showing. "Yes" resumes and "no" stops
                            // the downloads for subjects two and three.
                            if (isDowning && isAlive && (notifyDialog == null || !notifyDialog.isShowing())) {
                                notifyDialog = showNormalDialog("<font color='#333333'>已断开wifi连接，是否使用2G/3G/4G流量下载？</font>"
                                        , "是",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                continueALLDown();
                                            }
                                        }, "否", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                stopALLDown();
                                            }
                                        });
                            }

                            break;
                        // Pushes the current Env driver type to every page, the newbie page
                        // included.
                        case 4:
                            for (int i = 0; i < viewList.size(); i++) {
                                view = viewList.get(i);
                                view.changeDriverType(Env.currentDriverType);
                            }
                            break;
                    }
                } else {
                    // A missing "subject_id" defaults to 2, so a refresh without it updates the
                    // subject two page.
                    long subjectId = bundle.getLong("subject_id", 2L);
                    String path = bundle.getString("url");
                    if (subjectId == 2L) {
                        view = viewList.get(1);
                        if (view instanceof SubjectTwoView) {
                            ((SubjectTwoView) view).refreshView();
                            ((SubjectTwoView) view).refreshFile();
                        }
                    } else if (subjectId == 3L && path != null && !path.isEmpty()) {
                        view = viewList.get(2);
                        if (view instanceof SubjectThreeView) {
                            ((SubjectThreeView) view).refreshView(false, path);
                        }
                    }
                }
            }
        }
    };
    /**
     * Casts the first four pages directly by index, so reordering viewList would make these casts
     * throw ClassCastException.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            ((SubjectOneView) viewList.get(0)).showMessageRedDot();
            ((SubjectTwoView) viewList.get(1)).showMessageRedDot();
            ((SubjectThreeView) viewList.get(2)).showMessageRedDot();
            ((SubjectFourView) viewList.get(3)).showMessageRedDot();
        }
    };
    /**
     * Registered on both the pager and the indicator in init.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            onResume = false;
        }

        @Override
        public void onPageSelected(int position) {
            // Pauses the outgoing page only when the selection really changed, then resumes the
            // incoming one.
            if (currentPosition != position) {
                viewList.get(currentPosition).onPause();
            }
            viewList.get(position).onResume();

            currentPosition = position;
            // Counting and analytics run only after scrolling has cleared onResume. goSelect then
            // stops onResume from counting this page again.
            if (!onResume) {
                goSelect = true;
                switch (currentPosition) {
                    case 0:
                        Mofang.onResume(mActivity, "科目一（理论考）");
                        CountUtils.incCounterAsyn(Config.subjectOneCount);
                        break;
                    case 1:
                        Mofang.onResume(mActivity, "科目二（小路考）");
                        CountUtils.incCounterAsyn(Config.subjectTwoCount);
                        break;

                    case 2:
                        Mofang.onResume(mActivity, "科目三（大路考）");
                        CountUtils.incCounterAsyn(Config.subjectThreeCount);
                        break;
                    case 3:
                        Mofang.onResume(mActivity, "科目四（理论考）");
                        CountUtils.incCounterAsyn(Config.subjectFourCount);
                        break;
                    case 4:
                        CountUtils.incCounterAsyn(Config.newbieCount);
                        Mofang.onResume(mActivity, "拿本");
                        break;
                }

            }
            baseView = viewList.get(currentPosition);
            // Titles come from the learn_driver_car string array; a null entry skips the tab
            // event.
            if (titleList[currentPosition] != null) {
                Mofang.onEvent(mContext, "tabbar", titleList[currentPosition]);
            }
            // Saved on every selection so that init reopens the same page next time.
            PreferencesUtils.setPreferences(getActivity(), PreferencesUtils.PREFERENCE_NAME, "subject_index", currentPosition);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Any scroll state change also marks later selections as user-driven; only dragging is
            // logged as a slide event.
            onResume = false;
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    Mofang.onEvent(mContext, "hp_slide", "首页左右滑动");
                    break;
            }
        }
    };


    @Override
    protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Wraps the application context in the page-indicator theme so that the cloned inflater
        // styles the layout with it.
        Context ctxWithTheme = new ContextThemeWrapper(mContext.getApplicationContext(), R.style.Theme_PageIndicatorDefaultsNew);
        LayoutInflater inflaterWithTheme = inflater.cloneInContext(ctxWithTheme);
        getActivity().getWindow().setBackgroundDrawable(null);
        mView = inflaterWithTheme.inflate(R.layout.fragment_learndrivecar, container, false);
    }

    @Override
    protected void findViewById() {
        mIndicator = (NewTabPageIndicator) findViewById(R.id.leardrivecar_indicator);
        mViewPager = (ViewPager) findViewById(R.id.leardrivecar_viewpager);

    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        // Pages are created only once. If init runs again with the list already filled, the
        // existing views are reused and only the adapter and listeners are rebuilt.
        if (viewList == null || viewList.size() == 0) {
            viewList = new ArrayList<>();
            titleList = getResources().getStringArray(R.array.learn_driver_car);
            BaseView view = null;
            // Fixed order of five pages; the index lookups throughout this class assume it.
            for (int i = 0; i < 5; i++) {
                switch (i) {
                    case 0:
                        view = new SubjectOneView(this.mContext, this.mActivity, 1L);
                        break;
                    case 1:
                        view = new SubjectTwoView(this.mContext, this.mActivity, 2L);
                        break;
                    case 2:
                        view = new SubjectThreeView(this.mContext, this.mActivity, 3);
                        break;
                    case 3:
                        view = new SubjectFourView(this.mContext, this.mActivity, 4L);
                        break;
                    case 4:
                        view = new NewbieView(this.mContext, this.mActivity, 5L);
                        break;
                }
                viewList.add(view);
            }
        }

        adapter = new LearnDriveCarPagerAdapter(viewList, titleList);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(pageChangeListener);
        mIndicator.setTextSizeIsChange(true, getResources().getColor(R.color.white), getResources().getColor(R.color.tab_text_color_default));
        mIndicator.setOnPageChangeListener(pageChangeListener);
        mIndicator.setViewPager(mViewPager);
        // Restores the last saved index, or 0 on first run, before the pager is moved to it.
        currentPosition = (int) PreferencesUtils.getPreference(getActivity(), PreferencesUtils.PREFERENCE_NAME, "subject_index", 0);
        mViewPager.setCurrentItem(currentPosition);
        // Each registration fetches the same LocalBroadcastManager instance and listens for one
        // action.
        registerLocalBroadcastReceiver("com.ouyang.multithreadeddownlod.RefashListView", updateReceiver);
        //消息注册
        registerLocalBroadcastReceiver(Env.newMessageAction, messageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on init having filled viewList and set currentPosition.
        baseView = viewList.get(currentPosition);
        baseView.onResume();
        // Counts and logs the page only when its visit was not already counted by a swipe
        // selection.
        if (!goSelect) {
            switch (currentPosition) {
                case 0:
                    if (baseView instanceof SubjectOneView) {
                        ((SubjectOneView) baseView).isShowBanner();
                        ((SubjectOneView) baseView).setMyErrorAndFavorCount();
                        Mofang.onResume(mActivity, "科目一（理论考）");
                        CountUtils.incCounterAsyn(Config.subjectOneCount);
                    }
                    break;
                case 1:
                    if (baseView instanceof SubjectTwoView) {
                        ((SubjectTwoView) baseView).setExamRoomText();
                        Mofang.onResume(mActivity, "科目二（小路考）");
                        CountUtils.incCounterAsyn(Config.subjectTwoCount);
                    }

                    break;
                case 2:
                    if (baseView instanceof SubjectThreeView) {
                        Mofang.onResume(mActivity, "科目三（大路考）");
                        CountUtils.incCounterAsyn(Config.subjectThreeCount);
                    }
                    baseView.onResume();
                    break;
                case 3:
                    if (baseView instanceof SubjectFourView) {
                        ((SubjectFourView) baseView).setMyErrorAndFavorCount();
                        Mofang.onResume(mActivity, "科目四（理论考）");
                    }
                    break;
                case 4:
                    if (baseView instanceof NewbieView) {
                        CountUtils.incCounterAsyn(Config.newbieCount);
                        Mofang.onResume(mActivity, "拿本");
                    }
                    break;

            }
        } else {
            goSelect = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag makes the next onResume count the current page even if it was reached
        // by a swipe.
        goSelect = false;
        // Guarded because baseView is unset if the fragment pauses before any resume or selection.
        if (baseView != null) {
            baseView.onPause();
            Mofang.onPause(mActivity);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (updateReceiver != null) {
            // Both receivers share mLocalBroadcastManager, which init assigned when it registered
            // them.
            mLocalBroadcastManager.unregisterReceiver(updateReceiver);
        }

        if (messageReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(messageReceiver);
        }
    }

    //自定义广播接收
    private void registerLocalBroadcastReceiver(String action, BroadcastReceiver broadcastReceiver) {
        // Each call registers the given receiver for exactly one action string.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mLocalBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Sends two separate service commands, with subject ids "2" and "3" as strings, asking the
     * download service to continue all tasks.
     */
    public void continueALLDown() {
        Intent service = new Intent(mContext, DownloadService.class);
        service.putExtra("taskType", "moreTask");
        service.putExtra("flag", "continueAll");
        service.putExtra("subjectId", String.valueOf(2));
        mContext.startService(service);

        service = new Intent(mContext, DownloadService.class);
        service.putExtra("taskType", "moreTask");
        service.putExtra("flag", "continueAll");
        service.putExtra("subjectId", String.valueOf(3));
        mContext.startService(service);
    }

    /**
     * Same two commands as continueALLDown, with flag "stopAll" instead.
     */
    public void stopALLDown() {
        Intent service = new Intent(mContext, DownloadService.class);
        service.putExtra("taskType", "moreTask");
        service.putExtra("flag", "stopAll");
        service.putExtra("subjectId", String.valueOf(2));
        mContext.startService(service);

        service = new Intent(mContext, DownloadService.class);
        service.putExtra("taskType", "moreTask");
        service.putExtra("flag", "stopAll");
        service.putExtra("subjectId", String.valueOf(3));
        mContext.startService(service);
    }

    /**
     * Plays a 2500 ms ToastAnimation on the activity's update_success view, which must exist in
     * the host activity's layout.
     */
    public void showUpdateToast() {
        ToastAnimation toastAnimation = new ToastAnimation();
        toastAnimation.setDuration(2500);
        getActivity().findViewById(R.id.update_success).startAnimation(toastAnimation);
    }

}
