// Stand-in for the chat SDK's obfuscated view-holder registry com.qiyukf.nim.uikit.session.c.j
// (outside code, no registry serves it): a(...) notes which view holder shows an attachment class.
package com.qiyukf.nim.uikit.session.c;

import java.util.HashMap;
import java.util.Map;

public final class j {

	private static final Map<Class<?>, Class<?>> viewHolders = new HashMap<>();

	public static synchronized void a(Class<?> attachment, Class<?> viewHolder) {
		viewHolders.put(attachment, viewHolder);
	}
}
