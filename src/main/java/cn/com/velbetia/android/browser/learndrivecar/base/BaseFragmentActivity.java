/*
 * Base activity that removes the title bar, caches four data services and then builds its content
 * through four subclass hooks, all inside onCreate. Because requestWindowFeature runs before
 * initView, the hooks may call setContentView, while a feature request made after content exists
 * would fail. The service fields are set to null in onDestroy, so subclass code reaching them
 * afterwards finds null. The three dialog helpers share one flow that sizes the dialog, blocks the
 * back key and shows it; they differ only in the builder's night flag and a colored positive
 * button.
 */
package cn.com.velbetia.android.browser.learndrivecar.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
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
import cn.com.velbetia.android.browser.learndrivecar.ui.dialog.NormalDialog;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

public abstract class BaseFragmentActivity extends FragmentActivity {

	protected Context mContext;
	
	/**
	 * Like the other three service fields, set in onCreate before any hook runs and reset to null
	 * in onDestroy.
	 */
	protected IExamingService exmaingService;
	protected IMyFavorService myFavorService;
	protected IQuestionService questionService;
	protected IMyQuestionService myQuestionService;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		
		// Must precede initView: requesting a window feature after content has been added throws
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.exmaingService = ExamingService.getService(
				mContext);
		this.myFavorService = MyFavorService.getService(
				mContext);
		this.questionService = QuestionService.getService(
				mContext);
		this.myQuestionService = MyQuestionService.getService(
				mContext);
		// Runs last in onCreate, so mContext and every service field are already set when the
		// hooks execute.
		initView();
	}

	/**
	 * loadViewLayout runs first so the views that findViewById looks up exist; init runs only
	 * after listeners are attached.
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after super.onDestroy; any subclass code that reaches these fields after this
		// point gets null.
		this.exmaingService = null;
		this.myFavorService = null;
		this.questionService = null;
		this.myQuestionService = null;
		
		
	}
	protected NormalDialog showNormalDialog(String message,String txtPositive, DialogInterface.OnClickListener onClickPositiveButtonListener,String txtNegative, DialogInterface.OnClickListener onClickNegativeButtonLister) {
		NormalDialog alertDialog =   new NormalDialog.Builder(mContext).setMessage(message).setPositiveButton(txtPositive, onClickPositiveButtonListener).setNegativeButton(txtNegative, onClickNegativeButtonLister).create();
        // Returning true for KEYCODE_BACK consumes it on both key down and key up, so the dialog's
        // own back handling never runs; every other key returns false and gets default handling.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {      
                switch(keyCode)
                {                
                   case KeyEvent.KEYCODE_BACK:  
                                          
                   return true;   
                }   
                return false;
            }
        });
		// Size is applied after create and before show and written back via setAttributes: width
		// and height are what UIUtils.dip2px returns for 300 and 180 here.
		WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
		layoutParams.width = UIUtils.dip2px(mContext, 300);
		layoutParams.height =  UIUtils.dip2px(mContext, 180);
		alertDialog.getWindow().setAttributes(layoutParams);
		alertDialog.setCancelable(false);// 返回键无法取消dialog
		alertDialog.show();
		return alertDialog;
	}
	protected NormalDialog showNormalDialog( boolean isNight, String message,String txtPositive, DialogInterface.OnClickListener onClickPositiveButtonListener,String txtNegative, DialogInterface.OnClickListener onClickNegativeButtonLister) {
		// Same as the overload above except that the night flag goes to the builder constructor.
		NormalDialog alertDialog =   new NormalDialog.Builder (mContext, isNight).setMessage(message).setPositiveButton(txtPositive, onClickPositiveButtonListener).setNegativeButton(txtNegative, onClickNegativeButtonLister).create();
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {      
                switch(keyCode)
                {                
                   case KeyEvent.KEYCODE_BACK:  
                   return true;
                }   
                return false;
            }
        });
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
		layoutParams.width = UIUtils.dip2px(mContext, 300);
		layoutParams.height = UIUtils.dip2px(mContext, 180);
		alertDialog.getWindow().setAttributes(layoutParams);
		alertDialog.setCancelable(false);// 返回键无法取消dialog
		alertDialog.show();
		return alertDialog;
	}
	    protected NormalDialog showNormalDialogButtonColor( boolean isNight, String message,String txtPositive, DialogInterface.OnClickListener onClickPositiveButtonListener,String txtNegative, DialogInterface.OnClickListener onClickNegativeButtonLister) {
		// Unlike showNormalDialog, the positive button gets a fixed color from Color.parseColor,
		// which takes this #RRGGBB form; the negative button keeps the builder's default.
		NormalDialog alertDialog =   new NormalDialog.Builder (mContext, isNight).setMessage(message).setPositiveButton(txtPositive,Color.parseColor("#3496E9"), onClickPositiveButtonListener).setNegativeButton(txtNegative, onClickNegativeButtonLister).create();
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {      
                switch(keyCode)
                {                
                   case KeyEvent.KEYCODE_BACK:  
                   // Logs each back key event it swallows, which includes both the press and the
                   // release.
                   Log.i("xsd","KEYCODE_BACK");                                  
                   return true;   
                }   
                return false;
            }
        });
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
		layoutParams.width = UIUtils.dip2px(mContext, 300);
		layoutParams.height = UIUtils.dip2px(mContext, 180);
		alertDialog.getWindow().setAttributes(layoutParams);
		alertDialog.setCancelable(false);// 返回键无法取消dialog
		alertDialog.show();
		return alertDialog;
	}
 
}
