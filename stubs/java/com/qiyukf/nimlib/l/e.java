// Stand-in for the chat SDK's obfuscated network helper com.qiyukf.nimlib.l.e (outside code, no
// registry serves it): b(...) tells whether the device has a connected network.
package com.qiyukf.nimlib.l;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class e {
	public static boolean b(Context context) {
		ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = (manager == null ? null : manager.getActiveNetworkInfo());
		return info != null && info.isConnected();
	}
}
