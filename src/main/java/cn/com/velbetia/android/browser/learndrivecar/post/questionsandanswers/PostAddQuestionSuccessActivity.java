/*
 * Confirmation page shown after a question is posted, driven by the subjectId and isSubjectHome
 * extras. init sets the title and picks the continue button's text from those extras. The back
 * button and the hardware back key both call ActivityManagerUtils.finishLastActivity, finish this
 * page and log a return-to-list event. The continue button calls finishAllActivity instead and
 * logs a label that depends on isSubjectHome. Subject ids 22486 and 22515 share one event key, and
 * an id outside the four listed logs no event.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.questionsandanswers;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.utils.ActivityManagerUtils;

import com.imofan.android.basic.Mofang;

/**
 * 提问添加成功
 */
public class PostAddQuestionSuccessActivity extends BaseActivity {
    private ImageView back;
    private TextView tv_back_to_continue;
    private TextView tv_title;

    /**
     * Read once in init from the launching intent; it is 0 when the extra is missing, and then no
     * event is ever logged.
     */
    private int subjectId;
    private boolean isSubjectHome;
    private View.OnClickListener onClickListener;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.post_add_question_success_activity);
        getWindow().setBackgroundDrawable(null);
    }

    @Override
    protected void findViewById() {
        back = (ImageView) findViewById(R.id.common_back_btn);
        tv_title = (TextView) findViewById(R.id.common_tv_title);
        tv_back_to_continue = (TextView) findViewById(R.id.tv_back_to_continue);

    }

    @Override
    protected void setListener() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.common_back_btn:
                        // Same sequence as the hardware back key in onKeyDown; a change to one
                        // should be mirrored in the other.
                        ActivityManagerUtils.finishLastActivity();
                        finish();
                        if (subjectId == 22486 || subjectId == 22515) {
                            Mofang.onEvent(PostAddQuestionSuccessActivity.this, "questions_success_k1_4", "返回列表页");
                        } else if (subjectId == 22505) {
                            Mofang.onEvent(PostAddQuestionSuccessActivity.this, "questions_success_k2", "返回列表页");
                        } else if (subjectId == 22487) {
                            Mofang.onEvent(PostAddQuestionSuccessActivity.this, "questions_success_k3", "返回列表页");
                        }
                        break;
                    case R.id.tv_back_to_continue:
                        // Calls finishAllActivity rather than finishLastActivity, which is the
                        // only navigation difference from the back button.
                        ActivityManagerUtils.finishAllActivity();
                        finish();


                        // The event label follows the same isSubjectHome split that init uses for
                        // the button text, so the logged label matches what the user saw.
                        if (isSubjectHome) {
                            if (subjectId == 22486 || subjectId == 22515) {
                                Mofang.onEvent(PostAddQuestionSuccessActivity.this, "questions_success_k1_4", "返回科目首页");
                            } else if (subjectId == 22505) {
                                Mofang.onEvent(PostAddQuestionSuccessActivity.this, "questions_success_k2", "返回科目首页");
                            } else if (subjectId == 22487) {
                                Mofang.onEvent(PostAddQuestionSuccessActivity.this, "questions_success_k3", "返回科目首页");
                            }
                        } else {
                            if (subjectId == 22486 || subjectId == 22515) {
                                Mofang.onEvent(PostAddQuestionSuccessActivity.this, "questions_success_k1_4", "返回继续看教程");
                            } else if (subjectId == 22505) {
                                Mofang.onEvent(PostAddQuestionSuccessActivity.this, "questions_success_k2", "返回继续看教程");
                            } else if (subjectId == 22487) {
                                Mofang.onEvent(PostAddQuestionSuccessActivity.this, "questions_success_k3", "返回继续看教程");
                            }
                        }
                        break;
                }

            }
        };
        back.setOnClickListener(onClickListener);
        tv_back_to_continue.setOnClickListener(onClickListener);

    }

    @Override
    protected void init() {
        subjectId = getIntent().getIntExtra("subjectId", 0);
        isSubjectHome = getIntent().getBooleanExtra("isSubjectHome", false);
        // Only when isSubjectHome is true does the label name a subject, and an id outside the
        // four listed leaves the layout's own text. Otherwise the label is always the
        // continue-tutorial text.
        if (isSubjectHome) {
            if (subjectId == 22486) {
                tv_back_to_continue.setText("返回科目一首页");
            } else if (subjectId == 22505) {
                tv_back_to_continue.setText("返回科目二首页");
            } else if (subjectId == 22487) {
                tv_back_to_continue.setText("返回科目三首页");
            }else if(subjectId==22515){
                tv_back_to_continue.setText("返回科目四首页");
            }
        } else {
            tv_back_to_continue.setText("继续看教程");
        }
        tv_title.setText("提问成功");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes and logs on back, then still hands the key event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityManagerUtils.finishLastActivity();
            finish();
            if (subjectId == 22486 || subjectId == 22515) {
                Mofang.onEvent(PostAddQuestionSuccessActivity.this, "questions_success_k1_4", "返回列表页");
            } else if (subjectId == 22505) {
                Mofang.onEvent(PostAddQuestionSuccessActivity.this, "questions_success_k2", "返回列表页");
            } else if (subjectId == 22487) {
                Mofang.onEvent(PostAddQuestionSuccessActivity.this, "questions_success_k3", "返回列表页");
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        // Reports this page to Mofang under its own fixed page name.
        Mofang.onResume(this, "提问成功页");
        super.onResume();
    }

}
