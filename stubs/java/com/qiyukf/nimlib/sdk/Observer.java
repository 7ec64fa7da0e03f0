// Stand-in for the chat SDK's Observer (outside code, no registry serves it): receives events.
package com.qiyukf.nimlib.sdk;

public interface Observer<T> {
	void onEvent(T event);
}
