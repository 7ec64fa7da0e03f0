/*
 * Common base for the SDK's title-bar pages. onCreate fixes the setup order: translucent status
 * bar on API 19+, app context registration, the initBeforeContent hook, the content view from
 * getLayoutId, title bar lookup, the title from getTitleText, the initAfterTitle hook, and last
 * the colours from stored preferences. Each subclass supplies a layout and a title, and the layout
 * must contain the title bar ids or the lookups fail. The back key, the back icon and a click on
 * the title all finish the activity.
 */
package com.lorleza.wifi.sdk.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.connection.AppContextHolder;
import com.lorleza.wifi.sdk.connection.FontManager;
import com.lorleza.wifi.sdk.util.PreferenceUtil;
import com.lorleza.wifi.sdk.util.SdkUtils;

/**
 * 基类
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	protected TextView titleView;
	protected ImageView backIcon;
	protected View titleBottomLine;

	/**
	 * 设置标题
	 */
	protected abstract String getTitleText();

	protected abstract int getLayoutId();

	/**
	 * Hook called before setContentView, so no views can be found yet.
	 */
	protected void initBeforeContent() {
	};

	/**
	 * Hook called once the title view is set and wired but before the title bar colours are
	 * applied; views from the layout can be looked up here.
	 */
	protected void initAfterTitle() {

	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent inEvent) {
		// Only the first down event of a back press counts, and repeats pass through. Because the
		// event is consumed here, a subclass sees that back press in onKeyDown only if it
		// overrides dispatchKeyEvent itself and handles it before calling super.
		if (inEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& inEvent.getAction() == KeyEvent.ACTION_DOWN
				&& inEvent.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.dispatchKeyEvent(inEvent);
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// android4.4 透明状态栏
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		
		// Registered before either hook runs, so subclass hooks and listeners can use
		// AppContextHolder.
		AppContextHolder.init(getApplicationContext());

		initBeforeContent();

		// The title bar views looked up below must exist in the layout returned here.
		setContentView(getLayoutId());

		titleView = ((TextView) findViewById(R.id.tv_title_bar_title));
		backIcon = ((ImageView) findViewById(R.id.iv_title_bar_icon_back));
		titleBottomLine = findViewById(R.id.view_title_bar_bottom_line);
		
		titleView.setText(getTitleText());

		backIcon.setOnClickListener(this);
		titleView.setOnClickListener(this);
		
		String fontPath = "";
		
		if (SdkUtils.isNotEmpty(fontPath)) {
			Typeface typeface = FontManager.getInstance().getTypeface(fontPath);
			if (typeface != null) {
				titleView.setTypeface(typeface);
			}
		}

		initAfterTitle();
		
		// A stored value of 0 counts as unset. The bar-specific colour wins over the general
		// colour key, which is also used for the password dialog title and the refresh header.
		// Example: if the first key reads 0 and the second holds a colour, the second is applied;
		// if both read 0, the layout's background stays.
		int barBgColor = PreferenceUtil.getInt(
				getApplicationContext(),
				"sd5051564336194051433613249138");
		if (barBgColor != 0) {
			findViewById(R.id.layout_title_bar).setBackgroundColor(barBgColor);
		} else {
			int barColor = PreferenceUtil.getInt(
					getApplicationContext(),
					"sd505156433612324045");
			if (barColor != 0) {
				findViewById(R.id.layout_title_bar).setBackgroundColor(barColor);
			}
		}
		
		// When the stored value is 0, the title keeps the text colour from the layout.
		int titleTextColor = PreferenceUtil.getInt(
				getApplicationContext(),
				"sd50515643361940514336132491940514336246434649");
		if (titleTextColor != 0) {
			titleView.setTextColor(titleTextColor);
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// Subclasses that call super.onClick keep this close-on-back-icon-or-title behaviour.
		if (R.id.iv_title_bar_icon_back == viewId
				|| R.id.tv_title_bar_title == viewId) {
			finish();
		}
	}
}
