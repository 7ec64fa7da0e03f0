package cn.com.velbetia.android.browser.learndrivecar.credit.shake;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;

/**
 * 摇一摇次数用完：摇一摇页（ShakeActivity）关掉后显示，说明今天的机会已用完
 */
public class ShakeOutActivity extends CustomActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake_out);
        // Header #21394F with title text #F5B333. This changes only this page's header.
        actionBar.getCustomHeader().setBackgroundColor(Color.parseColor("#21394F"));
        actionBar.getActionLeftIV().setVisibility(View.VISIBLE);
        actionBar.getTitleTV().setText("摇一摇答题");
        actionBar.getTitleTV().setTextColor(Color.parseColor("#F5B333"));
    }
}
