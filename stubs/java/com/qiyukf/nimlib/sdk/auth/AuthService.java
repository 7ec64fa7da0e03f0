// Stand-in for the chat SDK's AuthService (outside code, no registry serves it). There is no
// connection here to put in or out of saver mode; the mode last asked for is kept in saverMode.
package com.qiyukf.nimlib.sdk.auth;

public class AuthService {

	public int saverMode;

	public void changeSaverMode(int mode) {
		saverMode = mode;
	}
}
