// Stand-in for the chat SDK's MsgStatusEnum (outside code, no registry serves it).
package com.qiyukf.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
	success, fail
}
