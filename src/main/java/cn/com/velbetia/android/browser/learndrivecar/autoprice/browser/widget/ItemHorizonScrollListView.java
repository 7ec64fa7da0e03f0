package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.widget.sectionlist.PinnedHeaderListView;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

/**
 * List view that decides from the start of each drag whether the gesture is horizontal or
 * vertical. It intercepts every touch and passes down and up events to an optional
 * HorizontalScrollListener. While the mode is horizontal, it also forwards move events to that
 * listener instead of scrolling; all other events go to the normal list handling.
 */
public class ItemHorizonScrollListView extends PinnedHeaderListView {
    private static final int HORIZON_MODE = 1;
    private static final int VERTICLE_MODE = 2;
    /**
     * Static, so every instance shares one mode, and the mode carries over from the previous
     * gesture until a move decides it again.
     */
    private static int CURRENT_MODE = HORIZON_MODE;
    private float distance = 0f;
    public ItemHorizonScrollListView(Context context) {
        super(context);
    }

    public ItemHorizonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stored squared so it compares directly with dx*dx + dy*dy; if dip2px gave 30, distance
        // would be 900. With the one-argument constructor it stays 0, so the mode is never decided
        // again.
        this.distance = UIUtils.dip2px(context, 15.0F);
        distance *= distance;
    }

    private float lastY;
    private float lastX;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every event, from the down onward, to this list's onTouchEvent
        // instead of to the row views.
        return true;
    }

    public interface HorizontalScrollListener {
        void onTouchEvent(MotionEvent event);
    }
    private HorizontalScrollListener horizontalScrollListener;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch(ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastX = ev.getX();
            lastY = ev.getY();
            if(horizontalScrollListener != null) {
                horizontalScrollListener.onTouchEvent(ev);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            float currtX = ev.getX();
            float currtY = ev.getY();
            float dx = Math.abs(currtX - lastX);
            float dy = Math.abs(currtY - lastY);
            float currentDistance = dx * dx + dy * dy;
            // The mode is decided only while the finger is within the threshold of the down point,
            // since lastX and lastY are set only on down. With distance 900, dx 20 and dy 10 give
            // 500, which chooses horizontal.
            if(currentDistance < distance) {
                if(dx > dy) {
                    CURRENT_MODE = HORIZON_MODE;
                } else {
                    CURRENT_MODE = VERTICLE_MODE;
                }
            }

            if(horizontalScrollListener != null && CURRENT_MODE == HORIZON_MODE) {
                // 水平方向滚动事件派发到 水平盘 horizontalScrollview
                horizontalScrollListener.onTouchEvent(ev);
                // Returning here without calling super keeps the list from scrolling vertically
                // during a horizontal drag.
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:

            if(horizontalScrollListener != null) {
                horizontalScrollListener.onTouchEvent(ev);
            }
            break;
        }

        return super.onTouchEvent(ev);
    }

    public void setHorizontalScrollListener(HorizontalScrollListener horizontalScrollListener) {
        this.horizontalScrollListener = horizontalScrollListener;
    }
}
