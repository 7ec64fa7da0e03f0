/*
 * Collects feedback text and a contact (an email address or a 5–12 digit number), validates both,
 * and sends them as one comma-joined string through a new FeedbackService. The request is sent
 * with a FeedbackCallback. onFeedbackResult handles a server reply: code 100 shows thanks, sets
 * RESULT_OK and closes the page, which in turn makes MoreActivity close. A second button copies
 * the qq view's text to the clipboard. On API 19+ the status bar tint view is coloured with the
 * main style colour.
 */
package com.lorleza.wifi.sdk.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.connection.AppContextHolder;
import com.lorleza.wifi.sdk.connection.StatusBarHelper;
import com.lorleza.wifi.sdk.settings.FeedbackRequest;
import com.lorleza.wifi.sdk.settings.FeedbackService;
import com.lorleza.wifi.sdk.net.ServerResponse;
import com.lorleza.wifi.sdk.util.SdkUtils;

import java.util.regex.Pattern;

/**
 * 意见反馈
 * 
 * 
 */
public class FeedbackActivity extends BaseActivity {
	/**
	 * Views are bound in onCreate after BaseActivity has set the layout; the two strings keep the
	 * last submitted input.
	 */
	private EditText contentEdit;
	private EditText emailEdit;
	private TextView sendView, qqView;
	private String contentText;
	private String emailText;

	/**
	 * 处理反馈提交结果，返回码100时表示反馈成功
	 * 
	 * @param activity
	 * @param response
	 */
	static void onFeedbackResult(FeedbackActivity activity, ServerResponse response) {
		// A null response is ignored and the page stays open. Any code other than 100 shows the
		// server's message and also leaves the page open.
		if (response != null) {
			if (response.code == 100) {
				SdkUtils.showToast(activity.getString(R.string.lorleza_sdk_wifi_more_thank_to_feedback),
						Toast.LENGTH_LONG, AppContextHolder.getInstance().getContext());
				// RESULT_OK lets the caller react; MoreActivity finishes itself when it receives
				// it for request code 22.
				activity.setResult(RESULT_OK);
				activity.finish();
			} else {
				SdkUtils.showToast(response.message,
						Toast.LENGTH_LONG, AppContextHolder.getInstance().getContext());
			}
		}
	}

	/**
	 * 启动
	 * 
	 * @param activity
	 * @param requestCode
	 */
	public static void launch(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, FeedbackActivity.class), requestCode);
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.lorleza_sdk_wifi_more_feedback);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.lorleza_sdk_activity_feedback;
	}

	@Override
	public void onClick(View v) {
		// super handles clicks on the back icon and the title, which close the page.
		super.onClick(v);
		int clickedId = v.getId();
		if (clickedId == R.id.tv_send) {
			boolean valNotNull = true;
			contentText = contentEdit.getText().toString();
			emailText = emailEdit.getText().toString();
			// Whitespace-only content is rejected. In that case the contact check is skipped, so
			// only one toast appears.
			if (contentText.trim().length() == 0) {
				SdkUtils.showToast(getString(R.string.lorleza_sdk_wifi_more_input_your_content),
						Toast.LENGTH_SHORT, AppContextHolder.getInstance().getContext());
				valNotNull = false;
			} else {
				// The contact passes if either pattern matches. The first is an email address with
				// a domain name or a bracketed IP-style host, ending in 2–4 letters or 1–3 digits.
				// The second is a number of 5 to 12 digits that does not start with 0. Example:
				// "12345" passes the second pattern, while "01234" fails both and shows the email
				// prompt.
				if (!Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$").matcher(emailText).matches()
						&& !Pattern.compile("[1-9][0-9]{4,11}").matcher(emailText).matches()) {
					SdkUtils.showToast(getString(R.string.lorleza_sdk_wifi_more_input_your_email),
							Toast.LENGTH_SHORT, AppContextHolder.getInstance().getContext());
					valNotNull = false;
				}
			}
			if (valNotNull) {
				String content = contentText + "," + emailText;
				FeedbackRequest request = new FeedbackService();
				request.send(new FeedbackCallback(this, request), content);
			}
		} else if (clickedId == R.id.tv_copy_qq) {
			// On API levels below 11 this button does nothing.
			if (Build.VERSION.SDK_INT >= 11) {
				ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				clipboardManager.setPrimaryClip(ClipData.newPlainText("qq", qqView.getText()
						.toString()));
				SdkUtils.showToast(getString(R.string.lorleza_sdk_wifi_more_success_to_copy),
						Toast.LENGTH_SHORT, AppContextHolder.getInstance().getContext());
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentEdit = (EditText) findViewById(R.id.et_feekback_content);
		emailEdit = (EditText) findViewById(R.id.et_email);
		sendView = (TextView) findViewById(R.id.tv_send);
		qqView = (TextView) findViewById(R.id.tv_copy_qq);
		qqView.setOnClickListener(this);
		sendView.setOnClickListener(this);
		// The tint view is used only when statusBarAvailable is true. BaseActivity sets the
		// translucent status flag at the same API level.
		if (Build.VERSION.SDK_INT >= 19) {
			StatusBarHelper statusBarHelper = new StatusBarHelper(this);
			statusBarHelper.statusBarTintEnabled = true;
			if (statusBarHelper.statusBarAvailable) {
				statusBarHelper.statusBarTintView.setVisibility(View.VISIBLE);
			}
			int color = getResources().getColor(R.color.lorleza_sdk_main_style_bg);
			if (statusBarHelper.statusBarAvailable) {
				statusBarHelper.statusBarTintView.setBackgroundColor(color);
			}
		}
	}
}
