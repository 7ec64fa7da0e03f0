/*
 * Lets the user pick one of three license types, shows question counts for each type, and applies
 * the choice on confirm. The checkboxes map to type numbers as typeC=1, typeB=2 and typeA=3.
 * onCheckedChanged writes the newly checked type straight into the shared Env.currentDriverType,
 * while lastType holds the type the screen opened with. Cancel and back restore Env from lastType.
 * Confirm instead saves the type through the update-info service and sends a local broadcast when
 * the type changed, then shows a one-second spinner with controls disabled before the activity
 * finishes.
 */
package cn.com.velbetia.android.browser.learndrivecar.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.config.Env;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IUpdateInfoService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.UpdateInfoService;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;

import com.imofan.android.basic.Mofang;

/**
 * 驾照类型切换
 */

public class DriverTypeChangeActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView confirm;
    private TextView cancel;
    private CheckBox typeA, typeB, typeC;
    private RelativeLayout driverTypeA, driverTypeB, driverTypeC;
    private RelativeLayout progressLayout;
    private ImageView progressIv;
    private IUpdateInfoService updateInfoService;
    private RelativeLayout contextLayout;
    /**
     * Type in effect when the screen opened. It becomes the confirmed type on confirm, and it is
     * the value written back into Env on cancel or back.
     */
    private int lastType;
    private IQuestionService questionService;
    private TextView subjectOneA, subjectOneB, subjectOneC;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.driver_type_change_activity);
    }

    @Override
    protected void findViewById() {
        contextLayout = (RelativeLayout) findViewById(R.id.context_layout);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        progressIv = (ImageView) findViewById(R.id.progress_iv);
        this.confirm = (TextView) findViewById(R.id.driver_type_confirm);
        this.cancel = (TextView) findViewById(R.id.driver_type_cancel);
        this.typeA = (CheckBox) findViewById(R.id.driver_type_check3);
        this.typeB = (CheckBox) findViewById(R.id.driver_type_check2);
        this.typeC = (CheckBox) findViewById(R.id.driver_type_check1);
        driverTypeA = (RelativeLayout) findViewById(R.id.driver_type_container3);
        driverTypeB = (RelativeLayout) findViewById(R.id.driver_type_container2);
        driverTypeC = (RelativeLayout) findViewById(R.id.driver_type_container1);
        subjectOneA = (TextView) findViewById(R.id.driver_type_questionA);
        subjectOneB = (TextView) findViewById(R.id.driver_type_questionB);
        subjectOneC = (TextView) findViewById(R.id.driver_type_questionC);
    }

    @Override
    protected void setListener() {
        this.confirm.setOnClickListener(this);
        this.cancel.setOnClickListener(this);
        driverTypeA.setOnClickListener(this);
        driverTypeB.setOnClickListener(this);
        driverTypeC.setOnClickListener(this);
        this.typeA.setOnCheckedChangeListener(this);
        this.typeB.setOnCheckedChangeListener(this);
        this.typeC.setOnCheckedChangeListener(this);
    }

    @Override
    protected void init() {
        CountUtils.incCounterAsyn(Config.learnDriveCarCount);
        // Checking the box for the current type needs findViewById to have run first. If listeners
        // are already attached, setChecked also fires onCheckedChanged, which writes the same type
        // into Env and sends a Mofang event. A type outside 1..3 leaves every box unchecked, so
        // confirm shows the prompt toast until one is picked.
        lastType = Env.currentDriverType;
        switch (lastType) {
            case 1:
                this.typeC.setChecked(true);
                break;
            case 2:
                this.typeB.setChecked(true);
                break;
            case 3:
                this.typeA.setChecked(true);
                break;

        }

        updateInfoService = UpdateInfoService.getService(mContext);
        questionService = QuestionService.getService(mContext);

        // The first argument is the subject number (1 or 4, matching the 科目一 and 科目四 labels) and
        // the second is the license type number (3 for A, 2 for B, 1 for C). Only the size of each
        // returned list is used.
        int subjectOneDriverA = questionService.findQuestionsBySubjectIdWithoutDelete(1L, 3L).size();
        int subjectFourDriverA = questionService.findQuestionsBySubjectIdWithoutDelete(4L, 3L).size();

        int subjectOneDriverB = questionService.findQuestionsBySubjectIdWithoutDelete(1L, 2L).size();
        int subjectFourDriverB = questionService.findQuestionsBySubjectIdWithoutDelete(4L, 2L).size();

        int subjectOneDriverC = questionService.findQuestionsBySubjectIdWithoutDelete(1L, 1L).size();
        int subjectFourDriverC = questionService.findQuestionsBySubjectIdWithoutDelete(4L, 1L).size();

        subjectOneA.setText("科目一" + subjectOneDriverA + "题，科目四" + subjectFourDriverA + "题");
        subjectOneB.setText("科目一" + subjectOneDriverB + "题，科目四" + subjectFourDriverB + "题");
        subjectOneC.setText("科目一" + subjectOneDriverC + "题，科目四" + subjectFourDriverC + "题");


    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "选择驾照类型");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    private void sendNetChangedBroadcast(int type) {

        // Sends, through LocalBroadcastManager and so only to receivers registered within this
        // process, an intent carrying the code in type and lastType in driver. Confirm updates
        // lastType before calling this, so driver holds the newly confirmed type, not the old one.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("driver", lastType);
        intent.putExtras(bundle);
        intent.setAction("com.ouyang.multithreadeddownlod.RefashListView");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed on key-up. With window focus it restores the entry type and finishes;
        // without focus it still returns true and does nothing. Every other key goes to the
        // superclass.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (hasWindowFocus()) {
                Env.currentDriverType = lastType;
                finish();
            }
        } else {
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.driver_type_cancel:
                // Undoes any selection that onCheckedChanged has already written into Env.
                Env.currentDriverType = lastType;
                finish();
                break;
            case R.id.driver_type_confirm:
                // When at least one box is checked, Env already holds that box's type, so
                // comparing it with lastType tells whether the choice changed. Only a changed
                // choice is saved and broadcast, with code 4.
                if (typeA.isChecked() || typeB.isChecked() || typeC.isChecked()) {
                    if (lastType != Env.currentDriverType) {
                        lastType = Env.currentDriverType;
                        updateInfoService.setDriverType(lastType);
                        sendNetChangedBroadcast(4);
                    }
                    progressLayout.setVisibility(View.VISIBLE);
                    // One full turn about the icon's centre (pivot 0.5, 0.5 of its own size) over
                    // 1000 ms at constant speed, matching the 1000 ms delay before the screen
                    // closes.
                    Animation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(1000);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    progressIv.startAnimation(rotateAnimation);

                    // Disables every row, checkbox and button, so no further selection, cancel or
                    // second confirm can run during the delay.
                    setClickable(false);
                    // postDelayed runs this on the main thread after 1000 ms. It hides the
                    // spinner, waits a further 300 ms, then finishes.
                    contextLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressLayout.setVisibility(View.GONE);
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            finish();
                        }
                    }, 1000);

                } else {
                    Toast.makeText(mContext, "请选择驾照类型", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.driver_type_container3:
                // Tapping a row can only check its box. A row whose box is already checked does
                // nothing, so a selection cannot be cleared this way.
                if (!typeA.isChecked()) {
                    typeA.performClick();
                }
                break;
            case R.id.driver_type_container2:
                if (!typeB.isChecked()) {
                    typeB.performClick();
                }
                break;
            case R.id.driver_type_container1:
                if (!typeC.isChecked()) {
                    typeC.performClick();
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a box becoming checked has any effect. It sets Env, unchecks the other two (whose
        // own callbacks then see false and do nothing), makes itself unclickable so a direct tap
        // cannot uncheck it, and makes the other two clickable again.
        switch (buttonView.getId()) {
            case R.id.driver_type_check3:
                //客车驾照
                if (isChecked == true) {
                    Env.currentDriverType = 3;
                    typeB.setChecked(false);
                    typeC.setChecked(false);
                    typeB.setClickable(true);
                    typeC.setClickable(true);
                    typeA.setClickable(false);

                    Mofang.onEvent(DriverTypeChangeActivity.this, "driving_license", "客车驾照");
                }
                break;
            case R.id.driver_type_check2:
                //货车驾照
                if (isChecked == true) {
                    Env.currentDriverType = 2;
                    typeA.setChecked(false);
                    typeC.setChecked(false);
                    typeA.setClickable(true);
                    typeC.setClickable(true);
                    typeB.setClickable(false);
                    Mofang.onEvent(DriverTypeChangeActivity.this, "driving_license", "货车驾照");
                }
                break;
            case R.id.driver_type_check1:
                //小车驾照
                if (isChecked == true) {
                    Env.currentDriverType = 1;
                    typeB.setChecked(false);
                    typeA.setChecked(false);
                    Mofang.onEvent(DriverTypeChangeActivity.this, "driving_license", "小车驾照");

                    typeA.setClickable(true);
                    typeB.setClickable(true);
                    typeC.setClickable(false);
                }
                break;
        }
    }

    /**
     * Applies the same clickable state to all eight controls at once.
     */
    private void setClickable(boolean isClickable) {
        confirm.setClickable(isClickable);
        cancel.setClickable(isClickable);
        typeA.setClickable(isClickable);
        typeB.setClickable(isClickable);
        typeC.setClickable(isClickable);
        driverTypeA.setClickable(isClickable);
        driverTypeB.setClickable(isClickable);
        driverTypeC.setClickable(isClickable);
    }
}
