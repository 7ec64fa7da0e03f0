/*
 * Shows a title-less prompt with a message and a login button row. The message comes from the
 * constructor's title argument. A tap on the whole ll_cus_positionbtn row passes that row's id and
 * the dialog to LoginTipListener, which decides what happens and whether the dialog closes. The
 * context is held in a static field shared by every instance.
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

public class LoginTipDialog extends Dialog {
	private TextView tv_cancel, tv_que, cus_content;
	private LinearLayout ll_cus_positionbtn;
	/**
	 * Static, so each constructor call or setConvertDialogListener call replaces it for all
	 * LoginTipDialog instances.
	 */
	private static Context context;
	private LinearLayout rootView;
	private LoginTipListener convertDialogListener;
	private String title, commitText, contentText;
	private boolean nightMode;
	private int type;

	/**
	 * Only overwrites the shared static context; the listener is unchanged.
	 */
	public void setConvertDialogListener(Context context) {
		LoginTipDialog.context = context;
	}

	public LoginTipDialog(Context context, String title, LoginTipListener convertDialogListener, int type) {
		super(context, R.style.simple_dialog);
		LoginTipDialog.context = context;
		this.convertDialogListener = convertDialogListener;
		this.title = title;
		this.type = type;
	}

	/**
	 * This constructor and the next leave the listener and title null, so a tap on the button row
	 * has no listener to call.
	 */
	public LoginTipDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public LoginTipDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login_tip_dialog);
		rootView = (LinearLayout) findViewById(R.id.convert_dialog_root);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_que = (TextView) findViewById(R.id.tv_que);
		cus_content = (TextView) findViewById(R.id.cus_content);
		ll_cus_positionbtn = (LinearLayout) findViewById(R.id.ll_cus_positionbtn);
		// The constructor's title is shown as the body text in cus_content; this layout has no
		// title view.
		cus_content.setText(title);
		tv_que.setText("点击登录");
		// The click goes on the whole row container, not on tv_que, so taps anywhere in the row
		// count; unlike the other dialogs, type is not passed on.
		ll_cus_positionbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				convertDialogListener.onClick(v.getId(), LoginTipDialog.this);
			}
		});
	}

	public interface LoginTipListener {
		public void onClick(int view, DialogInterface dialog);
	}
}
