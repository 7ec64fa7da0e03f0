// Stand-in for the chat SDK's YsfAttachment (outside code, no registry serves it): a
// customer-service payload, carried as JSON holding its command type ("cmd") and its fields.
package com.qiyukf.unicorn.protocol.attach;

import com.google.gson.Gson;
import com.qiyukf.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class YsfAttachment implements MsgAttachment {

	private final int cmd;

	protected YsfAttachment(int cmd) {
		this.cmd = cmd;
	}

	public int getType() {
		return cmd;
	}

	// The flag makes no difference here.
	public String toJson(boolean send) {
		return new Gson().toJson(this);
	}
}
