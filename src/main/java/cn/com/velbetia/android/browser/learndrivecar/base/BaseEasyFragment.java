/*
 * Base fragment that, once attached, caches its host activity, the application object and three
 * data services, then builds its view through four subclass hooks run in a fixed order. onCreate
 * fills these shared fields before the framework calls onCreateView, so every hook can use
 * mContext and the services. onCreateView returns whatever mView holds after the hooks, so
 * loadViewLayout must assign it. isAlive is raised in onActivityCreated and dropped in onDestroy,
 * so late callbacks can check it. The two dialog helpers differ only in whether the builder
 * receives a night flag.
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

import cn.com.velbetia.android.browser.learndrivecar.dataService.IEasyLearningService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IMyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.EasyLearningService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

public abstract class BaseEasyFragment extends Fragment {
	protected Context mContext;
	/**
	 * True only between onActivityCreated and onDestroy; it starts false, so code that runs before
	 * the activity is created also sees false.
	 */
	public boolean isAlive;

	protected Activity mActivity;
	protected View mView;
	protected PcgroupBrowser mApplication;

	protected IQuestionService questionService;
	protected IMyQuestionService myQuestionService;
	protected IEasyLearningService easyLearningService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		mContext = getActivity();

		myQuestionService = MyQuestionService
				.getService(mContext);
		questionService = QuestionService.getService(mContext);
		easyLearningService = EasyLearningService.getService(mContext);
		// The cast throws ClassCastException if the application object is not a PcgroupBrowser.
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
		// The inflater and container are not passed on, so loadViewLayout must inflate by itself;
		// if mView is still null here, the fragment has no view.
		initView();
		return mView;
	}

	@Override
	public void onDestroy() {
		isAlive = false;
		super.onDestroy();
	}

	/**
	 * Order matters: both findViewById forms dereference mView, so they only work after
	 * loadViewLayout has set it, and listeners are attached before init runs.
	 */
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

	/**
	 * Throws NullPointerException if called before loadViewLayout assigns mView.
	 */
	protected View findViewById(int id) {
		return mView.findViewById(id);
	}

	protected NormalDialog showNormalDialog(String message, String txtPositive,
			DialogInterface.OnClickListener onClickPositiveButtonListener,
			String txtNegative,
			DialogInterface.OnClickListener onClickNegativeButtonLister) {
		NormalDialog alertDialog = new NormalDialog.Builder(mContext)
				.setMessage(message)
				.setPositiveButton(txtPositive, onClickPositiveButtonListener)
				.setNegativeButton(txtNegative, onClickNegativeButtonLister)
				.create();
		// Attributes are edited after create and written back with setAttributes before show, so
		// the dialog opens at the width and height that UIUtils.dip2px returns for 300 and 180 in
		// this context rather than at the builder's size.
		WindowManager.LayoutParams layoutParams = alertDialog.getWindow()
				.getAttributes();
		layoutParams.width = UIUtils.dip2px(mContext, 300);
		layoutParams.height = UIUtils.dip2px(mContext, 180);
		alertDialog.getWindow().setAttributes(layoutParams);
		alertDialog.setCancelable(false);// 返回键无法取消dialog
		alertDialog.show();
		return alertDialog;
	}

	protected NormalDialog showNormalDialog(boolean isNight, String message,
			String txtPositive,
			DialogInterface.OnClickListener onClickPositiveButtonListener,
			String txtNegative,
			DialogInterface.OnClickListener onClickNegativeButtonLister) {
		// Same flow as the overload above; isNight is only forwarded to the builder constructor.
		NormalDialog alertDialog = new NormalDialog.Builder(mContext, isNight)
				.setMessage(message)
				.setPositiveButton(txtPositive, onClickPositiveButtonListener)
				.setNegativeButton(txtNegative, onClickNegativeButtonLister)
				.create();
		WindowManager.LayoutParams layoutParams = alertDialog.getWindow()
				.getAttributes();
		layoutParams.width = UIUtils.dip2px(mContext, 300);
		layoutParams.height = UIUtils.dip2px(mContext, 180);
		alertDialog.getWindow().setAttributes(layoutParams);
		alertDialog.setCancelable(false);// 返回键无法取消dialog
		alertDialog.show();
		return alertDialog;
	}

}
