/*
 * Shows the driving-test videos for one subject (2 or 3, from the "subjectId" intent extra) in a
 * grid, and routes taps to a rules article, a cheats page, a video manager, per-video details or a
 * bulk download. init picks the subject's DownFile list, builds the adapter over it with a
 * SqliteDao, registers a local broadcast receiver and sizes the grid, so the views must already be
 * found and the adapter set before onResume runs. onResume refreshes file state from the dao and
 * recomputes noDownSize and isDownAll, which the download-all button then uses for its space check
 * and its message. Downloads run in DownloadService, which is driven by intents carrying a
 * "taskType" and a subject id as a String. The receiver dismisses the network prompt, offers to
 * continue or stop all downloads when wifi drops, or refreshes the grid.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.KemuCheats;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.strategy.CommonWebViewActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.adapter.VideoItemAdapter;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.config.Constant;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.service.DownloadService;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.util.VideoUtil;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.FileUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.io.File;
import java.util.ArrayList;

public class SubjectTwoVideoMainActivity extends BaseActivity {
    private ImageView common_back_btn;
    private TextView common_tv_title;
    private TextView common_tv_opt;
    private LinearLayout kemu_kaogui;
    private LinearLayout kemu_miji;
    private GridView video_gridview;
    private ArrayList<DownFile> datas;
    private VideoItemAdapter gridviewAdapter;
    private TextView video_down_all;
    private long subjectId;
    private String title;
    private KemuCheats kemuCheats;
    private SqliteDao dao;
    private long noDownSize = 0;
    private LocalBroadcastManager mLocalBroadcastManager;
    private NormalDialog notifyDialog;
    private boolean isDownAll = false;
    private ScrollView scrollView;
    /**
     * Posts the delayed runnables that re-enable a clicked view one second after the click.
     */
    private Handler mHandler = new Handler();
    // notifyDataSetChanged
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null bundle is ignored; a bundle without a "type" key gives -1 and only refreshes
            // the grid in the else branch.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                int type = bundle.getInt("type", -1);
                boolean isDowning = bundle.getBoolean("down", false);
                if (type != -1) {
                    switch (type) {
                        case 1:
                            // Type 1 closes any network prompt still on screen; nothing else
                            // changes.
                            if (notifyDialog != null && notifyDialog.isShowing()) {
                                notifyDialog.dismiss();
                            }
                            break;
                        case 2: // net work disconnect
                            // Prompts only while a download is flagged, this screen is in front
                            // (isAlive) and no prompt is already showing, so repeated broadcasts
                            // do not stack dialogs; "是" continues every download on mobile data,
                            // "否" stops them all.
                            if (isDowning && isAlive && (notifyDialog == null || !notifyDialog.isShowing())) {
                                notifyDialog = showNormalDialog(
                                        "<font color='#333333'>已断开wifi连接，是否使用2G/3G/4G流量下载？</font>", "是",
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
                    }
                } else {
                    gridviewAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.subject_video_main_layout);
    }

    @Override
    protected void findViewById() {
        common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
        common_tv_title = (TextView) findViewById(R.id.common_tv_title);
        common_tv_opt = (TextView) findViewById(R.id.common_tv_opt);
        // The button is always shown here; init labels it as the video manager entry.
        common_tv_opt.setVisibility(View.VISIBLE);
        kemu_kaogui = (LinearLayout) findViewById(R.id.kemu_kaogui);
        kemu_miji = (LinearLayout) findViewById(R.id.kemu_miji);
        video_down_all = (TextView) findViewById(R.id.video_down_all);
        video_gridview = (GridView) findViewById(R.id.video_gridview);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
    }

    @Override
    protected void setListener() {
        common_back_btn.setOnClickListener(clicker);
        kemu_kaogui.setOnClickListener(clicker);
        kemu_miji.setOnClickListener(clicker);
        video_down_all.setOnClickListener(clicker);
        common_tv_opt.setOnClickListener(clicker);
        video_gridview.setOnItemClickListener(onItemclick);
    }

    @Override
    protected void init() {
        Constant.initKeMu2VideoBg();
        Constant.initKeMu3VideoBg();
        // Needs the launching intent to carry extras; a missing subjectId defaults to 2, and any
        // value other than 2 falls to the subject 3 list below.
        subjectId = getIntent().getExtras().getLong("subjectId", 2);
        title = getIntent().getExtras().getString("title");
        kemuCheats = Config.getKemuCheats();

        if (subjectId == 2) {
            datas = (ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu2();
        } else {
            datas = (ArrayList<DownFile>) Config.getKeMuDownFileList().getKumu3();
        }

        common_tv_title.setText(title);
        common_tv_opt.setText("视频管理");
        // The dao is created before the adapter and before onResume, which both read it.
        dao = new SqliteDao(this);

        // set video gridview
        gridviewAdapter = new VideoItemAdapter(this, datas, dao, subjectId);
        video_gridview.setAdapter(gridviewAdapter);

        // Registered once here and unregistered in onDestroy; any other action on this manager
        // never reaches updateReceiver.
        registerLocalBroadcastReceiver("com.ouyang.multithreadeddownlod.RefashListView");
        // Must run after the adapter is set, because the row height is taken from the adapter's
        // first item view.
        reMeasureGridview();
    }

    /**
     * register broadcast
     */
    private void registerLocalBroadcastReceiver(String action) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        mLocalBroadcastManager.registerReceiver(updateReceiver, intentFilter);
    }

    View.OnClickListener clicker = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
            // Disables the tapped view and re-enables it after 1000 ms, so a quick second tap
            // cannot open two screens or start the download twice.
            view.setEnabled(false);
            Runnable r = new Runnable() {
                public void run() {
                    view.setEnabled(true);
                    mHandler.removeCallbacks(this);
                }
            };
            mHandler.postDelayed(r, 1000L);

            Bundle bundle = new Bundle();
            // For a subject other than 2 or 3 the bundle stays empty but the web view screen is
            // still started.
            if (view == kemu_kaogui) {
                if (subjectId == 2) {
                    Mofang.onEvent(SubjectTwoVideoMainActivity.this, "subject_two", "阅读文章");
                    bundle.putString("title", kemuCheats.getKemuTwoRule().getTitle());
                    // The page address is Config.xb with the rule's html path appended; the plain
                    // url is passed alongside.
                    bundle.putString("htmlUrl", Config.xb + kemuCheats.getKemuTwoRule().getHtml());
                    bundle.putString("url", kemuCheats.getKemuTwoRule().getUrl());
                } else if (subjectId == 3) {
                    Mofang.onEvent(SubjectTwoVideoMainActivity.this, "subject_three", "阅读文章");
                    bundle.putString("title", kemuCheats.getKemuThreeRule().getTitle());
                    bundle.putString("htmlUrl", Config.xb + kemuCheats.getKemuThreeRule().getHtml());
                    bundle.putString("url", kemuCheats.getKemuThreeRule().getUrl());
                }
                IntentUtils.startActivity(SubjectTwoVideoMainActivity.this, CommonWebViewActivity.class,
                        bundle);
            }
            if (view == kemu_miji) {
                bundle.putLong("subjectId", subjectId);
                IntentUtils.startActivity(SubjectTwoVideoMainActivity.this, SubjectCheatsActivity.class,
                        bundle);
            }
            if (view == video_down_all) {
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.show(SubjectTwoVideoMainActivity.this, "无网络连接");
                    return;
                }
                // Needed space is the size of downloads already started or paused plus noDownSize
                // from the last showOrHideDownAll; for example 200 MB in progress and 300 MB not
                // started requires at least 500 MB free in the subject's folder.
                if (!storageHaveTheRest(getDownFileSize() + noDownSize)) {
                    ToastUtils.show(SubjectTwoVideoMainActivity.this, "      磁盘空间不够\n请清理磁盘空间重试");
                    return;
                }
                // State 2 is treated as mobile data, as the prompt text shows, so the user must
                // confirm with "确定" before anything is queued; "取消" only closes the dialog.
                if (NetworkUtils.getNetworkState(mContext) == 2) {
                    notifyDialog = showNormalDialog(
                            "<font color='#333333'>目前是2G/3G/4G网络状态，是否仍要下载？</font>", "取消",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // isDownAll was set by showOrHideDownAll and decides whether
                                    // the toast says all videos or the remaining ones were queued.
                                    if (isDownAll) {
                                        ToastUtils.show(SubjectTwoVideoMainActivity.this,
                                                "全部视频已加入到下载列表\n    可进入“视频管理”查看");
                                    } else {
                                        ToastUtils.show(SubjectTwoVideoMainActivity.this,
                                                "剩余视频已加入到下载列表\n    可进入“视频管理”查看");
                                    }
                                    Intent intent = new Intent(SubjectTwoVideoMainActivity.this,
                                            DownloadService.class);
                                    // The service receives "downAll" plus the subject id converted
                                    // to a String, the same key format used by continueALLDown and
                                    // stopALLDown.
                                    intent.putExtra("taskType", "downAll");
                                    intent.putExtra("subjectId", subjectId + "");
                                    startService(intent);
                                    // Hidden once queued; the next onResume may show it again if
                                    // showOrHideDownAll still finds undownloaded size.
                                    video_down_all.setVisibility(View.GONE);
                                    if (subjectId == 2) {
                                        Mofang.onEvent(SubjectTwoVideoMainActivity.this, "subject_two", "一键下载");
                                    } else if (subjectId == 3) {
                                        Mofang.onEvent(SubjectTwoVideoMainActivity.this, "subject_three", "一键下载");
                                    }
                                    // The dialog is dismissed only after the service is started
                                    // and the event logged.
                                    dialog.dismiss();
                                }
                            });
                } else {
                    if (isDownAll) {
                        ToastUtils.show(SubjectTwoVideoMainActivity.this,
                                "全部视频已加入到下载列表\n    可进入“视频管理”查看");
                    } else {
                        ToastUtils.show(SubjectTwoVideoMainActivity.this,
                                "剩余视频已加入到下载列表\n    可进入“视频管理”查看");
                    }
                    Intent intent = new Intent(SubjectTwoVideoMainActivity.this, DownloadService.class);
                    intent.putExtra("taskType", "downAll");
                    intent.putExtra("subjectId", subjectId + "");
                    startService(intent);
                    video_down_all.setVisibility(View.GONE);
                    if (subjectId == 2) {
                        Mofang.onEvent(SubjectTwoVideoMainActivity.this, "subject_two", "一键下载");
                    } else if (subjectId == 3) {
                        Mofang.onEvent(SubjectTwoVideoMainActivity.this, "subject_three", "一键下载");
                    }
                }
            }
            if (view == common_back_btn) {
                SubjectTwoVideoMainActivity.this.finish();
            }
            if (view == common_tv_opt) {
                bundle.putString("title", title);
                bundle.putLong("subjectId", subjectId);
                // Marked not alive before leaving so the receiver will not raise the network
                // prompt behind another screen; onResume sets it back to true.
                isAlive = false;
                IntentUtils.startActivity(SubjectTwoVideoMainActivity.this, SubjectVideoManagerActivity.class,
                        bundle);
            }
        }
    };

    AdapterView.OnItemClickListener onItemclick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid position indexes datas directly, so the adapter must present items in the
            // same order as this list.
            DownFile downFile = datas.get(position);
            Intent intent = new Intent(SubjectTwoVideoMainActivity.this, SubjectVideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("downFile", downFile);
            bundle.putLong("subjectId", subjectId);
            intent.putExtras(bundle);
            // Same reasoning as for the manager screen: no network prompt while the detail screen
            // is in front.
            isAlive = false;
            startActivity(intent);
        }
    };

    /**
     * Whether the subject's storage has at least the given free space.
     */
    private boolean storageHaveTheRest(Long fileSize) {
        // Compares free bytes in the subject's own download folder with the requested size; any
        // subject other than 2 or 3 reports no space, so the download-all path stops there.
        boolean isHaveLeftStorage = true;
        if (subjectId == 2) {
            long availableStorageSize = FileUtils
                    .getAvailableStorageSize(new File(Env.subjectTwoPath.getAbsolutePath()));
            if (availableStorageSize < fileSize) {
                isHaveLeftStorage = false;
            }
        } else if (subjectId == 3) {
            long availableStorageSize = FileUtils.getAvailableStorageSize(new File(
                    Env.subjectThreePath.getAbsolutePath()));
            if (availableStorageSize < fileSize) {
                isHaveLeftStorage = false;
            }
        } else {
            isHaveLeftStorage = false;
        }
        return isHaveLeftStorage;
    }

    /**
     * Tells the service to resume every download of this subject; used when the user accepts
     * mobile data after wifi is lost.
     */
    public void continueALLDown() {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("taskType", "moreTask");
        intent.putExtra("flag", "continueAll");
        intent.putExtra("subjectId", String.valueOf(subjectId));
        startService(intent);
    }

    /**
     * Tells the service to stop every download of this subject; used when the user refuses mobile
     * data.
     */
    public void stopALLDown() {
        Intent intent = new Intent(SubjectTwoVideoMainActivity.this, DownloadService.class);
        intent.putExtra("taskType", "moreTask");
        intent.putExtra("flag", "stopAll");
        intent.putExtra("subjectId", String.valueOf(subjectId));
        startService(intent);
    }

    /**
     * True between onResume and a move to another screen from this one; read by the receiver
     * before showing a prompt.
     */
    private boolean isAlive;

    @Override
    protected void onResume() {
        super.onResume();
        isAlive = true;
        // File state is reloaded from the dao before the grid is redrawn and before the
        // not-downloaded size is recomputed, so both reflect downloads made on other screens.
        VideoUtil.initFileState(dao);
        gridviewAdapter.notifyDataSetChanged();
        showOrHideDownAll();
        // Counts and page tracking run only for subjects 2 and 3.
        if (subjectId == 2) {
            CountUtils.incCounterAsyn(Config.subjectTwoCount);
            Mofang.onResume(this, "科目二（小路考）");
        } else if (subjectId == 3) {
            CountUtils.incCounterAsyn(Config.subjectThreeCount);
            Mofang.onResume(this, "科目三（大路考）");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    /**
     * Sets noDownSize, the button's text and visibility, and isDownAll; the click handler relies
     * on all three.
     */
    public void showOrHideDownAll() {
        if (subjectId == 2) {
            noDownSize = dao.getNoDownSize(subjectId);
            // Zero means nothing is left to fetch, so the button is hidden.
            if (noDownSize == 0) {
                video_down_all.setVisibility(View.GONE);
            } else if (Constant.Suject_two_totalSize - noDownSize > 1500) {
                video_down_all.setVisibility(View.VISIBLE);
                video_down_all.setText(" 一键下载剩余视频  (" + VideoUtil.FormetFileSize(noDownSize) + "B)");
                isDownAll = false;
            } else if (Constant.Suject_two_totalSize - noDownSize < 1500) {
                video_down_all.setVisibility(View.VISIBLE);
                video_down_all.setText(" 一键下载" + title + "视频  ("
                        + VideoUtil.FormetFileSize(Constant.Suject_two_totalSize) + "B)");
                isDownAll = true;
            }

        } else {
            // This branch handles every subject other than 2 and measures against the subject 3
            // total.
            noDownSize = dao.getNoDownSize(subjectId);
            if (noDownSize == 0) {
                video_down_all.setVisibility(View.GONE);
            } else if (Constant.Suject_three_totalSize - noDownSize > 1500) {
                video_down_all.setVisibility(View.VISIBLE);
                video_down_all.setText(" 一键下载剩余视频  (" + VideoUtil.FormetFileSize(noDownSize) + "B)");
                isDownAll = false;
            } else if (Constant.Suject_three_totalSize - noDownSize < 1500) {
                video_down_all.setVisibility(View.VISIBLE);
                video_down_all.setText(" 一键下载" + title + "视频  ("
                        + VideoUtil.FormetFileSize(Constant.Suject_three_totalSize) + "B)");
                isDownAll = true;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the activity is destroyed so its window is not left attached
        // to a dead activity.
        if (notifyDialog != null && notifyDialog.isShowing()) {
            notifyDialog.dismiss();
        }
        super.onDestroy();
        // Pairs with the registration in init; without it the manager would keep calling into this
        // destroyed activity.
        mLocalBroadcastManager.unregisterReceiver(updateReceiver);
    }

    /**
     * Re Measure GridView
     */
    @TargetApi(16)
    private void reMeasureGridview() {
        // Gives the grid an explicit height so a GridView nested in a ScrollView shows every row
        // instead of one.
        int sumHeight = 0;
        // A single item view is measured with unspecified size and its height is used for every
        // row.
        View item = gridviewAdapter.getView(0, null, video_gridview);
        item.measure(0, 0);
        // Steps by two, one row per two items, so this assumes a two-column grid; 7 items run i =
        // 0, 2, 4, 6, giving 4 rows.
        for (int i = 0; i < gridviewAdapter.getCount(); i = i + 2) {
            sumHeight = sumHeight + (item.getMeasuredHeight() + video_gridview.getVerticalSpacing());
        }
        ViewGroup.LayoutParams params = video_gridview.getLayoutParams();
        // The spacing after the last row is removed; with 4 rows this is 4 × (rowHeight + spacing)
        // − spacing.
        params.height = sumHeight - video_gridview.getVerticalSpacing();
        video_gridview.setLayoutParams(params);
        // Scrolls back to the top after the grid grows, so the screen opens at the header rather
        // than part way down.
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * 获取正下载的视频和暂停的视频总大小
     */
    public long getDownFileSize() {
        // The dao call takes no subject id, so this size is not limited to the subject shown.
        long DownSize = dao.getAllDownSize();
        return DownSize;
    }
}
