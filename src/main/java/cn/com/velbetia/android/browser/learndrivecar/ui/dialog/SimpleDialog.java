/*
 * Shows a one-button message dialog without a title bar. The constructors store the text, the
 * night-mode flag and the listener. onCreate binds the views, applies night or day colors, sets
 * the content text and forwards the commit button's tap to the listener along with the dialog. The
 * dialog does not dismiss itself on tap, so closing it is the listener's job.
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

/**
 * 只有一个按钮的dialog
 */
public class SimpleDialog extends Dialog {

    private Context context;
    /**
     * The three-argument constructor leaves this false, which selects the day colors in onCreate.
     */
    private boolean nightMode;
    private String contentText, title, commitText;
    private TextView tv_title, tv_content, tv_commit;
    private LinearLayout rootView;

    /**
     * Invoked on every commit tap without a null check, so it must be non-null.
     */
    private SimpleDialogListener simpleDialogListener;

    public SimpleDialog(Context context, String contentText, SimpleDialogListener simpleDialogListener) {
        super(context, R.style.simple_dialog);
        this.context = context;
        this.contentText = contentText;
        this.simpleDialogListener = simpleDialogListener;
    }

    public SimpleDialog(Context context, boolean nightMode, String contentText, SimpleDialogListener simpleDialogListener) {
        super(context, R.style.simple_dialog);
        this.context = context;
        this.contentText = contentText;
        this.nightMode = nightMode;
        this.simpleDialogListener = simpleDialogListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView: Android rejects feature requests once content has been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_dialog);

        rootView = (LinearLayout) findViewById(R.id.simple_dialog_root);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_commit = (TextView) findViewById(R.id.tv_commit);

        //是否夜间模式
        if (nightMode) {
            rootView.setBackgroundResource(R.drawable.simple_dialog_bg_night);
            tv_title.setTextColor(context.getResources().getColor(R.color.night_title_color));
            tv_content.setTextColor(context.getResources().getColor(R.color.night_tv_color));
            tv_commit.setBackgroundResource(R.drawable.simple_dialog_commit_bg_night);
            tv_commit.setTextColor(context.getResources().getColor(R.color.night_button_text));
        } else {
            rootView.setBackgroundResource(R.drawable.simple_dialog_bg);
            tv_title.setTextColor(context.getResources().getColor(R.color.day_dialog_content_color));
            tv_content.setTextColor(context.getResources().getColor(R.color.day_dialog_content_color));
            tv_commit.setBackgroundResource(R.drawable.simple_dialog_commit_bg);
            tv_commit.setTextColor(context.getResources().getColor(R.color.white));
        }

        tv_content.setText(contentText);
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the dialog as a DialogInterface, so the listener can dismiss or cancel it
                // without knowing the concrete class.
                simpleDialogListener.onClick(v, SimpleDialog.this);
            }
        });

    }

    public interface SimpleDialogListener {

        /**
         * 按钮点击事件监听
         */
        void onClick(View v, DialogInterface dialog);

    }
}
