// Stand-in for the chat SDK's MsgServiceObserve (outside code, no registry serves it): keeps the
// custom-notification observers, which com.qiyukf.nimlib.e.d feeds. No messages come in here, so
// message observers are not kept.
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsgServiceObserve {

	public final List<Observer<CustomNotification>> customNotificationObservers = new CopyOnWriteArrayList<>();

	public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
		if (register) {
			customNotificationObservers.add(observer);
		} else {
			customNotificationObservers.remove(observer);
		}
	}

	public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
	}

	public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
	}
}
