/*
 * Builds the subject-two list with one row per DownFile: cover image, title, description, a
 * finished-download marker and tab buttons whose visibility depends on the file name. Each row
 * sets five click targets. The cover plays the downloaded video or, when the file is not
 * downloaded, opens a detail screen. The row, the illustration tab, the key-points tab and the
 * game tab each start their own activity with fixed Bundle options. Download state comes from
 * SqliteDao. It is checked when binding and again at tap time, so a file that finishes after
 * binding still plays.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.sujectviews.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.LearningProcessService;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.activity.PicShowActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.common.basicknow.BasicKnowActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.player.FullscreenPlayActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.subjectunit.GameWebViewActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.subjectunit.SubjectUnitFragmentActivity;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.bean.DownFile;
import cn.com.velbetia.android.browser.learndrivecar.subject.subjecttwo.videodown.db.SqliteDao;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SettingSaveUtil;

import com.imofan.android.basic.Mofang;

import java.io.Serializable;
import java.util.ArrayList;

public class SubjectTwoListAdapter extends BaseAdapter {
    /**
     * Rows map one-to-one to this caller-owned list. Its size must not exceed the six cover images
     * below.
     */
    private ArrayList<DownFile> files;
    /**
     * A single holder field reused across getView calls and reassigned on each one. The click
     * listeners capture position, not the holder.
     */
    private ViewHolder holder;
    /**
     * Cover images are indexed by row position, so a seventh file would throw
     * ArrayIndexOutOfBoundsException in getView.
     */
    private int[] imgRes_subject2 = {R.mipmap.kemu2_cnjbcz, R.mipmap.kemu2_dcrk, R.mipmap.kemu2_zjzw, R.mipmap.kemu2_cftc, R.mipmap.kemu2_pdddtchqb, R.mipmap.kemu2_qxxs};
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Used for analytics, activity launches and the result-returning player launch. mContext only
     * feeds the inflater.
     */
    protected Activity mActivity;
    private SqliteDao dao;

    public SubjectTwoListAdapter(Context context, Activity activity, SqliteDao dao, ArrayList<DownFile> files) {
        this.mContext = context;
        this.mActivity = activity;
        this.dao = dao;
        this.files = files;
        this.inflater = LayoutInflater.from(this.mContext);
    }

    public int getCount() {
        return this.files.size();
    }

    public Object getItem(int position) {
        return this.files.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching, so the list's layout params apply.
            // The holder then caches every child, so recycled rows skip findViewById.
            convertView = this.inflater.inflate(R.layout.subject_video_two_main_item, parent, false);
            this.holder = new ViewHolder();
            this.holder.subject_two_item_root = (RelativeLayout) convertView.findViewById(R.id.subject_two_item_root);
            this.holder.subject_two_item_title = (TextView) convertView.findViewById(R.id.subject_two_item_title);
            this.holder.subject_two_item_video_rl = (RelativeLayout) convertView.findViewById(R.id.subject_two_item_video_rl);
            this.holder.subject_two_item_video_img = (ImageView) convertView.findViewById(R.id.subject_two_item_video_img);
            this.holder.finished_icon = (TextView) convertView.findViewById(R.id.finished_icon);
            this.holder.subject_two_item_disc = (TextView) convertView.findViewById(R.id.subject_two_item_disc);
            this.holder.subject_two_item_tabbtn_divdie1 = (TextView) convertView.findViewById(R.id.subject_two_item_tabbtn_divdie1);
            this.holder.subject_two_item_tabbtn_divdie3 = (TextView) convertView.findViewById(R.id.subject_two_item_tabbtn_divdie3);
            this.holder.subject_two_item_tabbtn_LL = (LinearLayout) convertView.findViewById(R.id.subject_two_item_tabbtn_LL);
            this.holder.subject_two_item_illustration_ll = (LinearLayout) convertView.findViewById(R.id.subject_two_item_illustration_ll);
            this.holder.subject_two_item_points_ll = (LinearLayout) convertView.findViewById(R.id.subject_two_item_points_ll);
            this.holder.subject_two_item_game_rl = (RelativeLayout) convertView.findViewById(R.id.subject_two_item_game_rl);
            convertView.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) convertView.getTag();
        }
        this.holder.subject_two_item_title.setText(this.files.get(position).getFileName());
        this.holder.subject_two_item_video_img.setBackgroundResource(this.imgRes_subject2[position]);
        // The DAO looks the download up by URL. Both branches set visibility, so a recycled row
        // never keeps a stale marker.
        if (this.dao.isFinished(this.files.get(position).getUrl())) {
            this.holder.finished_icon.setVisibility(View.VISIBLE);
        } else {
            this.holder.finished_icon.setVisibility(View.GONE);
        }
        this.holder.subject_two_item_disc.setText(this.files.get(position).getDisc());
        // Sets the tab row by title. A title containing "基本驾驶操作" hides all tabs. One containing
        // "倒车入库" shows the tabs, the game tab and its divider. Any other title shows the tabs but
        // hides the game tab and divider. The checks run in that order, so a title containing both
        // strings follows the first rule.
        if (this.files.get(position).getFileName().contains("基本驾驶操作")) {
            // 8 is the value of View.GONE.
            this.holder.subject_two_item_tabbtn_LL.setVisibility(8);
        } else if (!this.files.get(position).getFileName().contains("倒车入库")) {
            this.holder.subject_two_item_tabbtn_LL.setVisibility(View.VISIBLE);
            this.holder.subject_two_item_game_rl.setVisibility(View.GONE);
            this.holder.subject_two_item_tabbtn_divdie3.setVisibility(8);
        } else {
            this.holder.subject_two_item_tabbtn_LL.setVisibility(View.VISIBLE);
            this.holder.subject_two_item_game_rl.setVisibility(View.VISIBLE);
            this.holder.subject_two_item_tabbtn_divdie3.setVisibility(View.VISIBLE);
        }
        // Listeners are set on each bind so they use the row's current position.
        this.holder.subject_two_item_video_rl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Mofang.onEvent(SubjectTwoListAdapter.this.mActivity, "video_play", "点击视频封面图");
                // Re-queried at tap time instead of reusing the bind-time result.
                if (SubjectTwoListAdapter.this.dao.isFinished(SubjectTwoListAdapter.this.files.get(position).getUrl())) {
                    // The local path is the subject-two folder, then the file's dir, then the name
                    // plus .mp4. For example, dir a and name b give folder/a/b.mp4.
                    String filePath = Env.subjectTwoPath.getAbsolutePath() + "/" + SubjectTwoListAdapter.this.files.get(position).getDir();
                    Intent intent = new Intent(SubjectTwoListAdapter.this.mActivity, FullscreenPlayActivity.class);
                    intent.putExtra("isHomeIn", true);
                    intent.putExtra("url", filePath + "/" + SubjectTwoListAdapter.this.files.get(position).getFileName() + ".mp4");
                    intent.putExtra("subjectId", 2);
                    // Uses equals, unlike the contains checks elsewhere, so only a name exactly
                    // equal to the basic title leaves out downFileName.
                    if (!SubjectTwoListAdapter.this.files.get(position).getFileName().equals("基本驾驶操作")) {
                        intent.putExtra("downFileName", SubjectTwoListAdapter.this.files.get(position).getFileName());
                    }
                    intent.putExtra("fileName", SubjectTwoListAdapter.this.files.get(position).getFileName());
                    // Playback state is stored as started at position 0 before the player
                    // launches.
                    SettingSaveUtil.setMoviePlayState(SubjectTwoListAdapter.this.mActivity, true);
                    SettingSaveUtil.setMoviePlayPosition(SubjectTwoListAdapter.this.mActivity, 0);
                    // Started with request code 200, so the host activity's onActivityResult gets
                    // the player's result.
                    SubjectTwoListAdapter.this.mActivity.startActivityForResult(intent, 200);
                    SubjectTwoListAdapter.this.mActivity.overridePendingTransition(R.anim.centre_fade_in, R.anim.sham_translate);
                    // Reads the stored subject-two video count and writes it back plus one.
                    LearningProcessService.getService(SubjectTwoListAdapter.this.mActivity).update("videoSubtwoCount", LearningProcessService.getService(SubjectTwoListAdapter.this.mActivity).findLearningProcess().getVideoSubtwoCount() + 1L);
                } else if (SubjectTwoListAdapter.this.files.get(position).getFileName().contains("基本驾驶操作")) {
                    Intent intent2 = new Intent(SubjectTwoListAdapter.this.mActivity, BasicKnowActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("downFile", (Serializable) SubjectTwoListAdapter.this.files.get(position));
                    bundles.putInt("subjectId", 22505);
                    intent2.putExtras(bundles);
                    SubjectTwoListAdapter.this.mActivity.startActivity(intent2);
                } else {
                    Intent intent3 = new Intent(SubjectTwoListAdapter.this.mActivity, SubjectUnitFragmentActivity.class);
                    Bundle bundles2 = new Bundle();
                    bundles2.putString("option", "reverse_storage");
                    bundles2.putSerializable("downFile", (Serializable) SubjectTwoListAdapter.this.files.get(position));
                    bundles2.putLong("subjectId", 2);
                    bundles2.putString("tab", "basic");
                    intent3.putExtras(bundles2);
                    SubjectTwoListAdapter.this.mActivity.startActivity(intent3);
                }
            }
        });
        // The row tap takes the same two routes as the not-downloaded cover tap. It also sends the
        // basic tab value for the basic title.
        this.holder.subject_two_item_root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SubjectTwoListAdapter.this.files.get(position).getFileName().contains("基本驾驶操作")) {
                    Intent intent = new Intent(SubjectTwoListAdapter.this.mActivity, BasicKnowActivity.class);
                    Bundle bundles = new Bundle();
                    bundles.putSerializable("downFile", (Serializable) SubjectTwoListAdapter.this.files.get(position));
                    bundles.putInt("subjectId", 22505);
                    bundles.putString("tab", "basic");
                    intent.putExtras(bundles);
                    SubjectTwoListAdapter.this.mActivity.startActivity(intent);
                } else {
                    Intent intent2 = new Intent(SubjectTwoListAdapter.this.mActivity, SubjectUnitFragmentActivity.class);
                    Bundle bundles2 = new Bundle();
                    bundles2.putLong("subjectId", 2);
                    bundles2.putString("option", "reverse_storage");
                    bundles2.putSerializable("downFile", (Serializable) SubjectTwoListAdapter.this.files.get(position));
                    bundles2.putString("tab", "basic");
                    intent2.putExtras(bundles2);
                    SubjectTwoListAdapter.this.mActivity.startActivity(intent2);
                }
            }
        });
        // Opens the picture screen with the file's picture group id as groupId, plus the same
        // fixed options as the other tabs.
        this.holder.subject_two_item_illustration_ll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SubjectTwoListAdapter.this.mActivity, PicShowActivity.class);
                Bundle bundles = new Bundle();
                bundles.putLong("subjectId", 2);
                bundles.putString("option", "reverse_storage");
                bundles.putString("tab", "basic");
                bundles.putSerializable("downFile", (Serializable) SubjectTwoListAdapter.this.files.get(position));
                bundles.putString("basicHome", "home");
                bundles.putString("groupId", SubjectTwoListAdapter.this.files.get(position).getPicgroupid());
                intent.putExtras(bundles);
                SubjectTwoListAdapter.this.mActivity.startActivity(intent);
            }
        });
        // The key-points tab opens the unit screen with a different tab value and sets
        // isDifficultIn.
        this.holder.subject_two_item_points_ll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Mofang.onEvent(SubjectTwoListAdapter.this.mActivity, "hard_click", "点击“难点攻克”");
                Intent intent = new Intent(SubjectTwoListAdapter.this.mActivity, SubjectUnitFragmentActivity.class);
                Bundle bundles = new Bundle();
                bundles.putLong("subjectId", 2);
                bundles.putString("option", "reverse_storage");
                bundles.putSerializable("downFile", (Serializable) SubjectTwoListAdapter.this.files.get(position));
                bundles.putString("tab", "yes");
                bundles.putBoolean("isDifficultIn", true);
                intent.putExtras(bundles);
                SubjectTwoListAdapter.this.mActivity.startActivity(intent);
            }
        });
        // Opens a full-screen web view on a fixed page address. Unlike the other targets, it
        // starts through IntentUtils.
        this.holder.subject_two_item_game_rl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Mofang.onEvent(SubjectTwoListAdapter.this.mActivity, "game_play", "点击互动教学");
                Bundle bundles = new Bundle();
                bundles.putString("htmlUrl", "http://www1.learn-drive.example/magazine/wechat/201509/xueche/index.html");
                bundles.putBoolean("fullscreen", true);
                IntentUtils.startActivity(SubjectTwoListAdapter.this.mActivity, GameWebViewActivity.class, bundles);
            }
        });
        return convertView;
    }

    /**
     * Caches the twelve child views of one row so getView can rebind it without lookups.
     */
    private class ViewHolder {
        private TextView finished_icon;
        private TextView subject_two_item_disc;
        private RelativeLayout subject_two_item_game_rl;
        private LinearLayout subject_two_item_illustration_ll;
        private LinearLayout subject_two_item_points_ll;
        private RelativeLayout subject_two_item_root;
        private LinearLayout subject_two_item_tabbtn_LL;
        private TextView subject_two_item_tabbtn_divdie1;
        private TextView subject_two_item_tabbtn_divdie3;
        private TextView subject_two_item_title;
        private ImageView subject_two_item_video_img;
        private RelativeLayout subject_two_item_video_rl;

        private ViewHolder() {
        }
    }
}
