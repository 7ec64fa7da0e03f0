// Stand-in for the chat SDK's UnicornPrefs (outside code, no registry serves it): values kept in
// the SharedPreferences of UnicornCore's context.
package com.qiyukf.unicorn.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.qiyukf.unicorn.UnicornCore;

public final class UnicornPrefs {

	private static SharedPreferences prefs() {
		return UnicornCore.getContext().getSharedPreferences("unicorn_prefs", Context.MODE_PRIVATE);
	}

	public static String getString(String key) {
		return prefs().getString(key, null);
	}

	public static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	public static String getSessionContent(String sessionId) {
		return getString("session_content_" + sessionId);
	}

	public static void putSessionContent(String sessionId, String content) {
		prefs().edit().putString("session_content_" + sessionId, content).apply();
	}

	public static int getSessionState(String sessionId) {
		return prefs().getInt("session_state_" + sessionId, 0);
	}

	public static void putSessionState(String sessionId, int state) {
		prefs().edit().putInt("session_state_" + sessionId, state).apply();
	}
}
