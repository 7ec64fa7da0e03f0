/*
 * Base for plain activities. onCreate removes the title bar, stores the activity as mContext and
 * fetches four data service objects. It then runs the subclass hooks loadViewLayout, findViewById,
 * setListener and init in that fixed order. Because the services are fetched before the hooks run,
 * a subclass can already use them inside init, and onDestroy drops them again. The dialog helpers
 * each build a dialog through its builder, size its window, make it non-cancelable, show it and
 * return it so the caller can dismiss it.
 */
package cn.com.velbetia.android.browser.learndrivecar.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.com.velbetia.android.browser.learndrivecar.dataService.IExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IMyFavorService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IMyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.IQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.ExamingService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyFavorService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.MyQuestionService;
import cn.com.velbetia.android.browser.learndrivecar.dataService.dataServiceimpl.QuestionService;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.CustomDialog;
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

/**
 * Activity基类
 * @ClassName:BaseActivity
 *
 */
public abstract class BaseActivity extends Activity{
	/**
	 * Points at the activity itself and is set at the very start of onCreate, before any hook
	 * runs, so the hooks and dialog helpers can rely on it.
	 */
	protected Context mContext;
	/**
	 * Each service comes from its implementation's getService(mContext) in onCreate and is set to
	 * null in onDestroy, so code that runs after onDestroy must not use these fields.
	 */
	protected IExamingService exmaingService;
    protected IMyFavorService myFavorService;
    protected IQuestionService questionService;
    protected IMyQuestionService myQuestionService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Android only accepts requestWindowFeature before any content is added, so this call must
		// stay ahead of initView and any layout that a hook sets.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        exmaingService = ExamingService.getService(mContext);
        myFavorService = MyFavorService.getService(mContext);
        questionService = QuestionService.getService(mContext);
        myQuestionService = MyQuestionService.getService(mContext);
		initView();
	}
	
	/**
	 * The order matters: views can only be found once the layout is loaded, listeners need those
	 * views, and init runs last, after everything is wired.
	 */
	private void initView(){
		loadViewLayout();
		findViewById();
		setListener();
		init();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        exmaingService = null;
        myFavorService = null;
        questionService = null;
        myQuestionService = null;
	}

    /**
     * 固定尺寸的dialog弹出
     */
    public NormalDialog showNormalDialog(String message,
                                            String positiveText, DialogInterface.OnClickListener onPositiveClickListener,
                                            String negativeText,
                                            DialogInterface.OnClickListener onNegativeClickListener) {
        final NormalDialog.Builder builder = new NormalDialog.Builder(mContext);
        builder.setMessage(message).setPositiveButton(positiveText,
                onPositiveClickListener).setNegativeButton(negativeText,
                onNegativeClickListener);
        NormalDialog alertDialog = builder.create();
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow()
                .getAttributes();
        // The size goes into the window's layout attributes after create and before show, so it
        // already applies when the dialog first appears; the values 300 and 180 go through dip2px.
        layoutParams.width = UIUtils.dip2px(mContext, 300);
        layoutParams.height = UIUtils.dip2px(mContext, 180);
        alertDialog.getWindow().setAttributes(layoutParams);
        // setCancelable(false) stops the back key from closing the dialog, so it closes through
        // its buttons or through a dismiss on the returned object.
        alertDialog.setCancelable(false);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Works like the fixed-size version but passes isNight to the builder; the sizing, cancel
     * behaviour and return value are the same.
     */
    protected NormalDialog showNormalDialog(boolean isNight,
                                            String message, String positiveText,
                                            DialogInterface.OnClickListener onPositiveClickListener,
                                            String negativeText,
                                            DialogInterface.OnClickListener onNegativeClickListener) {
        final NormalDialog.Builder builder = new NormalDialog.Builder(mContext,isNight);
        builder.setMessage(message).setPositiveButton(positiveText,
                onPositiveClickListener).setNegativeButton(negativeText,
                onNegativeClickListener);
        NormalDialog alertDialog = builder.create();
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow()
                .getAttributes();
        layoutParams.width = UIUtils.dip2px(mContext, 300);
        layoutParams.height = UIUtils.dip2px(mContext, 180);
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.setCancelable(false);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * 高度由参数指定的dialog弹出
     */
    protected NormalDialog showNormalDialogDynamicHeight(boolean isNight,
                                                         String message, String positiveText,
                                                         DialogInterface.OnClickListener onPositiveClickListener,
                                                         String negativeText,
                                                         DialogInterface.OnClickListener onNegativeClickListener,
                                                         int width, int height) {
        final NormalDialog.Builder builder = new NormalDialog.Builder(mContext,isNight);
        builder.setMessage(message).setPositiveButton(positiveText,
                onPositiveClickListener).setNegativeButton(negativeText,
                onNegativeClickListener);

        // width and height both go to builder.create, but the window gets a fixed 300 width and
        // only the height argument, each through dip2px. For example, height 220 gives a 300 by
        // 220 window whatever width is passed.
        NormalDialog alertDialog = builder.create(width,height);
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow()
                .getAttributes();
        layoutParams.width = UIUtils.dip2px(mContext, 300);
        layoutParams.height = UIUtils.dip2px(mContext,height);
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.setCancelable(false);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * 内容物自定的dialog
     */
    protected CustomDialog showCustomDialog(String message,
                                            String positiveText,
                                            DialogInterface.OnClickListener onPositiveClickListener,
                                            String negativeText,
                                            DialogInterface.OnClickListener onNegativeClickListener) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setMessage(message).setPositiveButton(positiveText,
                onPositiveClickListener).setNegativeButton(negativeText,
                onNegativeClickListener);
        CustomDialog alertDialog = builder.create();
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow()
                .getAttributes();
        // The custom dialog has its own size, 280 by 250 through dip2px, which is narrower and
        // taller than the normal dialog's 300 by 180.
        layoutParams.width = UIUtils.dip2px(mContext, 280);
        layoutParams.height = UIUtils.dip2px(mContext, 250);
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.setCancelable(false);
        alertDialog.show();
        return alertDialog;
    }

	/**
	 * 初始化布局。
	 */
	protected abstract void loadViewLayout();
	
	/**
	 *  初始化控件
	 */
	protected abstract void findViewById();
	
	/**
	 * 设置监听
	 */
	protected abstract void setListener();
	
	/**
	 * 初始化数据
	 */
	protected abstract void init();
}
