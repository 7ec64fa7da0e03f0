/*
 * Shows a title-less confirm dialog with a title, a confirm button and a cancel button. onCreate
 * picks the confirm label from the type code. Confirm forwards the button id, the dialog and the
 * type to ConverDialogListener without closing anything. Cancel just dismisses the dialog. Only
 * the four-argument constructor sets the title, type and listener.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;

public class ConvertDialog extends Dialog{
    private TextView tv_convert, tv_cancel, tv_title, text;
    private Context context;
    private LinearLayout rootView;
    private ConverDialogListener convertDialogListener;
    private String title, commitText, contentText;
    private boolean nightMode;
    private int type;


    /**
     * Only replaces the stored context; the listener set in the constructor is untouched.
     */
    public void setConvertDialogListener(Context context) {
        this.context = context;
    }

    public ConvertDialog(Context context, String title, ConverDialogListener convertDialogListener, int type) {
        super(context, R.style.simple_dialog);
        this.context = context;
        this.convertDialogListener = convertDialogListener;
        this.title = title;
        this.type = type;
    }

    /**
     * This constructor and the next leave type at 0 and the listener null, so the confirm label
     * stays as in the layout.
     */
    public ConvertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ConvertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.convert_dialog);
        rootView = (LinearLayout) findViewById(R.id.convert_dialog_root);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_convert = (TextView) findViewById(R.id.tv_convert);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Type 1 and type 2 each set their own fixed label; any other value, including 0, keeps
        // the layout's default text.
        switch (type) {
            case 1:
                tv_convert.setText("放弃");
                break;

            case 2:
                tv_convert.setText("兑换");
                break;

            default:
                break;
        }
        tv_title.setText(title);
        tv_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the same type the constructor received and must close the
                // dialog itself if needed.
                convertDialogListener.onClick(v.getId(), ConvertDialog.this, type);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog directly and never reaches the listener.
                ConvertDialog.this.dismiss();
            }
        });
    }

    public interface ConverDialogListener {
        public void onClick(int view, DialogInterface dialog, int type);
    }
}
