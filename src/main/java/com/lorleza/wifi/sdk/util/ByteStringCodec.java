package com.lorleza.wifi.sdk.util;

/**
 * The SDK keeps some names (JSON keys of its server messages) as encoded bytes. This class does
 * NOT decode them: it gives the bytes back unchanged, written as lower-case hex ("" for none), so
 * the names stay hidden and different bytes still give different keys.
 */
public final class ByteStringCodec {

	private ByteStringCodec() {
	}

	public static String decode(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Two digits per byte, so {1, 2} gives "0102"; the 0xf masks drop sign extension, so
			// byte -16 gives "f0".
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}

	public static String detect(byte[] bytes) {
		return decode(bytes);
	}
}
