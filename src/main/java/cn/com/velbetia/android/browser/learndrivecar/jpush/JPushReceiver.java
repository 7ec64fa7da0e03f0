package cn.com.velbetia.android.browser.learndrivecar.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push broadcast and hands its message (the "message" extra, a JSON object) to JPushHelper.
 */
public class JPushReceiver extends BroadcastReceiver {
	private static final String TAG = "xsd";

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getExtras() != null) {
			JPushHelper.onReceivePushMsg(context, intent.getExtras().getString("message"));
		}

	}

}
