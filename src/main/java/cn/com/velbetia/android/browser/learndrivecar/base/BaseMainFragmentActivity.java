/*
 * Minimal base activity: onCreate keeps itself as mContext, removes the title bar before any
 * content exists, then runs the four subclass hooks with layout first and init last, so subclasses
 * set their content in loadViewLayout.
 */
package cn.com.velbetia.android.browser.learndrivecar.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

public abstract class BaseMainFragmentActivity extends FragmentActivity {

	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
	}

	private void initView() {
		loadViewLayout();
		findViewById();
		setListener();
		init();
	}

	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void init();
}
