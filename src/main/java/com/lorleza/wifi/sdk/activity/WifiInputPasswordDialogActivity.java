/*
 * Dialog-style page that asks for the password of a network passed as a parcelled WifiVo and
 * returns it through startActivityForResult. On connect it records the share checkbox in
 * wifiVo.shared, broadcasts click actions, and returns RESULT_OK with the password and the updated
 * WifiVo. Cancel returns RESULT_CANCELED. The eye icon toggles whether the password is shown, and
 * a PasswordTextWatcher built with this activity watches the text. This class extends Activity
 * directly rather than BaseActivity, so it handles its own layout, landscape lock and title
 * colour.
 */
package com.lorleza.wifi.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.connection.ActionBroadcaster;
import com.lorleza.wifi.sdk.connection.FontManager;
import com.lorleza.wifi.sdk.util.PreferenceUtil;
import com.lorleza.wifi.sdk.vo.WifiVo;

/**
 * WiFi密码输入框
 * 
 */
public class WifiInputPasswordDialogActivity extends Activity implements View.OnClickListener {

	private EditText passwordEdit;
	private ImageView eyeIcon;
	/**
	 * Package-visible rather than private, so other classes in this package, such as the
	 * PasswordTextWatcher given this activity, can access it.
	 */
	Button connectButton;
	private CheckBox shareCheckBox;

	/**
	 * Starts false; the first tap on the eye icon switches to the visible input type.
	 */
	private boolean passwordVisible;

	private WifiVo wifiVo;

	/**
	 * 启动
	 * 
	 * @param activity
	 *            父Activity
	 * @param wifiVo
	 *            WifiVo
	 * @param requestCode
	 *            请求码
	 */
	public static void launch(Activity activity, WifiVo wifiVo, int requestCode) {
		if (activity != null && wifiVo != null) {
			Intent intent = new Intent(activity, WifiInputPasswordDialogActivity.class);
			intent.putExtra("sd544037402146", (Parcelable) wifiVo);
			activity.startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();

		if (R.id.iv_eye_icon == viewId) {
			// Changing the input type moves the cursor, so its position is saved here and restored
			// after the switch.
			int position = passwordEdit.getSelectionStart();

			if (passwordVisible) {
				eyeIcon.setImageResource(R.drawable.lorleza_sdk_icon_eye_normal);
				passwordEdit
						.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
								| InputType.TYPE_CLASS_TEXT);
				passwordVisible = false;
			} else {
				eyeIcon.setImageResource(R.drawable.lorleza_sdk_icon_eye_selected);
				// With the platform constants, PASSWORD (0x80) OR VISIBLE_PASSWORD (0x90) gives
				// 0x90, so the field ends up as a visible-password field.
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
								| InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordVisible = true;
			}

			passwordEdit.setSelection(position);
		} else if (R.id.btn_connect == viewId) {
			ActionBroadcaster.getInstance().broadcastAction(
					"com.lorleza.wifi.sdk.view_click_input_pwd_link");
			String password = passwordEdit.getText().toString();

			// 是否共享
			if (wifiVo != null) {
				// Checked gives 1 and unchecked gives 0; only 1 triggers the share broadcast.
				wifiVo.shared = (shareCheckBox.isChecked() ? 1 : 0);
				if (wifiVo.shared == 1) {
					ActionBroadcaster.getInstance().broadcastAction(
							"com.lorleza.wifi.sdk.view_click_share_wifi");
				}
			}

			Bundle data = new Bundle();
			// The password key string is the same one WifiManagerActivity.launch uses. The WifiVo
			// is stored under the key launch used, so the caller reads both back with those
			// strings.
			data.putString("sd505040351532505054464935", password);
			// This can be null when the activity was started without a WifiVo extra.
			data.putParcelable("sd544037402146", wifiVo);
			Intent resultData = new Intent();
			resultData.putExtras(data);

			setResult(RESULT_OK, resultData);
			finish();
		} else if (R.id.btn_cancel == viewId) {
			ActionBroadcaster.getInstance().broadcastAction(
					"com.lorleza.wifi.sdk.view_click_input_pwd_cancel");
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * 初始化
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 锁定横屏
		boolean lockLandscape = PreferenceUtil.getBoolean(
				getApplicationContext(),
				"sd47323512463536", false);
		if (lockLandscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		setContentView(R.layout.lorleza_sdk_dialog_wifi_input_password);
		// Called after setContentView. The window spans the full width and wraps its height.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		eyeIcon = (ImageView) findViewById(R.id.iv_eye_icon);
		passwordEdit = (EditText) findViewById(R.id.et_wifi_password);
		shareCheckBox = (CheckBox) findViewById(R.id.cb_share_wifi);
		connectButton = (Button) findViewById(R.id.btn_connect);

		View cancelBtn = findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(this);

		eyeIcon.setOnClickListener(this);
		connectButton.setOnClickListener(this);
		
		PasswordTextWatcher watcher = new PasswordTextWatcher(this);
		passwordEdit.addTextChangedListener(watcher);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			wifiVo = extras.getParcelable("sd544037402146");
			if (wifiVo != null) {
				titleView.setText(wifiVo.ssid);
			}
		}
		// The same general colour key as the title bar. A value of 0 leaves the drawable's colour,
		// and the cast requires the title background to be a GradientDrawable.
		int titleColor =  PreferenceUtil.getInt(getApplicationContext(), "sd505156433612324045");
		if (titleColor != 0) {
			((GradientDrawable)titleView.getBackground()).setColor(titleColor);
		}
		String fontPath = "";
		Typeface typeface = FontManager.getInstance().getTypeface(fontPath);
		if (typeface != null) {
			titleView.setTypeface(typeface);
		}

	}
}
