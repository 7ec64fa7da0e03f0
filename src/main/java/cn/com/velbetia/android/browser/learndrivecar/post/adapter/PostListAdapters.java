/*
 * Binds a list of Posts to rows of an adapter-backed list, and shows a single loading or empty
 * placeholder row when the list is null or empty. getView fills a cached ViewHolder per row: row 0
 * also hosts a tag bar driven by a PostListTagAdapter, the title gets a type label, recommended
 * posts get a reduced layout with one wide image, and other posts get avatar, counters and a grid
 * of up to nine thumbnails laid out by setPostImages. Each thumbnail carries two view tags, its
 * row position and its image index, which the shared clickListener reads to report image clicks
 * through OnImageClickListener. The selected tag index is kept in lastPosition so it survives the
 * tag bar being rebuilt each time row 0 is bound.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.post.PostDetailActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.util.ExpressionUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

public class PostListAdapters extends BaseAdapter {
    private Context context;
    private List<Posts> postsList;
    private OnTabClickListener tabClickListener;
    private OnImageClickListener listener;
    private LinearLayout.LayoutParams imageParams;
    private int imageWidth;
    private int imageSpace;
    /**
     * Either TYPE_POST_MAIN or TYPE_POST_FORUM; with TYPE_POST_FORUM the empty row shows different
     * text and post rows show a time.
     */
    private int type;
    private List<String> tags;
    private String forumId;
    /**
     * Read only by getView, so it affects only placeholder rows bound after it changes.
     */
    private boolean isLoadingViewShow;
    /**
     * Recomputed from forumId on every initView call; when true the tab row gets an extra fixed 问答
     * tab.
     */
    private boolean hasQuestion = false;
    /**
     * initView marks as selected the tab whose loop index equals this value; at 0 that is the 全部
     * tab.
     */
    private int curSelected = 0;

    /**
     * Rebuilt on every bind of row 0 and null until then, which is why setTabSelection checks it.
     */
    private PostListTagAdapter mTopTagAdapter;

    public static final int TYPE_POST_MAIN = 1;
    public static final int TYPE_POST_FORUM = 2;
    
    public PostListAdapters(Context context, List<Posts> postsList, int type, List<String> tags, String forumId) {
        this.context = context;
        this.postsList = postsList;
        this.type = type;
        this.tags = tags;
        this.forumId = forumId;

        // Worked example at density 2 on a 720 px screen: area 720 - 180 = 540, imageSpace 5,
        // imageWidth 540 / 3 - 10 = 170. Each cell is then 170 plus 5 + 5 margin, which is 180,
        // and three cells exactly fill the 540 px area.
        int imageAreaWidth = Env.screenWidth - UIUtils.dip2px(context, 90);
        imageSpace = UIUtils.dip2px(context, 2.5f);
        imageWidth = imageAreaWidth / 3 - imageSpace * 2;
        imageParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
        imageParams.setMargins(imageSpace, imageSpace, imageSpace, imageSpace);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setLoadingViewVisible(boolean isVisible) {
        this.isLoadingViewShow = isVisible;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Returns 1 for an empty or null list so that the single placeholder row produced by
        // getView is still drawn.
        if (postsList == null || postsList.isEmpty()) {
            return 1;
        }
        return postsList.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return postsList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }
    
    /**
     * Tab index last chosen in the top tag bar; it is reapplied to each new PostListTagAdapter
     * because row 0 builds a fresh one on every bind.
     */
    private int lastPosition;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (postsList == null || postsList.isEmpty()) {
            // 没有内容时，显示加载中或无内容缺省页
            if (isLoadingViewShow) {
                // Placeholder views are inflated without a tag, so if one is later recycled into a
                // post row the getTag() == null check below inflates a proper item layout instead
                // of casting.
                view = LayoutInflater.from(context).inflate(R.layout.post_list_loadingview, null);
}else {
                view = LayoutInflater.from(context).inflate(R.layout.post_list_emptyview, null);
                ImageView emptyImg = (ImageView) view.findViewById(R.id.post_list_empty_iv);
                TextView emptyTV = (TextView) view.findViewById(R.id.post_list_empty_tv);
                if (type == TYPE_POST_FORUM) {
                    emptyTV.setText("当前分类，并无内容");
                }else {
                    emptyImg.setImageResource(R.mipmap.my_post_no_data_img);
                    view.setBackgroundColor(Color.WHITE);
                    emptyTV.setText("暂无内容");
                }
            }
        } else {
            final ViewHolder holder;
            // A null tag means the recycled view is a placeholder row, not a post row, and cannot
            // supply a ViewHolder.
            if (view == null || view.getTag() == null) {
                view = LayoutInflater.from(context).inflate(R.layout.post_list_list_items, null);
                holder = new ViewHolder();
                holder.topContainer = (RelativeLayout) view.findViewById(R.id.post_list_tag_container);
                holder.topicContainer = (RelativeLayout) view.findViewById(R.id.post_list_topic_container);
                holder.mTags = (LinearLayout) view.findViewById(R.id.post_list_tag_layout);

                holder.avatarView = (ImageView) view.findViewById(R.id.post_list_avatar);
                holder.coachView = (ImageView) view.findViewById(R.id.post_list_coach);
                holder.nicknameView = (TextView) view.findViewById(R.id.post_list_nickname);
                holder.titleIconView = (TextView) view.findViewById(R.id.post_list_title_icon);
                holder.titleView = (TextView) view.findViewById(R.id.post_list_title);
                holder.imageLayout = (LinearLayout) view.findViewById(R.id.post_list_image_layout);
                holder.imageViews = new ImageView[9];
                holder.imageViews[0] = (ImageView) holder.imageLayout.findViewById(R.id.post_list_image1);
                holder.imageViews[1] = (ImageView) holder.imageLayout.findViewById(R.id.post_list_image2);
                holder.imageViews[2] = (ImageView) holder.imageLayout.findViewById(R.id.post_list_image3);
                holder.imageViews[3] = (ImageView) holder.imageLayout.findViewById(R.id.post_list_image4);
                holder.imageViews[4] = (ImageView) holder.imageLayout.findViewById(R.id.post_list_image5);
                holder.imageViews[5] = (ImageView) holder.imageLayout.findViewById(R.id.post_list_image6);
                holder.imageViews[6] = (ImageView) holder.imageLayout.findViewById(R.id.post_list_image7);
                holder.imageViews[7] = (ImageView) holder.imageLayout.findViewById(R.id.post_list_image8);
                holder.imageViews[8] = (ImageView) holder.imageLayout.findViewById(R.id.post_list_image9);
                holder.timeView = (TextView) view.findViewById(R.id.post_list_time);
                holder.praiseView = (TextView) view.findViewById(R.id.post_list_praise);
                holder.replyView = (TextView) view.findViewById(R.id.post_list_reply);
                holder.bottomLayout = view.findViewById(R.id.post_list_bottom_layout);
                holder.pickedView = view.findViewById(R.id.post_list_is_picked);
                // The listener is attached once per inflated row; which post and image a click
                // refers to comes from the view tags set on each bind, not from this setup.
                for (int i = 0; i < 9; i++) {
                    holder.imageViews[i].setOnClickListener(clickListener);
                }

                // Storing the holder is what makes a later recycled view skip the findViewById
                // lookups above.
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // 显示顶部栏
            if (position == 0) {
                holder.topContainer.setVisibility(View.VISIBLE);

                // The tag adapter fills holder.mTags directly, so it has to be rebuilt against
                // whichever view currently sits at row 0.
                mTopTagAdapter = new PostListTagAdapter(context,holder.mTags,tags,forumId);
                mTopTagAdapter.initView();

                // Restores the tab chosen before the rebuild; without it the selection would reset
                // each time row 0 scrolls back into view.
                mTopTagAdapter.setSelected(lastPosition);

                mTopTagAdapter.setOnTabClickListener(new PostListTagAdapter.OnTabClickListener() {
                    @Override
                    public void onTabClick(String tag, int pos) {
                        tabClickListener.onTabClick(tag, pos);
                        // Stored after forwarding, so the next rebuild of the tag bar in getView
                        // reselects this tab.
                        lastPosition = pos;
                    }
                });
            } else {
                holder.topContainer.setVisibility(View.GONE);
            }

            final Posts posts = (Posts) getItem(position);
            if (posts != null) {

                holder.topicContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // Looks the post up by the captured position when the click happens, and
                       // opens PostDetailActivity only when that post has a non-empty topic id;
                       // otherwise it shows a toast.
                       if (!TextUtils.isEmpty(postsList.get(position).getTopicId())){
                           Bundle localBundle = new Bundle();
                           localBundle.putString("id", postsList.get(position).getTopicId());
                           localBundle.putString("title", "话题详情");
                           localBundle.putBoolean("isTerminal", false);
                           if (PostListAdapters.this.context != null)
                           {
                                Intent localIntent = new Intent(PostListAdapters.this.context, PostDetailActivity.class);
                               if (localBundle != null)
                                   localIntent.putExtras(localBundle);
                               PostListAdapters.this.context.startActivity(localIntent);
                           }

                       }else {
                          ToastUtils.show(context,"帖子不存在");
                       }
                    }
                });

                // 标题
                Posts post = postsList.get(position);
                if (!TextUtils.isEmpty(post.getTagName())) {
                    holder.titleIconView.setVisibility(View.VISIBLE);
                    if (post.getType() == 2) {
                        holder.titleIconView.setText("问答");
                    } else {
                        holder.titleIconView.setText(post.getTagName());
                    }

                    // Full-width spaces (U+3000) pad the title so its first line leaves room for
                    // the type label drawn over its start; for example a two-character tag name
                    // gives two full-width spaces, and a longer one adds a third plus ASCII
                    // spaces.
                    String spaces = "";
                    int tagLength = post.getTagName().length();
                    if (tagLength == 2) {
                        spaces = "\u3000\u3000";
                    } else if (tagLength == 3) {
                        spaces = "\u3000\u3000   ";
                    } else if (tagLength > 3) {
                        spaces = "\u3000\u3000\u3000  ";
                    }

                    // Type 2 gets the question background; every other type, 1 included, gets the
                    // other background.
                    holder.titleIconView.setBackgroundResource(getIconResource(post.getType()));
                    holder.titleView.setText(ExpressionUtil.replace(context, spaces + post.getTitle()));
                } else {
                    holder.titleIconView.setVisibility(View.GONE);
                    holder.titleView.setText(ExpressionUtil.replace(context, post.getTitle()).toString());
                }

                // Recommended posts drop the avatar, name and bottom bar and show at most one wide
                // image through setExtendImage.
                if (post.isRecommend()) {
                    holder.avatarView.setVisibility(View.GONE);
                    holder.nicknameView.setVisibility(View.GONE);
                    if (post.getImages() != null && !post.getImages().isEmpty()) {
                        holder.imageLayout.setVisibility(View.VISIBLE);
                        setExtendImage(holder.imageViews, post.getImages());
                    } else {
                        holder.imageLayout.setVisibility(View.GONE);
                    }
                    // Recycled rows may arrive from either branch, so clickability of the first
                    // image is set explicitly in both: false here, true for regular posts.
                    holder.imageViews[0].setClickable(false);
                    holder.bottomLayout.setVisibility(View.GONE);
                    holder.pickedView.setVisibility(View.INVISIBLE);
                } else {
                    if (post.isCoach()) {
                        holder.coachView.setVisibility(View.VISIBLE);
                    }else {
                        holder.coachView.setVisibility(View.GONE);
                    }
                    holder.avatarView.setVisibility(View.VISIBLE);
                    holder.nicknameView.setVisibility(View.VISIBLE);
                    holder.imageViews[0].setClickable(true);
                    if (!TextUtils.isEmpty(post.getAvatar())) {
                        Picasso.with(context).load(post.getAvatar()).placeholder(R.mipmap.user_avatar_default).error(R.mipmap.user_avatar_default).into(holder.avatarView);
                    } else {
                        holder.avatarView.setImageResource(R.mipmap.user_avatar_default);
                    }
                    holder.nicknameView.setText(post.getPostUserName());
                    if (type == TYPE_POST_FORUM) {
                        if (post.isHasPost())
                            holder.timeView.setText(post.getLastPostTime());
                        else
                            holder.timeView.setText(post.getTime());
                    } else {
                        // INVISIBLE rather than GONE keeps the time slot's space, so the bottom
                        // bar layout does not shift in main-list mode.
                        holder.timeView.setVisibility(View.INVISIBLE);
                    }
                    if (post.getImages() != null && !post.getImages().isEmpty()) {
                        holder.imageLayout.setVisibility(View.VISIBLE);
                        setPostImages(holder.imageViews, post.getImages());
                    } else {
                        holder.imageLayout.setVisibility(View.GONE);
                    }
                    // The concatenation yields a String, so setText shows the value as text rather
                    // than an int overload treating it as a resource id.
                    holder.praiseView.setText(post.getSupportNum() + "");
                    holder.replyView.setText(post.getCommentNum() + "");
                    // The praise icon is set in both cases because a recycled row may still show
                    // the previous post's state.
                    if (post.isPraised()) {
                        holder.praiseView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_praised, 0, 0, 0);
                    } else {
                        holder.praiseView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_praise_no, 0, 0, 0);
                    }
                    if (post.isPick()) {
                        holder.pickedView.setVisibility(View.VISIBLE);
                    } else {
                        holder.pickedView.setVisibility(View.INVISIBLE);
                    }
                    holder.bottomLayout.setVisibility(View.VISIBLE);
                }

                // 记录图片所属的列表位置，供点击回调使用
                for (int j = 0; j < 9; j++) {
                    // Set after both branches, so every image slot in every post row carries its
                    // row position for clickListener.
                    holder.imageViews[j].setTag(R.id.post_list_image_layout, position);
                }
            }
        }
        return view;
    }

    // 不同类型，标签图标的不同样式
    private int getIconResource(int type) {
        // 问答
        if (type == 2) {
            return R.drawable.post_question_tag_bg;
        } else if (type == 1){
            return R.drawable.post_other_tag_bg;
        }
        return R.drawable.post_other_tag_bg;
    }

    /**
     * 动态创建TagView布局
     * @param linearLayout
     */
    public void initView(LinearLayout linearLayout) {
        if (tags != null && !tags.isEmpty()) {
            // Clears old tabs first so calling this again does not append a second set.
            linearLayout.removeAllViews();
            linearLayout.setVisibility(View.VISIBLE);

            // The forum ids listed here are the ones whose tab row gets the extra fixed 问答 tab.
            if (forumId.equals("22486") || forumId.equals("22505") || forumId.equals("22487")
                    || forumId.equals("22515") || forumId.equals("22686")) {
                hasQuestion = true;
            } else {
                hasQuestion = false;
            }

            if (hasQuestion) {
                // Example with tags [A, 问答, B]: five iterations give 全部, 问答, A, then the duplicate
                // 问答 entry is skipped by continue, then B, so four tabs are added.
                for (int i = 0; i < tags.size() + 2; i++) {
                    TextView tab = getTabView();

                    if (i == 0) {
                        tab.setText("全部");
                    } else if (i == 1) {
                        tab.setText("问答");
                    } else {
                        if (tags.get(i - 2).equals("问答")) continue;
                        tab.setText(tags.get(i - 2));
                    }

                    linearLayout.addView(tab);

                    // Selection compares the loop index, so it happens after the tab is added to
                    // the layout.
                    if (i == curSelected) {
                        tab.setSelected(true);
                    }
                }
            } else {
                // Example with tags [A, B]: three iterations give 全部, A, B.
                for (int i = 0; i < tags.size() + 1; i++) {
                    TextView tab = getTabView();

                    if (i == 0) {
                        tab.setText("全部");
                    }else {
                        tab.setText(tags.get(i - 1));
                    }

                    linearLayout.addView(tab);

                    if (i == curSelected) {
                        tab.setSelected(true);
                    }
                }
            }
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until row 0 has been bound once and created the tag adapter; otherwise it
     * records the index and selects that tab immediately.
     */
    public void setTabSelection(int position) {
        if (mTopTagAdapter!=null) {
            lastPosition = position;
            mTopTagAdapter.setSelected(position);
        }
    }

    /**
     * Caches a post row's child views so a recycled row is rebound without repeated findViewById
     * calls.
     */
    private class ViewHolder {
        RelativeLayout topContainer;
        RelativeLayout topicContainer;
        LinearLayout mTags;
        ImageView avatarView;
        ImageView coachView;
        TextView nicknameView;
        TextView titleIconView;
        TextView titleView;
        LinearLayout imageLayout;
        ImageView[] imageViews;
        TextView timeView;
        TextView praiseView;
        TextView replyView;
        View bottomLayout;
        View pickedView;
    }

    /**
     * 帖子标签点击事件回调接口
     */
    public interface OnTabClickListener {
        /**
         * Receives the tab text and its index from the tag bar on row 0.
         */
        void onTabClick(String tabText, int index);
    }


    /**
     * 图片点击事件回调接口
     */
    public interface OnImageClickListener {
        /**
         * position is the row index in postsList; index is the image's index in that post's image
         * list, which for four images differs from the slot index.
         */
        void onImageClick(int position, int index);
    }

    /**
     * Shared by all thumbnails; it recovers the row from the tag keyed post_list_image_layout and
     * the image index from the tag keyed post_list_image1, using view ids as tag keys.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                int position = -1;
                int index = -1;
                if (view.getTag(R.id.post_list_image_layout) != null && view.getTag(R.id.post_list_image_layout) instanceof Integer) {
                    position = (int) view.getTag(R.id.post_list_image_layout);
                }
                if (view.getTag(R.id.post_list_image1) != null && view.getTag(R.id.post_list_image1) instanceof Integer) {
                    index = (int) view.getTag(R.id.post_list_image1);
                }
                // Either tag missing or negative suppresses the callback, which is how
                // recommended-post images, tagged with index -1, stay silent.
                if (position >= 0 && index >= 0) {
                    listener.onImageClick(position, index);
                }
            }
        }
    };

    /**
     * Shows only the first image, scaled to nearly the full screen width with its aspect ratio
     * kept; every other slot is hidden.
     */
    private void setExtendImage(ImageView[] imageViews, List<ImageItem> imageItems) {
        ImageItem imageItem = imageItems.get(0);
        int width = Env.screenWidth - UIUtils.dip2px(context, 30);
        // Example: a 990 px width and a 600 x 400 image give height 990 * 400 / 600 = 660.
        int height = width * imageItem.getHeight() / imageItem.getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(imageSpace, imageSpace, imageSpace, imageSpace);
        for (int i = 0; i < 9; i++) {
            // Index -1 makes clickListener ignore these slots even though they carry a row
            // position.
            imageViews[i].setTag(R.id.post_list_image1, -1);
            if (i == 0 && !TextUtils.isEmpty(imageItem.getUrl())) {
                imageViews[i].setVisibility(View.VISIBLE);
                imageViews[i].setLayoutParams(params);
                Picasso.with(context).load(imageItem.getUrl()).placeholder(R.drawable.image_loading_default).error(R.drawable.image_loading_default).into(imageViews[i]);
            } else {
                imageViews[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置帖子图片
     *
     * @param imageViews
     * @param imageItems
     */
    private void setPostImages(ImageView[] imageViews, List<ImageItem> imageItems) {
        // Lays out by count: one image gets a larger box, four images get a two-by-two pattern,
        // and any other count fills slots in order.
        int imgcount = imageItems.size();
        if (imgcount == 1) {
            ImageItem imageItem = imageItems.get(0);
            int width, height;
            // Missing dimensions fall back to a square twice the grid cell size.
            if (imageItem.getWidth() == 0 || imageItem.getHeight() == 0) {
                width = imageWidth * 2;
                height = imageWidth * 2;
            } else {
                if (imageItem.getWidth() > imageItem.getHeight()) {
                    width = imageWidth * 2;
                    // The longer side is fixed at twice the cell size and the other side is
                    // scaled; for example, with imageWidth 170, an 800 x 400 image becomes 340 x
                    // 170.
                    height = imageWidth * 2 * imageItem.getHeight() / imageItem.getWidth();
                } else {
                    height = imageWidth * 2;
                    width = imageWidth * 2 * imageItem.getWidth() / imageItem.getHeight();
                }
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(imageSpace, imageSpace, imageSpace, imageSpace);
            // Only slot 0 gets the large size; the other branches reset every slot to imageParams,
            // which undoes this size when the row is recycled for another post.
            imageViews[0].setLayoutParams(params);
            for (int i = 0; i < 9; i++) {
                if (i == 0 && !TextUtils.isEmpty(imageItem.getSmallImageUrl(width, height))) {
                    imageViews[i].setTag(R.id.post_list_image1, i);
                    imageViews[i].setVisibility(View.VISIBLE);
                    Picasso.with(context).load(imageItem.getSmallImageUrl(width, height)).placeholder(R.drawable.image_loading_default).error(R.drawable.image_loading_default).into(imageViews[i]);
                } else {
                    imageViews[i].setVisibility(View.GONE);
                }
            }
        } else if (imgcount == 4) {
            // 四张图按2x2排列，跳过第三个格子
            for (int i = 0; i < 9; i++) {
                imageViews[i].setLayoutParams(imageParams);
                // Slot 2 stays hidden so that images land in slots 0, 1, 3 and 4, and the two
                // pairs fill two rows of the grid.
                if (i < 5 && i != 2) {
                    imageViews[i].setVisibility(View.VISIBLE);
                    if (i < 2) {
                        imageViews[i].setTag(R.id.post_list_image1, i);
                        if (!TextUtils.isEmpty(imageItems.get(i).getSmallImageUrl(imageWidth, imageWidth))) {
                            Picasso.with(context).load(imageItems.get(i).getSmallImageUrl(imageWidth, imageWidth)).placeholder(R.drawable.image_loading_default).error(R.drawable.image_loading_default).into(imageViews[i]);
                        }
                    } else {
                        // Slots 3 and 4 show images 2 and 3, so the index tag is shifted down by
                        // one to report the image index, not the slot.
                        imageViews[i].setTag(R.id.post_list_image1, i - 1);
                        if (!TextUtils.isEmpty(imageItems.get(i - 1).getSmallImageUrl(imageWidth, imageWidth))) {
                            Picasso.with(context).load(imageItems.get(i - 1).getSmallImageUrl(imageWidth, imageWidth)).placeholder(R.drawable.image_loading_default).error(R.drawable.image_loading_default).into(imageViews[i]);
                        }
                    }
                } else {
                    imageViews[i].setVisibility(View.GONE);
                }
            }
        } else {
            for (int i = 0; i < 9; i++) {
                imageViews[i].setTag(R.id.post_list_image1, i);
                imageViews[i].setLayoutParams(imageParams);
                // Shows the first imgcount slots, so with more than nine images only the first
                // nine are shown.
                if (i < imgcount) {
                    imageViews[i].setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(imageItems.get(i).getSmallImageUrl(imageWidth, imageWidth))) {
                        Picasso.with(context).load(imageItems.get(i).getSmallImageUrl(imageWidth, imageWidth)).placeholder(R.drawable.image_loading_default).error(R.drawable.image_loading_default).into(imageViews[i]);
                    }
                } else {
                    imageViews[i].setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Creates one tab label for initView with horizontal margins and padding taken from the
     * margin5 dimension.
     */
    private TextView getTabView() {
        TextView btn = new TextView(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.margin5);
        params.setMargins(margin, 0, margin, 0);

        // A color state list lets the text color follow the tab's selected state, set later by
        // initView.
        btn.setTextColor(context.getResources().getColorStateList(R.color.post_list_tab_textcolor));
        btn.setBackgroundResource(R.drawable.vpi__tab_indicator);
        btn.setGravity(Gravity.CENTER);
        btn.setOnClickListener(clickListener);
        btn.setLayoutParams(params);
        btn.setTextSize(16);
        // Vertical padding is twice the horizontal padding, which makes the tab taller than its
        // text.
        btn.setPadding(margin, margin * 2, margin, margin * 2);

        return btn;
    }

}
