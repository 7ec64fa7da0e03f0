/*
 * Base fragment without data services: onCreate caches the host activity, context and application,
 * and onCreateView passes the inflater and container to loadViewLayout before the other three
 * hooks run. Each onCreateView call rebuilds the view from scratch through all four hooks, since
 * nothing checks for an existing mView. isAlive is true only from onActivityCreated until
 * onDestroy. The two dialog helpers size, lock and show a NormalDialog, optionally in night mode.
 */
package cn.com.velbetia.android.browser.learndrivecar.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

public abstract class BaseMainFragment extends Fragment {
	protected Context mContext;
	public boolean isAlive;

	protected Activity mActivity;
	protected View mView;
	protected PcgroupBrowser mApplication;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		mContext = getActivity();
		// Throws ClassCastException if the application object is not a PcgroupBrowser.
		mApplication = (PcgroupBrowser) getActivity().getApplication();
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isAlive = true;
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// loadViewLayout must assign mView during this call, because that field is returned as the
		// fragment's view.
		initView(inflater, container);
		return mView;
	}

	@Override
	public void onDestroy() {
		isAlive = false;
		super.onDestroy();
	}

	/**
	 * Layout comes first so that the lookups in findViewById have a view to search; init runs
	 * after listeners are attached.
	 */
	private void initView( LayoutInflater inflater,
						   ViewGroup container) {
		loadViewLayout( inflater, container);
		findViewById();
		setListener();
		init();
	}

	protected abstract void loadViewLayout( LayoutInflater inflater, ViewGroup container);

	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void init();

	/**
	 * Throws NullPointerException until loadViewLayout has set mView.
	 */
	protected View findViewById(int id) {
		return mView.findViewById(id);
	}
	protected NormalDialog showNormalDialog(String message,String txtPositive, DialogInterface.OnClickListener onClickPositiveButtonListener,String txtNegative, DialogInterface.OnClickListener onClickNegativeButtonLister) {
		NormalDialog alertDialog =   new NormalDialog.Builder(mContext).setMessage(message).setPositiveButton(txtPositive, onClickPositiveButtonListener).setNegativeButton(txtNegative, onClickNegativeButtonLister).create();
		// Attributes are changed after create and written back before show, so the dialog opens at
		// UIUtils.dip2px of 300 by 180 for this context.
		WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
		layoutParams.width = UIUtils.dip2px(mContext, 300);
		layoutParams.height =  UIUtils.dip2px(mContext, 180);
		alertDialog.getWindow().setAttributes(layoutParams);
		alertDialog.setCancelable(false);// 返回键无法取消dialog
		alertDialog.show();
		return alertDialog;
	}
	protected NormalDialog showNormalDialog( boolean isNight, String message,String txtPositive, DialogInterface.OnClickListener onClickPositiveButtonListener,String txtNegative, DialogInterface.OnClickListener onClickNegativeButtonLister) {
		// Same flow as the overload above; only the builder constructor receives isNight.
		NormalDialog alertDialog =   new NormalDialog.Builder (mContext, isNight).setMessage(message).setPositiveButton(txtPositive, onClickPositiveButtonListener).setNegativeButton(txtNegative, onClickNegativeButtonLister).create();
		WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
		layoutParams.width = UIUtils.dip2px(mContext, 300);
		layoutParams.height = UIUtils.dip2px(mContext, 180);
		alertDialog.getWindow().setAttributes(layoutParams);
		alertDialog.setCancelable(false);// 返回键无法取消dialog
		alertDialog.show();
		return alertDialog;
	}
}
