// Stand-in for the chat SDK's obfuscated com.qiyukf.nimlib.e.d (outside code, no registry serves
// it): a(...) delivers a custom notification made on this device to the observers registered with
// MsgServiceObserve, as if it had come from the server.
package com.qiyukf.nimlib.e;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;

public final class d {
	public static void a(CustomNotification notification) {
		for (Observer<CustomNotification> observer : NIMClient.getService(MsgServiceObserve.class).customNotificationObservers) {
			observer.onEvent(notification);
		}
	}
}
