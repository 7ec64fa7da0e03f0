// Stand-in for the chat SDK's obfuscated local message query com.qiyukf.nimlib.k.h (outside code,
// no registry serves it). No messages are stored here, so every query finds none.
package com.qiyukf.nimlib.k;

import com.qiyukf.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

public final class h {
	public static List<a> a(a anchor, QueryDirectionEnum direction, int limit, boolean asc) {
		return new ArrayList<>();
	}
}
