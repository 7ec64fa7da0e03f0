// Stand-in for the chat SDK's NIMClient (outside code, no registry serves it): hands out one
// instance of each service class asked for.
package com.qiyukf.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

public final class NIMClient {

	private static final Map<Class<?>, Object> services = new HashMap<>();

	public static synchronized <T> T getService(Class<T> type) {
		Object service = services.get(type);
		if (service == null) {
			try {
				service = type.newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(type.getName(), e);
			}
			services.put(type, service);
		}
		return type.cast(service);
	}
}
