/*
 * Binds a list of Posts to forum list rows, and falls back to a single placeholder row while the
 * list is null or empty. The placeholder is a loading view or an empty view, chosen through
 * setLoadingViewVisible, and its text depends on the adapter type passed to the constructor. Real
 * rows are built once per recycled view into a ViewHolder with nine image slots. Recommended posts
 * show only a wide first image and no author or counters, while other posts show author, counts
 * and an image grid laid out by setPostImages. Image taps report the row position and image index,
 * both stored as view tags, to the registered OnImageClickListener.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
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
import cn.com.velbetia.android.browser.learndrivecar.post.util.ExpressionUtil;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 功能：帖子列表的数据适配器
 */
public class PostListAdapter extends BaseAdapter {

	/**
	 * Adapter type values. TYPE_POST_FORUM shows the post time and the forum-specific empty text,
	 * and getIconResource also compares a post's own type with these values.
	 */
	public static final int TYPE_POST_MAIN = 1;
	public static final int TYPE_POST_FORUM = 2;
	
	private Context context;
	private List<Posts> postsList;
	
	/**
	 * Read only by getView when the list is empty. The setter does not refresh the list, so the
	 * new value shows on the next redraw.
	 */
	private boolean isLoadingViewShow;
	
	private LinearLayout.LayoutParams imageParams;
	/**
	 * imageWidth is the side of one grid image and imageSpace the margin on each of its sides,
	 * both in pixels.
	 */
	private int imageWidth, imageSpace;
	
	private int type;
	public PostListAdapter(Context context, List<Posts> postsList, int type) {
		this.context = context;
		
		this.postsList = postsList;
		this.type = type;
		
		int itemWidth = Env.screenWidth -UIUtils.dip2px(context, 90);
		imageSpace = UIUtils.dip2px(context, 2.5f);
		// Three images share the row width minus 90 dp, and each loses two margins. For example,
		// if the row comes to 810 px and the margin to 8 px, each image is 270 - 16 = 254 px.
		imageWidth = itemWidth / 3 - imageSpace * 2;
		
		// This single params object is shared by every grid image that is given imageParams.
		imageParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
		imageParams.setMargins(imageSpace, imageSpace, imageSpace, imageSpace);
	}
	
	public void setLoadingViewVisible(boolean visible) {
		this.isLoadingViewShow = visible;
	}
	
	private OnImageClickListener listener;
	
	public void setOnImageClickListener(OnImageClickListener l) {
		this.listener = l;
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (listener != null) {
				// Both values start at -1, so a view missing either tag fires no callback. A
				// recommended image, whose index tag is -1, also fires none.
				int position = -1, index = -1;
				// The row position is stored under the layout id key and the image index under the
				// first image's id key; both are set during binding.
				if (v.getTag(R.id.post_list_image_layout) != null && v.getTag(R.id.post_list_image_layout) instanceof Integer) {
					position = (Integer) v.getTag(R.id.post_list_image_layout);
				}
				if (v.getTag(R.id.post_list_image1) != null && v.getTag(R.id.post_list_image1) instanceof Integer) {
					index = (Integer) v.getTag(R.id.post_list_image1);
				}
				if (position >= 0 && index >= 0) {
					listener.onImageClick(position, index);
				}
			}
		}
	};

	@Override
	public int getCount() {
		// An empty or null list still reports one row, which getView fills with the loading or
		// empty placeholder.
		return postsList == null || postsList.isEmpty() ? 1 : postsList.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions, including the placeholder row, yield null, which getView uses to
		// skip binding.
		return postsList != null && position >= 0 && position < postsList.size() ? postsList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		// Placeholder views are inflated fresh each time and are never given a tag.
		if (postsList == null || postsList.isEmpty()) {
			if (isLoadingViewShow) {
				v = LayoutInflater.from(context).inflate(R.layout.post_list_loadingview, null);
			} else {
				v = LayoutInflater.from(context).inflate(R.layout.post_list_emptyview, null);
				ImageView imageView = (ImageView) v.findViewById(R.id.post_list_empty_iv);
				TextView textView = (TextView) v.findViewById(R.id.post_list_empty_tv);
				// Forum lists only change the text; other types also swap in the no-data image and
				// a white background.
				if(type == TYPE_POST_FORUM){
					textView.setText("当前分类，并无内容");
				}else{
					imageView.setImageResource(R.mipmap.my_post_no_data_img);
					v.setBackgroundColor(Color.WHITE);
					textView.setText("暂无内容");
				}
			}
		} else {
			ViewHolder viewHolder = null;
			// A recycled view is reused only if it carries a ViewHolder, so an untagged
			// placeholder view forces a fresh inflate.
			if (convertView != null && convertView.getTag() != null) {
				viewHolder = (ViewHolder) convertView.getTag();
				v = convertView;
			} else {
				v = LayoutInflater.from(context).inflate(R.layout.post_list_list_item, null);
				viewHolder = new ViewHolder();
				
				viewHolder.topContainer = (RelativeLayout) v.findViewById(R.id.post_list_tag_container);
				
				viewHolder.avatarView = (ImageView) v.findViewById(R.id.post_list_avatar);
				viewHolder.coachView = (ImageView) v.findViewById(R.id.post_list_coach);
				viewHolder.nicknameView = (TextView) v.findViewById(R.id.post_list_nickname);
				viewHolder.titleIconView = (TextView) v.findViewById(R.id.post_list_title_icon);
				viewHolder.titleView = (TextView) v.findViewById(R.id.post_list_title);
				viewHolder.imageLayout = (LinearLayout) v.findViewById(R.id.post_list_image_layout);
				// Nine slots are always created; setPostImages and setExtendImage hide the ones
				// not in use.
				viewHolder.imageViews = new ImageView[9];
				viewHolder.imageViews[0] = (ImageView) viewHolder.imageLayout.findViewById(R.id.post_list_image1);
				viewHolder.imageViews[1] = (ImageView) viewHolder.imageLayout.findViewById(R.id.post_list_image2);
				viewHolder.imageViews[2] = (ImageView) viewHolder.imageLayout.findViewById(R.id.post_list_image3);
				viewHolder.imageViews[3] = (ImageView) viewHolder.imageLayout.findViewById(R.id.post_list_image4);
				viewHolder.imageViews[4] = (ImageView) viewHolder.imageLayout.findViewById(R.id.post_list_image5);
				viewHolder.imageViews[5] = (ImageView) viewHolder.imageLayout.findViewById(R.id.post_list_image6);
				viewHolder.imageViews[6] = (ImageView) viewHolder.imageLayout.findViewById(R.id.post_list_image7);
				viewHolder.imageViews[7] = (ImageView) viewHolder.imageLayout.findViewById(R.id.post_list_image8);
				viewHolder.imageViews[8] = (ImageView) viewHolder.imageLayout.findViewById(R.id.post_list_image9);
				viewHolder.timeView = (TextView) v.findViewById(R.id.post_list_time);
				viewHolder.praiseView = (TextView) v.findViewById(R.id.post_list_praise);
				viewHolder.replyView = (TextView) v.findViewById(R.id.post_list_reply);
				viewHolder.bottomLayout = v.findViewById(R.id.post_list_bottom_layout);
				viewHolder.pickedView = v.findViewById(R.id.post_list_is_picked);
				
				// One shared listener serves all nine slots and tells them apart by the tags set
				// during binding.
				for (int i = 0; i < 9; i++) {
					viewHolder.imageViews[i].setOnClickListener(clickListener);
				}
				
				v.setTag(viewHolder);
			}
			
			if (getItem(position) != null) {
				
				final Posts post = postsList.get(position);
				if (!TextUtils.isEmpty(post.getTagName())) {
					viewHolder.titleIconView.setVisibility(View.VISIBLE);
					// A post of type 2 shows fixed label text instead of its tag name, but the
					// padding below is still sized from the tag name.
					if(post.getType() == 2){
						viewHolder.titleIconView.setText("问答");
					}else{
						viewHolder.titleIconView.setText(post.getTagName());
					}
					
					// 用全角空格在标题前留出标签的位置
					String repplace = "";
					// Padding grows with tag name length. Two characters get two full-width
					// spaces, three get two full-width and three ASCII spaces, and longer names
					// get three full-width and two ASCII spaces. A one-character name gets no
					// padding.
					if (post.getTagName().length() == 2) {
						repplace = "　　";
					} else if (post.getTagName().length() == 3) {
						repplace = "　　   ";
					} else if (post.getTagName().length() > 3) {
						repplace = "　　　  ";
					}
					viewHolder.titleIconView.setBackgroundResource(getIconResource(post.getType()));
					viewHolder.titleView.setText(ExpressionUtil.replace(context, repplace + post.getTitle()));
				} else {
					viewHolder.titleIconView.setVisibility(View.GONE);
					viewHolder.titleView.setText(ExpressionUtil.replace(context, post.getTitle()).toString());
				}
				
				// Recommended posts hide the author views, bottom counters and picked badge, and
				// show at most their first image at near full width.
				if (post.isRecommend()) {
					// 运营推荐
					viewHolder.coachView.setVisibility(View.GONE);
					viewHolder.avatarView.setVisibility(View.GONE);
					viewHolder.nicknameView.setVisibility(View.GONE);
					
					if (post.getImages() == null || post.getImages().isEmpty()) {
						// 没有图片
						viewHolder.imageLayout.setVisibility(View.GONE);
					} else {
						// 只显示第一张图片
						viewHolder.imageLayout.setVisibility(View.VISIBLE);
						setExtendImage(viewHolder.imageViews, post.getImages());
					}
					viewHolder.imageViews[0].setClickable(false);		// 运营推荐图片不可点击
					
					viewHolder.bottomLayout.setVisibility(View.GONE);
					// INVISIBLE rather than GONE keeps the badge's space in the layout.
					viewHolder.pickedView.setVisibility(View.INVISIBLE);
				} else {
					// 用户信息
					if (post.isCoach()) {
						// 教练的用户信息
						viewHolder.coachView.setVisibility(View.VISIBLE);
					} else {
						viewHolder.coachView.setVisibility(View.GONE);
					}
					viewHolder.avatarView.setVisibility(View.VISIBLE);
					viewHolder.nicknameView.setVisibility(View.VISIBLE);
					// Clickability is restored here because a recycled view may come from a
					// recommended row that turned it off.
					viewHolder.imageViews[0].setClickable(true);
					
					// Posts without an avatar URL get the default image directly. Pending or
					// failed downloads show the same default.
					if (!TextUtils.isEmpty(post.getAvatar())) {
						Picasso.with(context)
							.load(post.getAvatar())
							.placeholder(R.mipmap.user_avatar_default)
							.error(R.mipmap.user_avatar_default)
							.into(viewHolder.avatarView);
					} else {
						viewHolder.avatarView.setImageResource(R.mipmap.user_avatar_default);
					}
					viewHolder.nicknameView.setText(post.getPostUserName());
					
					// Only forum lists show the post time; other lists keep its space but hide it.
					if(type == TYPE_POST_FORUM){
						viewHolder.timeView.setText(post.getTime());
					}else{
						viewHolder.timeView.setVisibility(View.INVISIBLE);
					}
					
					// 帖子内容
					//显示图片
					if (post.getImages() == null || post.getImages().isEmpty()) {
						viewHolder.imageLayout.setVisibility(View.GONE);
					} else {
						viewHolder.imageLayout.setVisibility(View.VISIBLE);
						setPostImages(viewHolder.imageViews, post.getImages());
					}
					
					// 赞帖子、回复帖子的数量
					viewHolder.praiseView.setText("" + post.getSupportNum());
					// Counts are concatenated with an empty string so setText receives text. The
					// int overload of setText would read the number as a string resource id.
					viewHolder.replyView.setText("" + post.getCommentNum());
					// The praise icon is set on every bind, so a recycled row does not keep the
					// previous post's state.
					if(post.isPraised()){
						viewHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_praised, 0, 0, 0);
					}else{
						viewHolder.praiseView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_praise_no, 0, 0, 0);
					}
					if (post.isPick()) {
						// 精帖
						viewHolder.pickedView.setVisibility(View.VISIBLE);
					} else {
						viewHolder.pickedView.setVisibility(View.INVISIBLE);
					}
					viewHolder.bottomLayout.setVisibility(View.VISIBLE);
				}
				// The row position is tagged on all nine slots after the image setup, so the click
				// listener can pair it with the per-slot index.
				for (int i = 0; i < 9; i++) {
					viewHolder.imageViews[i].setTag(R.id.post_list_image_layout, position);
				}
			}
		}
		
		return v;
	}
	
	
	private int getIconResource(int type) {
		// Post type 2 gets the question tag background; type 1 and every other value get the
		// default tag background.
		return type == PostListAdapter.TYPE_POST_MAIN ? R.drawable.post_other_tag_bg : (type == PostListAdapter.TYPE_POST_FORUM ? R.drawable.post_question_tag_bg : R.drawable.post_other_tag_bg);
	}
	
	/**
	 * Builds the title preceded by the tag name, padded with two spaces on each side, and one
	 * separating space. For tag "ab", characters 0 to 6 are painted white on the tag background
	 * colour. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
	 */
	private static Spanned createString(Context context, String tagName, CharSequence title) {
		String tag = "  " + tagName + "  ";
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(tag + " " + title.toString());
		stringBuilder.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.post_other_tag_background)), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		stringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return stringBuilder;
	}
	
	/**
	 * 设置推广图片
	 */
	private void setExtendImage(ImageView[] imageViews, List<ImageItem> list) {
		
		ImageItem image = list.get(0);
		// The image spans the screen width less 30 dp, with height scaled by the image's aspect
		// ratio. For example, a 1000 px width and a 600 by 300 image give a 500 px tall view.
		int width1 = Env.screenWidth - UIUtils.dip2px(context,30);
		int height1 = width1 * image.getHeight()/image.getWidth();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width1,height1);
		params.setMargins(imageSpace, imageSpace, imageSpace, imageSpace);
		for (int i = 0; i < 9; i++) {
			// Every slot, the visible one included, gets index -1 so the click listener ignores
			// taps on recommended images.
			imageViews[i].setTag(R.id.post_list_image1, -1);
			if (i == 0 && !TextUtils.isEmpty(image.getUrl())) {
				imageViews[i].setVisibility(View.VISIBLE);
				imageViews[i].setLayoutParams(params);
				Picasso.with(context).load(image.getUrl()).placeholder(R.drawable.image_loading_default).error(R.drawable.image_loading_default).into(imageViews[i]);
			} else {
				imageViews[i].setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置帖子图片
	 * 			图片规则：
	 * 			1张，按原图宽高比例显示
	 * 			4张，按2*2显示，第三个位置的图片不显示
	 * 			其余张数，按顺序依次显示
	 */
	private void setPostImages(ImageView[] imageViews, List<ImageItem> list) {
		int imageSize = list.size();
		if (imageSize == 1) {
			// 1张图片
			ImageItem image = list.get(0);
			// If its dimensions are unknown, a single image is shown as a square twice the grid
			// image size.
			int width = imageWidth * 2, height = imageWidth * 2;
			// The longer side is fixed at twice imageWidth and the other side is scaled to match.
			// With imageWidth 254, an 800 by 400 image becomes 508 by 254 and a 400 by 800 image
			// becomes 254 by 508.
			if (image.getWidth() != 0 && image.getHeight() != 0) {
				// 根据图片的原始宽高来设置ImageView的宽高
				if(image.getWidth() > image.getHeight()){
					//横图
					width = imageWidth * 2;
					height = width * image.getHeight()/image.getWidth();
				}else{
					//竖图
					height = imageWidth * 2;
					width = height * image.getWidth()/image.getHeight();
				}
				
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			params.setMargins(imageSpace, imageSpace, imageSpace, imageSpace);
			// Only slot 0 gets the custom size; the other slots are hidden below.
			imageViews[0].setLayoutParams(params);
			for (int i = 0; i < 9; i++) {
				// The index tag is set, and the image loaded, only when the sized URL is
				// non-empty.
				if (i == 0 && !TextUtils.isEmpty(image.getSmallImageUrl(width, height))) {
					imageViews[i].setTag(R.id.post_list_image1, i);
					imageViews[i].setVisibility(View.VISIBLE);
					Picasso.with(context).load(image.getSmallImageUrl(width, height)).placeholder(R.drawable.image_loading_default).error(R.drawable.image_loading_default).into(imageViews[i]);
				} else {
					imageViews[i].setVisibility(View.GONE);
				}
			}
		} else if (imageSize == 4) {
			// 2*2图片
			for (int i = 0; i < 9; i++) {
				imageViews[i].setLayoutParams(imageParams);
				// Slots 0, 1, 3 and 4 show images and slot 2 is skipped. Images 2 and 3 therefore
				// go to slots 3 and 4, and their index tags are shifted down by one to match list
				// positions.
				if (i >= 5 || i == 2) {
					imageViews[i].setVisibility(View.GONE);
				} else {
					imageViews[i].setVisibility(View.VISIBLE);
					if (i < 2) {
						imageViews[i].setTag(R.id.post_list_image1, i);
						if (!TextUtils.isEmpty(list.get(i).getSmallImageUrl(imageWidth, imageWidth))) {
							Picasso.with(context).load(list.get(i).getSmallImageUrl(imageWidth, imageWidth)).placeholder(R.drawable.image_loading_default).error(R.drawable.image_loading_default).into(imageViews[i]);
						}
					} else {
						imageViews[i].setTag(R.id.post_list_image1, i-1);
						if (!TextUtils.isEmpty(list.get(i-1).getSmallImageUrl(imageWidth, imageWidth))) {
							Picasso.with(context).load(list.get(i-1).getSmallImageUrl(imageWidth, imageWidth)).placeholder(R.drawable.image_loading_default).error(R.drawable.image_loading_default).into(imageViews[i]);
						}
					}
				}
			}
		} else {
			// Two, three, or five to nine images fill the slots in order. With more than nine,
			// only the first nine are shown. Hidden slots still get an index tag.
			for (int i = 0; i < 9; i++) {
				imageViews[i].setTag(R.id.post_list_image1, i);
				imageViews[i].setLayoutParams(imageParams);
				if (i < imageSize) {
					imageViews[i].setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(list.get(i).getSmallImageUrl(imageWidth, imageWidth))) {
						Picasso.with(context).load(list.get(i).getSmallImageUrl(imageWidth, imageWidth)).placeholder(R.drawable.image_loading_default).error(R.drawable.image_loading_default).into(imageViews[i]);
					}
				} else {
					imageViews[i].setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Creates a centred 16 sp tab label sized to wrap its content. Its horizontal margins and
	 * padding equal margin5, its vertical padding is twice that, it uses the tab indicator
	 * background, and its text colour comes from a colour state list.
	 */
	private TextView getTabView() {
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int margin = context.getResources().getDimensionPixelSize(R.dimen.margin5);
		params.setMargins(margin, 0, margin, 0);
		textView.setTextColor(context.getResources().getColorStateList(R.color.post_list_tab_textcolor));
		textView.setBackgroundResource(R.drawable.vpi__tab_indicator);
		textView.setGravity(Gravity.CENTER);
		textView.setOnClickListener(clickListener);
		textView.setLayoutParams(params);
		textView.setTextSize(16);
		textView.setPadding(margin, margin * 2, margin, margin * 2);
		return textView;
	}
	
	
	private class ViewHolder {
		RelativeLayout topContainer;		// 标签容器
		
		ImageView avatarView;				// 用户头像
		ImageView coachView;				// 教练标签
		TextView nicknameView;				// 用户昵称
		
		TextView titleIconView;				// 标题前面的标签
		TextView titleView;					// 帖子标题
		/**
		 * Parent of the nine image slots, hidden as a whole when a post has no images.
		 */
		LinearLayout imageLayout;
		ImageView[] imageViews;				// 帖子的图片列表
		TextView timeView; 					//发表时间
		
		TextView praiseView;				// 赞帖子的数量
		TextView replyView;					// 回复帖子的数量
		
		View bottomLayout;					// 赞/回复/精的容器
		View pickedView;					// 精标签
	}
	
	/**
	 * 功能描述：帖子图片的点击事件
	 */
	public interface OnImageClickListener {
		
		// 点击展示的图片
		public void onImageClick(int position, int imageIndex);
	}
	
}
