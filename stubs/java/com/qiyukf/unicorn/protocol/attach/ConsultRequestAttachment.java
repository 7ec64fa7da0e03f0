// Stand-in for the chat SDK's ConsultRequestAttachment (outside code, no registry serves it): the
// request for a staff member; its command type 1 is this stand-in's own.
package com.qiyukf.unicorn.protocol.attach;

public class ConsultRequestAttachment extends YsfAttachment {

	public String foreignName;
	public String packageName;
	public int requestFlag;
	public String sourceUri;
	public String sourceTitle;
	public String sourceCustom;
	public String platform;
	public String deviceInfo;
	public String clientInfo;
	public int version;
	public long staffId;
	public long groupId;
	public String extra;

	public ConsultRequestAttachment() {
		super(1);
	}
}
