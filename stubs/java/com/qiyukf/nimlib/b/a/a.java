// Stand-in for the chat SDK's obfuscated com.qiyukf.nimlib.b.a.a (outside code, no registry serves
// it): a(...) gives a Handler on the main thread.
package com.qiyukf.nimlib.b.a;

import android.content.Context;
import android.os.Handler;

public final class a {
	public static Handler a(Context context) {
		return new Handler(context.getMainLooper());
	}
}
