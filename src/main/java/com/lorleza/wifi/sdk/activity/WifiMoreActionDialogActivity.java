/*
 * Dialog-style activity offering actions for one network. launch passes the network and its
 * connected state, and onCreate shows the buttons that fit that state. A button press returns
 * RESULT_OK to the caller's onActivityResult, carrying an action code and the same network. A
 * touch that no view consumes closes the dialog without a result.
 */
package com.lorleza.wifi.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.connection.DeviceInfo;
import com.lorleza.wifi.sdk.connection.FontManager;
import com.lorleza.wifi.sdk.util.PreferenceUtil;
import com.lorleza.wifi.sdk.vo.WifiVo;

public class WifiMoreActionDialogActivity extends Activity implements View.OnClickListener {
	private WifiVo wifiVo;
	
	private Button connectButton;
	private Button updateButton;
	private Button removeButton;
	private Button disconnectButton;
	
	/**
	 * The network travels back under the same key that launch used to send it.
	 */
	private void finishWithAction(int action) {
		Bundle data = new Bundle();
		data.putInt("sd33525151464519564736", action);
		data.putParcelable("sd544037402146", wifiVo);
		
		Intent i = new Intent();
		i.putExtras(data);
		setResult(RESULT_OK, i);
		finish();
	}
	
	public static void launch(Activity activity, WifiVo wifiVo, boolean connected, int requestCode) {
		// Nothing is started when the activity or the network is null.
		if(activity == null || wifiVo == null)
			return;
		
		Intent i = new Intent(activity, WifiMoreActionDialogActivity.class);
		Bundle data = new Bundle();
		data.putParcelable("sd544037402146", wifiVo);
		data.putBoolean("sd40502464545363451363522403740", connected);
		i.putExtras(data);
        activity.startActivityForResult(i, requestCode);
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(viewId == R.id.btn_more_action_connect) {
			// Codes are 1 for connect, 2 update, 4 remove and 8 disconnect; an unknown view id
			// leaves the dialog open.
			finishWithAction(1);
		} else if(viewId == R.id.btn_more_action_update) {
			finishWithAction(2);
		} else if(viewId == R.id.btn_more_action_remove) {
			finishWithAction(4);
		} else if(viewId == R.id.btn_more_action_disconnect) {
			finishWithAction(8);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A true stored flag locks the dialog to sensor landscape before its layout is set.
		if(PreferenceUtil.getBoolean(getApplicationContext(), "sd47323512463536", false)) {
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	    }
		setContentView(R.layout.lorleza_sdk_dialog_wifi_more_action);
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		getWindow().setLayout(-1, -2);
		
		TextView titleView = (TextView) this.findViewById(R.id.tv_title);
		
		connectButton = (Button) this.findViewById(R.id.btn_more_action_connect);
		updateButton = (Button) this.findViewById(R.id.btn_more_action_update);
		removeButton = (Button) this.findViewById(R.id.btn_more_action_remove);
		disconnectButton = (Button) this.findViewById(R.id.btn_more_action_disconnect);
		
		connectButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
		removeButton.setOnClickListener(this);
		disconnectButton.setOnClickListener(this);
		
		Intent i = getIntent();
		Bundle extras = i.getExtras();
		if(extras != null) {
			wifiVo = extras.getParcelable("sd544037402146");
			if(wifiVo != null) {
				titleView.setText(wifiVo.ssid);
				
				int flag = wifiVo.networkId;
				int encryption = wifiVo.security;
				
				boolean connected = extras.getBoolean("sd40502464545363451363522403740");
				// A connected network gets remove and disconnect. Others get connect, plus remove
				// only when networkId is above 0. Either way, update appears unless the security
				// equals the device's open value. Example: an unconnected, secured network with
				// networkId 0 shows connect and update.
				if(connected) {
					removeButton.setVisibility(View.VISIBLE);
					disconnectButton.setVisibility(View.VISIBLE);
					
					if(encryption != DeviceInfo.getInstance().getOpenSecurity()) {
						updateButton.setVisibility(View.VISIBLE);
					}
				} else {
					connectButton.setVisibility(View.VISIBLE);
					
					if(encryption != DeviceInfo.getInstance().getOpenSecurity()) {
						updateButton.setVisibility(View.VISIBLE);
					}
					
					if(flag > 0) {
						removeButton.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		
		int color = PreferenceUtil.getInt(getApplicationContext(), "sd505156433612324045");
		// Zero keeps the layout's own color; any other value requires the title background to be a
		// GradientDrawable for the cast.
		if(color != 0) {
			GradientDrawable drawable = (GradientDrawable) titleView.getBackground();
			drawable.setColor(color);
		}
		
		Typeface tf = FontManager.getInstance().getTypeface("");
		// The font is applied only when the manager returns a typeface.
		if(tf != null) {
			titleView.setTypeface(tf);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Finishing without setResult leaves the caller with RESULT_CANCELED.
		finish();
		return true;
	}
}
