/*
 * Menu page whose feedback row opens FeedbackActivity with request code 22 and broadcasts a click
 * action. When that page returns RESULT_OK, this page also sets RESULT_OK and finishes, so the
 * success reaches its own caller.
 */
package com.lorleza.wifi.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorleza.wifi.sdk.R;
import com.lorleza.wifi.sdk.connection.ActionBroadcaster;

/**
 * 更多页面入口
 * 
 *
 */
public class MoreActivity extends BaseActivity {
	public static void launch(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, MoreActivity.class), requestCode);
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.lorleza_sdk_wifi_more);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.lorleza_sdk_activity_wifi_more;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other request code or result is ignored, and super.onActivityResult is not called.
		if (requestCode == 22 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The feedback row gets this listener in onCreate; other clicks only reach BaseActivity's
		// handling through the super call above.
		if (v.getId() == R.id.rl_idea_feedback) {
			FeedbackActivity.launch(this, 22);
			ActionBroadcaster.getInstance().broadcastAction("com.lorleza.wifi.sdk.view_click_more_click_debug");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.rl_idea_feedback).setOnClickListener(this);
	}
}
