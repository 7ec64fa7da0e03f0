// Stand-in for the chat SDK's MsgAttachmentParser (outside code, no registry serves it): reads a
// custom attachment from its JSON.
package com.qiyukf.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
	MsgAttachment parse(String json);
}
