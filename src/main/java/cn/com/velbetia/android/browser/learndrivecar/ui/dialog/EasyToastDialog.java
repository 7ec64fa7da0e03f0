/*
 * Shows a title-less dialog with a progress bar and a message, taken from the constructor string
 * when the dialog is created.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;

public class EasyToastDialog extends Dialog {
    private ProgressBar easy_toast_progress;
    private TextView tv_content;
    private Context context;
    private String content;

    public EasyToastDialog(Context context,String content) {
        super(context, R.style.easy_toast_dialog);
        this.context = context;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView, because the title feature can't be
        // removed after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.easy_toast_dialog);
        easy_toast_progress = (ProgressBar) findViewById(R.id.easy_toast_progress);
        tv_content = (TextView) findViewById(R.id.easy_toast_tv);
        // The text is set only here and there is no setter, so showing a different message needs a
        // new instance.
        tv_content.setText(content);

    }


}
