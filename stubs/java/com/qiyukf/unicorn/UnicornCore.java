// Stand-in for the chat SDK's UnicornCore (outside code, no registry serves it): holds the app
// context the SDK was started with.
package com.qiyukf.unicorn;

import android.content.Context;

public final class UnicornCore {

	private static Context context;

	public static void init(Context appContext) {
		context = appContext;
	}

	public static Context getContext() {
		return context;
	}
}
