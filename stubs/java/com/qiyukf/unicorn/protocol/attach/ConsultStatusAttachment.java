// Stand-in for the chat SDK's ConsultStatusAttachment (outside code, no registry serves it): the
// status of a waiting consult (command type 15).
package com.qiyukf.unicorn.protocol.attach;

public class ConsultStatusAttachment extends YsfAttachment {

	public int code;
	public int status;

	public ConsultStatusAttachment() {
		super(15);
	}
}
