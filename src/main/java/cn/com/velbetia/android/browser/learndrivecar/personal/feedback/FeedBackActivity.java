/*
 * Shows a feedback conversation and lets the user submit new feedback through MFFeedbackService.
 * setList asks the service to check for replies, and either outcome posts CREATE to myHander,
 * which loads the locally stored items into a FeedBackAdapter. Tapping the submit view checks the
 * network, the 150-character limit and blank text, then submits; the service callbacks post
 * SUCCEED or FAILED to the same handler. As a result, all UI updates run in handleMessage on the
 * handler's thread, and the feedbacks list is shared with the adapter so that inserts show after
 * notifyDataSetChanged.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal.feedback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseStartActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.feedback.MFFeedback;
import com.imofan.android.basic.feedback.MFFeedbackReplyListener;
import com.imofan.android.basic.feedback.MFFeedbackService;
import com.imofan.android.basic.feedback.MFFeedbackSubmitListener;

import java.util.Collections;
import java.util.List;

public class FeedBackActivity extends BaseStartActivity implements
		View.OnClickListener {
	private ImageView common_back_btn;
	private EditText feedBackEdit;
	private TextView common_tv_opt;
	private TextView common_tv_title;
	private TextView add_qq_view;

	private FeedBackAdapter adapter;
	private ProgressBar progressBar;
	/**
	 * Message codes for myHander. SUCCEED and FAILED come from the submit callbacks, CREATE comes
	 * from the update callbacks, and UPDATED only re-notifies the adapter.
	 */
	private final int SUCCEED = 1;
	private final int FAILED = 0;
	private final int UPDATED = 3;
	private final int CREATE = 4;

	private ListView lv;

	/**
	 * Stays null until the first CREATE message; it is the same list instance the adapter reads,
	 * so adding to it changes the rows.
	 */
	private List<MFFeedback> feedbacks;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.app_feed_back);
		getWindow().setBackgroundDrawable(null);
	}

	@Override
	protected void findViewById() {
		common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
		feedBackEdit = (EditText) findViewById(R.id.feedback_edit);
		common_tv_opt = (TextView) findViewById(R.id.common_tv_opt);
		common_tv_title = (TextView) findViewById(R.id.common_tv_title);
		add_qq_view = (TextView) findViewById(R.id.add_qq_view);
		progressBar = (ProgressBar) findViewById(R.id.feedback_loading_progress);
		lv = (ListView) findViewById(R.id.feedback_listview);
	}

	@Override
	protected void init() {
		// Increments the feedback counter asynchronously once each time the page is set up.
		CountUtils.incCounterAsyn(Config.feedbackCount);
		// 进入页面时隐藏软键盘
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// 设置EditText的显示高度为手机屏幕高度的1/5
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				Env.screenHeight / 5);
		// Uses integer division, so a 1920-pixel screen height gives a 384-pixel-tall edit box;
		// this needs feedBackEdit to be bound already.
		feedBackEdit.setLayoutParams(lp);

		common_tv_title.setText("我要反馈");
		common_tv_opt.setText("提交");
		common_tv_opt.setVisibility(View.VISIBLE);
		// Dimmed to match the disabled state set in setListener; textWatcher restores full alpha
		// once text exists.
		common_tv_opt.setAlpha(0.5f);
		
		setList();
	}

	@Override
	protected void setListener() {
		common_back_btn.setOnClickListener(this);
		feedBackEdit.setOnClickListener(this);
		feedBackEdit.addTextChangedListener(textWatcher);
		common_tv_opt.setOnClickListener(this);
		// Must come after setOnClickListener, because registering a click listener makes the view
		// clickable again.
		common_tv_opt.setClickable(false);
		add_qq_view.setOnClickListener(this);
	}

	/**
	 * Loading starts here, but the list only appears later, when a callback posts CREATE.
	 */
	private void setList() {
		lv.setClickable(false);
		MFFeedbackService.update(this, new MFFeedbackReplyListener() {

			@Override
			public void onDetectedNothing() {
				// The list is rebuilt from the local store whether or not new replies were found;
				// the passed list is not read.
				myHander.obtainMessage(CREATE).sendToTarget();
			}

			@Override
			public void onDetectedNewReplies(List<MFFeedback> feedbacks) {
				myHander.obtainMessage(CREATE).sendToTarget();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// These are independent if checks rather than else-if, but any one view id matches at most
		// one branch.
		if (v.getId() == R.id.common_back_btn) {
			finish();
		}

		if (v.getId() == R.id.feedback_edit) {
			feedBackEdit.setCursorVisible(true);
		}
        if (v.getId() == R.id.add_qq_view) {
			// Newer SDK levels use the ClipData clipboard API; older ones use the legacy text
			// clipboard, and both copy the same fixed number.
			if (Build.VERSION.SDK_INT > 11) {
				ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData myClip = ClipData.newPlainText("", "123456789");
				c.setPrimaryClip(myClip);

			} else {
				android.text.ClipboardManager c = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				c.setText("123456789");
			}
			ToastUtils.show(this, "QQ号已复制");
		}

		if (v.getId() == R.id.common_tv_opt) {
			// Without a network, submission stops here and the text is kept.
			if(!NetworkUtils.isNetworkAvailable(getApplicationContext())){
				ToastUtils.show(this, Toast.LENGTH_SHORT,
				"网络未连接");
			}else{				
				
				String str = feedBackEdit.getText().toString();
				// Limit check comes before the blank check, so 150 characters pass and 151 are
				// rejected with a toast.
				if (Math.round((str.length())) <= 150) {
					// Whitespace-only input such as "   " passes the text watcher but is rejected
					// here and the field is cleared.
					if (str == null || str.length() <= 0 || str.trim().length() <= 0) {					
						feedBackEdit.setText("");
						Toast.makeText(FeedBackActivity.this, "请输入您的反馈意见!",
								Toast.LENGTH_SHORT).show();					
					}else{
						progressBar.setVisibility(View.VISIBLE);
						// Blocks repeat taps while the request is pending; SUCCEED and FAILED both
						// make it clickable again.
						common_tv_opt.setClickable(false);
						MFFeedback mfFeedback = new MFFeedback(str);
						// User type 0 makes FeedBackAdapter draw this item in the user-side
						// layout.
						mfFeedback.setUserType(0);
						MFFeedbackService.submit(this, mfFeedback,
								new MFFeedbackSubmitListener() {
									@Override
									public void onSubmitSucceeded(
											MFFeedback feedback) {
										myHander.obtainMessage(SUCCEED, feedback).sendToTarget();
	

									}
	
									@Override
									public void onSubmitFailed() {
										myHander.obtainMessage(FAILED).sendToTarget();
									}
	
								});				
					}
				}else{
						Toast.makeText(FeedBackActivity.this, "提交失败，不能多于150字!",
						Toast.LENGTH_SHORT).show();
				}					
			}

			
		}
	}

	/**
	 * Created without an explicit Looper, so it handles messages on the thread that built the
	 * activity; the submit and update callbacks reach the views only through it.
	 */
	private Handler myHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCEED:
				progressBar.setVisibility(View.GONE);
				common_tv_opt.setClickable(true);
				Toast.makeText(FeedBackActivity.this, "您的反馈意见已经发送",
						Toast.LENGTH_SHORT).show();
				feedBackEdit.setText("");
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(feedBackEdit.getWindowToken(), 0);
				// If CREATE has not run yet, the list and adapter do not exist, so the sent item
				// is not shown until the list is loaded.
				if (feedbacks != null) {
					// Index 0 places the new item in the first row, beside the reversed stored
					// list.
					feedbacks.add(0, (MFFeedback) msg.obj);
					adapter.notifyDataSetChanged();
				}
				break;
			case FAILED:
				progressBar.setVisibility(View.GONE);
				common_tv_opt.setClickable(true);
				Toast.makeText(FeedBackActivity.this, "反馈发送失败！",
						Toast.LENGTH_SHORT).show();
				// A failed send also discards the typed text.
				feedBackEdit.setText("");
				break;
			case UPDATED:
				adapter.notifyDataSetChanged();
				break;
			case CREATE:
				// Each CREATE replaces both the list and the adapter, so earlier inserts are
				// dropped in favour of the stored state.
				feedbacks = MFFeedbackService.getLocalAllReply(FeedBackActivity.this);
					Collections.reverse(feedbacks);
				adapter = new FeedBackAdapter(FeedBackActivity.this, feedbacks);				
				lv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Any character, including spaces, enables the submit view; blank text is rejected
			// only on submit.
			if (s.length() > 0) {
				common_tv_opt.setClickable(true);
				common_tv_opt.setAlpha(1);
			} else {
				common_tv_opt.setClickable(false);
				common_tv_opt.setAlpha(0.5f);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};


	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to Mofang; onResume reports the page under its title.
		Mofang.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "我要反馈");
	}

	
}
