/*
 * Renders the credit-task list that CreditTaskActivity fills. Every row inflates the same item
 * layout, which holds a tip section and a task section, and getView shows one of them based on the
 * row's type. When logged out, type-0 rows show the tip text followed by a tap-to-login prompt;
 * when logged in they show nothing. Other rows show the task icon, title, description, score and a
 * status badge from setTaskTip. The activity sets the login flag before each load, and the flag is
 * read both while binding and at click time.
 */
package cn.com.velbetia.android.browser.learndrivecar.credit.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.CreditTask;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;

import com.imofan.android.basic.Mofang;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CreditTaskListViewAdapter extends BaseAdapter {
    private Context mContext;
    private Activity mActivity;
    private List<CreditTask> mDatas;
    private LayoutInflater inflater;
    /**
     * Holds the holder of the row most recently bound; getView reassigns it on every call before
     * using it.
     */
    private viewHolder viewHolder;
    /**
     * Set through setIsLogin. It controls the tip row, the status badge and the login click.
     */
    private boolean isLogin;
    View convertViewTip = null;

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public CreditTaskListViewAdapter(Context mContext, Activity mActivity, List<CreditTask> mDatas) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        // Kept by reference, not copied, so the activity's clear and add calls change what
        // getCount and getView see.
        this.mDatas = mDatas;
        inflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled view is reused with its tagged holder unless it is convertViewTip. Position 1
        // and a null convertView always get a freshly inflated row with a new holder.
        if (convertView != null && i != 1) {
            if (convertView == convertViewTip) {
                convertView = inflater.inflate(R.layout.activity_credit_task_item, viewGroup, false);
                viewHolder = new viewHolder();
                viewHolder.credit_task_item_des = (TextView) convertView.findViewById(R.id.credit_task_item_des);
                viewHolder.credit_task_item_ico = (ImageView) convertView.findViewById(R.id.credit_task_item_ico);
                viewHolder.credit_task_item_score = (TextView) convertView.findViewById(R.id.credit_task_item_score);
                viewHolder.credit_task_item_tip = (TextView) convertView.findViewById(R.id.credit_task_item_tip);
                viewHolder.credit_task_item_title = (TextView) convertView.findViewById(R.id.credit_task_item_title);
                viewHolder.tv_credit_task_tip = (TextView) convertView.findViewById(R.id.tv_credit_task_tip);
                viewHolder.rl_task_item = (RelativeLayout) convertView.findViewById(R.id.rl_task_item);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (viewHolder) convertView.getTag();
            }

        } else {
            convertView = inflater.inflate(R.layout.activity_credit_task_item, viewGroup, false);
            viewHolder = new viewHolder();
            viewHolder.credit_task_item_des = (TextView) convertView.findViewById(R.id.credit_task_item_des);
            viewHolder.credit_task_item_ico = (ImageView) convertView.findViewById(R.id.credit_task_item_ico);
            viewHolder.credit_task_item_score = (TextView) convertView.findViewById(R.id.credit_task_item_score);
            viewHolder.credit_task_item_tip = (TextView) convertView.findViewById(R.id.credit_task_item_tip);
            viewHolder.credit_task_item_title = (TextView) convertView.findViewById(R.id.credit_task_item_title);
            viewHolder.tv_credit_task_tip = (TextView) convertView.findViewById(R.id.tv_credit_task_tip);
            viewHolder.rl_task_item = (RelativeLayout) convertView.findViewById(R.id.rl_task_item);
            // The holder is stored as the tag so that later recycling can skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        }


        // Type 0 is the tip row that the activity puts at index 0 when logged out.
        if (mDatas.get(i).getType() == 0) {
            if (!isLogin) {//判断是否登录
                viewHolder.rl_task_item.setVisibility(View.GONE);
                viewHolder.tv_credit_task_tip.setVisibility(View.VISIBLE);

                // The tip text comes from index 0 rather than i, which relies on the tip row being
                // first.
                SpannableString ss = new SpannableString(mDatas.get(0).getTips());
                SpannableString gg = new SpannableString("点击登录");
                // A colour-parse failure is swallowed; the text is then left unstyled but still
                // shown.
                try {
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#F19733")), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    gg.setSpan(new ForegroundColorSpan(Color.parseColor("#3399FB")), 0, gg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {

                }
                viewHolder.tv_credit_task_tip.setBackgroundColor(Color.parseColor("#F2F3F5"));
                // The tip is followed by a blue "点击登录" prompt.
                viewHolder.tv_credit_task_tip.setText(ss);
                viewHolder.tv_credit_task_tip.append(gg);
                // isLogin is checked again at click time, so a tap after the flag turns true does
                // nothing; otherwise it logs an analytics event and opens the login screen.
                viewHolder.tv_credit_task_tip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isLogin) {
                            Mofang.onEvent(mActivity, "mission", "点击登录");
                            IntentUtils.startActivity(mActivity, LoginActivity.class, null);
                        }
                    }
                });
            } else {
                // A type-0 row while logged in shows neither section, which leaves an empty row.
                viewHolder.tv_credit_task_tip.setVisibility(View.GONE);
                viewHolder.rl_task_item.setVisibility(View.GONE);
            }
        } else {

            viewHolder.rl_task_item.setVisibility(View.VISIBLE);
            viewHolder.tv_credit_task_tip.setVisibility(View.GONE);
            // Loads the task icon from taskApplogo, with memory and disk caching.
            ImageLoader.getInstance().displayImage(mDatas.get(i).getTaskApplogo(), viewHolder.credit_task_item_ico, new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build());

            setTaskTip(viewHolder.credit_task_item_tip, mDatas.get(i));

            // The score is an int, so it is converted to text first; passing the int directly
            // would make TextView read it as a resource id.
            viewHolder.credit_task_item_score.setText(String.valueOf(mDatas.get(i).getTaskScore()));
            viewHolder.credit_task_item_des.setText(mDatas.get(i).getTaskDesc());
            viewHolder.credit_task_item_title.setText(mDatas.get(i).getTaskName());
        }
        return convertView;
    }

    /**
     * Sets the status badge. When logged out it hides the badge; when logged in it starts from the
     * 未完成 text and colour and overrides them only when done is 1.
     */
    private void setTaskTip(TextView textView, CreditTask creditTask) {

        if (isLogin) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("未完成");
            textView.setBackgroundColor(Color.parseColor("#3EB88B"));
            // done 1:完成了 0:没有完成
            if (creditTask.getDone() == 1) {
                // 在这种情况下 ， 根据 taskType 标识是 ， 可重复任务 还是 一次性任务
                switch (creditTask.getTaskType()) {
                    // A done task whose taskType matches neither case keeps the 未完成 badge.
                    // One-time tasks simply read 完成.
                    case "一次性任务": // 一次性任务
                        textView.setText("完成");
                        textView.setBackgroundColor(Color.parseColor("#F65F5F"));
                        break;
                    case "可重复任务": // 可重复任务
                        // Repeatable tasks show the count; for example, current 3 gives 完成3次.
                        textView.setText("完成" + creditTask.getCurrent() + "次");
                        textView.setBackgroundColor(Color.parseColor("#3EB88B"));
                        break;
                }

            }
        } else {//未登录不显示
            textView.setVisibility(View.GONE);
        }

    }

    /**
     * Caches the item layout's views for both sections of a row.
     */
    private class viewHolder {

        ImageView credit_task_item_ico;
        TextView credit_task_item_title;
        TextView credit_task_item_des;
        TextView credit_task_item_tip;
        TextView credit_task_item_score;
        TextView tv_credit_task_tip;
        RelativeLayout rl_task_item;
    }
}
