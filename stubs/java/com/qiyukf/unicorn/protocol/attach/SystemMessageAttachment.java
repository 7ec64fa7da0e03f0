// Stand-in for the chat SDK's SystemMessageAttachment (outside code, no registry serves it): a
// system message (command type 90); Target names the staff member or group a consult asks for.
package com.qiyukf.unicorn.protocol.attach;

public class SystemMessageAttachment extends YsfAttachment {

	public String content;

	public SystemMessageAttachment() {
		super(90);
	}

	public static class Target {

		public long staffId;
		public long groupId;
		public String extra;

		public long getStaffId() {
			return staffId;
		}

		public long getGroupId() {
			return groupId;
		}
	}
}
