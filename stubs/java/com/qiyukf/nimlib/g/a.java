// Stand-in for the chat SDK's obfuscated log class com.qiyukf.nimlib.g.a (outside code, no
// registry serves it): b(...) writes a debug line.
package com.qiyukf.nimlib.g;

import android.util.Log;

public final class a {
	public static void b(String tag, String message) {
		Log.d(tag, message);
	}
}
