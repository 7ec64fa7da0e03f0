package cn.com.velbetia.android.browser.learndrivecar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;

/**
 * Dialog of BaseActivity.showCustomDialog: a message (by default the rules for winning credits with
 * mock exams) and up to two buttons, built through Builder.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * An empty message keeps the layout's own text. An empty positive text shows "知道了"; a
     * positive button without listener just closes the dialog. The negative button shows only
     * with a text. A subclass's Builder names its own dialog class and layout.
     */
    public static class Builder<D extends CustomDialog> {
        protected Context context;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * The listeners get the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE; once one is set,
         * the dialog stays open unless it dismisses it.
         */
        private OnClickListener positiveButtonClickListener, negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder<D> setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder<D> setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder<D> setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * The cast holds only when D is CustomDialog itself; a Builder for a subclass must
         * override this or callers get a ClassCastException.
         */
        @SuppressWarnings("unchecked")
        protected D newDialog() {
            return (D) new CustomDialog(context, R.style.dialog);
        }

        /**
         * The layout must hold TextViews ll_cus_content, right and left, or create throws.
         */
        protected int layoutId() {
            return R.layout.dialog_rewardrule_layout;
        }

        public D create() {
            // Every call builds a new dialog; the click handlers read the builder's listener
            // fields when clicked, so a later setter call changes dialogs already made.
            final D dialog = newDialog();
            View layout = LayoutInflater.from(context).inflate(layoutId(), null);
            TextView msgView = (TextView) layout.findViewById(R.id.ll_cus_content);
            TextView positiveView = (TextView) layout.findViewById(R.id.right);
            TextView negativeView = (TextView) layout.findViewById(R.id.left);
            if (!TextUtils.isEmpty(message)) {
                msgView.setText(message);
            }
            if (!TextUtils.isEmpty(positiveButtonText)) {
                positiveView.setText(positiveButtonText);
            }
            positiveView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            if (!TextUtils.isEmpty(negativeButtonText)) {
                negativeView.setText(negativeButtonText);
                negativeView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                // Without text the negative button is hidden and has no click handler.
                negativeView.setVisibility(View.GONE);
            }
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The dialog is not shown here; the caller calls show().
            return dialog;
        }
    }
}
