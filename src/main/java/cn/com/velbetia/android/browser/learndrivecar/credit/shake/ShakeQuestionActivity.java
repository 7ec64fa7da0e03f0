/*
 * Shows one driving-test question reached by shaking, lets the user pick one answer, and closes
 * when the phone is shaken again. init loads the question by the "questionid" extra and fetches
 * the number of shakes left. SubjectFourAdapter draws the options. On the first tick it stores the
 * choice in choiceAnswers and done, redraws the list, and for a right answer posts a reward
 * request and plays a pulsing scale animation. onSensorChanged reads the accelerometer, which is
 * registered only between onResume and onPause, and returns RESULT_OK with a "Shake" extra.
 * ShakeLock is set while the first-time shake tip is on screen and cleared by its button; while
 * set, a shake can't close the page.
 */
package cn.com.velbetia.android.browser.learndrivecar.credit.shake;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseFragmentActivity;
import cn.com.velbetia.android.browser.learndrivecar.bean.Question;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.ToastUtils;

import com.imofan.android.basic.Mofang;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ShakeQuestionActivity extends BaseFragmentActivity implements View.OnClickListener, SensorEventListener {


    TextView tv_question_title;
    ListView choose_listview;
    TextView tv_shake_count;
    TextView btn_shake_question_tip_know;
    ViewGroup ll_shake_tip;
    LinearLayout ll_choose_tip;
    LinearLayout ll_choose_tip_tx;
    ImageView ll_choose_tip_img;
    TextView tv_choose_tip_10;
    ImageView common_back_btn;

    SubjectFourAdapter adapter;
    private Question question;
    private Integer questionId;
    /**
     * 0-based list position of the picked option; getView compares it with position, while the
     * stored right answer is 1-based.
     */
    private Integer choiceAnswers;// 用户选择的答案
    public static Integer ShakeQuestionActivityCode = 6;
    /**
     * Set on the first checked change and never reset here, so a question can be answered only
     * once per activity instance.
     */
    private boolean done = false;// 该题回答后不再可以选
    /**
     * True while the first-time shake tip is shown; onSensorChanged ignores shakes until the tip's
     * button clears it.
     */
    private boolean ShakeLock = false;


    /**
     * Time and per-axis readings of the last accepted accelerometer sample. mLastTime starts at 0,
     * so the first event gives a huge interval and a near-zero speed; it only seeds these values.
     */
    private long mLastTime;
    private float mLastX;
    private float mLastY;
    private float mLastZ;
    /**
     * Logged-in account read in init; its user id and session id go into both requests.
     */
    Account account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Plays the shake success sound once each time the activity is created.
        MediaPlayer mp = MediaPlayer.create(this, R.raw.shakesuccess);
        mp.setLooping(false);
        mp.start();
    }

    @Override
    protected void findViewById() {
        tv_question_title = (TextView) findViewById(R.id.tv_question_title);
        choose_listview = (ListView) findViewById(R.id.choose_listview);
        tv_shake_count = (TextView) findViewById(R.id.tv_shake_count);
        btn_shake_question_tip_know = (TextView) findViewById(R.id.btn_shake_question_tip_know);
        ll_shake_tip = (ViewGroup) findViewById(R.id.ll_shake_tip);
        ll_choose_tip = (LinearLayout) findViewById(R.id.ll_choose_tip);
        ll_choose_tip_tx = (LinearLayout) findViewById(R.id.ll_choose_tip_tx);
        ll_choose_tip_img = (ImageView) findViewById(R.id.ll_choose_tip_img);
        tv_choose_tip_10 = (TextView) findViewById(R.id.tv_choose_tip_10);
        common_back_btn = (ImageView) findViewById(R.id.common_back_btn);
    }

    @Override
    protected void loadViewLayout() {
        // Sets the content view that findViewById searches, so it has to run before the view
        // lookups.
        setContentView(R.layout.activity_shake_question);

    }

    @Override
    protected void init() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The account must be read before RefreshShakeCount, which builds its cookie and
        // parameters from it; init also needs the views already bound.
        account = AccountUtils.getLoginAccount(this);
        RefreshShakeCount();

        // A missing extra gives id 0; the lookup result is dereferenced at once, so the question
        // must exist.
        questionId = getIntent().getIntExtra("questionid", 0);
        question = questionService.findQuestionByQuestionId(questionId);
        tv_question_title.setText(question.getContent());
        // The adapter reads question on every getCount and getView call, so it is created only
        // after question is set.
        adapter = new SubjectFourAdapter();
        choose_listview.setAdapter(adapter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening only between onResume and onPause stops shakes from ending the page while it
        // is in the background.
        sensorManager.registerListener(this, sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        Mofang.onResume(this, "摇一题答题页");
        // Runs on every resume, so each return to this page counts again.
        CountUtils.incCounterAsyn(Config.shakeQuestionCount);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
        Mofang.onPause(this);
    }


    @Override
    protected void setListener() {
        btn_shake_question_tip_know.setOnClickListener(this);
        common_back_btn.setOnClickListener(this);
    }

    /**
     * Redraws every row so that getView applies the answered marks and disables the options once
     * done is set.
     */
    public void choiceAnswers() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches the number of shakes left for the logged-in account and shows it in tv_shake_count.
     */
    private void RefreshShakeCount() {

        Map<String, String> header = new HashMap<String, String>();
        // The session id goes into a Cookie header and the account id into a request parameter;
        // account must be non-null here.
        header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());

        Map<String,String> bodyMap = new HashMap<String,String>();
        bodyMap.put("accountId",account.getUserId());
        HttpUtils.get("http://mobile.driving.example/s/xcbd/nocache/xueche/getLeftShakeCount.xsp", "", header, bodyMap,new RequestCallBackHandler() {
            // On failure the counter keeps whatever text it already has.
            @Override
            public void onFailure(int i, Exception e) {

            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(
                            pcResponse.getResponse());
                    if (jsonObject != null) {
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            // Only code 0 updates the text. A missing key or a non-JSON body ends
                            // in the catch, where it is only printed.
                            tv_shake_count.setText(jsonObject.getString("shakeCount"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btn_shake_question_tip_know) {
            // Shaking is unlocked at the click itself, not when the fade ends.
            ShakeLock = false;
            // Fades the tip to transparent over one second, then removes it from layout so it no
            // longer covers the list.
            ll_shake_tip
                    .animate()
                    .alpha(0.0f)
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ll_shake_tip.setVisibility(View.GONE);
                        }
                    });
            ll_shake_tip.animate().start();
        } else if (v == common_back_btn) {
            // Leaves without calling setResult, so the caller gets the default canceled result
            // rather than the shake result.
            this.finish();
        }
    }

    /**
     * 摇一摇
     **/
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long currentTime = System.currentTimeMillis();
            // Samples less than 350 ms after the last accepted one are dropped without updating
            // the stored values, so each comparison spans at least 350 ms.
            if ((currentTime - mLastTime) > 350) {
                long timeInterval = currentTime - mLastTime;
                // Speed is the change in the sum of the three axes per millisecond, times 10000.
                // Example: a sum going from 9.8 to 24.8 over 400 ms gives 15 / 400 * 10000 = 375,
                // above 350, so it counts as a shake. The same change over 500 ms gives 300 and
                // does not.
                float shakeSpeed = Math.abs(event.values[0] + event.values[1]
                        + event.values[2] - mLastX - mLastY - mLastZ)
                        / timeInterval * 10000;
                // The shake hands RESULT_OK with "Shake" true back to the caller; the
                // ShakeActivity class named in the intent only labels the result data.
                if (!ShakeLock&&shakeSpeed > 350) {
                    Intent intent = new Intent(ShakeQuestionActivity.this,ShakeActivity.class);
                    intent.putExtra("Shake",true);
                    setResult(RESULT_OK,intent);
                    finish();
                }
                // Still runs after finish is called, because finish does not return from this
                // method.
                mLastTime = currentTime;
                mLastX = event.values[0];
                mLastY = event.values[1];
                mLastZ = event.values[2];
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    //摇一摇变量

    SensorManager sensorManager = null;

    //动画效果
    private void playHeartbeat(TextView icon) {

        //第一步
        PropertyValuesHolder pvh1ScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 2.3f);
        PropertyValuesHolder pvh1ScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 2.3f);

        //第二步
        PropertyValuesHolder pvh2ScaleX = PropertyValuesHolder.ofFloat("scaleX", 2.3f, 1.8f);
        PropertyValuesHolder pvh2ScaleY = PropertyValuesHolder.ofFloat("scaleY", 2.3f, 1.8f);

        //第三步
        PropertyValuesHolder pvh3ScaleX = PropertyValuesHolder.ofFloat("scaleX",1.8f, 2.3f);
        PropertyValuesHolder pvh3ScaleY = PropertyValuesHolder.ofFloat("scaleY",1.8f, 2.3f);

        //第四步
        PropertyValuesHolder pvh4ScaleX = PropertyValuesHolder.ofFloat("scaleX", 2.3f, 1f);
        PropertyValuesHolder pvh4ScaleY = PropertyValuesHolder.ofFloat("scaleY", 2.3f, 1f);


        // Four 400 ms steps play one after another after an 800 ms delay: grow from 1x to 2.3x,
        // shrink to 1.8x, grow to 2.3x, then back to 1x. That is about 2.4 s in all, like a
        // heartbeat.
        ObjectAnimator heartBeat1Animator = ObjectAnimator.ofPropertyValuesHolder(
                icon, pvh1ScaleX, pvh1ScaleY);
        heartBeat1Animator.setStartDelay(800);
        heartBeat1Animator.setDuration(400);
        heartBeat1Animator.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator heartBeat2Animator = ObjectAnimator.ofPropertyValuesHolder(
                icon, pvh2ScaleX, pvh2ScaleY);
        heartBeat2Animator.setDuration(400);
        heartBeat2Animator.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator heartBeat3Animator = ObjectAnimator.ofPropertyValuesHolder(
                icon, pvh3ScaleX, pvh3ScaleY);
        heartBeat3Animator.setDuration(400);
        heartBeat3Animator.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator heartBeat4Animator = ObjectAnimator.ofPropertyValuesHolder(
                icon, pvh4ScaleX, pvh4ScaleY);
        heartBeat4Animator.setDuration(400);
        heartBeat4Animator.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet heartBeatAnimatorSet = new AnimatorSet();
        heartBeatAnimatorSet.playSequentially(heartBeat1Animator, heartBeat2Animator, heartBeat3Animator,heartBeat4Animator);
        heartBeatAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        heartBeatAnimatorSet.start();
    }


    /**
     * Rows for the question's options. How answered rows look depends on the activity's done and
     * choiceAnswers fields.
     */
    class SubjectFourAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int size = 4;

            // Question types 1 and 3 show two options and every other type shows four. Example:
            // type 3 gives rows for option1 and option2 only.
            switch (question.getQuestionTypeId().intValue()) {
                case 1:
                case 3:
                    size = 2;
                    break;
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            String option = null;
            // Positions 0 to 3 map to option1 through option4; any other position yields null.
            switch (position) {// 暂未处理题型的问题
                case 0:
                    option = question.getOption1();
                    break;
                case 1:
                    option = question.getOption2();
                    break;
                case 2:
                    option = question.getOption3();
                    break;
                case 3:
                    option = question.getOption4();
                    break;
            }
            return option;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolders holder;
            // A recycled row reuses the holder stored as its tag, so text, colours, icon and
            // listener are set again below for the new position.
            if (convertView == null) {
                holder = new ViewHolders();
                convertView = View.inflate(mContext,
                        R.layout.examing_multiple_choice_item, null);
                holder.option = (CheckBox) convertView
                        .findViewById(R.id.check_answer);
                holder.show_title = (TextView) convertView
                        .findViewById(R.id.show_title);
                holder.choose_item_layout = (LinearLayout) convertView
                        .findViewById(R.id.choose_item_layout);
                holder.lv_fengexian = convertView.findViewById(R.id.lv_fengexian);
                convertView.setTag(holder);
            } else
                holder = (ViewHolders) convertView.getTag();

            String option = (String) getItem(position);
            holder.show_title.setText(option);
            holder.show_title.setTextColor(getResources().getColor(R.color.day_tv_color));
            holder.lv_fengexian.setBackgroundColor(getResources().getColor(R.color.day_fengexian_color));

            // 默认样式
            holder.option.setButtonDrawable(normal[position]);
            // 点击监听
            holder.option
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // Only the first checked change records an answer. Later changes skip
                            // this block and go straight to the first-run tip step.
                            if (!done) {
                                choiceAnswers = position;
                                done = true;
                                ShakeQuestionActivity.this.choiceAnswers();
                                // The stored right answer is a 1-based option number held as a
                                // string, so it is compared with position + 1. Example: "2"
                                // matches the second row, position 1. A non-numeric value throws
                                // NumberFormatException.
                                if (Integer.parseInt(question.getRightAnswers()) == (position + 1)) {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("accountId", account.getUserId());

                                    Map<String, String> header = new HashMap<String, String>();
                                    header.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());
                                    // A right answer posts a reward request for the account. A
                                    // network failure or an unparsable reply shows a toast; a
                                    // non-zero code is dropped without notice.
                                    HttpUtils.post("http://learn.driving.example/appapi/1.0/shake/addAmount4Shake.do", null, header, params, new RequestCallBackHandler() {
                                        @Override
                                        public void onFailure(int i, Exception e) {
                                            ToastUtils.show(ShakeQuestionActivity.this, "网络异常");
                                        }

                                        @Override
                                        public Object doInBackground(HttpManager.PCResponse pcResponse) {
                                            return null;
                                        }

                                        @Override
                                        public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                                                int code = jsonObject.getInt("code");
                                                if (code == 0) {

                                                    Log.d("d",jsonObject.toString());
                                                }
                                            } catch (JSONException e) {
                                                Log.d("JSONException",e.toString());
                                                ToastUtils.show(ShakeQuestionActivity.this, "网络异常");
                                            }
                                        }
                                    });

                                    // The success tip, its text row and the heartbeat on the bonus
                                    // label appear at once, without waiting for the reply.
                                    ll_choose_tip.setVisibility(View.VISIBLE);
                                    ll_choose_tip_img.setImageResource(R.mipmap.choose_success);
                                    ll_choose_tip_tx.setVisibility(View.VISIBLE);
                                    playHeartbeat(tv_choose_tip_10);
                                } else {
                                    // A wrong answer shows only the error image; ll_choose_tip_tx
                                    // keeps its layout visibility.
                                    ll_choose_tip.setVisibility(View.VISIBLE);
                                    ll_choose_tip_img.setImageResource(R.mipmap.choose_error);
                                }
                            }

                            // 首次答题后延时显示摇一摇提示
                            boolean isFirstIn = PreferencesUtils.getPreference(ShakeQuestionActivity.this, "shake_first_in", "isFirst", true) ? true : false;
                            if (isFirstIn) {
                                // The Timer runs the task on a background thread after one second.
                                // The view and preference changes are posted to the UI thread, and
                                // ShakeLock is set there so shakes are ignored until the tip is
                                // dismissed.
                                TimerTask task = new TimerTask() {
                                    @Override
                                    public void run() {
                                        ShakeQuestionActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                PreferencesUtils.setPreferences(ShakeQuestionActivity.this, "shake_first_in", "isFirst", false);
                                                ll_shake_tip.setVisibility(View.VISIBLE);
                                                ShakeLock = true;
                                            }
                                        });
                                    }
                                };
                                java.util.Timer timer = new java.util.Timer();
                                timer.schedule(task, 1000);
                            }
                        }
                    });
            // Once answered, rows are unchecked and disabled. Example: with right answer "3" and
            // choice 0, row 0 gets the error mark, row 2 the right mark, and rows 1 and 3 keep
            // their letter icons. setChecked(false) can fire the listener set above; with done
            // true, that call only reaches the first-run tip step.
            if (done) { // 答过后禁止点击
                holder.option.setChecked(false);
                holder.option.setEnabled(false);
                if (choiceAnswers == position) {
                    if (Integer.parseInt(question.getRightAnswers()) == (position + 1)) {
                        holder.option.setButtonDrawable(answerRight); // 给出正确样式
                    } else {
                        holder.option.setButtonDrawable(answerError); // 选择项为答案错误样式
                    }
                } else if (Integer.parseInt(question.getRightAnswers()) == (position + 1)) {
                    holder.option.setButtonDrawable(answerRight); // 给出正确样式
                }
            }

            // A tap anywhere on the row is forwarded to the checkbox, so the whole row acts as the
            // option.
            final ViewHolders holders = holder;
            holder.choose_item_layout
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holders.option.performClick();
                        }
                    });
            return convertView;
        }

        /**
         * Child views of one row, kept as the row view's tag so a recycled row skips the lookups.
         */
        class ViewHolders {
            CheckBox option;
            TextView show_title;
            LinearLayout choose_item_layout;
            View lv_fengexian;
        }
    }

    // 选项样式
    private int[] normal = {
            R.mipmap.normal_a, R.mipmap.normal_b,
            R.mipmap.normal_c, R.mipmap.normal_d
    };

    /**
     * Marks that replace the letter icon once the question is answered: one for the right option,
     * one for a wrong pick.
     */
    private int answerRight = R.mipmap.choice_right, answerError = R.mipmap.choice_error;
}
