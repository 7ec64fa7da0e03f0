// Stand-in for the chat SDK's ConsultResultViewHolder (outside code, no registry serves it): only named
// when registering which view holder shows an attachment.
package com.qiyukf.unicorn.activity.viewholder;

public class ConsultResultViewHolder {
}
