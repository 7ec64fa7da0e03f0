package cn.com.velbetia.android.browser.learndrivecar.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根布局：尺寸变化时（如软键盘弹出或收起）通知监听者
 */
public class ResizeLayout extends LinearLayout {

    private OnResizeListener mListener;

    public interface OnResizeListener {
        /**
         * oldw and oldh are the previous size, which is 0 on the first layout.
         */
        void OnResize(int w, int h, int oldw, int oldh);
    }

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called after super; with no listener set, size changes are ignored.
        if (mListener != null) {
            mListener.OnResize(w, h, oldw, oldh);
        }
    }
}
