/*
 * Shows a titled prompt with up to three text buttons (last, next and back) that the user cannot
 * dismiss. Each tap is forwarded to a caller-supplied listener along with the dialog. All setup
 * happens in onCreate: it binds the views, blocks the back key and cancellation, applies night or
 * day colors, and wires or hides each button. The dialog never dismisses itself, so a listener
 * must call dismiss on the dialog it receives.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;

/**
 * 提示是否删除的dialog，有向前一题，下一题，退出按钮
 */
public class QuestionIsDeleteDialog extends Dialog {

    private Context context;
    private boolean nightMode;
    private String title;
    private LinearLayout rootView;
    private TextView tv_title, tv_last_btn, tv_next_btn, tv_back_btn;
    private View v_fengexian;
    /**
     * Each listener may be null. A null last or next listener hides that button, while a null back
     * listener leaves the back button visible with no handler.
     */
    private QuestionIsDeleteDialogListener lastListener, nextListener, backListener;

    public QuestionIsDeleteDialog(Context context, boolean nightMode, String title, QuestionIsDeleteDialogListener lastListener, QuestionIsDeleteDialogListener nextListener,
                                  QuestionIsDeleteDialogListener backListener) {
        super(context, R.style.update_delete_dialog);
        this.context = context;
        this.nightMode = nightMode;
        this.title = title;
        this.lastListener = lastListener;
        this.nextListener = nextListener;
        this.backListener = backListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature request must come before any content is added, or Android throws
        // AndroidRuntimeException; here it also runs before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_delete_dialog);

        rootView = (LinearLayout) findViewById(R.id.question_delete_dialog_root);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_last_btn = (TextView) findViewById(R.id.tv_last_btn);
        tv_next_btn = (TextView) findViewById(R.id.tv_next_btn);
        tv_back_btn = (TextView) findViewById(R.id.tv_back_btn);
        v_fengexian = findViewById(R.id.v_fengexian);

        rootView.setBackgroundResource(R.drawable.simple_dialog_bg);
        // Together with the key listener below, this means only the buttons can close the dialog:
        // touches outside and the back key are both ignored.
        setCancelable(false);
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes every back-key event, both down and up, so none reaches
                // the dialog's default handling. Other keys return false and pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Sets the background, the title color and the v_fengexian color for the chosen mode.
        if (nightMode) {
            rootView.setBackgroundResource(R.drawable.simple_dialog_bg_night);
            tv_title.setTextColor(context.getResources().getColor(R.color.night_tv_color));
            v_fengexian.setBackgroundColor(context.getResources().getColor(R.color.night_check_selector_color));
        } else {
            rootView.setBackgroundResource(R.drawable.simple_dialog_bg);
            tv_title.setTextColor(context.getResources().getColor(R.color.day_dialog_content_color));
            v_fengexian.setBackgroundColor(context.getResources().getColor(R.color.day_fengexian_color));
        }

        tv_title.setText(title);
        if (lastListener == null) {
            tv_last_btn.setVisibility(View.GONE);
        } else {
            tv_last_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over the tapped view and this dialog, so the listener can dismiss it
                    // or act on it.
                    lastListener.onClick(v, QuestionIsDeleteDialog.this);
                }
            });
        }

        if (nextListener == null) {
            tv_next_btn.setVisibility(View.GONE);
        } else {
            tv_next_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextListener.onClick(v, QuestionIsDeleteDialog.this);
                }
            });
        }

        if (backListener != null) {
            tv_back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backListener.onClick(v, QuestionIsDeleteDialog.this);
                }
            });
        }

    }

    public interface QuestionIsDeleteDialogListener {

        public void onClick(View v, QuestionIsDeleteDialog dialog);

    }
}
