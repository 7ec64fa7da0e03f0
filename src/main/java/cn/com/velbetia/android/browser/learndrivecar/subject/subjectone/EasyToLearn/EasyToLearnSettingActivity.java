/*
 * Settings screen for the easy-to-learn mode, with a back button, a row that opens
 * EasyToLearnChangeSkinActivity and a row that toggles the study reminder. The reminder flag is
 * stored under the "easy_remind"/"isRemind" preference and shown in the checkbox. Each time the
 * screen resumes, the stored skin index picks the header background from themes, so the chosen
 * skin shows on return from the skin screen. init needs the views that findViewById assigns, and
 * it bumps a usage counter.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject.subjectone.EasyToLearn;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.base.BaseActivity;
import cn.com.velbetia.android.browser.learndrivecar.config.Config;
import cn.com.velbetia.android.browser.learndrivecar.utils.CountUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.IntentUtils;
import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;

import com.imofan.android.basic.Mofang;

public class EasyToLearnSettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title;
    private CheckBox remindToLearnCheckBox;
    /**
     * Set only from the stored preference in init; the click handler reads the checkbox state
     * instead.
     */
    private boolean isRemind;
    /**
     * Indexed by the stored "easy_skin_type" value, which must be 0 to 3. Index 0 is a colour and
     * the others are images, and setBackgroundResource accepts both.
     */
    private int[] themes={R.color.setting_title,R.mipmap.easy_skin_sea_top_bg,R.mipmap.easy_skin_star_top_bg,R.mipmap.easy_skin_feather_top_bg};

    private RelativeLayout topLayout;
    private RelativeLayout settingSkinLayout;
    private RelativeLayout remindToLearnLayout;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_easy_to_learn_setting);
    }

    @Override
    protected void findViewById() {
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        back = (ImageView) findViewById(R.id.common_back_btn);
        title = (TextView) findViewById(R.id.common_tv_title);

        settingSkinLayout = (RelativeLayout) findViewById(R.id.setting_skin_layout);
        remindToLearnLayout = (RelativeLayout) findViewById(R.id.remind_to_learn_layout);

        remindToLearnCheckBox = (CheckBox) findViewById(R.id.remind_to_learn_checkbox);

    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);

        settingSkinLayout.setOnClickListener(this);
        remindToLearnLayout.setOnClickListener(this);


    }

    @Override
    protected void init() {
        title.setText("设置");
        // Defaults to true when nothing is stored, so the reminder starts switched on.
        isRemind = PreferencesUtils.getPreference(this, "easy_remind", "isRemind", true);
        remindToLearnCheckBox.setChecked(isRemind);

        CountUtils.incCounterAsyn(this, Config.easyToLearnSettingCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back_btn:
                finish();
                break;

            case R.id.setting_skin_layout:
                IntentUtils.startActivity(this, EasyToLearnChangeSkinActivity.class, null);
                break;

            // The whole row is the click target. The checkbox is flipped by hand, the new value is
            // saved at once, and an analytics event records whether it was closed or opened.
            case R.id.remind_to_learn_layout:
                if (remindToLearnCheckBox.isChecked()) {
                    remindToLearnCheckBox.setChecked(false);
                    PreferencesUtils.setPreferences(this, "easy_remind", "isRemind", false);
                    Mofang.onEvent(EasyToLearnSettingActivity.this, "easy_switch_key", "关闭");
                } else {
                    remindToLearnCheckBox.setChecked(true);
                    PreferencesUtils.setPreferences(this, "easy_remind", "isRemind", true);
                    Mofang.onEvent(EasyToLearnSettingActivity.this, "easy_switch_key", "打开");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here rather than in init so a skin picked on the change-skin screen applies when
        // the user comes back. With no stored value, the default of 2 selects themes[2].
        int skinId = PreferencesUtils.getPreference(this, "app_skin", "easy_skin_type", 2);
        topLayout.setBackgroundResource(themes[skinId]);
        Mofang.onResume(this,"轻松学设置列表页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
