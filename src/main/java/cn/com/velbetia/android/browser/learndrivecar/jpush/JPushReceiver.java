package cn.com.velbetia.android.browser.learndrivecar.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push broadcast but does nothing with its extras.
 */
public class JPushReceiver extends BroadcastReceiver {
	private static final String TAG = "xsd";

	@Override
	public void onReceive(Context context, Intent intent) {

		intent.getExtras();

	}

}
