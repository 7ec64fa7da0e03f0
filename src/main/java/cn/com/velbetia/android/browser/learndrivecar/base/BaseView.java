/*
 * Base for page-like views that are not activities: each constructor stores the context, activity,
 * subject id or bundle it receives, then calls the findViewById, setListener and init hooks in
 * that order. Subclasses must assign the view field inside those hooks, because getView and
 * findViewById(int) read it. Only the constructor taking a subject id also fetches the four data
 * services, and the no-argument constructor runs no hooks at all. Hosts forward driver-type
 * changes and pause/resume through the abstract methods, and the dialog helpers match those in the
 * start activity.
 */
package cn.com.velbetia.android.browser.learndrivecar.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.com.velbetia.android.browser.learndrivecar.dataService.IExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IMyFavorService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IMyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyFavorService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

/**
 * 		页面基类：基本每个页面都要有的东西
 */
public abstract  class BaseView {
	protected Context mContext;//不同界面的上下文一定不同
	protected Activity mActivity;//不同的activity不同
	protected long subjectId;//不同的科目
	protected View view = null;
	protected Bundle bundle = null;

	/**
	 * Filled only by the (Context, Activity, long) constructor; with any other constructor these
	 * four stay null.
	 */
	protected IExamingService exmaingService;
	protected IMyFavorService myFavorService ;
	protected IQuestionService questionService ;
	protected IMyQuestionService myQuestionService;
	public BaseView(Context mContext, Activity mActivity,long subjectId) {
		super();
		this.mContext = mContext;
		this.mActivity = mActivity;
		this.subjectId = subjectId;
		exmaingService = ExamingService.getService(mContext);
		myFavorService = MyFavorService.getService(mContext);
		questionService = QuestionService.getService(mContext);
		myQuestionService = MyQuestionService.getService(mContext);
		// The hooks run inside this superclass constructor, before the subclass constructor body
		// and its field initializers, so they can rely only on the fields set above.
		findViewById();
		setListener();
		init();
	}
	/**
	 * Leaves every field at its default and skips the hooks, so the caller must set up the view
	 * some other way before calling getView.
	 */
	public BaseView() {
	}

	public BaseView(Context mContext) {
		super();
		this.mContext = mContext;
		findViewById();
		setListener();
		init();
	}
	public BaseView(Context mContext, Bundle bundle) {
		super();
		this.mContext = mContext;
		this.bundle = bundle;
		findViewById();
		setListener();
		init();
	}

	public BaseView(Context mContext, Activity mActivity, Bundle bundle) {
		super();
		this.mContext = mContext;
		this.mActivity = mActivity;
		this.bundle = bundle;
		findViewById();
		setListener();
		init();
	}

	public View getView() {
		// Params are filled in only when none exist, so params set by the subclass or by a parent
		// layout are kept; the default makes the page fill a RelativeLayout parent.
		if (view.getLayoutParams() == null) {
			RelativeLayout.LayoutParams lp = new
					RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(lp);
		}
		return view;
	}
	/**
	 * 获得view中的控件
	 */
	public View findViewById(int id) {
		// Searches within this page's view rather than the activity, so ids that belong to other
		// pages are not found.
		return view.findViewById(id);
	}
	/**
	 * 页面的初始化
	 */
	protected abstract void findViewById();

	protected abstract void setListener();

	protected abstract void init();

	public abstract void changeDriverType(int which);

	public abstract void onPause();

	public abstract void onResume();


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
		// Not cancelable, so the dialog closes only through its buttons or the returned instance;
		// its size comes from UIUtils.dip2px with 300 and 180.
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
		// The only difference from the overload above is the isCommon flag passed to the builder.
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
