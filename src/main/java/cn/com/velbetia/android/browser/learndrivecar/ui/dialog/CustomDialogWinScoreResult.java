package cn.com.velbetia.android.browser.learndrivecar.ui.dialog;

import android.content.Context;

import cn.com.velbetia.android.browser.R;

/**
 * Dialog telling the credits won by a passed mock exam: the message and a button closing it,
 * built through Builder as CustomDialog is, with its own layout.
 */
public class CustomDialogWinScoreResult extends CustomDialog {

    public CustomDialogWinScoreResult(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Message and button rules are CustomDialog's; only the dialog class and layout differ, and
     * the layout needs the same view ids.
     */
    public static class Builder extends CustomDialog.Builder<CustomDialogWinScoreResult> {

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected CustomDialogWinScoreResult newDialog() {
            return new CustomDialogWinScoreResult(context, R.style.dialog);
        }

        @Override
        protected int layoutId() {
            return R.layout.cusdialog_winscore_result;
        }
    }
}
