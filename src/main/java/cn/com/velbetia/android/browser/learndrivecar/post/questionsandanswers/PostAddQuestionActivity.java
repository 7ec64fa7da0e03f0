/*
 * Lets the user write a question and posts it as a new forum topic, sending request headers that
 * carry the login account's session id. The submit button and the retry dialog both only send
 * message 0 to mHandler, which runs postQuestion. postQuestion checks the text and the network,
 * shows a progress dialog and sends a form post with the headers built in init. On success it
 * opens PostAddQuestionSuccessActivity and sends a local broadcast; on any failure retry offers to
 * run the same path again.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.questionsandanswers;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.OnlyMessageDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.ActivityManagerUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.NetworkUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.SoftInputUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提问
 */
public class PostAddQuestionActivity extends BaseActivity {
    /**
     * Request headers reused by every post attempt; they are filled once in init, so the cookie
     * keeps whichever session id the login account had when the page opened.
     */
    private Map header = new HashMap();
    private EditText et_quesion_write;
    private TextView cancel;
    private TextView title;
    private int subjectId;
    private TextView submit;
    private NormalDialog normalDialog;

    /**
     * Progress dialog shown while a post is in flight; every outcome cancels it, either in the
     * callbacks or at the top of retry.
     */
    private OnlyMessageDialog onlyMessageDialog;
    private View.OnClickListener onClickListener;
    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected void loadViewLayout() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        setContentView(R.layout.post_question_write_activity);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void findViewById() {
        cancel = (TextView) findViewById(R.id.common_back_btn);
        title = (TextView) findViewById(R.id.common_tv_title);
        submit = (TextView) findViewById(R.id.common_tv_opt);
        et_quesion_write = (EditText) findViewById(R.id.et_quesion_write);

    }

    @Override
    protected void setListener() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.common_back_btn:
                        SoftInputUtils.closedSoftInput(PostAddQuestionActivity.this);
                        finish();
                        break;
                    case R.id.common_tv_opt:
                        // Submit does not post directly: it queues message 0 so that postQuestion
                        // runs from mHandler, the same route the retry button uses.
                        mHandler.sendEmptyMessage(0);
                        break;
                }

            }
        };
        cancel.setOnClickListener(onClickListener);
        submit.setOnClickListener(onClickListener);
        et_quesion_write.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enables submit from the first character. This only gates the button;
                // postQuestion still enforces the 5 to 50000 character range, so a 3-character
                // question is clickable but is rejected with a toast.
                if (editable.length() >= 1) {
                    submit.setEnabled(true);
                    submit.setTextColor(Color.WHITE);
                } else {
                    submit.setEnabled(false);
                    submit.setTextColor(Color.rgb(134, 185, 240));
                }
            }
        });

    }

    @Override
    protected void init() {
        // A missing extra gives 0, and for subject 0 postQuestion does nothing at all, not even a
        // toast.
        subjectId = getIntent().getIntExtra("subjectId", 0);
        header.put("App", Env.App);
        header.put("Version", Env.versionName);
        header.put("User-Agent", Env.USER_AGENT);
        header.put("Appsession", Env.Appsession);
        header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + AccountUtils.getLoginAccount(this).getSessionId());

        String question = getIntent().getStringExtra("question");
        // Optional prefilled text; the cursor moves to its end so that typing continues after it.
        if (question != null) {
            et_quesion_write.setText(question);
            et_quesion_write.setSelection(question.length());
        }

        onlyMessageDialog = new OnlyMessageDialog(this, "发布中...") {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Swallows the back key while the dialog shows, so the user cannot dismiss it and
                // must wait for a request callback to cancel it.
                if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        // Only these two subject ids bump a counter; any other id, 0 included, counts nothing.
        if (subjectId == 22505) {
            CountUtils.incCounterAsyn(Config.addques2Count);
        } else if (subjectId == 22487) {
            CountUtils.incCounterAsyn(Config.addques3Count);
        }

    }

    /**
     * Treats every message the same way: after normal dispatch it calls postQuestion, so the
     * message's what value is never read.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            postQuestion();

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page to Mofang under a fixed page name, paired with the onPause call below.
        Mofang.onResume(this, "提问编辑页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    /**
     * 发布提问
     */
    private void postQuestion() {
        // Checks run in order: a nonzero subject id, a length of at least 5, a length of at most
        // 50000, then an available network. The first failing check ends the attempt with a toast,
        // except subject 0, which ends it silently. Example: 4 characters gives the too-short
        // toast, 50001 gives the too-long toast, and 5 to 50000 go on.
        if (subjectId != 0) {
            String content = et_quesion_write.getText().toString();
            if (TextUtils.isEmpty(content) || content.length() < 5) {
                ToastUtils.show(this, "正文内容不能少于5个字");
            } else if (TextUtils.isEmpty(content) || content.length() > 50000) {
                ToastUtils.show(this, "正文内容不能超过50000字");
            } else {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(this, "网络不可用，请检查您的网络");
                } else {
                    // Shown before the request is sent so it covers the whole round trip; each
                    // callback path below cancels it.
                    onlyMessageDialog.show();
                    // Form fields of the create-topic call: fid carries the subject id as a string
                    // and message carries the raw text, while the other fields are fixed values.
                    Map map = new HashMap();
                    map.put("type", "question");
                    map.put("fid", subjectId + "");
                    map.put("message", content);
                    map.put("category", "问答");
                    map.put("agent", "11");
                    map.put("v", "2.0.0");
                    HttpUtils.post("https://bbs.carforum.example/xcappapi/1/topic/createTopic.ajax", "", header, map, new RequestCallBackHandler() {
                        @Override
                        public void onFailure(int errorCode, Exception error) {
                            if (onlyMessageDialog.isShowing()) {
                                onlyMessageDialog.cancel();
                            }
                            retry();
                        }


                        @Override
                        public Object doInBackground(HttpManager.PCResponse response) {
                            return null;
                        }

                        @Override
                        public void onResponse(Object content, HttpManager.PCResponse response) {

                            try {
                                // Success needs both HTTP 200 and a JSON "status" of 0. Any other
                                // code or status opens the retry dialog. A body that is not JSON
                                // prints the exception and opens the retry dialog too.
                                if (response.getCode() == 200 && new JSONObject(response.getResponse()).getInt("status") == 0) {
                                    if (onlyMessageDialog.isShowing()) {
                                        onlyMessageDialog.cancel();
                                    }
                                    // Passes on the subject id and this page's own isSubjectHome
                                    // extra, so the success page can pick its button text and
                                    // analytics labels.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("subjectId", subjectId);
                                    bundle.putBoolean("isSubjectHome", getIntent().getBooleanExtra("isSubjectHome", false));
                                    IntentUtils.startActivity(PostAddQuestionActivity.this, PostAddQuestionSuccessActivity.class, bundle);
                                    // Registers this activity with ActivityManagerUtils instead of
                                    // finishing it; the success page later calls
                                    // finishLastActivity or finishAllActivity.
                                    ActivityManagerUtils.addActivity(PostAddQuestionActivity.this);
                                    Intent intent = new Intent();
                                    // Local broadcast, delivered only inside this app, that
                                    // announces the successful post; this class sends it but
                                    // registers no receiver.
                                    intent.setAction("post.andQuestionSuccess.toCleanText");
                                    localBroadcastManager.sendBroadcast(intent);
                                } else {
                                    retry();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                retry();
                            }

                        }
                    });
                }

            }
        }
    }

    /**
     * Shared failure path for transport errors, non-200 codes, a nonzero status and unparsable
     * bodies. It closes the progress dialog if it is still open and offers cancel or retry.
     */
    private void retry() {
        if (onlyMessageDialog.isShowing()) {
            onlyMessageDialog.cancel();
        }
        normalDialog = showNormalDialog("发布失败！", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                normalDialog.cancel();
            }
        }, "重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                normalDialog.cancel();
                // Retry goes through mHandler and postQuestion again, so it rereads and rechecks
                // the current editor text rather than resending the old map.
                mHandler.sendEmptyMessage(0);
            }
        });
    }
}
