/*
 * Shows a dialog with no title bar and no buttons; its single text view receives the constructor's
 * string when onCreate runs. It sets no listeners, so closing it is up to the caller or the
 * dialog's default cancel handling.
 */
package cn.com.velbetia.android.browser.learndrivecar.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;

/**
 * 只有文本内容数据的dialog，不存在按钮
 */
public class OnlyMessageDialog extends Dialog{

    private Context context;
    private String contentText;
    private TextView tv_content;


    public OnlyMessageDialog(Context context, String contentText) {
        super(context, R.style.simple_dialog);
        this.context = context;
        this.contentText = contentText;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.only_message_dialog);

        tv_content = (TextView) findViewById(R.id.tv_content);

        tv_content.setText(contentText);

    }
}
