/*
 * Base activity that wraps every screen in a layout holding a custom action bar and a root
 * container, and puts the subclass's content inside that root. onCreate must run before any
 * setContentView call, because both overrides add to root, which onCreate looks up. It remembers
 * the selected city name at creation. On each resume it compares that name with the current one,
 * updates the action bar and notifies a registered listener.
 */
package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.publicuse.city.SelectedConfig;
import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.CustomActionBar;

public class CustomActionBarActivity extends FragmentActivity{
	private String lastChoiceCity;
	protected String TAG;
	private OnCityChoiceBackListenner onCityChoiceBackListenner;
	public CustomActionBar actionBar;
	public ViewGroup root;
	private String isPushActivity;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super is used so the wrapper layout becomes the window content instead of going through
		// the overridden setContentView below.
		super.setContentView(R.layout.auto_actionbar_act);
		actionBar = (CustomActionBar) findViewById(R.id.customActionBar);
		root = (ViewGroup) findViewById(R.id.root);
		lastChoiceCity =SelectedConfig.getCurCity(this).getName();
		Log.i("lgy", "currentActivity=="+this.getClass().getSimpleName());
	}
	@Override
	public void setContentView(int layoutResID) {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The layout is inflated without a parent and sized to fill root through explicit params.
		root.addView(getLayoutInflater().inflate(layoutResID, null), lp);
	}
	@Override
	public void setContentView(View view) {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(lp);
		root.addView(view);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		String currentCity = SelectedConfig.getCurCity(this).getName();
		// Example: the screen is created with city A and the user picks B elsewhere. On return B
		// differs from A, so the right text shows B, doRefresh runs, and B becomes the reference,
		// so the next resume does nothing.
		if(!lastChoiceCity.equals(currentCity)){
			this.actionBar.getActionRightIV().setText(currentCity);
			if(onCityChoiceBackListenner!=null){
				onCityChoiceBackListenner.doRefresh();
			}
			lastChoiceCity = SelectedConfig.getCurCity(this).getName();
		}
	}
	@Override
	public void onBackPressed() {
		// Calls finish directly instead of the default back handling.
		super.finish();
	}
	@Override
	public void finish() {
		super.finish();
	}
	public void setOnCityChoiceBackListenner(
			OnCityChoiceBackListenner onCityChoiceBackListenner) {
		this.onCityChoiceBackListenner = onCityChoiceBackListenner;
	}
	public interface OnCityChoiceBackListenner {
		void doRefresh();
	}
}
