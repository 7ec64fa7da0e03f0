package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import cn.com.velbetia.android.browser.R;

/**
 * 无标题的自定义对话框；由调用者 show()
 */
public class DialogUtils {

    public static Dialog showCustomDialogNoTitle(Context context, View view) {
        // The returned dialog is not shown yet.
        Dialog dialog = new Dialog(context, R.style.custome_dialog);
        showCustomDialogNoTitleAndCustomListener(context, view, dialog);
        return dialog;
    }

    /**
     * 把 view 设为调用者自建对话框（自带按键等监听）的内容
     */
    public static void showCustomDialogNoTitleAndCustomListener(Context context, View view, Dialog dialog) {
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
    }
}
