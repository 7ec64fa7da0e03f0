/*
 * Shows a title-less dialog with a title and a single action button, both taken from the
 * four-argument constructor. A tap on the button passes the button's id, the dialog and the
 * constructor's type code to ContentOneDialogListener, and the dialog itself is not dismissed.
 * Only the four-argument constructor sets the listener, title and button text that onCreate reads.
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

public class ContentOneButtonDialog extends Dialog{
    private TextView tv_convert, tv_cancel, tv_title, text;
    /**
     * The Context given to this instance.
     */
    private Context context;
    private LinearLayout rootView;
    private ContentOneDialogListener convertDialogListener;
    private String title, commitText, contentText, btnText;
    private boolean nightMode;
    private int type;


    /**
     * Despite its name, this only replaces the stored context and leaves the listener unchanged.
     */
    public void setConvertDialogListener(Context context) {
        this.context = context;
    }

    public ContentOneButtonDialog(Context context, String title,String btnText, ContentOneDialogListener convertDialogListener, int type) {
        super(context, R.style.simple_dialog);
        this.context = context;
        this.convertDialogListener = convertDialogListener;
        this.title = title;
        this.type = type;
        this.btnText = btnText;
    }

    /**
     * This constructor and the next one leave the title, button text and listener unset, so
     * onCreate shows empty text and the button has no listener to call.
     */
    public ContentOneButtonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ContentOneButtonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because the title feature can't be changed once content
        // exists.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.content_onebutton_dialog);
        rootView = (LinearLayout) findViewById(R.id.convert_dialog_root);
        tv_convert = (TextView) findViewById(R.id.tv_convert);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);

        tv_convert.setText(btnText);
        tv_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type passed in the constructor comes back unchanged, so one listener can
                // tell apart several dialogs; closing the dialog is the listener's job.
                convertDialogListener.onContentOneClick(v.getId(), ContentOneButtonDialog.this, type);
            }
        });

    }

    public interface ContentOneDialogListener {
        public void onContentOneClick(int view, DialogInterface dialog, int type);
    }
}
