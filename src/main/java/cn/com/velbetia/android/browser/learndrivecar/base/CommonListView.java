/*
 * A ListView that restyles its press highlight by row position: on each touch-down it finds the
 * touched row and installs a selector built from the single, top, bottom or middle drawable pair
 * to suit it. Touch handling is otherwise unchanged, because the superclass result is always
 * returned.
 */
package cn.com.velbetia.android.browser.learndrivecar.base;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.velbetia.android.browser.R;

/**
 * 		公用listview
 */
public class CommonListView extends ListView {
	
	/**
	 * Used to load the selector drawables; setContext can replace it after construction.
	 */
	private Context context;
	public CommonListView(Context context) {
		super(context);
		this.context = context;
	}
	public CommonListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	public CommonListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		   	case MotionEvent.ACTION_DOWN:
			        // The coordinates are relative to this list, which is what pointToPosition
			        // expects.
			        int x = (int) ev.getX();  
			        int y = (int) ev.getY();  
			        int itemnum = pointToPosition(x, y);  
			        // A touch that lands on no row gives INVALID_POSITION, and the current
			        // selector is kept.
			        if (itemnum == AdapterView.INVALID_POSITION)  
			            break;  
			        else  
			         {  
			            if (itemnum == 0) {  
			                // Row 0 is also the last row when the adapter has one item; for
			                // example, a count of 1 gives 0 == 1 - 1, so the single-item drawables
			                // apply.
			                if (itemnum == (getAdapter().getCount() - 1)) {  
			                    // 只有一项的时候  
			                    StateListDrawable sld = new StateListDrawable();    
			                    sld.addState(CommonListView.PRESSED_ENABLED_STATE_SET,context.getResources().getDrawable(R.drawable.single_item_gray));
			                    // 因为没有<item android:state_pressed = "false" android:drawable ="@drawable/xx"/>这个所以必须经过下一语句的设定才可以变回原来的颜色
			                    sld.addState(CommonListView.EMPTY_STATE_SET,context.getResources().getDrawable(R.drawable.single_item_white));
			                    setSelector(sld);  
			                } else {  
			                // 设置第一项  
			                	StateListDrawable sld = new StateListDrawable();    
				                sld.addState(CommonListView.PRESSED_ENABLED_STATE_SET,context.getResources().getDrawable(R.drawable.top_item_gray));
				                sld.addState(CommonListView.EMPTY_STATE_SET,context.getResources().getDrawable(R.drawable.top_item_white));
				                setSelector(sld);    
			                }  
			             } 
			             else if (itemnum == (getAdapter().getCount() - 1)) { 
			                // 设置最后一项 
			                 
			            	 StateListDrawable sld = new StateListDrawable();    
				                sld.addState(CommonListView.PRESSED_ENABLED_STATE_SET,context.getResources().getDrawable(R.drawable.bottom_item_gray));
				                sld.addState(CommonListView.EMPTY_STATE_SET,context.getResources().getDrawable(R.drawable.bottom_item_white));
				                setSelector(sld);    
			             } else { 
			            	 // 其他项 
			            	 StateListDrawable sld = new StateListDrawable();    
				                sld.addState(CommonListView.PRESSED_ENABLED_STATE_SET,context.getResources().getDrawable(R.drawable.middle_item_gray));
				                sld.addState(CommonListView.EMPTY_STATE_SET,context.getResources().getDrawable(R.drawable.middle_item_white));
				                setSelector(sld);    
			                 setSelector(sld);  
			           }  
			      }  
			      break;  
			   } 
		// Only the selector changes here; interception is left to ListView, so child views and
		// scrolling behave as usual.
		return super.onInterceptTouchEvent(ev);
	
	}
	public void setContext(Context context) {
		this.context = context;
	}


}
