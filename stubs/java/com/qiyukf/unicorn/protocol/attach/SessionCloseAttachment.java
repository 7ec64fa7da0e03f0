// Stand-in for the chat SDK's SessionCloseAttachment (outside code, no registry serves it): the
// server closed a session (command type 6).
package com.qiyukf.unicorn.protocol.attach;

public class SessionCloseAttachment extends YsfAttachment {

	public long sessionId;

	public SessionCloseAttachment() {
		super(6);
	}
}
