package cn.com.velbetia.android.browser.learndrivecar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * Multi-line input inside a ScrollView: while a finger is on it, the parent ScrollView set with
 * setParent_scrollview does not scroll, so the input's own text scrolls.
 */
public class ScrollViewEditView extends EditText {

	private ScrollView parent_scrollview;

	public ScrollViewEditView(Context context) {
		super(context);
	}

	public ScrollViewEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Without a parent set, touches are handled as by a plain EditText.
	 */
	public void setParent_scrollview(ScrollView parent_scrollview) {
		this.parent_scrollview = parent_scrollview;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (parent_scrollview != null) {
			int action = event.getAction();
			// Interception is blocked on every event except release and cancel, which hand
			// scrolling back to the parent.
			parent_scrollview.requestDisallowInterceptTouchEvent(
					action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(event);
	}
}
