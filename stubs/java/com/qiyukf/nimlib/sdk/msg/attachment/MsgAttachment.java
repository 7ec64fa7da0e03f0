// Stand-in for the chat SDK's MsgAttachment (outside code, no registry serves it): what a custom
// message carries.
package com.qiyukf.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
