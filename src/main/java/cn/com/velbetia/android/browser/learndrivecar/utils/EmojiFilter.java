package cn.com.velbetia.android.browser.learndrivecar.utils;

import android.text.TextUtils;

/**
 * Emoji detection works per UTF-16 char, not per code point.
 */
public class EmojiFilter {
	/**
	 * 检测是否有emoji表情
	 *
	 * @param source
	 * @return
	 */
	public static boolean containsEmoji(String source) {
		// Whitespace-only input counts as no emoji; a null source throws here.
		if (TextUtils.isEmpty(source.trim())) {
			return false;
		}
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (isEmojiCharacter(codePoint)) {
				//确认有表情字符
				return true;
			}
		}
		return false;
	}
	// 高代理项按区间估算码点，其余按常见符号区间判断
	private static boolean isEmojiCharacter(char codePoint) {
		if ((codePoint >= 0xD800) && (codePoint <= 0xDBFF)) {
			int uc = (codePoint - 0xD800) * 0x400 + (codePoint - 0xDC00) + 0x10000;
			return (uc >= 0x1D000) && (uc <= 0x1F77F);
		}
		return (codePoint == 0x20E3) ||
				((codePoint >= 0x2100) && (codePoint <= 0x27FF) && (codePoint != 0x263B)) ||
				((codePoint >= 0x2B05) && (codePoint <= 0x2B07)) ||
				((codePoint >= 0x2934) && (codePoint <= 0x2935)) ||
				((codePoint >= 0x3297) && (codePoint <= 0x3299)) ||
				(codePoint == 0xA9) || (codePoint == 0xAE) ||
				(codePoint == 0x303D) || (codePoint == 0x3030) ||
				(codePoint == 0x2B55) || (codePoint == 0x2B1C) ||
				(codePoint == 0x2B1B) || (codePoint == 0x2B50) ||
				(codePoint == 0x231A);
	}
	/**
	 * 过滤emoji表情字符
	 *
	 * @param source
	 * @return
	 */
	public static String filterEmoji(String source) {
		// The text is rebuilt only when at least one emoji is found; otherwise the same string is
		// returned.
		if (containsEmoji(source)) {
			StringBuilder buf = null;
			int len = source.length();
			for (int i = 0; i < len; i++) {
				char codePoint = source.charAt(i);
				if (buf == null) {
					buf = new StringBuilder(source.length());
				}
				if (isEmojiCharacter(codePoint)) {
					//该字符是Emoji表情
					buf.append("[表情]");
					// Skips the char after a high surrogate so a pair yields a single marker.
					if (Character.isHighSurrogate(codePoint)) {
						i++;
					}
				} else {
					buf.append(codePoint);
				}
			}
			source = buf.toString();
		}
		return source;
	}
}
