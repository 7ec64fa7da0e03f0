// Stand-in for the chat SDK's NoticeAttachment (outside code, no registry serves it): only named when
// registering which view holder shows it.
package com.qiyukf.unicorn.protocol.attach;

public class NoticeAttachment {
}
