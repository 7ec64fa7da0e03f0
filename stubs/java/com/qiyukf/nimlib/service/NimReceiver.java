// Stand-in for the chat SDK's NimReceiver (outside code, no registry serves it): the receiver the
// message-check alarm targets. Nothing checks messages here.
package com.qiyukf.nimlib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NimReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
