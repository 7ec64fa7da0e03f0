// Stand-in for the chat SDK's InvocationFuture (outside code, no registry serves it). Nothing is
// sent from here, so no answer ever comes and the callback is never called.
package com.qiyukf.nimlib.sdk;

public final class InvocationFuture<T> {
	public void setCallback(RequestCallbackWrapper<T> callback) {
	}
}
