/*
 * Builds confirmation dialogs through a fluent Builder. The setters store the message, the button
 * texts, an optional positive text color and the click listeners, and create() or create(width,
 * height) turns them into a NormalDialog. Both create methods inflate a layout and show or hide
 * each button depending on whether its text was set. They render the message as HTML and apply the
 * night or day color scheme chosen when the Builder was constructed. create() uses dialog_comfirm
 * at full width and wrapped height, while the sized variant uses dialog_comfirm_sheet. The button
 * listeners get the dialog plus the matching DialogInterface button constant, and dismissing the
 * dialog is left to them.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.utils.UIUtils;

public class NormalDialog extends Dialog {
    public NormalDialog(Context context, int theme) {
        super(context, theme);
    }

    public NormalDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String positiveButtonText;
        /**
         * -1 means no custom color: create calls setTextColor on the positive button only when
         * this value differs from -1.
         */
        private int positiveTextColor = -1;
        private String negativeButtonText;
        private View contentView;
        private OnClickListener positiveButtonClickListener, negativeButtonClickListener;
        /**
         * Fixed at construction. The one-argument constructor leaves it false, which selects the
         * day scheme in create.
         */
        private boolean nightMode;

        public Builder(Context context) {
            this.context = context;
            nightMode = false;
        }
        public Builder(Context context, boolean nightMode) {
            this.context = context;
            this.nightMode = nightMode;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // getText returns a CharSequence, so this cast succeeds only for string resources
            // without styling markup. A styled resource would throw ClassCastException. The same
            // holds for the other resource-id setters.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Like the two-argument String variant, but it also stores an ARGB color for the positive
         * text. In night mode create later overwrites this color with the night button color; in
         * day mode the color is kept.
         */
        public Builder setPositiveButton(String positiveButtonText,int color,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveTextColor = color;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Builds the dialog with the R.style.dialog theme and attaches the layout at MATCH_PARENT
         * width and WRAP_CONTENT height. Its view lookups assume the layout contains all six ids
         * used below.
         */
        public NormalDialog create() {
            final NormalDialog dialog = new NormalDialog(context, R.style.dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_comfirm, null);
            dialog.addContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout rootView = (LinearLayout) layout.findViewById(R.id.dialog_confirm_root);
            TextView msgView = (TextView) layout.findViewById(R.id.dialog_confirm_message);
            TextView ensureView = (TextView) layout.findViewById(R.id.dialog_confirm_ensure);
            TextView cancelView = (TextView) layout.findViewById(R.id.dialog_confirm_cancel);
            View line1 = layout.findViewById(R.id.dialog_confirm_line1);
            View line2 = layout.findViewById(R.id.dialog_confirm_line2);
            // A null text hides the button completely. A text without a listener shows a button
            // that this code gives no click handler.
            if(positiveButtonText != null){
                ensureView.setText(positiveButtonText);
                if(positiveTextColor != -1){
                    ensureView.setTextColor(positiveTextColor);
                }
                if (positiveButtonClickListener != null) {
                    ensureView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Passes the dialog itself and BUTTON_POSITIVE, so a shared
                            // DialogInterface.OnClickListener can tell the two buttons apart. The
                            // dialog stays open unless the listener dismisses it.
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            }else{
                ensureView.setVisibility(View.GONE);
            }
            // Same rule for the negative button: a null text hides it, and its taps report
            // BUTTON_NEGATIVE.
            if (negativeButtonText != null) {
                cancelView.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    cancelView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            }else{
                cancelView.setVisibility(View.GONE);
            }

            // The message is parsed with Html.fromHtml, so markup is rendered rather than shown.
            // For example, "<b>OK</b>" displays a bold OK.
            if (message != null) {
                msgView.setText(Html.fromHtml(message));
            } else if (contentView != null) {
            }
            // Night mode sets text colors on the message and on both buttons. Day mode leaves the
            // positive button at its layout color or at the custom color applied above.
            if(nightMode){
                rootView.setBackgroundResource(R.drawable.dialog_background_night);
                msgView.setTextColor(context.getResources().getColor(R.color.night_tv_color));
                ensureView.setTextColor(context.getResources().getColor(R.color.night_button_text));
                cancelView.setTextColor(context.getResources().getColor(R.color.night_button_text));
                line1.setBackgroundResource(R.color.night_dialog_line);
                line2.setBackgroundResource(R.color.night_dialog_line);
            }else{
                rootView.setBackgroundResource(R.drawable.dialog_background);
                // Opaque ARGB color literal for the day-mode message text.
                msgView.setTextColor(0xff777777);
                cancelView.setTextColor(context.getResources().getColor(R.color.setting_title));
                line1.setBackgroundResource(R.color.day_dialog_line);
                line2.setBackgroundResource(R.color.day_dialog_line);
            }
            dialog.setContentView(layout);
            return dialog;
        }
        /**
         * Same steps as create(), but with dialog_comfirm_sheet and an explicit size. width and
         * height go through UIUtils.dip2px before becoming the layout's LinearLayout.LayoutParams.
         */
        public NormalDialog create(int width, int height) {
            final NormalDialog dialog = new NormalDialog(context, R.style.dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_comfirm_sheet, null);
            layout.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.dip2px(context, width),
                    UIUtils.dip2px(context,height)));
            // The same LayoutParams object is passed here and to the final setContentView, so the
            // requested size is supplied both times.
            dialog.addContentView(layout, layout.getLayoutParams());
            LinearLayout rootView = (LinearLayout) layout.findViewById(R.id.dialog_confirm_root);
            TextView msgView = (TextView) layout.findViewById(R.id.dialog_confirm_message);
            TextView ensureView = (TextView) layout.findViewById(R.id.dialog_confirm_ensure);
            TextView cancelView = (TextView) layout.findViewById(R.id.dialog_confirm_cancel);
            View line1 = layout.findViewById(R.id.dialog_confirm_line1);
            View line2 = layout.findViewById(R.id.dialog_confirm_line2);
            if(positiveButtonText != null){
                ensureView.setText(positiveButtonText);
                if(positiveTextColor != -1){
                    ensureView.setTextColor(positiveTextColor);
                }
                if (positiveButtonClickListener != null) {
                    ensureView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            }else{
                ensureView.setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                cancelView.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    cancelView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            }else{
                cancelView.setVisibility(View.GONE);
            }

            if (message != null) {
                msgView.setText(Html.fromHtml(message));
            } else if (contentView != null) {
            }
            if(nightMode){
                rootView.setBackgroundResource(R.drawable.dialog_background_night);
                msgView.setTextColor(context.getResources().getColor(R.color.night_tv_color));
                ensureView.setTextColor(context.getResources().getColor(R.color.night_button_text));
                cancelView.setTextColor(context.getResources().getColor(R.color.night_button_text));
                line1.setBackgroundResource(R.color.night_dialog_line);
                line2.setBackgroundResource(R.color.night_dialog_line);
            }else{
                rootView.setBackgroundResource(R.drawable.dialog_background);
                msgView.setTextColor(0xff777777);
                cancelView.setTextColor(context.getResources().getColor(R.color.setting_title));
                line1.setBackgroundResource(R.color.day_dialog_line);
                line2.setBackgroundResource(R.color.day_dialog_line);
            }
            dialog.setContentView(layout, layout.getLayoutParams());
            return dialog;
        }
    }
}
