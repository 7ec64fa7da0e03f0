/*
 * Lets the soft keyboard and an expression panel take turns at the bottom of the screen. The
 * keyboard's state is never queried directly. It is inferred from resize callbacks of the root
 * ResizeLayout, which also record the keyboard's height. If the panel is requested while the
 * keyboard shows, a flag is set and the keyboard is hidden. The closing resize then shows the
 * panel at the recorded keyboard height. Optional listener callbacks report each state change.
 */
package cn.com.velbetia.android.browser.learndrivecar.post.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.com.velbetia.android.browser.learndrivecar.post.widget.ResizeLayout;

public class KeyboardManager {
    private EditText mEditText;
    private ResizeLayout mRootLayout;
    private Activity mActivity;

    private boolean isSoftInputShowing;
    private boolean expressionButtonClick = false;

    private View mExpresstionLayout;

    private int softInputHeight;

    private OnLayoutChangeLister mListener;
    private ResizeLayout.OnResizeListener resizeListener = new ResizeLayout.OnResizeListener() {
        @Override
        public void OnResize(int w, int h, int oldw, int oldh) {
            // A height jump over 150 counts as the keyboard toggling, and oldh of 0 (first layout)
            // is ignored; e.g. oldh 1800 to h 1000 gives softInputHeight 800 and
            // isSoftInputShowing true.
            if (Math.abs(h - oldh) > 150 && oldh != 0) {
                // 高度变化超过150，认为是软件盘的打开或关闭
                softInputHeight = Math.abs(h - oldh);
                isSoftInputShowing = h < oldh;
                if(mListener != null) {
                    mListener.onLayoutChanged();
                }

                if (isSoftInputShowing) {
                    hideExpressionLayout();
                    if(mListener != null) {
                        mListener.onSoftInputShow();
                    }
                } else {
                    // Only openExpressionLayout sets this flag, and it is cleared after use, so a
                    // later plain keyboard close reports onAllClose instead of reopening the
                    // panel.
                    if (expressionButtonClick) {
                        showExpressionLayout();
                        expressionButtonClick = false;
                    } else {
                        if(mListener != null) {
                            mListener.onAllClose();
                        }
                    }
                }
            }
        }
    };

    /**
     * 不处理view的焦点；
     */
    public KeyboardManager(Activity activty, ResizeLayout layout, EditText editText, View expressionLayout) {
        this.mActivity = activty;
        this.mRootLayout = layout;
        this.mEditText = editText;
        this.mExpresstionLayout = expressionLayout;
        // The four-argument form leaves mListener null, so every callback site checks for null.
        this.mRootLayout.setOnResizeListener(resizeListener);
    }

    public KeyboardManager(Activity activty, ResizeLayout layout, EditText editText, View expressionLayout, OnLayoutChangeLister listener) {
        this(activty, layout, editText, expressionLayout);
        this.mListener = listener;
    }

    public void openSoftInput() {
        showSoftInput();
    }

    public void closeSoftInput() {
        hideSoftInput();
    }

    public boolean isSoftInputOpen() {
        return isSoftInputShowing;
    }

    public int getSoftInputHeight() {
        return softInputHeight;
    }

    public void openExpressionLayout() {
        if (isSoftInputShowing) {
            // The panel is not shown here; the resize callback shows it once the keyboard has
            // actually closed.
            expressionButtonClick = true;
            hideSoftInput();
        } else {
            showExpressionLayout();
        }
    }

    public void closeExpressionLayout() {
        hideExpressionLayout();
    }

    public boolean isExpressionLayoutOpen() {
        // This reads visibility directly, so it stays false until the posted show runnable has
        // run.
        return mExpresstionLayout.getVisibility() == View.VISIBLE;
    }

    private void showExpressionLayout() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one; the change is deferred to a later message.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mExpresstionLayout.getLayoutParams();
                // softInputHeight stays 0 until a keyboard toggle has been seen, so until then the
                // panel keeps its own layout height.
                if (softInputHeight > 0 && layoutParams.height != softInputHeight) {
                    layoutParams.height = softInputHeight;
                    mExpresstionLayout.setLayoutParams(layoutParams);
                }
                mExpresstionLayout.setVisibility(View.VISIBLE);
                if(mListener != null) {
                    mListener.onExpressionLayoutShow();
                }
            }
        });
    }

    private void hideExpressionLayout() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mExpresstionLayout.setVisibility(View.GONE);
            }
        });
    }

    private void showSoftInput() {
        InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            // isSoftInputShowing is not updated here; only the resize callback changes it.
            im.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideSoftInput() {
        InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without window focus nothing is hidden, and a pending expressionButtonClick stays set
        // until the next keyboard close.
        if (im != null && mActivity.getWindow() != null && mActivity.hasWindowFocus()) {
            im.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public interface OnLayoutChangeLister {
        void onSoftInputShow();     // 软件盘打开
        void onExpressionLayoutShow();  // 表情盘打开
        void onAllClose();      // 都关闭
        void onLayoutChanged();
    }
}
