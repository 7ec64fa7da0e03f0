// Stand-in for the chat SDK's RequestCallbackWrapper (outside code, no registry serves it): gets the
// result code of a request.
package com.qiyukf.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> {
	public abstract void onResult(int code, T result, Throwable exception);
}
