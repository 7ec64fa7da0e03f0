/*
 * Binds a list of Posts to rows of my_post_list_item_post, and reuses rows through a ViewHolder
 * kept in each view's tag. getView sets the title with optional pick and topic tags, plus a day
 * and month column when isShowTime is set. Type 1 rows show a first-image thumbnail, an image
 * count and like and reply counts; type 2 rows show the replying user and reply text on a gray
 * title background. The list is held by reference, so the caller's changes appear after
 * notifyDataSetChanged. The static builders create text whose leading segments are colored with
 * spans.
 */
package cn.com.velbetia.android.browser.learndrivecar.myPost.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.ImageItem;
import cn.com.velbetia.android.browser.learndrivecar.bean.Posts;
import cn.com.velbetia.android.browser.learndrivecar.post.util.ExpressionUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.TimeUtils;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyPostAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, not a copy.
     */
    private ArrayList<Posts> data;

    public MyPostAdapter(Context context, ArrayList<Posts> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Children are looked up only when a new row is inflated; recycled rows reuse the holder
        // from their tag.
        if (convertView == null) {
            holder = new ViewHolder(  );
            convertView = LayoutInflater.from( context ).inflate( R.layout.my_post_list_item_post, null );
            holder.timeLaout = (LinearLayout) convertView.findViewById( R.id.post_time_layout );
            holder.postImg = (ImageView) convertView.findViewById( R.id.message_icon );
            holder.postTimeDayTv = (TextView) convertView.findViewById( R.id.post_time_day_tv );
            holder.postTimeMonthTv = (TextView) convertView.findViewById( R.id.post_time_month_tv );
            holder.pickNumTv = (TextView) convertView.findViewById( R.id.up_tag_tv );
            holder.replyNumTv = (TextView) convertView.findViewById( R.id.reply_tag_tv );
            holder.replyLayout = (RelativeLayout) convertView.findViewById( R.id.reply_user_layout );
            holder.replyContent = (TextView) convertView.findViewById( R.id.message_content );
            holder.replyUserName = (TextView) convertView.findViewById( R.id.message_username );
            holder.niceTagTv = (TextView) convertView.findViewById( R.id.post_nice_tag_tv );
            holder.titleTagTv = (TextView) convertView.findViewById( R.id.post_title_tag_tv );
            holder.titleTv = (TextView) convertView.findViewById( R.id.post_title );
            holder.timeTv = (TextView) convertView.findViewById( R.id.photo_num_tv );
            convertView.setTag( holder );
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry skips all binding, so a recycled row keeps its previous contents.
        Posts bean = data.get( position );
        if (bean != null) {
            if (bean.isPick()) {
                holder.niceTagTv.setVisibility( View.VISIBLE );
                holder.niceTagTv.setText( "" );
                holder.niceTagTv.setBackgroundResource( R.drawable.post_nice_tag_bg );
                // A non-empty tag name shows the topic tag; topic type 2 shows fixed text instead
                // of the tag name.
                if (!TextUtils.isEmpty( bean.getTagName() )) {

                    holder.titleTagTv.setVisibility( View.VISIBLE );
                    if (bean.getTopicType() == 2) {
                        holder.titleTagTv.setText( "" );
                    }else {
                        holder.titleTagTv.setText( bean.getTagName() );
                    }
                    String prefix = "";
                    // A tag name of two characters or fewer pads the title start with four
                    // ideographic spaces (U+3000).
                    if (bean.getTagName().length() <= 2) {
                        prefix = "\u3000\u3000\u3000\u3000";
                    } else if (bean.getTagName().length() > 2) {
                        prefix = "";
                    }
                    // The tag background comes from the topic type, as mapped in getIconResource.
                    holder.titleTagTv.setBackgroundResource( getIconResource( bean.getTopicType() ) );
                    holder.titleTv.setText( ExpressionUtil.replace( context, prefix + bean.getTitle() ) );
                } else {
                    // An empty tag name hides the topic tag view, but the prefix is still chosen
                    // from the tag name's length.
                    holder.titleTagTv.setVisibility( View.GONE );
                    String prefix = "";
                    if (bean.getTagName().length() == 2) {
                        prefix = "";
                    } else if (bean.getTagName().length() == 3) {
                        prefix = "";
                    } else if (bean.getTagName().length() > 3) {
                        prefix = "";
                    }
                    holder.titleTv.setText( ExpressionUtil.replace( context, prefix + bean.getTitle() ) );
                }
            } else {
                // Rows that are not picks hide the pick tag, so recycled rows do not keep a stale
                // tag.
                holder.niceTagTv.setVisibility( View.GONE );
                if (!TextUtils.isEmpty( bean.getTagName() )) {
                    holder.titleTagTv.setVisibility( View.VISIBLE );
                    if (bean.getTopicType() == 2) {
                        holder.titleTagTv.setText( "" );
                    }else {
                        holder.titleTagTv.setText( bean.getTagName() );
                    }
                    String prefix = "";
                    if (bean.getTagName().length() == 2) {
                        prefix = "";
                    } else if (bean.getTagName().length() == 3) {
                        prefix = "";
                    } else if (bean.getTagName().length() > 3) {
                        prefix = "";
                    }
                    holder.titleTagTv.setBackgroundResource( getIconResource( bean.getTopicType() ) );
                    holder.titleTv.setText( ExpressionUtil.replace( context, prefix + bean.getTitle() ) );
                } else {
                    holder.titleTagTv.setVisibility( View.GONE );
                    // With no tag, the title is shown without any prefix.
                    holder.titleTv.setText( ExpressionUtil.replace( context, bean.getTitle() ) );
                }
            }
            // INVISIBLE rather than GONE keeps the date column's space, so rows without a date
            // stay the same width.
            if (bean.isShowTime()) {
                holder.postTimeDayTv.setText( TimeUtil.getDayFromStamp( bean.getCreateAt() ) );
                holder.postTimeMonthTv.setText( TimeUtil.getMonthFromStamp( bean.getCreateAt() ) );
                holder.timeLaout.setVisibility( View.VISIBLE );
            } else {
                holder.timeLaout.setVisibility( View.INVISIBLE);
            }
            // Each branch sets the visibility of every type-specific view, because a recycled row
            // may come from the other type; other type values bind only the title, tags and date.
            if (bean.getType() == 1) {

                // With zero images, both the count and thumbnail are hidden; otherwise the first
                // image's URL is loaded through Picasso with placeholder and error drawables, and
                // an empty URL skips the load.
                if (bean.getImageCount() == 0) {
                    holder.timeTv.setVisibility( View.GONE );
                    holder.postImg.setVisibility( View.GONE );
                } else {
                    holder.postImg.setVisibility( View.VISIBLE );
                    holder.timeTv.setVisibility( View.VISIBLE );
                    holder.timeTv.setText( "" + bean.getImageCount() + "" );
                    if (!TextUtils.isEmpty( ((ImageItem) bean.getImages().get( 0 )).getUrl() )) {
                        Picasso.with( context ).load( ((ImageItem) bean.getImages().get( 0 )).getUrl() ).placeholder( R.drawable.image_loading_default ).error( R.mipmap.gv_qcbj_loaderror ).into( holder.postImg );
                    }
                }

                // Resets the title background to transparent, because a type 2 row may have
                // painted it gray.
                holder.titleTv.setBackgroundColor( context.getResources().getColor( R.color.translater ) );
                holder.pickNumTv.setText( "" + bean.getSupportNum() );
                holder.replyNumTv.setText( "" + bean.getCommentNum() );
                holder.pickNumTv.setVisibility( View.VISIBLE );
                holder.replyNumTv.setVisibility( View.VISIBLE );
                holder.replyContent.setVisibility( View.GONE );
                holder.replyLayout.setVisibility( View.GONE );

            } else if (bean.getType() == 2) {

                // For reply rows, the timestamp text is computed from the current time and the
                // creation time.
                holder.timeTv.setText( TimeUtils.getTime( System.currentTimeMillis(), bean.getCreateAt() ) );
                holder.titleTv.setBackgroundColor( context.getResources().getColor( R.color.post_gray_bg ) );
                holder.replyUserName.setText( bean.getReplyUserName() );
                holder.replyContent.setText( ExpressionUtil.replace( context, bean.getContent() ) );
                holder.replyContent.setVisibility( View.VISIBLE );
                holder.replyLayout.setVisibility( View.VISIBLE );
                holder.timeTv.setVisibility( View.GONE );
                holder.postImg.setVisibility( View.GONE );
                holder.pickNumTv.setVisibility( View.GONE );
                holder.replyNumTv.setVisibility( View.GONE );
            }
        }
        return convertView;
    }

    /**
     * Topic type 1 maps to the "other" background, 2 maps to the question background, and any
     * other value falls back to the nice-tag background.
     */
    private int getIconResource(int topicType) {
        if (topicType == 1) {
            return R.drawable.post_other_tag_bg;
        } else if (topicType == 2) {
            return R.drawable.post_question_tag_bg;
        }
        return R.drawable.post_nice_tag_bg;
    }


    /**
     * Builds the text "image msg" with a red background and white text over the image part only;
     * for image "ab", spans cover indices 0 to 2, leaving the space and msg unstyled.
     */
    private static SpannableStringBuilder createTagString(String image, CharSequence msg) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder( image + " " + msg );
        spanBuilder.setSpan( new BackgroundColorSpan( Color.rgb( 242, 102, 102 ) ), 0, image.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spanBuilder.setSpan( new ForegroundColorSpan( 0xffffffff ), 0, image.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        return spanBuilder;
    }


    /**
     * Same layout as createTagString, but the leading segment gets a blue background instead of
     * red.
     */
    private static SpannableStringBuilder createPickUpString(String image, CharSequence msg) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder( image + " " + msg );
        spanBuilder.setSpan( new BackgroundColorSpan( Color.rgb( 52, 150, 233 ) ), 0, image.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spanBuilder.setSpan( new ForegroundColorSpan( 0xffffffff ), 0, image.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        return spanBuilder;
    }


    /**
     * Styles two leading segments: for image1 "ab" and image2 "cde" the text is "ab cde msg", with
     * blue over 0 to 2 and red over 3 to 6. The +1 offsets skip the separating space.
     */
    private static SpannableStringBuilder createString(String image1, String image2, CharSequence msg) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder( image1 + " " + image2 + " " + msg );
        spanBuilder.setSpan( new BackgroundColorSpan( Color.rgb( 52, 150, 233 ) ), 0, image1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spanBuilder.setSpan( new ForegroundColorSpan( 0xffffffff ), 0, image1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spanBuilder.setSpan( new BackgroundColorSpan( Color.rgb( 242, 102, 102 ) ), image1.length() + 1,
                image1.length() + image2.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spanBuilder.setSpan( new ForegroundColorSpan( 0xffffffff ), image1.length() + 1,
                image1.length() + image2.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        return spanBuilder;
    }

    /**
     * Caches the row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    class ViewHolder{
        LinearLayout timeLaout;
        TextView postTimeDayTv;
        TextView postTimeMonthTv;
        ImageView postImg;
        TextView titleTv;
        TextView timeTv;
        TextView niceTagTv;
        TextView titleTagTv;
        TextView pickNumTv;
        TextView replyNumTv;
        RelativeLayout replyLayout;
        TextView replyContent;
        TextView replyUserName;
    }
}
