/*
 * Turns accelerometer shakes into a quiz-question draw for the logged-in account. Each time the
 * screen becomes visible, onResume refreshes the remaining shake count and registers for
 * accelerometer events, and onPause unregisters. onSensorChanged passes a strong enough shake to
 * ShakeBegin, which plays a sound or vibrates, rocks the image and chains two HTTP calls: one
 * checks the remaining shakes, the other fetches a question. ShakeLock is shared by all of these
 * to stop overlapping rounds. It is set when a round starts and cleared by a delayed timer, just
 * before the question screen opens, or at once when the toast is tapped.
 */
package cn.com.velbetia.android.browser.learndrivecar.credit.shake;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.Account;
import cn.com.velbetia.android.browser.learndrivecar.personal.login.AccountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.HttpUtils;

import com.imofan.android.basic.Mofang;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ShakeActivity extends CustomActionBarActivity implements SensorEventListener {

    SensorManager sensorManager = null;
    Vibrator vibrator = null;
    /**
     * Gate that rejects new shakes while a round is in progress: ShakeBegin sets it, and
     * UnShakeLock, the question-launch timer and the toast click clear it.
     */
    Boolean ShakeLock = false;
    Account account;//账号基础信息
    TextView tv_toast, tv_shake_count;
    LinearLayout ll_shake_count;
    ImageView iv_shake_bg;
    /**
     * Subject read from the "subjectId" intent extra, defaulting to 0 when absent; it is sent with
     * the question request.
     */
    Long SubjectID;
    MediaPlayer mp;

    /**
     * Previous accelerometer sample and its time; mLastTime starts at 0, so the first event's
     * elapsed time is the whole epoch, which makes its speed tiny and keeps it from triggering.
     */
    private float mLastX;
    private float mLastY;
    private float mLastZ;
    private long mLastTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Init must run after setContentView because it looks up views from the activity_shake
        // layout.
        Init();
    }

    protected void Init() {
        CountUtils.incCounterAsyn(Config.shakeCount);

        actionBar.getActionLeftIV().setBackgroundColor(Color.parseColor("#21394F"));
        actionBar.getActionRightIV().setBackgroundColor(Color.parseColor("#21394F"));
        actionBar.getTitleTV().setBackgroundColor(Color.parseColor("#21394F"));
        actionBar.getCustomHeader().setBackgroundColor(Color.parseColor("#21394F"));

        actionBar.getActionLeftIV().setVisibility(View.VISIBLE);
        actionBar.getTitleTV().setText("摇一摇答题");
        actionBar.getTitleTV().setTextColor(Color.parseColor("#F5B333"));
        actionBar.getTitleTV().setTextSize(24);


        tv_toast = (TextView) findViewById(R.id.tv_toast);
        tv_shake_count = (TextView) findViewById(R.id.tv_shake_count);
        iv_shake_bg = (ImageView) findViewById(R.id.iv_shake_bg);
        ll_shake_count = (LinearLayout) findViewById(R.id.ll_shake_count);
        // Read once here; both requests later use its session id for the cookie and its user id as
        // accountId.
        account = AccountUtils.getLoginAccount(this);
        SubjectID = ShakeActivity.this.getIntent().getLongExtra("subjectId", 0);

        tv_toast.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the status text releases the lock immediately, skipping the usual 2
                // second delay.
                ShakeLock = false;
            }
        });

        actionBar.getActionLeftIV().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShakeActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any leftover status text so it is not shown when the screen comes back.
        tv_toast.setVisibility(View.INVISIBLE);
        // Stops shake detection while hidden; onResume registers again.
        sensorManager.unregisterListener(this);
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the count is current after returning from the question
        // screen.
        RefreshShakeCount();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        Mofang.onResume(this, "摇一题初始页");
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {

            long curTime = System.currentTimeMillis();
            // Throttle: samples closer than 350 ms to the last accepted one are dropped without
            // updating the stored values.
            if ((curTime - mLastTime) > 350) {
                long diffTime = (curTime - mLastTime);
                // Change in the sum of the three axes per millisecond, scaled by 10000. Example:
                // the sum moves by 20.2 over 400 ms, giving 20.2 / 400 * 10000 = 505, which
                // exceeds 350. A change of 10 over 400 ms gives 250 and is ignored. Changes on
                // different axes that cancel in the sum are not counted.
                float speed = Math.abs(event.values[0] + event.values[1] + event.values[2] - mLastX - mLastY - mLastZ) / diffTime * 10000;

                if (!ShakeLock && speed > 350) {
                    ShakeBegin();
                }
                // Stored on every accepted sample, whether or not a shake fired, so the next
                // comparison is against this reading.
                mLastTime = curTime;
                mLastX = event.values[0];
                mLastY = event.values[1];
                mLastZ = event.values[2];
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void ShakeBegin() {
        Mofang.onEvent(this, "shake");
        // Set before any work so that sensor events arriving during the requests cannot start a
        // second round.
        ShakeLock = true;
        AudioManager volMgr = ((AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE));
        mp = MediaPlayer.create(this, R.raw.shake);
        mp.setLooping(false);
        // Vibrates in silent or vibrate ringer mode; otherwise plays the shake sound.
        if (volMgr.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {//非标准模式下
            vibrator.vibrate(500); // 定义震动时间
        } else {
            mp.start();//播放音效
        }
        // 创建一个动画集
        iv_shake_bg.setPivotX(iv_shake_bg.getWidth() / 2);
        // Together with the horizontal centre set just above, this places the pivot at the bottom
        // centre, so the image rocks around its base.
        iv_shake_bg.setPivotY(iv_shake_bg.getHeight());

        // Rotation goes 0 to 25 degrees (500 ms), 25 to -25 (1000 ms), then back to 0 (500 ms), 2
        // seconds in total, matching the 2 second timers used below.
        ObjectAnimator transAnimatorUP = ObjectAnimator.ofFloat(iv_shake_bg, "rotation", 0f, 25f);
        transAnimatorUP.setDuration(500);

        ObjectAnimator transAnimatorY = ObjectAnimator.ofFloat(iv_shake_bg, "rotation", 25f, -25f);
        transAnimatorY.setDuration(1000);

        ObjectAnimator transAnimatorDOWN = ObjectAnimator.ofFloat(iv_shake_bg, "rotation", -25f, 0f);
        transAnimatorDOWN.setDuration(500);

        // 动画集操作
        AnimatorSet animSet = new AnimatorSet();
        animSet.playSequentially(transAnimatorUP, transAnimatorY, transAnimatorDOWN);
        animSet.start();

        tv_toast.setText("正在出题...");
        tv_toast.setVisibility(View.VISIBLE);

        final Map<String, String> headerMap = new HashMap<String, String>();
        // The cookie value is the session prefix followed by the account's session id.
        headerMap.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());

        final Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("accountId", account.getUserId());

        // The first request checks that shakes remain before a question is requested.
        HttpUtils.get("https://api.shakequiz.example/s/xcbd/nocache/xueche/getLeftShakeCount.xsp", "", headerMap, bodyMap, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // Nothing is parsed off the UI path; onResponse parses the raw response text
                // itself.
                return null;
            }

            @Override
            public void onFailure(int errorCode, Exception ex) {
                // On failure a timeout message is shown and the lock is released after 2 seconds.
                tv_toast.setText("连接超时，请稍后再试...");
                tv_toast.setVisibility(View.VISIBLE);
                UnShakeLock();
            }

            @Override
            public void onResponse(Object result, HttpManager.PCResponse response) {
                try {
                    JSONObject obj = new JSONObject(response.getResponse());
                    // A code of 0 means success; any other code shows the server's message
                    // instead.
                    if (obj.getInt("code") == 0) {
                        if (obj.getInt("shakeCount") > 0) {
                            // Added to the same bodyMap, so the second request carries accountId,
                            // subjectId and examDriverTypeId.
                            bodyMap.put("subjectId", "" + SubjectID);
                            bodyMap.put("examDriverTypeId", "" + Env.currentDriverType);

                            HttpUtils.get("https://api.shakequiz.example/s/xcbd/nocache/xueche/shakeAShake.xsp", "", headerMap, bodyMap, new RequestCallBackHandler() {
                                @Override
                                public Object doInBackground(HttpManager.PCResponse response) {
                                    return null;
                                }

                                @Override
                                public void onFailure(int errorCode, Exception ex) {
                                    tv_toast.setText("连接超时，请稍后再试...");
                                    tv_toast.setVisibility(View.VISIBLE);
                                    UnShakeLock();
                                }

                                @Override
                                public void onResponse(Object result, HttpManager.PCResponse response) {
                                    try {
                                        JSONObject resultobj = new JSONObject(response.getResponse());
                                        if (resultobj.getInt("code") == 0) {
                                            final Intent intent = new Intent(getApplicationContext(), ShakeQuestionActivity.class);
                                            // The question id travels as an int extra named
                                            // "questionid".
                                            intent.putExtra("questionid", resultobj.getInt("questionId"));
                                            // The question screen opens 2 seconds later, as the
                                            // animation ends; the lock is cleared first so that
                                            // onActivityResult or a new shake can start the next
                                            // round.
                                            TimerTask task = new TimerTask() {
                                                public void run() {
                                                    ShakeLock = false;
                                                    startActivityForResult(intent, ShakeQuestionActivity.ShakeQuestionActivityCode);
                                                }
                                            };
                                            Timer timer = new Timer();
                                            timer.schedule(task, 2 * 1000);
                                        } else {
                                            tv_toast.setText(resultobj.optString("message"));
                                            UnShakeLock();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        UnShakeLock();
                                    }
                                }
                            });
                        } else {
                            // No shakes remain: after 2 seconds this screen closes and
                            // ShakeOutActivity opens with FLAG_ACTIVITY_CLEAR_TOP.
                            TimerTask task = new TimerTask() {
                                public void run() {
                                    UnShakeLock();
                                    finish();
                                    Intent intent = new Intent(getApplicationContext(), ShakeOutActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            };
                            Timer timer = new Timer();
                            timer.schedule(task, 2 * 1000);
                        }
                    } else {
                        tv_toast.setText(obj.optString("message"));
                        UnShakeLock();
                    }
                } catch (JSONException e) {
                    // Unparseable responses still release the lock, so the screen does not stay
                    // blocked.
                    e.printStackTrace();
                    UnShakeLock();
                }
            }
        });
    }

    /**
     * Shows the remaining shake count; the count row becomes visible only after a successful
     * response.
     */
    private void RefreshShakeCount() {
        final Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("Cookie", Env.COMMON_SESSION_ID_IN_COOKIE + account.getSessionId());

        final Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("accountId", account.getUserId());

        HttpUtils.get("https://api.shakequiz.example/s/xcbd/nocache/xueche/getLeftShakeCount.xsp", "", headerMap, bodyMap, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return null;
            }

            // Failures are ignored, so the count row keeps its previous state.
            @Override
            public void onFailure(int errorCode, Exception ex) {
            }

            @Override
            public void onResponse(Object result, HttpManager.PCResponse response) {
                try {
                    JSONObject obj = new JSONObject(response.getResponse());
                    if (obj.getInt("code") == 0) {
                        // The count is shown as the raw string from the response.
                        tv_shake_count.setText(obj.getString("shakeCount"));
                        ll_shake_count.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Releases the lock after 2 seconds, so another shake within that window is ignored; each call
     * creates its own Timer.
     */
    private void UnShakeLock() {
        TimerTask task = new TimerTask() {
            public void run() {
                ShakeLock = false;
            }
        };
        Timer timer = new Timer();
        timer.schedule(task, 2 * 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the question screen are handled here.
        if (requestCode == ShakeQuestionActivity.ShakeQuestionActivityCode) {
            if (data != null) {
                Bundle Buddle = data.getExtras();
                if (Buddle != null) {
                    // A missing "Shake" key reads as false. When it is true, the next round starts
                    // directly without a physical shake.
                    boolean toShake = Buddle.getBoolean("Shake");
                    if (toShake) {
                        ShakeBegin();
                    }
                }
            }
        }
    }
}
