// Stand-in for the chat SDK's obfuscated class named b in com.qiyukf.nimlib (outside code, no
// registry serves it; renamed b_2 where its name clashes with the package com.qiyukf.nimlib.b):
// i() gives the client description sent with a consult request. There is none here.
package com.qiyukf.nimlib;

public final class b_2 {
	public static String i() {
		return "";
	}
}
