// Stand-in for the chat SDK's obfuscated UI kit holder com.qiyukf.nim.uikit.d (outside code, no
// registry serves it): a is the app context, b the signed-in chat account; the SDK's start-up sets
// them.
package com.qiyukf.nim.uikit;

import android.content.Context;

public final class d {
	public static Context a;
	public static String b;
}
