/*
 * Binds a list of ReplyMePost items into list rows. getView inflates a row once and keeps its
 * child views in a ViewHolder stored as the row's tag, so a reused row is only rebound with new
 * data. Each bind sets the user name, the content passed through ExpressionUtil.replace, the title
 * with an optional essence tag, a coach badge, a time string and an avatar loaded with Picasso.
 * The reply button on each row opens MyPostReplyActivity for the item it shows, unless that item
 * is marked deleted. The static span builders and getIconResource turn strings and tag codes into
 * tag styling.
 */
package cn.com.velbetia.android.browser.learndrivecar.myPost.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseDataAdapter;
import cn.com.velbetia.android.browser.learndrivecar.bean.ReplyMePost;
import cn.com.velbetia.android.browser.learndrivecar.myPost.MyPostReplyActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.util.ExpressionUtil;
import cn.com.velbetia.android.browser.learndrivecar.ui.CircleImageView;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Keeps its own references to the context and list as well as passing them to BaseDataAdapter.
 * getView casts this context to Activity, so the adapter must be built with an Activity.
 */
public class ReplyPostAdapter extends BaseDataAdapter {
    private Context context;
    private ArrayList<ReplyMePost> data;


    public ReplyPostAdapter(Context context, ArrayList<ReplyMePost> data) {
        super(context, data);
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView have no null check, so they rely on the
        // list being non-null whenever the count is above zero.
        return (data != null) ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holer = null;
        // Inflation and the findViewById lookups run only for new rows; a recycled row gets its
        // holder back from the tag set below.
        if (convertView == null) {
            holer = new ViewHolder();
            // The row is inflated without a parent, so the root's layout_ attributes from XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.my_post_list_item_reply_me, null);
            holer.userNameTv = (TextView) convertView.findViewById(R.id.message_username);
            holer.contentTv = (TextView) convertView.findViewById(R.id.message_content);
            holer.niceTagTv = (TextView) convertView.findViewById(R.id.post_title_nice_tag_tv);
            holer.titleTv = (TextView) convertView.findViewById(R.id.post_title_tv);
            holer.timeTv = (TextView) convertView.findViewById(R.id.message_time);
            holer.replyTv = (TextView) convertView.findViewById(R.id.reply_tag_tv);
            holer.userIcon = (CircleImageView) convertView.findViewById(R.id.message_icon);
            holer.isCoach = (ImageView) convertView.findViewById(R.id.replay_post_list_coach);
            convertView.setTag(holer);
        } else {
            holer = (ViewHolder) convertView.getTag();
        }

        final ReplyMePost bean = data.get(position);
        // A null item skips all binding, so a recycled row keeps whatever it showed before.
        if (bean != null) {
            holer.userNameTv.setText(bean.getReplyUserName());
            holer.contentTv.setText(ExpressionUtil.replace(context, bean.getReplyContent()));


            // Essence posts show the 精华 tag and indent the title by two full-width spaces; the
            // else branch hides the tag and leaves the title unindented. In both branches the
            // user's own content is used first, and the topic title is the fallback when that
            // content is null or empty.
            if (bean.isEnssence()) {
                //帖子为精华贴
                holer.niceTagTv.setVisibility(View.VISIBLE);
                holer.niceTagTv.setText("精华");
                holer.niceTagTv.setBackgroundResource(R.drawable.post_nice_tag_bg);
                String noneStr = "　　";
                String myContent = bean.getMyContent();
                if (myContent != null && myContent.length() > 0) {
                    holer.titleTv.setText(ExpressionUtil.replace(context, noneStr + myContent));
                } else {
                    holer.titleTv.setText(ExpressionUtil.replace(context, noneStr + bean.getTopicTitle()));
                }
            } else {
                //帖子不是精华帖
                holer.niceTagTv.setVisibility(View.GONE);
                String myContent = bean.getMyContent();
                if (myContent != null && myContent.length() > 0) {
                    holer.titleTv.setText(ExpressionUtil.replace(context, myContent));
                } else {
                    holer.titleTv.setText(ExpressionUtil.replace(context, bean.getTopicTitle()));
                }
            }

            if (bean.isCoach()) {
                holer.isCoach.setVisibility(View.VISIBLE);
            } else {
                holer.isCoach.setVisibility(View.GONE);
            }


            // The reply button is hidden only when the reply content is exactly the literal 赞了我.
            // Any other text, even the same text with spaces around it, shows the button.
            if (bean.getReplyContent().equals("赞了我")) {
                holer.replyTv.setVisibility(View.GONE);
            } else {
                holer.replyTv.setVisibility(View.VISIBLE);
            }
            // Passes the current wall-clock time together with the reply time, so TimeUtils
            // receives both the reference time and the reply time.
            holer.timeTv.setText(TimeUtils.getTime(System.currentTimeMillis(), bean.getReplytime()));
            if (!TextUtils.isEmpty(bean.getReplyUserIcon())) {
                Picasso.with(context).load(bean.getReplyUserIcon()).placeholder(R.drawable.image_loading_default).error(R.mipmap.gv_qcbj_loaderror).into(holer.userIcon);
            } else {
                // Cancels any pending Picasso load into this recycled ImageView. Without this, an
                // earlier item's avatar could arrive later and overwrite the default image.
                Picasso.with(context).cancelRequest(holer.userIcon);
                holer.userIcon.setImageResource(R.mipmap.user_avatar_default);
            }
            // A new listener is set on every bind, so the captured bean is always the row's
            // current item and not the one shown before recycling.
            holer.replyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isDelete()) {
                        ToastUtils.show(context, "该贴已经被删除");
                    } else {
                        Log.i("dev", "reply" + bean.toString());
                        Mofang.onEvent(context, "reply_support", "点击回复");
                        // This cast throws unless the adapter was created with an Activity
                        // context.
                        MyPostReplyActivity.startActivity((Activity) context, bean.getTopicId(), bean.getReplyId(), bean.getReplyUserName());
                    }
                }

            });
        }

        return convertView;
    }

    /**
     * Maps a tag code to a background drawable: 1 gives the other tag, 2 gives the question tag,
     * and any other value, such as 0 or 5, gives the nice tag.
     */
    private int getIconResource(int tag) {
        int tg = R.drawable.post_nice_tag_bg;
        if (tag == 1) {
            tg = R.drawable.post_other_tag_bg;
        } else if (tag == 2) {
            tg = R.drawable.post_question_tag_bg;
        }
        return tg;
    }

    /**
     * Holds a row's child views so that rebinding a recycled row needs no findViewById calls.
     */
    class ViewHolder {
        TextView userNameTv;
        TextView contentTv;
        TextView timeTv;
        TextView titleTv;
        TextView replyTv;
        TextView niceTagTv;
        CircleImageView userIcon;
        ImageView isCoach;
    }

    private static SpannableStringBuilder createTagString(String tag, CharSequence content) {
        // Builds the text tag + space + content and styles only the tag characters. For a
        // 2-character tag and content abc, the text is tag, space, abc, with a red background and
        // white text on [0,2). Exclusive-exclusive spans do not grow when text is inserted at
        // their edges.
        SpannableStringBuilder ss = new SpannableStringBuilder(tag + " " + content);
        BackgroundColorSpan bs = new BackgroundColorSpan(Color.rgb(0xF2, 0x66, 0x66));
        ss.setSpan(bs, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan ft = new ForegroundColorSpan(Color.WHITE);
        ss.setSpan(ft, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private static SpannableStringBuilder createPickUpString(String tag, CharSequence content) {
        // Same layout as createTagString, but the tag background is blue (52, 150, 233) instead of
        // red.
        SpannableStringBuilder ss = new SpannableStringBuilder(tag + " " + content);
        BackgroundColorSpan bs = new BackgroundColorSpan(Color.rgb(52, 150, 233));
        ss.setSpan(bs, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan ft = new ForegroundColorSpan(Color.WHITE);
        ss.setSpan(ft, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private static SpannableStringBuilder createString(String pickup, String tag, CharSequence content) {
        // Two labels followed by content. With pickup AB (length 2) and tag C (length 1), the text
        // is AB C content. The blue span covers [0,2), and the red span runs from
        // pickup.length()+1 = 3 to 3+1 = 4, skipping the space at index 2.
        SpannableStringBuilder ss = new SpannableStringBuilder(pickup + " " + tag + " " + content);
        BackgroundColorSpan bsp = new BackgroundColorSpan(Color.rgb(52, 150, 233));
        ss.setSpan(bsp, 0, pickup.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan ftp = new ForegroundColorSpan(Color.WHITE);
        ss.setSpan(ftp, 0, pickup.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        BackgroundColorSpan bs = new BackgroundColorSpan(Color.rgb(0xF2, 0x66, 0x66));
        ss.setSpan(bs, pickup.length() + 1, pickup.length() + tag.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan ft = new ForegroundColorSpan(Color.WHITE);
        ss.setSpan(ft, pickup.length() + 1, pickup.length() + tag.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
