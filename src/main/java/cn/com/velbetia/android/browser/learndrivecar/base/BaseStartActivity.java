/*
 * Base for start-screen activities: onCreate removes the title bar, then runs four subclass hooks
 * in a fixed order (layout, view lookup, listeners, init), so each later hook can rely on the
 * earlier ones. It also offers two helpers that build, size and show a non-cancelable NormalDialog
 * and return it to the caller.
 */
package cn.com.velbetia.android.browser.learndrivecar.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

/**
 *         起始页继承的基类
 */
public abstract class BaseStartActivity extends Activity {
	/**
	 * Set to the activity itself in onCreate and null before that, so the dialog helpers work only
	 * once onCreate has run.
	 */
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		//没有标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features must be requested before any content is set, so the title bar is removed
		// before initView reaches loadViewLayout.
		initView();
	}

	private void initView() {
		// Order matters: findViewById needs the layout from loadViewLayout, and setListener needs
		// the views that findViewById found.
		loadViewLayout();
		findViewById();
		setListener();
		init();
	}

	protected abstract void loadViewLayout();

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void init();
	protected NormalDialog showNormalDialog(String msg,
			String positiveText,
			DialogInterface.OnClickListener positiveButtonClickListener,
			String negativeText,
			DialogInterface.OnClickListener negativeButtonClickListener) {
		NormalDialog alertDialog = new NormalDialog.Builder(mContext)
				.setMessage(msg)
				.setPositiveButton(positiveText,
						positiveButtonClickListener)
				.setNegativeButton(negativeText,
						negativeButtonClickListener)
				.create();
		WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
		lp.width = UIUtils.dip2px(mContext, 300.0F); // 宽度
		lp.height = UIUtils.dip2px(mContext, 180.0F);
		alertDialog.getWindow().setAttributes(lp);
		// The back key and outside taps cannot close the dialog, so it closes only through its
		// buttons or through the returned reference.
		alertDialog.setCancelable(false);
		alertDialog.show();
		return alertDialog;
	}
	protected NormalDialog showNormalDialog(boolean isCommon,
			String msg,
			String positiveText,
			DialogInterface.OnClickListener positiveButtonClickListener,
			String negativeText,
			DialogInterface.OnClickListener negativeButtonClickListener) {
		// Same steps as the overload above; isCommon is passed on to the NormalDialog builder.
		NormalDialog alertDialog = new NormalDialog.Builder(mContext,isCommon)
				.setMessage(msg)
				.setPositiveButton(positiveText,
						positiveButtonClickListener)
				.setNegativeButton(negativeText,
						negativeButtonClickListener)
				.create();
		WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
		lp.width = UIUtils.dip2px(mContext, 300.0F); // 宽度
		lp.height = UIUtils.dip2px(mContext, 180.0F);
		alertDialog.getWindow().setAttributes(lp);
		alertDialog.setCancelable(false);
		alertDialog.show();
		return alertDialog;
	}
}
