// Stand-in for the chat SDK's MsgDirectionEnum (outside code, no registry serves it).
package com.qiyukf.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
	Out, In
}
