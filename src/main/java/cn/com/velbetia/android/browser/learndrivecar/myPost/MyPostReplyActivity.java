/*
 * Shows a reply box for a topic or one of its floors, launched with a topic id, floor id and floor
 * name in a bundle. onCreate reads those extras, finds the views and gives keyboard and
 * emoji-panel switching to KeyboardManager. KeyboardManager's callbacks reveal the toggle and send
 * buttons, and on the first layout change they build the emoji pager sized from the soft-input
 * height. Sending posts the text with the session cookie, and replyState lets only one request run
 * at a time; a JSON status of 0 closes the page. Tapping the area above the input closes the page
 * unless a send is still in flight.
 */
package cn.com.velbetia.android.browser.learndrivecar.myPost;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.PostExpression;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.post.adapter.PostWriteExpressionAdapter;
import cn.com.velbetia.android.browser.learndrivecar.post.util.ExpressionUtil;
import cn.com.velbetia.android.browser.learndrivecar.post.util.KeyboardManager;
import cn.com.velbetia.android.browser.learndrivecar.post.widget.ResizeLayout;
import cn.com.velbetia.android.browser.learndrivecar.post.widget.ViewPagerPointIndicator;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomException;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

import com.imofan.android.basic.Mofang;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPostReplyActivity extends Activity {

    private static final String TAG = "PostDetailActivity";
    private static final int STATE_LOADING = 1;//评论中
    private static final int STATE_ABLE = 2;//评论完毕
    /**
     * Starts at STATE_UNABLE. sendReply sets it to STATE_LOADING before the request, and every
     * response path resets it to STATE_ABLE. Only STATE_LOADING blocks sending and closing. Using
     * STATE_UNABLE before its declaration compiles because it is a static constant, which is set
     * when the class initialises, before any instance field.
     */
    private int replyState = STATE_UNABLE;//-1未初始化；2空闲；1忙碌
    private String floorName;
    private static final int STATE_UNABLE = -1;

    private static final String REPLY_MAIN_ID = "0";
    private ResizeLayout mRootLayout;
    private CustomException mExceptionView;
    private View mExpressionLayout;
    private ImageView mExpressionButton;
    private ViewPager mExpressionViewPager;
    private ViewPagerPointIndicator mViewPagerIndicator;
    private RelativeLayout topLayout;
    private PostWriteExpressionAdapter mExpressionAdapter;
    private EditText mEditText;
    private TextView mSendButton;
    private KeyboardManager mKeyboardManager;
    private List<PostExpression> mExpressions;

    private String topicId;//帖子id
    /**
     * REPLY_MAIN_ID means a reply to the topic itself. initData overwrites this from the intent,
     * so it becomes null when no floorId extra was supplied; sendReply then leaves out qid.
     */
    private String curReplyId = REPLY_MAIN_ID;//评论楼层的qid
    private String curReplyName = "";//评论楼层的用户名
    /**
     * Built on the thread that constructs the activity. The keyboard callbacks use it to queue
     * showing the send button so that this runs after the current callback returns.
     */
    private Handler handler = new Handler();

    /**
     * Static launcher. A null or empty topicId shows a toast instead of starting the screen. The
     * keys "id", "floorId" and "floorName" must match the ones initData reads.
     */
    public static void startActivity(Activity activity, String topicId, String floorId, String floorName) {
        if (!TextUtils.isEmpty(topicId)) {
            Bundle bundle = new Bundle();
            bundle.putString("id", topicId);
            bundle.putString("floorId", floorId);
            bundle.putString("floorName", floorName);
            IntentUtils.startActivityFromBottom(activity, MyPostReplyActivity.class, bundle);
        } else {
            ToastUtils.show(activity, "帖子不存在");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_reply_activity);
        // Order matters: initView uses floorName, which initData sets, for the hint.
        // registerListener dereferences views that initView finds.
        initData();
        initView();
        registerListener();
    }

    private void initData() {
        if (getIntent() != null) {
            topicId = getIntent().getStringExtra("id");
            curReplyId = getIntent().getStringExtra("floorId");
            floorName = getIntent().getStringExtra("floorName");
            // curReplyName starts as the floor name, so startReply receives the same id and name
            // when a logged-out user taps the field.
            curReplyName = floorName;
        }
    }

    private void initView() {
        mRootLayout = (ResizeLayout) findViewById(R.id.post_detail_root_layout);
        mExceptionView = (CustomException) findViewById(R.id.post_detail_exception);

        mExpressionButton = (ImageView) findViewById(R.id.post_detail_expression_button);
        mExpressionLayout = findViewById(R.id.post_detail_bottom_layout);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        mExpressionViewPager = (ViewPager) findViewById(R.id.post_detail_expression_viewpager);
        mViewPagerIndicator = (ViewPagerPointIndicator) findViewById(R.id.post_detail_viewpager_indicator);

        mSendButton = (TextView) findViewById(R.id.post_detail_send_button);
        mEditText = (EditText) findViewById(R.id.post_detail_edittext);
        mEditText.setHint("回复" + floorName);
        // When logged out, touch cannot focus the field. A tap instead goes through clickListener
        // to startReply, which requests focus and opens the soft input itself.
        if (!AccountUtils.isLogin(this)) {//如果是未登录状态，
            mEditText.setFocusableInTouchMode(false);
            mEditText.setOnClickListener(clickListener);
        }
        // Both buttons stay hidden until KeyboardManager reports a state; each of its three state
        // callbacks makes them visible again.
        mSendButton.setVisibility(View.GONE);
        mExpressionButton.setVisibility(View.INVISIBLE);
        mKeyboardManager = new KeyboardManager(this, mRootLayout, mEditText, mExpressionLayout, new KeyboardManager.OnLayoutChangeLister() {
            @Override
            public void onLayoutChanged() {
                // The adapter null check makes initBottomLayout run only on the first layout
                // change. Later changes reuse the same pager.
                if (mExpressionAdapter == null) {
                    initBottomLayout();
                }
            }

            @Override
            public void onExpressionLayoutShow() {
                //底部表情处于展示状态时， 点击输入框切换软键盘时可用
                mExpressionButton.setVisibility(View.VISIBLE);
                // The keyboard icon signals that a tap returns to the soft input, which matches
                // onExpressionButtonClick opening the soft input while the panel is open.
                mExpressionButton.setImageResource(R.mipmap.icon_keyboard);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSendButton.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onSoftInputShow() {
                //软键盘处于展示状态时， 点击输入框切换底部表情时可用
                mExpressionButton.setVisibility(View.VISIBLE);
                mExpressionButton.setImageResource(R.mipmap.icon_expression_post_detail);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSendButton.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onAllClose() {
                //键盘都关闭时， 提供切换到表情布局的按钮
                mExpressionButton.setVisibility(View.VISIBLE);
                mExpressionButton.setImageResource(R.mipmap.icon_expression_post_detail);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mSendButton.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    private void initBottomLayout() {
        // Page height is the soft-input height minus 50dp in pixels. For example, if
        // getSoftInputHeight returns 800 and 50dp converts to 100px, the grid gets 700px.
        int gridViewHeight = mKeyboardManager.getSoftInputHeight() - UIUtils.dip2px(this, 50);
        mExpressions = ExpressionUtil.getExpressionList(this);
        mExpressionAdapter = new PostWriteExpressionAdapter(this, mExpressions, gridViewHeight);
        mExpressionViewPager.setAdapter(mExpressionAdapter);
        // One indicator dot per adapter page, with page 0 focused first; onPageSelected keeps the
        // dot in step with swipes.
        mViewPagerIndicator.setCount(mExpressionAdapter.getCount());
        mViewPagerIndicator.setCurrentFocus(0);
        mExpressionAdapter.setOnExpressionClickListener(new PostWriteExpressionAdapter.OnExpressionClickListener() {
            @Override
            public void onExpressionClick(int iconPosition) {
                // Taps do nothing unless the field has focus. iconPosition indexes mExpressions
                // directly.
                if (mEditText.hasFocus()) {
                    PostExpression expression = mExpressions.get(iconPosition);
                    int index = mEditText.getSelectionStart();
                    Editable editable = mEditText.getEditableText();
                    // Inserts the expression's text token at the cursor, then re-renders the whole
                    // text through ExpressionUtil.replace. setText moves the cursor, so the
                    // selection is set again just past the token. For example, a cursor at 5 and a
                    // 4-character token give a cursor at 9. setText also fires mTextWatcher.
                    editable.insert(index, expression.getExpressionText());
                    mEditText.setText(ExpressionUtil.replace(MyPostReplyActivity.this, mEditText.getText()));
                    mEditText.setSelection(index + expression.getExpressionText().length());
                }
            }

            @Override
            public void onDeleteClick() {
                if (mEditText.hasFocus()) {
                    // Delete is simulated as a DEL key-down, so the EditText removes the character
                    // before the cursor through its normal key handling.
                    mEditText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            }
        });
        mExpressionViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int currentItem) {
                mViewPagerIndicator.setCurrentFocus(currentItem);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void registerListener() {
        mExpressionButton.setOnClickListener(clickListener);
        mSendButton.setOnClickListener(clickListener);
        topLayout.setOnClickListener(clickListener);
        mEditText.addTextChangedListener(mTextWatcher);
    }

    private void onExpressionButtonClick() {
        // Acts as a toggle: the panel open gives the keyboard, anything else gives the panel.
        if (mKeyboardManager.isExpressionLayoutOpen()) {
            mKeyboardManager.openSoftInput();
        } else {
            mKeyboardManager.openExpressionLayout();
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String content = editable.toString();
            // matches() needs the whole text to fit "\s*", so empty or blank text turns the button
            // grey and anything else turns it blue. The colour is only a cue; sendReply does its
            // own emptiness check.
            Pattern pattern = Pattern.compile("\\s*");
            if (content == null || pattern.matcher(editable.toString()).matches()) {
                mSendButton.setTextColor(Color.parseColor("#FFB0B0B0"));
            } else {
                mSendButton.setTextColor(Color.parseColor("#179FFF"));
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches by view id. The edit-text branch is reachable only when logged out,
            // because initView registers this listener on the field only in that case.
            int id = view.getId();
            if (id == R.id.post_detail_expression_button) {//表情
                onExpressionButtonClick();
            } else if (id == R.id.post_detail_send_button) {//发送评论
                sendReply();
            } else if (id == R.id.post_detail_edittext) {//未登录状态，点击输入框开始回复
                startReply(curReplyId,curReplyName);
            } else if (id == R.id.top_layout) {//点击空白区域，关闭页面
                // Closing is refused while a reply is being sent; otherwise the page finishes.
                if (replyState == STATE_LOADING) {//正在发送评论
                    ToastUtils.show(MyPostReplyActivity.this, "评论发送中，请稍后");
                } else {//结束页面
                    finish();
                }
            }
        }
    };

    /**
     * 切换回复的楼层并弹出软键盘
     */
    private void startReply(String userId, String nickName) {
        // Switches the target only when the current curReplyId is non-empty and differs from
        // userId; a switch clears the text and updates the hint. From clickListener the arguments
        // equal the current fields, so no switch happens and the call only focuses the field and
        // opens the keyboard.
        if (!TextUtils.isEmpty(curReplyId) && !curReplyId.equals(userId)) {
            curReplyId = userId;
            curReplyName = nickName;
            mEditText.setText("");
            if (!TextUtils.isEmpty(nickName)) {
                mEditText.setHint("回复" + nickName);
            } else {
                mEditText.setHint("");
            }
        }
        mEditText.requestFocus();
        mKeyboardManager.openSoftInput();
    }

    /**
     * 发送评论
     */
    private void sendReply() {
        // Without a topic id the method returns silently, with no toast.
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        if (replyState == STATE_LOADING) {//正在发送评论
            ToastUtils.show(MyPostReplyActivity.this, "评论发送中，请稍后");
            return;
        }
        String replyContent = mEditText.getText().toString();//发送内容
        // TextUtils.isEmpty checks only length, so an empty field leads to the empty-content toast
        // in the else branch.
        if (!TextUtils.isEmpty(replyContent)) {//发送内容不为空
            Map<String, String> headers = new HashMap<>();
            // The cookie is Env.COMMON_SESSION_ID_IN_COOKIE followed by the account's session id.
            // If there is no logged-in account, the method shows a toast and returns before
            // replyState changes.
            if (AccountUtils.isLogin(this) && AccountUtils.getLoginAccount(this) != null) {//用户已登陆,获取用户信息
                headers.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + AccountUtils.getLoginAccount(this).getSessionId());
            } else {//用户没有登陆，提示用户登陆
                ToastUtils.show(MyPostReplyActivity.this, "请登录后操作");
                return;
            }
            // Both input surfaces close and the state becomes STATE_LOADING before the request.
            // From here until a callback runs, sending and closing are blocked.
            mKeyboardManager.closeSoftInput();
            mKeyboardManager.closeExpressionLayout();
            replyState = STATE_LOADING;
            Map<String, String> params = new HashMap<>();
            params.put("tid", topicId);
            // These fixed values go with every reply.
            params.put("agent", "11");
            params.put("sendMsg", "true");
            // qid is sent only for a floor reply; a null or "0" id posts to the topic itself.
            if (curReplyId != null && !curReplyId.equals(REPLY_MAIN_ID)) {//有效qid
                params.put("qid", curReplyId);
            }
            // Shows the loading view; every callback path hides it again.
            mExceptionView.loading(true);
            params.put("message", replyContent);
            HttpUtils.post("http://bbs.forum.example/xcappapi/1/topic/postTopic.ajax", null, headers, params, new RequestCallBackHandler() {
                @Override
                public Object doInBackground(HttpManager.PCResponse pcResponse) {
                    // No background parsing happens; onResponse reads the raw response string on
                    // its own.
                    return null;
                }

                @Override
                public void onFailure(int errorCode, Exception e) {
                    // Failure resets the state so the user can retry. Timeouts and unknown hosts
                    // get the network toast, and other errors get the generic failure toast.
                    replyState = STATE_ABLE;
                    Log.v(TAG, "reply fail:" + e);
                    if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                        ToastUtils.showNetworkException(MyPostReplyActivity.this);
                    } else {
                        ToastUtils.show(MyPostReplyActivity.this, "回复失败");
                    }
                    mExceptionView.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(Object data, HttpManager.PCResponse response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponse());
                        // The state resets before the status check, so a failed post can be sent
                        // again. A missing status defaults to -1 and counts as failure.
                        replyState = STATE_ABLE;//发送完毕
                        if (jsonObject != null) {
                            int status = jsonObject.optInt("status", -1);//发言结果
                            // Only status 0 counts as success: the text is cleared and the page
                            // finishes.
                            if (status == 0) {
                                mEditText.setText("");
                                ToastUtils.show(MyPostReplyActivity.this, "回复成功");
                                finish();
                            } else {
                                ToastUtils.show(MyPostReplyActivity.this, "回复失败");
                            }
                        } else {
                            ToastUtils.show(MyPostReplyActivity.this, "回复失败");
                        }
                        mExceptionView.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        replyState = STATE_ABLE;
                        ToastUtils.show(MyPostReplyActivity.this, "回复失败");
                        mExceptionView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            ToastUtils.show(MyPostReplyActivity.this, "回复内容不能为空");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with Mofang.onPause in onPause, with the page label passed on resume.
        Mofang.onResume(this, "帖子终端页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
