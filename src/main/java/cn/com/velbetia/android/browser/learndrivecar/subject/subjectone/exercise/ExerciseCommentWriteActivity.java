/*
 * Lets the user write a new comment on a question, or a reply when the intent carries a non-zero
 * dynaInfoId, and posts it to the comment endpoint. On submit, the text is emoji-filtered and
 * trimmed and must be 5 to 250 characters long. sendMessage then builds the form, and isReplaying
 * stays true until the request callback runs. When the response code is 0, a confirmation dialog
 * appears, and a shared Handler runnable closes the screen one second later, setting result 200
 * when source is 200. The top transparent strip, the back button and the back key all leave with
 * the same exit animation, but the back key does nothing while isReplaying is true.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.exercise;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.config.URLConfig;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.personal.info.BindPhoneActivity;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.DialogUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.EmojiFilter;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseCommentWriteActivity extends BaseActivity {

    /**
     * Transparent strip above the editor; tapping it closes the screen the same way as the back
     * button.
     */
    private View comment_top_trans_layout;

    private TextView back, title, submit;
    private EditText editText;
    private String nickName;
    private long questionId;
    /**
     * Non-zero means this screen replies to an existing comment; zero, the default when the extra
     * is absent, means a new top-level comment.
     */
    private int dynaInfoId = 0;
    private boolean isReplay;
    /**
     * Holds the text from the last submit tap after filtering and trimming; the same value is
     * passed to sendMessage.
     */
    private String textAfterFilter;
    /**
     * Only assigned after a successful post; onKeyDown dismisses it before finishing if it is
     * still showing.
     */
    private DisDialog dialog;

    private View.OnClickListener onClickListener;
    private Handler handler = new Handler();
    /**
     * Built on the first success and then reused; removing it before posting keeps at most one
     * pending copy.
     */
    private Runnable runnable;
    private boolean isReplaying = false;
    /**
     * Intent extra; a value of 200 makes every close that follows a successful post set result
     * code 200.
     */
    private int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Users without a bound phone are sent to the binding screen and this screen closes; any
        // other hadBind value keeps it open.
        if (PcgroupBrowser.hadBind==0){
            startActivity(new Intent(this, BindPhoneActivity.class));
            finish();
        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.exercise_comment_write_activity);
    }

    @Override
    protected void findViewById() {
        comment_top_trans_layout = findViewById(R.id.comment_top_trans_layout);
        back = (TextView) findViewById(R.id.edit_back_btn);
        title = (TextView) findViewById(R.id.edit_page_tittle);
        submit = (TextView) findViewById(R.id.exercise_comment_submit);
        editText = (EditText) findViewById(R.id.comment_edit);
    }

    @Override
    protected void setListener() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    //点击顶部透明部分
                    case R.id.comment_top_trans_layout:
                        finish();
                        // Every exit from this screen uses this same pair of animations.
                        overridePendingTransition(R.anim.sham_translate, R.anim.center_gradient_out);
                        break;
                    //点击返回按钮
                    case R.id.edit_back_btn:
                        finish();
                        overridePendingTransition(R.anim.sham_translate, R.anim.center_gradient_out);
                        break;
                    //点击提交
                    case R.id.exercise_comment_submit:
                        // Length is measured after emoji removal and trimming, so surrounding
                        // spaces and filtered characters don't count toward the 5 to 250 limit.
                        textAfterFilter = EmojiFilter.filterEmoji(editText.getText().toString()).trim();
                        // For example, four characters padded with spaces give a length of 4 here,
                        // so only the toast shows and no request is sent.
                        if (textAfterFilter.length() < 5) {
                            ToastUtils.show(ExerciseCommentWriteActivity.this, "字数不能少于5个字");
                        } else if (textAfterFilter.length() > 250) {
                            ToastUtils.show(ExerciseCommentWriteActivity.this, "字数不能多于250个字");
                        } else {
                            // This is set before the request is sent. Every path in the callback
                            // clears it again (failure, non-zero code, JSON error, success) while
                            // the screen is open. On a network-down early return it stays true,
                            // which keeps the back key from finishing this screen.
                            isReplaying = true;
                            sendMessage(textAfterFilter);
                        }
                        // Runs on every submit branch, so the field is trimmed in place even when
                        // the length check fails.
                        editText.setText(editText.getText().toString().trim());
                        // The cursor moves to the end only when containsEmoji finds no emoji in
                        // the trimmed text.
                        if (!EmojiFilter.containsEmoji(editText.getText().toString())) {
                            editText.setSelection(editText.getText().toString().trim().length());
                        }
                        break;
                }
            }
        };
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only the look changes: the button stays clickable at 0.4 alpha, and the length
                // rule is enforced on tap.
                if (s.length() > 0) {
                    submit.setAlpha(1.0f);
                } else {
                    submit.setAlpha(0.4f);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        comment_top_trans_layout.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
        submit.setOnClickListener(onClickListener);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // A missing extra leaves questionId at 0, and that value is still sent with the post.
        questionId = intent.getLongExtra("questionId", 0);
        dynaInfoId = intent.getIntExtra("dynaInfoId", 0);
        source = intent.getIntExtra("source", 0);
        if (dynaInfoId == 0) {
            isReplay = false;
        } else {
            isReplay = true;
        }
        // Users who are not logged in post under a fixed display name.
        if (AccountUtils.isLogin(this)) {
            nickName = AccountUtils.getLoginAccount(this).getNickName();
        } else {
            nickName = "学车宝典学员";
        }
        if (isReplay) {
            // The replied-to name comes from the nickName extra; the nickName field holds the
            // poster's own name.
            title.setText("回复" + intent.getStringExtra("nickName"));
        } else {
            title.setText("我来评论");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回时先隐藏输入法，再结束本Activity
            if (getWindow().getAttributes().softInputMode == 0) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            } else {
                if (!isReplaying) {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    finish();
                    overridePendingTransition(R.anim.sham_translate, R.anim.center_gradient_out);
                }
            }

        }
        // Returning true consumes every key-down event, not only back, so the default back
        // handling never runs.
        return true;
    }

    //发表评论
    private void sendMessage(String textAfterFilter) {
        if (!NetworkUtils.isNetworkAvailable(ExerciseCommentWriteActivity.this)) {
            ToastUtils.show(ExerciseCommentWriteActivity.this, "网络异常");
            return;
        } else {
            Map<String, String> params = new HashMap<>();
            // dynaInfoId is added only for replies; new comments leave it out.
            if (isReplay) {
                params.put("dynaInfoId", dynaInfoId + "");
            }
            params.put("questionId", questionId + "");
            params.put("topicTitle", textAfterFilter);
            params.put("nickName", nickName);
            // Client clock in milliseconds since the epoch, sent as text.
            params.put("publishTime", System.currentTimeMillis() + "");
            // The session id of the logged-in account is sent under the cookie key name taken from
            // Env.
            params.put(Env.COMMON_SESSION_ID_ON_COOKIE, AccountUtils.getLoginAccount(this).getSessionId());
            HttpUtils.post(URLConfig.commentSubmitUrl, "", null, params, new RequestCallBackHandler() {
                @Override
                public void onFailure(int errorCode, Exception e) {
                    ToastUtils.show(ExerciseCommentWriteActivity.this, "网络异常");
                    isReplaying = false;
                }

                @Override
                public Object doInBackground(HttpManager.PCResponse pcResponse) {
                    // Returns nothing, so onResponse parses the raw body from pcResponse itself.
                    return null;
                }

                @Override
                public void onResponse(Object data, HttpManager.PCResponse pcResponse) {
                    // The user may have left with the back button or the top area meanwhile.
                    if (isFinishing()) return;
                    try {
                        JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                        // getInt throws JSONException if code is missing or not numeric, and that
                        // case lands in the catch below.
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            View view = LayoutInflater.from(ExerciseCommentWriteActivity.this).inflate(R.layout.shenhe_dialog, null);
                            // Uses theme custome_dialog and num 1; num only selects the log
                            // message in DisDialog.onClick.
                            dialog = new DisDialog(ExerciseCommentWriteActivity.this, R.style.custome_dialog, 1);
                            DialogUtils.showCustomDialogNoTitleAndCustomListener(ExerciseCommentWriteActivity.this, view, dialog);
                            dialog.show();
                            isReplaying = false;
                            //一秒钟后自动移除dialog并且返回上一Activity;
                            if (runnable == null) {
                                runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        //返回；
                                        if (source == 200) {
                                            ExerciseCommentWriteActivity.this.setResult(200);
                                        }
                                        finish();
                                        overridePendingTransition(R.anim.sham_translate, R.anim.center_gradient_out);
                                    }
                                };
                            }
                            handler.removeCallbacks(runnable);
                            // A success at time t closes the screen at t plus 1000 ms; because of
                            // the remove above, a later success restarts the wait instead of
                            // queuing a second close.
                            handler.postDelayed(runnable, 1000);
                        } else {
                            ToastUtils.show(ExerciseCommentWriteActivity.this, "发表失败");
                            isReplaying = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isReplaying = false;
                    }
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "习题评论编辑页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending auto-close so it cannot dismiss the dialog or call finish after the
        // screen is destroyed.
        handler.removeCallbacks(runnable);
    }

    /**
     * Confirmation dialog whose cancel and back-key callbacks close the whole screen, using the
     * same result-code rule as the auto-close.
     */
    class DisDialog extends Dialog implements DialogInterface.OnKeyListener, DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

        /**
         * A value of 1 or 2 picks which message onClick logs; any other value logs nothing.
         */
        int num;

        public DisDialog(Context context, int num) {
            super(context);
            this.num = num;
        }

        public DisDialog(Context context, int theme, int num) {
            super(context, theme);
            this.num = num;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            Log.e("keymsg", "dialog cancel");
            if (source == 200) {
                ExerciseCommentWriteActivity.this.setResult(200);
            }
            ExerciseCommentWriteActivity.this.finish();
            ExerciseCommentWriteActivity.this.overridePendingTransition(R.anim.sham_translate, R.anim.center_gradient_out);
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returns true only for the back key, so other keys keep the dialog's default
            // handling.
            boolean click = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                click = true;
                Log.e("keymsg", "back key");
                if (source == 200) {
                    ExerciseCommentWriteActivity.this.setResult(200);
                }

                ExerciseCommentWriteActivity.this.finish();
                ExerciseCommentWriteActivity.this.overridePendingTransition(R.anim.sham_translate, R.anim.center_gradient_out);
            }
            return click;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (num == 1) {
                Log.e("keymsg", "ok press");
            } else if (num == 2) {
                Log.e("keymsg", "cancel press");
            }
        }
    }
}
