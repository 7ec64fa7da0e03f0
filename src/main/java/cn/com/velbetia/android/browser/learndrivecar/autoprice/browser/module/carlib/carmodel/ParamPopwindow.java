package cn.com.velbetia.android.browser.learndrivecar.autoprice.browser.module.carlib.carmodel;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import cn.com.velbetia.android.browser.R;

/**
 * Wraps a full-screen PopupWindow whose content is a web view. The constructor creates the view
 * and starts loading the page, so the page loads before the popup is first shown.
 */
public class ParamPopwindow {

    private Activity context;
    private PopupWindow popupWindow;
    private static final String TAG = ParamPopwindow.class.getSimpleName();
    public ParamPopwindow(Activity context) {
        this.context = context;
        WebView contextView = new WebView(context);
        contextView.loadUrl("http://www.zol.com.cn/");
        initView(contextView);

    }

    private void initView(View contentView) {
        // -1 is MATCH_PARENT, so the popup fills the screen in both directions.
        popupWindow = new PopupWindow(contentView, -1, -1);
        popupWindow.setAnimationStyle(R.style.AutoPopRightFadeAnimation);
        // A background drawable is set because some platform versions dismiss the popup on outside
        // touches or the back key only when it has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor, 0, 0);
        // Focus and outside touch are set after the popup is shown, so update() below applies them
        // to the window on screen.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }



}
