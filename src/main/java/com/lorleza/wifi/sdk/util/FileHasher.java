/*
 * Hashes a file's bytes with one MessageDigest that is built in the static initializer and shared
 * by every call, returning the digest as uppercase hex, or null when the digest is missing or
 * reading fails.
 */
package com.lorleza.wifi.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileHasher {
	
	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
	/**
	 * Stays null if the algorithm lookup throws, and then hashFile returns null without opening
	 * the file.
	 */
	private static MessageDigest digest = null;
	static {
		try {
			digest = MessageDigest.getInstance("");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	public static String hashFile(File file) {
		if (digest != null) {
			InputStream is = null;
			try {
				is = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				int read = 0;
				while ((read = is.read(buffer)) > 0) {
					digest.update(buffer, 0, read);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// Clears the bytes already fed in, so they do not carry into the next file's hash.
				digest.reset();
				return null;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			byte[] hash = digest.digest();
			return toHex(hash, hash.length).toUpperCase();
		}
		return null;
	}

	private static String toHex(byte[] block, int length) {
		final StringBuffer buf = new StringBuffer(length * 2);
		int l = length + 0;
		for (int i = 0; i < l; i++) {
			// Masking drops the sign extension of negative bytes; e.g. 0xA7 gives high 10 ('a')
			// and low 7, so "a7".
			int high = ((block[i]) & 0xf0) >> 4;
			int low = (block[i] & 0x0f);
			buf.append(HEX_DIGITS[high]);
			buf.append(HEX_DIGITS[low]);
		}
		return buf.toString();
	}

}
