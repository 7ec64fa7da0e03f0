// Stand-in for the chat SDK's ConsultResult (outside code, no registry serves it): the server's
// answer to a consult request (command type 2).
package com.qiyukf.unicorn.protocol.attach;

public class ConsultResult extends YsfAttachment {

	public int code;
	public String sessionId;
	public long serverSessionId;
	public String staffId;
	public String title;
	public String custom;
	public int status;
	public int flags;
	public int consultStatus;

	public ConsultResult() {
		super(2);
	}
}
