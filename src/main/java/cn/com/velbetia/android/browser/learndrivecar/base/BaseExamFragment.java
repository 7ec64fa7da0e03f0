/*
 * Base fragment for exam screens that caches its host activity, the application object and four
 * data services in onCreate, then builds its view through four subclass hooks when the framework
 * asks for it. Because onCreate runs first, the hooks can rely on mContext and every service
 * field. The view returned is whatever mView holds once the hooks finish, so loadViewLayout has to
 * set it. isAlive marks the window from onActivityCreated to onDestroy. Both dialog helpers build,
 * size, lock and show a NormalDialog, one of them passing a night flag to the builder.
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

import cn.com.velbetia.android.browser.learndrivecar.dataService.IExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IMyFavorService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IMyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyFavorService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.main.PcgroupBrowser;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

public abstract class BaseExamFragment extends Fragment {
	protected Context mContext;
	/**
	 * Starts false and is true only after onActivityCreated, going false again in onDestroy;
	 * callbacks can test it before touching the view.
	 */
	public boolean isAlive;

	protected Activity mActivity;
	protected View mView;
	protected PcgroupBrowser mApplication;

	protected IExamingService examingService;
	protected IMyQuestionService myQuestionService;
	protected IMyFavorService myFavorService;
	protected IQuestionService questionService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		mContext = getActivity();
		examingService = ExamingService.getService(mContext);
		myQuestionService = MyQuestionService
				.getService(mContext);
		myFavorService = MyFavorService.getService(mContext);
		questionService = QuestionService.getService(mContext);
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
		// Nothing checks for an existing mView, so each call rebuilds the view through all four
		// hooks; inflater and container are not handed to them.
		initView();
		return mView;
	}

	@Override
	public void onDestroy() {
		isAlive = false;
		super.onDestroy();
	}

	/**
	 * loadViewLayout must come first because the lookups in findViewById need mView; init runs
	 * last, after listeners are in place.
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
	 * Valid only once loadViewLayout has assigned mView; otherwise it throws NullPointerException.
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
		// The size is applied between create and show and written back with setAttributes; width
		// and height come from UIUtils.dip2px for 300 and 180 with this context.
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
		// Identical to the overload above except that isNight goes to the builder constructor.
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
