// Stand-in for the chat SDK's SessionTypeEnum (outside code, no registry serves it): only the
// customer-service session type is used.
package com.qiyukf.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
	Ysf
}
