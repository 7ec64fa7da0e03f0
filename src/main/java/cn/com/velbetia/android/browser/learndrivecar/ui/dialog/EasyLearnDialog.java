/*
 * Shows a title-less dialog with a state image, HTML-formatted text, a close button and an
 * optional second action button. The five-argument constructor gives one button. The
 * seven-argument constructor adds the second button, which is shown only when its text is
 * non-empty. Each button calls its own EasyDialogListener with the view and the dialog, and
 * neither button closes the dialog by itself.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;

public class EasyLearnDialog extends Dialog {
    /**
     * Drawable resource id put into iv_state in onCreate.
     */
    private int img_state;
    private String content_html, closeText, doSthText;
    private EasyDialogListener easyCloseListener, easyDoSthListener;
    private TextView tv_content, tv_close, tv_do_sth;
    private ImageView iv_state;
    private Context context;

    /**
     * Leaves doSthText and easyDoSthListener null, so onCreate hides the second button.
     */
    public EasyLearnDialog(Context context, int img_state, String content_html, String closeText, EasyDialogListener easyCloseListener) {
        super(context, R.style.easy_to_learn_dialog);
        this.context = context;
        this.img_state = img_state;
        this.content_html = content_html;
        this.closeText = closeText;
        this.easyCloseListener = easyCloseListener;
    }

    public EasyLearnDialog(Context context, int img_state, String content_html, String closeText, EasyDialogListener easyCloseListener, String doSthText, EasyDialogListener easyDoSthListener) {
        super(context, R.style.easy_to_learn_dialog);
        this.context = context;
        this.img_state = img_state;
        this.content_html = content_html;
        this.closeText = closeText;
        this.doSthText = doSthText;
        this.easyCloseListener = easyCloseListener;
        this.easyDoSthListener = easyDoSthListener;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easy_to_learn_dialog);
        iv_state = (ImageView) findViewById(R.id.iv_state);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_close = (TextView) findViewById(R.id.tv_close);
        tv_do_sth = (TextView) findViewById(R.id.tv_do_sth);

        iv_state.setImageResource(img_state);
        // Html.fromHtml parses the string, so tags such as <b> or <br> format the text instead of
        // appearing literally.
        tv_content.setText(Html.fromHtml(content_html));
        tv_close.setText(closeText);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // easyCloseListener is called without a null check and must close the dialog
                // itself if that is wanted.
                EasyLearnDialog.this.easyCloseListener.onClick(v, EasyLearnDialog.this);
            }
        });

        // TextUtils.isEmpty is true for both null and "", so the one-button constructor, or ""
        // passed to the other one, hides tv_do_sth and attaches no listener.
        if (TextUtils.isEmpty(doSthText)) {
            tv_do_sth.setVisibility(View.GONE);
        } else {
            tv_do_sth.setVisibility(View.VISIBLE);
            tv_do_sth.setText(doSthText);
            tv_do_sth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EasyLearnDialog.this.easyDoSthListener.onClick(v, EasyLearnDialog.this);
                }
            });
        }
    }

    public interface  EasyDialogListener {
        public void onClick(View view, DialogInterface dialog);
    }
}
