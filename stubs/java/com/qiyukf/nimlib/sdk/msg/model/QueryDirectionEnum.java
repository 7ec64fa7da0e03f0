// Stand-in for the chat SDK's QueryDirectionEnum (outside code, no registry serves it).
package com.qiyukf.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
	QUERY_OLD
}
