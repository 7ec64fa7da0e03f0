package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Lightweight view controller that is not a Fragment. A subclass inflates its own view, and show
 * and hide drive its onResume and onPause.
 */
public abstract class BaseView {
	protected Context mContext;
	protected Activity mActivity;
	protected View view;
	protected boolean isAdded;

	/**
	 * Runs none of the setup hooks, so view stays null until a subclass assigns it.
	 */
	public BaseView(){
		
	}
	
	public BaseView(Context mContext, Activity mActivity){
		this.mContext = mContext;
		this.mActivity = mActivity;
		// The constructor calls subclass hooks before the subclass's own field initializers run.
		// Fields a subclass sets in its declarations are not yet set inside findViewById,
		// setListener and init.
		isAdded = false;
		findViewById();
		setListener();
		init();
	}
	
	/**
	 * returns the view, giving it match-parent layout params if it has none.
	 */
	public View getView(){
		// Needs view to be non-null, so findViewById() must have inflated it first.
		if(view.getLayoutParams() == null){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			view.setLayoutParams(params);
		}
		return view;
	};
	
	/**
	 * you could use it after you use {@link #getView()}
	 * @param resId
	 * @return
	 */
	public View findViewById(int resId){
		return view.findViewById(resId);
	}
	
	/**
	 * set subclass's view to {@link View#VISIBLE}, call onResume()
	 */
	public void show(){
		view.setVisibility(View.VISIBLE);
		onResume();
	}

	/**
	 *  set subclass's view to {@link View#INVISIBLE},call onPause();
	 */
	public void hide(){
		view.setVisibility(View.INVISIBLE);
		// INVISIBLE keeps the view's space in the layout, unlike GONE.
		onPause();
	}
	
	public boolean isAdded(){
		// Reports true only after setAdded() and only when built with an Activity. The no-arg
		// constructor therefore always gives false.
		return mActivity != null && isAdded;
	}
	
	public void setAdded(){
		isAdded = true;
	}
	
	public abstract void onPause();
	public abstract void onResume();
	
	/**
	 * load xml layout in subclass, use view = mInflater.inflate() to load.
	 */
	protected abstract void findViewById();
	
	protected abstract void setListener();
	
	/**
	 * Note that: you had better not call subclass's method in this method,
	 * because this method will be called (just as a constructor method)
	 * when you create the instance of subclass.
	 */
	protected abstract void init();
}
