package cn.com.velbetia.android.browser.learndrivecar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.com.velbetia.android.browser.R;

/**
 * Congratulation shown after the fifth passed mock exam; its button is passed to the listener,
 * which closes the dialog.
 */
public class PassExamingDialog extends Dialog {

    public interface PassExamingDialogListener {
        void onClick(View v, DialogInterface choiceDialog);
    }

    private PassExamingDialogListener listener;

    public PassExamingDialog(Context context, PassExamingDialogListener listener) {
        super(context, R.style.simple_dialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The feature request has to come before any content is added. Once setContentView has
        // run, asking for a window feature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pass_examing_dialog);
        findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog itself is handed over so that the listener decides when to dismiss
                // it. The button never closes the dialog on its own.
                listener.onClick(v, PassExamingDialog.this);
            }
        });
    }
}
