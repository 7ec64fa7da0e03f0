package cn.com.velbetia.android.browser.learndrivecar.post;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.Forum;
import cn.com.velbetia.android.browser.learndrivecar.bean.PostExpression;
import cn.com.velbetia.android.browser.learndrivecar.bean.PostSendBean;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.personal.info.BindPhoneActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.LoginActivity;
import cn.com.velbetia.android.browser.learndrivecar.post.adapter.PictureGridAdapter;
import cn.com.velbetia.android.browser.learndrivecar.post.adapter.PostWriteExpressionAdapter;
import cn.com.velbetia.android.browser.learndrivecar.post.service.PostSendService;
import cn.com.velbetia.android.browser.learndrivecar.post.util.DraftUtil;
import cn.com.velbetia.android.browser.learndrivecar.post.util.ExpressionUtil;
import cn.com.velbetia.android.browser.learndrivecar.post.util.KeyboardManager;
import cn.com.velbetia.android.browser.learndrivecar.post.widget.ResizeLayout;
import cn.com.velbetia.android.browser.learndrivecar.post.widget.ViewPagerPointIndicator;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 发帖 / 提问：选圈子（从圈子首页进入时）、选标签、正文、表情、最多 9 张图片；
 * 未发送的内容按圈子存为草稿（数据库），发送交给 PostSendService 在后台上传，进度和结果以通知显示
 */
public class PostWriteActivity extends Activity {

	/**
	 * The same limit is passed to the picture picker and used to trim its result.
	 */
	public static final int MAX_PICTURE = 9;
	private static final int REQUEST_PICTURE = 1;
	private static final int REQUEST_CAMERA = 2;
	private static final int REQUEST_LOGIN = 3;

	private String forumId; // 传入的圈子，也是草稿的 key；从圈子首页进入时为空，需先选圈子
	private boolean isQuestionType; // 提问
	private Forum selectedForum;
	/**
	 * The chosen tag. null means none is chosen, and it is reset whenever the forum changes.
	 */
	private String category;
	private List<Forum> forums;
	/**
	 * The grid adapter and the picker share this list, so it must be changed in place (clear/add)
	 * and never replaced.
	 */
	private ArrayList<String> picturePaths = new ArrayList<String>();

	private ResizeLayout mRootLayout;
	private View forumLayout;
	private TextView forumButton;
	private EditText mEditText;
	private GridView photoGrid;
	private PictureGridAdapter pictureAdapter;
	private ImageView mExpressionButton;
	private View tagButton;
	private TextView tagTv;
	private View mExpressionLayout;
	private ViewPager mExpressionViewPager;
	private ViewPagerPointIndicator mViewPagerIndicator;
	private GridView tagGridView;
	private View popShadow;
	private List<String> popItems = new ArrayList<String>();
	private boolean popForForum;

	private PostWriteExpressionAdapter mExpressionAdapter;
	private List<PostExpression> mExpressions;
	private KeyboardManager mKeyboardManager;
	private DraftUtil draftUtil;

	/**
	 * @param forumId 圈子 id，为空时在本页选择
	 * @param isQuestionType true 发问答帖
	 */
	public static void startActivity(Activity activity, String forumId, boolean isQuestionType) {
		// These keys must match the ones read in onCreate.
		Bundle bundle = new Bundle();
		bundle.putString("forumId", forumId);
		bundle.putBoolean("isQuestionType", isQuestionType);
		IntentUtils.startActivity(activity, PostWriteActivity.class, bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_write_activity);
		forumId = getIntent().getStringExtra("forumId");
		isQuestionType = getIntent().getBooleanExtra("isQuestionType", false);
		// A missing forum list becomes empty, so later loops and lookups need no null checks.
		forums = PostSever.getForumDataList(this);
		if (forums == null) {
			forums = new ArrayList<Forum>();
		}
		// A null or unknown forumId leaves selectedForum null.
		selectedForum = findForum(forumId);
		draftUtil = new DraftUtil(this);
		initView();
		// Must run after initView, because it writes into the edit text, the grid adapter and the
		// forum/tag views.
		loadDraft();
	}

	private Forum findForum(String id) {
		for (Forum forum : forums) {
			// Null forum ids are skipped. A null id never matches, because equals(null) is false.
			if (forum.getForumId() != null && forum.getForumId().equals(id)) {
				return forum;
			}
		}
		return null;
	}

	private void initView() {
		findViewById(R.id.common_back_btn).setOnClickListener(clickListener);
		((TextView) findViewById(R.id.common_tv_title)).setText(isQuestionType ? "提问" : "发帖");
		TextView sendButton = (TextView) findViewById(R.id.common_tv_opt);
		sendButton.setText("发送");
		sendButton.setVisibility(View.VISIBLE);
		sendButton.setOnClickListener(clickListener);

		mRootLayout = (ResizeLayout) findViewById(R.id.post_write_root_layout);
		forumLayout = findViewById(R.id.post_write_forum_layout);
		forumButton = (TextView) findViewById(R.id.post_write_forum_button);
		mEditText = (EditText) findViewById(R.id.post_write_edittext);
		mEditText.setHint(isQuestionType ? "请描述你的问题" : "说点什么吧");
		photoGrid = (GridView) findViewById(R.id.post_write_photo_grid);
		mExpressionButton = (ImageView) findViewById(R.id.post_write_expression_button);
		tagButton = findViewById(R.id.post_write_tag_button);
		tagTv = (TextView) findViewById(R.id.post_write_tag_tv);
		mExpressionLayout = findViewById(R.id.post_write_bottom_layout);
		mExpressionViewPager = (ViewPager) findViewById(R.id.post_write_expression_viewpager);
		mViewPagerIndicator = (ViewPagerPointIndicator) findViewById(R.id.post_write_viewpager_indicator);
		tagGridView = (GridView) findViewById(R.id.post_write_tag_gridView);
		popShadow = findViewById(R.id.post_write_pop_shadow);

		// 指定了圈子就不用再选
		forumLayout.setVisibility(TextUtils.isEmpty(forumId) ? View.VISIBLE : View.GONE);
		showForum();

		pictureAdapter = new PictureGridAdapter(this, picturePaths);
		photoGrid.setAdapter(pictureAdapter);
		photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid has one more cell than there are paths. Clicks on picture cells do
				// nothing here.
				if (position == picturePaths.size()) { // 最后的“添加”格
					pickPictures();
				}
			}
		});

		forumButton.setOnClickListener(clickListener);
		tagButton.setOnClickListener(clickListener);
		mExpressionButton.setOnClickListener(clickListener);
		popShadow.setOnClickListener(clickListener);
		findViewById(R.id.post_write_photo_button).setOnClickListener(clickListener);
		findViewById(R.id.post_write_take_photo_button).setOnClickListener(clickListener);

		tagGridView.setAdapter(popAdapter);
		tagGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (popForForum) {
					// popItems was built from forums in the same order, so the position indexes
					// both lists.
					selectedForum = forums.get(position);
					// Tags belong to a forum, so a tag from the previous forum must not carry
					// over.
					category = null;
					showForum();
				} else {
					category = popItems.get(position);
					tagTv.setText(category);
				}
				hidePop();
			}
		});

		// The expression icon shows what tapping it will open next: the keyboard icon while the
		// panel is up, otherwise the expression icon.
		mKeyboardManager = new KeyboardManager(this, mRootLayout, mEditText, mExpressionLayout, new KeyboardManager.OnLayoutChangeLister() {
			@Override
			public void onSoftInputShow() {
				mExpressionButton.setImageResource(R.mipmap.icon_expression_post_detail);
			}

			@Override
			public void onExpressionLayoutShow() {
				mExpressionButton.setImageResource(R.mipmap.icon_keyboard);
			}

			@Override
			public void onAllClose() {
				mExpressionButton.setImageResource(R.mipmap.icon_expression_post_detail);
			}

			@Override
			public void onLayoutChanged() {
			}
		});
	}

	/**
	 * 显示所选圈子；问答帖不分标签，所选圈子没有标签时也不显示标签按钮
	 */
	private void showForum() {
		if (selectedForum != null) {
			forumButton.setText(selectedForum.getForumName());
		} else {
			forumButton.setText("选择圈子");
		}
		boolean hasTags = !isQuestionType && selectedForum != null && selectedForum.getTagList() != null
				&& selectedForum.getTagList().length > 0;
		tagButton.setVisibility(hasTags ? View.VISIBLE : View.GONE);
		tagTv.setText(category == null ? "选择标签" : category);
	}

	private void loadDraft() {
		PostSendBean draft = draftUtil.getDraftByForumId(draftKey());
		if (draft != null) {
			// A null draft body is shown as empty. The saved text goes through
			// ExpressionUtil.replace, as it does when an expression is inserted.
			mEditText.setText(ExpressionUtil.replace(this, draft.getPostSendContent() == null ? "" : draft.getPostSendContent()));
			mEditText.setSelection(mEditText.getText().length());
			if (draft.getImgPathList() != null) {
				for (String path : draft.getImgPathList()) {
					// Drops paths whose files no longer exist since the draft was saved.
					if (new File(path).exists()) {
						picturePaths.add(path);
					}
				}
				pictureAdapter.notifyDataSetChanged();
			}
			// A forum passed in wins. The draft's forum is used only when none was selected.
			if (selectedForum == null) {
				selectedForum = findForum(draft.getSendFid());
			}
			// Question posts have no tags. Their category is fixed when the bean is built.
			if (!isQuestionType) {
				category = draft.getCategory();
			}
			showForum();
		}
	}

	/** 草稿按传入的圈子保存，从圈子首页进入的草稿 key 为 "" */
	private String draftKey() {
		// A null and an empty forumId share the same draft key "".
		return forumId == null ? "" : forumId;
	}

	private PostSendBean buildPostSendBean() {
		PostSendBean bean = new PostSendBean();
		// forumId is the draft key, while sendFid is the target forum. The chosen forum wins over
		// the passed id.
		bean.setForumId(draftKey());
		bean.setSendFid(selectedForum != null ? selectedForum.getForumId() : forumId);
		bean.setCategory(isQuestionType ? "问答" : category);
		bean.setType(isQuestionType ? "question" : "topic");
		bean.setPostSendContent(mEditText.getText().toString());
		// A copy, so later picture edits do not change a bean already handed off.
		bean.setImgPathList(new ArrayList<String>(picturePaths));
		return bean;
	}

	private void send() {
		// The trimmed text is used only for the length check. The bean keeps the untrimmed text.
		String content = mEditText.getText().toString().trim();
		// Checks run in order: login, phone binding, forum, length, network, then one send at a
		// time. A failed check saves nothing and stays on the page.
		if (!AccountUtils.isLogin(this)) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, REQUEST_LOGIN);
		} else if (PcgroupBrowser.hadBind == 0) {
			IntentUtils.startActivity(this, BindPhoneActivity.class, null);
		} else if (TextUtils.isEmpty(forumId) && selectedForum == null) {
			ToastUtils.show(this, "请选择圈子");
		} else if (content.length() < 5) {
			ToastUtils.show(this, "正文内容不能少于5个字");
		} else if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showNetworkException(this);
		} else if (PostSendService.isPostSending()) {
			ToastUtils.show(this, "有帖子正在发送，请稍后");
		} else {
			PostSendBean bean = buildPostSendBean();
			// 先存草稿，发送成功后由 PostSendService 删除；失败时草稿还在
			draftUtil.saveDraft(bean);
			PostSendService.sendPost(this, bean);
			ToastUtils.show(this, "帖子发送中");
			Mofang.onEvent(this, "post_send", isQuestionType ? "提问" : "发帖");
			// Finishing directly skips onBackPressed, so the draft saved above is not saved again
			// or deleted.
			finish();
		}
	}

	private void pickPictures() {
		// Checked before opening the picker, so a full set never opens it.
		if (picturePaths.size() >= MAX_PICTURE) {
			ToastUtils.show(this, "最多只能添加" + MAX_PICTURE + "张图片");
			return;
		}
		Intent intent = new Intent(this, PictureListActivity.class);
		// The picker starts from the current selection, and its result replaces the whole list.
		intent.putStringArrayListExtra("selectedPics", picturePaths);
		intent.putExtra("limit", MAX_PICTURE);
		startActivityForResult(intent, REQUEST_PICTURE);
	}

	private void takePhoto() {
		if (picturePaths.size() >= MAX_PICTURE) {
			ToastUtils.show(this, "最多只能添加" + MAX_PICTURE + "张图片");
			return;
		}
		// With no output file given, the camera returns only a small bitmap in the "data" extra.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// resolveActivity returns null when no app can take the photo, which avoids
		// ActivityNotFoundException.
		if (intent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(intent, REQUEST_CAMERA);
		} else {
			ToastUtils.show(this, "没有可用的相机");
		}
	}

	/** 相机返回的照片存成文件，和相册图片一样按路径上传 */
	private void saveCameraPhoto(Bitmap bitmap) {
		// Uses the external cache and falls back to the internal cache when that is unavailable.
		// The timestamped name keeps earlier photos from being overwritten.
		File file = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
				"post_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			// The path is added only after the write succeeds. On any exception the photo is
			// dropped with only a stack trace.
			picturePaths.add(file.getAbsolutePath());
			pictureAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null) {
			ArrayList<String> list = data.getStringArrayListExtra("photoList");
			if (list != null) {
				// 相册页返回的是完整的已选列表
				picturePaths.clear();
				// Trims the result to MAX_PICTURE. For example, 12 returned paths keep the first
				// 9.
				for (int i = 0; i < list.size() && i < MAX_PICTURE; i++) {
					picturePaths.add(list.get(i));
				}
				pictureAdapter.notifyDataSetChanged();
			}
		} else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null
				&& data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
			saveCameraPhoto((Bitmap) data.getExtras().get("data"));
		}
	}

	private void showPop(boolean forForum) {
		// Records which list the grid shows, so the item click knows whether a position means a
		// forum or a tag.
		popForForum = forForum;
		popItems.clear();
		if (forForum) {
			for (Forum forum : forums) {
				popItems.add(forum.getForumName());
			}
		} else if (selectedForum != null && selectedForum.getTagList() != null) {
			for (String tag : selectedForum.getTagList()) {
				popItems.add(tag);
			}
		}
		popAdapter.notifyDataSetChanged();
		tagGridView.setVisibility(View.VISIBLE);
		popShadow.setVisibility(View.VISIBLE);
	}

	private void hidePop() {
		tagGridView.setVisibility(View.GONE);
		popShadow.setVisibility(View.GONE);
	}

	private void initExpressionLayout() {
		// The panel height is the keyboard height minus 50dp. For example, an 800px keyboard at
		// density 2 gives 700px.
		int gridHeight = mKeyboardManager.getSoftInputHeight() - UIUtils.dip2px(this, 50);
		if (gridHeight <= 0) { // 键盘还没弹出过，不知道高度
			gridHeight = UIUtils.dip2px(this, 150);
		}
		// Built lazily, on the first tap of the expression button.
		mExpressions = ExpressionUtil.getExpressionList(this);
		mExpressionAdapter = new PostWriteExpressionAdapter(this, mExpressions, gridHeight);
		mExpressionViewPager.setAdapter(mExpressionAdapter);
		mViewPagerIndicator.setCount(mExpressionAdapter.getCount());
		mViewPagerIndicator.setCurrentFocus(0);
		mExpressionAdapter.setOnExpressionClickListener(new PostWriteExpressionAdapter.OnExpressionClickListener() {
			@Override
			public void onExpressionClick(int position) {
				PostExpression expression = mExpressions.get(position);
				int cursorPosition = mEditText.getSelectionStart();
				Editable editable = mEditText.getEditableText();
				// The text is inserted at the cursor, then the whole text is re-run through
				// replace, which resets the text. The cursor is then restored just after the
				// insert: cursor 3 plus 4 characters gives 7.
				editable.insert(cursorPosition, expression.getExpressionText());
				mEditText.setText(ExpressionUtil.replace(PostWriteActivity.this, mEditText.getText()));
				mEditText.setSelection(cursorPosition + expression.getExpressionText().length());
			}

			@Override
			public void onDeleteClick() {
				// Sent as a delete key event, so it removes text the way the keyboard's backspace
				// would.
				mEditText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			}
		});
		mExpressionViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mViewPagerIndicator.setCurrentFocus(position);
			}
		});
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.common_back_btn) {
				onBackPressed();
			} else if (id == R.id.common_tv_opt) {
				send();
			} else if (id == R.id.post_write_forum_button) {
				showPop(true);
			} else if (id == R.id.post_write_tag_button) {
				showPop(false);
			} else if (id == R.id.post_write_pop_shadow) {
				hidePop();
			} else if (id == R.id.post_write_photo_button) {
				pickPictures();
			} else if (id == R.id.post_write_take_photo_button) {
				takePhoto();
			} else if (id == R.id.post_write_expression_button) {
				// The expression panel and its adapter are created on first use only.
				if (mExpressionAdapter == null) {
					initExpressionLayout();
				}
				// Toggles between the panel and the keyboard. Closing the panel brings the
				// keyboard back.
				if (mKeyboardManager.isExpressionLayoutOpen()) {
					mKeyboardManager.closeExpressionLayout();
					mKeyboardManager.openSoftInput();
				} else {
					mKeyboardManager.openExpressionLayout();
				}
			}
		}
	};

	@Override
	public void onBackPressed() {
		// Back closes the popup first, then the expression panel, and only then leaves the page.
		if (tagGridView.getVisibility() == View.VISIBLE) {
			hidePop();
			return;
		}
		if (mKeyboardManager.isExpressionLayoutOpen()) {
			mKeyboardManager.closeExpressionLayout();
			return;
		}
		// 写了内容就存草稿，否则删掉旧草稿
		if (mEditText.getText().toString().trim().length() > 0 || !picturePaths.isEmpty()) {
			draftUtil.saveDraft(buildPostSendBean());
			ToastUtils.show(this, "已保存草稿");
		} else {
			// Removes the draft under this page's key, so an emptied post does not come back next
			// time.
			draftUtil.deleteDraftByForumId(draftKey());
		}
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, isQuestionType ? "提问页" : "发帖页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	/** 选圈子 / 选标签的弹出格子 */
	private BaseAdapter popAdapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return popItems.size();
		}

		@Override
		public Object getItem(int position) {
			return popItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(PostWriteActivity.this).inflate(R.layout.post_write_tag_griditem, parent, false);
			}
			((TextView) convertView).setText(popItems.get(position));
			return convertView;
		}
	};
}
