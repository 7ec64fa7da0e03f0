// Stand-in for the chat SDK's SessionStatusAttachment (outside code, no registry serves it): the
// session status this device reports; its command type 3 is this stand-in's own.
package com.qiyukf.unicorn.protocol.attach;

public class SessionStatusAttachment extends YsfAttachment {

	public int type;
	public String platform;
	public String content;
	public boolean flag;

	public SessionStatusAttachment() {
		super(3);
	}
}
