package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.activities;

import android.os.Bundle;
import android.view.View;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base.CustomActionBarActivity;

/**
 * 发起团购：车系页的"发起团购"链接打开，extras serialId、serialName
 */
public class InitiateActivity extends CustomActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_activitys_initiate_fragment);
		String serialName = getIntent().getStringExtra("serialName");
		// Falls back to the default title when serialName is absent or empty.
		actionBar.getTitleTV().setText(serialName == null || serialName.length() == 0 ? "发起团购" : serialName);
		actionBar.getActionLeftIV().setVisibility(View.VISIBLE);
		actionBar.getActionLeftIV().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The left icon behaves exactly like the system back key.
				onBackPressed();
			}
		});
	}
}
